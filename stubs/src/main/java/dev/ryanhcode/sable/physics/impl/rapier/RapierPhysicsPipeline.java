// Stand-in of Sable 1.2: it keeps the active sub-levels and the last collision buffer; it
// simulates nothing.
package dev.ryanhcode.sable.physics.impl.rapier;

import dev.ryanhcode.sable.api.physics.constraint.PhysicsConstraintConfiguration;
import dev.ryanhcode.sable.physics.impl.rapier.constraint.RapierConstraintHandle;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

public class RapierPhysicsPipeline {
    /** Keyed by each body's runtime id. */
    private final Int2ObjectMap<ServerSubLevel> activeSubLevels = new Int2ObjectOpenHashMap<>();
    /** Records of 15 doubles: idA, idB, force, normalA, normalB, localPointA, localPointB. */
    private double[] recentCollisions = new double[0];
    private long nextConstraintId = 1;

    public void prePhysicsTicks() {
        activeSubLevels.values().removeIf(ServerSubLevel::isRemoved);
    }

    public void processCollisionEffects() {
        recentCollisions = new double[0];
    }

    public <T> RapierConstraintHandle addConstraint(ServerSubLevel a, ServerSubLevel b, PhysicsConstraintConfiguration<T> configuration) {
        return new RapierConstraintHandle(nextConstraintId++);
    }
}
