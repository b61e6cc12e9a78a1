/* Stand-in for Minecraft 1.20.1 (not served by any registry here): a namespaced id such as world_calendar:main. */
package net.minecraft.resources;

public class ResourceLocation {
    private final String namespace;
    private final String path;

    /**
     * Nothing is checked here, whereas the game throws on an invalid id.
     */
    public ResourceLocation(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }
}
