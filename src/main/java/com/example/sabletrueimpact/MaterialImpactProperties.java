package com.example.sabletrueimpact;

import net.minecraft.world.level.block.state.BlockState;

/**
 * Which blocks impacts may damage at all.
 */
public final class MaterialImpactProperties {
    private MaterialImpactProperties() {}

    /**
     * Liquids are never destructible. A block that holds a block entity is destructible only when
     * includeBlockEntities is set; every other block is.
     */
    public static boolean isDestructible(BlockState state, boolean includeBlockEntities) {
        // Checked first, so includeBlockEntities never makes a liquid destructible.
        if (state.liquid()) return false;
        return includeBlockEntities || !state.hasBlockEntity();
    }
}
