/*
 * Hooks three points of the Rapier physics pipeline. After pre-physics ticks it flushes queued
 * impulses, clamps sublevels and may scan for clipping damage over the active sublevel map. At the
 * head of collision-effect processing it hands the pipeline's collision buffer, read by
 * reflection, to the pair reaction. After a constraint is added it records the handle with its
 * configuration. The buffer field is looked up once and cached in static fields shared by every
 * pipeline instance.
 */
package com.example.sabletrueimpact.mixin;

import com.example.sabletrueimpact.ClippingDamageScanner;
import com.example.sabletrueimpact.ElasticPairReaction;
import com.example.sabletrueimpact.RopeBindingRegistry;

import dev.ryanhcode.sable.api.physics.constraint.PhysicsConstraintConfiguration;
import dev.ryanhcode.sable.physics.impl.rapier.RapierPhysicsPipeline;
import dev.ryanhcode.sable.physics.impl.rapier.constraint.RapierConstraintHandle;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;

import java.lang.reflect.Field;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = RapierPhysicsPipeline.class, remap = false)
public abstract class RapierPhysicsPipelineMixin {

    /**
     * Int-keyed map of live sublevels, passed unchanged to each helper.
     */
    @Shadow @Final private Int2ObjectMap<?> activeSubLevels;

    @Unique
    private static volatile Field TI$recentCollisionsField;
    /**
     * Written after the field at the end of the search, so a reader that sees true also sees the
     * cached field, or null if none was found.
     */
    @Unique
    private static volatile boolean TI$fieldSearchDone;

    @Inject(method = "prePhysicsTicks", at = @At("TAIL"))
    private void sabletrueimpact$flushPendingImpulses(CallbackInfo ci) {
        // Order is fixed: impulses are flushed, then clamping, then the optional damage scan.
        ElasticPairReaction.flushPendingImpulses(activeSubLevels);
        ElasticPairReaction.clampRunawaySubLevels(activeSubLevels);
        ClippingDamageScanner.maybeScan(activeSubLevels);
    }

    /**
     * require = 0 lets the mixin apply even if this target method is absent; errors inside are
     * swallowed.
     */
    @Inject(method = "processCollisionEffects", at = @At("HEAD"), require = 0)
    private void sabletrueimpact$applyElasticPairReaction(CallbackInfo ci) {
        try {
            double[] collisions = TI$getRecentCollisions();
            // A null or empty buffer skips the reaction entirely.
            if (collisions != null && collisions.length > 0) {
                ElasticPairReaction.apply(0, this.activeSubLevels, collisions);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Records where a new constraint is anchored, so impacts leave those blocks intact until
     * RapierConstraintHandleMixin forgets them on remove.
     */
    @Inject(method = "addConstraint", at = @At("RETURN"))
    private void sabletrueimpact$rememberAnchors(ServerSubLevel a, ServerSubLevel b,
            PhysicsConstraintConfiguration<?> configuration, CallbackInfoReturnable<RapierConstraintHandle> cir) {
        // The handle is read through the accessor interface that the returned object is cast to.
        long handle = ((RapierConstraintHandleAccessor) cir.getReturnValue()).sabletrueimpact$getHandle();
        RopeBindingRegistry.rememberConstraint(handle, configuration);
    }

    // Looks up the "recentCollisions" buffer reflectively once and caches the field.
    @Unique
    private double[] TI$getRecentCollisions() {
        // Searches only once; a failed search caches null, so later calls return null without
        // searching again.
        if (!TI$fieldSearchDone) {
            Field found = null;
            try {
                Class<?> c = this.getClass();
                // Walks up the class hierarchy because the field may be declared in a superclass;
                // a same-named field of another type is skipped and the walk continues.
                while (c != null && c != Object.class) {
                    try {
                        Field f = c.getDeclaredField("recentCollisions");
                        if (f.getType() == double[].class) {
                            f.setAccessible(true);
                            found = f;
                            break;
                        }
                    } catch (NoSuchFieldException ignored) {
                    }
                    c = c.getSuperclass();
                }
            } catch (Throwable ignored) {
            }
            TI$recentCollisionsField = found;
            TI$fieldSearchDone = true;
        }
        Field f = TI$recentCollisionsField;
        if (f == null) return null;
        try {
            // Returns the array the field currently references on this instance.
            return (double[]) f.get(this);
        } catch (Throwable ignored) {
            // Any failure gives null, which the caller treats as no collisions.
            return null;
        }
    }
}
