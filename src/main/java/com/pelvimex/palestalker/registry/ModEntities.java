/*
 * Declares the entity-type deferred register for the "palestalker" namespace and adds one entry,
 * pale_stalker. Its EntityType is built by a supplier, not when the class loads. ENTITY_TYPES has
 * to be registered with Forge before PALE_STALKER can resolve. ModItems passes PALE_STALKER to its
 * spawn egg.
 */
package com.pelvimex.palestalker.registry;

import com.pelvimex.palestalker.entity.PaleStalkerEntity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Forge {@link DeferredRegister} for {@link PaleStalkerEntity}.
 */
public final class ModEntities {

    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "palestalker");

    /**
     * The builder chain runs only inside this supplier. Its last call gets
     * "palestalker:pale_stalker", the string form of the ResourceLocation, which matches the id
     * this entry is registered under.
     */
    public static final RegistryObject<EntityType<PaleStalkerEntity>> PALE_STALKER =
            ENTITY_TYPES.register("pale_stalker", () -> EntityType.Builder
                    .m_20704_(PaleStalkerEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.9f, 4.0f)
                    .m_20702_(12)
                    .m_20717_(2)
                    .m_20712_(new ResourceLocation("palestalker", "pale_stalker").toString()));

    /**
     * Not instantiable; the class only holds static registry fields.
     */
    private ModEntities() {}
}
