// Stand-in for Minecraft's CreativeModeTabs.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class CreativeModeTabs {
    public static final ResourceKey<CreativeModeTab> COMBAT = new ResourceKey<>(new ResourceLocation("minecraft", "combat"));
    public static final ResourceKey<CreativeModeTab> f_256731_ = new ResourceKey<>(new ResourceLocation("minecraft", "spawn_eggs"));
    /**
     * Holds only these two tabs, unlike the game's full set.
     */
    public static final List<ResourceKey<CreativeModeTab>> ALL = List.of(COMBAT, f_256731_);
}
