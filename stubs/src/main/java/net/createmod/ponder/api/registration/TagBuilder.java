// Stand-in of Ponder 1.0.
package net.createmod.ponder.api.registration;

import java.util.function.Consumer;

import net.createmod.ponder.foundation.PonderTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public class TagBuilder {
    private final ResourceLocation id;
    private final Consumer<PonderTag> registry;
    private String title = "";
    private String description = "";
    private boolean listed;
    private ItemStack icon = ItemStack.EMPTY;

    public TagBuilder(ResourceLocation id, Consumer<PonderTag> registry) {
        this.id = id;
        this.registry = registry;
    }

    public TagBuilder title(String title) { this.title = title; return this; }
    public TagBuilder description(String description) { this.description = description; return this; }
    public TagBuilder addToIndex() { listed = true; return this; }
    public TagBuilder item(ItemLike item) { icon = new ItemStack(item); return this; }

    public PonderTag register() {
        PonderTag tag = new PonderTag(id, title, description, listed, icon);
        registry.accept(tag);
        return tag;
    }
}
