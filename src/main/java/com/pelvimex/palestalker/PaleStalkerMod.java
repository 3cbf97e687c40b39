/*
 * Forge constructs this class when it loads the palestalker mod. The constructor hands the entity,
 * item and sound registers to the mod event bus, and tells GeckoLib to bake this namespace's
 * models with SmoothPolyMeshFactory.
 */
package com.pelvimex.palestalker;

import com.pelvimex.palestalker.client.SmoothPolyMeshFactory;
import com.pelvimex.palestalker.registry.ModEntities;
import com.pelvimex.palestalker.registry.ModItems;
import com.pelvimex.palestalker.registry.ModSounds;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import software.bernie.geckolib.loading.object.BakedModelFactory;

/**
 * Attaches the registers to the mod bus, so their entries exist after the registry events.
 */
@Mod("palestalker")
public final class PaleStalkerMod {
    public PaleStalkerMod() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModEntities.ENTITY_TYPES.register(modBus);
        ModItems.ITEMS.register(modBus);
        ModSounds.SOUND_EVENTS.register(modBus);
        // This maps the namespace to the factory once, at construction. GeckoLib then returns it
        // for any model under palestalker, which the mod test checks through getForNamespace.
        BakedModelFactory.register("palestalker", new SmoothPolyMeshFactory());
    }
}
