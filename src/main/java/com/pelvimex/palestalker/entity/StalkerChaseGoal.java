/*
 * Runs a time-limited pursuit of the stalker's target. On each call it counts down the chase,
 * updates crawl mode, tracks whether the stalker is stuck, re-paths toward a led position with
 * side-steps and jumps, and attacks when in reach. The steps run in that order so crawl state sets
 * the path speed and the stuck check can force a re-path in the same call, with pathDelay,
 * stuckTicks and sideStepSign shared between them. When the chase ends, m_8041_ clears the target
 * and may call finishEncounter, which removes the stalker.
 */
package com.pelvimex.palestalker.entity;

import java.util.EnumSet;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public final class StalkerChaseGoal extends Goal {
    private final PaleStalkerEntity stalker;
    private int pathDelay;
    private int attackCooldown;
    private int stuckTicks;
    private int chaseTicksRemaining;
    private int crawlTicksRemaining;
    private int crawlCooldown;
    private int sideStepSign = 1;
    private double lastX;
    private double lastY;
    private double lastZ;

    public StalkerChaseGoal(PaleStalkerEntity stalker) {
        this.stalker = stalker;
        // Claiming MOVE, LOOK and JUMP keeps lower-priority goals that use them from running at
        // the same time.
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK, Flag.JUMP));
    }

    @Override
    public boolean m_8036_() {
        return isValidTarget(stalker.m_5448_());
    }

    /**
     * Starting needs only a valid target, but continuing also needs chase time left, so a chase
     * lasts at most the 300 to 700 calls set in m_8056_.
     */
    @Override
    public boolean m_8045_() {
        return chaseTicksRemaining > 0 && isValidTarget(stalker.m_5448_());
    }

    /**
     * Accepts any living target, but a player only when both m_7500_ and m_5833_ are false.
     */
    private boolean isValidTarget(LivingEntity target) {
        if (target == null || !target.m_6084_()) {
            return false;
        }
        if (target instanceof Player player) {
            return !player.m_7500_() && !player.m_5833_();
        }
        return true;
    }

    @Override
    public void m_8056_() {
        stalker.m_21561_(true);
        pathDelay = 0;
        attackCooldown = 0;
        stuckTicks = 0;
        crawlTicksRemaining = 0;
        // The first random crawl waits 45 to 134 calls.
        crawlCooldown = 45 + stalker.m_217043_().m_188503_(90);
        chaseTicksRemaining = 300 + stalker.m_217043_().m_188503_(401);
        lastX = stalker.m_20185_();
        lastY = stalker.m_20186_();
        lastZ = stalker.m_20189_();
    }

    @Override
    public void m_8041_() {
        stalker.m_21561_(false);
        stalker.m_21573_().m_26573_();
        stalker.m_6710_(null);
        stalker.setCrawling(false);

        // finishEncounter runs only on the server for a stalker that is alive and not yet removed,
        // so a chase ended by death or removal does not remove it again.
        if (!stalker.m_9236_().f_46443_ && stalker.m_6084_() && !stalker.m_213877_()) {
            stalker.finishEncounter();
        }
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8037_() {
        LivingEntity target = stalker.m_5448_();
        if (!isValidTarget(target)) {
            return;
        }

        // At zero, m_8045_ ends the goal.
        chaseTicksRemaining--;

        if (attackCooldown > 0) attackCooldown--;
        if (crawlCooldown > 0) crawlCooldown--;
        if (crawlTicksRemaining > 0) crawlTicksRemaining--;

        double distanceSqr = stalker.m_20280_(target);
        double distance = Math.sqrt(distanceSqr);

        stalker.m_21563_().m_24960_(target, 42.0F, 34.0F);

        this.updateCrawlMode(target, distance);
        this.updateStuckState(distanceSqr);
        this.handleMovement(target, distance);
        this.handleAttack(target, distanceSqr);
    }

    private void updateCrawlMode(LivingEntity target, double distance) {
        boolean forcedByLowSpace = stalker.shouldCrawlToFit(target);

        // A voluntary crawl needs no forced crawl, an elapsed cooldown, a distance between 4 and
        // 24 and a 1-in-90 roll; it then lasts 45 to 109 calls and blocks the next for 140 to 319.
        if (!forcedByLowSpace
                && !stalker.isCrawling()
                && crawlCooldown <= 0
                && distance > 4.0D
                && distance < 24.0D
                && stalker.m_217043_().m_188503_(90) == 0) {
            crawlTicksRemaining = 45 + stalker.m_217043_().m_188503_(65);
            crawlCooldown = 140 + stalker.m_217043_().m_188503_(180);
        }

        // A low gap keeps the crawl going at least 24 calls past it; otherwise the crawl ends only
        // once canStandHere finds headroom, else the state is left as it is.
        if (forcedByLowSpace) {
            crawlTicksRemaining = Math.max(crawlTicksRemaining, 24);
            stalker.setCrawling(true);
        } else if (crawlTicksRemaining > 0) {
            stalker.setCrawling(true);
        } else if (stalker.canStandHere()) {
            stalker.setCrawling(false);
        }
    }

    private void handleMovement(LivingEntity target, double distance) {
        // No path is set while climbing; zeroing pathDelay makes the first call after climbing
        // re-path.
        if (stalker.isClimbing()) {
            pathDelay = 0;
            return;
        }

        if (--pathDelay <= 0) {
            // Aim ahead of the target based on its current motion
            Vec3 targetMotion = target.m_20184_();
            // Leads by distance*0.16 times the target's motion, capped at 6.5: at 20 blocks it
            // aims 3.2 motions ahead, and at 50 the cap applies.
            double leadTicks = Mth.m_14008_(distance * 0.16D, 0.0D, 6.5D);
            double targetX = target.m_20185_() + targetMotion.f_82479_ * leadTicks;
            double targetY = target.m_20186_();
            double targetZ = target.m_20189_() + targetMotion.f_82481_ * leadTicks;

            // For example 20 blocks gives 1.62, 10 gives 1.48, 5 gives 1.34, and crawling always
            // gives 1.08.
            double speed = stalker.isCrawling()
                    ? 1.08D
                    : distance > 18.0D ? 1.62D : distance > 7.0D ? 1.48D : 1.34D;

            // One time in four at mid range, the aim point shifts 1.4 blocks sideways,
            // perpendicular to the line toward it, alternating sides; with dx 10 and dz 0 this
            // adds 1.4 to targetZ, and next time subtracts it.
            if (!stalker.isCrawling() && distance > 7.0D && distance < 25.0D && stalker.m_217043_().m_188503_(4) == 0) {
                double dx = targetX - stalker.m_20185_();
                double dz = targetZ - stalker.m_20189_();
                double len = Math.max(0.001D, Math.sqrt(dx * dx + dz * dz));
                targetX += (-dz / len) * 1.4D * sideStepSign;
                targetZ += (dx / len) * 1.4D * sideStepSign;
                sideStepSign *= -1;
            }

            boolean pathMade = stalker.m_21573_().m_26519_(targetX, targetY, targetZ, speed);

            // If no path is made, a wider 2.2 side offset is tried and a retry comes after 2
            // calls; a successful path waits 2 calls when crawling or 3 to 5 when standing.
            if (!pathMade) {
                double dx = targetX - stalker.m_20185_();
                double dz = targetZ - stalker.m_20189_();
                double len = Math.max(0.001D, Math.sqrt(dx * dx + dz * dz));
                stalker.m_21573_().m_26519_(
                        targetX + (-dz / len) * 2.2D * sideStepSign,
                        targetY,
                        targetZ + (dx / len) * 2.2D * sideStepSign,
                        speed
                );
                sideStepSign *= -1;
                pathDelay = 2;
            } else {
                pathDelay = stalker.isCrawling() ? 2 : 3 + stalker.m_217043_().m_188503_(3);
            }
        }

        // The target counts as above when it is over 1.05 higher and within horizontal squared
        // distance 52, about 7.2 blocks.
        boolean targetAbove = target.m_20186_() > stalker.m_20186_() + 1.05D
                && stalker.m_20275_(target.m_20185_(), stalker.m_20186_(), target.m_20189_()) < 52.0D;

        // Jumps when on the ground and blocked, below the target or stuck for over 8 calls;
        // horizontal motion grows 8%, upward motion is at least 0.38, and the counters reset so
        // the next call re-paths.
        if (!stalker.isCrawling()
                && stalker.m_20096_()
                && (stalker.isBlockedHorizontally() || targetAbove || stuckTicks > 8)) {
            stalker.m_21569_().m_24901_();

            Vec3 motion = stalker.m_20184_();
            stalker.m_20334_(
                    motion.f_82479_ * 1.08D,
                    Math.max(0.38D, motion.f_82480_),
                    motion.f_82481_ * 1.08D
            );

            pathDelay = 0;
            stuckTicks = 0;
        }
    }

    private void updateStuckState(double distanceSqr) {
        double movedSqr = stalker.m_20275_(lastX, lastY, lastZ);
        // Stuck means moving less than 0.014 squared (about 0.12 blocks) while the target is over
        // 3 blocks away; progress takes 2 off the count, so brief stalls are forgiven.
        if (movedSqr < 0.014D && distanceSqr > 9.0D) {
            stuckTicks++;
        } else {
            stuckTicks = Math.max(0, stuckTicks - 2);
        }

        lastX = stalker.m_20185_();
        lastY = stalker.m_20186_();
        lastZ = stalker.m_20189_();

        // Past 13 stuck calls the path is remade on every call, with the side flipped each time,
        // until movement brings the count down.
        if (stuckTicks > 13) {
            pathDelay = 0;
            sideStepSign *= -1;
        }
    }

    private void handleAttack(LivingEntity target, double distanceSqr) {
        // Reach is 1.95 stalker widths plus the target's width: standing at 0.9 wide against a
        // 0.6-wide target gives 2.355, compared squared (about 5.55) with distanceSqr.
        double reach = (stalker.m_20205_() * 1.95D) + target.m_20205_();

        // m_142582_ must also hold; after each attempt the next one waits 14 calls, whether or not
        // it hit.
        if (distanceSqr <= reach * reach && attackCooldown <= 0 && stalker.m_142582_(target)) {
            stalker.m_7327_(target);
            attackCooldown = 14;
        }
    }
}
