/*
 * Checks that loading the mod registers the scanner item, its sound and the config spec. It also
 * checks that a level's post-tick event on the NeoForge bus drains ImpactReducer's queue, taking
 * one submitted event's count from 1 to 0.
 */
package com.example.sabletrueimpact;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.sabletrueimpact.damage.DamageResolver;
import com.example.sabletrueimpact.damage.ImpactReducer;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

import org.junit.jupiter.api.Test;

class TrueImpactModTest {
    @Test
    void startRegistersTheItemSoundConfigAndTickHandler() {
        ServerLevel level = TestWorld.level();
        assertNotNull(TrueImpactItems.HARDNESS_SCANNER.get());
        assertNotNull(TrueImpactSoundEvents.SCANNER_USE.get());
        assertTrue(TrueImpactConfig.SPEC.isLoaded());

        // Clearing first makes the count of 1 depend only on this event, whatever earlier tests
        // left queued.
        ImpactReducer.clearPending();
        ImpactReducer.submit(new ImpactReducer.ImpactEvent(level, new BlockPos(0, 64, 0), 10.0,
                ImpactReducer.ImpactSource.GRID_SCAN, DamageResolver.VictimCategory.WORLD, 1));
        assertEquals(1, ImpactReducer.pendingCount());
        NeoForge.EVENT_BUS.post(new LevelTickEvent.Post(() -> true, level));
        assertEquals(0, ImpactReducer.pendingCount());
    }
}
