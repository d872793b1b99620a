/*
 * Game entry point: it detects the platform, loads settings and assets, builds the menu and both
 * game screens, then shows the menu. Static fields give other code the instance, the ad handler,
 * the platform resolver and achievement unlocks. pause and resume work together through timeClosed
 * and the showingPub and rate flags. On platforms other than desktop and iOS, pausing stops the
 * music and exits unless an ad or rating is in progress. Resuming either reloads everything and
 * returns to the menu, or goes back into the game after an ad.
 */
package net.brironix.yolofish;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.FPSLogger;

public class YoloFish extends Game {
	public MainMenuScreen menu;
	public InGame ingame;
	public InGame3D ingame3D;
	public static YoloFish instance;
	boolean firstTimeCreate = true;
	private long timeClosed = 0;
	public static boolean iOS = false, PC = false, HTML = false;
	
	public static AdHandler pubs = null;
	
	/**
	 * Starts as an ActionResolverEmpty instance, so it is not null before a platform installs its
	 * own.
	 */
	public static ActionResolver actionResolver = new ActionResolverEmpty();
	
	public static boolean showingPub = false;
	
	
	//rating handle
	public static boolean rate = false;
	
	//GOOGLE PLAY SECTION
	
	public static final String ACHIEVEMENT_YOLO = "CgkI58D5qtUVEAIQAQ";
	public static final String ACHIEVEMENT_SWAG = "CgkI58D5qtUVEAIQAg";
	public static final String ACHIEVEMENT_YOLOSWAG = "CgkI58D5qtUVEAIQAw";
	public static final String ACHIEVEMENT_NICE_SHARKS = "CgkI58D5qtUVEAIQCA";
	public static final String ACHIEVEMENT_EVIL_SHARKS = "CgkI58D5qtUVEAIQBQ";
	public static final String ACHIEVEMENT_LEGENDARY = "CgkI58D5qtUVEAIQCg";
	public static final String ACHIEVEMENT_WTF = "CgkI58D5qtUVEAIQBA";
	public static final String ACHIEVEMENT_PARADISE = "CgkI58D5qtUVEAIQCQ";

	/**
	 * Forwards to whichever resolver is currently installed.
	 */
	public static void unlockAchievement(String achievement){
		actionResolver.unlockAchievementGPGS(achievement);
	}
	
	//END GOOGLE PLAY SECTION
	
	
	
	
	FPSLogger fps ;
	

	@Override
	public void create() {
		instance = this;
		
		iOS = Gdx.app.getType().equals(Application.ApplicationType.iOS);
		PC = Gdx.app.getType().equals(Application.ApplicationType.Desktop);
		HTML = Gdx.app.getType().equals(Application.ApplicationType.WebGL);
		
		
		//setup back key
		Gdx.input.setCatchBackKey(true);
		
		// Settings and assets load before any screen is constructed; shader setup through
		// surfaceCreated follows construction.
		Settings.load();
		Assets.load();
		System.out.println("creation du menu...");
		menu = new MainMenuScreen(this);
		System.out.println("creation de ingame3D...");
		ingame3D = new InGame3D(false);
		System.out.println("creation de ingame...");
		ingame = new InGame();
		
		System.out.println("creation des shaders ingame...");
		ingame.surfaceCreated();
		System.out.println("creation des shaders ingame3D...");
		ingame3D.surfaceCreated();
		System.out.println("creation termine.");
		
		this.setScreen(menu);
		
		//fps
		fps = new FPSLogger();
		// Marks the next pause or resume as a rating interruption, so it neither exits nor
		// reloads; resume clears the flag.
		rate = true;
		
	}

	@Override
	public void resume() {
		System.out.println("resume.");
		
		// A full reload needs a platform other than desktop or iOS, neither flag set, and a pause
		// longer than 10 seconds. For example, paused at 0 and resumed at 12000 ms gives 0 < 2000,
		// so it reloads; resumed at 5000 ms, it does not.
		if (!PC && !iOS && !showingPub && !rate && (timeClosed < System.currentTimeMillis() - 10000)) {
			System.out.println("on resume.");
			
			Assets.load();
			ingame.surfaceCreated();
			menu.surfaceCreated();
			ingame3D.surfaceCreated();
			instance.setScreen(instance.menu);
			}
		
		// After an ad, this returns straight into the game screen with state 4 instead of the
		// menu.
		if(showingPub){
			instance.ingame.state = 4;
			instance.setScreen(instance.ingame);
			
		}
		// Both flags are one-shot and are cleared on every resume.
		showingPub = false;
		rate = false;
		super.resume();
	}
	
	@Override
	public void pause(){
		
		System.out.println("pause.");
		
		// Recorded for the 10-second check in resume.
		timeClosed = System.currentTimeMillis();
		
		// Assets.load must have run first, since these music fields are used without a null check.
		if(Assets.music.isPlaying())
			Assets.music.stop();
		
		if(Assets.music2.isPlaying())
			Assets.music2.stop();
		
		if(Assets.menuMusic.isPlaying())
			Assets.menuMusic.stop();
		
		// Uses the same flag test as resume but without the time check.
		if(!PC && !iOS && !showingPub && !rate) // for leaving app
		Gdx.app.exit();
		
		
		super.pause();
	}
	
	
	@Override
	public void render() {
	
		super.render();
		// FPSLogger prints at most once per second.
		fps.log();
	}

	@Override
	public void dispose() {
	super.dispose();
		// The current screen is disposed after Game.dispose has hidden it.
		getScreen().dispose();
	}

}
