// Stand-in of Minecraft 1.21.1.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.Entity;

public record DamageSource(Holder<DamageType> typeHolder, Entity getEntity) {
    public DamageType type() {
        return typeHolder.value();
    }
}
