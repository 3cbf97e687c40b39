// Stand-in for the game: loads the mod as a client would, builds a flat stone world with one survival player,
// ticks the server and prints what the stalker does. Arguments: the world seed and the number of ticks.
package example;

import java.util.Arrays;

import com.pelvimex.palestalker.client.PaleStalkerRenderer;
import com.pelvimex.palestalker.entity.PaleStalkerEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import software.bernie.geckolib.cache.object.GeoBone;

public final class ExampleGame {
    public static void main(String[] args) throws Exception {
        FMLJavaModLoadingContext.load("com.pelvimex.palestalker.PaleStalkerMod", Dist.CLIENT);
        MinecraftServer server = new MinecraftServer(Long.parseLong(args[0]));
        ServerLevel level = server.m_129783_();
        BlockPos.m_121976_(-64, 0, -64, 64, 0, 64).forEach(pos -> level.setBlock(pos, Blocks.STONE));
        ServerPlayer player = null;
        PaleStalkerEntity stalker = null;
        PaleStalkerRenderer renderer = null;
        String shown = "";
        for (int tick = 0; tick < Integer.parseInt(args[1]); tick++) {
            // A removed player is replaced at once by a new one at the origin, whereas the game
            // waits for the client to ask to respawn.
            if (player == null || player.m_213877_()) {
                player = new ServerPlayer(level);
                player.m_7678_(0.5D, 1.0D, 0.5D, 0.0F, 0.0F);
                server.m_6846_().m_11314_().clear();
                server.m_6846_().m_11314_().add(player);
                level.m_7967_(player);
            }
            float health = player.getHealth();
            server.tick();
            String time = "[tick " + level.m_46467_() + "] ";
            if (stalker == null && level.entities().stream().anyMatch(PaleStalkerEntity.class::isInstance)) {
                stalker = (PaleStalkerEntity) level.entities().stream().filter(PaleStalkerEntity.class::isInstance).findFirst().get();
                System.out.printf("%sstalker spawned at %s, %.1f blocks from the player%n", time, stalker.m_20183_(), Math.sqrt(stalker.m_20280_(player)));
            }
            level.sounds.forEach(sound -> System.out.println(time + "sound " + sound.location()));
            level.brokenBlocks.forEach(pos -> System.out.println(time + "block broken at " + pos));
            level.sounds.clear();
            level.brokenBlocks.clear();
            if (player.getHealth() != health) {
                System.out.println(time + "the player is hit, health " + player.getHealth());
            }
            if (stalker != null && stalker.m_213877_()) {
                System.out.println(time + "the stalker leaves");
                stalker = null;
            } else if (stalker != null && tick % 5 == 0) {
                if (renderer == null) {
                    renderer = (PaleStalkerRenderer) FMLJavaModLoadingContext.RENDERERS.get(stalker.getType()).create(new EntityRendererProvider.Context());
                    renderer.render(stalker);
                    renderer.getBakedModel().topLevelBones().forEach(bone -> printBone(bone, "baked model: "));
                }
                renderer.render(stalker);
                String now = "animation " + stalker.getAnimatableInstanceCache().controllers().stream().map(controller -> controller.getCurrentAnimation().names).toList()
                        + (stalker.isCrawling() ? ", crawling" : stalker.isClimbing() ? ", climbing" : "");
                if (!now.equals(shown)) {
                    System.out.println(time + "stalker " + (shown = now));
                }
            }
        }
    }

    private static void printBone(GeoBone bone, String indent) {
        System.out.println(indent + "bone " + bone.getName() + ", pivot " + Arrays.toString(bone.pivot) + ", rotation "
                + Arrays.toString(bone.rotation) + ", quads per cube " + bone.getCubes().stream().map(cube -> cube.quads().length).toList());
        bone.getChildBones().forEach(child -> printBone(child, indent + "  "));
    }
}
