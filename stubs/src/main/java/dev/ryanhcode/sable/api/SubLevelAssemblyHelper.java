// Stand-in of Sable 1.2.
package dev.ryanhcode.sable.api;

import dev.ryanhcode.sable.companion.math.BoundingBox3i;
import dev.ryanhcode.sable.companion.math.BoundingBox3ic;
import dev.ryanhcode.sable.companion.math.Pose3d;
import dev.ryanhcode.sable.physics.config.block_properties.PhysicsBlockPropertyHelper;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Quaterniond;
import org.joml.Vector3d;

public final class SubLevelAssemblyHelper {
    /** Each new sub-level gets a plot of its own, this far along x from the last one. */
    private static final int PLOT_SPACING = 4096;
    private static int nextPlotX = 20_000_000;

    /**
     * Moves the blocks into a new plot of the same level and returns the sub-level that holds
     * them, posed so that its blocks stay where they were.
     */
    public static ServerSubLevel assembleBlocks(ServerLevel level, BlockPos anchor, Iterable<BlockPos> blocks, BoundingBox3ic bounds) {
        int dx = (nextPlotX += PLOT_SPACING) - anchor.getX();
        double mass = 0.0;
        for (BlockPos pos : blocks) {
            BlockState state = level.getBlockState(pos);
            mass += PhysicsBlockPropertyHelper.getMass(level, pos, state);
            level.setBlock(new BlockPos(pos.getX() + dx, pos.getY(), pos.getZ()), state, 3);
            level.removeBlock(pos, false);
        }
        Vector3d centre = new Vector3d(anchor.getX() + 0.5, anchor.getY() + 0.5, anchor.getZ() + 0.5);
        Pose3d pose = new Pose3d(centre, new Quaterniond(), new Vector3d(centre).add(dx, 0, 0));
        return new ServerSubLevel(level, pose, new BoundingBox3i(bounds.minX() + dx, bounds.minY(), bounds.minZ(),
                bounds.maxX() + dx, bounds.maxY(), bounds.maxZ()), mass);
    }

    private SubLevelAssemblyHelper() {}
}
