/*
 * Loads textures from data/pics/ with linear filtering, switches to nearest filtering when filter
 * is false, and falls back to a fixed image when loading throws.
 */
package net.brironix.yolofish.tools.graphics;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;

public class TextureUtil {
	public static Texture loadTexture(String string, boolean filter) {
		Texture res = loadTexture(string);
		// Without filtering, texels are sampled as they are.
		if (!filter)
			res.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
		return res;
	}
	public static Texture loadTexture(String string) {
		try {
			return loadTextureGDX(string);
		} catch (Exception e) {
			// The fallback also goes through loadTextureGDX, so if it fails too the exception
			// reaches the caller.
			return loadTextureGDX("cailloux.png");
		}
	}

	public static Texture loadTextureGDX(String string) {
		// "a.png" loads "data/pics/a.png".
		Texture res = new Texture(Gdx.files.internal("data/pics/" + string));
		res.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		return res;
	}

}
