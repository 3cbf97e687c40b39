/*
 * Renders one stalker with the renderer registered for its type and checks the baked GeckoLib
 * model it produces. It also checks the texture width, the f_114477_ value and the animation
 * chosen for each state. The helper renders before every read, because the controller only picks a
 * new animation during a render.
 */
package com.pelvimex.palestalker;

import static org.junit.jupiter.api.Assertions.*;

import com.pelvimex.palestalker.client.PaleStalkerRenderer;
import com.pelvimex.palestalker.entity.PaleStalkerEntity;

import javax.imageio.ImageIO;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.cache.object.GeoQuad;
import software.bernie.geckolib.cache.object.GeoVertex;
import software.bernie.geckolib.loading.FileLoader;

class PaleStalkerRendererTest {
    /**
     * JUnit makes a new instance for each test method, so every test gets a fresh one-block world
     * and stalker.
     */
    private final PaleStalkerEntity stalker = new TestWorld(1, 0.5D).stalkerAt(0.5D, 1.0D);
    /**
     * Field initializers run in order, so this needs the stalker above to exist already for
     * getType.
     */
    private final PaleStalkerRenderer renderer = (PaleStalkerRenderer) FMLJavaModLoadingContext.RENDERERS.get(stalker.getType())
            .create(new EntityRendererProvider.Context());

    /**
     * The field initializers throw checked exceptions, and Java only allows that if every
     * constructor declares them; this one exists to do so.
     */
    PaleStalkerRendererTest() throws Exception {
    }

    private String animation() throws Exception {
        renderer.render(stalker);
        // This returns the first name of the first controller's current animation.
        return stalker.getAnimatableInstanceCache().controllers().get(0).getCurrentAnimation().names.get(0);
    }

    @Test
    void rendersTheStalkerModelWithItsTextureSizeAndAShadowOf045() throws Exception {
        renderer.render(stalker);
        assertEquals(0.45F, renderer.f_114477_);
        int width = ImageIO.read(FileLoader.open(renderer.getGeoModel().getTextureResource(stalker))).getWidth();
        // The texture image's actual pixel width must equal the width the baked model declares,
        // because UV pixels are divided by that width.
        assertEquals(renderer.getBakedModel().properties().textureWidth(), width);
    }

    @Test
    void bakesBonesTheCubeAndThePolyMeshWithAPaddedTriangle() throws Exception {
        renderer.render(stalker);
        GeoBone body = renderer.getBakedModel().topLevelBones().get(0);
        GeoBone head = body.getChildBones().get(0);
        // A box cube bakes to six quads, one per face.
        assertEquals(6, body.getCubes().get(0).quads().length);
        assertArrayEquals(new float[] {0.0F, 56.0F, 0.0F}, head.pivot, 1.0E-6F);
        // These are -10, -20 and 30 degrees expressed in radians.
        assertArrayEquals(new float[] {-0.17453292F, -0.34906584F, 0.5235988F}, head.rotation, 1.0E-6F);
        GeoQuad[] mesh = head.getCubes().get(0).quads();
        // The mesh gives two quads, and the triangle among them is padded out to four vertices.
        assertEquals(2, mesh.length);
        assertEquals(Direction.NORTH, mesh[0].direction());
        // Corners (-4, 56, -3) and, repeated to pad the triangle, (0, 68, -3) pixels with UV (8, 32) of 64.
        assertEquals(new GeoVertex(new Vector3f(0.25F, 3.5F, -0.1875F), 0.0F, 0.0F), mesh[0].vertices()[0]);
        // Under the same mapping, (0, 68, -3) becomes (-0.0, 4.25, -0.1875), and UV (8, 32)
        // divided by 64 becomes (0.125, 0.5). This repeated corner is the fourth vertex.
        assertEquals(new GeoVertex(new Vector3f(-0.0F, 4.25F, -0.1875F), 0.125F, 0.5F), mesh[1].vertices()[3]);
    }

    @Test
    void animationPlaysSpawnFirstThenAttackClimbCrawlRunAndIdle() throws Exception {
        assertEquals("animation.pale_stalker.spawn", animation());
        // At a tick count of 36 the spawn animation is over; the final step shows that 35 still
        // gives spawn.
        stalker.f_19797_ = 36;
        assertEquals("animation.pale_stalker.idle", animation());
        stalker.m_20334_(0.3D, 0.0D, 0.0D);
        // A horizontal speed of 0.3 is enough to switch from idle to run.
        assertEquals("animation.pale_stalker.run", animation());
        stalker.setCrawling(true);
        assertEquals("animation.pale_stalker.crawl", animation());
        stalker.setClimbing(true);
        assertEquals("animation.pale_stalker.climb", animation());
        stalker.m_6674_(InteractionHand.MAIN_HAND);
        // Each state set so far stays set, so the order is attack over climb, climb over crawl,
        // crawl over run, and run over idle.
        assertEquals("animation.pale_stalker.attack", animation());
        stalker.f_19797_ = 35;
        // With the tick count at 35 or below, spawn wins even though attack is set.
        assertEquals("animation.pale_stalker.spawn", animation());
    }
}
