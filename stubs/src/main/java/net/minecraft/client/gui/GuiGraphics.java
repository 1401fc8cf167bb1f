// Stand-in of Minecraft 1.21.1: it draws into an image that can be saved as a PNG, and keeps the
// text it was asked to draw.
package net.minecraft.client.gui;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

public class GuiGraphics {
    private final BufferedImage image;
    private final Graphics2D g;
    /** Stand-in only: every string drawn, in order. */
    public final List<String> drawnText = new ArrayList<>();

    public GuiGraphics(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        g = image.createGraphics();
        g.setColor(new Color(0xFF6A8CAF));
        g.fillRect(0, 0, width, height);
        g.setComposite(AlphaComposite.SrcOver);
        g.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 9));
    }

    public void fill(int minX, int minY, int maxX, int maxY, int argb) {
        g.setColor(new Color(argb, true));
        g.fillRect(minX, minY, maxX - minX, maxY - minY);
    }

    public void fillGradient(int minX, int minY, int maxX, int maxY, int topArgb, int bottomArgb) {
        g.setPaint(new GradientPaint(0, minY, new Color(topArgb, true), 0, maxY, new Color(bottomArgb, true)));
        g.fillRect(minX, minY, maxX - minX, maxY - minY);
    }

    /**
     * dropShadow is ignored here, unlike Minecraft, which draws a shadow when it is true.
     */
    public int drawString(Font font, String text, int x, int y, int argb, boolean dropShadow) {
        drawnText.add(text);
        g.setColor(new Color(argb, true));
        g.drawString(text, x, y + font.lineHeight - 2);
        return x + font.width(text);
    }

    /** Stand-in only: saves what has been drawn. */
    public void save(File png) throws IOException {
        ImageIO.write(image, "png", png);
    }
}
