/*
 * Builds the mod's configuration from files under a fixed relative directory tree and exposes it
 * as one ModConfiguration. A call to load runs four steps in a fixed order. It creates the
 * directories, then builds config objects: defaults when a directory was just created, or one
 * object per existing file. It then loads those objects, reads each world definition's own
 * block-definition subdirectory, and checks the named default world definition. The lists of
 * config objects are instance state that each load clears and refills. Until a load completes,
 * getConfig returns null.
 */
package alnetro.rbp.internal.config;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import alnetro.rbp.RealisticBlockPhysics;
import alnetro.rbp.internal.level.DefaultWorldDefinitions;
import alnetro.rbp.internal.level.RBPWorldDefinition;
import alnetro.rbp.internal.level.block.DefaultBlockDefinitions;
import alnetro.rbp.internal.level.block.RBPBlockDefinition;
import alnetro.realisticphysics.internal.config.RPConfig;
import alnetro.realisticphysics.internal.util.CollectionUtil;
import alnetro.realisticphysics.internal.util.FileUtil;
import alnetro.realisticphysics.internal.util.logging.ModLogger;

/**
 * Handles loading, reading, and confirming configuration for Realistic Block Physics.
 */
public class ConfigurationManager {
    /**
     * One logger is shared by every method here; per-file events are logged at trace level and
     * each phase at info level.
     */
    private static final ModLogger LOGGER = RealisticBlockPhysics.getLogger();

    /**
     * A relative path, so it resolves against the process working directory; every other path in
     * this class is built from it with createPath.
     */
    private static final String BASE_DIRECTORY = "config/rbp";
    /**
     * Resolves to "config/rbp/block_definitions". Global block definition files sit directly in
     * it, and readWorldBlockDefinitions uses subdirectories named after each world definition.
     */
    private static final String BLOCK_DEFINITIONS_DIRECTORY = createPath(BASE_DIRECTORY, "block_definitions");
    /**
     * Resolves to "config/rbp/world_definitions"; each file here becomes one world definition
     * config.
     */
    private static final String WORLD_DEFINITIONS_DIRECTORY = createPath(BASE_DIRECTORY, "world_definitions");
    /**
     * Resolves to "config/rbp/rbp-common.toml"; the file itself is handled by the ForgeMainConfig
     * created in initialiseDefaults.
     */
    private static final String MAIN_CONFIG_FILE = createPath(BASE_DIRECTORY, "rbp-common.toml");

    /**
     * Stays null until load reaches its final step; clearConfig nulls it at the start of every
     * load, so a load that throws leaves it null.
     */
    private ModConfiguration modConfig;
    /**
     * Replaced by a new ForgeMainConfig on every load, after clearConfig has nulled it.
     */
    private MainConfig mainConfig;
    /**
     * Final, so reloads empty it with clear() rather than replacing it;
     * createDefaultWorldDefinition and readWorldDefinitions both add to this same list.
     */
    private final List<WorldDefinitionConfig> worldDefinitions = new ArrayList<>();
    /**
     * Not final because readBlockDefinitions replaces the whole list, while
     * createDefaultBlockDefinition appends to the current one.
     */
    private List<BlockDefinitionConfig> globalBlockDefinitions = new ArrayList<>();

    /**
     * Both flags are recomputed by initialiseDirectories at the start of each load, before
     * initialiseDefaults reads them to choose between creating defaults and reading files.
     */
    private boolean worldDefinitionsExist = false;
    private boolean blockDefinitionsExist = false;

    /**
     * The default block physics parameters applied to block definitions.
     */
    private static final RBPBlockDefinition.BlockPhysics DEFAULT_BLOCK_PHYSICS = RBPBlockDefinition.BlockPhysics.DEFAULT;
    /**
     * The default block chunk analysis parameters applied to block definitions.
     */
    private static final RBPBlockDefinition.ChunkAnalysis DEFAULT_BLOCK_CHUNK_ANALYSIS = RBPBlockDefinition.ChunkAnalysis.DEFAULT;

    /**
     * The default values for the main config file.
     */
    private static final MainConfig.Model DEFAULT_MAIN_CONFIG = new MainConfig.Model(
            new MainConfig.Model.Performance(2, true),
            new MainConfig.Model.Physics(1.0, true, true, true, 500),
            new MainConfig.Model.Audio(1.0),
            new MainConfig.Model.ChunkAnalysis(true, 4),
            new MainConfig.Model.Defaults("")
    );

    /**
     * Creates a directory at the given {@code String path}.
     *
     * @param path the path at which the directory is created
     * @return {@code true} if the directory did not exist and was created, else {@code false}
     */
    private static boolean initialiseDirectory(String path) {
        // The path is relative, so the directory is looked up against the working directory.
        File dir = new File(path);

        // Anything already at the path counts as existing, so the method reports false and no
        // defaults are generated for it.
        if (!dir.exists()) {
            LOGGER.trace("Creating Realistic Block Physics configuration directory: {}", path);
            // mkdir creates only the last path element, so the parent must already exist; this is
            // why initialiseDirectories creates BASE_DIRECTORY before its subdirectories. Its
            // result is not checked, so true is returned whenever the path was absent before the
            // call.
            dir.mkdir();

            return true;
        }

        return false;
    }

    /**
     * Constructs a new path to a file from a given base path and file name.
     *
     * @param basePath the base path to the file
     * @param fileName the name of the file, including its extension
     * @return the full path, including the file name
     */
    private static String createPath(String basePath, String fileName) {
        // Joins with a forward slash; for example ("config/rbp", "rbp-common.toml") gives
        // "config/rbp/rbp-common.toml".
        return basePath + "/" + fileName;
    }

    /**
     * Loads all configuration options and files for Realistic Block Physics.
     */
    public void load() {
        // Each step below depends on the one before it: directories set the exist flags, the flags
        // choose between defaults and reading files, and loading must finish before world names
        // are used to find per-world block directories.
        LOGGER.info("Loading Realistic Block Physics configuration.");

        // Initialise configuration directories
        initialiseDirectories();

        // Initialise configuration for first load
        initialiseDefaults();

        // Load configs from respective files
        loadAllConfigs();

        // Prepare separated config models for ModConfiguration
        List<WorldDefinitionConfig.Model> worldDefinitions = this.worldDefinitions.stream().map(RPConfig::getValue).collect(Collectors.toList());

        // Both lists are unwrapped to their model values here, so ModConfiguration receives models
        // rather than config objects; the world list above is a local that shadows the field of
        // the same name.
        List<BlockDefinitionConfig.Model> globalBlockDefinitions = this.globalBlockDefinitions.stream().map(RPConfig::getValue).collect(Collectors.toList());

        // Keys are world definition models, so lookups depend on their equals and hashCode; two
        // worlds with equal models would share one entry, and the later put would win.
        HashMap<WorldDefinitionConfig.Model, ImmutableList<BlockDefinitionConfig.Model>> worldBlockDefinitions = new HashMap<>();
        // Runs after loadAllConfigs, so each world's name comes from its loaded value and not from
        // the placeholder built in readWorldDefinitions.
        this.worldDefinitions.forEach(w -> {
            // A world whose block directory did not exist gets an empty list here, and the
            // directory is created for the next load.
            List<BlockDefinitionConfig> blockConfigs = readWorldBlockDefinitions(w);
            // Load all configs
            blockConfigs.forEach(RPConfig::load);
            // Per-world block configs are loaded in this lambda rather than in loadAllConfigs,
            // because they are only discovered once the world configs are loaded.
            List<BlockDefinitionConfig.Model> blocks = blockConfigs.stream().map(RPConfig::getValue).collect(Collectors.toList());

            // Each world's block list is wrapped in an ImmutableList before being stored.
            worldBlockDefinitions.put(w.getValue(), ImmutableList.copyOf(blocks));
        });

        // The check runs only when the main config names a default world definition.
        if (mainConfig.getValue().defaults().hasDefaultWorldDefinition()) {
            String defaultWorldDefName = mainConfig.getValue().defaults().defaultWorldDefinition();
            // Matches on the exact, case-sensitive definition name, and takes the first match if
            // several worlds share that name.
            Optional<WorldDefinitionConfig.Model> defaultWorldDef = worldDefinitions.stream().filter(w -> w.worldDefinition().name().equals(defaultWorldDefName)).findFirst();

            // If no loaded world definition has the configured name, the load stops here.
            if (defaultWorldDef.isEmpty()) {
                // Thrown before modConfig is assigned, so after this getConfig returns null until
                // a later load succeeds.
                throw new IllegalArgumentException("The specified default world definition '"
                        + defaultWorldDefName + "' does not exist.");
            }
        }

        // Set the configuration to make available to the mod
        this.modConfig = new ModConfiguration(mainConfig.getValue(),
                worldDefinitions, globalBlockDefinitions, worldBlockDefinitions);
    }

    /**
     * Loads all the mod configs.
     */
    private void loadAllConfigs() {
        // The main config loads first; load reads its defaults section only after this has run.
        mainConfig.load();

        // Loads every world definition, whether it was just created from defaults or read from an
        // existing file.
        worldDefinitions.forEach(RPConfig::load);

        // Covers only the global block definitions; per-world block definitions are found and
        // loaded later in load.
        globalBlockDefinitions.forEach(RPConfig::load);
    }

    /**
     * Performed during the first load, to initialise read data and default configuration files.
     */
    private void initialiseDefaults() {
        // Clear for config reloads
        clearConfig();

        // Prepare new main config
        mainConfig = new ForgeMainConfig(new File(MAIN_CONFIG_FILE), DEFAULT_MAIN_CONFIG);

        // World definition configs
        if (!worldDefinitionsExist) {
            // Reached when initialiseDirectories created the world definitions directory during
            // this load, so the directory holds no files yet.
            LOGGER.info("No existing Realistic Block Physics world definitions found. Default configurations will be created.");
            // Fills worldDefinitions with the three built-in world definitions instead of reading
            // files.
            createDefaultWorldDefinitions();
        } else {
            // Iterate through existing world definition configs
            readWorldDefinitions();
        }

        // Block definition configs
        if (!blockDefinitionsExist) {
            // The flag only says whether the directory had to be created. A directory that exists
            // but is empty takes the read branch instead, and ends up with no block definitions.
            LOGGER.info("No existing Realistic Block Physics block definitions found. Default configurations will be created.");
            // Appends the built-in block definitions to globalBlockDefinitions, which clearConfig
            // has just emptied.
            createDefaultBlockDefinitions();
        } else {
            // Iterate through existing block definition configs
            readBlockDefinitions();
        }
    }

    /**
     * Create configuration directories for Realistic Block Physics.
     */
    private void initialiseDirectories() {
        // Runs before initialiseDefaults, since that method needs the two exist flags set here.
        LOGGER.info("Initialising Realistic Block Physics configuration directories.");

        // Must run first: mkdir in initialiseDirectory creates only one path level, so the
        // subdirectories below need this parent in place.
        initialiseDirectory(BASE_DIRECTORY);

        // Inverts the helper's result, so the flag is true when the directory was already present
        // at the start of this load.
        this.blockDefinitionsExist = !initialiseDirectory(BLOCK_DEFINITIONS_DIRECTORY);

        // Same inversion for world definitions; on a second load both directories exist, so both
        // flags become true and files are read.
        this.worldDefinitionsExist = !initialiseDirectory(WORLD_DEFINITIONS_DIRECTORY);
    }

    /**
     * Clears configuration file objects and models.
     */
    private void clearConfig() {
        // Nulling these allows load to run again as a reload without carrying over objects from
        // the previous pass.
        mainConfig = null;
        // Cleared in place because the field is final.
        worldDefinitions.clear();
        // Emptied here so that createDefaultBlockDefinition appends to an empty list;
        // readBlockDefinitions replaces the list anyway.
        globalBlockDefinitions.clear();
        // Nulled at the start so a reload that fails partway never leaves the previous
        // configuration visible.
        modConfig = null;
    }

    /**
     * Reads the existing world definition configuration files into {@link #worldDefinitions}.
     */
    private void readWorldDefinitions() {
        // Only reached when the world definitions directory already existed before this load.
        LOGGER.info("Reading Realistic Block Physics world definition configurations.");

        // Same directory that initialiseDirectories checked.
        File directory = new File(WORLD_DEFINITIONS_DIRECTORY);

        // Dummy default block blacklist
        ImmutableSet<String> blockBlacklist = ImmutableSet.of();

        // Files are taken in whatever order listFiles returns them, and that order becomes the
        // order of worldDefinitions.
        for (File file : directory.listFiles()) {
            // Subdirectories are skipped; only plain files become world definitions.
            if (!file.isDirectory()) {
                // The placeholder definition takes its name from the file name as returned by
                // FileUtil.stripExtension.
                String fileName = FileUtil.stripExtension(file.getName());

                // Create dummy definition to be populated from the file
                RBPWorldDefinition defaultValue = new RBPWorldDefinition(fileName, true, DefaultWorldDefinitions.OVERWORLD.physics(),
                        DefaultWorldDefinitions.OVERWORLD.chunkAnalysis(), DefaultWorldDefinitions.OVERWORLD.defaults(), blockBlacklist);
                // The placeholder uses the built-in overworld physics, chunk analysis and
                // defaults, plus an empty dimension set; these values stand until loadAllConfigs
                // loads the file's contents.
                worldDefinitions.add(new ForgeWorldDefinitionConfig(file, WorldDefinitionConfig.Model.of(CollectionUtil.setOf(), defaultValue)));

                // Logged once per file read.
                LOGGER.trace("Realistic Block Physics world definition read: {}", fileName);
            }
        }
    }

    /**
     * A helper method to build and write a world definition configuration file.
     *
     * @param value      the default world definition held by the config model
     * @param dimensions the iterable set of dimension strings referencing their namespace and registry name
     * @return the newly created config
     */
    private WorldDefinitionConfig createDefaultWorldDefinition(RBPWorldDefinition value, Set<String> dimensions) {
        // The file is named after the definition, as value.name() plus ".toml" inside the world
        // definitions directory.
        String path = createPath(WORLD_DEFINITIONS_DIRECTORY, value.name() + ".toml");
        // Built from the relative path, like the other files in this class.
        File file = new File(path);

        // Only called just after the directory was created, so an existing file means two
        // definitions produced the same name.
        if (file.exists()) {
            // Aborts the whole load, because the exception propagates through
            // createDefaultWorldDefinitions and initialiseDefaults.
            throw new IllegalStateException("File already exists.");
        }

        // Populate and write new config file
        ForgeWorldDefinitionConfig config = new ForgeWorldDefinitionConfig(file, WorldDefinitionConfig.Model.of(dimensions, value));
        // Added here so that loadAllConfigs loads it together with any definitions read from
        // files.
        worldDefinitions.add(config);

        // Logged once per built-in world definition.
        LOGGER.trace("Created default Realistic Block Physics world definition configuration: {}", value.name());
        // Every caller in this class ignores the returned config; the list entry is what load
        // uses.
        return config;
    }

    /**
     * Create and write the default world definition configuration files.
     */
    private void createDefaultWorldDefinitions() {
        // Runs only when the world definitions directory was created during this load.
        LOGGER.info("Creating default Realistic Block Physics world definition configurations.");

        // Each built-in definition is bound to one dimension id in namespace:path form, here the
        // overworld.
        createDefaultWorldDefinition(DefaultWorldDefinitions.OVERWORLD, CollectionUtil.setOf("minecraft:overworld"));

        // The nether definition is bound to its single dimension id.
        createDefaultWorldDefinition(DefaultWorldDefinitions.THE_NETHER, CollectionUtil.setOf("minecraft:the_nether"));

        // The end definition is bound to its single dimension id. These three calls are the only
        // world definitions made on a first load.
        createDefaultWorldDefinition(DefaultWorldDefinitions.THE_END, CollectionUtil.setOf("minecraft:the_end"));
    }

    /**
     * Reads the Realistic Block Physics configuration files for block definitions within a world definition,
     * creating the world's block definition directory if it does not exist.
     *
     * @param worldDefConfig the config instance of the world definition associated with the block definitions to read
     * @return the block definition configs read from the world's directory
     */
    private List<BlockDefinitionConfig> readWorldBlockDefinitions(WorldDefinitionConfig worldDefConfig) {
        // The subdirectory name is the world definition's name from its loaded value; for example,
        // a world named "foo" reads from "config/rbp/block_definitions/foo".
        File directory = new File(BLOCK_DEFINITIONS_DIRECTORY + "/" + worldDefConfig.getValue().worldDefinition().name());
        // A missing directory means this world has no per-world block definitions yet.
        if (!directory.exists()) {
            // Creates the directory so users have a place for per-world files; this needs the
            // block definitions directory to exist already, which initialiseDirectories ensures.
            directory.mkdir();

            // Returns a new mutable empty list, so the caller's forEach and stream steps work
            // unchanged.
            return new ArrayList<>(0);
        }

        // Shares its reading logic with the global block definitions.
        return readBlockDefinitionDirectory(directory);
    }

    /**
     * Reads the existing global Realistic Block Physics configuration files for block definitions.
     */
    private void readBlockDefinitions() {
        // Only reached when the block definitions directory already existed before this load.
        LOGGER.info("Reading Realistic Block Physics block definition configurations.");

        // The same directory also holds the per-world subdirectories, which
        // readBlockDefinitionDirectory skips.
        File directory = new File(BLOCK_DEFINITIONS_DIRECTORY);

        // Replaces the list outright rather than appending to it.
        this.globalBlockDefinitions = readBlockDefinitionDirectory(directory);
    }

    /**
     * Reads the block definition configurations in the given {@code File directory}.
     *
     * @param directory the directory from which block definition configuration files are loaded
     * @return a list of {@link BlockDefinitionConfig} read by this method
     */
    private List<BlockDefinitionConfig> readBlockDefinitionDirectory(File directory) {
        // A fresh list on each call, so global and per-world results never share storage.
        List<BlockDefinitionConfig> values = new ArrayList<>();

        // Order follows listFiles, so list order can differ between platforms.
        for (File file : directory.listFiles()) {
            // Skipping directories keeps per-world subdirectories out of the global list when this
            // runs on the top-level block definitions directory.
            if (!file.isDirectory()) {
                // The definition takes its name from the file name as returned by
                // FileUtil.stripExtension.
                String fileName = FileUtil.stripExtension(file.getName());

                // Create dummy definition to be populated from the file
                RBPBlockDefinition defaultValue = new RBPBlockDefinition(fileName, DEFAULT_BLOCK_PHYSICS, DEFAULT_BLOCK_CHUNK_ANALYSIS);
                // The placeholder uses the shared default physics and chunk analysis and an empty
                // block set, which stand until the config is loaded from its file.
                ForgeBlockDefinitionConfig config = new ForgeBlockDefinitionConfig(file, BlockDefinitionConfig.Model.of(CollectionUtil.setOf(), defaultValue));

                // Not loaded here; the caller decides when, either in loadAllConfigs or in the
                // per-world loop in load.
                values.add(config);

                LOGGER.trace("Realistic Block Physics block definition read: {}", fileName);
            }
        }

        // May be empty when the directory holds no plain files.
        return values;
    }

    /**
     * A helper method to build and write a block definition configuration file.
     *
     * @param value  the default block definition held by the config model
     * @param blocks the iterable set of block strings referencing their namespace and registry name
     * @return the newly created block definition config
     */
    private BlockDefinitionConfig createDefaultBlockDefinition(RBPBlockDefinition value, Set<String> blocks) {
        // The file is named after the definition, as getName() plus ".toml", directly in the block
        // definitions directory rather than a per-world subdirectory.
        String path = createPath(BLOCK_DEFINITIONS_DIRECTORY, value.getName() + ".toml");
        // Built from the relative path, like the other files in this class.
        File file = new File(path);

        // The directory was only just created, so an existing file means two built-in definitions
        // share a name.
        if (file.exists()) {
            // This propagates out of load and leaves getConfig returning null.
            throw new IllegalStateException("File already exists.");
        }

        // Populate and write new config file
        ForgeBlockDefinitionConfig config = new ForgeBlockDefinitionConfig(file, BlockDefinitionConfig.Model.of(blocks, value));
        // Appended to the global list, which loadAllConfigs loads right after initialiseDefaults
        // returns.
        globalBlockDefinitions.add(config);

        // Logged once per built-in block definition.
        LOGGER.trace("Created default Realistic Block Physics block definition configuration: {}", value.getName());
        // The returned config is not used by createDefaultBlockDefinitions.
        return config;
    }

    /**
     * Create and write the default block definition configuration files.
     */
    private void createDefaultBlockDefinitions() {
        // Runs only on a load that created the block definitions directory; each call below writes
        // one global definition, and the calls' order becomes the list order.
        LOGGER.info("Creating default Realistic Block Physics block definition configurations.");

        // Block sets list ids in namespace:path form; a set may hold many related blocks, as here.
        createDefaultBlockDefinition(DefaultBlockDefinitions.BAMBOO, CollectionUtil.setOf("minecraft:bamboo_block"
                , "minecraft:bamboo_fence", "minecraft:bamboo_fence_gate", "minecraft:bamboo_mosaic", "minecraft:bamboo_mosaic_slab", "minecraft:bamboo_mosaic_stairs"
                , "minecraft:bamboo_slab", "minecraft:bamboo_stairs", "minecraft:bamboo_trapdoor", "minecraft:stripped_bamboo_block"));

        // Entries starting with "#" name Minecraft block tags rather than single blocks, so
        // "#forge:cobblestone" covers every block in that tag.
        createDefaultBlockDefinition(DefaultBlockDefinitions.BASIC_CONSTRUCTION, CollectionUtil.setOf("#forge:cobblestone"
                , "minecraft:blackstone", "minecraft:chiseled_deepslate", "minecraft:chiseled_polished_blackstone", "minecraft:chiseled_quartz_block"
                , "minecraft:chiseled_red_sandstone", "minecraft:chiseled_sandstone", "minecraft:cut_copper", "minecraft:cut_red_sandstone"
                , "minecraft:cut_sandstone", "minecraft:cracked_deepslate_tiles", "minecraft:dark_prismarine", "minecraft:deepslate_tiles"
                , "minecraft:exposed_copper", "minecraft:exposed_cut_copper", "minecraft:oxidized_copper", "minecraft:oxidized_cut_copper"
                , "minecraft:polished_andesite", "minecraft:polished_basalt", "minecraft:polished_blackstone", "minecraft:polished_diorite"
                , "minecraft:polished_granite", "minecraft:prismarine", "minecraft:purpur_block", "minecraft:purpur_pillar", "minecraft:quartz_block"
                , "minecraft:quartz_pillar", "minecraft:red_sandstone", "minecraft:sandstone", "minecraft:smooth_quartz", "minecraft:smooth_red_sandstone"
                , "minecraft:smooth_sandstone", "minecraft:smooth_stone"));

        // Slab variants get their own definition, separate from the full blocks above.
        createDefaultBlockDefinition(DefaultBlockDefinitions.BASIC_CONSTRUCTION_SLAB, CollectionUtil.setOf("minecraft:andesite_slab"
                , "minecraft:blackstone_slab", "minecraft:cobbled_deepslate_slab", "minecraft:cobblestone_slab", "minecraft:cut_copper_slab"
                , "minecraft:cut_sandstone_slab", "minecraft:cut_red_sandstone_slab", "minecraft:dark_prismarine_slab", "minecraft:deepslate_tile_slab"
                , "minecraft:diorite_slab", "minecraft:exposed_cut_copper_slab", "minecraft:granite_slab", "minecraft:mossy_cobblestone_slab"
                , "minecraft:oxidized_cut_copper_slab", "minecraft:polished_andesite_slab", "minecraft:polished_blackstone_slab"
                , "minecraft:polished_deepslate_slab", "minecraft:polished_diorite_slab", "minecraft:polished_granite_slab", "minecraft:prismarine_slab"
                , "minecraft:purpur_slab", "minecraft:quartz_slab", "minecraft:red_sandstone_slab", "minecraft:sandstone_slab", "minecraft:smooth_quartz_slab"
                , "minecraft:smooth_red_sandstone_slab", "minecraft:smooth_sandstone_slab", "minecraft:smooth_stone_slab", "minecraft:stone_slab"));

        // Stair variants likewise get their own definition.
        createDefaultBlockDefinition(DefaultBlockDefinitions.BASIC_CONSTRUCTION_STAIRS, CollectionUtil.setOf("minecraft:andesite_stairs"
                , "minecraft:blackstone_stairs", "minecraft:cobbled_deepslate_stairs", "minecraft:cobblestone_stairs", "minecraft:cut_copper_stairs"
                , "minecraft:dark_prismarine_stairs", "minecraft:deepslate_tile_stairs", "minecraft:diorite_stairs", "minecraft:exposed_cut_copper_stairs"
                , "minecraft:granite_stairs", "minecraft:mossy_cobblestone_stairs", "minecraft:oxidized_cut_copper_stairs", "minecraft:polished_andesite_stairs"
                , "minecraft:polished_blackstone_stairs", "minecraft:polished_deepslate_stairs", "minecraft:polished_diorite_stairs"
                , "minecraft:polished_granite_stairs", "minecraft:prismarine_stairs", "minecraft:purpur_stairs", "minecraft:quartz_stairs"
                , "minecraft:red_sandstone_stairs", "minecraft:sandstone_stairs", "minecraft:smooth_quartz_stairs", "minecraft:smooth_red_sandstone_stairs"
                , "minecraft:smooth_sandstone_stairs", "minecraft:stone_stairs"));

        // Wall variants complete the basic construction group.
        createDefaultBlockDefinition(DefaultBlockDefinitions.BASIC_CONSTRUCTION_WALL, CollectionUtil.setOf("minecraft:andesite_wall"
                , "minecraft:blackstone_wall", "minecraft:cobbled_deepslate_wall", "minecraft:cobblestone_wall", "minecraft:deepslate_tile_wall"
                , "minecraft:diorite_wall", "minecraft:granite_wall", "minecraft:mossy_cobblestone_wall", "minecraft:polished_blackstone_wall"
                , "minecraft:polished_deepslate_wall", "minecraft:prismarine_wall", "minecraft:red_sandstone_wall", "minecraft:sandstone_wall"));

        // A tag alone can form the whole set, as here with "#minecraft:beds".
        createDefaultBlockDefinition(DefaultBlockDefinitions.BED, CollectionUtil.setOf("#minecraft:beds"));

        createDefaultBlockDefinition(DefaultBlockDefinitions.BEEHIVE, CollectionUtil.setOf("minecraft:bee_nest", "minecraft:beehive"));

        createDefaultBlockDefinition(DefaultBlockDefinitions.BONE_BLOCK, CollectionUtil.setOf("minecraft:bone_block"));

        createDefaultBlockDefinition(DefaultBlockDefinitions.BOOKSHELF, CollectionUtil.setOf("minecraft:bookshelf", "minecraft:chiseled_bookshelf"));

        // Another definition covered entirely by one tag.
        createDefaultBlockDefinition(DefaultBlockDefinitions.CARPET, CollectionUtil.setOf("#minecraft:wool_carpets"));

        createDefaultBlockDefinition(DefaultBlockDefinitions.CHAIN, CollectionUtil.setOf("minecraft:chain"));

        // A set can group different blocks under one definition, such as barrels with chests.
        createDefaultBlockDefinition(DefaultBlockDefinitions.CHEST, CollectionUtil.setOf("minecraft:barrel", "minecraft:chest", "minecraft:ender_chest", "minecraft:trapped_chest"));

        createDefaultBlockDefinition(DefaultBlockDefinitions.CHORUS_PLANT, CollectionUtil.setOf("minecraft:chorus_plant"));

        createDefaultBlockDefinition(DefaultBlockDefinitions.CONCRETE, CollectionUtil.setOf("minecraft:black_concrete"
                , "minecraft:blue_concrete", "minecraft:brown_concrete", "minecraft:cyan_concrete", "minecraft:gray_concrete"
                , "minecraft:green_concrete", "minecraft:light_blue_concrete", "minecraft:light_gray_concrete", "minecraft:lime_concrete"
                , "minecraft:magenta_concrete", "minecraft:orange_concrete", "minecraft:pink_concrete", "minecraft:purple_concrete"
                , "minecraft:red_concrete", "minecraft:white_concrete", "minecraft:yellow_concrete"));

        createDefaultBlockDefinition(DefaultBlockDefinitions.CORAL, CollectionUtil.setOf("minecraft:brain_coral_block"
                , "minecraft:bubble_coral_block", "minecraft:dead_brain_coral_block", "minecraft:dead_bubble_coral_block"
                , "minecraft:dead_fire_coral_block", "minecraft:dead_horn_coral_block", "minecraft:dead_tube_coral_block"
                , "minecraft:fire_coral_block", "minecraft:horn_coral_block", "minecraft:tube_coral_block"));

        // Tags and single ids can be mixed in one set, as "#minecraft:dirt" is here with the extra
        // soil blocks.
        createDefaultBlockDefinition(DefaultBlockDefinitions.DIRT, CollectionUtil.setOf("#minecraft:dirt", "minecraft:clay"
                , "minecraft:crimson_nylium", "minecraft:dirt_path", "minecraft:farmland", "minecraft:mangrove_roots"
                , "minecraft:mud", "minecraft:mycelium", "minecraft:packed_mud", "minecraft:podzol", "minecraft:sculk"
                , "minecraft:soul_sand", "minecraft:soul_soil", "minecraft:warped_nylium"));

        // Doors are covered by a single tag.
        createDefaultBlockDefinition(DefaultBlockDefinitions.DOOR, CollectionUtil.setOf("#minecraft:doors"));

        createDefaultBlockDefinition(DefaultBlockDefinitions.END_PORTAL, CollectionUtil.setOf("minecraft:end_portal_frame"));

        createDefaultBlockDefinition(DefaultBlockDefinitions.END_STONE, CollectionUtil.setOf("minecraft:end_stone"));

        // Glass blocks are listed one by one; their panes are in the next definition.
        createDefaultBlockDefinition(DefaultBlockDefinitions.GLASS, CollectionUtil.setOf("minecraft:black_stained_glass"
                , "minecraft:blue_stained_glass", "minecraft:brown_stained_glass", "minecraft:cyan_stained_glass"
                , "minecraft:glass", "minecraft:gray_stained_glass", "minecraft:green_stained_glass"
                , "minecraft:light_blue_stained_glass", "minecraft:light_gray_stained_glass", "minecraft:lime_stained_glass"
                , "minecraft:magenta_stained_glass", "minecraft:orange_stained_glass", "minecraft:pink_stained_glass"
                , "minecraft:purple_stained_glass", "minecraft:red_stained_glass", "minecraft:tinted_glass"
                , "minecraft:white_stained_glass", "minecraft:yellow_stained_glass"));

        createDefaultBlockDefinition(DefaultBlockDefinitions.GLASS_PANE, CollectionUtil.setOf("minecraft:black_stained_glass_pane"
                , "minecraft:blue_stained_glass_pane", "minecraft:brown_stained_glass_pane", "minecraft:cyan_stained_glass_pane"
                , "minecraft:glass_pane", "minecraft:gray_stained_glass_pane", "minecraft:green_stained_glass_pane"
                , "minecraft:light_blue_stained_glass_pane", "minecraft:light_gray_stained_glass_pane", "minecraft:lime_stained_glass_pane"
                , "minecraft:magenta_stained_glass_pane", "minecraft:orange_stained_glass_pane", "minecraft:pink_stained_glass_pane"
                , "minecraft:purple_stained_glass_pane", "minecraft:red_stained_glass_pane", "minecraft:white_stained_glass_pane"
                , "minecraft:yellow_stained_glass_pane"));

        createDefaultBlockDefinition(DefaultBlockDefinitions.GLOWSTONE, CollectionUtil.setOf("minecraft:glowstone"
                , "minecraft:ochre_froglight", "minecraft:pearlescent_froglight"
                , "minecraft:shroomlight", "minecraft:verdant_froglight"));

        // Hanging signs list both the standing and the wall forms of each wood type.
        createDefaultBlockDefinition(DefaultBlockDefinitions.HANGING_SIGN, CollectionUtil.setOf("minecraft:acacia_hanging_sign", "minecraft:acacia_wall_hanging_sign"
                , "minecraft:bamboo_hanging_sign", "minecraft:bamboo_wall_hanging_sign", "minecraft:birch_hanging_sign", "minecraft:birch_wall_hanging_sign"
                , "minecraft:cherry_hanging_sign", "minecraft:cherry_wall_hanging_sign", "minecraft:crimson_hanging_sign", "minecraft:crimson_wall_hanging_sign"
                , "minecraft:dark_oak_hanging_sign", "minecraft:dark_oak_wall_hanging_sign", "minecraft:jungle_hanging_sign", "minecraft:jungle_wall_hanging_sign"
                , "minecraft:mangrove_hanging_sign", "minecraft:mangrove_wall_hanging_sign", "minecraft:oak_hanging_sign", "minecraft:oak_wall_hanging_sign"
                , "minecraft:spruce_hanging_sign", "minecraft:spruce_wall_hanging_sign", "minecraft:warped_hanging_sign", "minecraft:warped_wall_hanging_sign"));

        createDefaultBlockDefinition(DefaultBlockDefinitions.HOPPER, CollectionUtil.setOf("minecraft:hopper"));

        createDefaultBlockDefinition(DefaultBlockDefinitions.ICE, CollectionUtil.setOf("minecraft:blue_ice", "minecraft:frosted_ice", "minecraft:ice", "minecraft:packed_ice"));

        createDefaultBlockDefinition(DefaultBlockDefinitions.IRON_BARS, CollectionUtil.setOf("minecraft:iron_bars"));

        createDefaultBlockDefinition(DefaultBlockDefinitions.LAMP, CollectionUtil.setOf("minecraft:redstone_lamp", "minecraft:sea_lantern"));

        createDefaultBlockDefinition(DefaultBlockDefinitions.LANTERN, CollectionUtil.setOf("minecraft:lantern", "minecraft:soul_lantern"));

        // The leaves definition also lists "minecraft:nether_wart_block" as an explicit entry.
        createDefaultBlockDefinition(DefaultBlockDefinitions.LEAVES, CollectionUtil.setOf("minecraft:acacia_leaves", "minecraft:azalea_leaves"
                , "minecraft:birch_leaves", "minecraft:cherry_leaves", "minecraft:dark_oak_leaves", "minecraft:flowering_azalea_leaves"
                , "minecraft:jungle_leaves", "minecraft:mangrove_leaves", "minecraft:nether_wart_block", "minecraft:oak_leaves"
                , "minecraft:spruce_leaves"));

        // Blocks that fit none of the other groups are collected under this definition.
        createDefaultBlockDefinition(DefaultBlockDefinitions.MISCELLANEOUS, CollectionUtil.setOf("minecraft:bell"
                , "minecraft:conduit", "minecraft:creeper_head", "minecraft:dragon_head", "minecraft:end_rod", "minecraft:flower_pot"
                , "minecraft:ladder", "minecraft:lightning_rod", "minecraft:player_head", "minecraft:skeleton_skull"
                , "minecraft:sniffer_egg", "minecraft:turtle_egg", "minecraft:wither_skeleton_skull", "minecraft:zombie_head"));

        // The mud construction group follows the same split into full block, slab, stairs and wall
        // as the other construction groups.
        createDefaultBlockDefinition(DefaultBlockDefinitions.MUD_CONSTRUCTION, CollectionUtil.setOf("minecraft:mud_bricks"));

        createDefaultBlockDefinition(DefaultBlockDefinitions.MUD_CONSTRUCTION_SLAB, CollectionUtil.setOf("minecraft:mud_brick_slab"));

        createDefaultBlockDefinition(DefaultBlockDefinitions.MUD_CONSTRUCTION_STAIRS, CollectionUtil.setOf("minecraft:mud_brick_stairs"));

        createDefaultBlockDefinition(DefaultBlockDefinitions.MUD_CONSTRUCTION_WALL, CollectionUtil.setOf("minecraft:mud_brick_wall"));

        createDefaultBlockDefinition(DefaultBlockDefinitions.MUSHROOM, CollectionUtil.setOf("minecraft:brown_mushroom_block"
                , "minecraft:mushroom_stem", "minecraft:red_mushroom_block"));

        createDefaultBlockDefinition(DefaultBlockDefinitions.NETHERRACK, CollectionUtil.setOf("minecraft:ancient_debris"
                , "minecraft:basalt", "minecraft:gilded_blackstone", "minecraft:smooth_basalt", "minecraft:magma_block"
                , "minecraft:netherrack", "minecraft:nether_gold_ore", "minecraft:nether_quartz_ore"));

        createDefaultBlockDefinition(DefaultBlockDefinitions.OBSIDIAN, CollectionUtil.setOf("minecraft:crying_obsidian"
                , "minecraft:obsidian"));

        createDefaultBlockDefinition(DefaultBlockDefinitions.PISTON, CollectionUtil.setOf("minecraft:moving_piston"
                , "minecraft:piston", "minecraft:sticky_piston", "minecraft:piston_head"));

        createDefaultBlockDefinition(DefaultBlockDefinitions.POINTED_DRIPSTONE, CollectionUtil.setOf("minecraft:pointed_dripstone"));

        createDefaultBlockDefinition(DefaultBlockDefinitions.PRODUCE, CollectionUtil.setOf("minecraft:carved_pumpkin"
                , "minecraft:dried_kelp_block", "minecraft:hay_block", "minecraft:honeycomb_block", "minecraft:jack_o_lantern"
                , "minecraft:melon", "minecraft:pumpkin", "minecraft:target", "minecraft:warped_wart_block"));

        // Waxed and weathered copper variants, including slabs and stairs, are listed here.
        createDefaultBlockDefinition(DefaultBlockDefinitions.REFINED_ORE, CollectionUtil.setOf("minecraft:coal_block"
                , "minecraft:copper_block", "minecraft:diamond_block", "minecraft:emerald_block", "minecraft:gold_block"
                , "minecraft:iron_block", "minecraft:lapis_block", "minecraft:netherite_block", "minecraft:redstone_block"
                , "minecraft:waxed_copper_block", "minecraft:waxed_cut_copper", "minecraft:waxed_cut_copper_slab"
                , "minecraft:waxed_cut_copper_stairs", "minecraft:waxed_exposed_copper", "minecraft:waxed_exposed_cut_copper"
                , "minecraft:waxed_exposed_cut_copper_slab", "minecraft:waxed_exposed_cut_copper_stairs", "minecraft:waxed_oxidized_copper"
                , "minecraft:waxed_oxidized_cut_copper", "minecraft:waxed_oxidized_cut_copper_slab", "minecraft:waxed_oxidized_cut_copper_stairs"
                , "minecraft:waxed_weathered_copper", "minecraft:waxed_weathered_cut_copper", "minecraft:waxed_weathered_cut_copper_slab"
                , "minecraft:waxed_weathered_cut_copper_stairs", "minecraft:weathered_copper", "minecraft:weathered_cut_copper"
                , "minecraft:weathered_cut_copper_slab", "minecraft:weathered_cut_copper_stairs"));

        // Mixes the "#minecraft:sand" tag with concrete powders, gravel and powder snow.
        createDefaultBlockDefinition(DefaultBlockDefinitions.SAND, CollectionUtil.setOf("#minecraft:sand", "minecraft:black_concrete_powder"
                , "minecraft:blue_concrete_powder", "minecraft:brown_concrete_powder", "minecraft:cyan_concrete_powder"
                , "minecraft:gravel", "minecraft:gray_concrete_powder", "minecraft:green_concrete_powder"
                , "minecraft:light_blue_concrete_powder", "minecraft:light_gray_concrete_powder", "minecraft:lime_concrete_powder"
                , "minecraft:magenta_concrete_powder", "minecraft:orange_concrete_powder", "minecraft:pink_concrete_powder"
                , "minecraft:powder_snow", "minecraft:purple_concrete_powder", "minecraft:red_concrete_powder"
                , "minecraft:white_concrete_powder", "minecraft:yellow_concrete_powder"));

        createDefaultBlockDefinition(DefaultBlockDefinitions.SHULKER_BOX, CollectionUtil.setOf("minecraft:black_shulker_box"
                , "minecraft:blue_shulker_box", "minecraft:brown_shulker_box", "minecraft:cyan_shulker_box", "minecraft:gray_shulker_box"
                , "minecraft:green_shulker_box", "minecraft:light_blue_shulker_box", "minecraft:lime_shulker_box", "minecraft:magenta_shulker_box"
                , "minecraft:orange_shulker_box", "minecraft:pink_shulker_box", "minecraft:purple_shulker_box", "minecraft:red_shulker_box"
                , "minecraft:white_shulker_box", "minecraft:yellow_shulker_box"));

        createDefaultBlockDefinition(DefaultBlockDefinitions.SLIME, CollectionUtil.setOf("minecraft:honey_block", "minecraft:slime_block"));

        createDefaultBlockDefinition(DefaultBlockDefinitions.SNOW, CollectionUtil.setOf("minecraft:snow_block"));

        createDefaultBlockDefinition(DefaultBlockDefinitions.SPONGE, CollectionUtil.setOf("minecraft:sponge", "minecraft:wet_sponge"));

        // Combines two tags with single stone-like blocks.
        createDefaultBlockDefinition(DefaultBlockDefinitions.STONE, CollectionUtil.setOf("#forge:stone", "#forge:ores"
                , "minecraft:amethyst_block", "minecraft:budding_amethyst", "minecraft:calcite", "minecraft:dripstone_block"
                , "minecraft:polished_andesite", "minecraft:polished_diorite", "minecraft:polished_granite"
                , "minecraft:raw_copper_block", "minecraft:raw_gold_block", "minecraft:raw_iron_block"));

        // Starts from the "#minecraft:stone_bricks" tag and adds the other brick blocks.
        createDefaultBlockDefinition(DefaultBlockDefinitions.STRONG_CONSTRUCTION, CollectionUtil.setOf("#minecraft:stone_bricks"
                , "minecraft:bricks", "minecraft:chiseled_nether_bricks", "minecraft:cracked_deepslate_bricks", "minecraft:cracked_nether_bricks"
                , "minecraft:cracked_polished_blackstone_bricks", "minecraft:deepslate_bricks", "minecraft:end_stone_bricks"
                , "minecraft:infested_chiseled_stone_bricks", "minecraft:infested_cracked_stone_bricks", "minecraft:infested_mossy_stone_bricks"
                , "minecraft:infested_stone_bricks", "minecraft:nether_bricks", "minecraft:polished_blackstone_bricks", "minecraft:prismarine_bricks"
                , "minecraft:red_nether_brick_wall", "minecraft:reinforced_deepslate", "minecraft:quartz_bricks", "minecraft:red_nether_bricks"));

        createDefaultBlockDefinition(DefaultBlockDefinitions.STRONG_CONSTRUCTION_SLAB, CollectionUtil.setOf("minecraft:brick_slab"
                , "minecraft:deepslate_brick_slab", "minecraft:end_stone_brick_slab", "minecraft:mossy_stone_brick_slab"
                , "minecraft:nether_brick_slab", "minecraft:polished_blackstone_brick_slab", "minecraft:prismarine_brick_slab"
                , "minecraft:red_nether_brick_slab", "minecraft:stone_brick_slab"));

        createDefaultBlockDefinition(DefaultBlockDefinitions.STRONG_CONSTRUCTION_STAIRS, CollectionUtil.setOf("minecraft:brick_stairs"
                , "minecraft:deepslate_brick_stairs", "minecraft:end_stone_brick_stairs", "minecraft:mossy_stone_brick_stairs"
                , "minecraft:nether_brick_stairs", "minecraft:polished_blackstone_brick_stairs", "minecraft:prismarine_brick_stairs"
                , "minecraft:red_nether_brick_stairs", "minecraft:stone_brick_stairs"));

        // Nether brick fences sit in this wall definition.
        createDefaultBlockDefinition(DefaultBlockDefinitions.STRONG_CONSTRUCTION_WALL, CollectionUtil.setOf("minecraft:brick_wall"
                , "minecraft:deepslate_brick_wall", "minecraft:end_stone_brick_wall", "minecraft:mossy_stone_brick_wall"
                , "minecraft:nether_brick_fence", "minecraft:nether_brick_wall", "minecraft:polished_blackstone_brick_wall"
                , "minecraft:red_nether_brick_wall", "minecraft:stone_brick_wall"));

        createDefaultBlockDefinition(DefaultBlockDefinitions.TERRACOTTA, CollectionUtil.setOf("minecraft:black_glazed_terracotta"
                , "minecraft:black_terracotta", "minecraft:blue_glazed_terracotta", "minecraft:blue_terracotta"
                , "minecraft:brown_glazed_terracotta", "minecraft:brown_terracotta", "minecraft:cyan_glazed_terracotta"
                , "minecraft:cyan_terracotta", "minecraft:gray_glazed_terracotta", "minecraft:gray_terracotta"
                , "minecraft:green_glazed_terracotta", "minecraft:green_terracotta", "minecraft:light_blue_glazed_terracotta"
                , "minecraft:light_blue_terracotta", "minecraft:light_gray_glazed_terracotta", "minecraft:light_gray_terracotta"
                , "minecraft:lime_glazed_terracotta", "minecraft:lime_terracotta", "minecraft:magenta_glazed_terracotta"
                , "minecraft:magenta_terracotta", "minecraft:orange_glazed_terracotta", "minecraft:orange_terracotta"
                , "minecraft:purple_glazed_terracotta", "minecraft:purple_terracotta", "minecraft:pink_glazed_terracotta"
                , "minecraft:pink_terracotta", "minecraft:red_glazed_terracotta", "minecraft:red_terracotta"
                , "minecraft:terracotta", "minecraft:white_glazed_terracotta", "minecraft:white_terracotta"
                , "minecraft:yellow_glazed_terracotta", "minecraft:yellow_terracotta"));

        // Single-block definitions like this one still get their own file.
        createDefaultBlockDefinition(DefaultBlockDefinitions.TNT, CollectionUtil.setOf("minecraft:tnt"));

        createDefaultBlockDefinition(DefaultBlockDefinitions.TRAPDOOR, CollectionUtil.setOf("minecraft:acacia_trapdoor"
                , "minecraft:birch_trapdoor", "minecraft:cherry_trapdoor", "minecraft:crimson_trapdoor"
                , "minecraft:dark_oak_trapdoor", "minecraft:iron_trapdoor", "minecraft:jungle_trapdoor"
                , "minecraft:mangrove_trapdoor", "minecraft:oak_trapdoor", "minecraft:spruce_trapdoor"
                , "minecraft:warped_trapdoor"));

        createDefaultBlockDefinition(DefaultBlockDefinitions.TRIPWIRE, CollectionUtil.setOf("minecraft:tripwire"));

        // The utility blocks are split into three definitions: this one, heavy and light.
        createDefaultBlockDefinition(DefaultBlockDefinitions.UTILITY, CollectionUtil.setOf("minecraft:cauldron"
                , "minecraft:lodestone", "minecraft:respawn_anchor", "minecraft:smoker", "minecraft:spawner"));

        createDefaultBlockDefinition(DefaultBlockDefinitions.UTILITY_HEAVY, CollectionUtil.setOf("minecraft:anvil"
                , "minecraft:blast_furnace", "minecraft:chipped_anvil", "minecraft:damaged_anvil", "minecraft:dispenser"
                , "minecraft:dropper", "minecraft:enchanting_table", "minecraft:furnace", "minecraft:observer"));

        createDefaultBlockDefinition(DefaultBlockDefinitions.UTILITY_LIGHT, CollectionUtil.setOf("minecraft:beacon"
                , "minecraft:brewing_stand", "minecraft:calibrated_sculk_sensor", "minecraft:campfire"
                , "minecraft:cartography_table", "minecraft:composter", "minecraft:crafting_table"
                , "minecraft:daylight_detector", "minecraft:fletching_table", "minecraft:grindstone"
                , "minecraft:jukebox", "minecraft:lava_cauldron", "minecraft:lectern", "minecraft:loom"
                , "minecraft:note_block", "minecraft:powder_snow_cauldron", "minecraft:sculk_catalyst"
                , "minecraft:sculk_sensor", "minecraft:sculk_shrieker", "minecraft:smithing_table"
                , "minecraft:soul_campfire", "minecraft:stonecutter", "minecraft:water_cauldron"));

        createDefaultBlockDefinition(DefaultBlockDefinitions.WEB, CollectionUtil.setOf("minecraft:cobweb"));

        // Covered entirely by the logs and planks tags.
        createDefaultBlockDefinition(DefaultBlockDefinitions.WOOD, CollectionUtil.setOf("#minecraft:logs", "#minecraft:planks"));

        // Each wood type's fence and fence gate are listed as separate ids.
        createDefaultBlockDefinition(DefaultBlockDefinitions.WOODEN_FENCE, CollectionUtil.setOf("minecraft:acacia_fence"
                , "minecraft:acacia_fence_gate", "minecraft:birch_fence", "minecraft:birch_fence_gate", "minecraft:cherry_fence"
                , "minecraft:cherry_fence_gate", "minecraft:crimson_fence", "minecraft:crimson_fence_gate"
                , "minecraft:dark_oak_fence", "minecraft:dark_oak_fence_gate", "minecraft:jungle_fence"
                , "minecraft:jungle_fence_gate", "minecraft:mangrove_fence", "minecraft:mangrove_fence_gate"
                , "minecraft:oak_fence", "minecraft:oak_fence_gate", "minecraft:spruce_fence", "minecraft:spruce_fence_gate"
                , "minecraft:warped_fence", "minecraft:warped_fence_gate"));

        createDefaultBlockDefinition(DefaultBlockDefinitions.WOODEN_SLAB, CollectionUtil.setOf("minecraft:acacia_slab"
                , "minecraft:birch_slab", "minecraft:cherry_slab", "minecraft:crimson_slab", "minecraft:dark_oak_slab"
                , "minecraft:jungle_slab", "minecraft:mangrove_slab", "minecraft:oak_slab", "minecraft:petrified_oak_slab"
                , "minecraft:spruce_slab", "minecraft:warped_slab"));

        createDefaultBlockDefinition(DefaultBlockDefinitions.WOODEN_STAIRS, CollectionUtil.setOf("minecraft:acacia_stairs"
                , "minecraft:birch_stairs", "minecraft:cherry_stairs", "minecraft:crimson_stairs", "minecraft:dark_oak_stairs"
                , "minecraft:jungle_stairs", "minecraft:mangrove_stairs", "minecraft:oak_stairs", "minecraft:spruce_stairs"
                , "minecraft:warped_stairs"));

        // The last built-in definition, covered entirely by the wool tag.
        createDefaultBlockDefinition(DefaultBlockDefinitions.WOOL, CollectionUtil.setOf("#minecraft:wool"));
    }

    /**
     * Get the loaded mod configuration.
     *
     * @return the {@link ModConfiguration} loaded by this {@link ConfigurationManager}
     */
    public ModConfiguration getConfig() {
        // Returns null before the first load, and after any load that threw before its final step.
        return this.modConfig;
    }
}
