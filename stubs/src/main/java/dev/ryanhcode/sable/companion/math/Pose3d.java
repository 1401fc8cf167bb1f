// Stand-in of Sable 1.2.
package dev.ryanhcode.sable.companion.math;

import org.joml.Quaterniond;
import org.joml.Vector3d;

/** Where a sub-level sits: its plot point rotationPoint is at world point position, turned by orientation. */
public record Pose3d(Vector3d position, Quaterniond orientation, Vector3d rotationPoint) {
    /** Turns a plot point into a world point, in place. */
    public Vector3d transformPosition(Vector3d point) {
        return orientation.transform(point.sub(rotationPoint)).add(position);
    }
}
