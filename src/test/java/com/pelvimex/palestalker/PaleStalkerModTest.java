/*
 * Loads the mod as a client would and checks each of its registrations. The entity type, spawn
 * egg, sounds and attributes are checked through the Forge registries. The creative tab contents
 * and renderer provider are checked through the loading context's tables, and the GeckoLib factory
 * by namespace.
 */
package com.pelvimex.palestalker;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import com.pelvimex.palestalker.client.PaleStalkerRenderer;
import com.pelvimex.palestalker.client.SmoothPolyMeshFactory;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

import software.bernie.geckolib.loading.object.BakedModelFactory;

class PaleStalkerModTest {
    @Test
    void loadingTheModRegistersItsEntityEggSoundsAttributesTabAndClientParts() throws Exception {
        // load builds the @Mod class by name on the client side. The result must be a
        // PaleStalkerMod, so the constructor's register calls have run.
        assertInstanceOf(PaleStalkerMod.class, FMLJavaModLoadingContext.load(PaleStalkerMod.class.getName(), Dist.CLIENT));
        EntityType<?> stalker = ForgeRegistries.ENTITY_TYPES.get(new ResourceLocation("palestalker", "pale_stalker"));
        // The standing size is 0.9 wide and 4.0 tall. The entity test checks the crawling box
        // against these same numbers.
        assertEquals(new EntityDimensions(0.9F, 4.0F), stalker.dimensions());
        assertEquals(MobCategory.MONSTER, stalker.category());
        ForgeSpawnEggItem egg = (ForgeSpawnEggItem) ForgeRegistries.ITEMS.get(new ResourceLocation("palestalker", "pale_stalker_spawn_egg"));
        assertSame(stalker, egg.getType());
        // The egg colours are RGB integers, background first, then highlight.
        assertEquals(List.of(0xDED8CE, 0x2B1712), List.of(egg.backgroundColor, egg.highlightColor));
        // This compares the whole key set as text, so the two names and the order in which they
        // are listed must both match.
        assertEquals("[palestalker:chase_theme, palestalker:pale_stalker_hurt]", ForgeRegistries.SOUND_EVENTS.keySet().toString());
        // The values are looked up in the stalker's attribute table in this order: f_22276_ is
        // 150, f_22279_ 0.43, f_22281_ 9 and f_22277_ 72. The 150 is the full health the spawn
        // test relies on, and the 9 matches the damage per hit in the entity test.
        assertEquals(List.of(150.0D, 0.43D, 9.0D, 72.0D), List.of(Attributes.f_22276_, Attributes.f_22279_, Attributes.f_22281_,
                Attributes.f_22277_).stream().map(LivingEntity.ATTRIBUTES.get(stalker)::getValue).toList());
        assertEquals(List.of(egg), FMLJavaModLoadingContext.TAB_CONTENTS.get(CreativeModeTabs.f_256731_));
        // The COMBAT tab must map to an empty list, not be left without an entry.
        assertEquals(List.of(), FMLJavaModLoadingContext.TAB_CONTENTS.get(CreativeModeTabs.COMBAT));
        // This calls the registered provider with an empty context, and the result must be a
        // PaleStalkerRenderer.
        assertInstanceOf(PaleStalkerRenderer.class, FMLJavaModLoadingContext.RENDERERS.get(stalker).create(new EntityRendererProvider.Context()));
        assertInstanceOf(SmoothPolyMeshFactory.class, BakedModelFactory.getForNamespace("palestalker"));
    }
}
