/*
 * Bakes a GeckoLib model tree, building bones depth-first with each child given its parent and
 * passing ordinary cubes to the default factory. A bone that carries a poly mesh also gets one
 * extra GeoCube with a quad per polygon. Those quads have positions divided by 16 with X mirrored
 * like the bone pivot, UVs normalised to the texture size when needed, and a normal from the first
 * three corners.
 */
package com.pelvimex.palestalker.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Direction;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.cache.object.GeoCube;
import software.bernie.geckolib.cache.object.GeoQuad;
import software.bernie.geckolib.cache.object.GeoVertex;
import software.bernie.geckolib.loading.json.raw.Bone;
import software.bernie.geckolib.loading.json.raw.Cube;
import software.bernie.geckolib.loading.json.raw.ModelProperties;
import software.bernie.geckolib.loading.json.raw.PolyMesh;
import software.bernie.geckolib.loading.object.BakedModelFactory;
import software.bernie.geckolib.loading.object.BoneStructure;
import software.bernie.geckolib.loading.object.GeometryTree;
import software.bernie.geckolib.util.RenderUtils;

public final class SmoothPolyMeshFactory implements BakedModelFactory {
    @Override
    public BakedGeoModel constructGeoModel(GeometryTree geometryTree) {
        List<GeoBone> bones = new ArrayList<>();
        for (BoneStructure structure : geometryTree.topLevelBones().values()) {
            bones.add(constructBone(structure, geometryTree.properties(), null));
        }
        return new BakedGeoModel(bones, geometryTree.properties());
    }

    @Override
    public GeoBone constructBone(BoneStructure structure, ModelProperties properties, GeoBone parent) {
        Bone raw = structure.self();
        GeoBone bone = new GeoBone(parent, raw.name(), raw.mirror(), raw.inflate(), raw.neverRender(), raw.reset());
        Vec3 rotation = RenderUtils.arrayToVec(raw.rotation());
        Vec3 pivot = RenderUtils.arrayToVec(raw.pivot());
        // Degrees become radians with X and Y rotation negated, while only the pivot's X is
        // negated, matching the mirrored X of mesh points.
        bone.updateRotation(
                (float) Math.toRadians(-rotation.f_82479_),
                (float) Math.toRadians(-rotation.f_82480_),
                (float) Math.toRadians(rotation.f_82481_));
        bone.updatePivot((float) -pivot.f_82479_, (float) pivot.f_82480_, (float) pivot.f_82481_);

        for (Cube cube : raw.cubes()) {
            bone.getCubes().add(BakedModelFactory.DEFAULT_FACTORY.constructCube(cube, properties, bone));
        }
        // A mesh missing any required array yields null, and the bone then keeps only its cubes.
        if (raw.polyMesh() != null) {
            GeoCube smoothMesh = constructPolyMesh(raw.polyMesh(), properties);
            if (smoothMesh != null) {
                bone.getCubes().add(smoothMesh);
            }
        }

        // Children are built after this bone's cubes, with this bone passed as their parent.
        for (BoneStructure child : structure.children().values()) {
            bone.getChildBones().add(constructBone(child, properties, bone));
        }
        return bone;
    }

    @Override
    public GeoCube constructCube(Cube cube, ModelProperties properties, GeoBone bone) {
        // Cubes are baked exactly as the default factory does, so only bones with poly meshes
        // differ.
        return BakedModelFactory.DEFAULT_FACTORY.constructCube(cube, properties, bone);
    }

    private GeoCube constructPolyMesh(PolyMesh mesh, ModelProperties properties) {
        double[] positions = mesh.positions();
        double[] uvs = mesh.uvs();
        if (positions == null || uvs == null || mesh.polysUnion() == null || mesh.polysUnion().union() == null) {
            return null;
        }

        List<GeoQuad> quads = new ArrayList<>();
        // A null normalizedUVs flag counts as false, so the UVs are then divided by the texture
        // size.
        boolean normalized = Boolean.TRUE.equals(mesh.normalizedUVs());
        for (double[][] polygon : mesh.polysUnion().union()) {
            // Null polygons and polygons with fewer than three corners add no quad.
            if (polygon == null || polygon.length < 3) {
                continue;
            }

            // Triangles are padded to quads by repeating the last corner.
            GeoVertex[] vertices = new GeoVertex[4];
            Vector3f[] points = new Vector3f[4];
            for (int i = 0; i < 4; i++) {
                // An index past the last corner reuses that corner, and a polygon with more than
                // four corners contributes only its first four.
                double[] corner = polygon[Math.min(i, polygon.length - 1)];
                int positionIndex = (int) corner[0];
                // corner[0] is the position index and corner[2], when present, is the UV index;
                // corner[1] is not read. Without corner[2], the position index also picks the UV.
                int uvIndex = corner.length >= 3 ? (int) corner[2] : positionIndex;
                int p = positionIndex * 3;
                int t = uvIndex * 2;
                // An index whose three position values or two UV values would run past its array
                // gets a zero point and UV 0,0. For example, with 9 position values, index 2 reads
                // 6..8, but index 3 needs up to 11 and falls back.
                if (p + 2 >= positions.length || t + 1 >= uvs.length) {
                    points[i] = new Vector3f();
                    vertices[i] = new GeoVertex(points[i], 0.0F, 0.0F);
                    continue;
                }
                points[i] = new Vector3f((float) (-positions[p] / 16.0D), (float) (positions[p + 1] / 16.0D), (float) (positions[p + 2] / 16.0D));
                float u = (float) uvs[t];
                float v = (float) uvs[t + 1];
                if (!normalized) {
                    // For example, u = 32 on a 64-wide texture becomes 0.5.
                    u /= properties.textureWidth();
                    v /= properties.textureHeight();
                }
                vertices[i] = new GeoVertex(points[i], u, v);
            }

            Vector3f edgeA = new Vector3f(points[1]).sub(points[0]);
            Vector3f edgeB = new Vector3f(points[2]).sub(points[0]);
            // cross writes into edgeA, which becomes the normal. A near-zero result, as from
            // repeated or zeroed corners, is replaced by straight up before m_122372_ gets the
            // components.
            Vector3f normal = edgeA.cross(edgeB);
            if (normal.lengthSquared() < 1.0E-8F) {
                normal.set(0.0F, 1.0F, 0.0F);
            } else {
                normal.normalize();
            }
            Direction direction = Direction.m_122372_(normal.x, normal.y, normal.z);
            quads.add(new GeoQuad(vertices, normal, direction));
        }

        return new GeoCube(quads.toArray(GeoQuad[]::new), Vec3.f_82478_, Vec3.f_82478_, Vec3.f_82478_, 0.0D, false);
    }
}
