/*
 * Submits strikes to ImpactReducer as the physics side would, then ticks the test world so the
 * flush and the breaks it queues run. The tests check that strikes add up to cracks and then a
 * break with drops, that stored damage fades with game time, the gates in DamageResolver, and that
 * a heavy hit on a brittle sub-level block moves it out rather than breaking it.
 */
package com.example.sabletrueimpact;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.sabletrueimpact.damage.DamageResolver;
import com.example.sabletrueimpact.damage.DamageResolver.Outcome;
import com.example.sabletrueimpact.damage.DamageResolver.VictimCategory;
import com.example.sabletrueimpact.damage.ImpactReducer;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;

import org.junit.jupiter.api.Test;

class ImpactDamageTest {
    private static final BlockPos POS = new BlockPos(0, 64, 0);

    /**
     * Submits without ticking, so several strikes can meet in one flush.
     */
    private static void submit(ServerLevel level, BlockPos pos, double energy, VictimCategory victim, int crackId) {
        ImpactReducer.submit(new ImpactReducer.ImpactEvent(level, pos, energy, ImpactReducer.ImpactSource.PER_CONTACT_TERRAIN, victim, crackId));
    }

    /**
     * One tick is enough for both the flush and the break it queues, as the break after the third
     * strike shows.
     */
    private static void impact(ServerLevel level, BlockPos pos, double energy, VictimCategory victim) {
        submit(level, pos, energy, victim, 7);
        TestWorld.tick(level, 1);
    }

    @Test
    void repeatedHitsCrackThenBreakABlock() {
        ServerLevel level = TestWorld.level();
        level.setBlock(POS, Blocks.STONE.defaultBlockState(), 3);
        // Two strikes in one tick add up and show the first one's crack id.
        submit(level, POS, 750.0, VictimCategory.WORLD, 7);
        submit(level, POS, 750.0, VictimCategory.WORLD, 8);
        TestWorld.tick(level, 1);
        assertEquals(3, level.crackStages.get(7));
        impact(level, POS, 1500.0, VictimCategory.WORLD);
        assertFalse(level.getBlockState(POS).isAir());
        // Three strikes of 1500 break stone where two did not, with only a few ticks between them.
        impact(level, POS, 1500.0, VictimCategory.WORLD);
        assertTrue(level.getBlockState(POS).isAir());
        assertTrue(level.crackStages.isEmpty());
        assertEquals(Blocks.STONE.asItem(), level.drops.get(0).getItem());
    }

    @Test
    void damageFadesOverTheDecayTime() {
        ServerLevel level = TestWorld.level();
        level.setBlock(POS, Blocks.STONE.defaultBlockState(), 3);
        impact(level, POS, 1500.0, VictimCategory.WORLD);
        // Over 600 ticks the first strike fades far enough that these two do not break the stone,
        // where three in a row did.
        TestWorld.tick(level, 600);
        impact(level, POS, 1500.0, VictimCategory.WORLD);
        impact(level, POS, 1500.0, VictimCategory.WORLD);
        assertFalse(level.getBlockState(POS).isAir());
    }

    @Test
    void lightKnocksCompactGrassToDirt() {
        ServerLevel level = TestWorld.level();
        level.setBlock(POS, Blocks.GRASS_BLOCK.defaultBlockState(), 3);
        impact(level, POS, 100.0, VictimCategory.WORLD);
        assertEquals(Blocks.DIRT, level.getBlockState(POS).getBlock());
    }

    @Test
    void gatesLeaveProtectedBlocksAlone() {
        ServerLevel level = TestWorld.level();
        Block ropePulley = Blocks.register("create:rope_pulley", new Block(BlockBehaviour.Properties.of().strength(2.0f, 2.0f)));
        for (Block block : new Block[] {Blocks.BEDROCK, Blocks.WATER, ropePulley}) {
            // Bedrock, water and a block registered as create:rope_pulley each resolve to NONE
            // even at 1e9; the block's name labels any failure.
            assertEquals(Outcome.NONE, DamageResolver.resolve(level, POS, block.defaultBlockState(), 1.0e9, VictimCategory.WORLD, 7), block.toString());
        }
        TrueImpactConfig.ENABLE_WORLD_DESTRUCTION.set(false);
        try {
            // Turning off world destruction gates only WORLD victims; the same hit on a SUB_LEVEL
            // block still gives HEAVY_BREAK.
            assertEquals(Outcome.NONE, DamageResolver.resolve(level, POS, Blocks.STONE.defaultBlockState(), 1.0e9, VictimCategory.WORLD, 7));
            assertEquals(Outcome.HEAVY_BREAK, DamageResolver.resolve(level, POS, Blocks.STONE.defaultBlockState(), 1.0e9, VictimCategory.SUB_LEVEL, 7));
        } finally {
            TrueImpactConfig.ENABLE_WORLD_DESTRUCTION.set(true);
        }
    }

    @Test
    void aHeavyHitKnocksABrittleSubLevelBlockLoose() {
        ServerLevel level = TestWorld.level();
        BlockPos plotPos = new BlockPos(1_000_000, 64, 0);
        level.setBlock(plotPos, Blocks.GLASS.defaultBlockState(), 3);
        impact(level, plotPos, 1.0e6, VictimCategory.SUB_LEVEL);
        assertTrue(level.getBlockState(plotPos).isAir());
        // Moved, not broken: the queued break found the block gone.
        assertTrue(level.drops.isEmpty());
    }
}
