/*
 * Registers the two custom sound events in a deferred register for the "palestalker" namespace.
 * Each supplier builds its SoundEvent from a ResourceLocation that repeats the entry's own
 * registry id.
 */
package com.pelvimex.palestalker.registry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Custom sounds.
 *
 * <ul>
 *   <li>{@code chase_theme}</li>
 *   <li>{@code pale_stalker_hurt}</li>
 * </ul>
 */
public final class ModSounds {

    public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "palestalker");

    /**
     * The path string must stay equal to the registered name "chase_theme"; renaming only one
     * would make the SoundEvent's id and its registry id differ.
     */
    public static final RegistryObject<SoundEvent> CHASE_THEME = SOUND_EVENTS.register("chase_theme",
            () -> SoundEvent.m_262824_(
                    new ResourceLocation("palestalker", "chase_theme")));

    /**
     * Same pattern: the ResourceLocation path matches the registered name "pale_stalker_hurt".
     */
    public static final RegistryObject<SoundEvent> PALE_STALKER_HURT = SOUND_EVENTS.register("pale_stalker_hurt",
            () -> SoundEvent.m_262824_(
                    new ResourceLocation("palestalker", "pale_stalker_hurt")));

    /**
     * Not instantiable; the class only holds static registry fields.
     */
    private ModSounds() {}
}
