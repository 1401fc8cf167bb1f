package com.example.sabletrueimpact;

import com.example.sabletrueimpact.damage.DamageResolver;
import com.example.sabletrueimpact.damage.ImpactReducer;

import dev.ryanhcode.sable.api.physics.handle.RigidBodyHandle;
import dev.ryanhcode.sable.companion.math.BoundingBox3ic;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

import org.joml.Vector3d;

/**
 * Damages terrain that moving sub-levels have been driven into, and their blocks inside it, since
 * such overlaps give no contact force to the collision buffer.
 */
public final class ClippingDamageScanner {
    /** Physics ticks from one scan to the next. */
    public static final int SCAN_INTERVAL_TICKS = 10;

    /** Speed, in m/s, below which a sub-level counts as resting and is not scanned. */
    public static final double MIN_SPEED = 0.5;

    /**
     * A single counter for all calls. It is not kept per level or per sub-level.
     */
    private static int ticksSinceScan;

    private ClippingDamageScanner() {}

    /**
     * Every {@link #SCAN_INTERVAL_TICKS} physics ticks, while world blocks may crack, finds the
     * blocks of each moving sub-level whose centres sit inside solid terrain. The sub-level's
     * kinetic energy is shared among them, and each share is submitted against both the terrain
     * block and the sub-level's block.
     */
    public static void maybeScan(Int2ObjectMap<?> subLevels) {
        // The counter advances and resets even while world cracking is off, so scans stay spaced
        // by the interval.
        if (++ticksSinceScan < SCAN_INTERVAL_TICKS) return;
        ticksSinceScan = 0;
        if (!DamageResolver.canCrack(DamageResolver.VictimCategory.WORLD)) return;
        for (Object entry : subLevels.values()) {
            if (entry instanceof ServerSubLevel body && !body.isRemoved()) scan(body);
        }
    }

    private static void scan(ServerSubLevel body) {
        RigidBodyHandle handle = RigidBodyHandle.of(body);
        if (handle == null) return;
        double speed = handle.getLinearVelocity(new Vector3d()).length();
        if (speed < MIN_SPEED) return;

        ServerLevel level = body.getLevel();
        BoundingBox3ic box = body.getPlot().getBoundingBox();
        List<BlockPos> plotBlocks = new ArrayList<>();
        List<BlockPos> terrainBlocks = new ArrayList<>();
        for (int x = box.minX(); x <= box.maxX(); x++) {
            for (int y = box.minY(); y <= box.maxY(); y++) {
                for (int z = box.minZ(); z <= box.maxZ(); z++) {
                    BlockPos plotPos = new BlockPos(x, y, z);
                    if (level.getBlockState(plotPos).isAir()) continue;
                    // The plot block's centre is carried through the body's pose into world
                    // coordinates, to find the terrain block it sits in.
                    Vector3d centre = body.logicalPose().transformPosition(new Vector3d(x + 0.5, y + 0.5, z + 0.5));
                    BlockPos terrainPos = BlockPos.containing(centre.x, centre.y, centre.z);
                    // Only solid terrain counts, so a centre in air, plants or liquid gives no
                    // overlap.
                    if (level.getBlockState(terrainPos).isSolid()) {
                        plotBlocks.add(plotPos);
                        terrainBlocks.add(terrainPos);
                    }
                }
            }
        }
        // Returning here also keeps the energy from being divided by zero.
        if (plotBlocks.isEmpty()) return;

        // Kinetic energy, one half of m times v squared, shared evenly. A mass of 1000 at 2 m/s
        // gives 2000; over 4 clipped blocks, each gets 500. Both blocks of a pair receive the full
        // share, so twice the energy is submitted in all.
        double share = 0.5 * body.getMassTracker().getMass() * speed * speed / plotBlocks.size();
        for (int i = 0; i < plotBlocks.size(); i++) {
            // Both lists grow together, so index i pairs each terrain block with the plot block
            // whose centre lies in it.
            submit(level, terrainBlocks.get(i), share, DamageResolver.VictimCategory.WORLD);
            submit(level, plotBlocks.get(i), share, DamageResolver.VictimCategory.SUB_LEVEL);
        }
    }

    private static void submit(ServerLevel level, BlockPos pos, double energy, DamageResolver.VictimCategory victim) {
        // Each block's crack id comes from its own position, so the terrain and plot overlays stay
        // apart.
        ImpactReducer.submit(new ImpactReducer.ImpactEvent(level, pos, energy,
                ImpactReducer.ImpactSource.CLIPPING_TERRAIN, victim, HardnessScannerItem.crackIdFor(pos)));
    }
}
