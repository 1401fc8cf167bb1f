package com.example.sabletrueimpact.mixin;

import dev.ryanhcode.sable.physics.impl.rapier.constraint.RapierConstraintHandle;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Reads a constraint handle's id, which Sable keeps protected.
 */
@Mixin(value = RapierConstraintHandle.class, remap = false)
public interface RapierConstraintHandleAccessor {
    /**
     * Not remapped, since the field belongs to Sable, not Minecraft. The prefix keeps the added
     * method apart from the target's own names.
     */
    @Accessor(value = "handle", remap = false)
    long sabletrueimpact$getHandle();
}
