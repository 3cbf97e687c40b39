// Stand-in for GeckoLib's BakedModelFactory: the factories by namespace, and the default one's cube baking.
package software.bernie.geckolib.loading.object;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Direction;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.cache.object.GeoCube;
import software.bernie.geckolib.cache.object.GeoQuad;
import software.bernie.geckolib.cache.object.GeoVertex;
import software.bernie.geckolib.loading.json.raw.Cube;
import software.bernie.geckolib.loading.json.raw.ModelProperties;

public interface BakedModelFactory {
    Map<String, BakedModelFactory> FACTORIES = new HashMap<>();
    BakedModelFactory DEFAULT_FACTORY = BakedModelFactory::sixQuads;

    // Only the default factory's cube baking is simulated.
    default BakedGeoModel constructGeoModel(GeometryTree geometryTree) {
        // GeckoLib's default builds the bone tree here through constructBone; this one throws for
        // any factory that does not override it.
        throw new UnsupportedOperationException();
    }

    default GeoBone constructBone(BoneStructure structure, ModelProperties properties, GeoBone parent) {
        throw new UnsupportedOperationException();
    }

    GeoCube constructCube(Cube cube, ModelProperties properties, GeoBone bone);

    static void register(String namespace, BakedModelFactory factory) {
        FACTORIES.put(namespace, factory);
    }

    static BakedModelFactory getForNamespace(String namespace) {
        return FACTORIES.getOrDefault(namespace, DEFAULT_FACTORY);
    }

    private static GeoCube sixQuads(Cube cube, ModelProperties properties, GeoBone bone) {
        double[] origin = cube.origin();
        double[] size = cube.size();
        // The corners of each face in Direction order; bits 0, 1 and 2 of a corner pick its x, y and z side.
        int[][] faceCorners = {{0, 1, 5, 4}, {2, 6, 7, 3}, {0, 2, 3, 1}, {4, 5, 7, 6}, {0, 4, 6, 2}, {1, 3, 7, 5}};
        GeoQuad[] quads = new GeoQuad[6];
        for (Direction face : Direction.values()) {
            GeoVertex[] vertices = new GeoVertex[4];
            for (int i = 0; i < 4; i++) {
                int corner = faceCorners[face.ordinal()][i];
                // UVs are fixed to the unit square by corner position instead of coming from the
                // cube's UV data and the texture size.
                vertices[i] = new GeoVertex(new Vector3f(
                        (float) -(origin[0] + ((corner & 1) == 0 ? size[0] : 0.0D)) / 16.0F,
                        (float) (origin[1] + ((corner & 2) != 0 ? size[1] : 0.0D)) / 16.0F,
                        (float) (origin[2] + ((corner & 4) != 0 ? size[2] : 0.0D)) / 16.0F), i == 1 || i == 2 ? 1.0F : 0.0F, i >= 2 ? 1.0F : 0.0F);
            }
            quads[face.ordinal()] = new GeoQuad(vertices, new Vector3f(face.stepX, face.stepY, face.stepZ), face);
        }
        // Pivot and rotation are zero, inflate is zero and mirror is off, whatever the cube or
        // bone holds, unlike GeckoLib's baking.
        return new GeoCube(quads, Vec3.f_82478_, Vec3.f_82478_, new Vec3(size[0], size[1], size[2]), 0.0D, false);
    }
}
