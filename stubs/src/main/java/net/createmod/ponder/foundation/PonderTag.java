// Stand-in of Ponder 1.0.
package net.createmod.ponder.foundation;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public record PonderTag(ResourceLocation getId, String getTitle, String getDescription, boolean isListed, ItemStack getMainItem) {}
