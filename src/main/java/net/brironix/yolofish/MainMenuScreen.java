/*
 * Runs the game's main menu. Each frame it draws an underwater 3D scene of a skybox and four
 * sharks, seen from a perspective camera that keeps turning. On even frames a shader draws an
 * overlay into a small framebuffer, and every frame that overlay is stretched over the screen.
 * Rising bubbles and either the menu or scrolling credits are drawn on top. Touches are mapped by
 * guiCam into an 800x480 virtual space: touchDown records the point so render can test it against
 * sharks, and touchUp dispatches menu actions. surfaceCreated must run first because it builds
 * everything render, resize and dispose use.
 */
package net.brironix.yolofish;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.environment.DirectionalLight;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.TimeUtils;

import net.brironix.yolofish.levels.Tracks;
import net.brironix.yolofish.tools.graphics.Brironix2D3D;

public class MainMenuScreen implements Screen,InputProcessor{
	OrthographicCamera guiCam;
	SpriteBatch batcher;
	Mesh mesh;
	ShaderProgram shader;
	
	public static Texture button, logo,son;
	private Texture mBulles;
	
	Rectangle brironixBounds,logoBounds;
	
	public static Rectangle soundBounds,rateBounds;
	/**
	 * The four bubble arrays are indexed 0..24 (nbbulles): x, y, rise speed in virtual units per
	 * second, and size, which also sets the sideways sway amplitude.
	 */
	float bullesx[] = new float[25];
	float bullesy[] = new float[25];
	float bullev[] = new float[25];
	float bullest[] = new float[25];
	/**
	 * Four 300x58 hit boxes stacked 67 units apart; touchUp maps index 0 to play, 1 to
	 * leaderboard, 2 to achievements and 3 to credits.
	 */
	Rectangle buttonBounds[] = new Rectangle[4];
	/**
	 * Last touch in virtual coordinates; render treats x == 0 as no pending touch for approaching
	 * sharks and sets x to 0 once a touch has hit a shark.
	 */
	Vector3 touchPoint;
	
	/**
	 * Static, so every instance shares it and each constructor call overwrites it.
	 */
	public static Game game;
	
	public static MainMenuScreen instance;
	
	private static final int MENU = 0;
	private static final int ABOUT = 1;
	/**
	 * MENU or ABOUT; static, so it survives across instances.
	 */
	static int state = 0;
	
	FrameBuffer fbo;
	long last = TimeUtils.nanoTime();
	Vector2 currentTouch = new Vector2();
	
	 /**
	  * Builds every resource at once through surfaceCreated, so Assets.requin must already be
	  * loaded.
	  */
	 public MainMenuScreen(Game game) {
		instance = this;
		this.game= game;
		surfaceCreated();
	}
	
	public void surfaceCreated() {
		// 128x128 target: the shader overlay is drawn at low resolution and stretched to 800x480
		// in render.
		fbo = new FrameBuffer( Pixmap.Format.RGBA8888, 128,128, false );
		
		//lights
		environment = new Environment();
		environment.set(new ColorAttribute(ColorAttribute.AmbientLight, 0.4f, 0.4f, 0.4f, 1f));
		DirectionalLight dLight = new DirectionalLight();
		// White-ish light with direction (0, -50, -0.3), which points almost straight down.
		dLight.set(1.2f, 1.2f, 1.2f, 0f, -50f, -0.3f);
		environment.add(dLight);
		
		prepareAssets();
		
		modelBatch = new ModelBatch();

		// 80-degree field of view from the origin looking along +z; render resets this direction
		// every frame before applying angleCam.
		cam = new PerspectiveCamera(80, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		cam.position.set(0f, 0f, 0f);
		cam.lookAt(0,0f,10f);
		cam.near = .1f;
		cam.far = 500f;
		cam.update();

		
		cos = loadTexture("cos.png");
		// Repeat wrapping lets the shader sample this texture with coordinates outside 0..1.
		cos.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);
		
		// Centering on (400,240) puts virtual (0,0) at the bottom-left corner, the space used by
		// every rectangle below.
		guiCam = new OrthographicCamera( 800,480);
		guiCam.position.set( 800/2, 480/2, 0);
		batcher = new SpriteBatch();
		guiCam.update();
		batcher.setProjectionMatrix(guiCam.combined);
		soundBounds = new Rectangle(722,46,64,64);
		rateBounds = new Rectangle(652,46,64,64);
		// Matches where the logo is drawn in render.
		logoBounds = new Rectangle(156,355,480,80);
		
		brironixBounds = new Rectangle(454,310,200,64);
		int haut = 300;
		int i;
	
		for( i = 0; i < 4; i++ ) {
			// With haut = 300 the boxes start at y = 248, 181, 114 and 47.
			buttonBounds[i]= new Rectangle(0,haut - i*67 - 52,300,58);
			
		}
	
		touchPoint = new Vector3();
		
		guiCam.update();
		
		// Presets the shared track, level, mode and ship selections the game screen reads;
		// circuitId is looked up for track 8.
		Tracks.currentTrack = 8;
		Tracks.currentLvl = 0;
		Tracks.currentMode = 0;
		
		Brironix2D3D.sizeChanged(Gdx.graphics.getWidth(),Gdx.graphics.getHeight());
		
		InGame3D.vaisseau = 4;
		InGame3D.circuitId = Tracks.trackEnv[Tracks.currentTrack];
		InGame3D.mode = 0;
		
		InGame3D.state = 4;
		
		
		
		shader= new ShaderProgram(Gdx.files.internal("data/data/shaders/test.vertex.glsl").readString(),Gdx.files.internal("data/data/shaders/ocean.fragment.glsl").readString());
		// Full-screen quad: 4 vertices, 6 indices, 9 floats per vertex (3 position, 4 color, 2
		// texcoord), with v = 1 on the bottom edge.
		mesh = new Mesh( true, 4, 6,  
				VertexAttribute.Position(),
			 VertexAttribute.ColorUnpacked(),
			 VertexAttribute.TexCoords(0) );
		mesh.setVertices( new float[] {0, 0, 0,   1, 1, 1, 1,   0, 1,
									800,0, 0,   1, 1, 1, 1,   1, 1,
									800, 480, 0,   1, 1, 1, 1,   1, 0,
									0, 480, 0,   1, 1, 1, 1,   0, 0,
									} );
		// Two triangles, 0-1-2 and 2-3-0.
		mesh.setIndices( new short[] {0, 1, 2, 2, 3, 0} );
						
		Pixmap[] texturesSkyBox = new Pixmap[6];
		
		texturesSkyBox[0] = new Pixmap(Gdx.files.internal("data/textures/under/underwater01ft.bmp" ));
		texturesSkyBox[1] = new Pixmap(Gdx.files.internal("data/textures/under/underwater01bk.bmp" ));
		texturesSkyBox[2] = new Pixmap(Gdx.files.internal("data/textures/under/underwater01up.bmp" ));
		texturesSkyBox[3] = new Pixmap(Gdx.files.internal("data/textures/under/underwater01dn.bmp" ));
		texturesSkyBox[4] = new Pixmap(Gdx.files.internal("data/textures/under/underwater01rt.bmp" ));
		texturesSkyBox[5] = new Pixmap(Gdx.files.internal("data/textures/under/underwater01lf.bmp" ));

		skybox = new Skybox(texturesSkyBox, false, 6);
		
		
		// x falls in [-20, 800), speed in [20, 50) and y in [0, 500). Size is 0..30 plus a fifth
		// of the speed, so a speed of 40 gives 8..38.
		for( i = 0; i < 25; i++ ) {
			bullesx[i] = (float)(Math.random()*820)-20;
			bullev[i] = (float)((Math.random()*30)+20); 
			bullest[i] = (float)Math.random()*30+bullev[i]*0.2f; 
			bullesy[i] = (float)(Math.random()*500);
		}
		
		int e;
	    // Same reset as clearPos: every shark starts at rest and circling.
	    for( e=0;e < nbRequin;e++) {
			posRequin[e] = new Vector3();
			vitesseRequin[e] = 0;
			angleRequin[e] = 0;
			managedRequin[e] = false;
		}
	}
	
	Vector3[] posRequin = new Vector3[4];
	float[] vitesseRequin = new float[4];
	float[] angleRequin = new float[4];
	/**
	 * False while a shark circles; set to true when it is tapped, after which it swims toward the
	 * camera at the origin.
	 */
	boolean[] managedRequin = new boolean[4];
	private Texture cos;
	private Environment environment;
	private ModelBatch modelBatch;
	private PerspectiveCamera cam;
	Vector3 posRequin2 = new Vector3();
	/**
	 * Absolute yaw in degrees: render calls lookAt, which resets the direction, then rotates by
	 * this value. clearPos sets it to 45, and it falls 3 per second, or 18 while a shark
	 * approaches.
	 */
	float angleCam = 0;
	static final int nbbulles = 25;
	
	@Override
	public void render(float delta) {
			
			
			// Nothing is drawn until Assets.loaded is true.
			if(Assets.loaded){
			
				// rouge decays by (rouge + 0.25) * delta * 0.8 and is clamped at 0; for example
				// rouge 1 at delta 0.02 drops by 0.02. It waits until angleCam has fallen below
				// 44.5, about 0.17 s after a reset.
				if( angleCam < 44.5f && rouge > 0 ) {
					rouge -= (rouge+0.25f)*delta*0.8f;
					
					if( rouge < 0 ) {
						rouge = 0;
					}
				}
			// The overlay is refreshed only on even frames; odd frames reuse the framebuffer's
			// previous contents.
			if(frame%2 == 0) {
			
				
				fbo.begin();
				
				Gdx.gl.glClear(19797);

				// A failed compile only prints the log; the pass still runs.
				if (!shader.isCompiled()) {
				    String log = shader.getLog();
				    System.out.println(log);
				}

				shader.begin();
				shader.setUniformMatrix("u_worldView", guiCam.combined);
				// mm counts milliseconds, so time reaches the shader in seconds.
				shader.setUniformf("time", mm/1000.0f);		
				shader.setUniformf("rouge",rouge);		

				cos.bind(0);
				shader.setUniformi("cost", 0);
				shader.setUniformf("resolution", new Vector2(fbo.getWidth(),fbo.getHeight()));
				mesh.render(shader, GL20.GL_TRIANGLES);
				shader.end();
				fbo.end();
				
				}
				frame++;
				
				Gdx.gl.glViewport(0, 0, Gdx.graphics.getWidth(),
						Gdx.graphics.getHeight());
				Gdx.gl.glClearColor(0, 0.44f, 0.545f, 1);
				Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

				Gdx.gl.glClear(3413);
				
				// The compound assignment narrows the float sum back to long, so each frame adds
				// whole milliseconds only.
				mm += 1000.0f*delta;
				cam.lookAt(0,0,10f);
				
				angleCam -= 3*delta; 
				
				cam.rotate(Vector3.Y, angleCam);
				cam.update();
				
				// Two sway oscillations in [-0.6, 0.6] with periods of about 3.8 s and 3.1 s.
				float decAngleR = (float) ((Math.cos((mm/600.0)+2))*0.6);
				float decAngleR1 = (float) ((Math.cos((mm/500.0)))*0.6);

				
				if (skybox != null )  {
					skybox.render(cam, true, 1);					
				}
			
				Gdx.gl.glEnable(GL20.GL_BLEND);
				modelBatch.begin(cam);
			
			    int e;
				boolean hasManaged = false;
			    for( e=0;e < nbRequin;e++) {
					
					if( managedRequin[e]) {
						hasManaged = true;
						
						// Target heading is -90 minus the polar angle of the shark's xz position,
						// normalized below into [0, 360] like the current heading.
						float angleReq = -90 - new Vector2(posRequin[e].x,posRequin[e].z).angle();
						
						while( angleReq > 360 ) {
							angleReq-=360;
						}
						while( angleReq < 0 ) {
							angleReq+=360;
						}

						while( angleRequin[e] > 360 ) {
							angleRequin[e]-=360;
						}
						while( angleRequin[e] < 0 ) {
							angleRequin[e]+=360;
						}
						
					
						
						// Moves the heading toward the target by a fraction delta of the gap each
						// frame.
						angleRequin[e] = angleRequin[e] - (angleRequin[e]-angleReq)*delta;
						
						if( vitesseRequin[e] < 10 )
							vitesseRequin[e] += 5*delta;
					
						// Height decays exponentially toward 0 while the shark closes in.
						posRequin[e].y -= (posRequin[e].y )*delta;
						
						requin.transform.idt();
						// Steps toward the origin by speed * delta along the shark's own
						// direction.
						posRequin[e].sub( posRequin[e].cpy().nor().scl(vitesseRequin[e]*delta));
						
						// Within 2 units rouge only rises: at distance 1.5 it becomes at least
						// 0.75, and at distance 1 or less it is clamped to 1.
						if( posRequin[e].len() < 2 ) {
							rouge = Math.min( 1.0f, Math.max( rouge, 1.0f - (posRequin[e].len()-1.0f)/2.0f ));
						}							
						// Placement and heading come first, then sway; the -90 x-rotation and 0.01
						// scale come last, so they act on the model in its own space.
						requin.transform.translate(posRequin[e]);
						
						requin.transform.rotate(0, 1, 0, angleRequin[e]);
					
						requin.transform.rotate(1, 0, 0, 4*decAngleR);
						requin.transform.rotate(0, 1, 0, 4*decAngleR1*(-1+vitesseRequin[e]*0.5f));
						requin.transform.rotate(0, 0, 1, 3*decAngleR*(-1+vitesseRequin[e]*0.5f)+3);
					
						requin.transform.rotate(1,0,0, -90);
						requin.transform.scale(0.01f, 0.01f, 0.01f);
						
						modelBatch.render(requin, environment);
						
						// The model origin is projected to the window and mapped through guiCam,
						// then mirrored with 480 - y. z < 1 keeps only points inside the camera's
						// depth range.
						posRequin2.set( 0,0,0).prj(requin.transform);
						cam.project(posRequin2);
						// Hits are ignored for the first 500 ms after mm resets.
						if( posRequin2.z < 1 && mm > 500 ) {
							guiCam.unproject(posRequin2);
							posRequin2.y = 480-posRequin2.y;
							if( posRequin2.z < 1 && touchPoint.x !=0 ) {
								
								// 100x100 box centred on the shark; clearing touchPoint.x uses up
								// the touch so it hits only once.
								if(pointInRectangle( new Rectangle(posRequin2.x-50,posRequin2.y-50,100,100), touchPoint.x,touchPoint.y)) {
									System.out.println("requin "+e+" touched !!!");
									touchPoint.x = 0;
								}							
							}
						}
					} else {
					
						// One radian per 3.7 s, offset by 3 radians per shark; sharks 2 and 3
						// circle the other way.
						float angle = (mm/3700.0f)-1.5f+e*3;
					
						if( e > 1)
							angle = -angle;
				
						requin.transform.idt();
				
						float decx,decz;
						// Circle centres are (8,8), (8,-8), (-8,8) and (-8,-8) for sharks 0 to 3,
						// with radius 7; sharks 0 and 1 sit at y = 1 and the others at y = -1.
						if( e < 2 ) {
							decx = 8;
						} else {
							decx = -8;
						}
						if( e % 2 == 0 ) {
							decz = 8;
						} else {
							decz = -8;
						}	
						requin.transform.translate( (float)Math.cos(angle)*7+decx, e < 2 ? 1 : -1, (float)Math.sin(angle)*7+decz );
					
						// Heading along the circle; reversed sharks use 190 instead of -10.
						float angleY = (e > 1 ? 190 : -10) - (float)Math.toDegrees(angle);				
						requin.transform.rotate(0, 1, 0, angleY);
						requin.transform.rotate(1, 0, 0, 4*decAngleR);
						requin.transform.rotate(0, 1, 0, 4*decAngleR1);
						requin.transform.rotate(0, 0, 1, 3*decAngleR+3);
					
						requin.transform.rotate(1,0,0, -90);
						requin.transform.scale(0.01f, 0.01f, 0.01f);
					
						modelBatch.render(requin, environment);
				
						// The same projection and 480 - y mirror as for approaching sharks, giving
						// the centre tested against touchPoint.
						Vector3 posRequint = new Vector3( 0,0,0).prj(requin.transform);
						cam.project(posRequint);
						if( posRequint.z < 1 ) {
							guiCam.unproject(posRequint);
							posRequint.y = 480-posRequint.y;
							// Tapping a circling shark also requires a finger currently down. The
							// shark then becomes approaching, starting from its current circle
							// position and heading at speed 2.
							if( posRequint.z < 1 && Gdx.input.isTouched() ) {
								if(pointInRectangle( new Rectangle(posRequint.x-50,posRequint.y-50,100,100), touchPoint.x,touchPoint.y)) {
									System.out.println("requin "+e+" touched !!!");
									touchPoint.x = 0;
									managedRequin[e] = true;
									posRequin[e].set( (float)Math.cos(angle)*7+decx, e < 2 ? 1 : -1, (float)Math.sin(angle)*7+decz );
									angleRequin[e] = angleY;
									vitesseRequin[e] = 2;
								}							
							}
						}
					}
				}
				
				// Extra camera spin while any shark is approaching.
				if(hasManaged)
					angleCam -= 15*delta;
				
				// rouge reaches exactly 1 only when a shark comes within 1 unit; this unlocks the
				// achievement and clearPos sends every shark back to circling.
				if(hasManaged && rouge == 1 ) {
					YoloFish.unlockAchievement (YoloFish.ACHIEVEMENT_SWAG);
					clearPos();
				}
				
				modelBatch.end();
				
				

				
				// Depth test is switched off so the bubbles draw over the 3D scene.
				batcher.enableBlending();
				Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
				Gdx.gl20.glDisable(GL20.GL_DEPTH_TEST);

				batcher.begin();
			
				for( e=0;e < nbbulles;e++) {
					// Sideways sway is a cosine of amplitude half the bubble size. Past y = 500 a
					// bubble respawns just below the bottom edge with a speed of 30..60.
					batcher.draw(mBulles,bullesx[e]+(float)Math.cos(e+mm*0.001f)*bullest[e]*0.5f,bullesy[e], bullest[e], bullest[e]);
					bullesy[e]+= bullev[e]*delta;
					
					if( bullesy[e] > 500 ) {
						bullesx[e] = (float)(Math.random()*820)-20;
						bullev[e] = (float)((Math.random()*30)+30); 
						bullest[e] = (float)Math.random()*30+bullev[e]*0.2f; 
						bullesy[e] = -bullest[e];
					}
				}
				
				batcher.end();
				
		
				Gdx.gl.glEnable(GL20.GL_BLEND);
				Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
				Gdx.gl20.glDisable(GL20.GL_DEPTH_TEST);
				Gdx.gl20.glEnable(GL20.GL_DEPTH_TEST);
			
				Texture texture = fbo.getColorBufferTexture();

				batcher.begin();
				batcher.enableBlending();
				// Stretches the 128x128 overlay over the whole virtual screen; flipY is true
				// because framebuffer textures are stored upside down relative to SpriteBatch.
				batcher.draw(texture, 0, 0, 800,480,0,0,fbo.getWidth(),fbo.getHeight(),false,true);			
				
				if( state == ABOUT ) {
					
					// Credits scroll 40 units per second with rows 41 units apart. With 88 entries
					// (44 rows) the scroll ends once geny drops below -500 - 1804 = -2304.
					geny -= 40*delta;
					
					if( geny < -500-(generique.length*41/2)) {
						state = MENU;
					}
					
					Assets.font1.setScale(0.65f);
							
					for( e=0;e < generique.length/2;e++) {
						
						// Empty rows are skipped but still take their 41 units. Alpha falls from 1
						// to 0 as a row rises from y = 0 to y = 480; a row at y = 240 gets 0.5.
						if( !generique[e*2].equals("") ) {
							float alpha = (float)(1-Math.min( 1, Math.max(0,(-e*41-geny)/480.0f )));
							
							// Flag "0" rows are blue and flag "1" heading rows are orange.
							if( generique[e*2+1].equals("0")) {
								Assets.font1.setColor( 0.4117647F, 0.8039216F, 1.0F, alpha);
								Assets.font1.drawWrapped(batcher, generique[e*2], 0,-e*41-geny, 800, BitmapFont.HAlignment.CENTER );
							} else {
								Assets.font1.setColor( 1.0F, 0.6313726F, 0.0F, alpha);
								Assets.font1.drawWrapped(batcher, generique[e*2], 0,-e*41-geny, 800, BitmapFont.HAlignment.CENTER );
							}
						}
						
					}
					Assets.font1.setScale(1.0f);
					
				}
		
				if( state == MENU ) {
					
					Assets.font1.setScale(0.8f);
					Assets.font1.setColor( 0.4117647F, 0.8039216F, 1.0F, 1);
					
					
					
					
					int haut = 300;
					int taille = 67;
					
					for( e = 0; e < 4; e++ ) {
						// Button row e is drawn max(1, e) times at the same spot: once for rows 0
						// and 1, twice for row 2 and three times for row 3. HTML builds draw only
						// rows 0 and 3.
						for( int f = 0; f < Math.max(1,e); f++ ) {
							if( !YoloFish.HTML || e==0 || e == 3 )
								batcher.draw(button, 0,haut - taille*e -53,400,59);
						}
					}
					
					for( e = 3; e < 4; e++ ) {
						for( int f = 0; f < e; f++ ) {
							// Mirrored copy of the button for row 3, drawn three times at x = 500.
							batcher.draw(button, 500,haut - taille*e -53,300,59,0,0,64,64,true,false);
						}
					}
					
					
					// When sound is on the full 64x64 icon is shown; when off only its left 32
					// columns are shown, at half width.
					if( Settings.soundEnabled )
						batcher.draw(son, 730, 54, 44.0f, 44.0f, 0,0,64,64,false,false);
					else
						batcher.draw(son, 730, 54, 22.0f, 44.0f, 0,0,32,64,false,false);
						
					// The rate icon comes from the texture's region starting at x = 65. The same
					// bestScore > 2500 test gates rateBounds in touchUp.
					if( Settings.bestScore > 2500 )
						batcher.draw(son, 660, 55, 42.0f, 42.0f, 65,0,63,64,false,false);
					
					Assets.font1.draw( batcher, "Play",80,haut );
					
					if( !YoloFish.HTML )
						Assets.font1.draw( batcher, "Highscores",50,234 );
					
					if( !YoloFish.HTML )
						Assets.font1.draw( batcher, "Achievements",50,168 );
					
					Assets.font1.draw( batcher, "About",50,102 );
					Assets.font.setScale(0.8f);
					Assets.font.draw( batcher, ">",50,290 );
					Assets.font.setScale(1);
					
					
					batcher.draw( logo, 156,355 , 480,80  );
					
					Assets.font1.setColor( 0.4117647F, 0.8039216F, 1.0F, 0.8039216F);
					Assets.font1.setScale(0.6f);
					Assets.font1.draw(batcher,"by Reefside Studio",454,350);
				}
				
				batcher.end();
			}
	}
	
	  /**
	   * Edges count as inside.
	   */
	  public static boolean pointInRectangle (Rectangle r, float x, float y) {
			return r.x <= x && r.x + r.width >= x && r.y <= y && r.y + r.height >= y;
		}

	/**
	 * Rebuilds the perspective camera with the current aspect ratio; guiCam stays at 800x480, so
	 * the menu is stretched to fit.
	 */
	@Override
	public void resize(int width, int height) {
		cam = new PerspectiveCamera(80, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		cam.position.set(0f, 0f, 0f);
		cam.lookAt(0,0f,10f);
		cam.near = .1f;
		cam.far = 500f;
		cam.update();
	}

	/**
	 * Stops game music, takes input, starts menu music if sound is on, and resets the sharks and
	 * the red overlay.
	 */
	@Override
	public void show() {
		 if( Assets.music.isPlaying() ) {
			 Assets.music.stop();
		 }
		 if( Assets.music2.isPlaying() ) {
			 Assets.music2.stop();
		 }
		 
		 Gdx.input.setInputProcessor(this);
		 if( Settings.soundEnabled && !Assets.menuMusic.isPlaying() ) {
			 Assets.menuMusic.play();
		 }
		 clearPos();
		 
		 Assets.font.setColor(new Color( 1.0F, 0.6313726F, 0.0F,1.0f));
		 rouge = 0;
	}

	/**
	 * Resets the camera direction and yaw when the camera exists, restarts mm, and sends every
	 * shark back to circling from rest.
	 */
	public void clearPos() {
		int e;
		if( cam != null ) {
			cam.lookAt(0,0f,10f);
			angleCam=  45;
		}
		
		mm = 0;
		for( e=0;e < nbRequin;e++) {
			posRequin[e] = new Vector3();
			vitesseRequin[e] = 0;
			angleRequin[e] = 0;
			managedRequin[e] = false;
		}
	}
	
	@Override
	public void hide() {
		Gdx.input.setInputProcessor(null);
		if( Settings.soundEnabled   ) {
			Assets.menuMusic.stop();
		}
	}

	@Override
	public void pause() {
		Settings.save();
	}

	@Override
	public void resume() {
		mm = 0;
		 if( Settings.soundEnabled && !Assets.menuMusic.isPlaying() ) {
			 Assets.menuMusic.play();
		 }
		
	}
	/**
	 * One instance is shared by all four sharks; render rebuilds its transform before each render
	 * call.
	 */
	static ModelInstance requin;
	static Skybox skybox;

	/**
	 * Paths are relative to data/pics/, with linear filtering for both minification and
	 * magnification.
	 */
	public static Texture loadTexture(String file) {
		Texture texture = new Texture(Gdx.files.internal("data/pics/"+file));
		texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		return texture;
	}

	public void prepareAssets() {
		// Needs Assets.requin to be loaded already.
		requin = new ModelInstance( Assets.requin);
		logo = loadTexture("logo7682.png");
		son = loadTexture("son.png");
		button = loadTexture("button.png");
		mBulles = loadTexture("bubble01a.png");
	}

	
	
	
	@Override
	public void dispose() {
		// Frees the GL resources created in surfaceCreated and prepareAssets.
		fbo.dispose();
		modelBatch.dispose();
		batcher.dispose();
		shader.dispose();
		mesh.dispose();
		cos.dispose();
		mBulles.dispose();
		logo.dispose();
		son.dispose();
		button.dispose();
	}

	
	
	
	@Override
	public boolean keyDown(int keycode) {
		// The back key quits the whole app, and the event is still reported as unhandled.
		if (keycode == Keys.BACK ) {
			Gdx.app.exit();
		}
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		// Only records the point; menu actions wait for touchUp, while render uses this point to
		// hit-test sharks.
		guiCam.unproject(touchPoint.set(screenX,screenY,0));
		return false;
	}
	/**
	 * Credits as pairs: text, then a style flag, where "1" marks a heading. Empty text leaves a
	 * blank row.
	 */
	static final String[] generique = { 
		"Yolo Fish","1",
		"By Reefside Studio", "0",
		"www.reefside.example","0",
		"", "0",

		"Dedicated to","1",
		"Camille","0",
		"", "0",
		"Lead Programming",  "1",
		"Paul Durand", "0",
		"", "0",
		"Music", "1",
		"Plastik Elastik by Bluewave","0",
		"bluewave.example","0",
		"Starbound by Louis Martin", "0",
		"www.synth-artist.example","0",
		"","0",
		"Level Design","1",
		"Lucie <3","0",
		"","0",
		"Graphics","1",
		"Hugo Lambert","0",
		"Jules Moreau","0",
		"GreenMoth", "0",

		"","0",
		"Special thanks to","1",
		"Claire D.","0",
		"Henri D.", "0",
		"Victor L.","0",
		"Emma R.","0",
		"Leo Sacha Tom Eliott","0",
		"Noe Gaspard Basile", "0",
		"YOU <3","0",
		"","0",
		"","0",
		"","0",
		"","0",
		"","0",
		"","0",
		"","0",
		"","0",
		"","0",
		"","0",
		"","0",
		"YOLO <3","0",
	};

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		guiCam.unproject(touchPoint.set(screenX,screenY,0));
		
		
		if( state == ABOUT ) {
			state = MENU;
			return false;
		}
		if( logoBounds.contains(touchPoint.x, touchPoint.y)) {
			YoloFish.rate = true;
			YoloFish.actionResolver.openRate();
			return true;
		}
		if( brironixBounds.contains(touchPoint.x, touchPoint.y)) {
			YoloFish.rate = true;
			YoloFish.actionResolver.openBrironixNet();
			return true;
		}
		
		if(buttonBounds[0].contains(touchPoint.x, touchPoint.y)) {
			
			YoloFish.instance.ingame.state = 4;
			game.setScreen(YoloFish.instance.ingame);
			return true;
		}
		
		if(buttonBounds[1].contains(touchPoint.x, touchPoint.y)) {
			
			YoloFish.rate = true;
			// When not signed in, only loginGPGS runs, so the leaderboard opens on a later tap.
			if( !YoloFish.actionResolver.getSignedInGPGS()) {
				YoloFish.actionResolver.loginGPGS();
			}
			else {
				YoloFish.actionResolver.getLeaderboardGPGS();
			}
			
			return true;
		}

		if(buttonBounds[2].contains(touchPoint.x, touchPoint.y)) {
			
			YoloFish.rate = true;
			if( !YoloFish.actionResolver.getSignedInGPGS()) {
				YoloFish.actionResolver.loginGPGS();
			} else {
				YoloFish.actionResolver.getAchievementsGPGS();
			}
			return true;
		}
		
		if(buttonBounds[3].contains(touchPoint.x, touchPoint.y)) {
			// Restarts the credits scroll from the top.
			geny = 0;
			state = ABOUT ;
			return true;
		}
		
		if(soundBounds.contains(touchPoint.x, touchPoint.y)) {
			// The toggle takes effect on the music at once and is saved immediately rather than
			// waiting for pause.
			Settings.soundEnabled = !Settings.soundEnabled;
			
			if( Settings.soundEnabled )
				Assets.menuMusic.play();
			else
				Assets.menuMusic.pause();
			
			Settings.save();
			return true;
		}
		if(rateBounds.contains(touchPoint.x, touchPoint.y) && Settings.bestScore > 2500) {				
			YoloFish.rate = true;
			YoloFish.actionResolver.openRate();
			return true;
		}
		
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(int amount) {
		return false;
	}

	/**
	 * Red overlay intensity in 0..1 sent to the shader; approaching sharks raise it and render
	 * decays it.
	 */
	float rouge = 0;
	long mm = 0;
	
	long frame = 0;
	/**
	 * Credits scroll offset; it decreases, so the rows move upward.
	 */
	float geny = 0;
	static final int nbRequin = 4;

}
