/*
 * Client-side HUD panel that reports a scanned block's properties on a dial and a short table.
 * setScanResult records one block's name, a 0–10 dial number from its hardness, the strength,
 * toughness and brittleness from its hardness profile, and its mass, friction and restitution,
 * then starts a display window and a fade-in. onRenderGui runs after each GUI render: it eases the
 * needle toward its target, advances the fade, clears the scan once it has faded out, and calls
 * renderPanel while the panel is visible. All of this shared state is static, so each new scan
 * replaces the previous one.
 */
package com.example.sabletrueimpact;

import com.example.sabletrueimpact.damage.BlockHardnessProfile;

import dev.ryanhcode.sable.physics.config.block_properties.PhysicsBlockPropertyHelper;

import java.util.Objects;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;

/**
 * Draws the True Impact Scan panel and smoothly moves the scanner dial needle.
 */
public final class HardnessScannerHudOverlay {
    private HardnessScannerHudOverlay() {}

    /**
     * Null means there is nothing to show. setScanResult sets it, and it is cleared when the
     * fade-out reaches zero.
     */
    private static BlockState scannedState = null;
    private static String blockName = "";
    private static double scanMass;
    private static double scanFriction;
    private static double scanRestitution;
    private static double scanStrength;
    private static double scanToughness;
    private static double scanBrittleness;

    /**
     * fadeAlpha runs from 0 to 1. lastTickMs of 0 marks that no frame has been timed yet.
     */
    private static float fadeAlpha = 0f;
    private static boolean fadingIn = false;
    private static long displayEndMs = 0;
    private static long lastTickMs = 0;

    private static final long DISPLAY_MS = 4300;
    /**
     * The rates are in alpha per millisecond: a full fade-in takes 1 / 0.004 = 250 ms and a full
     * fade-out takes about 900 ms.
     */
    private static final float FADE_IN_RATE = 0.004f;
    private static final float FADE_OUT_RATE = 0.0011111111f;

    /**
     * These are full ARGB colours, and dim scales their own alpha bytes.
     */
    private static final int TOOLTIP_BG = 0xF0100010;
    private static final int TOOLTIP_BORDER_TOP = 0x505000FF;
    private static final int TOOLTIP_BORDER_BOT = 0x5028007F;

    /**
     * The needle animates as a float toward the integer target, which is always a dial number from
     * 0 to 10.
     */
    private static float currentNeedle = 0f;
    private static int targetNeedle = 0;
    
    // Current animated needle position on the scanner dial
    public static float getCurrentNeedle() {
        return currentNeedle;
    }

    /**
     * Calling this again while the panel is visible restarts the timer and the fade-in from the
     * current alpha. The needle keeps its current position and moves toward the new target instead
     * of jumping.
     */
    public static void setScanResult(Level level, BlockPos pos, BlockState state) {
        scannedState = state;
        blockName = state.getBlock().getName().getString();
        float hardness = state.getDestroySpeed(level, pos);
        targetNeedle = hardnessToScannerNumber(hardness);

        BlockHardnessProfile profile = BlockHardnessProfile.of(level, pos, state);
        scanStrength = profile.strength();
        scanToughness = profile.toughness();
        scanBrittleness = profile.brittleness();

        // Each lookup falls back to a fixed value if it throws: mass 0 (and mass is otherwise
        // clamped to be non-negative), friction 1, restitution 0.
        try {
            scanMass = Math.max(0.0, PhysicsBlockPropertyHelper.getMass(level, pos, state));
        } catch (Exception e) { scanMass = 0.0; }

        try {
            scanFriction = PhysicsBlockPropertyHelper.getFriction(state);
        } catch (Exception e) { scanFriction = 1.0; }

        try {
            scanRestitution = PhysicsBlockPropertyHelper.getRestitution(state);
        } catch (Exception e) { scanRestitution = 0.0; }

        // The 4300 ms window counts from the scan itself, so it includes the fade-in.
        displayEndMs = System.currentTimeMillis() + DISPLAY_MS;
        fadingIn = true;
    }

    /**
     * Buckets use inclusive upper bounds. For example, 1.5 fails the ≤ 1 test and passes ≤ 2,
     * giving 3. A negative (unbreakable) hardness and anything above 49 both give 10, and exactly
     * 0 gives 0.
     */
    public static int hardnessToScannerNumber(float hardness) {
        if (hardness < 0) return 10;
        if (hardness == 0) return 0;
        if (hardness <= 0.5f) return 1;
        if (hardness <= 1f) return 2;
        if (hardness <= 2f) return 3;
        if (hardness <= 3f) return 4;
        if (hardness <= 5f) return 5;
        if (hardness <= 8f) return 6;
        if (hardness <= 15f) return 7;
        if (hardness <= 30f) return 8;
        if (hardness <= 49f) return 9;
        return 10;
    }

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        long now = System.currentTimeMillis();
        // The first frame gets a delta of 0, and deltas are capped at 100 ms so that a stall
        // cannot jump the animations. A 30 ms frame gives needleStep = 0.6.
        float deltaMs = lastTickMs == 0 ? 0f : Math.min(now - lastTickMs, 100f);
        lastTickMs = now;

        // Animate needle movement (speed scales with deltaTime so it is frame-rate independent)
        float needleStep = deltaMs / 50.0f; // 1.0 if 50ms passed
        
        // The needle keeps moving even while the panel is hidden, so after the reset below it
        // glides back to 0. The min and max clamps stop it from overshooting the target.
        if (currentNeedle < targetNeedle) {
            currentNeedle = Math.min(targetNeedle, currentNeedle + needleStep);
        } else if (currentNeedle > targetNeedle) {
            currentNeedle = Math.max(targetNeedle, currentNeedle - needleStep);
        }

        if (scannedState == null && fadeAlpha <= 0) return;

        // Fade-in takes priority. Fade-out starts only after the fade-in has finished and the
        // display window has passed.
        if (fadingIn) {
            // Fade in using delta time
            fadeAlpha = Math.min(1f, fadeAlpha + FADE_IN_RATE * deltaMs);
            if (fadeAlpha >= 1f) fadingIn = false;
        } else if (scannedState != null && now >= displayEndMs) {
            // Fade out using delta time
            fadeAlpha = Math.max(0f, fadeAlpha - FADE_OUT_RATE * deltaMs);
            // When the fade-out reaches zero, the scan is cleared and the target is reset, which
            // ends rendering on later frames.
            if (fadeAlpha <= 0f) {
                fadeAlpha = 0f;
                scannedState = null;
                targetNeedle = 0;
                return;
            }
        }

        // Below 0.15 alpha nothing is drawn, so the panel appears partway through the fade-in. The
        // config check comes after the fade update, so timers still run while the feature is
        // disabled.
        if (scannedState == null || fadeAlpha < 0.15f) return;
        if (!TrueImpactConfig.ENABLE_TRUE_IMPACT.get()) return;

        renderPanel(event.getGuiGraphics(), fadeAlpha);
    }

    private static void renderPanel(GuiGraphics gfx, float alpha) {
        Font font = Minecraft.getInstance().font;
        int sh = Minecraft.getInstance().getWindow().getGuiScaledHeight();

        int lineH = font.lineHeight + 1;
        int padding = 5;
        int rows = 8;
        // The rows advance cy by 8·lineH + 8 from a 4 px top margin, which leaves 2 px at the
        // bottom. With the standard 9 px font, lineH is 10 and panelH is 94.
        int panelH = rows * lineH + 6 + 8;
        int panelW = 162; // Fixed width
        int x = padding;
        // The panel is vertically centred on the left edge of the scaled screen.
        int y = sh / 2 - panelH / 2;

        int lx = x + padding;
        // The badge shows the animated needle rounded, for example 3.6 shows as 4, so it counts up
        // or down during the motion.
        int needleNum = Math.round(currentNeedle);

        // Panel bg
        gfx.fill(x, y, x + panelW, y + panelH, dim(TOOLTIP_BG, alpha));
        // The border lies one pixel outside the background: solid top and bottom lines, with side
        // gradients running from the top colour to the bottom colour.
        gfx.fill(x - 1, y - 1, x + panelW + 1, y, dim(TOOLTIP_BORDER_TOP, alpha));
        gfx.fill(x - 1, y + panelH, x + panelW + 1, y + panelH + 1, dim(TOOLTIP_BORDER_BOT, alpha));
        gfx.fillGradient(x - 1, y, x, y + panelH, dim(TOOLTIP_BORDER_TOP, alpha), dim(TOOLTIP_BORDER_BOT, alpha));
        gfx.fillGradient(x + panelW, y, x + panelW + 1, y + panelH, dim(TOOLTIP_BORDER_TOP, alpha), dim(TOOLTIP_BORDER_BOT, alpha));

        int cy = y + 4;

        // Block Name and Dial Needle Number On the Same Line
        String nameStr = blockName.length() > 18 ? blockName.substring(0, 17) + "…" : blockName;
        drawText(gfx, font, nameStr, lx, cy, 0xFFFFFF, alpha);
        String badge = "[" + needleNum + "]";
        // The badge is right-aligned inside the padding by measuring its rendered width.
        drawText(gfx, font, badge, x + panelW - font.width(badge) - padding, cy, 0xFFDE72, alpha);
        cy += lineH;

        // Section Header
        drawText(gfx, font, "TRUE IMPACT SCAN", lx, cy, 0xFFDE72, alpha * 0.85f);
        cy += lineH + 2;
        gfx.fillGradient(lx, cy, x + panelW - padding, cy + 1, dim(TOOLTIP_BORDER_TOP, alpha * 0.5f), dim(TOOLTIP_BORDER_BOT, alpha * 0.5f));
        cy += 3;

        // Physics data
        drawRow(gfx, font, lx, cy, "Strength",   String.format("%.2f pN",  scanStrength),   alpha); cy += lineH;
        drawRow(gfx, font, lx, cy, "Toughness",  String.format("%.2f pN·s",    scanToughness),  alpha); cy += lineH;
        drawRow(gfx, font, lx, cy, "Brittleness",   String.format("%.2f",      scanBrittleness), alpha); cy += lineH;

        gfx.fillGradient(lx, cy, x + panelW - padding, cy + 1, dim(TOOLTIP_BORDER_TOP, alpha * 0.3f), dim(TOOLTIP_BORDER_BOT, alpha * 0.3f));
        cy += 3;

        // The physical-property rows are drawn at 78% of the panel's alpha.
        float pa = alpha * 0.78f;
        drawRow(gfx, font, lx, cy, "Mass",            String.format("%.2f kpg",  scanMass),       pa); cy += lineH;
        drawRow(gfx, font, lx, cy, "Friction",        String.format("%.2f",      scanFriction),   pa); cy += lineH;
        drawRow(gfx, font, lx, cy, "Restitution",     String.format("%.2f",      scanRestitution),pa);
    }

    private static void drawRow(GuiGraphics gfx, Font font, int x, int y, String label, String value, float alpha) {
        drawText(gfx, font, label, x, y, 0x9B9B9B, alpha);
        // Values start at a fixed column 78 px after the label's x, whatever the label's length.
        drawText(gfx, font, value, x + 78, y, 0xFFFFFF, alpha);
    }

    private static void drawText(GuiGraphics gfx, Font font, String text, int x, int y, int rgb, float alpha) {
        gfx.drawString(font, text, x, y, color(rgb, alpha), false);
    }

    /**
     * dim multiplies the colour's existing alpha. For example, TOOLTIP_BORDER_TOP has alpha 0x50 =
     * 80, and at 0.5 it becomes 40.
     */
    private static int dim(int argb, float alpha) {
        int origA = (argb >> 24) & 0xFF;
        int newA = Math.max(0, Math.min(255, (int)(origA * alpha)));
        return (newA << 24) | (argb & 0x00FFFFFF);
    }

    /**
     * color replaces the alpha byte completely, so alpha 0.5 gives (int) 127.5 = 127.
     */
    private static int color(int rgb, float alpha) {
        int a = Math.max(0, Math.min(255, (int)(alpha * 255)));
        return (a << 24) | (rgb & 0x00FFFFFF);
    }
}
