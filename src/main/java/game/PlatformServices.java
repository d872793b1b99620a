/*
 * Declares the platform calls the game needs: sign-in, achievements, leaderboard, score
 * submission, website and rating.
 */
package game;

public interface PlatformServices {
    void unlockAchievement(String s);

    void login();

    void showAchievements();

    void showLeaderboard();

    void submitScore(int score);

    boolean isLoggedIn();

    void openWebsite();

    void openRateDialog();
}
