// Stand-in of Minecraft 1.21.1.
package net.minecraft.resources;

/** A namespaced id such as {@code minecraft:stone}. */
public record ResourceLocation(String getNamespace, String getPath) {
    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
        return new ResourceLocation(namespace, path);
    }

    public static ResourceLocation withDefaultNamespace(String path) {
        return new ResourceLocation("minecraft", path);
    }

    /** Reads {@code namespace:path}; an id without a colon is in the minecraft namespace. */
    public static ResourceLocation parse(String id) {
        // Unlike Minecraft, invalid characters are not rejected.
        int colon = id.indexOf(':');
        return colon < 0 ? withDefaultNamespace(id) : new ResourceLocation(id.substring(0, colon), id.substring(colon + 1));
    }

    @Override
    public String toString() {
        return getNamespace + ":" + getPath;
    }
}
