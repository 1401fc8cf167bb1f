// Stand-in of Minecraft 1.21.1: the game's sound types by name; only the hit sound is kept.
package net.minecraft.world.level.block;

import java.util.Locale;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public enum SoundType {
    STONE, GRAVEL, GRASS, WOOD, NETHER_WOOD, BAMBOO_WOOD, CHERRY_WOOD, METAL, COPPER, NETHERITE_BLOCK,
    HEAVY_CORE, GLASS, SAND, SNOW, POWDER_SNOW, WOOL, SLIME_BLOCK, HONEY_BLOCK, DEEPSLATE, BASALT, CALCITE, TUFF;

    public SoundEvent getHitSound() {
        return SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace("block." + name().toLowerCase(Locale.ROOT) + ".hit"));
    }
}
