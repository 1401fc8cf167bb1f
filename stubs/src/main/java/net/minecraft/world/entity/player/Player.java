// Stand-in of Minecraft 1.21.1.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Player extends LivingEntity {
    private final ItemCooldowns cooldowns = new ItemCooldowns();

    public Player(Level level, Vec3 position) {
        super(level, position);
    }

    public ItemCooldowns getCooldowns() { return cooldowns; }
}
