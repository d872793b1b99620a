/*
 * Static helpers for settings, startup state, exiting, a hit effect and asset access. Every getter
 * hands back the caller's default, so init fills the Tracks unlock counts, the vibrate flag and
 * the InGame3D control and view settings from those defaults and fixed numbers.
 */
package net.brironix.yolofish.tools;

import com.badlogic.gdx.Gdx;

import java.io.InputStream;

import net.brironix.yolofish.InGame3D;
import net.brironix.yolofish.levels.Tracks;

public class BrironixTools {
	static public final String PREFS_NAME = "BrironixSettings";

	static public boolean vibrate = true;
	static long lastVib = 0;


	static public void setValue(String where, boolean value){
	}
	
	static public void setValue(String where, int value){
	}
	
	static public void setValue(String where, String value){
	}
	
	static public boolean getBooleanValue(String where, boolean standard){
		return standard;
	}
	
	static public int getIntValue(String where, int standard){
		return standard;
	}
	
	static public String getStringValue(String where, String standard){
		return standard;
	}

	static public void init() {
		// Clamps the stored count to the range 1 to Tracks.nbLvls, so a stored 0 becomes 1.
		Tracks.nbUnlocked = Math.min(Math.max(getIntValue("unlockedtracks", 1), 1), Tracks.nbLvls);
		// Ship count is kept between 1 and 5 here.
		Tracks.nbShipUnlocked = Math.min(Math.max(getIntValue("unlockedships", 1), 1), 5);
		Tracks.nbTrackUnlocked = Math.min(Math.max(getIntValue("unlockedsolotracks", 1), 1), Tracks.nbTracks);
		Tracks.nbUnlocked = Tracks.nbLvls;
		Tracks.nbTrackUnlocked = Tracks.nbTracks;
		Tracks.nbUnlocked = 22;
		Tracks.nbShipUnlocked = 8;
		Tracks.nbTrackUnlocked = 22;
		// Vibration defaults to on when no value is stored.
		vibrate = getBooleanValue("vibrate", true);
		InGame3D.controlMode = getIntValue("controlMode2", 0);
		InGame3D.cockpitView = getBooleanValue("cockpitView", InGame3D.cockpitView);
	}

	public static void exit() {
		exit(5000);
	}

	public static void exit(long timeToWaitBeforeExit) {

		System.exit(0);

	}

	public static void vibrate() {
		// The effect is only triggered while a game is running, neither finished nor over; it sets
		// effblam to 1 with zero x and y offset.
		if (!InGame3D.finished&&!InGame3D.gameOver) {
			InGame3D.mustDo(6, 1000);
			InGame3D.effblam = 1;
			InGame3D.effblamx = 0;
			InGame3D.effblamy = 0;
		}
	}

	public static InputStream openAsset(String name) {
		// Names are resolved under the internal "data/" folder, so "a.txt" opens "data/a.txt"; the
		// caller owns and must close the returned stream.
		return Gdx.files.internal("data/" + name).read();
	}

}
