/*
 * Builds a fixed catalogue of block physics presets as public static constants, each pairing a
 * string id with a BlockPhysics value and a ChunkAnalysis value, both made through their builders.
 * Most strength figures are written as masses and passed through massToForce, which multiplies by
 * the overworld gravity from DefaultWorldDefinitions, truncates to an int and then rounds up to a
 * multiple of ten through roundUp. Every constant is built during class initialization in
 * declaration order, and each massToForce call reads DefaultWorldDefinitions.OVERWORLD, so that
 * class is initialized first. The construction, mud and wood families are scaled from one
 * full-block set of numbers, with slabs at one half and stairs and walls at three quarters.
 */
package alnetro.rbp.internal.level.block;

import alnetro.realisticphysics.internal.level.block.BlockDefinition;
import alnetro.realisticphysics.internal.physics.DefaultWorldDefinitions;

/**
 * Every field is static final, so each reference is fixed once class initialization ends; the two
 * helpers are private and only feed these initializers.
 */
public class DefaultBlockDefinitions {

    /**
     * The builder value is 150, and the support strength and strength are scaled from 1500 and
     * 3500, so the stored ints are force values rather than the masses written here.
     */
    public static final RBPBlockDefinition BAMBOO = new RBPBlockDefinition(
            "bamboo",
            new RBPBlockDefinition.BlockPhysics.Builder(150).setSupportStrength(massToForce(1500)).setStrength(massToForce(3500)).build(),
            new RBPBlockDefinition.ChunkAnalysis.Builder().build()
    );
    /**
     * Full-block reference for the basic construction family, with 1200, 9000 and 80000 and beam
     * strength 0.6. The slab halves all three numbers and the stairs and wall take three quarters
     * of each, while the beam strength stays 0.6 across the family. Each mass is scaled and
     * rounded on its own, so a slab's stored forces need not be exactly half of these.
     */
    public static final RBPBlockDefinition BASIC_CONSTRUCTION = new RBPBlockDefinition(
            "basic_construction",
            new RBPBlockDefinition.BlockPhysics.Builder(1200).setSupportStrength(massToForce(9000)).setStrength(massToForce(80000)).setBeamStrength(0.6).build(),
            new RBPBlockDefinition.ChunkAnalysis.Builder().build()
    );
    /**
     * Half of the full block: 1200 / 2 = 600, 9000 / 2 = 4500 and 80000 / 2 = 40000.
     */
    public static final RBPBlockDefinition BASIC_CONSTRUCTION_SLAB = new RBPBlockDefinition(
            "basic_construction_slab",
            new RBPBlockDefinition.BlockPhysics.Builder(600).setSupportStrength(massToForce(4500)).setStrength(massToForce(40000)).setBeamStrength(0.6).build(),
            new RBPBlockDefinition.ChunkAnalysis.Builder().build()
    );
    /**
     * Three quarters of the full block: 1200 × 0.75 = 900, 9000 × 0.75 = 6750 and 80000 × 0.75 =
     * 60000; the wall preset below uses identical numbers.
     */
    public static final RBPBlockDefinition BASIC_CONSTRUCTION_STAIRS = new RBPBlockDefinition(
            "basic_construction_stairs",
            new RBPBlockDefinition.BlockPhysics.Builder(900).setSupportStrength(massToForce(6750)).setStrength(massToForce(60000)).setBeamStrength(0.6).build(),
            new RBPBlockDefinition.ChunkAnalysis.Builder().build()
    );
    public static final RBPBlockDefinition BASIC_CONSTRUCTION_WALL = new RBPBlockDefinition(
            "basic_construction_wall",
            new RBPBlockDefinition.BlockPhysics.Builder(900).setSupportStrength(massToForce(6750)).setStrength(massToForce(60000)).setBeamStrength(0.6).build(),
            new RBPBlockDefinition.ChunkAnalysis.Builder().build()
    );
    /**
     * No support strength is set, so the builder's default applies. Attaching and hanging are both
     * turned off, and this is the only preset that turns on breaking when falling.
     */
    public static final RBPBlockDefinition BED = new RBPBlockDefinition(
            "bed",
            new RBPBlockDefinition.BlockPhysics.Builder(75).setStrength(massToForce(200)).setCanAttach(false).setCanHang(false).setBreaksOnFalling(true).build(),
            new RBPBlockDefinition.ChunkAnalysis.Builder().build()
    );
    /**
     * Among the smallest scaled values in the set: builder value 10, support from 35 and strength
     * from 50.
     */
    public static final RBPBlockDefinition BEEHIVE = new RBPBlockDefinition(
            "beehive",
            new RBPBlockDefinition.BlockPhysics.Builder(10).setSupportStrength(massToForce(35)).setStrength(massToForce(50)).build(),
            new RBPBlockDefinition.ChunkAnalysis.Builder().build()
    );
    /**
     * One of the presets that turn on diagonal attachment; the others are end portal, glowstone,
     * leaves, wood, wooden slab and wooden stairs.
     */
    public static final RBPBlockDefinition BONE_BLOCK = new RBPBlockDefinition(
            "bone_block",
            new RBPBlockDefinition.BlockPhysics.Builder(50).setSupportStrength(massToForce(250)).setStrength(massToForce(8500)).setCanAttachDiagonally(true).build(),
            new RBPBlockDefinition.ChunkAnalysis.Builder().build()
    );
    public static final RBPBlockDefinition BOOKSHELF = new RBPBlockDefinition(
            "bookshelf",
            new RBPBlockDefinition.BlockPhysics.Builder(50).setSupportStrength(massToForce(200)).setStrength(massToForce(2400)).build(),
            new RBPBlockDefinition.ChunkAnalysis.Builder().build()
    );
    /**
     * Strength is the raw int 1 instead of a massToForce result, so it is stored as given, with no
     * gravity scaling and no rounding to tens.
     */
    public static final RBPBlockDefinition CARPET = new RBPBlockDefinition(
            "carpet",
            new RBPBlockDefinition.BlockPhysics.Builder(5).setCanAttach(false).setCanHang(false).setStrength(1).build(),
            new RBPBlockDefinition.ChunkAnalysis.Builder().build()
    );
    /**
     * The only preset that calls setCanHang(true), while attaching is turned off. Support is
     * scaled from 10000 but strength only from 250, so support far exceeds strength here.
     */
    public static final RBPBlockDefinition CHAIN = new RBPBlockDefinition(
            "chain",
            new RBPBlockDefinition.BlockPhysics.Builder(5).setSupportStrength(massToForce(10000)).setBeamStrength(0.4).setStrength(massToForce(250)).setCanAttach(false).setCanHang(true).build(),
            new RBPBlockDefinition.ChunkAnalysis.Builder().build()
    );
    public static final RBPBlockDefinition CHEST = new RBPBlockDefinition(
            "chest",
            new RBPBlockDefinition.BlockPhysics.Builder(200).setStrength(massToForce(5000)).setCanAttach(false).setCanHang(false).build(),
            new RBPBlockDefinition.ChunkAnalysis.Builder().build()
    );
    public static final RBPBlockDefinition CHORUS_PLANT = new RBPBlockDefinition(
            "chorus_plant",
            new RBPBlockDefinition.BlockPhysics.Builder(5).setSupportStrength(massToForce(30)).setStrength(massToForce(200)).build(),
            new RBPBlockDefinition.ChunkAnalysis.Builder().build()
    );
    /**
     * Strength scaled from 180000 ties with end stone and strong construction, and only obsidian's
     * 250000 is higher.
     */
    public static final RBPBlockDefinition CONCRETE = new RBPBlockDefinition(
            "concrete",
            new RBPBlockDefinition.BlockPhysics.Builder(1800).setSupportStrength(massToForce(20000)).setStrength(massToForce(180000)).build(),
            new RBPBlockDefinition.ChunkAnalysis.Builder().build()
    );
    public static final RBPBlockDefinition CORAL = new RBPBlockDefinition(
            "coral",
            new RBPBlockDefinition.BlockPhysics.Builder(200).setSupportStrength(massToForce(2500)).setStrength(massToForce(4000)).build(),
            new RBPBlockDefinition.ChunkAnalysis.Builder().build()
    );
    /**
     * Uses the six-flag ExtendedCollisionBounds constructor with only the first flag set, the same
     * flags as lantern; snow, wooden fence and the string preset set only the second flag.
     */
    public static final RBPBlockDefinition DIRT = new RBPBlockDefinition(
            "dirt",
            new RBPBlockDefinition.BlockPhysics.Builder(650).setSupportStrength(massToForce(3200)).setStrength(massToForce(40000)).setExtendedCollisionBounds(new BlockDefinition.ExtendedCollisionBounds(true, false, false, false, false, false)).build(),
            new RBPBlockDefinition.ChunkAnalysis.Builder().build()
    );
    public static final RBPBlockDefinition DOOR = new RBPBlockDefinition(
            "door",
            new RBPBlockDefinition.BlockPhysics.Builder(100).setSupportStrength(massToForce(3500)).setStrength(massToForce(8000)).build(),
            new RBPBlockDefinition.ChunkAnalysis.Builder().build()
    );
    /**
     * Its ChunkAnalysis builder turns receivesAnalysisChecks off, as do leaves, lantern, pointed
     * dripstone, the string preset and all four wood presets; every other preset builds
     * ChunkAnalysis with no setter calls.
     */
    public static final RBPBlockDefinition END_PORTAL = new RBPBlockDefinition(
            "end_portal",
            new RBPBlockDefinition.BlockPhysics.Builder(800).setSupportStrength(massToForce(6000)).setStrength(massToForce(14500)).setCanAttachDiagonally(true).build(),
            new RBPBlockDefinition.ChunkAnalysis.Builder().setReceivesAnalysisChecks(false).build()
    );
    public static final RBPBlockDefinition END_STONE = new RBPBlockDefinition(
            "end_stone",
            new RBPBlockDefinition.BlockPhysics.Builder(1600).setSupportStrength(massToForce(10000)).setStrength(massToForce(180000)).build(),
            new RBPBlockDefinition.ChunkAnalysis.Builder().build()
    );
    public static final RBPBlockDefinition GLASS = new RBPBlockDefinition(
            "glass",
            new RBPBlockDefinition.BlockPhysics.Builder(450).setSupportStrength(massToForce(1000)).setStrength(massToForce(6000)).build(),
            new RBPBlockDefinition.ChunkAnalysis.Builder().build()
    );
    /**
     * Same builder value and support mass as glass (450 and 1000), with strength scaled from 4000
     * instead of 6000.
     */
    public static final RBPBlockDefinition GLASS_PANE = new RBPBlockDefinition(
            "glass_pane",
            new RBPBlockDefinition.BlockPhysics.Builder(450).setSupportStrength(massToForce(1000)).setStrength(massToForce(4000)).build(),
            new RBPBlockDefinition.ChunkAnalysis.Builder().build()
    );
    public static final RBPBlockDefinition GLOWSTONE = new RBPBlockDefinition(
            "glowstone",
            new RBPBlockDefinition.BlockPhysics.Builder(400).setSupportStrength(massToForce(1800)).setStrength(massToForce(5500)).setCanAttachDiagonally(true).build(),
            new RBPBlockDefinition.ChunkAnalysis.Builder().build()
    );
    /**
     * Uses the two-flag ExtendedCollisionBounds constructor with (true, false), as hopper does;
     * slime and web pass (true, true).
     */
    public static final RBPBlockDefinition HANGING_SIGN = new RBPBlockDefinition(
            "hanging_sign",
            new RBPBlockDefinition.BlockPhysics.Builder(10).setSupportStrength(massToForce(1000)).setStrength(massToForce(1250)).setExtendedCollisionBounds(new BlockDefinition.ExtendedCollisionBounds(true, false)).build(),
            new RBPBlockDefinition.ChunkAnalysis.Builder().build()
    );
    public static final RBPBlockDefinition HOPPER = new RBPBlockDefinition(
            "hopper",
            new RBPBlockDefinition.BlockPhysics.Builder(550).setSupportStrength(massToForce(3000)).setStrength(massToForce(7000)).setExtendedCollisionBounds(new BlockDefinition.ExtendedCollisionBounds(true, false)).build(),
            new RBPBlockDefinition.ChunkAnalysis.Builder().build()
    );
    /**
     * Beam strength 0.4, slide chance 0.8, placement slide modifier 0.25 and floating on liquid
     * are all set here. Slime is the only other preset with a slide chance (0.1), and only wood,
     * wooden slab and wooden stairs also float.
     */
    public static final RBPBlockDefinition ICE = new RBPBlockDefinition(
            "ice",
            new RBPBlockDefinition.BlockPhysics.Builder(450).setBeamStrength(0.4).setSupportStrength(massToForce(2500)).setStrength(massToForce(9000)).setSlideChance(0.8).setPlacementSlideModifier(0.25).setFloatsOnLiquid(true).build(),
            new RBPBlockDefinition.ChunkAnalysis.Builder().build()
    );
    public static final RBPBlockDefinition IRON_BARS = new RBPBlockDefinition(
            "iron_bars",
            new RBPBlockDefinition.BlockPhysics.Builder(200).setSupportStrength(massToForce(1500)).setStrength(massToForce(9000)).build(),
            new RBPBlockDefinition.ChunkAnalysis.Builder().build()
    );
    /**
     * The only preset that sets hardness, and one of two that set an entity damage scale: 0.0 here
     * against 2.5 for pointed dripstone.
     */
    public static final RBPBlockDefinition LEAVES = new RBPBlockDefinition(
            "leaves",
            new RBPBlockDefinition.BlockPhysics.Builder(50).setSupportStrength(massToForce(250)).setStrength(massToForce(1600)).setHardness(0.4).setEntityDamageScale(0.0).setCanAttachDiagonally(true).build(),
            new RBPBlockDefinition.ChunkAnalysis.Builder().setReceivesAnalysisChecks(false).build()
    );
    public static final RBPBlockDefinition LAMP = new RBPBlockDefinition(
            "lamp",
            new RBPBlockDefinition.BlockPhysics.Builder(100).setSupportStrength(massToForce(500)).setStrength(massToForce(2000)).build(),
            new RBPBlockDefinition.ChunkAnalysis.Builder().build()
    );
    /**
     * No support strength is set, so only strength is scaled, from 20, under builder value 5.
     */
    public static final RBPBlockDefinition LANTERN = new RBPBlockDefinition(
            "lantern",
            new RBPBlockDefinition.BlockPhysics.Builder(5).setStrength(massToForce(20)).setExtendedCollisionBounds(new BlockDefinition.ExtendedCollisionBounds(true, false, false, false, false, false)).build(),
            new RBPBlockDefinition.ChunkAnalysis.Builder().setReceivesAnalysisChecks(false).build()
    );
    public static final RBPBlockDefinition MISCELLANEOUS = new RBPBlockDefinition(
            "miscellaneous",
            new RBPBlockDefinition.BlockPhysics.Builder(5).setStrength(massToForce(40)).build(),
            new RBPBlockDefinition.ChunkAnalysis.Builder().build()
    );
    public static final RBPBlockDefinition MUD_CONSTRUCTION = new RBPBlockDefinition(
            "mud_construction",
            new RBPBlockDefinition.BlockPhysics.Builder(300).setSupportStrength(massToForce(2400)).setStrength(massToForce(11000)).build(),
            new RBPBlockDefinition.ChunkAnalysis.Builder().build()
    );
    public static final RBPBlockDefinition MUD_CONSTRUCTION_SLAB = new RBPBlockDefinition(
            "mud_construction_slab",
            new RBPBlockDefinition.BlockPhysics.Builder(150).setSupportStrength(massToForce(1200)).setStrength(massToForce(5500)).build(),
            new RBPBlockDefinition.ChunkAnalysis.Builder().build()
    );
    public static final RBPBlockDefinition MUD_CONSTRUCTION_STAIRS = new RBPBlockDefinition(
            "mud_construction_stairs",
            new RBPBlockDefinition.BlockPhysics.Builder(225).setSupportStrength(massToForce(1800)).setStrength(massToForce(8250)).build(),
            new RBPBlockDefinition.ChunkAnalysis.Builder().build()
    );
    public static final RBPBlockDefinition MUD_CONSTRUCTION_WALL = new RBPBlockDefinition(
            "mud_construction_wall",
            new RBPBlockDefinition.BlockPhysics.Builder(225).setSupportStrength(massToForce(1800)).setStrength(massToForce(8250)).build(),
            new RBPBlockDefinition.ChunkAnalysis.Builder().build()
    );
    public static final RBPBlockDefinition MUSHROOM = new RBPBlockDefinition(
            "mushroom",
            new RBPBlockDefinition.BlockPhysics.Builder(50).setSupportStrength(massToForce(350)).setStrength(massToForce(1500)).build(),
            new RBPBlockDefinition.ChunkAnalysis.Builder().build()
    );
    public static final RBPBlockDefinition NETHERRACK = new RBPBlockDefinition(
            "netherrack",
            new RBPBlockDefinition.BlockPhysics.Builder(1000).setSupportStrength(massToForce(4500)).setStrength(massToForce(40000)).build(),
            new RBPBlockDefinition.ChunkAnalysis.Builder().build()
    );
    /**
     * Highest strength in the set, scaled from 250000, and the only beam strength of 0.5; its
     * builder value of 1900 is second only to refined ore's 2000.
     */
    public static final RBPBlockDefinition OBSIDIAN = new RBPBlockDefinition(
            "obsidian",
            new RBPBlockDefinition.BlockPhysics.Builder(1900).setSupportStrength(massToForce(10000)).setStrength(massToForce(250000)).setBeamStrength(0.5).build(),
            new RBPBlockDefinition.ChunkAnalysis.Builder().build()
    );
    public static final RBPBlockDefinition PISTON = new RBPBlockDefinition(
            "piston",
            new RBPBlockDefinition.BlockPhysics.Builder(300).setSupportStrength(massToForce(3000)).setStrength(massToForce(10000)).build(),
            new RBPBlockDefinition.ChunkAnalysis.Builder().build()
    );
    /**
     * Entity damage scale 2.5 is the largest set here, and analysis checks are turned off.
     */
    public static final RBPBlockDefinition POINTED_DRIPSTONE = new RBPBlockDefinition(
            "pointed_dripstone",
            new RBPBlockDefinition.BlockPhysics.Builder(40).setSupportStrength(massToForce(320)).setStrength(massToForce(800)).setEntityDamageScale(2.5).build(),
            new RBPBlockDefinition.ChunkAnalysis.Builder().setReceivesAnalysisChecks(false).build()
    );
    /**
     * Builder value 2 is the smallest whole number passed to any Builder; only the string and web
     * presets go lower, at 0.10.
     */
    public static final RBPBlockDefinition PRODUCE = new RBPBlockDefinition(
            "produce",
            new RBPBlockDefinition.BlockPhysics.Builder(2).setStrength(massToForce(35)).build(),
            new RBPBlockDefinition.ChunkAnalysis.Builder().build()
    );
    public static final RBPBlockDefinition REFINED_ORE = new RBPBlockDefinition(
            "refined_ore",
            new RBPBlockDefinition.BlockPhysics.Builder(2000).setSupportStrength(massToForce(11000)).setStrength(massToForce(40000)).build(),
            new RBPBlockDefinition.ChunkAnalysis.Builder().build()
    );
    /**
     * Like bed and chest, no support strength is set and attaching and hanging are turned off, but
     * breaking when falling is not set.
     */
    public static final RBPBlockDefinition SAND = new RBPBlockDefinition(
            "sand",
            new RBPBlockDefinition.BlockPhysics.Builder(650).setStrength(massToForce(20000)).setCanAttach(false).setCanHang(false).build(),
            new RBPBlockDefinition.ChunkAnalysis.Builder().build()
    );
    public static final RBPBlockDefinition SHULKER_BOX = new RBPBlockDefinition(
            "shulker_box",
            new RBPBlockDefinition.BlockPhysics.Builder(500).setSupportStrength(massToForce(1500)).setStrength(massToForce(20000)).build(),
            new RBPBlockDefinition.ChunkAnalysis.Builder().build()
    );
    /**
     * Support is scaled from 20000 and strength from 12000, so support exceeds strength, as it
     * also does for chain.
     */
    public static final RBPBlockDefinition SLIME = new RBPBlockDefinition(
            "slime",
            new RBPBlockDefinition.BlockPhysics.Builder(200).setSupportStrength(massToForce(20000)).setStrength(massToForce(12000)).setSlideChance(0.1).setExtendedCollisionBounds(new BlockDefinition.ExtendedCollisionBounds(true, true)).build(),
            new RBPBlockDefinition.ChunkAnalysis.Builder().build()
    );
    public static final RBPBlockDefinition SNOW = new RBPBlockDefinition(
            "snow",
            new RBPBlockDefinition.BlockPhysics.Builder(100).setSupportStrength(massToForce(450)).setStrength(massToForce(4000)).setExtendedCollisionBounds(new BlockDefinition.ExtendedCollisionBounds(false, true, false, false, false, false)).build(),
            new RBPBlockDefinition.ChunkAnalysis.Builder().build()
    );
    public static final RBPBlockDefinition SPONGE = new RBPBlockDefinition(
            "sponge",
            new RBPBlockDefinition.BlockPhysics.Builder(10).setSupportStrength(massToForce(40)).setStrength(massToForce(65)).build(),
            new RBPBlockDefinition.ChunkAnalysis.Builder().build()
    );
    public static final RBPBlockDefinition STONE = new RBPBlockDefinition(
            "stone",
            new RBPBlockDefinition.BlockPhysics.Builder(1600).setSupportStrength(massToForce(15000)).setBeamStrength(0.6).setStrength(massToForce(115000)).build(),
            new RBPBlockDefinition.ChunkAnalysis.Builder().build()
    );
    /**
     * Full-block reference for the strong family, with 1400, 12000 and 180000 and beam strength
     * 0.8, the highest beam strength set here. The slab halves these to 700, 6000 and 90000, and
     * the stairs and wall take three quarters: 1050, 9000 and 135000.
     */
    public static final RBPBlockDefinition STRONG_CONSTRUCTION = new RBPBlockDefinition(
            "strong_construction",
            new RBPBlockDefinition.BlockPhysics.Builder(1400).setSupportStrength(massToForce(12000)).setStrength(massToForce(180000)).setBeamStrength(0.8).build(),
            new RBPBlockDefinition.ChunkAnalysis.Builder().build()
    );
    public static final RBPBlockDefinition STRONG_CONSTRUCTION_SLAB = new RBPBlockDefinition(
            "strong_construction_slab",
            new RBPBlockDefinition.BlockPhysics.Builder(700).setSupportStrength(massToForce(6000)).setStrength(massToForce(90000)).setBeamStrength(0.8).build(),
            new RBPBlockDefinition.ChunkAnalysis.Builder().build()
    );
    public static final RBPBlockDefinition STRONG_CONSTRUCTION_STAIRS = new RBPBlockDefinition(
            "strong_construction_stairs",
            new RBPBlockDefinition.BlockPhysics.Builder(1050).setSupportStrength(massToForce(9000)).setStrength(massToForce(135000)).setBeamStrength(0.8).build(),
            new RBPBlockDefinition.ChunkAnalysis.Builder().build()
    );
    public static final RBPBlockDefinition STRONG_CONSTRUCTION_WALL = new RBPBlockDefinition(
            "strong_construction_wall",
            new RBPBlockDefinition.BlockPhysics.Builder(1050).setSupportStrength(massToForce(9000)).setStrength(massToForce(135000)).setBeamStrength(0.8).build(),
            new RBPBlockDefinition.ChunkAnalysis.Builder().build()
    );
    public static final RBPBlockDefinition TERRACOTTA = new RBPBlockDefinition(
            "terracotta",
            new RBPBlockDefinition.BlockPhysics.Builder(1400).setSupportStrength(massToForce(8000)).setStrength(massToForce(40000)).build(),
            new RBPBlockDefinition.ChunkAnalysis.Builder().build()
    );
    /**
     * massToForce(0) gives (int)(0 × gravity) = 0 and roundUp(0) = (0 + 9) / 10 × 10 = 0, so
     * support strength is exactly zero. The builder value of 1600 matches end stone and stone.
     */
    public static final RBPBlockDefinition TNT = new RBPBlockDefinition(
            "tnt",
            new RBPBlockDefinition.BlockPhysics.Builder(1600).setSupportStrength(massToForce(0)).setStrength(massToForce(5000)).build(),
            new RBPBlockDefinition.ChunkAnalysis.Builder().build()
    );
    public static final RBPBlockDefinition TRAPDOOR = new RBPBlockDefinition(
            "trapdoor",
            new RBPBlockDefinition.BlockPhysics.Builder(50).setSupportStrength(massToForce(165)).setStrength(massToForce(3000)).build(),
            new RBPBlockDefinition.ChunkAnalysis.Builder().build()
    );
    /**
     * Registered under the id "string", not the field's name. Support strength is the raw 0, while
     * strength is massToForce(1), so any truncated product from 1 to 9 is stored as 10 rather than
     * below it.
     */
    public static final RBPBlockDefinition TRIPWIRE = new RBPBlockDefinition(
            "string",
            new RBPBlockDefinition.BlockPhysics.Builder(0.10).setSupportStrength(0).setStrength(massToForce(1)).setExtendedCollisionBounds(new BlockDefinition.ExtendedCollisionBounds(false, true, false, false, false, false)).build(),
            new RBPBlockDefinition.ChunkAnalysis.Builder().setReceivesAnalysisChecks(false).build()
    );
    public static final RBPBlockDefinition UTILITY = new RBPBlockDefinition(
            "utility",
            new RBPBlockDefinition.BlockPhysics.Builder(150).setSupportStrength(massToForce(350)).setStrength(massToForce(5500)).build(),
            new RBPBlockDefinition.ChunkAnalysis.Builder().build()
    );
    /**
     * Shares builder value 550 and strength mass 7000 with hopper, but its support mass is 500
     * against hopper's 3000.
     */
    public static final RBPBlockDefinition UTILITY_HEAVY = new RBPBlockDefinition(
            "utility_heavy",
            new RBPBlockDefinition.BlockPhysics.Builder(550).setSupportStrength(massToForce(500)).setStrength(massToForce(7000)).build(),
            new RBPBlockDefinition.ChunkAnalysis.Builder().build()
    );
    public static final RBPBlockDefinition UTILITY_LIGHT = new RBPBlockDefinition(
            "utility_light",
            new RBPBlockDefinition.BlockPhysics.Builder(50).setSupportStrength(massToForce(200)).setStrength(massToForce(4000)).build(),
            new RBPBlockDefinition.ChunkAnalysis.Builder().build()
    );
    /**
     * Shares the 0.10 builder value with the string preset, but both forces are scaled from masses
     * (2 and 10), and the collision bounds are (true, true) like slime.
     */
    public static final RBPBlockDefinition WEB = new RBPBlockDefinition(
            "web",
            new RBPBlockDefinition.BlockPhysics.Builder(0.10).setSupportStrength(massToForce(2)).setStrength(massToForce(10)).setExtendedCollisionBounds(new BlockDefinition.ExtendedCollisionBounds(true, true)).build(),
            new RBPBlockDefinition.ChunkAnalysis.Builder().build()
    );
    /**
     * Full-block reference for the wood family, with 700, 4500 and 60000 and beam strength 0.6.
     * The wooden slab halves all three and the wooden stairs take three quarters, and all three of
     * these set diagonal attachment and floating and turn analysis checks off.
     */
    public static final RBPBlockDefinition WOOD = new RBPBlockDefinition(
            "wood",
            new RBPBlockDefinition.BlockPhysics.Builder(700).setSupportStrength(massToForce(4500)).setStrength(massToForce(60000)).setBeamStrength(0.6).setCanAttachDiagonally(true).setFloatsOnLiquid(true).build(),
            new RBPBlockDefinition.ChunkAnalysis.Builder().setReceivesAnalysisChecks(false).build()
    );
    /**
     * Keeps wood's full builder value of 700 but uses the stairs' three-quarter forces (3375 and
     * 45000). It sets neither diagonal attachment nor floating, yet still turns analysis checks
     * off.
     */
    public static final RBPBlockDefinition WOODEN_FENCE = new RBPBlockDefinition(
            "wooden_fence",
            new RBPBlockDefinition.BlockPhysics.Builder(700).setSupportStrength(massToForce(3375)).setStrength(massToForce(45000)).setBeamStrength(0.6).setExtendedCollisionBounds(new BlockDefinition.ExtendedCollisionBounds(false, true, false, false, false, false)).build(),
            new RBPBlockDefinition.ChunkAnalysis.Builder().setReceivesAnalysisChecks(false).build()
    );
    public static final RBPBlockDefinition WOODEN_SLAB = new RBPBlockDefinition(
            "wooden_slab",
            new RBPBlockDefinition.BlockPhysics.Builder(350).setSupportStrength(massToForce(2250)).setStrength(massToForce(30000)).setBeamStrength(0.6).setCanAttachDiagonally(true).setFloatsOnLiquid(true).build(),
            new RBPBlockDefinition.ChunkAnalysis.Builder().setReceivesAnalysisChecks(false).build()
    );
    public static final RBPBlockDefinition WOODEN_STAIRS = new RBPBlockDefinition(
            "wooden_stairs",
            new RBPBlockDefinition.BlockPhysics.Builder(525).setSupportStrength(massToForce(3375)).setStrength(massToForce(45000)).setBeamStrength(0.6).setCanAttachDiagonally(true).setFloatsOnLiquid(true).build(),
            new RBPBlockDefinition.ChunkAnalysis.Builder().setReceivesAnalysisChecks(false).build()
    );
    /**
     * Builder value 100 with support from 500 and strength from 4500; lamp uses the same builder
     * value and support mass, with strength from 2000.
     */
    public static final RBPBlockDefinition WOOL = new RBPBlockDefinition(
            "wool",
            new RBPBlockDefinition.BlockPhysics.Builder(100).setSupportStrength(massToForce(500)).setStrength(massToForce(4500)).build(),
            new RBPBlockDefinition.ChunkAnalysis.Builder().build()
    );

    /**
     * Turns a mass into the int force stored in these presets: it multiplies by the overworld
     * gravity, truncates toward zero with the int cast, and then rounds up to the next multiple of
     * ten. Gravity is read from DefaultWorldDefinitions.OVERWORLD on each call, so every preset
     * here is scaled by the overworld value.
     */
    private static int massToForce(final double mass) {
        // The cast comes before rounding, so a product of 14715.6 truncates to 14715 and then
        // rounds up to 14720, while 14720.9 truncates to 14720 and stays there.
        return roundUp((int)(mass * DefaultWorldDefinitions.OVERWORLD.physics().gravity()));
    }

    // Rounds a non-negative value up to the next multiple of ten.
    private static int roundUp(final int value) {
        // Adding nine before integer division pushes any nonzero remainder past the next boundary:
        // 14715 gives 14724 / 10 = 1472, then 14720; 14720 gives 14729 / 10 = 1472, also 14720;
        // and 0 stays 0.
        return ((value + 9) / 10) * 10;
    }

}
