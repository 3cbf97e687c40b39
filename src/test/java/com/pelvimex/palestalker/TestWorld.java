/*
 * Builds a fresh stub server seeded with 7 for each test, loads the mod into it, and sets up one
 * player standing on a square stone layer. Tests add blocks with fill and stalkers with stalkerAt.
 * They then advance time only through tickUntil, which calls server.tick once per loop and stops
 * when their condition holds. stalkers reads back whatever stalkers the level holds at that
 * moment, including ones the mod spawned itself.
 */
package com.pelvimex.palestalker;

import java.util.List;
import java.util.function.BooleanSupplier;

import com.pelvimex.palestalker.entity.PaleStalkerEntity;
import com.pelvimex.palestalker.registry.ModEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

// A server of the loaded mod with a flat stone square around the origin and one survival player on it.
final class TestWorld {
    final MinecraftServer server = new MinecraftServer(7L);
    final ServerLevel level = server.m_129783_();
    final ServerPlayer player = new ServerPlayer(level);

    TestWorld(int radius, double playerX) throws Exception {
        // The mod loads before any stalker is made, so ModEntities.PALE_STALKER is registered by
        // the time stalkerAt calls get.
        FMLJavaModLoadingContext.load(PaleStalkerMod.class.getName(), Dist.CLIENT);
        fill(-radius, 0, -radius, radius, 0, radius, Blocks.STONE);
        // The player's feet are at y 1, on top of the stone layer at y 0, in the middle of the
        // block at z 0.
        player.m_7678_(playerX, 1.0D, 0.5D, 0.0F, 0.0F);
        // The player is added both to the server's player list and to the level's entities.
        server.m_6846_().m_11314_().add(player);
        level.m_7967_(player);
    }

    void fill(int x1, int y1, int z1, int x2, int y2, int z2, Block block) {
        // Both corners are inclusive and may come in either order. fill(-2, 0, -2, 2, 0, 2, STONE)
        // sets 25 blocks.
        BlockPos.m_121976_(x1, y1, z1, x2, y2, z2).forEach(pos -> level.setBlock(pos, block));
    }

    PaleStalkerEntity stalkerAt(double x, double y) {
        // The stalker is made through the registered type, placed at z 0.5 with no rotation, and
        // added to the level so it ticks.
        PaleStalkerEntity stalker = ModEntities.PALE_STALKER.get().m_20615_(level);
        stalker.m_7678_(x, y, 0.5D, 0.0F, 0.0F);
        level.m_7967_(stalker);
        return stalker;
    }

    List<PaleStalkerEntity> stalkers() {
        // Only entities still held by the level are listed, so a removed stalker is gone after the
        // tick that removed it.
        return level.entities().stream().filter(PaleStalkerEntity.class::isInstance).map(PaleStalkerEntity.class::cast).toList();
    }

    // The ticks it took until the condition held, or -1 after maxTicks.
    int tickUntil(int maxTicks, BooleanSupplier condition) {
        // Counting starts at 1, so a condition true after the first tick returns 1. A positive
        // result therefore always means it happened.
        for (int tick = 1; tick <= maxTicks; tick++) {
            server.tick();
            if (condition.getAsBoolean()) {
                return tick;
            }
        }
        return -1;
    }
}
