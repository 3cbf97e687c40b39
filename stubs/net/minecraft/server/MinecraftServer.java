// Stand-in for Minecraft's MinecraftServer.
package net.minecraft.server;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;

public class MinecraftServer {
    private final ServerLevel overworld;
    private final PlayerList playerList = new PlayerList();

    public MinecraftServer(long seed) {
        this.overworld = new ServerLevel(this, Level.f_46428_, seed);
    }

    public ServerLevel m_129783_() {
        return overworld;
    }

    public Iterable<ServerLevel> m_129785_() {
        return List.of(overworld);
    }

    public PlayerList m_6846_() {
        return playerList;
    }

    /**
     * Only the overworld ticks here. Minecraft's server tick also runs the other dimensions,
     * connections and much more.
     */
    public void tick() {
        overworld.tick();
    }
}
