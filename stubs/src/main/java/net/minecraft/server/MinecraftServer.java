// Stand-in of Minecraft 1.21.1: a server tick ticks each level and posts NeoForge's tick events
// around it.
package net.minecraft.server;

import java.util.List;
import java.util.function.BooleanSupplier;

import net.minecraft.server.level.ServerLevel;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.LevelTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MinecraftServer {
    private final List<ServerLevel> levels;

    public MinecraftServer(List<ServerLevel> levels) {
        this.levels = levels;
    }

    /**
     * Only the Post events are posted here; the game also posts ServerTickEvent.Pre and each
     * LevelTickEvent.Pre before the ticks.
     */
    public void tickServer(BooleanSupplier hasTimeLeft) {
        for (ServerLevel level : levels) {
            level.tick(hasTimeLeft);
            NeoForge.EVENT_BUS.post(new LevelTickEvent.Post(hasTimeLeft, level));
        }
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(hasTimeLeft, this));
    }
}
