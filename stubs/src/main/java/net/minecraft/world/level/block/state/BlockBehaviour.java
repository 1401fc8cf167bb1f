// Stand-in of Minecraft 1.21.1.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.SoundType;

public abstract class BlockBehaviour {
    final float destroyTime;
    protected final float explosionResistance;
    final SoundType soundType;
    final boolean liquid;

    protected BlockBehaviour(Properties properties) {
        destroyTime = properties.destroyTime;
        explosionResistance = properties.explosionResistance;
        soundType = properties.soundType;
        liquid = properties.liquid;
    }

    public static class Properties {
        private float destroyTime;
        private float explosionResistance;
        private SoundType soundType = SoundType.STONE;
        private boolean liquid;

        public static Properties of() {
            return new Properties();
        }

        public Properties strength(float destroyTime, float explosionResistance) {
            this.destroyTime = destroyTime;
            this.explosionResistance = Math.max(0.0f, explosionResistance);
            return this;
        }

        public Properties sound(SoundType soundType) {
            this.soundType = soundType;
            return this;
        }

        public Properties liquid() {
            liquid = true;
            return this;
        }
    }
}
