// Stand-in of Minecraft 1.21.1.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public final Font font = new Font();
    private final Window window = new Window();

    public static Minecraft getInstance() { return INSTANCE; }
    public Window getWindow() { return window; }
}
