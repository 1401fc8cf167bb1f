// Stand-in of Minecraft 1.21.1.
package net.minecraft.world.level.block;

import java.util.Arrays;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class Block extends BlockBehaviour implements ItemLike {
    public static final int UPDATE_ALL = 3;
    private final BlockState defaultState = new BlockState(this);
    /**
     * Each block owns a fresh item, unlike Minecraft, which maps blocks to registered items.
     */
    private final Item item = new Item(new Item.Properties());
    Holder.Reference<Block> holder;
    /** The loot table in short: what the block drops when not mined with Silk Touch. */
    Block dropsWithoutSilkTouch = this;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
    }

    public BlockState defaultBlockState() { return defaultState; }
    public Holder.Reference<Block> builtInRegistryHolder() { return holder; }
    public float getExplosionResistance() { return explosionResistance; }
    @Override
    public Item asItem() { return item; }

    /** English names follow the id, as the game's English names mostly do: grass_block is "Grass Block". */
    public Component getName() {
        return Component.literal(Arrays.stream(holder.key().location().getPath().split("_"))
                .map(word -> Character.toUpperCase(word.charAt(0)) + word.substring(1))
                .collect(Collectors.joining(" ")));
    }

    /** Drops the block's loot into the level; the tool decides Silk Touch. */
    public static void dropResources(BlockState state, ServerLevel level, BlockPos pos, BlockEntity blockEntity, Entity entity, ItemStack tool) {
        boolean silkTouch = level.registryAccess().registryOrThrow(Registries.ENCHANTMENT).getHolder(Enchantments.SILK_TOUCH)
                .map(h -> EnchantmentHelper.getItemEnchantmentLevel(h, tool) > 0).orElse(false);
        Block block = state.getBlock();
        level.drops.add(new ItemStack(silkTouch ? block : block.dropsWithoutSilkTouch));
    }
}
