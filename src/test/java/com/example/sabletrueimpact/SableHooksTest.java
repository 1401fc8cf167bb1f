package com.example.sabletrueimpact;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.sabletrueimpact.damage.DamageResolver;
import com.example.sabletrueimpact.damage.DamageResolver.Outcome;
import com.example.sabletrueimpact.damage.DamageResolver.VictimCategory;

import dev.ryanhcode.sable.api.physics.constraint.fixed.FixedConstraintConfiguration;
import dev.ryanhcode.sable.companion.math.BoundingBox3i;
import dev.ryanhcode.sable.companion.math.Pose3d;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;

import org.joml.Quaterniond;
import org.joml.Vector3d;
import org.junit.jupiter.api.Test;

class SableHooksTest {
    /** A one-block stone sub-level whose plot block at plotX sits over the world block at worldX. */
    private static ServerSubLevel body(ServerLevel level, int plotX, int worldX, double mass) {
        level.setBlock(new BlockPos(plotX, 64, 0), Blocks.STONE.defaultBlockState(), 3);
        // With no rotation, a plot point maps to the world by the offset worldX - plotX along x.
        // For plotX 2000000 and worldX 0, the plot block centre (2000000.5, 64.5, 0.5) sits at
        // (0.5, 64.5, 0.5).
        Pose3d pose = new Pose3d(new Vector3d(worldX + 0.5, 64.5, 0.5), new Quaterniond(), new Vector3d(plotX + 0.5, 64.5, 0.5));
        // The bounds are inclusive and cover only the one block; the mass is taken as given, not
        // counted from the blocks.
        return new ServerSubLevel(level, pose, new BoundingBox3i(plotX, 64, 0, plotX, 64, 0), mass);
    }

    /** A contact of force 100 between block faces that meet along x, B lying on A's +x side. */
    private static double[] contact(int idA, int idB) {
        // The layout is ids A and B, then the force, A's normal (+x), B's normal (-x), and each
        // local point half a block from its centre toward the other body.
        return new double[] {idA, idB, 100, 1, 0, 0, -1, 0, 0, 0.5, 0, 0, -0.5, 0, 0};
    }

    @Test
    void aPairContactPushesBothBodiesApartOnTheNextFlush() {
        ServerLevel level = TestWorld.level();
        Int2ObjectMap<ServerSubLevel> active = new Int2ObjectOpenHashMap<>();
        active.put(1, body(level, 2_000_000, 0, 10.0));
        active.put(2, body(level, 2_000_100, 1, 10.0));
        ElasticPairReaction.apply(0, active, contact(1, 2));
        // Nothing moves until the flush. Then A, with B on its +x side, is pushed toward -x, and B
        // toward +x by the same amount.
        assertEquals(0.0, active.get(1).linearVelocity.x);
        ElasticPairReaction.flushPendingImpulses(active);
        // Force 100 times restitution 0.3, over mass 10.
        assertEquals(-3.0, active.get(1).linearVelocity.x, 1e-9);
        assertEquals(3.0, active.get(2).linearVelocity.x, 1e-9);
    }

    @Test
    void aContactWithTheWorldIsLeftToSable() {
        ServerLevel level = TestWorld.level();
        Int2ObjectMap<ServerSubLevel> active = new Int2ObjectOpenHashMap<>();
        active.put(1, body(level, 2_000_000, 0, 10.0));
        // Id 99 is not an active sub-level.
        ElasticPairReaction.apply(0, active, contact(1, 99));
        ElasticPairReaction.flushPendingImpulses(active);
        assertEquals(0.0, active.get(1).linearVelocity.length());
    }

    @Test
    void aRunawaySubLevelIsSlowedToTheMaximum() {
        Int2ObjectMap<ServerSubLevel> active = new Int2ObjectOpenHashMap<>();
        active.put(1, body(TestWorld.level(), 2_000_000, 0, 10.0));
        // This vector has length 500. Clamping keeps the direction, so y stays -300/500 = -0.6 of
        // the capped speed.
        active.get(1).linearVelocity.set(0, -300, 400);
        ElasticPairReaction.clampRunawaySubLevels(active);
        assertEquals(ElasticPairReaction.MAX_LINEAR_SPEED, active.get(1).linearVelocity.length(), 1e-9);
        assertEquals(-0.6, active.get(1).linearVelocity.y / ElasticPairReaction.MAX_LINEAR_SPEED, 1e-9);
    }

    @Test
    void aSubLevelClippingIntoStoneDamagesBoth() {
        ServerLevel level = TestWorld.level();
        level.setBlock(new BlockPos(5, 64, 0), Blocks.STONE.defaultBlockState(), 3);
        Int2ObjectMap<ServerSubLevel> active = new Int2ObjectOpenHashMap<>();
        // Posed over world x 5, the body's plot block at 2000000 overlaps the stone placed there.
        active.put(1, body(level, 2_000_000, 5, 1000.0));
        active.get(1).linearVelocity.set(10, 0, 0);
        for (int i = 0; i < ClippingDamageScanner.SCAN_INTERVAL_TICKS; i++) ClippingDamageScanner.maybeScan(active);
        TestWorld.tick(level, 1);
        assertTrue(level.getBlockState(new BlockPos(5, 64, 0)).isAir());
        // The body's own plot block breaks too, not just the world stone it clipped.
        assertTrue(level.getBlockState(new BlockPos(2_000_000, 64, 0)).isAir());
    }

    @Test
    void aConstraintAnchorIsProtectedUntilTheConstraintIsRemoved() {
        ServerLevel level = TestWorld.level();
        BlockPos anchor = new BlockPos(9, 64, 0);
        // pos2 is the centre of the anchor block (9, 64, 0); pos1 is a plot point of the bound
        // body.
        RopeBindingRegistry.rememberConstraint(42, new FixedConstraintConfiguration(
                new Vector3d(2_000_000.5, 64.5, 0.5), new Vector3d(9.5, 64.5, 0.5), new Quaterniond()));
        // The only difference between the two calls is whether constraint 42 is remembered.
        assertEquals(Outcome.NONE, DamageResolver.resolve(level, anchor, Blocks.STONE.defaultBlockState(), 1.0e9, VictimCategory.WORLD, 7));
        RopeBindingRegistry.forgetConstraint(42);
        assertEquals(Outcome.HEAVY_BREAK, DamageResolver.resolve(level, anchor, Blocks.STONE.defaultBlockState(), 1.0e9, VictimCategory.WORLD, 7));
    }
}
