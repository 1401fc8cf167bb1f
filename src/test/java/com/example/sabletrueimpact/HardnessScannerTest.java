/*
 * Drives the hardness scanner item against TestWorld levels: scans on blocks build up crack stages
 * until the block breaks with its drops, hits on mobs deal damage and knockback, and a client scan
 * feeds particles, the HUD panel and the item's scan_frame property. Scan damage is kept by level
 * and position, so each test that scans takes a fresh x through place, building its player first.
 * A test that turns a config switch off restores it in finally, since all tests share the config.
 */
package com.example.sabletrueimpact;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.createmod.ponder.foundation.PonderIndex;

import net.createmod.ponder.foundation.PonderTag;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockEvent;

import org.junit.jupiter.api.Test;

class HardnessScannerTest {
    private static int nextX = 100;

    /**
     * Gives the player a fresh scanner in the main hand, enchanted to the given level only when
     * enchantment is non-null; orElseThrow fails the test if the level's registries lack that
     * enchantment.
     */
    private static Player player(Level level, ResourceKey<Enchantment> enchantment, int enchantmentLevel) {
        // Read before place advances nextX, so the player stands one block below the next placed
        // block's x, which also puts the knockback test's mob one block along +x from the player.
        Player player = new Player(level, new Vec3(nextX - 1.0, 64, 0));
        ItemStack scanner = new ItemStack(TrueImpactItems.HARDNESS_SCANNER.get());
        if (enchantment != null) {
            scanner.enchant(level.registryAccess().registryOrThrow(Registries.ENCHANTMENT).getHolder(enchantment).orElseThrow(), enchantmentLevel);
        }
        player.setItemInHand(InteractionHand.MAIN_HAND, scanner);
        return player;
    }

    /** Places the block at a position that no other test scans, since scan damage is kept by position. */
    private static BlockPos place(Level level, Block block) {
        BlockPos pos = new BlockPos(nextX++, 64, 0);
        level.setBlock(pos, block.defaultBlockState(), 3);
        return pos;
    }

    /**
     * Uses the block from the main hand with a zero hit vector; the result is what the tests
     * compare with CONSUME, SUCCESS and PASS.
     */
    private static InteractionResult scan(Player player, BlockPos pos) {
        return TrueImpactItems.HARDNESS_SCANNER.get().useOn(new UseOnContext(player, InteractionHand.MAIN_HAND, pos, Vec3.ZERO));
    }

    private static InteractionResult hit(Player player, LivingEntity mob) {
        return TrueImpactItems.HARDNESS_SCANNER.get().interactLivingEntity(
                player.getItemInHand(InteractionHand.MAIN_HAND), player, mob, InteractionHand.MAIN_HAND);
    }

    @Test
    void scansWearABlockDownUntilItBreaksWithItsDrops() {
        ServerLevel level = TestWorld.level();
        Player player = player(level, null, 0);
        BlockPos grass = place(level, Blocks.GRASS_BLOCK);
        int crackId = HardnessScannerItem.crackIdFor(grass);

        // Stage 3 after one scan and a break on the third scan fit each scan adding between a
        // third and two fifths of what grass takes to break.
        assertEquals(InteractionResult.CONSUME, scan(player, grass));
        assertEquals(2, level.sounds.size());
        assertEquals(3, level.crackStages.get(crackId));
        assertEquals(1, player.getItemInHand(InteractionHand.MAIN_HAND).getDamageValue());
        assertTrue(player.getCooldowns().isOnCooldown(TrueImpactItems.HARDNESS_SCANNER.get()));

        // The cooldown set by the first scan does not stop these two direct useOn calls; the
        // second of them breaks the grass.
        scan(player, grass);
        scan(player, grass);
        assertTrue(level.getBlockState(grass).isAir());
        assertFalse(level.crackStages.containsKey(crackId));
        // Without silk touch the grass drops dirt; compare silkTouchDropsTheBlockItself.
        assertEquals(Blocks.DIRT.asItem(), level.drops.get(0).getItem());
    }

    @Test
    void anotherLevelsScansDoNotCount() {
        ServerLevel first = TestWorld.level();
        ServerLevel second = TestWorld.level();
        BlockPos grass = place(first, Blocks.GRASS_BLOCK);
        second.setBlock(grass, Blocks.GRASS_BLOCK.defaultBlockState(), 3);
        scan(player(first, null, 0), grass);
        scan(player(first, null, 0), grass);
        // Had the first level's two scans counted here, this third scan would have broken the
        // grass; stage 3 shows a single scan's damage.
        scan(player(second, null, 0), grass);
        assertEquals(3, second.crackStages.get(HardnessScannerItem.crackIdFor(grass)));
    }

    @Test
    void silkTouchDropsTheBlockItself() {
        ServerLevel level = TestWorld.level();
        Player player = player(level, Enchantments.SILK_TOUCH, 1);
        BlockPos grass = place(level, Blocks.GRASS_BLOCK);
        for (int i = 0; i < 3; i++) scan(player, grass);
        assertEquals(Blocks.GRASS_BLOCK.asItem(), level.drops.get(0).getItem());
    }

    @Test
    void aScanNeverAddsMoreThanNineTenths() {
        ServerLevel level = TestWorld.level();
        // Strength zero gives hardness zero, where a single scan could otherwise reach the whole
        // break point.
        Block instantBreak = Blocks.register("test:instant", new Block(BlockBehaviour.Properties.of().strength(0.0f, 0.0f)));
        BlockPos pos = place(level, instantBreak);
        scan(player(level, null, 0), pos);
        // The first scan stays below the break point even on this block, so only the second breaks
        // it.
        assertFalse(level.getBlockState(pos).isAir());
        scan(player(level, null, 0), pos);
        assertTrue(level.getBlockState(pos).isAir());
    }

    @Test
    void unbreakableBlocksAndAirPass() {
        ServerLevel level = TestWorld.level();
        Player player = player(level, null, 0);
        // Bedrock's negative hardness marks it unbreakable and air has nothing to measure; both
        // pass without a sound, as checked below.
        assertEquals(InteractionResult.PASS, scan(player, place(level, Blocks.BEDROCK)));
        assertEquals(InteractionResult.PASS, scan(player, place(level, Blocks.AIR)));
        assertTrue(level.sounds.isEmpty());
    }

    @Test
    void anyBreakClearsScanDamage() {
        ServerLevel level = TestWorld.level();
        Player player = player(level, null, 0);
        BlockPos stone = place(level, Blocks.STONE);
        scan(player, stone);
        // Only the event is posted and the stone stays in place; a handler on the game bus has to
        // drop the stored damage and the crack overlay.
        NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, stone, Blocks.STONE.defaultBlockState(), player));
        assertTrue(level.crackStages.isEmpty());
        // Stone takes five scans from nothing, so four more leave it standing.
        for (int i = 0; i < 4; i++) scan(player, stone);
        // Had the first scan survived the event, the fourth of these would be the fifth overall
        // and break the stone.
        assertFalse(level.getBlockState(stone).isAir());
    }

    @Test
    void hittingAMobDamagesAndKnocksItBack() {
        ServerLevel level = TestWorld.level();
        Player player = player(level, Enchantments.KNOCKBACK, 2);
        // Placed at nextX, one block along +x from the player, so the knockback below points along
        // +x.
        LivingEntity mob = new LivingEntity(level, new Vec3(nextX, 64, 0));
        assertEquals(InteractionResult.CONSUME, hit(player, mob));
        assertEquals(15.0f, mob.getHealth());
        assertEquals("true_impact.scanner_impact", mob.getLastDamageSource().type().msgId());
        assertEquals(5.0, mob.getDeltaMovement().x, 1e-9);
        assertEquals(0.35, mob.getDeltaMovement().y, 1e-9);
        assertTrue(mob.hurtMarked);
        // A mob hit costs two points of durability, a block scan one.
        assertEquals(2, player.getItemInHand(InteractionHand.MAIN_HAND).getDamageValue());
        assertEquals(1, level.sounds.size());
    }

    @Test
    void hittingAMobWithoutTheDamageTypeThrows() {
        TestWorld.level();
        ServerLevel noData = new ServerLevel(Level.OVERWORLD, new RegistryAccess(ClassLoader.getPlatformClassLoader()));
        assertThrows(IllegalStateException.class, () -> hit(player(noData, null, 0), new LivingEntity(noData, Vec3.ZERO)));
    }

    @Test
    void aClientScanShowsParticlesTheHudPanelAndTheDial() throws InterruptedException {
        TestWorld.level();
        ClientLevel level = new ClientLevel(TestWorld.DATA);
        Player player = player(level, null, 0);
        // On a client level a scan returns SUCCESS, not the server's CONSUME, and spawns ten
        // particles.
        assertEquals(InteractionResult.SUCCESS, scan(player, place(level, Blocks.STONE)));
        assertEquals(10, level.particles.size());

        GuiGraphics frame = render();
        // The panel may not be ready on the first frame, so rendering is retried every 20 ms, up
        // to 20 times, about 400 ms in all.
        for (int i = 0; i < 20 && frame.drawnText.isEmpty(); i++) {
            Thread.sleep(20);
            frame = render();
        }
        assertEquals("Stone", frame.drawnText.get(0));
        assertTrue(frame.drawnText.containsAll(List.of("TRUE IMPACT SCAN", "1879.28 pN", "Mass", "1.00 kpg", "0.30")));

        float needle = HardnessScannerHudOverlay.getCurrentNeedle();
        assertTrue(needle > 0 && needle <= 3);
        var scanFrame = ItemProperties.getProperty(player.getItemInHand(InteractionHand.MAIN_HAND),
                ResourceLocation.fromNamespaceAndPath("true_impact", "scan_frame"));
        // scan_frame is the needle divided by 10 while a player holds the item, and 0 with no
        // holder.
        assertEquals(needle / 10.0f, scanFrame.call(ItemStack.EMPTY, level, player, 0));
        assertEquals(0.0f, scanFrame.call(ItemStack.EMPTY, level, null, 0));

        // With the master switch off the overlay draws nothing; finally turns it back on for later
        // tests.
        TrueImpactConfig.ENABLE_TRUE_IMPACT.set(false);
        try {
            assertTrue(render().drawnText.isEmpty());
        } finally {
            TrueImpactConfig.ENABLE_TRUE_IMPACT.set(true);
        }
    }

    private static GuiGraphics render() {
        GuiGraphics frame = new GuiGraphics(427, 240);
        NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(frame));
        return frame;
    }

    @Test
    void theDialBandsIncludeTheirUpperBounds() {
        // Negative hardness, as bedrock has, lands in the top band 10, and 0 in band 0.
        assertEquals(10, HardnessScannerHudOverlay.hardnessToScannerNumber(-1.0f));
        assertEquals(0, HardnessScannerHudOverlay.hardnessToScannerNumber(0.0f));
        assertEquals(1, HardnessScannerHudOverlay.hardnessToScannerNumber(0.5f));
        assertEquals(9, HardnessScannerHudOverlay.hardnessToScannerNumber(49.0f));
        assertEquals(10, HardnessScannerHudOverlay.hardnessToScannerNumber(50.0f));
    }

    @Test
    void ponderListsTheTrueImpactTag() {
        TestWorld.level();
        PonderTag tag = PonderIndex.getListedTags().get(0);
        assertEquals(ResourceLocation.fromNamespaceAndPath("true_impact", "true_impact"), tag.getId());
        assertEquals("True Impact", tag.getTitle());
        assertEquals("Physical hardness measurement instruments", tag.getDescription());
        assertEquals(TrueImpactItems.HARDNESS_SCANNER.get(), tag.getMainItem().getItem());
    }
}
