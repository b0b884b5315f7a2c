/*
 * Wraps a LevelPhysics, forwarding gravity, both definition catalogs and both weight calculations
 * to it unchanged. It adds a physics engine and a world definition, both fixed at construction.
 */
package alnetro.rbp.internal.level;

import alnetro.rbp.internal.physics.engine.PhysicsEngine;
import alnetro.realisticphysics.internal.level.LevelPhysics;
import alnetro.realisticphysics.internal.level.block.BlockDefinitionCatalog;
import alnetro.realisticphysics.internal.level.block.RPBlockContext;
import alnetro.realisticphysics.internal.level.fluid.FluidDefinitionCatalog;

/**
 * A {@link LevelPhysics} wrapper that adds the physics engine and world definition of a level.
 */
public class RBPLevelPhysics implements LevelPhysics
{

	// Fields
	
	private final LevelPhysics impl;
	/**
	 * Returned as is by physicsEngine() and never replaced after construction.
	 */
	private final PhysicsEngine physicsEngine;
	/**
	 * Holds the constructor's worldDef argument; settings() returns this world definition as
	 * given.
	 */
	private final RBPWorldDefinition settings;
	
	
	// Constructors

	public RBPLevelPhysics(LevelPhysics impl, PhysicsEngine physicsEngine, RBPWorldDefinition worldDef)
	{
		this.impl = impl;
		this.physicsEngine = physicsEngine;
		this.settings = worldDef;
	}
	
	
	// Methods
	
	@Override
	public double gravity()
	{
		return this.impl.gravity();
	}

	@Override
	public BlockDefinitionCatalog blockDefinitions()
	{
		return this.impl.blockDefinitions();
	}

	@Override
	public FluidDefinitionCatalog fluidDefinitions()
	{
		return this.impl.fluidDefinitions();
	}

	/**
	 * Weights come entirely from the wrapped physics; this class applies no adjustment of its own.
	 */
	@Override
	public double getBlockWeight(RPBlockContext rpBlockContext)
	{
		return this.impl.getBlockWeight(rpBlockContext);
	}

	@Override
	public double getWeight(double mass)
	{
		return this.impl.getWeight(mass);
	}
	
	public PhysicsEngine physicsEngine()
	{
		return this.physicsEngine;
	}
	
	public RBPWorldDefinition settings()
	{
		return this.settings;
	}


}
