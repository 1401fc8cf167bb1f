// Stand-in of Minecraft 1.21.1.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** A player's use of the item in a hand on the face of a block, at a point of that face. */
public class UseOnContext {
    private final Player player;
    private final InteractionHand hand;
    private final BlockPos clickedPos;
    private final Vec3 clickLocation;

    public UseOnContext(Player player, InteractionHand hand, BlockPos clickedPos, Vec3 clickLocation) {
        this.player = player;
        this.hand = hand;
        this.clickedPos = clickedPos;
        this.clickLocation = clickLocation;
    }

    public Level getLevel() { return player.level(); }
    public Player getPlayer() { return player; }
    public InteractionHand getHand() { return hand; }
    public BlockPos getClickedPos() { return clickedPos; }
    public Vec3 getClickLocation() { return clickLocation; }
    public ItemStack getItemInHand() { return player.getItemInHand(hand); }
}
