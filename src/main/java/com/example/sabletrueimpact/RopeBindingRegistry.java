package com.example.sabletrueimpact;

import dev.ryanhcode.sable.api.physics.constraint.PhysicsConstraintConfiguration;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Vector3dc;

/**
 * The blocks that hold ropes and joints, which impacts leave intact: blocks of the
 * true_impact:rope_anchors tag, and the block positions at which live constraints are anchored.
 */
public final class RopeBindingRegistry {
    public static final TagKey<Block> ROPE_ANCHORS =
            TagKey.create(Registries.BLOCK, ResourceLocation.fromNamespaceAndPath("true_impact", "rope_anchors"));

    /** Each live constraint's two anchor blocks, by its handle id. */
    private static final Map<Long, List<BlockPos>> ANCHORS = new ConcurrentHashMap<>();

    private RopeBindingRegistry() {}

    public static boolean isRopeAnchorBlockType(BlockState state) {
        return state.is(ROPE_ANCHORS);
    }

    /**
     * Records the blocks at the constraint's two anchor points, in plot space for a sub-level and
     * world space for the world.
     */
    public static void rememberConstraint(long handle, PhysicsConstraintConfiguration<?> configuration) {
        // Replaces any anchors already recorded under the same handle.
        ANCHORS.put(handle, List.of(blockAt(configuration.pos1()), blockAt(configuration.pos2())));
    }

    public static void forgetConstraint(long handle) {
        ANCHORS.remove(handle);
    }

    public static boolean isConstraintAnchorPosition(BlockPos pos) {
        // Searches every live constraint on each call. Positions are compared without regard to
        // level or to plot or world space.
        return ANCHORS.values().stream().anyMatch(anchors -> anchors.contains(pos));
    }

    private static BlockPos blockAt(Vector3dc point) {
        // Each coordinate is floored, so (1.5, -0.2, 3.0) falls in block (1, -1, 3).
        return BlockPos.containing(point.x(), point.y(), point.z());
    }
}
