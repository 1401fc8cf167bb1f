// Stand-in of Minecraft 1.21.1.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private final Level level;
    /**
     * Fixed once built; the game's entities can be moved.
     */
    private final Vec3 position;
    private Vec3 deltaMovement = Vec3.ZERO;
    /** Marks a velocity change that must be sent to clients. */
    public boolean hurtMarked;

    public Entity(Level level, Vec3 position) {
        this.level = level;
        this.position = position;
    }

    public Level level() { return level; }
    public Vec3 position() { return position; }
    public double getX() { return position.x; }
    public double getY() { return position.y; }
    public double getZ() { return position.z; }
    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 deltaMovement) { this.deltaMovement = deltaMovement; }
}
