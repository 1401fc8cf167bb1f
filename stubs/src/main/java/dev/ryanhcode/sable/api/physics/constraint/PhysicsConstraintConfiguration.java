// Stand-in of Sable 1.2.
package dev.ryanhcode.sable.api.physics.constraint;

import org.joml.Vector3dc;

/** A joint between two bodies, anchored at pos1 on the first and pos2 on the second. */
public interface PhysicsConstraintConfiguration<T> {
    Vector3dc pos1();

    Vector3dc pos2();
}
