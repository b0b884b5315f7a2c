// Stand-in for the Minecraft class net.minecraft.world.damagesource.DamageSources.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

/**
 * Holds only the block atlas id, not Minecraft's menu.
 */
public class DamageSources {
    private final DamageSource fall = new DamageSource("fall", null);

    public DamageSource m_269230_(Entity entity) {
        return new DamageSource("anvil", entity);
    }

    public DamageSource m_269564_(Entity entity) {
        return new DamageSource("fallingBlock", entity);
    }

    public DamageSource m_268989_() {
        return fall;
    }
}
