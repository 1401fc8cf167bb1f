/*
 * Item that reads a block's properties on use, wears blocks down with repeated use, and strikes
 * living entities. On a block, the client spawns particles and passes the scan to
 * HardnessScannerHudOverlay. The server plays sounds, adds to a per-level, per-position damage
 * total, shows it as crack stages, and breaks the block once the total reaches 1. On an entity,
 * the server deals damage through the SCANNER_IMPACT damage type with Knockback-scaled knockback.
 * The two weak per-level maps are kept in step by useOn, and onBlockBreak clears both maps'
 * entries for a broken position along with its crack overlay.
 */
package com.example.sabletrueimpact;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

public class HardnessScannerItem extends Item {

    /**
     * The damage type must exist in the level's registry, or scannerDamageSource throws.
     */
    public static final ResourceKey<DamageType> SCANNER_IMPACT =
        ResourceKey.create(
            Registries.DAMAGE_TYPE,
            ResourceLocation.fromNamespaceAndPath("true_impact", "scanner_impact")
        );

    /** Kept per level, weakly, so that another dimension or a later world starts undamaged. */
    private static final Map<Level, Map<BlockPos, Float>> scanDamage = new WeakHashMap<>();
    /**
     * This map records the overlay id for each cracked position so the overlay can be cleared when
     * the block breaks by other means. Both maps are keyed by immutable positions.
     */
    private static final Map<Level, Map<BlockPos, Integer>> crackIds = new WeakHashMap<>();

    public HardnessScannerItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        BlockState state = level.getBlockState(pos);
        Player player = context.getPlayer();

        // PASS leaves the click to other handling.
        if (state.isAir() || player == null) return InteractionResult.PASS;
        // Unbreakable blocks, which have a negative destroy speed, are ignored on both sides.
        if (state.getDestroySpeed(level, pos) < 0.0f) return InteractionResult.PASS;

        if (level.isClientSide) {
            Vec3 hit = context.getClickLocation();
            for (int i = 0; i < 10; i++) {
                level.addParticle(
                        new BlockParticleOption(ParticleTypes.BLOCK, state),
                        hit.x, hit.y, hit.z,
                        (level.random.nextDouble() - 0.5) * 0.5,
                        level.random.nextDouble() * 0.3,
                        (level.random.nextDouble() - 0.5) * 0.5
                );
            }
            // The HUD update happens only in the client branch. The server branch below does the
            // wear.
            HardnessScannerHudOverlay.setScanResult(level, pos, state);
        } else {
            level.playSound(
                null,
                pos,
                TrueImpactSoundEvents.SCANNER_USE.get(),
                SoundSource.PLAYERS,
                0.8f,
                0.9f + level.random.nextFloat() * 0.2f
            );

            level.playSound(
                null,
                pos,
                state.getSoundType().getHitSound(),
                SoundSource.BLOCKS,
                1.0f,
                0.9f + level.random.nextFloat() * 0.2f
            );

            float hardness = state.getDestroySpeed(level, pos);
            if (hardness >= 0.0f) {
                // The clicked position may be mutable, so an immutable copy is used as the map
                // key.
                BlockPos immutablePos = pos.immutable();
                Map<BlockPos, Float> levelDamage = scanDamage.computeIfAbsent(level, l -> new HashMap<>());
                Map<BlockPos, Integer> levelCracks = crackIds.computeIfAbsent(level, l -> new HashMap<>());
                float existing = levelDamage.getOrDefault(immutablePos, 0.0f);
                // Stone at hardness 1.5 gives 1 / (1 + ln 2.5 · 3.5) ≈ 0.238 per scan, so totals
                // run 0.238, 0.475, 0.713, 0.951, 1.19 and the fifth scan breaks it. The 0.90 cap
                // means no block breaks on its first scan.
                float increment = Math.min(0.90f, damagePerScan(hardness));
                float total = existing + increment;

                // The same position always yields the same id, so each scan updates one overlay
                // instead of stacking new ones.
                int crackId = crackIdFor(immutablePos);
                levelCracks.put(immutablePos, crackId);

                // The stage is the total times 9, truncated and clamped to 2–9. For example, 0.713
                // gives 6.4, which becomes stage 6.
                int stage = Math.min(9, Math.max(2, (int)(total * 9f)));
                ((ServerLevel) level).destroyBlockProgress(crackId, pos, stage);

                // The overlay and both map entries are removed before the block is broken.
                if (total >= 1.0f) {
                    ((ServerLevel) level).destroyBlockProgress(crackId, pos, -1);
                    levelCracks.remove(immutablePos);
                    levelDamage.remove(immutablePos);

                    ItemStack stack = context.getItemInHand();
                    // destroyBlock passes no tool to the drops, so only the silk-touch branch
                    // hands the scanner stack to dropResources. The block entity is fetched before
                    // removeBlock clears it.
                    if (hasSilkTouch(stack, (ServerLevel) level)) {
                        BlockEntity be = level.getBlockEntity(pos);
                        level.removeBlock(pos, false);
                        Block.dropResources(state, (ServerLevel) level, pos, be, player, stack);
                    } else {
                        level.destroyBlock(pos, true, player);
                    }
                } else {
                    levelDamage.put(immutablePos, total);
                }
            }

            // Every server-side scan costs 1 durability, including the scan that breaks the block.
            ItemStack stack = context.getItemInHand();
            EquipmentSlot slot = context.getHand() == InteractionHand.MAIN_HAND
                    ? EquipmentSlot.MAINHAND
                    : EquipmentSlot.OFFHAND;
            stack.hurtAndBreak(1, player, slot);
        }

        // The cooldown is applied on both sides, so the client also blocks reuse for 15 ticks.
        player.getCooldowns().addCooldown(this, 15);
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    public InteractionResult interactLivingEntity(
            ItemStack stack,
            Player player,
            LivingEntity target,
            InteractionHand hand) {

        Level level = player.level();
        // The client only reports success, and the hit, knockback and wear happen on the server.
        if (level.isClientSide) return InteractionResult.SUCCESS;

        DamageSource source = scannerDamageSource(level, player);
        target.hurt(source, 5.0f);

        // ===== Knockback =====
        int knockLevel = getEnchantLevel(stack, Enchantments.KNOCKBACK, level);
        // With no Knockback the strength is 2.0. Knockback II gives 2 + 2 · 1.5 = 5.0.
        float strength = 2.0f + knockLevel * 1.5f;

        // The direction is normalised in 3D, so a height difference shrinks the horizontal push.
        // If the positions coincide, normalize yields zero and only the 0.35 lift applies.
        Vec3 dir = target.position().subtract(player.position()).normalize();
        target.setDeltaMovement(
                target.getDeltaMovement().add(dir.x * strength, 0.35, dir.z * strength)
        );
        // hurtMarked makes the new velocity sync to clients.
        target.hurtMarked = true;

        EquipmentSlot slot = hand == InteractionHand.MAIN_HAND
                ? EquipmentSlot.MAINHAND
                : EquipmentSlot.OFFHAND;

        stack.hurtAndBreak(2, player, slot);

        level.playSound(null,
                player.getX(), player.getY(), player.getZ(),
                TrueImpactSoundEvents.SCANNER_USE.get(),
                SoundSource.PLAYERS,
                0.8f,
                0.75f + level.random.nextFloat() * 0.15f
        );

        player.getCooldowns().addCooldown(this, 20);
        return InteractionResult.CONSUME;
    }

    private static float damagePerScan(float hardness) {
        // Hardness 0 would give 1.0 from the formula, which the caller caps to 0.90 anyway, so
        // both paths give the same increment.
        if (hardness == 0.0f) return 0.90f;
        return (float)(1.0 / (1.0 + Math.log1p(hardness) * 3.5));
    }

    /**
     * Derives a per-position crack-overlay id in the range 0x40000000 to 0x7FFFFFFF. The positive
     * high band is used so the id cannot collide with small entity ids. Equal hash codes at
     * different positions share an overlay.
     */
    static int crackIdFor(BlockPos pos) {
        return (pos.hashCode() & 0x3fffffff) | 0x40000000;
    }

    private static boolean hasSilkTouch(ItemStack stack, ServerLevel level) {
        return getEnchantLevel(stack, Enchantments.SILK_TOUCH, level) > 0;
    }

    /**
     * This returns 0 if the enchantment is absent from the level's registry.
     */
    private static int getEnchantLevel(ItemStack stack, ResourceKey<Enchantment> key, Level level) {
        Optional<Holder.Reference<Enchantment>> holder = level.registryAccess()
                .registryOrThrow(Registries.ENCHANTMENT)
                .getHolder(key);

        return holder.map(h -> EnchantmentHelper.getItemEnchantmentLevel(h, stack)).orElse(0);
    }

    private static DamageSource scannerDamageSource(Level level, Player attacker) {
        Registry<DamageType> registry =
                level.registryAccess().registryOrThrow(Registries.DAMAGE_TYPE);

        Holder.Reference<DamageType> holder = registry.getHolder(SCANNER_IMPACT)
                .orElseThrow(() -> new IllegalStateException(
                        "Missing damage type: " + SCANNER_IMPACT));

        return new DamageSource(holder, attacker);
    }

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        // The position is made immutable to match the stored keys. Levels with no entries fall
        // back to an empty map, whose remove returns null.
        BlockPos pos = event.getPos().immutable();
        scanDamage.getOrDefault(event.getLevel(), Collections.emptyMap()).remove(pos);

        Integer crackId = crackIds.getOrDefault(event.getLevel(), Collections.emptyMap()).remove(pos);
        // The overlay is cleared only when the event's level is a server level, because
        // destroyBlockProgress belongs to ServerLevel.
        if (crackId != null && event.getLevel() instanceof ServerLevel serverLevel) {
            serverLevel.destroyBlockProgress(crackId, pos, -1);
        }
    }
}
