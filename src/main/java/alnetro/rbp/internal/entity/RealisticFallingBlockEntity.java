/*
 * Models a block that has come loose from the world as a falling entity that lands according to
 * its physics. summon records the block and its block-entity data, clears the block and spawns the
 * entity. On the server each tick applies gravity, ends falls that run too long, and on landing
 * either shatters the block, crushes the block under it, slides it sideways, relocates it, or
 * places it back with its saved data. The server publishes each jump through a synced move
 * position, and clients apply it once. Saving and spawn data share one NBT format.
 */
package alnetro.rbp.internal.entity;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.Tag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.Container;
import net.minecraft.world.Containers;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.AnvilBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.entity.IEntityAdditionalSpawnData;
import net.minecraftforge.fluids.IFluidBlock;
import net.minecraftforge.network.NetworkHooks;

import alnetro.rbp.RealisticBlockPhysics;
import alnetro.rbp.internal.config.ModConfiguration;
import alnetro.rbp.internal.level.RBPLevel;
import alnetro.rbp.internal.level.block.RBPBlockDefinition;
import alnetro.realisticphysics.internal.level.block.BlockDefinition;
import alnetro.realisticphysics.internal.level.block.RPBlockContext;

public class RealisticFallingBlockEntity extends Entity implements IEntityAdditionalSpawnData
{
    /**
     * Serves as the "no pending move" marker for DATA_MOVE_POS. Clients reset the marker to this
     * value after applying a move.
     */
    private static final BlockPos ZERO_POS = BlockPos.f_121853_;
    /**
     * Set only by the spawn constructor, to the block position the fall began from, and read
     * through getStartPos.
     */
    protected static final EntityDataAccessor<BlockPos> DATA_START_POS = SynchedEntityData.m_135353_(RealisticFallingBlockEntity.class, EntityDataSerializers.f_135038_);
    /**
     * Carries the block the server last jumped the entity to. Each client applies it once and then
     * resets it to ZERO_POS.
     */
    protected static final EntityDataAccessor<BlockPos> DATA_MOVE_POS = SynchedEntityData.m_135353_(RealisticFallingBlockEntity.class, EntityDataSerializers.f_135038_);

    private BlockDefinition blockDefinition;
    /**
     * Stays in place until the constructor or NBT supplies a state. It also replaces a state read
     * back as air.
     */
    private BlockState blockState = Blocks.f_49992_.m_49966_();
    private RBPLevel rpLevel;
    /**
     * True when the physics helper reports that the block's bottom face is not at the block edge.
     * Such a block always breaks on landing instead of being placed.
     */
    private boolean breakOnLand = false;
    private CompoundTag blockEntityData;
    @Nullable
    private BlockPos movePos;
    /**
     * Caps the damage dealt to each living entity per fall.
     */
    private double entityDamageMax = 40D;
    private double baseEntityDamage = 2D;
    /**
     * Holds the vertical motion from the end of the previous tick. Impact force uses this value
     * because the landing tick has already damped the current motion.
     */
    private double prevMotionY = 0D;
    private boolean relocationEnabled = true;
    /**
     * Cleared only when an anvil wears past its last stage. The entity is then removed on landing
     * without placing anything.
     */
    private boolean setBlock = true;
    /**
     * Counts ticks since spawn and drives the 100- and 600-tick removal limits.
     */
    private int fallTime = 0;
    private double impactVolume;

    public RealisticFallingBlockEntity(EntityType<? extends RealisticFallingBlockEntity> type, Level level)
    {
        super(type, level);
    }

    /**
     * Used by summon. It must run before summon clears the block, so that the block entity is
     * still there to be saved.
     */
    public RealisticFallingBlockEntity(Level level, RBPLevel rpLevel, double x, double y, double z, BlockState blockState, RBPBlockDefinition blockDefinition)
    {
        this(RealisticBlockPhysics.EntityTypes.FALLING_BLOCK.get(), level);
        this.rpLevel = rpLevel;
        this.blockState = blockState;
        this.blockDefinition = blockDefinition;
        // y is truncated toward zero, so a fractional y is cut to a whole block height. The
        // previous position below keeps the untruncated y.
        this.m_6034_(x, (int)y, z);
        this.m_20334_(0D, 0D, 0D);
        this.f_19854_ = x;
        this.f_19855_ = y;
        this.f_19856_ = z;
        this.setStartPos(this.m_20183_());
        BlockEntity blockEntity = level.m_7702_(this.m_20183_());
        if (blockEntity != null)
        {
            this.blockEntityData = blockEntity.m_187482_();
        }
        RPBlockContext context = new RPBlockContext(this.m_20183_(), blockState, blockDefinition);
        ModConfiguration modConfig = RealisticBlockPhysics.configManager().getConfig();
        // Example: entityDamageScale 1, mass 100 and dampening 50 give 2 damage per fall step.
        this.baseEntityDamage = blockDefinition.physics().entityDamageScale() * (blockDefinition.physics().mass() / modConfig.main().physics().fallingBlockDamageDampening());
        this.impactVolume = modConfig.main().audio().blockImpactVolume();
        this.relocationEnabled = modConfig.main().physics().fallingBlockRelocation();
        this.breakOnLand = !rpLevel.physicsHelper().isBlockFaceAtEdge(context, Direction.DOWN);
    }

    /**
     * x and z are centred on the block, and y sits at its bottom. The entity is built before the
     * block is replaced with air, so its block entity is read first.
     */
    public static RealisticFallingBlockEntity summon(Level level, RBPLevel rpLevel, BlockPos pos, BlockState state, RBPBlockDefinition blockDefinition)
    {
        final double x = pos.m_123341_() + 0.5D;
        final double y = pos.m_123342_();
        final double z = pos.m_123343_() + 0.5D;
        RealisticFallingBlockEntity entity = new RealisticFallingBlockEntity(level, rpLevel, x, y, z, state, blockDefinition);
        level.m_46747_(pos);
        level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
        level.m_7967_(entity);
        return entity;
    }

    /**
     * Only the server calls this. A null movePos leaves the previous synced value in place.
     */
    private void setSyncedData()
    {
        if (this.movePos != null) this.f_19804_.m_135381_(DATA_MOVE_POS, this.movePos);
    }

    private void getSyncedData()
    {
        this.movePos = this.f_19804_.m_135370_(DATA_MOVE_POS);
    }

    /**
     * The server publishes movePos and the client reads it, so one call serves both sides.
     */
    private void syncData()
    {
        if (!this.m_9236_().f_46443_) this.setSyncedData();
        else this.getSyncedData();
    }

    /**
     * Jumps to the centre of pos and publishes pos, so clients jump to the same spot on their next
     * tick.
     */
    private void moveTo(BlockPos pos)
    {
        this.movePos = pos;
        this.m_6034_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D);
        this.syncData();
    }

    @Override
    public void m_8119_()
    {
        // An air state has nothing to fall, so the entity is removed at once.
        if (this.blockState.m_60795_())
        {
            this.m_146870_();
            return;
        }

        // Reading from NBT or spawn data never restores blockDefinition. On the server such an entity
        // is removed on its first tick.
        if (!this.m_9236_().f_46443_ && this.blockDefinition == null)
        {
            this.m_146870_();
            return;
        }

        this.fallTime++;

        if (this.m_9236_().f_46443_)
        {
            this.syncData();
            // movePos is never null here, because the synced value is defined with ZERO_POS as its
            // default.
            if (!this.movePos.equals(ZERO_POS))
            {
                this.m_6034_(this.movePos.m_123341_() + 0.5D, this.movePos.m_123342_(), this.movePos.m_123343_() + 0.5D);
                // Clear move pos.
                this.movePos = ZERO_POS;
                this.f_19804_.m_135381_(DATA_MOVE_POS, this.movePos);
            }
        }

        // Adds 0.04 of downward speed per tick unless the entity ignores gravity, then moves by
        // the resulting motion.
        if (!this.m_20068_()) this.m_20256_(this.m_20184_().m_82520_(0D, -0.04F, 0D));
        this.m_6478_(MoverType.SELF, this.m_20184_());

        if (!this.m_9236_().f_46443_)
        {
            BlockPos pos = this.m_20183_();

            if (!this.m_20096_())
            {
                // The entity is removed after 100 ticks if it is at or below the minimum build
                // height or above the maximum, or after 600 ticks wherever it is. Example: at tick
                // 101 on the minimum height it is removed, while at tick 50 there it keeps
                // falling.
                if (this.fallTime > 100 && (pos.m_123342_() <= this.rpLevel.dimensionType().minBuildHeight() || pos.m_123342_() > this.rpLevel.dimensionType().maxBuildHeight()) || this.fallTime > 600)
                {
                    this.m_146870_();
                }
            }
            else
            {
                BlockState existingState = this.m_9236_().m_8055_(pos);
                // Halves the vertical motion and flips its sign, and keeps 70% of the horizontal
                // motion.
                this.m_20256_(this.m_20184_().m_82542_(0.7F, -0.5D, 0.7F));

                // Landing on this one block skips all landing handling, so the entity keeps its
                // motion and ticks on.
                if (existingState.m_60734_() != Blocks.f_50110_)
                {
                    if (this.setBlock)
                    {
                        // prevMotionY is per tick, so multiplying by 20 turns it into a per-second
                        // speed.
                        double impactForce = this.rpLevel.physicsHelper().calculateImpactForce(this.blockDefinition.physics().mass(), this.prevMotionY * 20D, 0.9D);
                        // The falling block itself may shatter first. It then breaks with its
                        // drops and lands nowhere.
                        if (RealisticFallingBlockEntity.evaluateFragility(impactForce, this.blockDefinition.physics().strength()))
                        {
                            this.breakBlock();
                            return;
                        }
                        BlockPos placePos = BlockPos.m_274561_(this.m_20185_(), this.m_20186_(), this.m_20189_());
                        boolean passable = this.rpLevel.physicsHelper().isPassableBlock(placePos);
                        // The crush target is the block below when the landing spot is passable.
                        // Breaking it changes what is at placePos, so the state is read again.
                        boolean crushed = this.doCrush(placePos, passable, impactForce);
                        if (crushed) existingState = this.rpLevel.getBlockState(placePos);
                        // A slide moves the entity one block sideways and it falls again, after it
                        // has hit and cleared the spot it slid off.
                        Direction slideDirection = this.rpLevel.physicsHelper().getRandomBlockSlideDirection(pos, this.blockDefinition.physics().slideChance(), passable || crushed);
                        if (slideDirection != null)
                        {
                            this.onBlockImpact(placePos);
                            this.moveTo(placePos.m_121945_(slideDirection));
                            return;
                        }

                        boolean canPlace = this.isPlaceableAt(this.m_9236_(), placePos, existingState);
                        if (!canPlace && this.shouldRelocate(placePos))
                        {
                            BlockPos relocatePos = this.calculateBlockRelocation(placePos);
                            // A relocation that changes x or z keeps the block falling from the
                            // new spot. One that only moves up lets it be placed there instead.
                            if (relocatePos.m_123341_() != placePos.m_123341_() || relocatePos.m_123343_() != placePos.m_123343_())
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

                        // Anything that could not be placed breaks with drops rather than
                        // overwrite a block.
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
                        this.m_146870_();
                    }
                }
            }
        }

        this.prevMotionY = this.m_20184_().f_82480_;
        this.m_20256_(this.m_20184_().m_82490_(0.98F));
    }

    private static boolean isReplaceableBlockDestroyable(BlockState blockState)
    {
        // Liquids, vanilla or Forge fluid blocks, are never destroyed to make room.
        return !LiquidBlock.class.isAssignableFrom(blockState.m_60734_().getClass()) && !IFluidBlock.class.isAssignableFrom(blockState.m_60734_().getClass());
    }

    private boolean isPlaceableAt(Level level, BlockPos pos, BlockState blockState)
    {
        RPBlockContext blockContext = new RPBlockContext(pos, blockState, this.rpLevel.physics().blockDefinitions().get(blockState));
        // The result is true when the existing state is replaceable or when the physics helper
        // reports that it has no collision bounds.
        return (blockState.m_247087_() && this.blockState.m_60710_(level, pos)) || blockState.m_247087_() || this.rpLevel.physicsHelper().getBlockCollisionBounds(blockContext).isEmpty();
    }

    private boolean shouldRelocate(BlockPos pos)
    {
        // Relocation happens only when the config allows it and all four horizontal faces of the
        // block at pos are at the block edge.
        if (!this.relocationEnabled) return false;
        RPBlockContext blockContext = this.rpLevel.getBlockContext(pos);
        return this.rpLevel.physicsHelper().isBlockFaceAtEdge(blockContext, Direction.NORTH) && this.rpLevel.physicsHelper().isBlockFaceAtEdge(blockContext, Direction.EAST)
                && this.rpLevel.physicsHelper().isBlockFaceAtEdge(blockContext, Direction.SOUTH) && this.rpLevel.physicsHelper().isBlockFaceAtEdge(blockContext, Direction.WEST);
    }

    private boolean doCrush(BlockPos targetPos, boolean passable, double impactForce)
    {
        targetPos = passable ? targetPos.m_7495_() : targetPos;
        RPBlockContext toCrushContext = this.rpLevel.getBlockContext(targetPos);
        BlockDefinition toCrushBlockDef = toCrushContext.blockDefinition();
        // Blocks without a physics definition are never crushed.
        if (toCrushBlockDef != null && RealisticFallingBlockEntity.evaluateFragility(impactForce, toCrushBlockDef.physics().strength()))
        {
            boolean dropResources = this.rpLevel.physicsHelper().shouldBrokenBlockDropResources(targetPos);
            this.m_9236_().m_46961_(targetPos, dropResources);
            return true;
        }
        return false;
    }

    /**
     * The break zone starts at 85% of strength. Example: with strength 100, a force of 85 or less
     * never breaks, 90 breaks with chance (90−85)/15 = 1/3, and 100 or more always breaks. With
     * strength 0 any positive force divides by zero, the result clamps to 1, and the block breaks.
     */
    private static boolean evaluateFragility(double force, int strength)
    {
        double min = strength * 0.85D;

        if (force > min)
        {
            double progress = Mth.m_14008_((force - min) / (strength - min), 0.0D, 1.0D);
            return progress >= 1.0D || Math.random() < progress;
        }
        return false;
    }

    private boolean hasBlockEntity()
    {
        // Saved data only counts if the block state still has a block entity.
        return this.blockEntityData != null && this.blockState.m_155947_();
    }

    private void breakBlock()
    {
        BlockPos pos = this.m_20183_();
        this.m_9236_().m_46796_(2001, pos, Block.m_49956_(this.blockState));

        // A new block entity is built only to hold the saved inventory, so that a broken container
        // still spills its contents.
        if (this.hasBlockEntity() && this.blockState.m_60734_() instanceof EntityBlock)
        {
            BlockEntity tileEntity = ((EntityBlock)this.blockState.m_60734_()).m_142194_(pos, this.blockState);

            if (tileEntity instanceof Container)
            {
                tileEntity.m_142466_(this.blockEntityData);
                Containers.m_19002_(this.m_9236_(), pos, (Container)tileEntity);
            }
        }

        // The block's own drops depend on the physics helper for this position.
        if (this.rpLevel.physicsHelper().shouldBrokenBlockDropResources(pos))
        {
            Block.m_49950_(this.blockState, this.m_9236_(), pos);
        }

        this.m_146870_();
    }

    @SuppressWarnings("deprecation")
    private void onBlockImpact(BlockPos pos)
    {
        BlockState replacingState = this.m_9236_().m_8055_(pos);
        // A replaceable, non-liquid block in the way is broken first, with drops decided by the
        // helper.
        if (this.isPlaceableAt(this.m_9236_(), pos, replacingState) && RealisticFallingBlockEntity.isReplaceableBlockDestroyable(replacingState))
        {
            boolean dropItem = this.rpLevel.physicsHelper().shouldBrokenBlockDropResources(pos);
            this.m_9236_().m_46961_(pos, dropItem);
        }
        // A volume of zero or less keeps the impact silent.
        if (this.impactVolume > 0D)
        {
            SoundEvent placeSound = this.blockState.m_60827_().m_56777_();
            this.m_9236_().m_5594_(null, pos, placeSound, SoundSource.BLOCKS, (float)(this.impactVolume), 1F);
        }
    }

    private void onBlockLanded(BlockPos pos)
    {
        this.onBlockImpact(pos);
    }

    private void placeBlock(BlockPos pos)
    {
        // The impact runs first to clear any replaceable block before the falling block takes its
        // place.
        this.onBlockLanded(pos);
        this.m_9236_().m_7731_(pos, this.blockState, 3);
        this.writeBlockEntityDataTo(pos);
        this.m_146870_();
    }

    private void writeBlockEntityDataTo(BlockPos pos)
    {
        if (this.hasBlockEntity())
        {
            BlockEntity tileEntity = this.m_9236_().m_7702_(pos);
            if (tileEntity != null)
            {
                CompoundTag compoundTag = tileEntity.m_187482_();
                for (String key : this.blockEntityData.m_128431_())
                {
                    Tag tag = this.blockEntityData.m_128423_(key);
                    // x, y and z are skipped, so the new block entity keeps its own position.
                    // Every other key is copied over what the placed block created.
                    if (!"x".equals(key) && !"y".equals(key) && !"z".equals(key))
                    {
                        compoundTag.m_128365_(key, tag.m_6426_());
                    }
                }
                tileEntity.m_142466_(compoundTag);
                // Marks the block entity as changed so the merged data is saved.
                tileEntity.m_6596_();
            }
        }
    }

    private BlockPos calculateBlockRelocation(BlockPos placePos)
    {
        BlockPos result = placePos;
        int attempts = 0;
        // A spot that can already be fallen into is returned unchanged, which the caller treats as
        // no relocation.
        boolean valid = this.rpLevel.physicsHelper().canBlockBeFallenInto(result);
        // Up to 10 attempts. Each one steps the candidate up one block and tests whether it can be
        // placed there. From the second attempt onward a slide direction drawn at the original
        // spot is tried first.
        while (!valid && attempts < 10)
        {
            attempts++;
            if (attempts > 1)
            {
                Direction randSlide = this.rpLevel.physicsHelper().getRandomBlockSlideDirection(placePos, 1.0D);
                if (randSlide != null)
                {
                    // The slide is applied to the candidate that has already been raised. Example:
                    // placePos at y 10 fails at y 11, then a slide east on attempt 2 returns x+1
                    // at y 11.
                    result = result.m_121945_(randSlide);
                    valid = true;
                    break;
                }
            }
            result = result.m_7494_();

            valid = this.isPlaceableAt(this.m_9236_(), result, this.m_9236_().m_8055_(result));
        }

        // If all 10 attempts fail, placePos is returned, so the caller does not move the block.
        return !valid ? placePos : result;
    }

    @Override
    public boolean m_142535_(float distance, float damageMultiplier, DamageSource damageSource)
    {
        Block block = this.blockState.m_60734_();

        if (this.baseEntityDamage > 0D)
        {
            // Example: a fall of 4 gives 3 steps, and 3 × 2 base damage deals 6 to each living
            // entity in the bounding box, capped at entityDamageMax.
            int damageSteps = Mth.m_14167_(distance - 1F);

            if (damageSteps > 0)
            {
                List<Entity> nearby = Lists.newArrayList(this.m_9236_().m_45933_(this, this.m_20191_()));
                boolean isAnvil = block instanceof AnvilBlock;
                // Anvils use a different damage source from other blocks.
                DamageSource source = isAnvil ? this.m_269291_().m_269230_(this) : this.m_269291_().m_269564_(this);
                for (Entity entity : nearby)
                {
                    if (entity instanceof LivingEntity) entity.m_6469_(source, (float)Math.min(Mth.m_14107_(damageSteps * this.baseEntityDamage), this.entityDamageMax));
                }

                // An anvil wears with chance 0.05 plus 0.05 per step, so 3 steps give 20%.
                if (isAnvil && this.f_19796_.m_188501_() < 0.05F + damageSteps * 0.05D)
                {
                    BlockState worn = AnvilBlock.m_48824_(this.blockState);
                    if (worn == null) this.setBlock = false;
                    else this.blockState = worn;
                }
            }
        }
        // Returns false for every fall, after any damage has been applied.
        return false;
    }

    @Override
    protected void m_8097_() // defineSynchedData
    {
        this.f_19850_ = true;
        // Both synced positions start at ZERO_POS, which clients read as having no move to apply.
        this.f_19804_.m_135372_(DATA_START_POS, ZERO_POS);
        this.f_19804_.m_135372_(DATA_MOVE_POS, ZERO_POS);
    }

    @Override
    protected void m_7378_(CompoundTag compound) // readAdditionalSaveData
    {
        // The state is read back with NbtUtils from the "Block" compound (name and properties);
        // 1.20.1 has no numeric ids or metadata. Without it the current state is kept.
        if (compound.m_128425_("Block", 10)) this.blockState = NbtUtils.m_247651_(this.m_9236_().m_246945_(Registries.f_256747_), compound.m_128469_("Block"));
        // Keys that are missing read back as zero or false, so partial data gives zero damage and
        // no relocation.
        this.fallTime = compound.m_128451_("FallTime");
        this.baseEntityDamage = compound.m_128457_("EntityDamage");
        this.entityDamageMax = compound.m_128451_("EntityDamageMax");
        this.breakOnLand = compound.m_128471_("BreakOnLand");
        this.relocationEnabled = compound.m_128471_("RelocationEnabled");
        if (compound.m_128425_("BlockEntityData", 10)) this.blockEntityData = compound.m_128469_("BlockEntityData");
        // Keeps a state read back as air from removing the entity on its first tick.
        if (this.blockState.m_60795_()) this.blockState = Blocks.f_49992_.m_49966_();
    }

    @Override
    protected void m_7380_(CompoundTag compound) // addAdditionalSaveData
    {
        // Air stands in when no state is set.
        BlockState state = this.blockState != null ? this.blockState : Blocks.f_50016_.m_49966_();
        // The whole state (name and properties) is stored with NbtUtils; 1.20.1 has no metadata.
        compound.m_128365_("Block", NbtUtils.m_129202_(state));
        compound.m_128405_("FallTime", this.fallTime);
        compound.m_128347_("EntityDamage", this.baseEntityDamage);
        compound.m_128347_("EntityDamageMax", this.entityDamageMax);
        // An entity read from NBT or spawn data has no blockDefinition, so the name is stored only when
        // it is set. The stored name is never read back.
        if (this.blockDefinition != null) compound.m_128359_("BlockDefinition", this.blockDefinition.getName());
        compound.m_128379_("BreakOnLand", this.breakOnLand);
        compound.m_128379_("RelocationEnabled", this.relocationEnabled);
        // The saved block-entity data is written as it is, and it may still hold the old x, y and
        // z.
        if (this.blockEntityData != null) compound.m_128365_("BlockEntityData", this.blockEntityData);
    }

    @Override
    public void writeSpawnData(FriendlyByteBuf buffer)
    {
        CompoundTag compound = new CompoundTag();
        // Reuses the save format, so clients receive the state, the damage values and the
        // block-entity data.
        this.m_7380_(compound);
        buffer.m_130079_(compound);
    }

    @Override
    public void readSpawnData(FriendlyByteBuf additionalData)
    {
        // Throws if the buffer holds no compound.
        this.m_7378_(Objects.requireNonNull(additionalData.m_130260_()));
    }

    /**
     * Forge builds the spawn packet, which carries the spawn data written above.
     */
    @Override
    public Packet<ClientGamePacketListener> m_5654_()
    {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    private void setStartPos(BlockPos pos)
    {
        this.f_19804_.m_135381_(DATA_START_POS, pos);
    }

    public BlockPos getStartPos()
    {
        // Reads the synced value, so clients see the start position too.
        return this.f_19804_.m_135370_(DATA_START_POS);
    }

    public BlockState blockState()
    {
        return this.blockState;
    }

    public BlockDefinition blockDefinition()
    {
        // Returns null on clients and on any entity restored from NBT.
        return this.blockDefinition;
    }
}
