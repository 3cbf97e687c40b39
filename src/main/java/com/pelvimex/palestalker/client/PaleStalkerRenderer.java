/*
 * Renders the stalker through GeckoLib using PaleStalkerModel.
 */
package com.pelvimex.palestalker.client;

import com.pelvimex.palestalker.entity.PaleStalkerEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public final class PaleStalkerRenderer extends GeoEntityRenderer<PaleStalkerEntity> {
    public PaleStalkerRenderer(EntityRendererProvider.Context context) {
        super(context, new PaleStalkerModel());
        // This is assigned after the super call, so 0.45 is the value held once construction ends.
        this.f_114477_ = 0.45F;
    }
}
