/*
 * Supplies Ponder with one tag for the "true_impact" mod id that lists the hardness scanner in the
 * Ponder index; it registers no scenes.
 */
package com.example.sabletrueimpact;

import net.createmod.ponder.api.registration.PonderPlugin;
import net.createmod.ponder.api.registration.PonderSceneRegistrationHelper;
import net.createmod.ponder.api.registration.PonderTagRegistrationHelper;
import net.minecraft.resources.ResourceLocation;

/**
 * Ponder plugin for True Impact — registers the True Impact ponder tag.
 */
public class TrueImpactPonderPlugin implements PonderPlugin {

    public static final ResourceLocation TRUE_IMPACT_TAG =
            ResourceLocation.fromNamespaceAndPath("true_impact", "true_impact");

    @Override
    public String getModId() {
        // Matches the namespace of the tag id and the scanner item registry.
        return "true_impact";
    }

    @Override
    public void registerTags(PonderTagRegistrationHelper<ResourceLocation> helper) {
        // Calling get on the scanner holder needs the item registry filled, which holds because
        // the plugin is added during client setup.
        helper.registerTag(TRUE_IMPACT_TAG)
                .title("True Impact")
                .description("Physical hardness measurement instruments")
                .addToIndex()
                .item(TrueImpactItems.HARDNESS_SCANNER.get())
                .register();
    }

    @Override
    public void registerScenes(PonderSceneRegistrationHelper<ResourceLocation> helper) {
        // No custom scenes
    }
}
