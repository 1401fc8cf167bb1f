/*
 * Hooks the start of a Rapier constraint handle's removal so the registry forgets whatever it
 * recorded under this handle's native number.
 */
package com.example.sabletrueimpact.mixin;

import com.example.sabletrueimpact.RopeBindingRegistry;

import dev.ryanhcode.sable.physics.impl.rapier.constraint.RapierConstraintHandle;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = RapierConstraintHandle.class, remap = false)
public abstract class RapierConstraintHandleMixin {
    /**
     * Same long key that the pipeline mixin stores when the constraint is added.
     */
    @Shadow
    @Final
    protected long handle;

    @Inject(method = "remove", at = @At("HEAD"), remap = false)
    private void sabletrueimpact$forgetAnchor(CallbackInfo ci) {
        // Runs at HEAD, while the handle is still set; any throwable is swallowed so removal
        // continues.
        try {
            RopeBindingRegistry.forgetConstraint(this.handle);
        } catch (Throwable ignored) {
        }
    }
}
