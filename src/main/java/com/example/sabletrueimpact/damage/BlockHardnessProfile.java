/*
 * Turns a block state into a strength, toughness, brittleness and deformation profile that the
 * impact resolver compares impact energy against. of() reads the block's destroy speed, explosion
 * resistance and sound type. compute() turns those into numbers using the DamageConfig power
 * curves and the sound-type tables. applyBlockOverride() then replaces or floors the values for a
 * fixed list of mineral blocks and marks dirt-tagged blocks as compactable. All methods are static
 * and hold no state, so the same inputs always give the same profile.
 */
package com.example.sabletrueimpact.damage;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Derives deterministic physical-damage properties for ordinary world blocks
 * from normal Minecraft block metadata plus small material overrides.
 *
 * <p>Unknown modded blocks follow this class's averages by default; a few
 * specific blocks are specialized through the overrides below.</p>
 */
public record BlockHardnessProfile(
        double strength,
        double toughness,
        /**
         * 0.0 = ductile/flexible, 1.0 = brittle/shatters.
         * Scales impact energy into damage and gates sub-level detachment.
         */
        double brittleness,
        /**
         * What the block becomes when a blow yields short of full break.
         */
        Deformation deformation,
        Source source
) {
    /**
     * Records which path produced the profile; resolve writes it into its diagnostic log line.
     */
    public enum Source {
        VANILLA_DERIVED,
        BLOCK_OVERRIDE,
        TAG_OVERRIDE
    }

    /**
     * How a deformable block transforms when struck.
     * NONE = resists as normal (vanilla-derived hardness is the strength).
     * COMPACT_TO_DIRT = yields to compaction; grass/mycelium→dirt, dirt stays.
     */
    public enum Deformation {
        NONE,
        COMPACT_TO_DIRT
    }

    /**
     * The derived profile always starts with Deformation.NONE and VANILLA_DERIVED, so a different
     * deformation or source only comes from applyBlockOverride.
     */
    public static BlockHardnessProfile of(BlockGetter level, BlockPos pos, BlockState state) {
        double hardness = state.getDestroySpeed(level, pos);
        double blast = state.getBlock().getExplosionResistance();
        SoundType sound = state.getSoundType();
        BlockHardnessProfile derived = compute(hardness, blast, sound, Source.VANILLA_DERIVED);
        return applyBlockOverride(state, derived);
    }

    public static BlockHardnessProfile compute(
            double hardness,
            double blast,
            SoundType sound,
            Source source
    ) {
        // Destroy speed below the floor, including the negative value reported by unbreakable
        // blocks, is raised to 0.05, so strength never falls below BASE_STRENGTH plus about 2.8.
        double h = Math.max(DamageConfig.MIN_HARDNESS, hardness);
        double b = Math.max(0.0, blast);
        // Worked example: hardness 4 and blast 9 give 100 + 4^1.5×250 + 9×220 = 100 + 2000 + 1980
        // = 4080.
        double strength = DamageConfig.BASE_STRENGTH
                + Math.pow(h, DamageConfig.HARDNESS_EXPONENT) * DamageConfig.HARDNESS_FACTOR
                + Math.pow(b, DamageConfig.BLAST_EXPONENT) * DamageConfig.BLAST_FACTOR;

        // The clamped b is passed rather than blast, so the square root inside toughnessFor never
        // sees a negative value.
        double toughness = toughnessFor(sound, b);
        double brittleness = brittlenessFor(sound);

        return new BlockHardnessProfile(strength, toughness, brittleness, Deformation.NONE, source);
    }

    private static BlockHardnessProfile applyBlockOverride(BlockState state, BlockHardnessProfile derived) {
        // Dirt-tagged blocks become compactable; because compute always sets NONE, base is simply
        // derived for every block without the dirt tag.
        Deformation deformation = state.is(BlockTags.DIRT)
                ? Deformation.COMPACT_TO_DIRT
                : Deformation.NONE;
        BlockHardnessProfile base = deformation != derived.deformation()
                ? new BlockHardnessProfile(derived.strength(), derived.toughness(), derived.brittleness(), deformation, derived.source())
                : derived;

        // Netherite is by far the strongest block, well above diamond.
        if (state.is(Blocks.NETHERITE_BLOCK)) {
            // Overrides start from derived rather than base and force Deformation.NONE; here
            // strength and toughness are only floors, while brittleness is fixed at 0.05.
            return new BlockHardnessProfile(
                    Math.max(derived.strength(), 1_500_000.0),
                    Math.max(derived.toughness(), 6.0),
                    0.05,
                    Deformation.NONE,
                    Source.BLOCK_OVERRIDE);
        }

        // Obsidian gets a fixed, very high strength that stays below netherite.
        if (state.is(Blocks.OBSIDIAN) || state.is(Blocks.CRYING_OBSIDIAN)) {
            // Obsidian ignores the derived values entirely; its 0.92 brittleness is above
            // SHATTER_BRITTLENESS, so a heavy sub-level hit on it can request a detach.
            return new BlockHardnessProfile(300_000.0, 1.8, 0.92, Deformation.NONE, Source.BLOCK_OVERRIDE);
        }

        // Common mineral blocks get fixed toughness/brittleness and a strength floor.
        if (state.is(Blocks.DIAMOND_BLOCK)) {
            // Diamond's 0.70 brittleness equals SHATTER_BRITTLENESS exactly, and the resolver's >=
            // test lets it qualify for detach, unlike iron, gold and copper.
            return new BlockHardnessProfile(Math.max(derived.strength(), 16_000.0), 1.2, 0.70, Deformation.NONE, Source.BLOCK_OVERRIDE);
        }
        if (state.is(Blocks.IRON_BLOCK)) {
            return new BlockHardnessProfile(Math.max(derived.strength(), 13_000.0), 2.4, 0.10, Deformation.NONE, Source.BLOCK_OVERRIDE);
        }
        if (state.is(Blocks.GOLD_BLOCK)) {
            return new BlockHardnessProfile(Math.max(derived.strength(), 9_000.0), 2.8, 0.08, Deformation.NONE, Source.BLOCK_OVERRIDE);
        }
        // All eight plain, oxidised and waxed copper stages share one profile.
        if (state.is(Blocks.COPPER_BLOCK)
                || state.is(Blocks.EXPOSED_COPPER)
                || state.is(Blocks.WEATHERED_COPPER)
                || state.is(Blocks.OXIDIZED_COPPER)
                || state.is(Blocks.WAXED_COPPER_BLOCK)
                || state.is(Blocks.WAXED_EXPOSED_COPPER)
                || state.is(Blocks.WAXED_WEATHERED_COPPER)
                || state.is(Blocks.WAXED_OXIDIZED_COPPER)) {
            return new BlockHardnessProfile(Math.max(derived.strength(), 10_000.0), 2.2, 0.12, Deformation.NONE, Source.BLOCK_OVERRIDE);
        }

        // Reached by every block not listed above, carrying the derived numbers, VANILLA_DERIVED
        // source and the dirt-tag deformation.
        return base;
    }

    // --- averaging heuristics by sound type ---

    private static double toughnessFor(SoundType sound, double blast) {
        // Picks a base by sound-type group, with 0.9 for any sound not listed, then scales it by 1
        // + 0.05×√blast; for example, stone sound with blast 9 gives 1.0 × 1.15 = 1.15.
        double base;
        if (sound == SoundType.METAL || sound == SoundType.NETHERITE_BLOCK
                || sound == SoundType.HEAVY_CORE || sound == SoundType.COPPER) {
            base = 1.8;
        } else if (sound == SoundType.GLASS || sound == SoundType.SAND
                || sound == SoundType.GRAVEL || sound == SoundType.SNOW
                || sound == SoundType.POWDER_SNOW) {
            base = 0.30;
        } else if (sound == SoundType.WOOD || sound == SoundType.NETHER_WOOD
                || sound == SoundType.BAMBOO_WOOD || sound == SoundType.CHERRY_WOOD) {
            base = 1.2;
        } else if (sound == SoundType.WOOL || sound == SoundType.SLIME_BLOCK
                || sound == SoundType.HONEY_BLOCK) {
            base = 0.5;
        } else if (sound == SoundType.STONE || sound == SoundType.DEEPSLATE
                || sound == SoundType.BASALT) {
            base = 1.0;
        } else {
            base = 0.9;
        }
        // Blast resistance adds a modest bonus.
        return base * (1.0 + Math.sqrt(blast) * 0.05);
    }

    /**
     * Brittleness depends only on sound type, checked in order; unlisted sounds such as snow get
     * 0.4. Calcite and tuff share the stone value here, although toughnessFor gives them the 0.9
     * default.
     */
    private static double brittlenessFor(SoundType sound) {
        if (sound == SoundType.GLASS || sound == SoundType.SAND
                || sound == SoundType.GRAVEL) {
            return 0.95;
        }
        if (sound == SoundType.STONE || sound == SoundType.DEEPSLATE
                || sound == SoundType.BASALT || sound == SoundType.CALCITE
                || sound == SoundType.TUFF) {
            return 0.5;
        }
        if (sound == SoundType.WOOD || sound == SoundType.NETHER_WOOD
                || sound == SoundType.BAMBOO_WOOD || sound == SoundType.CHERRY_WOOD) {
            return 0.3;
        }
        if (sound == SoundType.METAL || sound == SoundType.NETHERITE_BLOCK
                || sound == SoundType.HEAVY_CORE || sound == SoundType.COPPER) {
            return 0.15;
        }
        if (sound == SoundType.WOOL || sound == SoundType.SLIME_BLOCK
                || sound == SoundType.HONEY_BLOCK) {
            return 0.05;
        }
        return 0.4;
    }
}
