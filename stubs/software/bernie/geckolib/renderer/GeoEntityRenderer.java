// Stand-in for GeckoLib's GeoEntityRenderer: runs the entity's animation controllers; nothing is drawn.
package software.bernie.geckolib.renderer;

import java.io.IOException;
import java.util.Set;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.loading.FileLoader;
import software.bernie.geckolib.model.GeoModel;

public class GeoEntityRenderer<T extends Entity & GeoEntity> extends EntityRenderer<T> {
    private final GeoModel<T> model;
    private BakedGeoModel bakedModel;
    private Set<String> animations;

    public GeoEntityRenderer(EntityRendererProvider.Context context, GeoModel<T> model) {
        super(context);
        this.model = model;
    }

    public GeoModel<T> getGeoModel() {
        return model;
    }

    public BakedGeoModel getBakedModel() {
        return bakedModel;
    }

    public void render(T entity) throws IOException {
        // Files are read only on the first render and kept for every later entity; the texture is
        // only opened and closed, never read, whereas GeckoLib fetches the model on each render.
        if (bakedModel == null) {
            FileLoader.open(model.getTextureResource(entity)).close();
            bakedModel = FileLoader.loadModel(model.getModelResource(entity));
            animations = FileLoader.loadAnimationNames(model.getAnimationResource(entity));
        }
        // Movement is judged from the entity's velocity here, while GeckoLib's renderer uses the
        // limb swing amount.
        boolean moving = entity.m_20184_().m_165925_() > 1.0E-6D;
        for (AnimationController<?> controller : entity.getAnimatableInstanceCache().controllers()) {
            controller.process(moving, animations);
        }
    }
}
