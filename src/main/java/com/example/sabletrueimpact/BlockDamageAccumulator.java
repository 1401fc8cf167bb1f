package com.example.sabletrueimpact;

import com.example.sabletrueimpact.damage.DamageConfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

/**
 * Damage that strikes leave in blocks, per level and position, until it adds up to a break.
 */
public final class BlockDamageAccumulator {
    private record Key(ResourceKey<Level> dimension, long packedPos) {}

    private record Damage(double amount, long lastHitTick) {}

    private static final Map<Key, Damage> DAMAGE = new ConcurrentHashMap<>();

    private BlockDamageAccumulator() {}

    /**
     * Adds damage to the block and returns whether it broke. Earlier damage fades linearly to
     * nothing over {@link DamageConfig#DAMAGE_DECAY_TICKS} of game time since the last hit. Below
     * the threshold the crack overlay shows the share of the threshold reached, stage 0 to 9; at or
     * past it the overlay and the entry are cleared and the block is broken with drops on the next
     * server tick.
     */
    public static boolean apply(ServerLevel level, BlockPos pos, double damage, double threshold, int crackId) {
        Key key = new Key(level.dimension(), pos.asLong());
        long now = level.getGameTime();
        Damage previous = DAMAGE.get(key);
        double total = damage;
        if (previous != null) {
            double left = 1.0 - (double) (now - previous.lastHitTick()) / DamageConfig.DAMAGE_DECAY_TICKS;
            total += previous.amount() * Math.max(0.0, left);
        }
        if (total < threshold) {
            DAMAGE.put(key, new Damage(total, now));
            level.destroyBlockProgress(crackId, pos, (int) (total / threshold * 10.0));
            return false;
        }
        DAMAGE.remove(key);
        level.destroyBlockProgress(crackId, pos, -1);
        BlockPos breakPos = pos.immutable();
        ImpactBreakQueue.enqueue(() -> level.destroyBlock(breakPos, true));
        return true;
    }
}
