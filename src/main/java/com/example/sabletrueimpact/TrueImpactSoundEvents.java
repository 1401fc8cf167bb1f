/*
 * Creates the deferred sound register for "true_impact" and declares the scanner use sound, which
 * becomes available once register attaches it to the mod event bus.
 */
package com.example.sabletrueimpact;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class TrueImpactSoundEvents {
    static final DeferredRegister<SoundEvent> SOUNDS =
        DeferredRegister.create(Registries.SOUND_EVENT, "true_impact");

    /**
     * Registry name and event location are both "item.scanner.use"; the variable-range event
     * scales hearing distance with volume.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> SCANNER_USE =
        SOUNDS.register("item.scanner.use", () ->
            SoundEvent.createVariableRangeEvent(
                ResourceLocation.fromNamespaceAndPath("true_impact", "item.scanner.use")));

    static void register(IEventBus bus) {
        SOUNDS.register(bus);
    }

    private TrueImpactSoundEvents() {}
}
