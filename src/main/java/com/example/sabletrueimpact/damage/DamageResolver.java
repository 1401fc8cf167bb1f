/*
 * Turns the summed impact energy on one block into an outcome and applies it as accumulated damage
 * rather than an immediate break. resolve() first runs a chain of config and block gates, then
 * builds a BlockHardnessProfile and classifies energy/strength with decide(). Compactable world
 * soil takes its own branch, which adds partial damage and queues a later swap to dirt. Every
 * other block gets energy times brittleness as damage, floored for breaks, and handed to
 * BlockDamageAccumulator. Brittle sub-level blocks that are hit hard enough also trigger a detach
 * request.
 */
package com.example.sabletrueimpact.damage;

import com.example.sabletrueimpact.BlockDamageAccumulator;
import com.example.sabletrueimpact.ImpactBreakQueue;
import com.example.sabletrueimpact.MaterialImpactProperties;
import com.example.sabletrueimpact.RopeBindingRegistry;
import com.example.sabletrueimpact.TIDiag;
import com.example.sabletrueimpact.TrueImpactConfig;
import com.example.sabletrueimpact.detach.SubLevelDetacher;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Vector3d;

public final class DamageResolver {

    private DamageResolver() {}

    /**
     * decide never produces COMPACT; only resolve's soil branch returns it.
     */
    public enum Outcome { NONE, COMPACT, CRACK, BREAK, HEAVY_BREAK }

    public enum VictimCategory { WORLD, SUB_LEVEL }

    /**
     * Requires physical destruction for both victim kinds, whereas resolve checks that flag only
     * for sub-level victims.
     */
    public static boolean canCrack(VictimCategory victim) {
        if (!TrueImpactConfig.ENABLE_TRUE_IMPACT.get()) {
            return false;
        }
        if (!TrueImpactConfig.ENABLE_PHYSICAL_DESTRUCTION.get()) {
            return false;
        }
        if (victim == VictimCategory.WORLD && !TrueImpactConfig.ENABLE_WORLD_DESTRUCTION.get()) {
            return false;
        }
        return true;
    }

    public static Outcome decide(double energy, double strength) {
        // NaN and infinite energy both fail isFinite and give NONE, as does zero or negative
        // strength, so the division below never divides by zero.
        if (strength <= 0.0 || energy <= 0.0 || !Double.isFinite(energy)) return Outcome.NONE;
        // Thresholds are checked from the top down; with strength 4000, energy 1000 gives ratio
        // 0.25 and CRACK, 4000 gives BREAK, and 12000 gives HEAVY_BREAK.
        double ratio = energy / strength;
        if (ratio >= DamageConfig.HEAVY_YIELD_RATIO) return Outcome.HEAVY_BREAK;
        if (ratio >= DamageConfig.BREAK_YIELD_RATIO) return Outcome.BREAK;
        if (ratio >= DamageConfig.CRACK_YIELD_RATIO) return Outcome.CRACK;
        return Outcome.NONE;
    }

    /**
     * Full resolve step: compute the block's strength profile, decide the
     * outcome and accumulate damage through {@link BlockDamageAccumulator}
     * instead of instantly breaking the block.
     *
     * <p>A HEAVY_BREAK on a brittle sub-level block also requests a detach.</p>
     */
    public static Outcome resolve(ServerLevel level, BlockPos pos, BlockState state,
                                  double energy, VictimCategory victim, int crackId) {
        // Each gate logs its reason and returns NONE before any profile is built, so a gated call
        // never touches the accumulator or the world.
        if (!TrueImpactConfig.ENABLE_TRUE_IMPACT.get()) {
            TIDiag.blockBehavior(pos, "resolver-gate", "NONE enableTrueImpact=false energy={} victim={}",
                    String.format("%.1f", energy), victim);
            return Outcome.NONE;
        }
        if (victim == VictimCategory.SUB_LEVEL && !TrueImpactConfig.ENABLE_PHYSICAL_DESTRUCTION.get()) {
            TIDiag.blockBehavior(pos, "resolver-gate", "NONE enablePhysicalDestruction=false energy={} victim={}",
                    String.format("%.1f", energy), victim);
            return Outcome.NONE;
        }
        if (victim == VictimCategory.WORLD && !TrueImpactConfig.ENABLE_WORLD_DESTRUCTION.get()) {
            TIDiag.blockBehavior(pos, "resolver-gate", "NONE enableWorldDestruction=false energy={} victim={}",
                    String.format("%.1f", energy), victim);
            return Outcome.NONE;
        }

        if (state.isAir()) {
            TIDiag.blockBehavior(pos, "resolver-gate", "NONE state=air energy={} victim={}",
                    String.format("%.1f", energy), victim);
            return Outcome.NONE;
        }
        if (state.is(Blocks.BEDROCK)) {
            TIDiag.blockBehavior(pos, "resolver-gate", "NONE state=bedrock energy={} victim={}",
                    String.format("%.1f", energy), victim);
            return Outcome.NONE;
        }
        // Negative destroy speed marks an unbreakable block; this gate is needed because the
        // profile would clamp such hardness to a small positive value and make the block weak.
        if (state.getDestroySpeed(level, pos) < 0.0f) {
            TIDiag.blockBehavior(pos, "resolver-gate", "NONE negative destroySpeed block={} energy={} victim={}",
                    state.getBlock().builtInRegistryHolder().key().location(),
                    String.format("%.1f", energy), victim);
            return Outcome.NONE;
        }
        if (!MaterialImpactProperties.isDestructible(state, true)) {
            TIDiag.blockBehavior(pos, "resolver-gate", "NONE destructible=false block={} energy={} victim={}",
                    state.getBlock().builtInRegistryHolder().key().location(),
                    String.format("%.1f", energy), victim);
            return Outcome.NONE;
        }
        // Blocks that anchor ropes, or that sit at a constraint anchor position, are never
        // damaged, whatever the energy.
        if (RopeBindingRegistry.isRopeAnchorBlockType(state)
                || RopeBindingRegistry.isConstraintAnchorPosition(pos)) {
            TIDiag.blockBehavior(pos, "resolver-gate", "NONE rope-anchor block={} energy={} victim={}",
                    state.getBlock().builtInRegistryHolder().key().location(),
                    String.format("%.1f", energy), victim);
            return Outcome.NONE;
        }

        BlockHardnessProfile profile = BlockHardnessProfile.of(level, pos, state);
        Outcome outcome = decide(energy, profile.strength());
        // The ratio is recomputed because decide returns only the outcome; the soil branch needs
        // the raw value to compare against 0.12.
        double ratio = profile.strength() > 0 ? energy / profile.strength() : 0;

        // ── Deformable soil path ──
        // Any deformable block that yields short of full break compacts to
        // dirt, gated on impact-force ratio so light knocks don't ruin grass.
        // Uses the accumulator with a partial-damage ratio so sustained force
        // finishes the block.
        if (victim == VictimCategory.WORLD
                && outcome != Outcome.BREAK
                && outcome != Outcome.HEAVY_BREAK
                && profile.deformation() == BlockHardnessProfile.Deformation.COMPACT_TO_DIRT
                && !state.is(Blocks.DIRT)
                && ratio >= DamageConfig.SOIL_COMPACTION_YIELD_RATIO) {
            // Soil uses a reduced damage ratio so sustained force can finish it.
            // Clamp to [0.3, 0.85] so even a glancing hit contributes meaningfully.
            double threshold = profile.strength() * profile.toughness();
            // The scale is floored at 1e-6 so a zero or negative config value cannot cause
            // division by zero; larger scales make each strike add less.
            double cumulativeScale = Math.max(1.0e-6,
                    TrueImpactConfig.CUMULATIVE_BLOCK_DAMAGE_SCALE.get());
            // BREAK is excluded from this branch, so ratio is below 1 here and the 0.85 cap only
            // applies between 0.85 and 1; a ratio of 0.15, which decide alone treats as NONE,
            // still gives 0.3.
            double damageRatio = Math.min(0.85, Math.max(0.3, ratio));
            // Example: strength 200 and toughness 0.9 give threshold 180, and with scale 1 each
            // qualifying strike adds 180 × 0.3 = 54.
            double damage = (threshold * damageRatio) / cumulativeScale;
            // Plain dirt is excluded above, so a dirt block skips this branch and takes the
            // brittleness path below.
            boolean broke = BlockDamageAccumulator.apply(level, pos, damage, threshold, crackId);
            if (!broke) {
                // Schedule the dirt replacement on the break queue, re-checking
                // the block at that time.
                BlockPos compactPos = pos.immutable();
                // The swap is deferred and re-reads the block when it runs, because the block may
                // have changed or broken by then. UPDATE_ALL notifies neighbours and clients.
                ImpactBreakQueue.enqueue(() -> {
                    // Re-reading the state and profile when the task runs means a block that has
                    // since broken or changed is only swapped if it is still dirt-tagged.
                    BlockState current = level.getBlockState(compactPos);
                    var currentProfile = BlockHardnessProfile.of(level, compactPos, current);
                    if (currentProfile.deformation() == BlockHardnessProfile.Deformation.COMPACT_TO_DIRT) {
                        level.setBlock(compactPos, Blocks.DIRT.defaultBlockState(), Block.UPDATE_ALL);
                    }
                });
            }
            TIDiag.blockBehavior(pos, "resolver-compact",
                    "COMPACT block={} energy={} strength={} ratio={} damageRatio={} damage={} threshold={} accumulatorBroke={}",
                    state.getBlock().builtInRegistryHolder().key().location(),
                    String.format("%.1f", energy),
                    String.format("%.1f", profile.strength()),
                    String.format("%.3f", ratio),
                    String.format("%.3f", damageRatio),
                    String.format("%.1f", damage),
                    String.format("%.1f", threshold), broke);
            // COMPACT is returned whether or not the accumulator reported the block broken.
            return Outcome.COMPACT;
        }
        // Also reached by world soil hits below the 0.12 compaction ratio; nothing is added to the
        // accumulator.
        if (outcome == Outcome.NONE) {
            TIDiag.blockBehavior(pos, "resolver-decide",
                    "NONE block={} energy={} strength={} ratio={} toughness={} brittleness={} source={}",
                    state.getBlock().builtInRegistryHolder().key().location(),
                    String.format("%.1f", energy),
                    String.format("%.1f", profile.strength()),
                    String.format("%.3f", ratio),
                    String.format("%.2f", profile.toughness()),
                    String.format("%.2f", profile.brittleness()),
                    profile.source());
            return Outcome.NONE;
        }
        TIDiag.blockBehavior(pos, "resolver-decide",
                "{} block={} energy={} strength={} ratio={} toughness={} brittleness={} source={}",
                outcome,
                state.getBlock().builtInRegistryHolder().key().location(),
                String.format("%.1f", energy),
                String.format("%.1f", profile.strength()),
                String.format("%.3f", ratio),
                String.format("%.2f", profile.toughness()),
                String.format("%.2f", profile.brittleness()),
                profile.source());

        // Effective damage threshold = strength × toughness.
        double threshold = profile.strength() * profile.toughness();

        // Damage actually applied: convert energy to "stress" proportional to
        // brittleness, so glass/dirt crack quickly and iron/netherite resist.
        double damage = energy * profile.brittleness();

        // BREAK and HEAVY_BREAK must always progress toward breakage, even
        // when the brittleness model alone gives little damage.
        if (outcome == Outcome.BREAK || outcome == Outcome.HEAVY_BREAK) {
            // Example: strength 4080, toughness 1.15 and brittleness 0.5 give threshold 4692;
            // energy 5000 is a BREAK but yields only 2500 damage, so with scale 1 it is raised to
            // 4692.
            double cumulativeScale = Math.max(1.0e-6,
                    TrueImpactConfig.CUMULATIVE_BLOCK_DAMAGE_SCALE.get());
            damage = Math.max(damage, threshold / cumulativeScale);
        }

        // --- Accumulate (DO NOT instantly break). ---
        boolean broke = BlockDamageAccumulator.apply(level, pos, damage, threshold, crackId);

        TIDiag.blockBehavior(pos, "resolver-apply",
                "outcome={} damage={} threshold={} crackId={} accumulatorBroke={}",
                outcome, String.format("%.1f", damage), String.format("%.1f", threshold),
                crackId, broke);

        // The detach request depends only on outcome, victim and brittleness, not on whether the
        // accumulator broke the block.
        if (outcome == Outcome.HEAVY_BREAK && victim == VictimCategory.SUB_LEVEL
                && profile.brittleness() >= DamageConfig.SHATTER_BRITTLENESS) {
            Vector3d worldPoint = new Vector3d(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5);
            // The direction is always straight down from the block centre, regardless of where the
            // impact came from.
            Vector3d direction = new Vector3d(0, -1, 0);
            SubLevelDetacher.requestDetach(level, worldPoint, direction, energy);
        }
        // The result reports the energy classification, not whether the block actually broke.
        return outcome;
    }
}
