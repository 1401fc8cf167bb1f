// Stand-in of Minecraft 1.21.1.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null);
    private final Item item;
    private final Map<Holder<Enchantment>, Integer> enchantments = new HashMap<>();
    private int count;
    private int damage;

    public ItemStack(ItemLike item) {
        this.item = item == null ? null : item.asItem();
        this.count = item == null ? 0 : 1;
    }

    public Item getItem() { return item; }
    public boolean isEmpty() { return count <= 0; }
    public int getDamageValue() { return damage; }
    public void enchant(Holder<Enchantment> enchantment, int level) { enchantments.put(enchantment, level); }
    public int getEnchantmentLevel(Holder<Enchantment> enchantment) { return enchantments.getOrDefault(enchantment, 0); }

    /** Wears a damageable stack on the server; the stack breaks once its durability is used up. */
    public void hurtAndBreak(int amount, LivingEntity entity, EquipmentSlot slot) {
        if (isEmpty() || item.maxDamage <= 0 || entity.level().isClientSide) return;
        // Unbreaking and creative mode do not spare wear here, unlike the game.
        damage += amount;
        // The game shrinks the stack by one instead of emptying it.
        if (damage >= item.maxDamage) count = 0;
    }
}
