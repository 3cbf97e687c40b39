/*
 * Runs a stone world for up to 45 simulated minutes and checks how the mod spawns stalkers near a
 * survival player. It checks the delay, distance, height and target of a spawn, and the retries
 * while no player or no spot qualifies. It also checks that no second stalker comes while one
 * lives, and that the next one is scheduled after a kill.
 */
package com.pelvimex.palestalker;

import static org.junit.jupiter.api.Assertions.*;

import com.pelvimex.palestalker.entity.PaleStalkerEntity;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class PaleStalkerSpawnManagerTest {
    // The timer is set at tick 20 and checked every 20 ticks, so a 45 minute delay ends by tick 54020.
    private static final int LONGEST_WAIT = 54_020;

    @Test
    void spawnsAStalkerTenToFortyFiveMinutesInTwentyFourToFortyEightBlocksFromThePlayer() throws Exception {
        TestWorld world = new TestWorld(60, 0.5D);
        // The first stalker may not appear within 12000 ticks. A -1, meaning none by the longest
        // wait, also fails.
        assertTrue(world.tickUntil(LONGEST_WAIT, () -> !world.stalkers().isEmpty()) >= 12_000);
        PaleStalkerEntity stalker = world.stalkers().get(0);
        double distance = Math.hypot(stalker.m_20185_() - 0.5D, stalker.m_20189_() - 0.5D);
        // This is the horizontal distance from the player at (0.5, 0.5). The 24 to 48 block ring
        // is checked with one block of slack on each side.
        assertTrue(distance > 23.0D && distance < 49.0D);
        // The stalker must stand on the floor top at y 1.
        assertEquals(1.0D, stalker.m_20186_());
        // The new stalker's m_5448_ must already be this player.
        assertSame(world.player, stalker.m_5448_());
    }

    @Test
    void retriesEveryTwoHundredTicksWhileNoPlayerQualifiesOrNoSpotIsFound() throws Exception {
        TestWorld world = new TestWorld(60, 0.5D);
        world.player.gameMode = GameType.CREATIVE;
        // A creative player never gets a stalker, for the whole 45 minutes.
        assertEquals(-1, world.tickUntil(LONGEST_WAIT, () -> !world.stalkers().isEmpty()));
        world.player.gameMode = GameType.SURVIVAL;
        // Removing the floor leaves no spot to stand on, so nothing may spawn for 400 ticks.
        world.fill(-60, 0, -60, 60, 0, 60, Blocks.AIR);
        assertEquals(-1, world.tickUntil(400, () -> !world.stalkers().isEmpty()));
        world.fill(-60, 0, -60, 60, 0, 60, Blocks.STONE);
        // Once the floor is back, a spawn follows within 200 ticks, the retry interval, rather
        // than after a new 10 to 45 minute wait.
        assertTrue(world.tickUntil(200, () -> !world.stalkers().isEmpty()) > 0);
    }

    @Test
    void spawnsNoSecondStalkerWhileOneLivesAndSchedulesTheNextWhenItIsKilled() throws Exception {
        TestWorld world = new TestWorld(60, 0.5D);
        // A single stone block at x 100, far outside the 60-block floor, gives the stalker placed
        // above it somewhere to land.
        world.fill(100, 0, 0, 100, 0, 0, Blocks.STONE);
        // Out of its follow range, it falls 29 blocks onto a lone block and waits there.
        PaleStalkerEntity first = world.stalkerAt(100.5D, 30.0D);
        assertEquals(-1, world.tickUntil(LONGEST_WAIT, () -> world.stalkers().size() > 1));
        // It must keep its full 150 health after landing.
        assertEquals(150.0F, first.getHealth(), "no fall damage");
        first.hurt(new DamageSource(), 150.0F);
        // The hit uses exactly its 150 health. A different stalker must then appear, again no
        // sooner than 12000 ticks later.
        assertTrue(world.tickUntil(LONGEST_WAIT, () -> world.stalkers().stream().anyMatch(other -> other != first)) >= 12_000);
    }
}
