// Stand-in of Minecraft 1.21.1.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

/** The sounds of a material; only the hit sound is kept. */
public record SoundType(SoundEvent getHitSound) {
    public static final SoundType STONE = of("stone");
    public static final SoundType GRAVEL = of("gravel");
    public static final SoundType GRASS = of("grass");
    public static final SoundType WOOD = of("wood");
    public static final SoundType NETHER_WOOD = of("nether_wood");
    public static final SoundType BAMBOO_WOOD = of("bamboo_wood");
    public static final SoundType CHERRY_WOOD = of("cherry_wood");
    public static final SoundType METAL = of("metal");
    public static final SoundType COPPER = of("copper");
    public static final SoundType NETHERITE_BLOCK = of("netherite_block");
    public static final SoundType HEAVY_CORE = of("heavy_core");
    public static final SoundType GLASS = of("glass");
    public static final SoundType SAND = of("sand");
    public static final SoundType SNOW = of("snow");
    public static final SoundType POWDER_SNOW = of("powder_snow");
    public static final SoundType WOOL = of("wool");
    public static final SoundType SLIME_BLOCK = of("slime_block");
    public static final SoundType HONEY_BLOCK = of("honey_block");
    public static final SoundType DEEPSLATE = of("deepslate");
    public static final SoundType BASALT = of("basalt");
    public static final SoundType CALCITE = of("calcite");
    public static final SoundType TUFF = of("tuff");

    private static SoundType of(String name) {
        return new SoundType(SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace("block." + name + ".hit")));
    }
}
