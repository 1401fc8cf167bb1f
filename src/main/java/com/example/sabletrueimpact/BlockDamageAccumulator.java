package com.example.sabletrueimpact;

import com.example.sabletrueimpact.damage.DamageConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

/**
 * Damage that strikes leave in blocks, per level and position, until it adds up to a break.
 */
public final class BlockDamageAccumulator {
    /**
     * The amount left after the last hit, and the game tick of that hit, from which its decay is
     * measured.
     */
    private record Damage(double amount, long lastHitTick) {}

    /** Kept per level, weakly, so that a later world of the same game starts undamaged. */
    private static final Map<ServerLevel, Map<Long, Damage>> DAMAGE = new WeakHashMap<>();

    private BlockDamageAccumulator() {}

    /**
     * Adds damage to the block and returns whether it broke. Earlier damage fades linearly to
     * nothing over {@link DamageConfig#DAMAGE_DECAY_TICKS} of game time since the last hit. Below
     * the threshold the crack overlay shows the share of the threshold reached, stage 0 to 9; at or
     * past it the overlay and the entry are cleared and the block is broken with drops on the next
     * server tick.
     */
    public static boolean apply(ServerLevel level, BlockPos pos, double damage, double threshold, int crackId) {
        Map<Long, Damage> levelDamage = DAMAGE.computeIfAbsent(level, l -> new HashMap<>());
        long key = pos.asLong();
        long now = level.getGameTime();
        Damage previous = levelDamage.get(key);
        double total = damage;
        if (previous != null) {
            // Share of the old damage still left. If the decay were 600 ticks, a hit 150 ticks
            // after the last would keep 0.75 of it. At or past the decay time this reaches zero or
            // below, and the clamp keeps it at zero.
            double left = 1.0 - (double) (now - previous.lastHitTick()) / DamageConfig.DAMAGE_DECAY_TICKS;
            total += previous.amount() * Math.max(0.0, left);
        }
        if (total < threshold) {
            levelDamage.put(key, new Damage(total, now));
            // The stage is the tenth of the threshold reached, rounded down. For example, 0.35 of
            // the threshold shows stage 3. Total is below the threshold here, so the stage stays
            // at most 9.
            level.destroyBlockProgress(crackId, pos, (int) (total / threshold * 10.0));
            return false;
        }
        levelDamage.remove(key);
        level.destroyBlockProgress(crackId, pos, -1);
        // The break runs a tick later, so it keeps an immutable position rather than one the
        // caller may change.
        BlockPos breakPos = pos.immutable();
        ImpactBreakQueue.enqueue(() -> level.destroyBlock(breakPos, true));
        return true;
    }
}
