// Stand-in of Ponder 1.0.
package net.createmod.ponder.foundation;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.createmod.ponder.api.registration.PonderPlugin;
import net.createmod.ponder.api.registration.PonderSceneRegistrationHelper;
import net.createmod.ponder.api.registration.TagBuilder;
import net.minecraft.resources.ResourceLocation;

public final class PonderIndex {
    private static final List<PonderPlugin> PLUGINS = new ArrayList<>();
    private static final Map<ResourceLocation, PonderTag> TAGS = new LinkedHashMap<>();

    public static void addPlugin(PonderPlugin plugin) {
        PLUGINS.add(plugin);
    }

    /** Asks every plugin for its tags, then its scenes. */
    public static void registerAll() {
        PLUGINS.forEach(plugin -> plugin.registerTags(id -> new TagBuilder(id, tag -> TAGS.put(tag.getId(), tag))));
        PLUGINS.forEach(plugin -> plugin.registerScenes(new PonderSceneRegistrationHelper<>() {}));
    }

    /** The tags that the index lists. */
    public static List<PonderTag> getListedTags() {
        return TAGS.values().stream().filter(PonderTag::isListed).toList();
    }

    private PonderIndex() {}
}
