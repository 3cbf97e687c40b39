// Stand-in for GeckoLib's raw PolyMesh.
package software.bernie.geckolib.loading.json.raw;

public record PolyMesh(Boolean normalizedUVs, double[] positions, double[] uvs, PolysUnion polysUnion) {
    public record PolysUnion(double[][][] union) {
    }
}
