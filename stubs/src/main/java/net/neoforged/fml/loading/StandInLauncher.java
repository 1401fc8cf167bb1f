// Stand-in of the NeoForge loader, and the example run.
package net.neoforged.fml.loading;

import com.example.sabletrueimpact.TrueImpactItems;
import com.example.sabletrueimpact.TrueImpactMod;
import com.example.sabletrueimpact.damage.DamageResolver;
import com.example.sabletrueimpact.damage.ImpactReducer;

import java.io.File;
import java.io.IOException;
import java.util.List;

import net.createmod.ponder.foundation.PonderIndex;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class StandInLauncher {
    private static boolean loaded;

    private StandInLauncher() {}

    /**
     * The loader's part, done once in a JVM, as on a client: builds the mod bus, constructs the mod,
     * delivers registration and client setup, and lets Ponder register its plugins.
     */
    public static synchronized void load() {
        // A second run would construct the mod again and post RegisterEvent again, making fresh
        // entries for every holder.
        if (loaded) return;
        loaded = true;
        IEventBus modBus = BusBuilder.builder().build();
        new TrueImpactMod(modBus, new ModContainer(), Dist.CLIENT);
        modBus.post(new RegisterEvent());
        // Work queued during setup runs at once here, so it is done before Ponder registers its
        // plugins.
        modBus.post(new FMLClientSetupEvent());
        PonderIndex.registerAll();
    }

    /** The example: scans a stone block, saves a HUD frame to hud.png, then runs impacts on grass and stone. */
    public static void main(String[] args) throws IOException, InterruptedException {
        load();
        RegistryAccess data = new RegistryAccess(StandInLauncher.class.getClassLoader());
        ServerLevel server = new ServerLevel(Level.OVERWORLD, data);
        ClientLevel client = new ClientLevel(data);
        BlockPos stone = new BlockPos(0, 64, 0);
        client.setBlock(stone, Blocks.STONE.defaultBlockState(), 3);
        server.setBlock(stone, Blocks.STONE.defaultBlockState(), 3);
        // A use reaches the item on the client and on the server, as in the game.
        for (Level level : List.of(client, server, server, server, server, server)) {
            Player player = new Player(level, Vec3.ZERO);
            player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(TrueImpactItems.HARDNESS_SCANNER.get()));
            System.out.println((level.isClientSide ? "client" : "server") + " scan: "
                    + TrueImpactItems.HARDNESS_SCANNER.get().useOn(new UseOnContext(player, InteractionHand.MAIN_HAND, stone, Vec3.ZERO))
                    + ", block " + level.getBlockState(stone) + ", particles " + level.particles.size() + ", sounds " + level.sounds.size()
                    + ", crack overlays " + server.crackStages.values() + ", drops " + level.drops.size());
        }

        GuiGraphics frame = null;
        for (int i = 0; i < 10; i++) {
            frame = new GuiGraphics(427, 240);
            NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(frame));
            Thread.sleep(30);
        }
        frame.save(new File("hud.png"));
        System.out.println("HUD frame saved to hud.png: " + frame.drawnText);

        // Light knocks compact grass to dirt; heavier ones crack stone and then break it.
        MinecraftServer game = new MinecraftServer(List.of(server));
        for (BlockPos pos : List.of(new BlockPos(3, 64, 0), new BlockPos(6, 64, 0))) {
            boolean grass = pos.getX() == 3;
            server.setBlock(pos, (grass ? Blocks.GRASS_BLOCK : Blocks.STONE).defaultBlockState(), 3);
            for (int tick = 1; tick <= 3; tick++) {
                ImpactReducer.submit(new ImpactReducer.ImpactEvent(server, pos, grass ? 100.0 : 1500.0,
                        ImpactReducer.ImpactSource.PER_CONTACT_TERRAIN, DamageResolver.VictimCategory.WORLD, pos.hashCode()));
                game.tickServer(() -> true);
                System.out.println("tick " + tick + ": impact at " + pos + ", block " + server.getBlockState(pos)
                        + ", crack overlays " + server.crackStages.values() + ", drops " + server.drops.size());
            }
        }
    }
}
