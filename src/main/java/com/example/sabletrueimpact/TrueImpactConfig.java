/*
 * Declares the common config's four settings, three switches and one damage scale, on a single
 * shared builder and builds them into SPEC, which the mod's start registers with the loader; tests
 * flip the switches with set and restore them afterwards.
 */
package com.example.sabletrueimpact;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * The common config. Values can be read only once the loader has loaded it, which follows the
 * start's registration.
 */
public final class TrueImpactConfig {
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    public static final ModConfigSpec.BooleanValue ENABLE_TRUE_IMPACT = BUILDER
            .comment("Master switch for impact damage and the scanner's HUD panel.")
            .define("enableTrueImpact", true);

    public static final ModConfigSpec.BooleanValue ENABLE_PHYSICAL_DESTRUCTION = BUILDER
            .comment("Lets impacts damage the blocks of moving sub-levels.")
            .define("enablePhysicalDestruction", true);

    public static final ModConfigSpec.BooleanValue ENABLE_WORLD_DESTRUCTION = BUILDER
            .comment("Lets impacts damage the blocks of the world.")
            .define("enableWorldDestruction", true);

    public static final ModConfigSpec.DoubleValue CUMULATIVE_BLOCK_DAMAGE_SCALE = BUILDER
            .comment("Divides the damage that a strike leaves in a block; higher values take more strikes to break it.")
            .defineInRange("cumulativeBlockDamageScale", 1.0, 0.01, 100.0);

    /**
     * Static fields initialise in textual order, so this build has to stay below every define; a
     * value declared after it would be left out of the spec.
     */
    public static final ModConfigSpec SPEC = BUILDER.build();

    private TrueImpactConfig() {}
}
