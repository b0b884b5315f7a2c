package alnetro.rbp.internal.entity;

import com.google.common.collect.Lists;

import io.netty.buffer.ByteBuf;

import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.BlockAnvil;
import net.minecraft.block.BlockLiquid;
import net.minecraft.block.ITileEntityProvider;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.MoverType;
import net.minecraft.init.Blocks;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.InventoryHelper;
import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.World;
import net.minecraftforge.fluids.IFluidBlock;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.registry.IEntityAdditionalSpawnData;

import alnetro.rbp.RealisticBlockPhysics;
import alnetro.rbp.internal.config.ModConfiguration;
import alnetro.rbp.internal.level.RBPLevel;
import alnetro.rbp.internal.level.block.RBPBlockDefinition;
import alnetro.realisticphysics.internal.level.block.BlockDefinition;
import alnetro.realisticphysics.internal.level.block.RPBlockContext;

public class EntityRealisticFallingBlock extends Entity implements IEntityAdditionalSpawnData
{
    private static final BlockPos ZERO_POS = new BlockPos(0, 0, 0);
    protected static final DataParameter<BlockPos> DATA_START_POS = EntityDataManager.func_187226_a(EntityRealisticFallingBlock.class, DataSerializers.field_187200_j);
    protected static final DataParameter<BlockPos> DATA_MOVE_POS = EntityDataManager.func_187226_a(EntityRealisticFallingBlock.class, DataSerializers.field_187200_j);

    private BlockDefinition blockPhysics;
    private IBlockState blockState = Blocks.field_150354_m.func_176223_P();
    private RBPLevel rpLevel;
    private boolean breakOnLand = false;
    private NBTTagCompound blockEntityData;
    @Nullable
    private BlockPos movePos;
    private double entityDamageMax = 40D;
    private double baseEntityDamage = 2D;
    private double prevMotionY = 0D;
    private boolean relocationEnabled = true;
    private boolean setBlock = true;
    private int fallTime = 0;
    private double impactVolume;

    public EntityRealisticFallingBlock(World level)
    {
        super(level);
    }

    public EntityRealisticFallingBlock(World level, RBPLevel rpLevel, double x, double y, double z, IBlockState blockState, RBPBlockDefinition blockPhysics)
    {
        this(level);
        this.rpLevel = rpLevel;
        this.blockState = blockState;
        this.blockPhysics = blockPhysics;
        this.func_70107_b(x, (int)y, z);
        this.func_70016_h(0D, 0D, 0D);
        this.field_70169_q = x;
        this.field_70167_r = y;
        this.field_70166_s = z;
        this.setStartPos(this.func_180425_c());
        TileEntity blockEntity = level.func_175625_s(this.func_180425_c());
        if (blockEntity != null)
        {
            this.blockEntityData = blockEntity.func_189515_b(new NBTTagCompound());
        }
        RPBlockContext context = new RPBlockContext(this.func_180425_c(), blockState, blockPhysics);
        ModConfiguration modConfig = RealisticBlockPhysics.configManager().getConfig();
        // For example, entity damage scale 1, mass 40 and dampening 20 give 2.0 damage per step.
        this.baseEntityDamage = blockPhysics.physics().entityDamageScale() * (blockPhysics.physics().mass() / modConfig.main().physics().fallingBlockDamageDampening());
        this.impactVolume = modConfig.main().audio().blockImpactVolume();
        this.relocationEnabled = modConfig.main().physics().fallingBlockRelocation();
        // Blocks whose bottom face does not reach the cell edge break on landing instead of being
        // placed.
        this.breakOnLand = !rpLevel.physicsHelper().isBlockFaceAtEdge(context, EnumFacing.DOWN);
    }

    public static EntityRealisticFallingBlock summon(World level, RBPLevel rpLevel, BlockPos pos, IBlockState state, RBPBlockDefinition blockPhysics)
    {
        final double x = pos.func_177958_n() + 0.5D;
        final double y = pos.func_177956_o();
        final double z = pos.func_177952_p() + 0.5D;
        // The entity is built before the block is cleared, so its block entity data and the face
        // check in the constructor still see the original block.
        EntityRealisticFallingBlock entity = new EntityRealisticFallingBlock(level, rpLevel, x, y, z, state, blockPhysics);
        level.func_175713_t(pos);
        level.func_180501_a(pos, Blocks.field_150350_a.func_176223_P(), 3);
        level.func_72838_d(entity);
        return entity;
    }

    private void setSyncedData()
    {
        // movePos stays null on the server until the first move, so nothing is pushed before then.
        if (this.movePos != null) this.field_70180_af.func_187227_b(DATA_MOVE_POS, this.movePos);
    }

    private void getSyncedData()
    {
        this.movePos = this.field_70180_af.func_187225_a(DATA_MOVE_POS);
    }

    private void syncData()
    {
        if (!this.field_70170_p.field_72995_K) this.setSyncedData();
        else this.getSyncedData();
    }

    /**
     * A move is pushed to clients through the data manager so they snap to the same cell.
     */
    private void moveTo(BlockPos pos)
    {
        this.movePos = pos;
        this.func_70107_b(pos.func_177958_n() + 0.5D, pos.func_177956_o(), pos.func_177952_p() + 0.5D);
        this.syncData();
    }

    @Override
    public void func_70071_h_()
    {
        if (this.blockState.func_185904_a().equals(Material.field_151579_a))
        {
            this.func_70106_y();
            return;
        }

        // Reading from NBT or spawn data never restores blockPhysics. On the server such an entity
        // is removed on its first tick.
        if (!this.field_70170_p.field_72995_K && this.blockPhysics == null)
        {
            this.func_70106_y();
            return;
        }

        this.fallTime++;

        if (this.field_70170_p.field_72995_K)
        {
            this.syncData();
            // ZERO_POS means "no pending move", so a real move to the origin is never applied on
            // the client. The reset is local and only stops the same move being reapplied each
            // tick.
            if (!this.movePos.equals(ZERO_POS))
            {
                this.func_70107_b(this.movePos.func_177958_n() + 0.5D, this.movePos.func_177956_o(), this.movePos.func_177952_p() + 0.5D);
                // Clear move pos.
                this.movePos = ZERO_POS;
                this.field_70180_af.func_187227_b(DATA_MOVE_POS, this.movePos);
            }
        }

        if (!this.func_189652_ae()) this.field_70181_x -= 0.04F;
        this.func_70091_d(MoverType.SELF, this.field_70159_w, this.field_70181_x, this.field_70179_y);

        if (!this.field_70170_p.field_72995_K)
        {
            BlockPos pos = new BlockPos(this.func_180425_c());

            if (!this.field_70122_E)
            {
                // && binds before ||. The entity is removed after 100 ticks outside the build
                // height range, or after 600 ticks regardless.
                if (this.fallTime > 100 && (pos.func_177956_o() <= this.rpLevel.dimensionType().minBuildHeight() || pos.func_177956_o() > this.rpLevel.dimensionType().maxBuildHeight()) || this.fallTime > 600)
                {
                    this.func_70106_y();
                }
            }
            else
            {
                IBlockState existingState = this.field_70170_p.func_180495_p(pos);
                // Landing damps horizontal motion and turns the vertical motion into a
                // half-strength bounce.
                this.field_70159_w *= 0.7F;
                this.field_70179_y *= 0.7F;
                this.field_70181_x *= -0.5D;

                if (existingState.func_177230_c() != Blocks.field_180384_M)
                {
                    if (this.setBlock)
                    {
                        // The impact speed comes from the previous tick's vertical motion, scaled
                        // by 20 ticks per second. This tick's value has already been reversed and
                        // halved above, so it cannot be used here.
                        double impactForce = this.rpLevel.physicsHelper().calculateImpactForce(this.blockPhysics.physics().mass(), this.prevMotionY * 20D, 0.9D);
                        if (EntityRealisticFallingBlock.evaluateFragility(impactForce, this.blockPhysics.physics().strength()))
                        {
                            this.breakBlock();
                            return;
                        }
                        BlockPos placePos = new BlockPos(this.field_70165_t, this.field_70163_u, this.field_70161_v);
                        boolean passable = this.rpLevel.physicsHelper().isPassableBlock(placePos);
                        boolean crushed = this.doCrush(placePos, passable, impactForce);
                        // Re-read the state because the crushed block is now gone.
                        if (crushed) existingState = this.rpLevel.getBlockState(placePos);
                        // Slide or crush results are applied before any placement. Returning here
                        // skips the prevMotionY update, so the next impact still uses the speed
                        // from before this one.
                        EnumFacing slideDirection = this.rpLevel.physicsHelper().getRandomBlockSlideDirection(pos, this.blockPhysics.physics().slideChance(), passable || crushed);
                        if (slideDirection != null)
                        {
                            this.onBlockImpact(placePos);
                            this.moveTo(placePos.func_177972_a(slideDirection));
                            return;
                        }

                        boolean canPlace = this.isPlaceableAt(this.field_70170_p, placePos, existingState);
                        if (!canPlace && this.shouldRelocate(placePos))
                        {
                            BlockPos relocatePos = this.calculateBlockRelocation(placePos);
                            // A sideways relocation moves the entity and lets it keep falling. A
                            // purely vertical one is placed straight away. An unchanged position
                            // falls through to breaking.
                            if (relocatePos.func_177958_n() != placePos.func_177958_n() || relocatePos.func_177952_p() != placePos.func_177952_p())
                            {
                                this.moveTo(relocatePos);
                                return;
                            }
                            if (!relocatePos.equals(placePos))
                            {
                                placePos = relocatePos;
                                canPlace = true;
                            }
                        }

                        if (this.breakOnLand || !canPlace)
                        {
                            this.breakBlock();
                            return;
                        }
                        else
                        {
                            this.placeBlock(placePos);
                            return;
                        }
                    }
                    else
                    {
                        // setBlock is cleared only when an anvil wears past its last stage. The
                        // entity then vanishes without dropping anything.
                        this.func_70106_y();
                    }
                }
            }
        }

        this.prevMotionY = this.field_70181_x;
        this.field_70159_w *= 0.98F;
        this.field_70181_x *= 0.98F;
        this.field_70179_y *= 0.98F;
    }

    private static boolean isReplaceableBlockDestroyable(IBlockState blockState)
    {
        // Liquids and fluid blocks are never broken for drops on impact. Placement simply
        // overwrites them.
        return !BlockLiquid.class.isAssignableFrom(((Block)blockState.func_177230_c()).getClass()) && !IFluidBlock.class.isAssignableFrom(((Block)blockState.func_177230_c()).getClass());
    }

    private boolean isPlaceableAt(World level, BlockPos pos, IBlockState blockState)
    {
        RPBlockContext blockContext = new RPBlockContext(pos, blockState, this.rpLevel.physics().blockDefinitions().get(blockState));
        // Any one of the three tests is enough, including an empty collision box.
        return level.func_190527_a(this.blockState.func_177230_c(), pos, true, EnumFacing.UP, null) || blockState.func_185904_a().func_76222_j() || this.rpLevel.physicsHelper().getBlockCollisionBounds(blockContext).isEmpty();
    }

    private boolean shouldRelocate(BlockPos pos)
    {
        if (!this.relocationEnabled) return false;
        RPBlockContext blockContext = this.rpLevel.getBlockContext(pos);
        // Relocation applies only when all four side faces reach the cell edge.
        return this.rpLevel.physicsHelper().isBlockFaceAtEdge(blockContext, EnumFacing.NORTH) && this.rpLevel.physicsHelper().isBlockFaceAtEdge(blockContext, EnumFacing.EAST)
                && this.rpLevel.physicsHelper().isBlockFaceAtEdge(blockContext, EnumFacing.SOUTH) && this.rpLevel.physicsHelper().isBlockFaceAtEdge(blockContext, EnumFacing.WEST);
    }

    private boolean doCrush(BlockPos targetPos, boolean passable, double impactForce)
    {
        // When the landing cell is passable, the block crushed is the one beneath it.
        targetPos = passable ? targetPos.func_177977_b() : targetPos;
        RPBlockContext toCrushContext = this.rpLevel.getBlockContext(targetPos);
        BlockDefinition toCrushBlockDef = toCrushContext.blockDefinition();
        if (toCrushBlockDef != null && EntityRealisticFallingBlock.evaluateFragility(impactForce, toCrushBlockDef.physics().strength()))
        {
            boolean dropResources = this.rpLevel.physicsHelper().shouldBrokenBlockDropResources(targetPos);
            this.field_70170_p.func_175655_b(targetPos, dropResources);
            return true;
        }
        return false;
    }

    /**
     * A block breaks with a probability that rises linearly from 85% of its strength to 100%. For
     * strength 100: force 85 never breaks, 92.5 breaks half the time, and 100 or more always
     * breaks. With strength 0, any positive force breaks it.
     */
    private static boolean evaluateFragility(double force, int strength)
    {
        double min = strength * 0.85D;

        if (force > min)
        {
            double progress = MathHelper.func_151237_a((force - min) / (strength - min), 0.0D, 1.0D);
            return progress >= 1.0D || Math.random() < progress;
        }
        return false;
    }

    private boolean hasBlockEntity()
    {
        // Both the saved data and a block that still has a block entity are required. An anvil
        // whose state changed in flight is checked again here.
        return this.blockEntityData != null && this.blockState.func_177230_c().hasTileEntity(this.blockState);
    }

    private void breakBlock()
    {
        BlockPos pos = this.func_180425_c();
        this.field_70170_p.func_175718_b(2001, pos, Block.func_176210_f(this.blockState));

        // A fresh block entity is loaded from the saved data only to drop its inventory contents.
        // Other data is lost.
        if (this.hasBlockEntity() && this.blockState.func_177230_c() instanceof ITileEntityProvider)
        {
            TileEntity tileEntity = this.blockState.func_177230_c().createTileEntity(this.field_70170_p, this.blockState);

            if (tileEntity instanceof IInventory)
            {
                tileEntity.func_145839_a(this.blockEntityData);
                InventoryHelper.func_180175_a(this.field_70170_p, pos, (IInventory)tileEntity);
            }
        }

        if (this.rpLevel.physicsHelper().shouldBrokenBlockDropResources(pos))
        {
            this.blockState.func_177230_c().func_176226_b(this.field_70170_p, pos, this.blockState, 0);
        }

        this.func_70106_y();
    }

    @SuppressWarnings("deprecation")
    private void onBlockImpact(BlockPos pos)
    {
        IBlockState replacingState = this.field_70170_p.func_180495_p(pos);
        if (this.isPlaceableAt(this.field_70170_p, pos, replacingState) && EntityRealisticFallingBlock.isReplaceableBlockDestroyable(replacingState))
        {
            boolean dropItem = this.rpLevel.physicsHelper().shouldBrokenBlockDropResources(pos);
            this.field_70170_p.func_175655_b(pos, dropItem);
        }
        if (this.impactVolume > 0D)
        {
            SoundEvent soundType = this.blockState.func_177230_c().getSoundType(this.blockState, this.field_70170_p, pos, null).func_185841_e();
            this.field_70170_p.func_184133_a(null, pos, soundType, SoundCategory.BLOCKS, (float)(this.impactVolume), 1F);
        }
    }

    private void onBlockLanded(BlockPos pos)
    {
        this.onBlockImpact(pos);
    }

    private void placeBlock(BlockPos pos)
    {
        this.onBlockLanded(pos);
        this.field_70170_p.func_180501_a(pos, this.blockState, 3);
        this.writeBlockEntityDataTo(pos);
        this.func_70106_y();
    }

    private void writeBlockEntityDataTo(BlockPos pos)
    {
        if (this.hasBlockEntity())
        {
            TileEntity tileEntity = this.field_70170_p.func_175625_s(pos);
            if (tileEntity != null)
            {
                NBTTagCompound compoundTag = tileEntity.func_189515_b(new NBTTagCompound());
                for (String key : this.blockEntityData.func_150296_c())
                {
                    NBTBase tag = this.blockEntityData.func_74781_a(key);
                    // Position keys are skipped so the placed block entity keeps its new
                    // coordinates. Keys missing from the saved data keep the fresh entity's
                    // values.
                    if (!"x".equals(key) && !"y".equals(key) && !"z".equals(key))
                    {
                        compoundTag.func_74782_a(key, tag.func_74737_b());
                    }
                }
                tileEntity.func_145839_a(compoundTag);
                tileEntity.func_70296_d();
            }
        }
    }

    /**
     * Tries at most 10 times and returns placePos if none succeed. The first try only steps up one
     * block. Later tries step up and then take any random slide direction around placePos. That
     * slide is accepted without checking whether the block can be placed there.
     */
    private BlockPos calculateBlockRelocation(BlockPos placePos)
    {
        BlockPos result = placePos;
        int attempts = 0;
        boolean valid = this.rpLevel.physicsHelper().canBlockBeFallenInto(result);
        while (!valid && attempts < 10)
        {
            attempts++;
            if (attempts > 1)
            {
                EnumFacing randSlide = this.rpLevel.physicsHelper().getRandomBlockSlideDirection(placePos, 1.0D);
                if (randSlide != null)
                {
                    result = result.func_177972_a(randSlide);
                    valid = true;
                    break;
                }
            }
            result = result.func_177984_a();

            IBlockState blockState = this.field_70170_p.func_180495_p(result);
            valid = this.isPlaceableAt(this.field_70170_p, result, blockState);
        }

        return !valid ? placePos : result;
    }

    @Override
    public void func_180430_e(float distance, float damageMultiplier)
    {
        Block block = this.blockState.func_177230_c();

        if (this.baseEntityDamage > 0D)
        {
            // The per-entity damage is steps times baseEntityDamage, rounded to an int and capped
            // at entityDamageMax. For example, 3 steps × 2.0 = 6, while 30 steps × 2.0 is held to
            // 40.
            int damageSteps = MathHelper.func_76123_f(distance - 1F);

            if (damageSteps > 0)
            {
                List<Entity> nearby = Lists.newArrayList(this.field_70170_p.func_72839_b(this, this.func_174813_aQ()));
                boolean isAnvil = block == Blocks.field_150467_bQ;
                DamageSource source = isAnvil ? DamageSource.field_82728_o : DamageSource.field_82729_p;
                for (Entity entity : nearby)
                {
                    if (entity instanceof EntityLivingBase) entity.func_70097_a(source, (float)Math.min(MathHelper.func_76128_c((float)damageSteps * this.baseEntityDamage), this.entityDamageMax));
                }

                // The chance is 5% plus 5% per step. At 3 steps it is 20%, and from 19 steps it is
                // certain. Wearing past stage 2 stops the anvil from being placed.
                if (isAnvil && this.field_70146_Z.nextFloat() < 0.05F + (double)damageSteps * 0.05D)
                {
                    int stage = this.blockState.func_177229_b(BlockAnvil.field_176505_b);
                    if (++stage > 2) this.setBlock = false;
                    else this.blockState = this.blockState.func_177226_a(BlockAnvil.field_176505_b, stage);
                }
            }
        }
    }

    @Override
    protected void func_70088_a() // entityInit
    {
        this.field_70156_m = true;
        // Both positions start at ZERO_POS, which the tick treats as "nothing pending".
        this.field_70180_af.func_187214_a(DATA_START_POS, ZERO_POS);
        this.field_70180_af.func_187214_a(DATA_MOVE_POS, ZERO_POS);
    }

    @Override
    protected void func_70037_a(NBTTagCompound compound) // readEntityFromNBT
    {
        // The metadata is masked to 0–255. If there is no "Block" name, the numeric "TileID" and
        // then "Tile" are used.
        int meta = compound.func_74771_c("Data") & 255;
        if (compound.func_150297_b("Block", 8)) this.blockState = Block.func_149684_b(compound.func_74779_i("Block")).func_176203_a(meta);
        else if (compound.func_150297_b("TileID", 99)) this.blockState = Block.func_149729_e(compound.func_74762_e("TileID")).func_176203_a(meta);
        else this.blockState = Block.func_149729_e(compound.func_74771_c("Tile") & 255).func_176203_a(meta);
        this.fallTime = compound.func_74762_e("FallTime");
        this.baseEntityDamage = compound.func_74760_g("EntityDamage");
        this.entityDamageMax = compound.func_74762_e("EntityDamageMax");
        this.breakOnLand = compound.func_74767_n("BreakOnLand");
        this.relocationEnabled = compound.func_74767_n("RelocationEnabled");
        if (compound.func_150297_b("BlockEntityData", 10)) this.blockEntityData = compound.func_74775_l("BlockEntityData");
        // An air state is swapped for the default so the entity is not removed at the start of its
        // tick.
        if (this.blockState.func_185904_a().equals(Material.field_151579_a)) this.blockState = Blocks.field_150354_m.func_176223_P();
    }

    @Override
    protected void func_70014_b(NBTTagCompound compound) // writeEntityToNBT
    {
        Block block = this.blockState != null ? this.blockState.func_177230_c() : Blocks.field_150350_a;
        ResourceLocation location = (ResourceLocation)Block.field_149771_c.func_177774_c(block);
        compound.func_74778_a("Block", location.toString());
        // noinspection deprecation
        compound.func_74774_a("Data", (byte)block.func_176201_c(this.blockState));
        compound.func_74768_a("FallTime", this.fallTime);
        compound.func_74780_a("EntityDamage", this.baseEntityDamage);
        compound.func_74780_a("EntityDamageMax", this.entityDamageMax);
        // This requires blockPhysics to be set. The stored name is never read back.
        compound.func_74778_a("BlockDefinition", this.blockPhysics.getName());
        compound.func_74757_a("BreakOnLand", this.breakOnLand);
        compound.func_74757_a("RelocationEnabled", this.relocationEnabled);
        if (this.blockEntityData != null) compound.func_74782_a("BlockEntityData", this.blockEntityData);
    }

    /**
     * Clients receive the full NBT, so they get the block state but never a block definition.
     */
    @Override
    public void writeSpawnData(ByteBuf buffer)
    {
        NBTTagCompound compound = new NBTTagCompound();
        this.func_70014_b(compound);
        ByteBufUtils.writeTag(buffer, compound);
    }

    @Override
    public void readSpawnData(ByteBuf additionalData)
    {
        // A missing tag fails here rather than leaving the entity half-initialised.
        this.func_70037_a(Objects.requireNonNull(ByteBufUtils.readTag(additionalData)));
    }

    private void setStartPos(BlockPos pos)
    {
        this.field_70180_af.func_187227_b(DATA_START_POS, pos);
    }

    public BlockPos getStartPos()
    {
        return this.field_70180_af.func_187225_a(DATA_START_POS);
    }

    public IBlockState blockState()
    {
        return this.blockState;
    }

    public BlockDefinition blockDefinition()
    {
        return this.blockPhysics;
    }
}
