package com.example.sabletrueimpact;

import com.example.sabletrueimpact.damage.ImpactReducer;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;

/**
 * The mod's start, constructed by the loader. It hands the mod bus to the registers, registers the
 * config, and subscribes the game-bus handlers; the HUD and client setup join only on a client.
 */
@Mod("true_impact")
public final class TrueImpactMod {
    public TrueImpactMod(IEventBus modEventBus, ModContainer modContainer, Dist dist) {
        TrueImpactItems.register(modEventBus);
        TrueImpactSoundEvents.register(modEventBus);
        // COMMON, so the same values apply on the client and the server.
        modContainer.registerConfig(ModConfig.Type.COMMON, TrueImpactConfig.SPEC);

        // Registering a class subscribes its static @SubscribeEvent methods, such as the break
        // queue's server tick.
        NeoForge.EVENT_BUS.register(HardnessScannerItem.class);
        NeoForge.EVENT_BUS.register(ImpactReducer.class);
        NeoForge.EVENT_BUS.register(ImpactBreakQueue.class);
        // Client-only classes are referenced only inside this branch, so a dedicated server never
        // registers them.
        if (dist.isClient()) {
            TrueImpactClientSetup.register(modEventBus);
            NeoForge.EVENT_BUS.register(HardnessScannerHudOverlay.class);
        }
    }
}
