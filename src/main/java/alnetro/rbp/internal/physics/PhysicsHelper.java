package alnetro.rbp.internal.physics;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Vec3i;
import net.minecraft.util.Mth;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.FallingBlock;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.VoxelShape;

import alnetro.rbp.RealisticBlockPhysics;
import alnetro.rbp.internal.config.ModConfiguration;
import alnetro.rbp.internal.entity.RealisticFallingBlockEntity;
import alnetro.rbp.internal.level.RBPLevel;
import alnetro.rbp.internal.physics.task.BlockIntegrityCheckTask;
import alnetro.rbp.internal.util.BlockBoundsExtender;
import alnetro.rbp.internal.util.DirectionConstants;
import alnetro.realisticphysics.internal.level.RPDimensionType;
import alnetro.realisticphysics.internal.level.block.BlockDefinition;
import alnetro.realisticphysics.internal.level.block.RPBlockContext;
import alnetro.realisticphysics.internal.level.chunk.RPChunkAccessor;
import alnetro.realisticphysics.internal.physics.task.PhysicsTask;
import alnetro.realisticphysics.internal.physics.task.TaskPriority;
import alnetro.realisticphysics.internal.util.DirectionHelper;
import alnetro.realisticphysics.internal.util.ExtendedDirection;
import alnetro.realisticphysics.internal.util.LevelUtil;

/**
 * Physics queries for one level. Blocks are read through the RBPLevel wrapper, and collision
 * shapes are taken from the Minecraft level at the same positions.
 */
public class PhysicsHelper {

    private final Level mcLevel;
    private final RBPLevel level;

    /**
     * Shared and immutable, and returned as-is by getBlockCollisionBounds, so callers must never
     * modify the list they get back.
     */
    private static final List<AABB> UNIT_CUBE_BOUNDS = List.of(new AABB(0.0, 0.0, 0.0, 1.0, 1.0, 1.0));
    /**
     * Only the four horizontal directions, so a slide never picks up or down.
     */
    private static final Direction[] SLIDE_DIRECTIONS = new Direction[] { Direction.NORTH, Direction.SOUTH, Direction.EAST, Direction.WEST };


    public PhysicsHelper(Level mcLevel, RBPLevel level) {
        this.mcLevel = mcLevel;
        this.level = level;
    }


    private int getPillarYLimit(BlockPos origin, boolean up, int maxSearch) {
        // The walk keeps x and z fixed, so the origin's chunk holds every position it visits.
        final RPChunkAccessor chunk = level.getChunk(origin);
        final RPDimensionType dimension = level.dimensionType();
        final Direction direction;
        final int limit;
        if (!up) {
            direction = Direction.DOWN;
            limit = dimension.minBuildHeight();
        } else {
            direction = Direction.UP;
            limit = dimension.maxBuildHeight();
        }

        // Runs |originY - limit| + 1 times so the limit itself is tested, at most maxSearch + 1
        // times; for example, origin y 60 with limit 64 tests y 60 through 64.
        final int steps = Math.min(Math.abs(origin.m_123342_() - limit), maxSearch);
        for (int distance = 0; distance <= steps; distance++) {
            final RPBlockContext blockContext = chunk.getBlockContext(origin.m_5484_(direction, distance));

            // Each block must touch its neighbour on the side facing back toward the origin. If
            // even the origin fails, the result lies one block past it on the far side.
            final boolean isPillarBlock = isBlockFaceTouchingNeighbour(blockContext, ExtendedDirection.of(direction).getOpposite());
            if (!isPillarBlock)
                return origin.m_5484_(direction, distance - 1).m_123342_();
        }

        // Reached only when every block up to and including the limit, or maxSearch blocks away,
        // qualifies.
        return origin.m_5484_(direction, steps).m_123342_();
    }

    public final int getPillarMaxY(BlockPos origin) {
        return getPillarYLimit(origin, true, Integer.MAX_VALUE);
    }

    public final int getPillarMaxY(BlockPos origin, int maxSearch) {
        return getPillarYLimit(origin, true, maxSearch);
    }

    public final int getPillarMinY(BlockPos origin) {
        return getPillarYLimit(origin, false, Integer.MAX_VALUE);
    }

    public final int getPillarMinY(BlockPos origin, int maxSearch) {
        return getPillarYLimit(origin, false, maxSearch);
    }


    /**
     * Returns true if the block can be fallen through or does not have a collision box.
     *
     * @param blockContext The block context to test.
     * @return true if the block can be fallen through or has no collision box, otherwise false.
     */
    public boolean isPassableBlock(RPBlockContext blockContext) {
        return FallingBlock.m_53241_(blockContext.blockState()) || blockContext.blockState().m_60812_(mcLevel, blockContext.pos()).m_83281_();
    }

    public boolean isPassableBlock(BlockPos pos) {
        return isPassableBlock(level.getBlockContext(pos));
    }

    /**
     * Returns true if a falling block can fall into the given block.
     * @param blockContext The block context to test.
     * @param ignoreLiquids If true, liquids cannot be fallen into.
     * @return true if the top face of the block can be fallen into, otherwise false.
     */
    public boolean canBlockBeFallenInto(RPBlockContext blockContext, boolean ignoreLiquids) {
        // Liquids are ruled out first, and only when ignoreLiquids is set. A block can otherwise
        // be fallen into if it is passable or its top face stops short of 1.0, such as a bottom
        // slab whose top is at 0.5.
        return (!ignoreLiquids || !blockContext.blockState().m_278721_()) && (
            isPassableBlock(blockContext) || !isBlockFaceAtEdge(blockContext, Direction.UP)
        );
    }

    /**
     * Returns true if a falling block can fall into the given block.
     *
     * @param blockContext The block context to test.
     * @return true if the top face of the block can be fallen into, otherwise false.
     */
    public boolean canBlockBeFallenInto(RPBlockContext blockContext) {
        return canBlockBeFallenInto(blockContext, false);
    }

    /**
     * Returns true if a falling block can fall into the block at the given position.
     *
     * @param pos The block position to test.
     * @param ignoreLiquids If true, liquids cannot be fallen into.
     * @return true if the top face of the block can be fallen into, otherwise false.
     */
    public boolean canBlockBeFallenInto(BlockPos pos, boolean ignoreLiquids) {
        return canBlockBeFallenInto(level.getBlockContext(pos), ignoreLiquids);
    }

    public boolean canBlockBeFallenInto(BlockPos pos) {
        return canBlockBeFallenInto(level.getBlockContext(pos), false);
    }

    /**
     * Box volumes are summed and capped at 1.0 because boxes may overlap and be counted twice. For
     * stairs, 0.5 + 0.25 gives 0.75. A block with no collision boxes gives 0.
     */
    public double getBlockVolume(RPBlockContext blockContext) {
        double total = 0.0;

        for (AABB bound : getBlockCollisionBounds(blockContext)) {
            total += bound.m_82362_() * bound.m_82376_() * bound.m_82385_();
        }

        return Math.min(1.0, total);
    }

    /**
     * Returns true if the face of a block has a collision box that reaches the edge of the block.
     *
     * @param blockContext The block context to test.
     * @param face The face to check.
     * @return true if the collision box on the given face reaches the
     *         edge of the block, otherwise false.
     */
    public boolean isBlockFaceAtEdge(RPBlockContext blockContext, Direction face) {
        final BlockDefinition blockDef = blockContext.blockDefinition();
        final Direction blockDir = getRelativeBlockDirection(blockContext, face);

        // Extended bounds are looked up by block-relative direction, so their settings follow the
        // block's rotation.
        if (blockDef != null && blockDef.physics().extendedCollisionBounds().evaluate(blockDir)) {
            // the extended collision bounds already reach this face
            return true;
        }

        final VoxelShape voxelShape = blockContext.blockState().m_60812_(mcLevel, blockContext.pos()).m_83263_(face);

        if (voxelShape.m_83281_()) {
            // nothing of the shape is on this face
            return false;
        }

        // Exact comparison: a face counts only if the shape reaches exactly 1.0 on a positive face
        // or exactly 0.0 on a negative one, measured on the world axis of the face the shape was
        // taken from.
        if (face.m_122421_().equals(Direction.AxisDirection.POSITIVE)) {
            return voxelShape.m_83215_().m_82374_(face.m_122434_()) == 1.0;
        }

        return voxelShape.m_83215_().m_82340_(face.m_122434_()) == 0.0;
    }

    /**
     * Vertical faces are returned unchanged. Horizontal faces are rotated by the block's
     * orientation, and blocks without one are treated as facing north.
     */
    private static Direction getRelativeBlockDirection(RPBlockContext blockContext, Direction face) {
        Direction relative = face;

        if (face.m_122434_().m_122479_()) { // if horizontal
            final Direction blockDir = LevelUtil.getBlockOrientationOrDefault(blockContext.blockState(), Direction.NORTH);
            relative = DirectionHelper.getRelativeDirection(blockDir, face);
        }

        return relative;
    }


    public List<AABB> getBlockCollisionBounds(RPBlockContext blockContext) {
        final BlockDefinition blockDef = blockContext.blockDefinition();

        if (blockDef != null && blockDef.physics().extendedCollisionBounds().isFullUnitCube()) {
            return UNIT_CUBE_BOUNDS;
        }

        final List<AABB> aabbs = blockContext.blockState().m_60812_(mcLevel, blockContext.pos()).m_83299_();

        if (blockDef != null) {
            // we need to adjust our bounds based on the extended collision bounds

            final Direction vRelative = getRelativeBlockDirection(blockContext, Direction.DOWN);
            // Vertical faces never rotate, so vRelative is always DOWN; only hRelative carries the
            // block's horizontal turn.
            final Direction hRelative = getRelativeBlockDirection(blockContext, Direction.NORTH);
            return BlockBoundsExtender.extendBounds(aabbs, vRelative, hRelative,
                blockDef.physics().extendedCollisionBounds().up(),
                blockDef.physics().extendedCollisionBounds().down(),
                blockDef.physics().extendedCollisionBounds().north(),
                blockDef.physics().extendedCollisionBounds().east(),
                blockDef.physics().extendedCollisionBounds().south(),
                blockDef.physics().extendedCollisionBounds().west()
            );
        }

        return aabbs;
    }


    /**
     * Returns true if the face of a block is adjacent to any surface of the block.
     * This ignores diagonals.
     *
     * @param blockContext The block context to test.
     * @param face The direction of the face to check for a neighbour.
     * @return true if the face of the block touches the surface of another block.
     */
    public boolean isBlockFaceTouchingNeighbour(RPBlockContext blockContext, ExtendedDirection face) {
        return isBlockFaceTouchingNeighbour(blockContext, face, false, false);
    }

    public boolean isBlockFaceTouchingNeighbour(RPBlockContext blockContext, ExtendedDirection face, boolean allowDiagonal) {
        return isBlockFaceTouchingNeighbour(blockContext, face, allowDiagonal, false);
    }

    /**
     * Returns true if the face of a block is adjacent to any surface of a block such that they touch the edges of that surface.
     *
     * @param blockContext The block context to test.
     * @param face The direction of the face to check for a neighbour.
     * @return true if the face of the block touches the surface of another block.
     */
    public boolean isBlockFaceTouchingNeighbour(RPBlockContext blockContext, ExtendedDirection face, boolean allowDiagonal, boolean allowLiquids) {
        final BlockDefinition blockDef = blockContext.blockDefinition();
        final BlockPos nPos = blockContext.pos().m_121955_(face.getNormal());
        final RPBlockContext nBlockContext = level.getBlockContext(nPos);

        // With allowLiquids, a liquid on either side counts as touching before any shape test,
        // even when it has no collision boxes.
        if (allowLiquids && (blockContext.blockState().m_278721_() || nBlockContext.blockState().m_278721_())) {
            return true;
        }

        final List<AABB> collisionBounds = getBlockCollisionBounds(blockContext);
        final List<AABB> nCollisionBounds = getBlockCollisionBounds(level.getBlockContext(nPos));

        // Minecraft's AABB intersection is strict, so faces that only meet would not intersect.
        // Inflating by 0.02 makes them count, and it also accepts gaps smaller than 0.02.
        double margin = 0.02;

        // diagonals only count if allowed and the block has its own physics definition
        if (blockDef == null || !allowDiagonal) {
            if (face.getAxis().isDiagonal()) {
                return false;
            }
        }

        final Vec3i normal = face.getNormal();

        for (AABB bounds : collisionBounds) {
            bounds = bounds.m_82400_(margin);

            for (AABB nBounds : nCollisionBounds) {
                // Shifting the neighbour's boxes by the normal puts them in this block's
                // coordinates; for example, a neighbour above spanning 0 to 1 becomes 1 to 2.
                nBounds = nBounds.m_82386_(normal.m_123341_(), normal.m_123342_(), normal.m_123343_());

                if (bounds.m_82381_(nBounds)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Rolls the configured chance for a broken block to drop as an item.
     */
    public boolean shouldBrokenBlockDropResources(BlockPos pos) {
        final ModConfiguration modConfig = RealisticBlockPhysics.configManager().getConfig();

        // Math.random is in [0, 1), so a chance of 0 never drops and 1 or more always does; 0.25
        // drops about one time in four.
        return Math.random() < modConfig.main().physics().brokenBlockItemDropChance();
    }


    /**
     * Schedules checks on the neighbouring blocks in 26 directions, prioritizing adjacent blocks.
     *
     * @param origin The position whose neighbours are checked.
     */
    public void scheduleBlockNeighbourFallChecks(BlockPos origin, TaskPriority priority, int integrityDistance) {
        final ModConfiguration modConfig = RealisticBlockPhysics.configManager().getConfig();
        final boolean integrityChecksEnabled = modConfig.main().performance().detailedIntegrityScans();
        boolean integrityCheck = false;

        if (integrityChecksEnabled) {
            integrityCheck = integrityDistance > 0 && LevelUtil.isAnyPlayerWithinChessboardDistance(level, origin, 8);
        }

        // The detailed task needs the config switch, a positive integrityDistance and a player
        // within chessboard distance 8. It goes only to the block above and skips the diagonal
        // filter.
        if (integrityCheck) {
            final RPBlockContext upContext = level.getBlockContext(origin.m_7494_());

            // with a player nearby, the block above gets a detailed integrity check
            scheduleFallCheck(upContext, priority, () -> {
                return new BlockIntegrityCheckTask(level, upContext.pos(), true);
            });
        } else {
            scheduleFallCheck(origin, ExtendedDirection.UP, priority);
        }

        // Adjacent directions run first, and their results gate the diagonals below. Up and down
        // results are not kept and gate nothing.
        final boolean west = scheduleFallCheck(origin, ExtendedDirection.WEST, priority);
        final boolean east = scheduleFallCheck(origin, ExtendedDirection.EAST, priority);

        final boolean north = scheduleFallCheck(origin, ExtendedDirection.NORTH, priority);
        final boolean south = scheduleFallCheck(origin, ExtendedDirection.SOUTH, priority);

        scheduleFallCheck(origin, ExtendedDirection.DOWN, priority);

        // A horizontal diagonal is tried only if neither face neighbour beside it was queued. Each
        // try also needs the cell under it to be fallen into.
        final boolean northEast = !north && !east && scheduleFallCheck(origin, ExtendedDirection.NORTH_EAST, priority);
        final boolean southEast = !east && !south && scheduleFallCheck(origin, ExtendedDirection.SOUTH_EAST, priority);
        final boolean southWest = !south && !west && scheduleFallCheck(origin, ExtendedDirection.SOUTH_WEST, priority);
        final boolean northWest = !west && !north && scheduleFallCheck(origin, ExtendedDirection.NORTH_WEST, priority);

        // An upper edge is tried only if the horizontal neighbour in that direction and both
        // horizontal diagonals next to it were not queued.
        final boolean upNorth = !north && !northWest && !northEast && scheduleFallCheck(origin, ExtendedDirection.UP_NORTH, priority);
        final boolean upEast = !east && !northEast && !southEast && scheduleFallCheck(origin, ExtendedDirection.UP_EAST, priority);
        final boolean upSouth = !south && !southEast && !southWest && scheduleFallCheck(origin, ExtendedDirection.UP_SOUTH, priority);
        final boolean upWest = !west && !southWest && !northWest && scheduleFallCheck(origin, ExtendedDirection.UP_WEST, priority);

        // A corner is tried only if none of the three diagonals bordering it was queued. Together
        // the sweep covers 6 + 4 + 8 + 8 = 26 positions.
        if (!northEast && !upNorth && !upEast) scheduleFallCheck(origin, ExtendedDirection.UP_NORTH_EAST, priority);
        if (!southEast && !upEast && !upSouth) scheduleFallCheck(origin, ExtendedDirection.UP_SOUTH_EAST, priority);
        if (!southWest && !upSouth && !upWest) scheduleFallCheck(origin, ExtendedDirection.UP_SOUTH_WEST, priority);
        if (!northWest && !upWest && !upNorth) scheduleFallCheck(origin, ExtendedDirection.UP_NORTH_WEST, priority);

        // Lower edges use the same gating as the upper edges.
        final boolean downNorth = !north && !northWest && !northEast && scheduleFallCheck(origin, ExtendedDirection.DOWN_NORTH, priority);
        final boolean downEast = !east && !northEast && !southEast && scheduleFallCheck(origin, ExtendedDirection.DOWN_EAST, priority);
        final boolean downSouth = !south && !southEast && !southWest && scheduleFallCheck(origin, ExtendedDirection.DOWN_SOUTH, priority);
        final boolean downWest = !west && !southWest && !northWest && scheduleFallCheck(origin, ExtendedDirection.DOWN_WEST, priority);

        if (!northEast && !downNorth && !downEast) scheduleFallCheck(origin, ExtendedDirection.DOWN_NORTH_EAST, priority);
        if (!southEast && !downEast && !downSouth) scheduleFallCheck(origin, ExtendedDirection.DOWN_SOUTH_EAST, priority);
        if (!southWest && !downSouth && !downWest) scheduleFallCheck(origin, ExtendedDirection.DOWN_SOUTH_WEST, priority);
        if (!northWest && !downWest && !downNorth) scheduleFallCheck(origin, ExtendedDirection.DOWN_NORTH_WEST, priority);
    }

    /**
     * Returns true only when a task was queued. The supplier runs after every check passes, so no
     * task is built for a skipped position.
     */
    private boolean scheduleFallCheck(RPBlockContext blockContext, TaskPriority taskPriority, Supplier<PhysicsTask> supplier) {
        if (blockContext.blockDefinition() == null || level.blockOperationScheduler().isAnyOperationScheduled(blockContext.pos())) {
            // no physics definition, or an operation is already scheduled here
            return false;
        }

        // Positions in a chunk the level reports as absent never get a task.
        if (!level.chunkExists(new ChunkPos(blockContext.pos()))) {
            return false;
        }

        level.taskManager().addTask(supplier.get(), taskPriority);

        return true;
    }

    private boolean scheduleFallCheck(BlockPos origin, ExtendedDirection dir, TaskPriority taskPriority) {
        final RPBlockContext blockContext = level.getBlockContext(origin.m_121955_(dir.getNormal()));

        if (dir.getAxis().isDiagonal() && !canBlockBeFallenInto(blockContext.pos().m_7495_())) {
            // diagonal neighbours are only checked if the block below them can be fallen into
            return false;
        }

        return scheduleFallCheck(blockContext, taskPriority, () -> {
            return new BlockIntegrityCheckTask(level, blockContext.pos(), false);
        });
    }

    /**
     * Determines if a block with basic physics is held in place by adjacent stable blocks.
     * @param blockContext The block context to test.
     */
    public boolean isBlockEncased(RPBlockContext blockContext) {
        return isBlockEncased(blockContext, ExtendedDirection.ADJACENT_VALUES, false);
    }

    public boolean isBlockEncased(RPBlockContext blockContext, boolean allowLiquids) {
        return isBlockEncased(blockContext, ExtendedDirection.ADJACENT_VALUES, allowLiquids);
    }

    public boolean isBlockEncased(RPBlockContext blockContext, ExtendedDirection[] directions) {
        return isBlockEncased(blockContext, directions, false);
    }

    /**
     * Determines if a block with basic physics is held in place by an adjacent solid blocks.
     * @param directions The directions to check.
     * @param allowLiquids If liquid neighbours count as encasing.
     */
    public boolean isBlockEncased(RPBlockContext blockContext, ExtendedDirection[] directions, boolean allowLiquids) {
        // Stops at the first neighbour that is unstable or can be fallen into. An empty direction
        // array gives true.
        for (ExtendedDirection dir : directions) {
            final BlockPos nPos = blockContext.pos().m_121955_(dir.getNormal());

            // allowLiquids is passed as ignoreLiquids, so when it is set a liquid neighbour cannot
            // be fallen into and counts as encasing.
            if (level.blockStabilityManager().isBlockUnstable(nPos) || this.canBlockBeFallenInto(nPos, allowLiquids)) {
                return false;
            }
        }

        return true;
    }

    public int countEncasingBlocks(BlockPos pos, ExtendedDirection[] directions) {
        return countEncasingBlocks(level.getBlockContext(pos), directions, false);
    }

    public int countEncasingBlocks(RPBlockContext blockContext, ExtendedDirection[] directions) {
        return countEncasingBlocks(blockContext, directions, false);
    }

    /**
     * Counts neighbours that cannot be fallen into, from 0 to directions.length. Unlike
     * isBlockEncased, it does not consult block stability.
     */
    public int countEncasingBlocks(RPBlockContext blockContext, ExtendedDirection[] directions, boolean allowLiquids) {
        int count = 0;

        for (ExtendedDirection dir : directions) {
            if (!canBlockBeFallenInto(blockContext.pos().m_121955_(dir.getNormal()), allowLiquids)) {
                count++;
            }
        }

        return count;
    }


    @Nullable
    public Direction getRandomBlockSlideDirection(BlockPos pos, double baseChance) {
        return getRandomBlockSlideDirection(pos, baseChance, true);
    }


    /**
     * Determines a random direction a block could slide in.
     * @param pos The position with the block.
     * @param baseChance The chance that a direction is looked for at all.
     * @param requireDrop If the block below the slide target must be able to be fallen into.
     * @return A random horizontal direction that the block can slide in, or null.
     */
    @Nullable
    public Direction getRandomBlockSlideDirection(BlockPos pos, double baseChance, boolean requireDrop) {
        // A baseChance of 1 or more always goes on to search; 0.3 goes on about three times in
        // ten.
        if (Math.random() > baseChance) {
            return null;
        }

        final List<Direction> potentialResults = new ArrayList<>();

        for (Direction dir : SLIDE_DIRECTIONS) {
            // The side cell must be passable. With requireDrop, the cell below it must also be
            // fallen into, so the block only slides where it would then drop.
            if (isPassableBlock(pos.m_121945_(dir)) && (!requireDrop || canBlockBeFallenInto(pos.m_121945_(dir).m_7495_()))) {
                potentialResults.add(dir);
            }
        }

        if (potentialResults.size() == 0) {
            return null;
        }

        // Uniform pick among the candidates, using the level's random source.
        return potentialResults.get(level.getRandom().m_188503_(potentialResults.size()));
    }


    public boolean isBlockSupportedByLiquid(RPBlockContext blockContext) {
        if (!blockContext.hasBlockDefinition())
            return false;

        final BlockDefinition blockDef = blockContext.blockDefinition();
        final RPBlockContext upContext = level.getBlockContext(blockContext.pos().m_7494_());
        final RPBlockContext downContext = level.getBlockContext(blockContext.pos().m_7495_());

        // All three conditions must hold, so a block with liquid above it is not supported.
        return blockDef.physics().floatsOnLiquid() && !upContext.blockState().m_278721_() && downContext.blockState().m_278721_();
    }

    /**
     * The block must have a definition. A neighbour counts just by having one, whatever its shape.
     * For example, strength 2.5 with two such neighbours gives 2.5 × 3 = 7.5, truncated to 7.
     */
    public int getBlockSupportStrength(RPBlockContext blockContext) {
        final double strength = blockContext.blockDefinition().physics().supportStrength();
        double count = 1; // the block itself counts once

        for (ExtendedDirection dir : DirectionConstants.HORIZONTAL_ADJACENT) {
            BlockPos nPos = blockContext.pos().m_121955_(dir.getNormal());
            RPBlockContext nBlockContext = level.getBlockContext(nPos);

            if (nBlockContext.hasBlockDefinition()) {
                count++;
            }
        }

        return (int) (strength * count);
    }


    /**
     * Calculates the impact force as the kinetic energy of an object
     * divided by the given hardness.
     */
    public double calculateImpactForce(double mass, double velocity, double hardness) {
        // Velocity is squared, so its sign is irrelevant. Mass 2, velocity 10 and hardness 0.5
        // give 0.5 × 2 × 100 / 0.5 = 200. Hardness must be nonzero.
        return (0.5 * mass * (velocity * velocity)) / hardness;
    }


    public double calculateFallingBlockImpactForce(RealisticFallingBlockEntity entity, BlockPos target) {
        final double mass = entity.blockDefinition().physics().mass();
        // Motion per tick times 20 ticks per second gives blocks per second. Falling motion is
        // negative, and squaring cancels that.
        final double velocity = entity.m_20184_().f_82480_ * 20.0;
        final RPBlockContext collidingWith = level.getBlockContext(target);
        final BlockDefinition collidingBlockDef = collidingWith.blockDefinition();

        // Passable targets take no impact at all.
        if (isPassableBlock(target)) {
            return 0.0;
        }

        final double sourceHardness = entity.blockDefinition().physics().hardness();
        // A target without a definition uses 0.985 as its hardness.
        final double targetHardness = collidingBlockDef != null ? collidingBlockDef.physics().hardness() : 0.985;

        // clamped to the range 0.015 to 0.985
        final double hardness = Mth.m_14008_(
                1.0 - sourceHardness + (1.0 - targetHardness),
                0.015, 0.985);
        // Harder pairs give a smaller divisor and so a larger force. Source 0.5 with target 0.985
        // gives 0.515; two blocks of hardness 1.0 give 0, which is raised to 0.015.
        return calculateImpactForce(mass, velocity, hardness);
    }

}
