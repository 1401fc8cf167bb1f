/*
 * Batches impact events from many detection paths so each block is resolved once per tick with the
 * total energy it received. submit() merges events into a shared concurrent map keyed by
 * dimension, packed block position and victim kind, and is built for concurrent callers. The
 * post-tick handler for each server level then drains that level's entries and passes each summed
 * energy to DamageResolver.resolve. The map is capped in size and emptied only by flushing or
 * clearPending.
 */
package com.example.sabletrueimpact.damage;

import com.example.sabletrueimpact.TIDiag;

import java.util.EnumSet;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

import org.apache.logging.log4j.LogManager;

public final class ImpactReducer {

    private ImpactReducer() {}

    public enum ImpactSource {
        PER_CONTACT_TERRAIN,
        PER_CONTACT_STRUCTURE,
        TERRAIN_BFS,
        GRID_SCAN,
        GRINDING,
        FRACTURE,
        CLIPPING_TERRAIN,
        CLIPPING_PAIR,
        CREATE_ANCHOR,
        EXPLOSION,
        SUBLEVEL_BFS
    }

    public record ImpactEvent(ServerLevel level, BlockPos pos, double energy,
                              ImpactSource source, DamageResolver.VictimCategory victim,
                              int crackId) {}

    /**
     * Dimension is part of the key so a flush drains only the ticking level's entries; victim is
     * part of it too, so world and sub-level hits at one position resolve separately.
     */
    private record Key(String dimension, long packedPos, DamageResolver.VictimCategory victim) {}

    static final class Aggregate {
        double totalEnergy;
        DamageResolver.VictimCategory victim;
        int crackId;
        final EnumSet<ImpactSource> sources = EnumSet.noneOf(ImpactSource.class);

        /**
         * Energy is summed over all merged events, while crackId and victim come from the first
         * event only; the sources set only feeds the flush log.
         */
        synchronized void merge(ImpactEvent e) {
            totalEnergy += e.energy;
            if (sources.isEmpty()) {
                crackId = e.crackId;
                victim = e.victim;
            }
            sources.add(e.source);
        }
    }

    private static final Map<Key, Aggregate> PENDING = new ConcurrentHashMap<>();
    private static final int MAX_PENDING = 8192;
    private static volatile long lastSubmitLogMs = 0L;

    public static void submit(ImpactEvent e) {
        if (e == null) {
            TIDiag.blockBehavior("reducer-submit", "drop null event");
            return;
        }
        if (!Double.isFinite(e.energy) || e.energy <= 0.0) {
            TIDiag.blockBehavior(e.pos, "reducer-submit", "drop invalid energy src={} victim={} energy={}",
                    e.source, e.victim, e.energy);
            return;
        }
        // The cap counts keys, so once the map is full, even an event that would merge into an
        // existing key is dropped.
        if (PENDING.size() >= MAX_PENDING) {
            TIDiag.blockBehavior(e.pos, "reducer-submit", "drop pending cap src={} victim={} energy={} pending={}",
                    e.source, e.victim, e.energy, PENDING.size());
            return;
        }
        Key key = new Key(e.level.dimension().location().toString(), e.pos.asLong(), e.victim);
        // The merge runs inside compute, so flush cannot remove the aggregate between its lookup
        // and the merge.
        PENDING.compute(key, (k, agg) -> {
            Aggregate target = agg != null ? agg : new Aggregate();
            target.merge(e);
            return target;
        });
        TIDiag.blockBehavior(e.pos, "reducer-submit", "accepted src={} victim={} energy={} pending={}",
                e.source, e.victim, String.format("%.1f", e.energy), PENDING.size());
        long now = System.currentTimeMillis();
        // Throttles the info log to roughly one line per second, independent of the per-event
        // diagnostic line above.
        if (now - lastSubmitLogMs > 1000) {
            lastSubmitLogMs = now;
            LogManager.getLogger("TIDiag-Server")
                .info("[SrvDiag] Reducer.submit src={} victim={} pos={} energy={} pending_after={}",
                      e.source, e.victim, e.pos, String.format("%.1f", e.energy), PENDING.size());
        }
    }

    private static void flush(ServerLevel level) {
        if (PENDING.isEmpty()) return;
        String wantedDim = level.dimension().location().toString();
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        Iterator<Map.Entry<Key, Aggregate>> it = PENDING.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Key, Aggregate> entry = it.next();
            // Entries from other dimensions are skipped and left for their own level's tick.
            if (!entry.getKey().dimension.equals(wantedDim)) continue;
            // The entry is removed before resolving, so hits on the same block submitted from now
            // on start a new aggregate rather than adding to this one.
            it.remove();
            Aggregate agg = entry.getValue();
            pos.set(BlockPos.of(entry.getKey().packedPos));
            // The block state is read at flush time, not when the impacts were reported.
            BlockState state = level.getBlockState(pos);
            TIDiag.blockBehavior(pos, "reducer-flush", "dim={} state={} energy={} victim={} sources={}",
                    wantedDim, state.getBlock().builtInRegistryHolder().key().location(),
                    String.format("%.1f", agg.totalEnergy), agg.victim, agg.sources);
            // pos is a mutable cursor reused for every entry, so resolve gets an immutable copy.
            DamageResolver.resolve(level, pos.immutable(), state, agg.totalEnergy, agg.victim, agg.crackId);
        }
    }

    @SubscribeEvent
    public static void onLevelTick(LevelTickEvent.Post event) {
        // Client-side levels are ignored.
        if (event.getLevel() instanceof ServerLevel sl) {
            flush(sl);
        }
    }

    public static int pendingCount() {
        return PENDING.size();
    }

    /**
     * Drops every pending aggregate without resolving it.
     */
    public static void clearPending() {
        PENDING.clear();
    }
}
