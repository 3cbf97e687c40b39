// Stand-in for GeckoLib's ModelProperties.
package software.bernie.geckolib.loading.json.raw;

import com.google.gson.annotations.SerializedName;

/**
 * Carries only the texture size fields.
 */
public record ModelProperties(@SerializedName("texture_width") double textureWidth, @SerializedName("texture_height") double textureHeight) {
}
