// Stand-in for Minecraft's Level (server side), keeping the sounds played and blocks broken for the caller.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

public abstract class Level {
    public static final ResourceKey<Level> f_46428_ = new ResourceKey<>(new ResourceLocation("minecraft", "overworld"));
    private static final int MIN_Y = -64;
    private static final int MAX_Y = 320;
    public final boolean f_46443_ = false;
    private final ResourceKey<Level> dimension;
    private final RandomSource random;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final Map<UUID, Entity> entities = new LinkedHashMap<>();
    public final List<SoundEvent> sounds = new ArrayList<>();
    public final List<BlockPos> brokenBlocks = new ArrayList<>();
    protected long gameTime;

    protected Level(ResourceKey<Level> dimension, long seed) {
        this.dimension = dimension;
        this.random = new RandomSource(seed);
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    public long m_46467_() {
        return gameTime;
    }

    public RandomSource m_213780_() {
        return random;
    }

    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    public void setBlock(BlockPos pos, Block block) {
        blocks.put(pos, block.defaultBlockState());
    }

    /**
     * The heightmap type is ignored and any non-air block counts, so the result is one above the
     * highest block between -64 and 320, or -64 for an empty column.
     */
    public int m_6924_(Heightmap.Types type, int x, int z) {
        for (int y = MAX_Y; y >= MIN_Y; y--) {
            if (!m_8055_(new BlockPos(x, y, z)).isAir()) {
                return y + 1;
            }
        }
        return MIN_Y;
    }

    /**
     * Every non-air block collides as a full cube and entities are not checked, where the game
     * uses block collision shapes and also counts colliding entities.
     */
    public boolean m_45772_(AABB box) {
        for (BlockPos pos : BlockPos.m_121976_(Mth.m_14107_(box.f_82288_), Mth.m_14107_(box.f_82289_), Mth.m_14107_(box.f_82290_),
                Mth.m_14107_(box.f_82291_), Mth.m_14107_(box.f_82292_), Mth.m_14107_(box.f_82293_))) {
            if (!m_8055_(pos).isAir() && box.intersects(new AABB(pos.x(), pos.y(), pos.z(), pos.x() + 1, pos.y() + 1, pos.z() + 1))) {
                return false;
            }
        }
        return true;
    }

    public boolean m_45756_(Entity entity, AABB box) {
        return m_45772_(box);
    }

    public boolean m_46953_(BlockPos pos, boolean drop, Entity breaker) {
        if (m_8055_(pos).isAir()) {
            return false;
        }
        blocks.remove(pos);
        brokenBlocks.add(pos);
        return true;
    }

    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(sound);
    }

    public DifficultyInstance m_6436_(BlockPos pos) {
        return new DifficultyInstance();
    }

    public boolean m_7967_(Entity entity) {
        return entities.putIfAbsent(entity.m_20148_(), entity) == null;
    }

    public Collection<Entity> entities() {
        return entities.values();
    }
}
