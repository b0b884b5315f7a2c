/*
 * Builds the block definition catalog for one level from the mod configuration. create reads the
 * level's id and the current config, then selects a world config. It merges global and world block
 * definitions by name, drops blacklisted names and maps each resolved block state to its
 * definition name. If the world names a default block definition, every remaining registered block
 * state that is not excluded is then mapped to it. The catalog pairs definitions by name with that
 * state-to-name map.
 */
package alnetro.rbp.internal.level.block;

import com.mojang.logging.LogUtils;

import java.util.HashMap;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

import org.slf4j.Logger;

import alnetro.rbp.RealisticBlockPhysics;
import alnetro.rbp.internal.config.BlockDefinitionConfig;
import alnetro.rbp.internal.config.ModConfiguration;
import alnetro.rbp.internal.config.WorldDefinitionConfig;
import alnetro.realisticphysics.internal.level.block.BlockDefinition;
import alnetro.realisticphysics.internal.level.block.BlockDefinitionCatalog;
import alnetro.realisticphysics.internal.level.block.BlockDefinitionCatalogFactory;
import alnetro.realisticphysics.internal.util.BlockResolver;

public class RBPBlockDefinitionCatalogFactory implements BlockDefinitionCatalogFactory
{

	// Definitions
	
	private static final Logger LOGGER = LogUtils.getLogger();
	

	// Methods
	
	@Override
	public BlockDefinitionCatalog create(Level level)
	{
		// The configuration is fetched from the config manager on every call, so each catalog
		// reflects the configuration at that moment.
		ResourceLocation dimensionId = level.m_220362_().m_135782_();
		ModConfiguration modConfig = RealisticBlockPhysics.configManager().getConfig();
		
		return this.constructBlockDefinitions(modConfig, dimensionId);
	}


	private BlockDefinitionCatalog constructBlockDefinitions(ModConfiguration modConfig, ResourceLocation dimensionId)
	{
		LOGGER.info("Constructing block definition catalog for dimension '" + dimensionId + "'.");
		
		// Only the first world config listing this dimension is used; set order decides if several
		// match. An unlisted dimension gets the default world definition.
		Optional<WorldDefinitionConfig.Model> worldConfig = modConfig.worldBlockDefinitions().keySet().stream()
				.filter(w -> w.dimensionIds().contains(dimensionId.toString()))
				.findFirst()
				.or(() -> modConfig.worldBlockDefinitions().keySet().stream()
						.filter(w -> modConfig.main().defaults().hasDefaultWorldDefinition()
								&& w.worldDefinition().name().equals(modConfig.main().defaults().defaultWorldDefinition()))
						.findFirst());

		// A dimension with no world config and no default gets the empty catalog.
		if (worldConfig.isEmpty()) 
		{
			return BlockDefinitionCatalog.EMPTY;
		}
		
		// World entries go in after global ones, so a world definition replaces a global
		// definition of the same name.
		HashMap<String, BlockDefinitionConfig.Model> blockDefinitions = new HashMap<>();
		
		for (BlockDefinitionConfig.Model config : modConfig.globalBlockDefinitions()) 
		{
			blockDefinitions.put(config.blockDefinition().getName(), config);
		}
		// The key came from this map's own key set, so the lookup finds its list.
		for (BlockDefinitionConfig.Model config : modConfig.worldBlockDefinitions().get(worldConfig.get())) 
		{
			blockDefinitions.put(config.blockDefinition().getName(), config);
		}
	
		// Global and world names are collected, so a default definition named in either set
		// passes the check below.
		Set<String> blockDefinitionNames = blockDefinitions.keySet();
		
		return this.constructBlockDefinitions(worldConfig.get(), blockDefinitions, blockDefinitionNames);
	}

	/**
	 * Builds the name-to-definition map and the state-to-name map that the catalog is made from.
	 */
	private BlockDefinitionCatalog constructBlockDefinitions(
			WorldDefinitionConfig.Model worldConfig,
			HashMap<String, BlockDefinitionConfig.Model> blocks, 
			Set<String> blockDefinitionNames
	) 
	{
		HashMap<String, BlockDefinition> blockDefinitions = new HashMap<>();
		HashMap<BlockState, String> blockMap = new HashMap<>();
		
		for (BlockDefinitionConfig.Model blockConfig : blocks.values()) 
		{
			// The blacklist matches definition names; a skipped definition adds neither its entry
			// nor any state mappings.
			if (worldConfig.worldDefinition().blockDefinitionBlacklist().contains(blockConfig.blockDefinition().getName())) 
			{
				continue;
			}
			BlockDefinition blockDefinition = blockConfig.blockDefinition();
			Set<BlockState> states = BlockResolver.resolveStates(blockConfig.blocks());
			
			blockDefinitions.put(blockDefinition.getName(), blockDefinition);
			
			for (BlockState blockState : states) 
			{
				// If two definitions resolve to the same state, the one visited later wins, and
				// HashMap value order decides which one that is.
				blockMap.put(blockState, blockDefinition.getName());
			}
		}
		
		// Runs after all configured mappings, so defaults only fill states that no definition
		// claimed.
		this.applyDefaultBlocks(worldConfig, blockMap, blockDefinitionNames);
		
		return new BlockDefinitionCatalog(blockDefinitions, blockMap);
	}
	
	private void applyDefaultBlocks(WorldDefinitionConfig.Model worldConfig, HashMap<BlockState, String> blockMap, Set<String> blockDefinitionNames) 
	{
		if (!worldConfig.worldDefinition().defaults().hasDefaultBlockDefinition())
		{
			return;
		}
		
		String defaultDefinition = worldConfig.worldDefinition().defaults().defaultBlockDefinition();
		// Blacklisted block ids are removed from the registry keys before the scan, so none of
		// their states get the default.
		Set<ResourceLocation> resourceBlacklist = BlockResolver.resolveLocations(worldConfig.worldDefinition().defaults().defaultBlocksBlacklist());
		Set<ResourceLocation> registeredBlocks = ForgeRegistries.BLOCKS.getKeys().stream()
				.filter(k -> !resourceBlacklist.contains(k))
				.collect(Collectors.toSet());
		
		// The names were collected before the blacklist was applied, so a blacklisted name still
		// passes this check. An unknown name throws, and create fails with that exception.
		if (!blockDefinitionNames.contains(defaultDefinition)) 
		{
			throw new IllegalStateException("The configured default block definition '" + 
					defaultDefinition + "' for the world definition '" + worldConfig.worldDefinition().name() +
					"' does not exist.");
		}
		
		for (ResourceLocation location : registeredBlocks) 
		{
			// Keys come from the same registry, and the assert checks for a block only when
			// assertions are enabled.
			Block block = ForgeRegistries.BLOCKS.getValue(location);
			assert block != null;
			
			for (BlockState blockState : block.m_49965_().m_61056_()) 
			{
				// Skip states that already have a definition, air, bushes
				// and states rejected by the two block state checks.
				if (!blockMap.containsKey(blockState) && 
						!blockState.m_60734_().equals(Blocks.f_50016_) && 
						!blockState.m_278721_() && 
						!blockState.m_247087_() &&
						!(block instanceof BushBlock)) 
				{
					// For example, a block with four unclaimed states adds four entries, all
					// naming the default definition.
					blockMap.put(blockState, defaultDefinition);
				}
			}
		}
	}
}
