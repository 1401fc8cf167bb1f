// Stand-in of Sable 1.2: the physics world that would drop the joint is not simulated here.
package dev.ryanhcode.sable.physics.impl.rapier.constraint;

/** A live joint in the physics world, known there by its id. */
public class RapierConstraintHandle {
    protected final long handle;

    public RapierConstraintHandle(long handle) {
        this.handle = handle;
    }

    public void remove() {}
}
