/*
 * Scans one 16x16x16 section of a chunk layer by layer. Each block with an analysis-enabled
 * definition and no neighbour under its down face is passed to the physics engine's behaviour. The
 * section is then marked as analysed in the level's chunk data. Tasks are identified only by chunk
 * position and section index, so two tasks for the same section compare equal whatever level or
 * accessor they hold. preValidate always passes, because missing chunks and out-of-range altitudes
 * are filtered inside run.
 */
package alnetro.rbp.internal.physics.task;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

import alnetro.rbp.internal.level.RBPLevel;
import alnetro.rbp.internal.level.block.RBPBlockDefinition;
import alnetro.rbp.internal.level.chunk.ChunkAnalysisStatus;
import alnetro.realisticphysics.internal.level.block.RPBlockContext;
import alnetro.realisticphysics.internal.level.chunk.RPChunkAccessor;
import alnetro.realisticphysics.internal.physics.PhysicsCategory;
import alnetro.realisticphysics.internal.physics.task.PhysicsTask;
import alnetro.realisticphysics.internal.util.ExtendedDirection;

// Traverses through the passed section and runs block analysis on blocks whose down face isn't touching a neighbour.
public class AnalyseChunkTask implements PhysicsTask {

    private final RBPLevel level;
    private final RPChunkAccessor chunk;
    private final int section;

    public AnalyseChunkTask(RBPLevel level, RPChunkAccessor chunk, int section) {
        this.level = level;
        this.chunk = chunk;
        this.section = section;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal tasks always share a hash
        // code; the level is in neither.
        return new HashCodeBuilder(17, 31)
                .append(this.section)
                .append(this.chunk.pos())
                .toHashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AnalyseChunkTask)) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        AnalyseChunkTask task = (AnalyseChunkTask) obj;
        return new EqualsBuilder()
                .append(this.section, task.section)
                .append(this.chunk.pos(), task.chunk.pos())
                .isEquals();
    }

    public PhysicsCategory getCategory() {
        return PhysicsCategory.BLOCK;
    }

    public ChunkPos chunkPos() {
        return this.chunk.pos();
    }

    public int chunkSection() {
        return this.section;
    }

    public boolean preValidate() {
        return true;
    }

    public void run() {
        // Get chunk position and section Y boundaries
        final ChunkPos chunkPos = this.chunk.pos();
        // Section Y is in section units, and shifting left by 4 multiplies by 16 to get the bottom
        // layer; for example, section Y -4 gives layers -64 to -49.
        final int startY = this.chunk.getSectionYFromSectionIndex(this.section) << 4;
        final int endY = startY + 15;
        // Position boundaries
        int startX = chunkPos.f_45578_ << 4;
        int endX = startX + 15;
        int startZ = chunkPos.f_45579_ << 4;
        int endZ = startZ + 15;
        int incZ = 1;   // Z step; widened after a block with analysis enabled
        // Get altitude
        int maxAltitude = this.level.physics().settings().chunkAnalysis().maxAltitude();
        int minAltitude = this.level.physics().settings().chunkAnalysis().minAltitude();

        for (int y = startY; y <= endY; y++) {
            // Ignore missing chunks and filtered altitudes
            if (!this.level.chunkExists(chunkPos) || y < minAltitude || y > maxAltitude) {
                continue;
            }
            for (int x = startX; x <= endX; x++) {
                for (int z = startZ; z <= endZ; z += incZ) {
                    BlockPos pos = new BlockPos(x, y, z);
                    RPBlockContext context = this.chunk.getBlockContext(pos);
                    RBPBlockDefinition blockDef = (RBPBlockDefinition) context.blockDefinition();

                    // Block has no definition or analysis is disabled. Move on
                    if (blockDef == null || !blockDef.chunkAnalysis().enabled()) {
                        // Every visited block sets incZ, so the step taken after a position
                        // depends only on the block there, not on earlier rows.
                        incZ = 1;
                        continue;
                    }
                    // After an enabled block the next two Z positions are not visited; an enabled
                    // block at z 0 makes the loop jump to z 3, and one at the last Z ends the row.
                    incZ = 3;

                    // Only analyse blocks whose down face isn't touching a neighbour,
                    // so blocks resting on something aren't flagged.
                    if (!this.level.physicsHelper().isBlockFaceTouchingNeighbour(context, ExtendedDirection.DOWN)) {
                        this.level.physics().physicsEngine().getBehaviour().onBlockAnalysis(this.level, context);
                    }
                }
            }
        }

        // Reached once all 16 layers have been visited or skipped; it looks up the chunk data by
        // the same position and section index that equals uses.
        this.level.chunkDataManager().get(this.chunk.pos()).getSectionData(this.section).setAnalysisStatus(ChunkAnalysisStatus.ANALYSED);
    }
}
