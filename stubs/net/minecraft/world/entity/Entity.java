// Stand-in for the Minecraft class net.minecraft.world.entity.Entity.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NumericTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    private static final double EPSILON = 1.0E-7;

    private final EntityType<?> type;
    private final Level level;
    private final int id = ENTITY_COUNTER.incrementAndGet();
    public double f_19854_;
    public double f_19855_;
    public double f_19856_;
    public float f_19789_;
    public boolean f_19850_;
    protected final SynchedEntityData f_19804_;
    protected final RandomSource f_19796_ = RandomSource.m_216327_();
    private Vec3 position = Vec3.f_82478_;
    private BlockPos blockPosition = BlockPos.f_121853_;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private AABB bb;
    private boolean onGround;
    private boolean noGravity;
    @Nullable
    private RemovalReason removalReason;
    // Readable: set by the last move.
    public boolean horizontalCollision;
    public boolean verticalCollision;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.f_19804_ = new SynchedEntityData(this);
        m_6034_(0.0, 0.0, 0.0);
        m_8097_();
    }

    protected abstract void m_8097_();

    protected abstract void m_7378_(CompoundTag tag);

    protected abstract void m_7380_(CompoundTag tag);

    public abstract Packet<ClientGamePacketListener> m_5654_();

    // Base tick: entities that fell far below the world are removed.
    public void m_8119_() {
        // Every entity, living ones too, is discarded here; Minecraft instead hurts a living
        // entity that falls this far.
        if (m_20186_() < level.m_141937_() - 64) {
            m_142687_(RemovalReason.DISCARDED);
        }
    }

    // ---- position and movement

    public void m_6034_(double x, double y, double z) {
        position = new Vec3(x, y, z);
        blockPosition = BlockPos.m_274561_(x, y, z);
        float half = type.width / 2.0F;
        bb = new AABB(x - half, y, z - half, x + half, y + type.height, z + half);
    }

    public double m_20185_() {
        return position.f_82479_;
    }

    public double m_20186_() {
        return position.f_82480_;
    }

    public double m_20189_() {
        return position.f_82481_;
    }

    public BlockPos m_20183_() {
        return blockPosition;
    }

    public AABB m_20191_() {
        return bb;
    }

    public Vec3 m_20184_() {
        return deltaMovement;
    }

    public void m_20256_(Vec3 motion) {
        deltaMovement = motion;
    }

    public void m_20334_(double x, double y, double z) {
        deltaMovement = new Vec3(x, y, z);
    }

    public boolean m_20096_() {
        return onGround;
    }

    public boolean m_20068_() {
        return noGravity;
    }

    // Moves as far as block collision boxes allow (Y first, then the larger horizontal axis first, as Minecraft),
    // then updates on-ground, fall distance (with fall damage on landing) and stops the blocked motion.
    public void m_6478_(MoverType moverType, Vec3 movement) {
        // The mover type is ignored and there is no step-up, entity or world-border collision, all
        // of which Minecraft's move has.
        Vec3 allowed = collide(movement);
        if (allowed.f_82479_ * allowed.f_82479_ + allowed.f_82480_ * allowed.f_82480_ + allowed.f_82481_ * allowed.f_82481_ > EPSILON) {
            m_6034_(m_20185_() + allowed.f_82479_, m_20186_() + allowed.f_82480_, m_20189_() + allowed.f_82481_);
        }
        boolean blockedX = Math.abs(movement.f_82479_ - allowed.f_82479_) >= 1.0E-5;
        boolean blockedZ = Math.abs(movement.f_82481_ - allowed.f_82481_) >= 1.0E-5;
        horizontalCollision = blockedX || blockedZ;
        verticalCollision = movement.f_82480_ != allowed.f_82480_;
        onGround = verticalCollision && movement.f_82480_ < 0.0;
        checkFallDamage(allowed.f_82480_, onGround);
        if (m_213877_()) {
            return;
        }
        if (horizontalCollision) {
            m_20334_(blockedX ? 0.0 : deltaMovement.f_82479_, deltaMovement.f_82480_, blockedZ ? 0.0 : deltaMovement.f_82481_);
        }
        if (verticalCollision) {
            m_20334_(deltaMovement.f_82479_, 0.0, deltaMovement.f_82481_);
        }
    }

    private void checkFallDamage(double dy, boolean landed) {
        if (landed) {
            if (f_19789_ > 0.0F) {
                // The block landed on is not consulted, so the multiplier is always 1; in
                // Minecraft blocks such as hay bales change it.
                m_142535_(f_19789_, 1.0F, m_269291_().m_268989_());
            }
            f_19789_ = 0.0F;
        } else if (dy < 0.0) {
            f_19789_ -= (float) dy;
        }
    }

    private Vec3 collide(Vec3 movement) {
        if (movement.f_82479_ == 0.0 && movement.f_82480_ == 0.0 && movement.f_82481_ == 0.0) {
            return movement;
        }
        AABB box = bb;
        List<AABB> shapes = blockCollisions(box.m_82363_(movement.f_82479_, movement.f_82480_, movement.f_82481_));
        double x = movement.f_82479_, y = movement.f_82480_, z = movement.f_82481_;
        if (y != 0.0) {
            y = collideAxis(Direction.Axis.Y, box, shapes, y);
            if (y != 0.0) {
                box = box.m_82386_(0.0, y, 0.0);
            }
        }
        boolean zFirst = Math.abs(x) < Math.abs(z);
        if (zFirst && z != 0.0) {
            z = collideAxis(Direction.Axis.Z, box, shapes, z);
            if (z != 0.0) {
                box = box.m_82386_(0.0, 0.0, z);
            }
        }
        if (x != 0.0) {
            x = collideAxis(Direction.Axis.X, box, shapes, x);
            if (!zFirst && x != 0.0) {
                box = box.m_82386_(x, 0.0, 0.0);
            }
        }
        if (!zFirst && z != 0.0) {
            z = collideAxis(Direction.Axis.Z, box, shapes, z);
        }
        return new Vec3(x, y, z);
    }

    // World-space collision boxes of the blocks around the swept box (unloaded chunks have none).
    private List<AABB> blockCollisions(AABB swept) {
        List<AABB> result = new ArrayList<>();
        int x1 = Mth.m_14107_(swept.f_82288_ - EPSILON) - 1, x2 = Mth.m_14107_(swept.f_82291_ + EPSILON) + 1;
        int y1 = Mth.m_14107_(swept.f_82289_ - EPSILON) - 1, y2 = Mth.m_14107_(swept.f_82292_ + EPSILON) + 1;
        int z1 = Mth.m_14107_(swept.f_82290_ - EPSILON) - 1, z2 = Mth.m_14107_(swept.f_82293_ + EPSILON) + 1;
        for (int x = x1; x <= x2; x++) {
            for (int z = z1; z <= z2; z++) {
                if (!level.m_7232_(x >> 4, z >> 4)) {
                    continue;
                }
                for (int y = y1; y <= y2; y++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    for (AABB box : level.m_8055_(pos).m_60812_(level, pos).m_83299_()) {
                        result.add(box.m_82338_(pos));
                    }
                }
            }
        }
        return result;
    }

    private static double collideAxis(Direction.Axis axis, AABB box, List<AABB> shapes, double distance) {
        Direction.Axis a = axis == Direction.Axis.X ? Direction.Axis.Y : Direction.Axis.X;
        Direction.Axis b = axis == Direction.Axis.Z ? Direction.Axis.Y : Direction.Axis.Z;
        for (AABB s : shapes) {
            boolean overlaps = s.m_82374_(a) > box.m_82340_(a) + EPSILON && s.m_82340_(a) < box.m_82374_(a) - EPSILON
                    && s.m_82374_(b) > box.m_82340_(b) + EPSILON && s.m_82340_(b) < box.m_82374_(b) - EPSILON;
            if (!overlaps) {
                continue;
            }
            if (distance > 0.0 && s.m_82340_(axis) >= box.m_82374_(axis) - EPSILON) {
                distance = Math.min(distance, s.m_82340_(axis) - box.m_82374_(axis));
            } else if (distance < 0.0 && s.m_82374_(axis) <= box.m_82340_(axis) + EPSILON) {
                distance = Math.max(distance, s.m_82374_(axis) - box.m_82340_(axis));
            }
        }
        return Math.abs(distance) < EPSILON ? 0.0 : distance;
    }

    // ---- damage

    public boolean m_142535_(float fallDistance, float multiplier, DamageSource source) {
        return false;
    }

    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    public DamageSources m_269291_() {
        return level.m_269111_();
    }

    // ---- identity and life

    public Level m_9236_() {
        return level;
    }

    public EntityType<?> m_6095_() {
        return type;
    }

    public int m_19879_() {
        return id;
    }

    public void m_146870_() {
        m_142687_(RemovalReason.DISCARDED);
    }

    public void m_142687_(RemovalReason reason) {
        if (removalReason == null) {
            // The first reason sticks, as in Minecraft, but no level callback runs; the level
            // drops the entity from its list only at the end of its next tickEntities.
            removalReason = reason;
        }
    }

    public boolean m_213877_() {
        return removalReason != null;
    }

    // ---- saving

    public CompoundTag m_20240_(CompoundTag tag) {
        // Rotation, air, fire, UUID and Minecraft's other common tags are not written.
        tag.m_128365_("Pos", doubles(m_20185_(), m_20186_(), m_20189_()));
        tag.m_128365_("Motion", doubles(deltaMovement.f_82479_, deltaMovement.f_82480_, deltaMovement.f_82481_));
        tag.m_128350_("FallDistance", f_19789_);
        tag.m_128379_("OnGround", onGround);
        if (noGravity) {
            tag.m_128379_("NoGravity", true);
        }
        m_7380_(tag);
        return tag;
    }

    public void m_20258_(CompoundTag tag) {
        ListTag pos = tag.m_128437_("Pos", Tag.TAG_DOUBLE);
        ListTag motion = tag.m_128437_("Motion", Tag.TAG_DOUBLE);
        // A missing or short Pos list leaves the position as it was; Minecraft reads zeros for it,
        // clamps it to the world limits and rejects non-finite values.
        if (pos.size() == 3) {
            m_6034_(number(pos, 0), number(pos, 1), number(pos, 2));
            f_19854_ = m_20185_();
            f_19855_ = m_20186_();
            f_19856_ = m_20189_();
        }
        if (motion.size() == 3) {
            m_20334_(capMotion(number(motion, 0)), capMotion(number(motion, 1)), capMotion(number(motion, 2)));
        }
        f_19789_ = tag.m_128457_("FallDistance");
        onGround = tag.m_128471_("OnGround");
        noGravity = tag.m_128471_("NoGravity");
        m_7378_(tag);
    }

    private static ListTag doubles(double... values) {
        ListTag list = new ListTag();
        for (double v : values) {
            list.add(new NumericTag((byte) 6, v));
        }
        return list;
    }

    private static double number(ListTag list, int index) {
        return ((NumericTag) list.get(index)).getAsDouble();
    }

    private static double capMotion(double value) {
        return Math.abs(value) > 10.0 ? 0.0 : value;
    }

    @Override
    public String toString() {
        // Shows the type where Minecraft shows the entity's name, and String.format here follows
        // the default locale.
        return getClass().getSimpleName() + "['" + type + "'/" + id + ", l='" + level + "', x=" + String.format("%.2f", m_20185_())
                + ", y=" + String.format("%.2f", m_20186_()) + ", z=" + String.format("%.2f", m_20189_()) + "]";
    }

    public enum RemovalReason {
        /**
         * Minecraft's unload and dimension-change reasons are absent.
         */
        KILLED, DISCARDED
    }
}
