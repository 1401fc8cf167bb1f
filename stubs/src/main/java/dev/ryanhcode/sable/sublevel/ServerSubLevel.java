// Stand-in of Sable 1.2: a rigid body whose blocks sit in its level at plot coordinates, with a
// pose, a mass and a velocity.
package dev.ryanhcode.sable.sublevel;

import dev.ryanhcode.sable.companion.math.BoundingBox3ic;
import dev.ryanhcode.sable.companion.math.Pose3d;

import net.minecraft.server.level.ServerLevel;

import org.joml.Vector3d;

public class ServerSubLevel {
    private final ServerLevel level;
    private final Pose3d pose;
    private final BoundingBox3ic plotBounds;
    private final double mass;
    /** Stand-in only: the body's state, which RigidBodyHandle reads and changes. */
    public final Vector3d linearVelocity = new Vector3d();
    public final Vector3d angularVelocity = new Vector3d();
    private boolean removed;

    public ServerSubLevel(ServerLevel level, Pose3d pose, BoundingBox3ic plotBounds, double mass) {
        this.level = level;
        this.pose = pose;
        this.plotBounds = plotBounds;
        this.mass = mass;
    }

    public ServerLevel getLevel() { return level; }
    public Pose3d logicalPose() { return pose; }
    public Plot getPlot() { return () -> plotBounds; }
    public MassTracker getMassTracker() { return () -> mass; }
    public boolean isRemoved() { return removed; }
    public void markRemoved() { removed = true; }

    public interface Plot {
        BoundingBox3ic getBoundingBox();
    }

    public interface MassTracker {
        double getMass();
    }
}
