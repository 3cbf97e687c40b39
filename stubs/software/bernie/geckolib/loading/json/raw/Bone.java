// Stand-in for GeckoLib's raw Bone.
package software.bernie.geckolib.loading.json.raw;

import com.google.gson.annotations.SerializedName;

public record Bone(String name, String parent, double[] pivot, double[] rotation, Boolean mirror, Double inflate,
        Boolean neverRender, Boolean reset, Cube[] cubes, @SerializedName("poly_mesh") PolyMesh polyMesh) {
    public Bone {
        pivot = pivot == null ? new double[3] : pivot;
        rotation = rotation == null ? new double[3] : rotation;
        cubes = cubes == null ? new Cube[0] : cubes;
    }
}
