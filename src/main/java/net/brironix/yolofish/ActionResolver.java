/*
 * Platform bridge for opening external pages and for Google Play Games sign-in, scores,
 * achievements and their leaderboard and achievement screens.
 */
package net.brironix.yolofish;

public interface ActionResolver {
	public void openBrironixNet();
	public void openFacebook();
	public void openTwitter();
	public void openRate();
	
	public void loginGPGS();
	public boolean getSignedInGPGS();
	public void submitScoreGPGS(int score);
	public void unlockAchievementGPGS(String achievementId);

	public void getLeaderboardGPGS();
	public void getAchievementsGPGS();
}
