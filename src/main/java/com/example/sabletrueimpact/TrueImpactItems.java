/*
 * Creates the deferred item register for the "true_impact" namespace and holds the hardness
 * scanner entry, which exists only after register has attached it to the mod event bus.
 */
package com.example.sabletrueimpact;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class TrueImpactItems {
    static final DeferredRegister<Item> ITEMS =
        DeferredRegister.create(Registries.ITEM, "true_impact");

    /**
     * Unstackable, with 250 uses of durability.
     */
    public static final DeferredHolder<Item, HardnessScannerItem> HARDNESS_SCANNER =
        ITEMS.register("hardness_scanner", () -> new HardnessScannerItem(
            new Item.Properties().stacksTo(1).durability(250)
        ));

    static void register(IEventBus bus) {
        ITEMS.register(bus);
    }

    private TrueImpactItems() {}
}
