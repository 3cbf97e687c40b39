// Stand-in for Minecraft's EntityType.
package net.minecraft.world.entity;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public record EntityType<T extends Entity>(EntityFactory<T> factory, MobCategory category, EntityDimensions dimensions) {
    public static final EntityType<Player> PLAYER = new EntityType<>(null, MobCategory.MISC, EntityDimensions.m_20395_(0.6F, 1.8F));

    public T m_20615_(Level level) {
        return factory.create(this, level);
    }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public record Builder<T extends Entity>(EntityFactory<T> factory, MobCategory category, EntityDimensions dimensions) {
        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory, category, EntityDimensions.m_20395_(0.6F, 1.8F));
        }

        public Builder<T> m_20699_(float width, float height) {
            return new Builder<>(factory, category, EntityDimensions.m_20395_(width, height));
        }

        /**
         * The range and the interval below are ignored here, unlike the game's builder, which
         * keeps both on the type it builds.
         */
        public Builder<T> m_20702_(int range) {
            return this;
        }

        public Builder<T> m_20717_(int interval) {
            return this;
        }

        public EntityType<T> m_20712_(String id) {
            return new EntityType<>(factory, category, dimensions);
        }
    }
}
