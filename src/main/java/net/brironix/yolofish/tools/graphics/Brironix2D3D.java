/*
 * Static render state shared by the game: screen size, perspective settings, a per-action throttle
 * table and frame-timing counters. Each time() call measures the gap since the previous call, adds
 * it to globalTime and updates fps, the clock and min/max frame times; sizeChanged stores the new
 * size and clears the throttle.
 */
package net.brironix.yolofish.tools.graphics;

public abstract class Brironix2D3D {

	public static float height = 0;
	public static float width = 0;

	public static int perspectiveFOV = 90;
	public static int perspectiveMax = 150;
	public static float perspectiveMin = 0.25f;

	/**
	 * One last-run timestamp per action id, so valid ids are 0 to 31.
	 */
	public static long[] lastDone = new long[32];

	public static boolean LOW_END_DEVICE = false;

	public static int lfps = 0, fps = 0;
	public static long time = System.currentTimeMillis(), timec = System.currentTimeMillis();
	public static int minute = 0, second = 0;
	public static long milli = 0;
	public static int minFT = 1000, maxFT = 0;
	public static long tps = 0;
	public static long globalTime = 0;

	/**
	 * Returns true at most once per redo milliseconds for an action; with redo 1000, a call at t
	 * succeeds, t+500 fails and t+1001 succeeds. The first call succeeds because timestamps start
	 * at 0.
	 */
	static public boolean mustDo(int action, long redo) {
		long now = System.currentTimeMillis();
		if (now > lastDone[action] + redo) {
			lastDone[action] = now;
			return true;
		} else {
			return false;
		}
	}

	public void setMatrix2D() {
	}

	public static void sizeChanged(int width, int height) {
		// Clearing makes the next mustDo for every action return true.
		for (int i = 0; i < lastDone.length; i++)
			lastDone[i] = 0;
		Brironix2D3D.width = width;
		Brironix2D3D.height = height;
	}

	public void time() {
		tps = (System.currentTimeMillis() - timec);
		// Clamps the frame gap to 0–100 ms, so a 250 ms pause counts as 100.
		if (tps > 100)
			tps = 100;
		if (tps < 0)
			tps = 0;
		globalTime+=tps;
		timec = System.currentTimeMillis();
		if (timec - time > 1000) {
			// Advances by exactly one second to keep the phase; when more than a second behind, it
			// resyncs to now.
			time += 1000;
			if (timec - time > 1000)
				time = timec;
			lfps = fps;
			fps = 0;
			// At 60 seconds the minute goes up by one and the second wraps to 0.
			minute += (++second >= 60 ? 1 : 0);
			second %= 60;
			minFT = 1000;
			maxFT = 0;
		}
		fps++;
		// Milliseconds elapsed in the current second.
		milli = timec - time;
		minFT = (int) Math.min(minFT, tps);
		maxFT = (int) Math.max(maxFT, tps);
	}
}
