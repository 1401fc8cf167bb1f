/*
 * Supplies fresh server levels and a way to tick them. level() loads the mod, then names each new
 * dimension test:levelN from a counter that only grows. tick() wraps one level in its own server
 * and runs it.
 */
package com.example.sabletrueimpact;

import java.util.List;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.neoforged.fml.loading.StandInLauncher;

/** The loaded mod and fresh levels, one dimension each so that no test sees another's damage. */
final class TestWorld {
    static final RegistryAccess DATA = new RegistryAccess(TestWorld.class.getClassLoader());
    private static int levels;

    static ServerLevel level() {
        StandInLauncher.load();
        return new ServerLevel(ResourceKey.create(Registries.DIMENSION,
                ResourceLocation.fromNamespaceAndPath("test", "level" + levels++)), DATA);
    }

    static void tick(ServerLevel level, int ticks) {
        MinecraftServer server = new MinecraftServer(List.of(level));
        // The supplier always reports time left for the tick.
        for (int i = 0; i < ticks; i++) server.tickServer(() -> true);
    }

    private TestWorld() {}
}
