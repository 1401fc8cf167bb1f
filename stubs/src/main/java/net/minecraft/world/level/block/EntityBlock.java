// Stand-in of Minecraft 1.21.1.
package net.minecraft.world.level.block;

/** A block whose placed states hold a block entity. */
public interface EntityBlock {}
