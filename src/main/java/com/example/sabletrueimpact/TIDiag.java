package com.example.sabletrueimpact;

import net.minecraft.core.BlockPos;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Diagnostic log of what impacts do to blocks, stage by stage, at debug level. Messages take
 * log4j's {} placeholders.
 */
public final class TIDiag {
    private static final Logger LOGGER = LogManager.getLogger("TIDiag");

    private TIDiag() {}

    public static void blockBehavior(String stage, String message, Object... args) {
        // Stage and position are joined into the pattern itself, so a {} inside them would also
        // take an argument. The string is built even when debug is off.
        LOGGER.debug("[" + stage + "] " + message, args);
    }

    public static void blockBehavior(BlockPos pos, String stage, String message, Object... args) {
        LOGGER.debug("[" + stage + "] " + pos + " " + message, args);
    }
}
