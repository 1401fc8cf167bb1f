/*
 * Hooks client setup onto the mod event bus, where it adds the Ponder plugin and a "scan_frame"
 * item property for the hardness scanner.
 */
package com.example.sabletrueimpact;

import net.createmod.ponder.foundation.PonderIndex;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;

public final class TrueImpactClientSetup {

    static void register(IEventBus modEventBus) {
        modEventBus.addListener(TrueImpactClientSetup::onClientSetup);
    }

    private static void onClientSetup(FMLClientSetupEvent event) {
        PonderIndex.addPlugin(new TrueImpactPonderPlugin());
        // Queued to the main thread; the property is the HUD needle over ten (needle 5 gives 0.5),
        // or 0 with no holding entity.
        event.enqueueWork(() -> ItemProperties.register(
            TrueImpactItems.HARDNESS_SCANNER.get(),
            ResourceLocation.fromNamespaceAndPath("true_impact", "scan_frame"),
            (stack, level, entity, seed) -> entity == null
                ? 0.0f
                : HardnessScannerHudOverlay.getCurrentNeedle() / 10.0f
        ));
    }

    private TrueImpactClientSetup() {}
}
