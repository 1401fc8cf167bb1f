// Stand-in of Minecraft 1.21.1.
package net.minecraft.core;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

import net.minecraft.resources.ResourceKey;

/**
 * A data-driven registry: an entry comes from {@code data/<ns>/<registry>/<name>.json} on the
 * given class loader, read the first time its key is asked for, as the game's data loading reads
 * the data packs. A key without such a file has no entry.
 */
public class Registry<T> {
    private final ClassLoader data;
    private final Function<JsonObject, T> parser;
    private final Map<ResourceKey<T>, Optional<Holder.Reference<T>>> holders = new HashMap<>();

    public Registry(ClassLoader data, Function<JsonObject, T> parser) {
        this.data = data;
        this.parser = parser;
    }

    public Optional<Holder.Reference<T>> getHolder(ResourceKey<T> key) {
        return holders.computeIfAbsent(key, k -> Optional.ofNullable(readData(data,
                        "data/" + k.location().getNamespace() + "/" + k.registry().getPath() + "/" + k.location().getPath() + ".json"))
                .map(json -> new Holder.Reference<>(k, parser.apply(json))));
    }

    /** A data file from the class loader, or null where there is none. */
    static JsonObject readData(ClassLoader data, String path) {
        try (InputStream in = data.getResourceAsStream(path)) {
            return in == null ? null : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
