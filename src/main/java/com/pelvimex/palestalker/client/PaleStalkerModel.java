/*
 * Points GeckoLib at the stalker's geometry, texture and animation files in the palestalker
 * namespace. Each getter ignores its argument and builds a new ResourceLocation on every call, so
 * every stalker uses the same three resources.
 */
package com.pelvimex.palestalker.client;

import com.pelvimex.palestalker.entity.PaleStalkerEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public final class PaleStalkerModel extends GeoModel<PaleStalkerEntity> {
    @Override
    public ResourceLocation getModelResource(PaleStalkerEntity animatable) {
        return new ResourceLocation("palestalker", "geo/entity/pale_stalker.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(PaleStalkerEntity animatable) {
        return new ResourceLocation("palestalker", "textures/entity/pale_stalker.png");
    }

    @Override
    public ResourceLocation getAnimationResource(PaleStalkerEntity animatable) {
        return new ResourceLocation("palestalker", "animations/entity/pale_stalker.animation.json");
    }
}
