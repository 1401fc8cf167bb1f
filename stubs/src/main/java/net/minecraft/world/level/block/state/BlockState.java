// Stand-in of Minecraft 1.21.1: one state a block, with the block's properties.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.SoundType;

public class BlockState {
    private final Block block;
    /** The block as its behaviour, whose properties this package reads. */
    private final BlockBehaviour behaviour;

    public BlockState(Block block) {
        this.block = block;
        this.behaviour = block;
    }

    public Block getBlock() { return block; }
    public boolean isAir() { return block == Blocks.AIR; }
    public float getDestroySpeed(BlockGetter level, BlockPos pos) { return behaviour.destroyTime; }
    public SoundType getSoundType() { return behaviour.soundType; }
    public boolean liquid() { return behaviour.liquid; }
    /**
     * Every block but air and liquids counts as solid here, where the game decides from the
     * block's shape.
     */
    public boolean isSolid() { return !isAir() && !liquid(); }
    public boolean hasBlockEntity() { return block instanceof EntityBlock; }
    public boolean is(Block other) { return block == other; }
    public boolean is(TagKey<Block> tag) { return block.builtInRegistryHolder().is(tag); }

    @Override
    public String toString() {
        return "Block{" + block.builtInRegistryHolder().key().location() + "}";
    }
}
