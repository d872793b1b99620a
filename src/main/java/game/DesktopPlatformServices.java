package game;

import a.i_2;

/**
 * Desktop version. Most calls only print their name to the console.
 */
public class DesktopPlatformServices implements PlatformServices {

    boolean loggedIn = false;

    @Override
    public void unlockAchievement(String achievement) {
        System.out.println("unlockAchievement " + achievement);
    }

    @Override
    public void login() {
        System.out.println("loginGPGS");
        // isLoggedIn returns true only after login has run, and nothing here sets it back to
        // false.
        loggedIn = true;
    }

    @Override
    public void showAchievements() {
        System.out.println("getAchievementsGPGS");
    }

    @Override
    public void showLeaderboard() {
        System.out.println("getLeaderboardGPGS");
    }

    @Override
    public void submitScore(int score) {
        System.out.println("submitScoreGPGS " + score);
    }

    @Override
    public boolean isLoggedIn() {
        return loggedIn;
    }

    @Override
    public void openWebsite() {
        i_2.f.a("http://www.gamestudio.example");
    }

    @Override
    public void openRateDialog() {
        System.out.println("openRate");
    }

}
