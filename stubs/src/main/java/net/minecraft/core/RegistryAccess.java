// Stand-in of Minecraft 1.21.1.
package net.minecraft.core;

import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.item.enchantment.Enchantment;

/** The data-driven registries of a world, read from the data on the given class loader. */
public class RegistryAccess {
    private final Map<ResourceKey<?>, Registry<?>> registries;

    public RegistryAccess(ClassLoader data) {
        // Only the damage type and enchantment registries are held here, and enchantments get no
        // data from their files, unlike the game's registry access.
        registries = Map.of(
                Registries.DAMAGE_TYPE, new Registry<>(data, json -> new DamageType(
                        json.get("message_id").getAsString(), json.get("exhaustion").getAsFloat())),
                Registries.ENCHANTMENT, new Registry<>(data, json -> new Enchantment()));
    }

    @SuppressWarnings("unchecked")
    public <E> Registry<E> registryOrThrow(ResourceKey<? extends Registry<? extends E>> key) {
        Registry<?> registry = registries.get(key);
        if (registry == null) throw new IllegalStateException("Missing registry: " + key);
        return (Registry<E>) registry;
    }
}
