package com.example.sabletrueimpact.damage;

/**
 * Tunables for block strength and impact outcomes.
 *
 * <p><b>TUNING NOTE:</b> block strength is computed as
 * {@code BASE + hardness^1.5 × HARDNESS_FACTOR + blast^1.0 × BLAST_FACTOR}.
 */
public final class DamageConfig {

    private DamageConfig() {}

    public static final double BASE_STRENGTH = 100.0;

    public static final double HARDNESS_FACTOR = 250.0;
    public static final double HARDNESS_EXPONENT = 1.5;
    public static final double BLAST_FACTOR = 220.0;
    public static final double BLAST_EXPONENT = 1.0;

    /**
     * Floor applied to hardness before the power curve; 0.05^1.5×250 is about 2.8, so the weakest
     * blocks sit just over BASE_STRENGTH.
     */
    public static final double MIN_HARDNESS = 0.05;

    /* ------------------------------------------------------------------
     *  Outcome thresholds
     * ------------------------------------------------------------------ */

    /** energy / strength to trigger a CRACK. */
    public static final double CRACK_YIELD_RATIO   = 0.25;
    /** energy / strength to trigger a BREAK. */
    public static final double BREAK_YIELD_RATIO   = 1.00;
    /** energy / strength to trigger a HEAVY_BREAK. */
    public static final double HEAVY_YIELD_RATIO   = 3.00;

    /**
     * Minimum yield ratio (energy / strength) to deform a soft block.
     * Dirt excluded. Light knocks strike without compacting; heavier blows compact.
     */
    public static final double SOIL_COMPACTION_YIELD_RATIO = 0.12;

    /**
     * Per-strike damage as a fraction of the target's effective threshold
     * (strength × toughness). Repeated strikes accumulate through
     * {@link com.example.sabletrueimpact.BlockDamageAccumulator} until they break it.
     */
    public static final double SOIL_COMPACTION_DAMAGE_RATIO = 0.30;

    /** Minimum brittleness for a sub-level HEAVY_BREAK to request a detach. */
    public static final double SHATTER_BRITTLENESS = 0.70;

    /* ------------------------------------------------------------------
     *  Damage accumulation
     * ------------------------------------------------------------------ */

    /** Game ticks over which accumulated damage decays. */
    public static final int DAMAGE_DECAY_TICKS = 600;
}
