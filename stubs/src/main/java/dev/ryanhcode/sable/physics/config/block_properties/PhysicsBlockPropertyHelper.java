// Stand-in of Sable 1.2: every solid block weighs 1 and has friction 1 and restitution 0.3; air and
// liquids have none.
package dev.ryanhcode.sable.physics.config.block_properties;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;

public final class PhysicsBlockPropertyHelper {
    public static double getMass(BlockGetter level, BlockPos pos, BlockState state) {
        return state.isSolid() ? 1.0 : 0.0;
    }

    public static double getFriction(BlockState state) {
        return state.isSolid() ? 1.0 : 0.0;
    }

    public static double getRestitution(BlockState state) {
        return state.isSolid() ? 0.3 : 0.0;
    }

    private PhysicsBlockPropertyHelper() {}
}
