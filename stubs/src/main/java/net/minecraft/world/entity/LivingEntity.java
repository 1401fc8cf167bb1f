// Stand-in of Minecraft 1.21.1.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class LivingEntity extends Entity {
    private final Map<InteractionHand, ItemStack> hands = new EnumMap<>(InteractionHand.class);
    private float health = 20.0f;
    private DamageSource lastDamageSource;

    public LivingEntity(Level level, Vec3 position) {
        super(level, position);
    }

    /**
     * Always takes the full amount and returns true, while the game can refuse a hit, lessen it
     * with armour and return false.
     */
    public boolean hurt(DamageSource source, float amount) {
        health = Math.max(0.0f, health - amount);
        lastDamageSource = source;
        return true;
    }

    public float getHealth() { return health; }
    public DamageSource getLastDamageSource() { return lastDamageSource; }
    public ItemStack getItemInHand(InteractionHand hand) { return hands.getOrDefault(hand, ItemStack.EMPTY); }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { hands.put(hand, stack); }
}
