package net.brironix.yolofish;

/**
 * Does nothing and is never signed in; YoloFish holds it until a platform sets its own resolver.
 */
public class ActionResolverEmpty implements ActionResolver {
	public void openBrironixNet() {}
	public void openFacebook() {}
	public void openTwitter() {}
	public void openRate() {}

	public void loginGPGS() {}
	public boolean getSignedInGPGS() { return false; }
	public void submitScoreGPGS(int score) {}
	public void unlockAchievementGPGS(String achievementId) {}

	public void getLeaderboardGPGS() {}
	public void getAchievementsGPGS() {}
}
