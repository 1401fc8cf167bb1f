// Stand-in of NeoForge 21.1.
package net.neoforged.neoforge.event.tick;

import java.util.function.BooleanSupplier;

import net.minecraft.server.MinecraftServer;
import net.neoforged.bus.api.Event;

public abstract class ServerTickEvent extends Event {
    public static class Post extends ServerTickEvent {
        /**
         * Drops both arguments; NeoForge exposes getServer().
         */
        public Post(BooleanSupplier haveTime, MinecraftServer server) {}
    }
}
