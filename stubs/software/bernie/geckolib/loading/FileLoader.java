// Stand-in for GeckoLib's resource loading: reads geo and animation files from the class path with Gson.
package software.bernie.geckolib.loading;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.loading.json.raw.Bone;
import software.bernie.geckolib.loading.json.raw.ModelProperties;
import software.bernie.geckolib.loading.json.raw.PolyMesh;
import software.bernie.geckolib.loading.object.BakedModelFactory;
import software.bernie.geckolib.loading.object.BoneStructure;
import software.bernie.geckolib.loading.object.GeometryTree;

public final class FileLoader {
    private static final Gson GSON = new GsonBuilder().registerTypeAdapter(PolyMesh.class, (JsonDeserializer<PolyMesh>) (json, type, context) -> {
        JsonObject mesh = json.getAsJsonObject();
        return new PolyMesh(context.deserialize(mesh.get("normalized_uvs"), Boolean.class),
                flatten(context.deserialize(mesh.get("positions"), double[][].class)),
                flatten(context.deserialize(mesh.get("uvs"), double[][].class)),
                new PolyMesh.PolysUnion(context.deserialize(mesh.get("polys"), double[][][].class)));
    }).create();

    public static BakedGeoModel loadModel(ResourceLocation location) throws IOException {
        JsonObject geometry = read(location).getAsJsonArray("minecraft:geometry").get(0).getAsJsonObject();
        Map<String, BoneStructure> all = new LinkedHashMap<>();
        Map<String, BoneStructure> topLevel = new LinkedHashMap<>();
        for (Bone bone : GSON.fromJson(geometry.get("bones"), Bone[].class)) {
            BoneStructure structure = new BoneStructure(bone, new LinkedHashMap<>());
            all.put(bone.name(), structure);
            (bone.parent() == null ? topLevel : all.get(bone.parent()).children()).put(bone.name(), structure);
        }
        ModelProperties properties = GSON.fromJson(geometry.get("description"), ModelProperties.class);
        // The default factory's constructGeoModel throws here, so only a namespace with a factory
        // that overrides it gets a model.
        return BakedModelFactory.getForNamespace(location.namespace()).constructGeoModel(new GeometryTree(topLevel, properties));
    }

    public static Set<String> loadAnimationNames(ResourceLocation location) throws IOException {
        // Only the animation names are read; their keyframes are ignored.
        return read(location).getAsJsonObject("animations").keySet();
    }

    /**
     * Files come from the class path under /assets instead of a resource manager, and a missing
     * one throws with its path.
     */
    public static InputStream open(ResourceLocation location) {
        String path = "/assets/" + location.namespace() + "/" + location.path();
        return Objects.requireNonNull(FileLoader.class.getResourceAsStream(path), path);
    }

    private static JsonObject read(ResourceLocation location) throws IOException {
        try (Reader reader = new InputStreamReader(open(location))) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    private static double[] flatten(double[][] rows) {
        return rows == null ? null : Arrays.stream(rows).flatMapToDouble(Arrays::stream).toArray();
    }
}
