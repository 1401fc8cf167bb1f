// Stand-in of Minecraft 1.21.1.
package net.minecraft.server.level;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    /** Stand-in only: the crack overlays shown to players, stage 0 to 9 by breaker id. */
    public final Map<Integer, Integer> crackStages = new HashMap<>();

    public ServerLevel(ResourceKey<Level> dimension, RegistryAccess registryAccess) {
        super(dimension, registryAccess, false);
    }

    /** A stage outside 0 to 9 removes the breaker's overlay. */
    public void destroyBlockProgress(int breakerId, BlockPos pos, int progress) {
        if (progress < 0 || progress > 9) crackStages.remove(breakerId);
        else crackStages.put(breakerId, progress);
    }

    /**
     * Only advances the clock; Minecraft's tick does far more.
     */
    public void tick(BooleanSupplier hasTimeLeft) {
        gameTime++;
    }
}
