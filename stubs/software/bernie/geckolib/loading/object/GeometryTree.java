// Stand-in for GeckoLib's GeometryTree.
package software.bernie.geckolib.loading.object;

import java.util.Map;

import software.bernie.geckolib.loading.json.raw.ModelProperties;

public record GeometryTree(Map<String, BoneStructure> topLevelBones, ModelProperties properties) {
}
