/*
 * JUnit tests that run PaleStalkerEntity in a TestWorld one server tick at a time and check its
 * behaviour. They cover attack timing and damage, chase length and the next spawn delay, crawling,
 * climbing, glass breaking and sounds. Each test builds its own stone floor, places the player and
 * a stalker, and calls tickUntil with a stop condition. It then asserts on the state the world is
 * left in.
 */
package com.pelvimex.palestalker;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import com.pelvimex.palestalker.entity.PaleStalkerEntity;
import com.pelvimex.palestalker.registry.ModSounds;

import net.minecraft.core.BlockPos;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class PaleStalkerEntityTest {
    @Test
    void hitsEveryFourteenTicksForNineHealthAndLeavesAtOnceWhenThePlayerDies() throws Exception {
        TestWorld world = new TestWorld(30, 0.5D);
        PaleStalkerEntity stalker = world.stalkerAt(8.5D, 1.0D);
        List<Long> hits = new ArrayList<>();
        // This is a one-element array so the lambda can update the last seen health. It starts
        // from an assumed full health of 20.
        float[] health = {20.0F};
        world.tickUntil(200, () -> {
            if (world.player.getHealth() != health[0]) {
                // Every change must be a 9-point drop, clamped at zero, and the assignment stores
                // the new value. From 20 the hits give 11, then 2, then 0, so exactly three hits
                // kill the player.
                assertEquals(Math.max(0.0F, health[0] - 9.0F), health[0] = world.player.getHealth());
                hits.add(world.level.m_46467_());
            }
            // The loop stops on the first tick m_21224_ holds for the player, so the removal check
            // below sees that same tick.
            return world.player.m_21224_();
        });
        // The test expects three hits, each 14 ticks after the one before. A first hit at game
        // time 40 must be followed by hits at 54 and 68.
        assertEquals(List.of(hits.get(0), hits.get(0) + 14, hits.get(0) + 28), hits);
        // The stalker must already be removed on the tick the player died, not some ticks later.
        assertTrue(stalker.m_213877_());
    }

    @Test
    void chasesThreeHundredToSevenHundredTicksThenLeavesAndTheNextSpawnComesTenToFortyFiveMinutesLater() throws Exception {
        TestWorld world = new TestWorld(60, 0.5D);
        // Caged in iron bars ten blocks from the player, it cannot get out and never hits.
        world.fill(9, 1, -1, 11, 6, 1, Blocks.f_50183_);
        // This clears a one-block column inside the bars (x 10, z 0, y 1 to 5) for the stalker to
        // stand in, under a roof of bars at y 6.
        world.fill(10, 1, 0, 10, 5, 0, Blocks.AIR);
        PaleStalkerEntity stalker = world.stalkerAt(10.5D, 1.0D);
        // The result is the tick on which the stalker is removed, or -1 if it stays for all 800
        // ticks; -1 fails the range check.
        int chase = world.tickUntil(800, stalker::m_213877_);
        assertTrue(chase > 300 && chase <= 702);
        // Counting restarts after the removal. The next stalker must not appear in the first 12000
        // ticks (ten minutes at 20 ticks a second), and a -1, meaning no spawn at all, fails too.
        assertTrue(world.tickUntil(54_020, () -> !world.stalkers().isEmpty()) >= 12_000);
    }

    @Test
    void crawlsUnderALowCeilingAndStandsUpWhereThereIsRoom() throws Exception {
        // The player stands 40 blocks along x, so the stalker has to pass under the stone roof to
        // reach them.
        TestWorld world = new TestWorld(45, 40.5D);
        // The roof is stone at y 2 over x 4 to 12. That leaves one block of headroom above the
        // floor top, too low for the 4-block standing height.
        world.fill(4, 2, -3, 12, 2, 3, Blocks.STONE);
        PaleStalkerEntity stalker = world.stalkerAt(0.5D, 1.0D);
        // The result is ignored. The test just runs until the stalker is past x 8, which is under
        // the roof.
        world.tickUntil(100, () -> stalker.m_20185_() > 8.0D);
        assertTrue(stalker.isCrawling());
        assertEquals(0.95F, stalker.m_20205_());
        // The box height is maxY minus minY. While crawling it must be 0.92, against 4.0 when
        // standing.
        assertEquals(0.92D, stalker.m_20191_().f_82292_ - stalker.m_20191_().f_82289_, 1.0E-6D);
        // A positive result means it stood up within 200 more ticks. By then it must be past x 13,
        // where the last roof block ends, and back to full height.
        assertTrue(world.tickUntil(200, () -> !stalker.isCrawling()) > 0);
        assertTrue(stalker.m_20185_() > 13.0D);
        assertEquals(4.0D, stalker.m_20191_().f_82292_ - stalker.m_20191_().f_82289_, 1.0E-6D);
    }

    @Test
    void climbsAWallBetweenItAndThePlayer() throws Exception {
        TestWorld world = new TestWorld(30, 12.5D);
        world.fill(5, 1, -5, 5, 8, 5, Blocks.STONE);
        PaleStalkerEntity stalker = world.stalkerAt(0.5D, 1.0D);
        // The test passes once it is climbing with its feet above y 5, more than four blocks up
        // the eight-block wall.
        assertTrue(world.tickUntil(300, () -> stalker.isClimbing() && stalker.m_20186_() > 5.0D) > 0);
    }

    @Test
    void breaksGlassAndGlassPanesAheadButNotIronBars() throws Exception {
        TestWorld world = new TestWorld(30, 20.5D);
        world.fill(5, 1, -3, 5, 2, 3, Blocks.f_50185_);
        world.fill(5, 3, -3, 5, 5, 3, Blocks.GLASS);
        world.fill(10, 1, -3, 10, 5, 3, Blocks.f_50183_);
        PaleStalkerEntity stalker = world.stalkerAt(0.5D, 1.0D);
        // The condition never holds, so all 200 ticks run.
        world.tickUntil(200, () -> false);
        assertTrue(stalker.m_20185_() > 10.0D);
        // The blocks at foot height (y 1) and head height (y 4) of the first wall, on the z 0 line
        // the stalker walks, must be broken.
        assertTrue(world.level.brokenBlocks.containsAll(List.of(new BlockPos(5, 1, 0), new BlockPos(5, 4, 0))));
        // Every broken block lies at x 5, so nothing of the Blocks.f_50183_ wall at x 10 is
        // broken, yet the stalker still ends beyond it.
        assertTrue(world.level.brokenBlocks.stream().allMatch(pos -> pos.x() == 5));
    }

    @Test
    void playsTheChaseThemeWhenAChaseStartsAndTheHurtSoundWhenHurt() throws Exception {
        TestWorld world = new TestWorld(30, 20.5D);
        PaleStalkerEntity stalker = world.stalkerAt(0.5D, 1.0D);
        // This runs exactly one tick, in which the chase theme must already have played.
        world.tickUntil(1, () -> true);
        stalker.hurt(new DamageSource(), 1.0F);
        // The list must hold exactly these two sounds in this order, so nothing else may play in
        // the first tick or on being hurt.
        assertEquals(List.of(ModSounds.CHASE_THEME.get(), ModSounds.PALE_STALKER_HURT.get()), world.level.sounds);
    }
}
