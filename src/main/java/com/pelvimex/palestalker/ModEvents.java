/*
 * Registers two mod-bus handlers for the stalker: one gives the PALE_STALKER type the attribute
 * set built by PaleStalkerEntity.createAttributes, and the other adds the spawn egg to one
 * creative tab.
 */
package com.pelvimex.palestalker;

import com.pelvimex.palestalker.entity.PaleStalkerEntity;
import com.pelvimex.palestalker.registry.ModEntities;
import com.pelvimex.palestalker.registry.ModItems;

import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "palestalker", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class ModEvents {
    private ModEvents() {
    }

    @SubscribeEvent
    public static void registerAttributes(EntityAttributeCreationEvent event) {
        event.put(ModEntities.PALE_STALKER.get(), PaleStalkerEntity.createAttributes().m_22265_());
    }

    @SubscribeEvent
    public static void addCreativeItems(BuildCreativeModeTabContentsEvent event) {
        // The tab key is compared by reference, so the egg goes only into the
        // CreativeModeTabs.f_256731_ tab and events for every other tab add nothing.
        if (event.getTabKey() == CreativeModeTabs.f_256731_) {
            event.m_246326_(ModItems.PALE_STALKER_SPAWN_EGG.get());
        }
    }
}
