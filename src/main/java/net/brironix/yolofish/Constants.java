/*
 * Shared constant tables: RGBA colors stored as 0 to 1 floats, rows of three texture file names,
 * base Y angles and rows of five float parameters.
 */
package net.brironix.yolofish;

public class Constants {
	/**
	 * Each color is red, green and blue divided by 255, plus an alpha of 1.
	 */
	public static final float[] blue1 = new float[]{153.0f/255, 153.0f/255, 153.0f/255, 1.0f };
	public static final float[] blue2 = new float[]{253.0f/255, 155.0f/255, 88.0f/255, 1.0f };
	
	public static final float[] blue = new float[]{108.0f/255, 122.0f/255, 155.0f/255, 1.0f };
	public static final float[] blue3 = new float[]{0.0f/255, 0.0f/255, 0.0f/255, 1.0f };
	
	/**
	 * There are seven rows, and each row holds three file names in a fixed column order.
	 */
	public static final String[][] texturess = {{"requin7.png", "requin7.png", "eau2.png"},
		{"color_5sh.png", "color_5.jpg", "eau2.png"},
		{"ship3sh.png", "fighter_2.jpg", "eau2.png"},
		{"orangesh.png", "orange2.jpg", "eau2.png"},
		{"color_f2sh.png", "color_f2.jpg", "eau2.png"},
		{"orangesh.png", "mort.png", "flash2.png"},
		{"ship4sh.png", "mort.png", "red.png"},
	};
	
	public static final float[] baseYAngle = new float[]{0.f, 0.f, -2.f, -10.f, 0.f, 0.f, 0.f};
	
	public static final float[][] defaultParams = {{6.5f, 0.f, 0.f, 1.9f, 0.18f},
													{6.f, 100.22f, 0.f, 3.5f, 0.2f},
													{6.f, 0.f, 0.f, 3.5f, 0.2f}};
	
}
