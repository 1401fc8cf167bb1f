// Stand-in of Minecraft 1.21.1: a fixed size.
package com.mojang.blaze3d.platform;

public class Window {
    public int getGuiScaledHeight() { return 240; }
}
