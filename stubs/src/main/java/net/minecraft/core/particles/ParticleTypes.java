// Stand-in of Minecraft 1.21.1.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final ParticleType<BlockParticleOption> BLOCK = new ParticleType<>();

    private ParticleTypes() {}
}
