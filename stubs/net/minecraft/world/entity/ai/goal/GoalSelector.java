// Stand-in for Minecraft's GoalSelector: stops, starts and ticks goals by priority and flags.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GoalSelector {
    private static final class WrappedGoal {
        final int priority;
        final Goal goal;
        boolean running;

        WrappedGoal(int priority, Goal goal) {
            this.priority = priority;
            this.goal = goal;
        }

        boolean shares(WrappedGoal other) {
            return !Collections.disjoint(goal.flags, other.goal.flags);
        }

        void stop() {
            running = false;
            goal.m_8041_();
        }
    }

    private final List<WrappedGoal> goals = new ArrayList<>();

    public void m_25352_(int priority, Goal goal) {
        goals.add(new WrappedGoal(priority, goal));
        goals.sort(Comparator.comparingInt(wrapped -> wrapped.priority));
    }

    public void tick() {
        for (WrappedGoal wrapped : goals) {
            if (wrapped.running && !wrapped.goal.m_8045_()) {
                wrapped.stop();
            }
        }
        for (WrappedGoal wrapped : goals) {
            // A running goal that shares a flag is replaced when this goal has a smaller priority
            // number, without the game's check that the running goal allows interruption.
            if (!wrapped.running
                    && goals.stream().noneMatch(other -> other.running && other.priority <= wrapped.priority && other.shares(wrapped))
                    && wrapped.goal.m_8036_()) {
                goals.stream().filter(other -> other.running && other.shares(wrapped)).forEach(WrappedGoal::stop);
                wrapped.running = true;
                wrapped.goal.m_8056_();
            }
        }
        for (WrappedGoal wrapped : goals) {
            if (wrapped.running) {
                wrapped.goal.m_8037_();
            }
        }
    }
}
