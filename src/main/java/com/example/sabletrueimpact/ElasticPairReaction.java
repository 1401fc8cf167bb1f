package com.example.sabletrueimpact;

import dev.ryanhcode.sable.api.physics.handle.RigidBodyHandle;
import dev.ryanhcode.sable.physics.config.block_properties.PhysicsBlockPropertyHelper;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.core.BlockPos;

import org.joml.Vector3d;

/**
 * An elastic rebound between two colliding sub-levels, read from the physics collision buffer and
 * applied at the start of the next physics tick. Contacts with the static world are left to Sable.
 */
public final class ElasticPairReaction {
    /** Doubles in a collision record: idA, idB, force, normalA, normalB, localPointA, localPointB. */
    private static final int RECORD_LENGTH = 15;

    /** Linear speed, in m/s, past which a sub-level is slowed back to it. */
    public static final double MAX_LINEAR_SPEED = 100.0;

    /**
     * Body id, contact point in plot coordinates, and the impulse in the world frame.
     */
    private record PendingImpulse(int bodyId, Vector3d plotPoint, Vector3d impulse) {}

    /**
     * Filled by apply and emptied by flushPendingImpulses on a later tick. It is a concurrent
     * queue, so adding and polling need no lock.
     */
    private static final Queue<PendingImpulse> PENDING = new ConcurrentLinkedQueue<>();

    private ElasticPairReaction() {}

    /**
     * Queues, for each contact between two sub-levels from the record at start on, an impulse on
     * each body at its contact point, pointing away from the other body, of the contact's force
     * times the restitution of the two blocks in contact.
     */
    public static void apply(int start, Int2ObjectMap<?> subLevels, double[] collisions) {
        // Only whole records are read, and any partial tail is skipped. With 32 doubles from start
        // 0, records at 0 and 15 are read and the last 2 doubles are ignored.
        for (int i = start; i + RECORD_LENGTH <= collisions.length; i += RECORD_LENGTH) {
            int idA = (int) collisions[i];
            int idB = (int) collisions[i + 1];
            // An id missing from the active sub-levels is the static world.
            if (!(subLevels.get(idA) instanceof ServerSubLevel a) || !(subLevels.get(idB) instanceof ServerSubLevel b)) continue;
            Vector3d normalA = vector(collisions, i + 3);
            Vector3d normalB = vector(collisions, i + 6);
            // Local points are relative to the body's rotation point. Adding it gives plot
            // coordinates, which restitutionAt reads blocks from and the impulse is applied at.
            Vector3d pointA = vector(collisions, i + 9).add(a.logicalPose().rotationPoint());
            Vector3d pointB = vector(collisions, i + 12).add(b.logicalPose().rotationPoint());
            // Rapier combines two restitutions by their average unless told otherwise.
            double magnitude = collisions[i + 2] * (restitutionAt(a, pointA, normalA) + restitutionAt(b, pointB, normalB)) / 2.0;
            // A zero force or zero restitution queues nothing.
            if (magnitude <= 0.0) continue;
            // Both bodies get the same magnitude, each pushed along the reverse of its own normal.
            queue(idA, a, pointA, normalA, magnitude);
            queue(idB, b, pointB, normalB, magnitude);
        }
    }

    /**
     * Applies the queued impulses to the sub-levels that are still active, then empties the queue.
     */
    public static void flushPendingImpulses(Int2ObjectMap<?> subLevels) {
        // Keeps polling until the queue is empty. Impulses for bodies that were removed or are
        // gone are dropped, not kept.
        for (PendingImpulse pending; (pending = PENDING.poll()) != null; ) {
            if (subLevels.get(pending.bodyId()) instanceof ServerSubLevel body && !body.isRemoved()) {
                RigidBodyHandle handle = RigidBodyHandle.of(body);
                if (handle != null) handle.applyImpulseAtPoint(pending.plotPoint(), pending.impulse());
            }
        }
    }

    /**
     * Slows each sub-level that moves faster than {@link #MAX_LINEAR_SPEED} back to it, keeping its
     * direction.
     */
    public static void clampRunawaySubLevels(Int2ObjectMap<?> subLevels) {
        // One vector is reused for every body. getLinearVelocity fills it, and the clamp then
        // scales it.
        Vector3d velocity = new Vector3d();
        for (Object entry : subLevels.values()) {
            if (!(entry instanceof ServerSubLevel body) || body.isRemoved()) continue;
            RigidBodyHandle handle = RigidBodyHandle.of(body);
            if (handle == null) continue;
            double speed = handle.getLinearVelocity(velocity).length();
            if (speed > MAX_LINEAR_SPEED) {
                // Adding v x (max / speed - 1) leaves v x max / speed. At 150 m/s the velocity
                // gets -50 m/s along its direction, leaving 100. The angular velocity is
                // unchanged.
                handle.addLinearAndAngularVelocity(velocity.mul(MAX_LINEAR_SPEED / speed - 1.0), new Vector3d());
            }
        }
    }

    private static void queue(int bodyId, ServerSubLevel body, Vector3d plotPoint, Vector3d normal, double magnitude) {
        // The normal points, in the body's frame, towards the other body: the push is its reverse
        // turned into the world frame.
        Vector3d impulse = body.logicalPose().orientation().transform(new Vector3d(normal)).normalize(-magnitude);
        PENDING.add(new PendingImpulse(bodyId, plotPoint, impulse));
    }

    private static double restitutionAt(ServerSubLevel body, Vector3d plotPoint, Vector3d normal) {
        // The contact point lies on the body's surface; a small step against the normal lands in
        // the block that touches.
        Vector3d inside = new Vector3d(normal).mul(-0.01).add(plotPoint);
        return PhysicsBlockPropertyHelper.getRestitution(
                body.getLevel().getBlockState(BlockPos.containing(inside.x, inside.y, inside.z)));
    }

    private static Vector3d vector(double[] buffer, int at) {
        return new Vector3d(buffer[at], buffer[at + 1], buffer[at + 2]);
    }
}
