/*
 * Implements ActionResolver for the desktop build. Sign-in is tracked by one local flag, the
 * website link opens through the platform's URI handler, and the other calls write a console line.
 */
package game;

import com.badlogic.gdx.Gdx;

import net.brironix.yolofish.ActionResolver;

/**
 * Desktop version, a plain stand-in for the sign-in, achievement and leaderboard service: most
 * calls only print their name to the console.
 */
public class DesktopPlatformServices implements ActionResolver {

    /**
     * Starts false and is only ever set to true, by loginGPGS; no method here clears it.
     */
    boolean loggedIn = false;

    @Override
    public void unlockAchievementGPGS(String achievement) {
        System.out.println("unlockAchievement " + achievement);
    }

    @Override
    public void loginGPGS() {
        System.out.println("loginGPGS");
        // After the first call, getSignedInGPGS reports true for the life of this object.
        loggedIn = true;
    }

    @Override
    public void getAchievementsGPGS() {
        System.out.println("getAchievementsGPGS");
    }

    @Override
    public void getLeaderboardGPGS() {
        System.out.println("getLeaderboardGPGS");
    }

    @Override
    public void submitScoreGPGS(int score) {
        // The score is only printed; it is not stored.
        System.out.println("submitScoreGPGS " + score);
    }

    @Override
    public boolean getSignedInGPGS() {
        return loggedIn;
    }

    @Override
    public void openBrironixNet() {
        // Gdx.net hands the address to the system's default handler, so this is the one method
        // here with an effect outside the console.
        Gdx.net.openURI("http://www.gamestudio.example");
    }

    @Override
    public void openRate() {
        System.out.println("openRate");
    }

    @Override
    public void openFacebook() {
        System.out.println("openFacebook");
    }

    @Override
    public void openTwitter() {
        System.out.println("openTwitter");
    }

}
