/*
 * Keeps the sound, rating and best-score settings in static fields backed by libGDX Preferences.
 * load reads them with defaults, save writes sound and rating, and addScore stores the best score
 * itself.
 */
package net.brironix.yolofish;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class Settings {
	public static boolean soundEnabled = true;
	public static boolean rated = false;
	/**
	 * Fetched when the class initializes, so Settings must not be touched before the application
	 * exists.
	 */
	public static Preferences prefs = Gdx.app.getPreferences("My Preferences");
	public static int bestScore = 0;
	
	
	public static void load(){
		try{
			
		soundEnabled = prefs.getBoolean("soundEnabled", true);
		bestScore = prefs.getInteger("bestScore", 0);
		rated = prefs.getBoolean("ratedDone", false);
		}catch(Throwable e) { }
		
	}
	
	public static void save(){
		try{
			
		prefs.putBoolean("soundEnabled", soundEnabled);
		prefs.putBoolean("ratedDone", rated);
		prefs.flush();
		}catch(Throwable e) {}
	}
	
	public static void addScore(int score){
		// Only a strictly higher score is stored and flushed; a tie or a lower score changes
		// nothing.
		if(score > bestScore){
			bestScore = score;
			try{
			prefs.putInteger("bestScore", bestScore);
			prefs.flush();
			}catch(Throwable e){}
		}
	}

}
