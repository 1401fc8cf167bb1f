// Stand-in of Minecraft 1.21.1: a fixed 6 pixel advance a character, as the game's font mostly has.
package net.minecraft.client.gui;

public class Font {
    public final int lineHeight = 9;

    public int width(String text) {
        return text.length() * 6;
    }
}
