// Stand-in for GeckoLib's BakedGeoModel.
package software.bernie.geckolib.cache.object;

import java.util.List;

import software.bernie.geckolib.loading.json.raw.ModelProperties;

public record BakedGeoModel(List<GeoBone> topLevelBones, ModelProperties properties) {
}
