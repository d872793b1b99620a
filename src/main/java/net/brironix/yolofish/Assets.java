/*
 * Loads the game's shared music, sound effects, 3D model instances and fonts into static fields,
 * which other classes read once load has run. load blocks until the AssetManager finishes, then
 * builds the model instances and styles the fonts from the loaded resources. Calling it again
 * first stops and disposes the previous audio and clears the manager. playSound sends each effect
 * through the sound setting.
 */
package net.brironix.yolofish;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;

public class Assets {
	public static BitmapFont font;
	public static BitmapFont font1;
	public static BitmapFont font2;
	public static Music music;
	public static Music music2;
	public static Music menuMusic;
	public static Sound boom;
	public static Sound launch;
	public static Sound blam;
	public static AssetManager assets;
	public static ModelInstance requin;
	public static ModelInstance ship5;
	public static ModelInstance missile;
	/**
	 * Set after the first complete load, so later loads know the old audio exists and must be
	 * released.
	 */
	public static boolean doneOnce = false;
	/**
	 * False while load runs, and true only once it has finished.
	 */
	public static boolean loaded = false;
	
	/**
	 * Creates a texture straight from an internal file, outside the AssetManager, so the caller
	 * must dispose it.
	 */
	public static Texture loadTexture (String file) {
		 return new Texture(Gdx.files.internal(file));
	 }
	
	public static void load(){
		loaded = false;
		System.out.println("Loading Assets");
		// The manager is created once and reused across reloads; on a reload it is emptied by
		// clear below instead of being replaced.
		if(assets == null)
		assets = new AssetManager();
		
		
		if(doneOnce){
			if(music.isPlaying())
			music.stop();
			
			if(music2.isPlaying())
			music2.stop();
			
			if(menuMusic.isPlaying())
			menuMusic.stop();
			
			// The music and sounds made below replace these, so they are released first.
			music.dispose();
			music2.dispose();
			menuMusic.dispose();
			boom.dispose();
			launch.dispose();
			blam.dispose();
			
			// Unloads the models and fonts queued by the previous load so the same paths can be
			// queued again.
			assets.clear();
		}
		
		// Linear filtering for both magnification and minification keeps the text smooth when a
		// font is drawn scaled, as font1 is below.
		BitmapFontLoader.BitmapFontParameter param = new BitmapFontLoader.BitmapFontParameter();
		
		param.magFilter = Texture.TextureFilter.Linear;
		param.minFilter = Texture.TextureFilter.Linear;
		 
		
		music = Gdx.audio.newMusic(Gdx.files.internal("data/ingame2.mp3"));
		music2 = Gdx.audio.newMusic(Gdx.files.internal("data/starbound.mp3"));
		menuMusic = Gdx.audio.newMusic(Gdx.files.internal("data/menu.mp3"));
		
		boom = Gdx.audio.newSound(Gdx.files.internal("data/boom.wav"));
		launch = Gdx.audio.newSound(Gdx.files.internal("data/launch.wav"));
		blam = Gdx.audio.newSound(Gdx.files.internal("data/blam.wav"));
		
		
		
		
		// All three tracks loop until they are stopped, as pause and the reload path above do.
		music.setLooping(true);
		music2.setLooping(true);
		menuMusic.setLooping(true);
		
		music.setVolume(0.4f);
		music2.setVolume(0.2f);
		menuMusic.setVolume(0.4f);
		
		//obj loading
		assets.load("data/objs/requin8.g3db", Model.class);
		assets.load("data/objs/military_space_fighter_2.g3db", Model.class);
		assets.load("data/objs/missile2.g3db", Model.class);
		
		assets.load("data/ex.fnt", BitmapFont.class, param);
		assets.load("data/font.fnt", BitmapFont.class, param);
		
		// Blocks until every queued model and font is loaded, so the get calls below find finished
		// resources.
		assets.finishLoading();
		
		
	requin = new ModelInstance(assets.get("data/objs/requin8.g3db", Model.class));
	// Shrinks this instance to a fifth of its size on each axis; the other two instances keep the
	// model's own scale.
	requin.transform.scale(0.2f, 0.2f, 0.2f);
	
	ship5 = new ModelInstance(assets.get("data/objs/military_space_fighter_2.g3db", Model.class));
	missile = new ModelInstance(assets.get("data/objs/missile2.g3db", Model.class));
	
	font = assets.get("data/font.fnt", BitmapFont.class);
	// Components are RGBA in the 0 to 1 range; integer positions are turned off so text can sit at
	// fractional coordinates.
	font.setColor(1, 0.6313725490000000f, 0, 1f);	
	font.setUseIntegerPositions(false);
	
	font1 = assets.get("data/ex.fnt", BitmapFont.class);
	// The float cast avoids integer division: 125/255 would be 0 as ints, but here it is about
	// 0.49.
	font1.setColor((float)125/255, (float)233/255, 1, 1f);
	font1.setUseIntegerPositions(false);
	
	font1.scale(1.5f);
	
	// The menu refreshes its asset references only if it already exists, as on a reload.
	if(MainMenuScreen.instance != null)
	MainMenuScreen.instance.prepareAssets();
	
	doneOnce = true;
	loaded = true;
}

/**
 * Plays at full volume unless sound is disabled in Settings.
 */
public static void playSound(Sound sound){
	if(Settings.soundEnabled)
	sound.play(1);
}
	
}
