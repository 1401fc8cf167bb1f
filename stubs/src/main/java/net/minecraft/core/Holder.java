// Stand-in of Minecraft 1.21.1.
package net.minecraft.core;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public interface Holder<T> {
    T value();

    /** A registered entry. Two references to the same key are equal. */
    final class Reference<T> implements Holder<T> {
        private static final Map<TagKey<?>, Set<ResourceLocation>> TAGS = new ConcurrentHashMap<>();
        private final ResourceKey<T> key;
        private final T value;

        public Reference(ResourceKey<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        public ResourceKey<T> key() {
            return key;
        }

        @Override
        public T value() {
            return value;
        }

        /** Tag membership comes from {@code data/<ns>/tags/<registry>/<name>.json} on the classpath. */
        public boolean is(TagKey<T> tag) {
            // The game binds tags when data loads and expands nested tag entries. This stub
            // instead reads one file on first use, keeps it for the whole run and adds every entry
            // as a plain id.
            return tag.registry().location().equals(key.registry())
                    && TAGS.computeIfAbsent(tag, Reference::load).contains(key.location());
        }

        private static Set<ResourceLocation> load(TagKey<?> tag) {
            JsonObject json = Registry.readData(Thread.currentThread().getContextClassLoader(), "data/" + tag.location().getNamespace()
                    + "/tags/" + tag.registry().location().getPath() + "/" + tag.location().getPath() + ".json");
            Set<ResourceLocation> members = new HashSet<>();
            // An entry is an id, or an object whose id may be absent when not required.
            for (JsonElement value : json == null ? new JsonArray() : json.getAsJsonArray("values")) {
                members.add(ResourceLocation.parse(value.isJsonObject() ? value.getAsJsonObject().get("id").getAsString() : value.getAsString()));
            }
            return members;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Reference<?> other && other.key.equals(key);
        }

        @Override
        public int hashCode() {
            return key.hashCode();
        }
    }
}
