// Stand-in for GeckoLib's GeoBone.
package software.bernie.geckolib.cache.object;

import java.util.ArrayList;
import java.util.List;

public class GeoBone {
    private final String name;
    private final List<GeoCube> cubes = new ArrayList<>();
    private final List<GeoBone> children = new ArrayList<>();
    public final float[] rotation = new float[3];
    public final float[] pivot = new float[3];

    /**
     * Keeps only the name; the parent and flags are dropped, though GeckoLib's bone stores them.
     */
    public GeoBone(GeoBone parent, String name, Boolean mirror, Double inflate, Boolean dontRender, Boolean reset) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void updateRotation(float x, float y, float z) {
        rotation[0] = x;
        rotation[1] = y;
        rotation[2] = z;
    }

    public void updatePivot(float x, float y, float z) {
        pivot[0] = x;
        pivot[1] = y;
        pivot[2] = z;
    }

    public List<GeoCube> getCubes() {
        return cubes;
    }

    public List<GeoBone> getChildBones() {
        return children;
    }
}
