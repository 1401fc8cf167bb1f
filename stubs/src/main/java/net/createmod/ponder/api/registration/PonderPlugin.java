// Stand-in of Ponder 1.0.
package net.createmod.ponder.api.registration;

import net.minecraft.resources.ResourceLocation;

public interface PonderPlugin {
    String getModId();

    default void registerTags(PonderTagRegistrationHelper<ResourceLocation> helper) {}

    default void registerScenes(PonderSceneRegistrationHelper<ResourceLocation> helper) {}
}
