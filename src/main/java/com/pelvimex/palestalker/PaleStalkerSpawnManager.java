/*
 * Tracks one Pale Stalker UUID per server. A level-tick handler waits out a random delay, picks an
 * eligible player and tries to place a stalker near them. Per-server State holds the next spawn
 * time, the tracked UUID and a flag, so that only the first encounter or removal after a spawn
 * sets the next delay. After a spawn, nextSpawnTime stays at Long.MAX_VALUE until
 * scheduleAfterEncounter or clearActive sets a real time.
 */
package com.pelvimex.palestalker;

import com.pelvimex.palestalker.entity.PaleStalkerEntity;
import com.pelvimex.palestalker.registry.ModEntities;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "palestalker", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class PaleStalkerSpawnManager {
    private static final int MIN_DELAY_TICKS = 20 * 60 * 10;
    private static final int MAX_DELAY_TICKS = 20 * 60 * 45;
    /**
     * Weak keys keep a State from holding a stopped server reachable, and every entry point
     * creates the State on first use.
     */
    private static final Map<MinecraftServer, State> STATES = new WeakHashMap<>();

    private PaleStalkerSpawnManager() {
    }

    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        // Only END-phase server levels pass, and the next check narrows that to the level keyed
        // Level.f_46428_, so a single level drives the timer.
        if (event.phase != TickEvent.Phase.END || !(event.level instanceof ServerLevel level)) {
            return;
        }
        MinecraftServer server = level.m_7654_();
        if (server == null || level.m_46472_() != Level.f_46428_) {
            return;
        }
        // Work happens only when m_46467_ is a multiple of 20.
        if (level.m_46467_() % 20L != 0L) {
            return;
        }

        State state = STATES.computeIfAbsent(server, ignored -> new State());
        long now = level.m_46467_();
        // A value of -1 marks an unscheduled State, so the first qualifying tick sets a delay
        // instead of spawning at once.
        if (state.nextSpawnTime < 0L) {
            state.nextSpawnTime = now + randomDelay(server.m_129783_().m_213780_());
        }

        // While the tracked UUID resolves, in any level, to a stalker that passes m_6084_ and
        // fails m_213877_, nothing new is tried. Otherwise the id is dropped and spawning waits on
        // nextSpawnTime.
        PaleStalkerEntity active = findActive(server, state.activeEntityId);
        if (active != null && active.m_6084_() && !active.m_213877_()) {
            return;
        }
        state.activeEntityId = null;

        if (now < state.nextSpawnTime) {
            return;
        }

        List<ServerPlayer> players = server.m_6846_().m_11314_().stream()
                .filter(candidate -> candidate.m_6084_() && !candidate.m_7500_() && !candidate.m_5833_())
                .toList();
        if (players.isEmpty()) {
            state.nextSpawnTime = now + 20L * 10L;
            return;
        }

        ServerPlayer player = players.get(server.m_129783_().m_213780_().m_188503_(players.size()));
        ServerLevel targetLevel = (ServerLevel) player.m_9236_();
        PaleStalkerEntity spawned = trySpawnNear(targetLevel, player);
        // Resetting the flag lets the next scheduleAfterEncounter or clearActive set one new
        // delay. A failed placement, like having no eligible player, retries 200 later instead.
        if (spawned != null) {
            state.activeEntityId = spawned.m_20148_();
            state.encounterCooldownScheduled = false;
            state.nextSpawnTime = Long.MAX_VALUE;
        } else {
            state.nextSpawnTime = now + 20L * 10L;
        }
    }

    public static void registerActive(PaleStalkerEntity entity) {
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        MinecraftServer server = level.m_7654_();
        if (server == null) {
            return;
        }
        State state = STATES.computeIfAbsent(server, ignored -> new State());
        state.activeEntityId = entity.m_20148_();
    }

    public static void scheduleAfterEncounter(PaleStalkerEntity entity) {
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        MinecraftServer server = level.m_7654_();
        if (server == null) {
            return;
        }
        State state = STATES.computeIfAbsent(server, ignored -> new State());
        // Only the first call after a spawn sets the delay, so repeated calls during one encounter
        // do not push it back.
        if (!state.encounterCooldownScheduled) {
            state.nextSpawnTime = server.m_129783_().m_46467_() + randomDelay(server.m_129783_().m_213780_());
            state.encounterCooldownScheduled = true;
        }
        state.activeEntityId = entity.m_20148_();
    }

    public static void clearActive(PaleStalkerEntity entity) {
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        MinecraftServer server = level.m_7654_();
        if (server == null) {
            return;
        }
        State state = STATES.computeIfAbsent(server, ignored -> new State());
        // An entity that does not match leaves tracking intact but still sets the next delay if
        // none has been set yet.
        if (entity.m_20148_().equals(state.activeEntityId)) {
            state.activeEntityId = null;
        }
        if (!state.encounterCooldownScheduled) {
            state.nextSpawnTime = server.m_129783_().m_46467_() + randomDelay(server.m_129783_().m_213780_());
            state.encounterCooldownScheduled = true;
        }
    }

    private static PaleStalkerEntity findActive(MinecraftServer server, UUID id) {
        if (id == null) {
            return null;
        }
        for (ServerLevel level : server.m_129785_()) {
            if (level.m_8791_(id) instanceof PaleStalkerEntity stalker) {
                return stalker;
            }
        }
        return null;
    }

    /**
     * Adds to 12000 the result of m_188503_ with bound 42001 (54000 - 12000 + 1); with an
     * exclusive bound the delay runs from 12000 to 54000 inclusive.
     */
    private static long randomDelay(RandomSource random) {
        return MIN_DELAY_TICKS + random.m_188503_(MAX_DELAY_TICKS - MIN_DELAY_TICKS + 1);
    }

    private static PaleStalkerEntity trySpawnNear(ServerLevel level, ServerPlayer player) {
        RandomSource random = level.m_213780_();
        // Up to 28 points are tried, each at angle m_188500_ * 2π and distance 24 + m_188503_(25);
        // for example, angle 0 and distance 30 offsets x by 30 and z by 0.
        for (int attempt = 0; attempt < 28; attempt++) {
            double angle = random.m_188500_() * Math.PI * 2.0D;
            int distance = 24 + random.m_188503_(25);
            int x = Mth.m_14107_(player.m_20185_() + Math.cos(angle) * distance);
            int z = Mth.m_14107_(player.m_20189_() + Math.sin(angle) * distance);
            int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
            BlockPos pos = new BlockPos(x, y, z);
            BlockPos below = pos.m_7495_();
            // The block under the heightmap top must pass m_60783_ on its upper face, and a box
            // 0.9 wide and 4 high, inset 0.05 within the column, must pass m_45772_.
            if (!level.m_8055_(below).m_60783_(level, below, Direction.UP)) {
                continue;
            }
            AABB box = new AABB(x + 0.05D, y, z + 0.05D, x + 0.95D, y + 4.0D, z + 0.95D);
            if (!level.m_45772_(box)) {
                continue;
            }

            PaleStalkerEntity entity = ModEntities.PALE_STALKER.get().m_20615_(level);
            // A null from m_20615_ ends the whole search rather than moving to another point.
            if (entity == null) {
                return null;
            }
            entity.m_7678_(x + 0.5D, y, z + 0.5D, random.m_188501_() * 360.0F, 0.0F);
            entity.m_6518_(level, level.m_6436_(pos), MobSpawnType.EVENT, null, null);
            entity.m_6710_(player);
            // If m_7967_ returns false, the loop moves on to the next point.
            if (level.m_7967_(entity)) {
                return entity;
            }
        }
        return null;
    }

    private static final class State {
        long nextSpawnTime = -1L;
        UUID activeEntityId;
        boolean encounterCooldownScheduled;
    }
}
