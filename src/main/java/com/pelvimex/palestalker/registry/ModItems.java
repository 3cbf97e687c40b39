/*
 * Registers the mod's only item, a spawn egg for the pale_stalker entity, in a deferred item
 * register for the "palestalker" namespace.
 */
package com.pelvimex.palestalker.registry;

import net.minecraft.world.item.Item;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModItems {

    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "palestalker");

    /**
     * The RegistryObject itself is handed over, not its get() result. The entity type is then
     * looked up later, so building the item does not depend on entity registration having
     * finished.
     */
    public static final RegistryObject<Item> PALE_STALKER_SPAWN_EGG =
            ITEMS.register("pale_stalker_spawn_egg", () -> new ForgeSpawnEggItem(
                    ModEntities.PALE_STALKER,
                    // Primary: pale greyish-white; Secondary: dark reddish-brown
                    0xDED8CE,
                    0x2B1712,
                    new Item.Properties()
            ));

    /**
     * Not instantiable; the class only holds static registry fields.
     */
    private ModItems() {}
}
