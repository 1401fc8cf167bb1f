// Stand-in of Minecraft 1.21.1: the vanilla blocks that the mod names or its runs use, with the
// game's hardness, blast resistance and sound.
package net.minecraft.world.level.block;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

public final class Blocks {
    public static final Block AIR = register("air", 0.0f, 0.0f, SoundType.STONE);
    public static final Block STONE = register("stone", 1.5f, 6.0f, SoundType.STONE);
    public static final Block DIRT = register("dirt", 0.5f, 0.5f, SoundType.GRAVEL);
    public static final Block GRASS_BLOCK = register("grass_block", 0.6f, 0.6f, SoundType.GRASS);
    public static final Block BEDROCK = register("bedrock", -1.0f, 3600000.0f, SoundType.STONE);
    public static final Block WATER = register("water", new Block(Properties.of().strength(100.0f, 100.0f).liquid()));
    public static final Block GLASS = register("glass", 0.3f, 0.3f, SoundType.GLASS);
    public static final Block OBSIDIAN = register("obsidian", 50.0f, 1200.0f, SoundType.STONE);
    public static final Block CRYING_OBSIDIAN = register("crying_obsidian", 50.0f, 1200.0f, SoundType.STONE);
    public static final Block NETHERITE_BLOCK = register("netherite_block", 50.0f, 1200.0f, SoundType.NETHERITE_BLOCK);
    public static final Block DIAMOND_BLOCK = register("diamond_block", 5.0f, 6.0f, SoundType.METAL);
    public static final Block IRON_BLOCK = register("iron_block", 5.0f, 6.0f, SoundType.METAL);
    public static final Block GOLD_BLOCK = register("gold_block", 3.0f, 6.0f, SoundType.METAL);
    public static final Block COPPER_BLOCK = copper("copper_block");
    public static final Block EXPOSED_COPPER = copper("exposed_copper");
    public static final Block WEATHERED_COPPER = copper("weathered_copper");
    public static final Block OXIDIZED_COPPER = copper("oxidized_copper");
    public static final Block WAXED_COPPER_BLOCK = copper("waxed_copper_block");
    public static final Block WAXED_EXPOSED_COPPER = copper("waxed_exposed_copper");
    public static final Block WAXED_WEATHERED_COPPER = copper("waxed_weathered_copper");
    public static final Block WAXED_OXIDIZED_COPPER = copper("waxed_oxidized_copper");

    static {
        // Only grass block's drop is changed: in the game stone drops cobblestone and glass drops
        // nothing without Silk Touch, but here they drop themselves.
        GRASS_BLOCK.dropsWithoutSilkTouch = DIRT;
    }

    private static Block register(String id, float destroyTime, float explosionResistance, SoundType sound) {
        return register(id, new Block(Properties.of().strength(destroyTime, explosionResistance).sound(sound)));
    }

    private static Block copper(String id) {
        return register(id, 3.0f, 6.0f, SoundType.COPPER);
    }

    /**
     * Only gives the block a holder with its id, where the game also enters it in the block
     * registry.
     */
    public static Block register(String id, Block block) {
        block.holder = new Holder.Reference<>(ResourceKey.create(Registries.BLOCK, ResourceLocation.parse(id)), block);
        return block;
    }

    private Blocks() {}
}
