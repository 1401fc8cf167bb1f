package com.example.sabletrueimpact.detach;

import dev.ryanhcode.sable.api.SubLevelAssemblyHelper;
import dev.ryanhcode.sable.api.physics.handle.RigidBodyHandle;
import dev.ryanhcode.sable.companion.math.BoundingBox3i;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

import org.joml.Vector3d;

/**
 * Knocks a shattered block out of its sub-level as a body of its own.
 */
public final class SubLevelDetacher {
    private SubLevelDetacher() {}

    /**
     * Moves the block at the point, in plot coordinates, into a new sub-level and sends it along
     * the direction with the impact's energy as kinetic energy, so at sqrt(2 x energy / mass). This
     * runs inside the flush, before the break that the impact queued, which then finds the block
     * gone. Nothing happens where no block is.
     */
    public static void requestDetach(ServerLevel level, Vector3d point, Vector3d direction, double energy) {
        // The point is floored to the block it falls in.
        BlockPos pos = BlockPos.containing(point.x, point.y, point.z);
        if (level.getBlockState(pos).isAir()) return;
        // The box covers just the one block, from pos to pos.
        ServerSubLevel piece = SubLevelAssemblyHelper.assembleBlocks(level, pos, List.of(pos),
                new BoundingBox3i(pos.getX(), pos.getY(), pos.getZ(), pos.getX(), pos.getY(), pos.getZ()));
        RigidBodyHandle handle = RigidBodyHandle.of(piece);
        double mass = piece.getMassTracker().getMass();
        // A mass of zero or less would divide by zero in the speed.
        if (handle == null || mass <= 0.0) return;
        // Example: an energy of 50 and a mass of 4 give sqrt(100 / 4) = 5.
        double speed = Math.sqrt(2.0 * energy / mass);
        handle.addLinearAndAngularVelocity(new Vector3d(direction).normalize(speed), new Vector3d());
    }
}
