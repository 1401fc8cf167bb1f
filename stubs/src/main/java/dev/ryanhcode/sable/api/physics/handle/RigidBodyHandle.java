// Stand-in of Sable 1.2: it changes the sub-level's velocity as an impulse on a rigid body of that
// mass would (angular inertia taken as
// the mass).
package dev.ryanhcode.sable.api.physics.handle;

import dev.ryanhcode.sable.sublevel.ServerSubLevel;

import org.joml.Vector3d;
import org.joml.Vector3dc;

public final class RigidBodyHandle {
    private final ServerSubLevel subLevel;

    private RigidBodyHandle(ServerSubLevel subLevel) {
        this.subLevel = subLevel;
    }

    /** Null once the body is gone. */
    public static RigidBodyHandle of(ServerSubLevel subLevel) {
        return subLevel == null || subLevel.isRemoved() ? null : new RigidBodyHandle(subLevel);
    }

    public void applyImpulseAtPoint(Vector3dc plotPoint, Vector3dc impulse) {
        double mass = subLevel.getMassTracker().getMass();
        Vector3d arm = new Vector3d(plotPoint).sub(subLevel.logicalPose().rotationPoint());
        subLevel.logicalPose().orientation().transform(arm);
        subLevel.linearVelocity.fma(1.0 / mass, impulse);
        subLevel.angularVelocity.add(arm.cross(impulse).div(mass));
    }

    public Vector3d getLinearVelocity(Vector3d dest) {
        return dest.set(subLevel.linearVelocity);
    }

    public void addLinearAndAngularVelocity(Vector3dc linear, Vector3dc angular) {
        subLevel.linearVelocity.add(linear);
        subLevel.angularVelocity.add(angular);
    }
}
