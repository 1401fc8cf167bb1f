// Stand-in of Sable 1.2.
package dev.ryanhcode.sable.api.physics.constraint.fixed;

import dev.ryanhcode.sable.api.physics.constraint.PhysicsConstraintConfiguration;

import org.joml.Quaterniondc;
import org.joml.Vector3dc;

public record FixedConstraintConfiguration(Vector3dc pos1, Vector3dc pos2, Quaterniondc orientation)
        implements PhysicsConstraintConfiguration<FixedConstraintConfiguration> {}
