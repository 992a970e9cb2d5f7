/*
 * Turns a palette number and colour index into a packed ARGB int with a caller-chosen alpha.
 * Palette 1 defines indices 1 to 25; every other palette number shares a second, sparser table. In
 * both tables an index without its own case, negative or too large included, falls back to white.
 */
package app.common;

import android.graphics.Color;

public class ColorPalette {

	/**
	 * Each 0-1 fraction is scaled by 255 and rounded, so 0.5 becomes 128 and 0.075 becomes
	 * round(19.125) = 19.
	 */
	private static int argbColor(float alpha, float red, float green, float blue) {
		return Color.argb(Math.round(alpha * 255), Math.round(red * 255), Math.round(green * 255), Math.round(blue * 255));
	}

	public static int paletteColor(int index, int palette) {
		// Alpha 1 gives a fully opaque 255.
		return paletteColorWithAlpha(index, palette, 1f);
	}

	public static int paletteColorWithAlpha(int index, int palette, float alpha) {
		// Every branch here returns, so the second table is reached only for palette numbers other
		// than 1.
		if (palette == 1) {
			switch (index) {
				default:
					return argbColor(alpha, 1f, 1f, 1f);
				case 1:
					return argbColor(alpha, 0.075f, 0.082f, 0.086f);
				case 2:
					return argbColor(alpha, 0.898f, 0.306f, 0.275f);
				case 3:
					return argbColor(alpha, 0.910f, 0.310f, 0.616f);
				case 4:
					return argbColor(alpha, 0.949f, 0.800f, 0.820f);
				case 5:
					return argbColor(alpha, 0.855f, 0.827f, 0.929f);
				case 6:
					return argbColor(alpha, 0.576f, 0.741f, 0.357f);
				case 7:
					return argbColor(alpha, 0.820f, 0.910f, 0.255f);
				case 8:
					return argbColor(alpha, 0.361f, 0.655f, 0.576f);
				case 9:
					return argbColor(alpha, 0.180f, 0.733f, 0.667f);
				case 10:
					return argbColor(alpha, 0.780f, 0.984f, 0.812f);
				case 11:
					return argbColor(alpha, 0.141f, 0.647f, 0.906f);
				case 12:
					return argbColor(alpha, 0.498f, 0.827f, 0.980f);
				case 13:
					return argbColor(alpha, 0.820f, 0.925f, 0.965f);
				case 14:
					return argbColor(alpha, 0.902f, 0.478f, 0.333f);
				case 15:
					return argbColor(alpha, 0.902f, 0.592f, 0.302f);
				case 16:
					return argbColor(alpha, 0.922f, 0.773f, 0.337f);
				case 17:
					return argbColor(alpha, 0.961f, 0.890f, 0.404f);
				case 18:
					return argbColor(alpha, 0.271f, 0.518f, 0.667f);
				case 19:
					return argbColor(alpha, 0.189f, 0.267f, 0.471f);
				case 20:
					return argbColor(alpha, 0.329f, 0.235f, 0.580f);
				case 21:
					return argbColor(alpha, 0.518f, 0.168f, 0.671f);
				case 22:
					return argbColor(alpha, 0.404f, 0.176f, 0.169f);
				case 23:
					return argbColor(alpha, 0.310f, 0.337f, 0.392f);
				case 24:
					return argbColor(alpha, 0.561f, 0.576f, 0.608f);
				case 25:
					return argbColor(alpha, 0.808f, 0.816f, 0.827f);
			}
		}
		// Index 0 is near-black here while palette 1 maps 0 to white; gaps such as 1 to 3 come out
		// white.
		switch (index) {
			default:
				return argbColor(alpha, 1f, 1f, 1f);
			case 0:
				return argbColor(alpha, 0.075f, 0.082f, 0.086f);
			case 4:
				return argbColor(alpha, 0.898f, 0.275f, 0.357f);
			case 5:
				return argbColor(alpha, 0.439f, 0.255f, 0.937f);
			case 7:
				return argbColor(alpha, 0.141f, 0.353f, 0f);
			case 10:
				return argbColor(alpha, 0.133f, 0.541f, 0.196f);
			case 12:
				return argbColor(alpha, 0.071f, 0.353f, 0.490f);
			case 13:
				return argbColor(alpha, 0f, 0.490f, 0.675f);
			case 14:
				return argbColor(alpha, 0f, 0.223f, 0.325f);
			case 16:
				return argbColor(alpha, 0.282f, 0.212f, 0f);
			case 17:
				return argbColor(alpha, 0.200f, 0.239f, 0.047f);
			case 18:
				return argbColor(alpha, 0.898f, 0.980f, 1f);
			case 19:
				return argbColor(alpha, 0.913f, 0.996f, 1f);
			case 20:
				return argbColor(alpha, 0.941f, 0.922f, 1f);
			case 22:
				return argbColor(alpha, 1f, 0.851f, 0f);
			case 23:
				return argbColor(alpha, 1f, 0.953f, 0f);
			case 25:
				return argbColor(alpha, 0.357f, 0.259f, 0.388f);
		}
	}

}
