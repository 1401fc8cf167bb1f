// Stand-in of Minecraft 1.21.1.
package net.minecraft.client.multiplayer;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel(RegistryAccess registryAccess) {
        // In this stub the level is always the overworld, unlike the game, whose constructor takes
        // the dimension.
        super(Level.OVERWORLD, registryAccess, true);
    }
}
