/*
 * Stands in for the platform services by appending a label for each call to a list that tests
 * compare. Only loginGPGS changes the sign-in answer.
 */
package net.brironix.yolofish;

import java.util.ArrayList;
import java.util.List;

/**
 * Records each call the game makes; signing in marks it signed in.
 */
public class RecordingResolver implements ActionResolver {
	/**
	 * Each entry is the method name, followed by a space and the score or achievement id where one
	 * is passed, such as "unlock " plus an id.
	 */
	public final List<String> calls = new ArrayList<String>();
	/**
	 * Starts false, so the first sign-in check fails until loginGPGS runs.
	 */
	public boolean signedIn = false;

	public void openBrironixNet() { calls.add("openBrironixNet"); }
	public void openFacebook() { calls.add("openFacebook"); }
	public void openTwitter() { calls.add("openTwitter"); }
	public void openRate() { calls.add("openRate"); }
	public void loginGPGS() { calls.add("loginGPGS"); signedIn = true; }
	public boolean getSignedInGPGS() { return signedIn; }
	public void submitScoreGPGS(int score) { calls.add("submitScoreGPGS " + score); }
	public void unlockAchievementGPGS(String achievementId) { calls.add("unlock " + achievementId); }
	public void getLeaderboardGPGS() { calls.add("getLeaderboardGPGS"); }
	public void getAchievementsGPGS() { calls.add("getAchievementsGPGS"); }
}
