/*
 * Connects one Minecraft level to the block physics code. Once started it receives Forge events
 * and ignores any from other levels. It passes placement, breaking, neighbour updates, right-click
 * interaction and explosions to the physics engine's current behaviour. At the end of each of its
 * own level's ticks it advances chunk analysis, stability cleanup and the block operation
 * scheduler, all on the same RBPLevel.
 */
package alnetro.rbp.internal.physics;

import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.level.ExplosionEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import alnetro.rbp.internal.level.RBPLevel;
import alnetro.rbp.internal.level.chunk.RBPChunkData;
import alnetro.rbp.internal.physics.engine.PhysicsEngineBehaviour;
import alnetro.realisticphysics.internal.event.ChunkTasksClearedEvent;
import alnetro.realisticphysics.internal.level.RPLevelAccessor;
import alnetro.realisticphysics.internal.level.block.BlockDefinition;
import alnetro.realisticphysics.internal.level.block.RPBlockContext;
import alnetro.realisticphysics.internal.level.chunk.RPChunk;
import alnetro.realisticphysics.internal.physics.PhysicsHandler;

public class BlockPhysicsHandler implements PhysicsHandler {

    private final Level mcLevel;
    private final RBPLevel level;
    private final ChunkAnalyser chunkAnalyser;

    public BlockPhysicsHandler(Level mcLevel, RBPLevel level) {
        this.mcLevel = mcLevel;
        this.level = level;
        // The analyser shares this RBPLevel, so the chunk data that onChunkLoad creates is what it
        // later checks for required analysis.
        this.chunkAnalyser = new ChunkAnalyser(this.level);
    }

    public void start() {
        MinecraftForge.EVENT_BUS.register(this);
    }

    /**
     * Unregistering stops every callback, ticks included, so analysis and scheduling stop
     * advancing for this level.
     */
    public void shutdown() {
        MinecraftForge.EVENT_BUS.unregister(this);
    }

    @SubscribeEvent
    public void onLevelTick(TickEvent.LevelTickEvent event) {
        // Every level's tick reaches this handler, at its start and at its end, so only the end of
        // its own level's tick advances analysis, stability cleanup and the operation scheduler.
        if (event.phase != TickEvent.Phase.END || !event.level.equals(mcLevel)) return;

        // The analyser does no analysis inline; it only queues AnalyseChunkTask work with the
        // level's task manager.
        this.chunkAnalyser.tick();
        this.level.blockStabilityManager().tick();
        this.level.blockOperationScheduler().tick();
    }

    @SubscribeEvent
    public void onBlockPlaced(BlockEvent.EntityPlaceEvent event) {
        if (!event.getLevel().equals(this.mcLevel)) return;

        // Invoke the behaviour callback
        BlockDefinition blockDef = level.physics().blockDefinitions().get(event.getState());
        // The context comes from the state carried by the event, with its definition looked up
        // from that state, not from what the level holds at the position.
        RPBlockContext blockContext = new RPBlockContext(event.getPos(), event.getState(), blockDef);
        PhysicsEngineBehaviour behaviour = level.physics().physicsEngine().getBehaviour();
        behaviour.onBlockPlaced(level, blockContext, event.getEntity());
    }

    @SubscribeEvent
    public void onBlockBreak(BlockEvent.BreakEvent event) {
        if (!event.getLevel().equals(this.mcLevel)) return;

        // Invoke the behaviour callback
        BlockDefinition blockDef = level.physics().blockDefinitions().get(event.getState());
        // Built the same way as for placement, using the state being broken, and the breaking
        // player is passed on.
        RPBlockContext blockContext = new RPBlockContext(event.getPos(), event.getState(), blockDef);
        PhysicsEngineBehaviour behaviour = level.physics().physicsEngine().getBehaviour();
        behaviour.onBlockBreak(level, blockContext, event.getPlayer());
    }

    @SubscribeEvent
    public void onExplosionDetonate(ExplosionEvent.Detonate event) {
        if (!event.getLevel().equals(this.mcLevel)) return;

        // Invoke the behaviour callback
        PhysicsEngineBehaviour behaviour = level.physics().physicsEngine().getBehaviour();
        // No block context is built for an explosion; the behaviour gets the whole explosion.
        behaviour.onExplosionDetonate(level, event.getExplosion());
    }

    @SubscribeEvent
    public void onBlockInteract(PlayerInteractEvent.RightClickBlock event) {
        if (!event.getLevel().equals(this.mcLevel)) return;

        // Invoke the behaviour callback
        RPBlockContext blockContext = level.getBlockContext(event.getPos());
        // Unlike the other block callbacks, the context is read from the level at the clicked
        // position, not built from an event state.
        PhysicsEngineBehaviour behaviour = level.physics().physicsEngine().getBehaviour();
        behaviour.onBlockInteract(level, blockContext, event.getEntity());
    }

    @SubscribeEvent
    public void onBlockNeighbourNotify(BlockEvent.NeighborNotifyEvent event) {
        if (!event.getLevel().equals(this.mcLevel)) return;

        // Invoke the behaviour callback
        BlockDefinition blockDef = level.physics().blockDefinitions().get(event.getState());
        RPBlockContext blockContext = new RPBlockContext(event.getPos(), event.getState(), blockDef);
        PhysicsEngineBehaviour behaviour = level.physics().physicsEngine().getBehaviour();
        behaviour.onBlockNeighbourNotify(this.level, blockContext);
    }

    @SubscribeEvent
    public void onChunkTasksCleared(ChunkTasksClearedEvent event) {
        // resetChunk re-flags the chunk only when chunk data exists for it; the scheduler then
        // drops that chunk's operations.
        this.chunkAnalyser.resetChunk(event.getChunkPos());
        this.level.blockOperationScheduler().clear(event.getChunkPos());
    }

    public void onChunkLoad(RPChunk rpChunk) {
        // Flagging the new data lets ChunkAnalyser.tick pick the chunk up once a player is within
        // range.
        RBPChunkData chunkData = this.level.chunkDataManager().create(rpChunk);
        chunkData.setAnalysisRequired();
    }

    public void onChunkUnload(RPChunk rpChunk) {

    }

    @Override
    public RPLevelAccessor getLevel() {
        return this.level;
    }
}
