/*
 * Moves one racer or projectile along a track made of segments, then draws it. The position is
 * kept as x (across the track), z (segment index) and mTz (fraction 0..1 through that segment).
 * Each frame, doPhysics updates the speeds vxb, vzb and vyb and the height yb. It moves the object
 * through avanceX and avanceZ, which refresh the relative coordinates that draw and collide read.
 * doPhysics also resolves the floor height from the segment's wall table, steps a launched
 * projectile, and may make an AI ship call launchWeapon. The code reads and writes shared static
 * state in InGame3D (player, help, gameOver, the batches).
 */
package net.brironix.yolofish.models;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector3;

import net.brironix.yolofish.Assets;
import net.brironix.yolofish.InGame3D;
import net.brironix.yolofish.Settings;
import net.brironix.yolofish.models.tracks.SectionType;
import net.brironix.yolofish.models.tracks.Track;
import net.brironix.yolofish.tools.BrironixTools;
import net.brironix.yolofish.tools.Point3;
import net.brironix.yolofish.tools.graphics.Brironix2D3D;
import net.brironix.yolofish.tools.graphics.TextureUtil;

public class Ship extends ObjectOnTrack {

	public Ship(){}
	
	public static Rect3D explosion1, explosion2, leftParticules, rightParticules;
	
	/**
	 * type selects the behaviour: SHIP is scaled when drawn, MISSILE1/MISSILE2 lose lateral speed
	 * and spin, and MINES skip every motion step in doPhysics.
	 */
	public int type = SHIP;
	public static int SHIP = 1;
	public static int MISSILE1 = 2;
	public static int MISSILE2 = 3;
	public static int MINES = 4;
	public static int BOOST = 5;
	public static int NONE = 0;
	
	/**
	 * x is clamped to ±15.5 by the bumpers in doPhysics; pisteHauteur is the floor height found
	 * under the ship on the previous physics step.
	 */
	public float x = 0, yb = 0, pisteHauteur = 0;
	/**
	 * missile is the active projectile; launchWeapon swaps mine or missileobj into it, so missile
	 * must be non-null before a mine or missile is launched.
	 */
	public Ship missile, mine, missileobj;
	public boolean missileLaunched = false;
	public int hasWeapon = NONE;
	
	public boolean isShip = true;
	public boolean drawLeftParticules = false, drawRightParticules = false, drawExplosion1 = false, drawExplosion2 = false;
	public Flash flash;
	public float angleZ, mTz;
	float gravitation;
	int lastZDie;
	/**
	 * Decremented at most once per segment while scraping a bumper, because lastZDie remembers the
	 * z of the last hit.
	 */
	public float vieRestante;
	/**
	 * Extra roll in degrees: a flip sets it to ±360 and it decays to 0 for ships, while missiles
	 * spin it continuously.
	 */
	public float angleARetourner;
	public int mid;
	
	public Shark nearestShark = null;
	
	/**
	 * Indexed by the constants below; doPhysics reads every entry, so all nbParams values must be
	 * set before the first step.
	 */
	public float[] params;
	
	public final static int SENSIBILITE_TOURNE = 0;
	public final static int MANIABILITE_RETOUR_ANGLE = 1;
	public final static int MANIABILITE_RETOUR_POS = 2;
	public final static int VMAX = 3;
	public final static int ACCELERATION = 4;
	
	public final static int nbParams = 5;
	
	private boolean onPiste;
	
	Texture texOmbre;
	
	/**
	 * Starts on the track with 10 life, relative coordinates computed while z is still 0, then z
	 * set to 1; the texture path goes into texOmbre.
	 */
	public Ship(String texturess, float _penche){
		super();
		x = 0;
		yb = 0;
		angle = 0;
		angleZ = 0;
		mTz = 0;
		gravitation = 20;
		lastZDie = 0;
		vieRestante = 10;
		angleARetourner = 0;
		params = new float[nbParams];
		onPiste = true;
		
		texOmbre = TextureUtil.loadTexture(texturess);
		
		majRelXYZ(x, -0.5f - yb, mTz);
		z = 1;
	}
	
	@Override
	public void draw(){
		
		if(modelInstance != null){
		
			calcAbsXYZ();
			
			float decAngleX, decAngleY, decAngleZ, decAy;
			// Idle wobble from the wall clock; decAy truncates cos*3000 to an int and divides by
			// 65536, so the bob is at most about 0.046 units.
			long mm = System.currentTimeMillis();
			decAngleX = (float)(Math.cos(1 + mm / 2000.0) * 2);
			decAngleY = (float)(Math.cos(1 + mm / 1500.0) * 2);
			decAngleZ = (float)(Math.cos(1 + mm / 1500.0) * 5);
			decAy = (int)(Math.cos(1 + mm / 600.0) * 3000)/(float)(1<<16);
			
			// The player's wobble is frozen once the game is over.
			if(isPlayer && InGame3D.gameOver){
				decAngleX = 0;
				decAngleY = 0;
				decAngleZ = 0;
				decAy = 0;
			}
			
			// Rebuilt from identity each frame so rotations do not accumulate; translation comes
			// first so that every rotation turns the model around its own centre.
			modelInstance.transform.idt();
			modelInstance.transform.translate(centerA.x, centerA.y - decAy, centerA.z);
			modelInstance.transform.rotate(Vector3.Y, 90-angleX - decAngleX);
			modelInstance.transform.rotate(Vector3.Y, -angle);
			modelInstance.transform.rotate(Vector3.Z,
					-angleY * 1- decAngleY
				+(isPlayer ? angleARetourner : 0));
			modelInstance.transform.rotate(Vector3.X,
					((isPlayer ? 90 : 0) - (InGame3D.screenshotMode ? 1.5f : 1.4f) * angleZ)
					+angleARetourner
					- decAngleZ
				);
			
			// The flash gets the same translation but its roll and pitch use swapped axes; it is
			// skipped in the shadow pass.
			if(flash != null && !InGame3D.shadow){
				flash.modelInstance.transform.idt();
				flash.modelInstance.transform.translate(centerA.x, centerA.y - decAy, centerA.z);
				flash.modelInstance.transform.rotate(Vector3.Y, -angleX - decAngleX);
				flash.modelInstance.transform.rotate(Vector3.Y, -angle);
				flash.modelInstance.transform.rotate(Vector3.X,
						-angleY * 1- decAngleY
						+(isPlayer ? angleARetourner : 0));
				flash.modelInstance.transform.rotate(Vector3.Z,
						((InGame3D.screenshotMode ? 1.5f : 1.4f) * angleZ
						- angleARetourner
						+decAngleZ
					));
			}
			
			if(type == SHIP){
				modelInstance.transform.scale(0.034423828f, 0.034423828f, 0.034423828f);
			}else if(type == MISSILE1 || type == MISSILE2){
				modelInstance.transform.translate(0, 0, 0.6f);
				modelInstance.transform.scale(0.16f, 0.35f, 0.35f);
				InGame3D.modelBatch.render(modelInstance, InGame3D.environment);
				flash.modelInstance.transform.translate(0.6f, 0, 0);
				flash.draw(this);
				modelInstance.transform.scale(6.25f, 2.857143f, 2.857143f);
				modelInstance.transform.translate(0, 0, -1.4f);
				modelInstance.transform.scale(0.16f, 0.35f, 0.35f);
				flash.modelInstance.transform.translate(-1.2f, 0, 0);
			}
			
			if(InGame3D.shadow)
				InGame3D.shadowBatch.render(modelInstance);
			else
				InGame3D.modelBatch.render(modelInstance, InGame3D.environment);
			
			if(flash != null && !InGame3D.shadow){
				flash.draw(this);
				// The player's flash is drawn twice while InGame3D.effacc exceeds 0.1.
				if(isPlayer && InGame3D.effacc > 0.1)
					flash.draw(this);
			}
			
		}
	}
	
	public void setFlash(Flash f){
		flash = f;
	}
	
	/**
	 * lastZ and lastY are slope angles in degrees; delta scales every rate.
	 */
	public void doPhysics(float lastX, float lastY, float lastZ, float delta){
		
		// The previous position is saved before anything moves so that collide can compare this
		// frame with the last.
		majPrevRelXYZ();
		
		segment = Track.getSegments(z);
		
		if(type != MINES){
			
			//pentes
			if(lastZ > 0){
				if(vxb < 0)
					vxb = Math.max(Math.min(vxb + 0.075f * delta
							- vxb * 1 * delta, 0), -4);
				vxb += Math.abs(Math.sin(Math.toRadians(lastZ)))*1.2f*(1f + Math.abs(vzb)*1)*delta;
			}else if(lastZ < -0){
				if(vxb > 0)
					vxb = Math.min(Math.max(vxb - 0.075f * delta
							- vxb * 1 * delta, 0), 4);
				vxb -= Math.abs(Math.sin(Math.toRadians(lastZ)))*1.2f*(1f + Math.abs(vzb)*1)*delta;
			}
			
			//deceleration laterale
			if(vxb > 0)
				vxb = Math.min(Math.max(vxb - 0.075f * delta
						- vxb * 0.45f * delta, 0), 4);
			else
				vxb = Math.max(Math.min(vxb + 0.075f * delta
						- vxb * 0.45f * delta, 0), -4);
		
			// Captured before missiles zero vxb below, so steering still uses this frame's lateral
			// speed.
			float vLateral = vxb;
			
			//acceleration verticale
			float fz = (float)(Math.sin(Math.toRadians(lastY)));
			
			// The cap rises by 0.04 for AI ships whose z is under the player's z + 10, except on
			// the last lap.
			float vmaxennemi = params[VMAX] + (
				(
					!isPlayer
					&& z < (InGame3D.player.z + 10)
					&& InGame3D.lapsDone < InGame3D.nbLaps - 1
				) ? 0.04f : 0) ;
			
			// A player who is off the track below -1.3 loses 90% of speed per unit delta.
			// Otherwise speed climbs toward the cap by at most |ACCELERATION*sin(lastY)|*delta, so
			// a flat slope adds nothing.
			if(isPlayer && yb < -1.3f && !onPiste)
				vzb -= Math.abs(vzb*0.9f)*delta;
			else vzb += Math.min(Math.max(vmaxennemi - vzb, 0), Math.abs(params[ACCELERATION]*fz)*delta);
			
			//decelerations verticales
			if(vzb > 0){
				
				if(vzb > vmaxennemi)
					vzb = Math.max(vzb - 0.02f * delta
							- Math.abs(vxb * 0.2f * (3 + 5*vzb))
								* delta * 0.02f,
							0.0f);
				else
					vzb = Math.max(vzb - 0.05f * delta
							- Math.abs(vxb * 0.2f * (3 + 5*vzb))
								* delta * 0.02f,
							0.0f);
			}else{
				vzb = 0;
			}
			
			if(type == MISSILE1 || type == MISSILE2){
				vxb = 0;
			}
			
			angle -= params[SENSIBILITE_TOURNE]*vLateral * delta * 0.75f;
			
			// Wraps the heading into (-180, 180].
			while(angle > 180)
				angle -= 360;
			while(angle <= -180)
				angle += 360;
			
			// While on the track, the heading returns toward 0 faster with speed and with |x|,
			// clamped so it stops at 0. The correction applied to the player is accumulated in
			// InGame3D.help.
			float help = angle * delta * params[MANIABILITE_RETOUR_ANGLE] *
							(vzb + Math.abs(x) * params[MANIABILITE_RETOUR_POS]);
			if(angle > 0 && onPiste){
				if(isPlayer) InGame3D.help -= Math.min(angle, help);
				angle = Math.max(angle - help, 0);
			}else if(angle < 0 && onPiste){
				if(isPlayer) InGame3D.help -= Math.max(angle, help);
				angle = Math.min(angle - help, 0);
			}
			
			float size = 16;
			//bumpers
			if(x >= size-0.5f){
				x = size-0.5f;
				drawRightParticules = true;
				if(isPlayer && z < 530){
					vzb -= vzb*delta*Math.sin(Math.toRadians(Math.abs(angle)));
				}
				if(lastZDie != z){
					vieRestante--;
				}
				lastZDie = z;
				
				if(isPlayer)
					BrironixTools.vibrate();
			}
			if(x <= -size+0.5f){
				x = -size+0.5f;
				drawLeftParticules = true;
				if(isPlayer && z < 530){
					vzb -= vzb*delta*Math.sin(Math.toRadians(Math.abs(angle)));
				}
				if(lastZDie != z){
					vieRestante--;
				}
				lastZDie = z;
				
				if(isPlayer)
					BrironixTools.vibrate();
			}
			// Explosion frames advance through ShipFactory only when Brironix2D3D.mustDo(11, 50)
			// allows; its result decides whether drawing continues.
			if(drawExplosion1 && Brironix2D3D.mustDo(11, 50)){
				drawExplosion1 = ShipFactory.changeExplosion1();
			}
			if(drawExplosion2 && Brironix2D3D.mustDo(12, 50)){
				drawExplosion2 = ShipFactory.changeExplosion2();
			}
			
			// Forward distance is vzb*delta*1.5, split by the heading; angle 0 moves straight
			// along z.
			avanceX((float)(vzb * delta * 1.5f * Math.sin(Math.toRadians(-angle))));
			avanceZ((float)(vzb * delta * 1.5f * Math.cos(Math.toRadians(-angle))));
			
			//pivot
			if(isShip){
				// A flip unwinds at 40 + |roll|/8 degrees per unit delta, for example 85 at 360,
				// so it slows near the end.
				if(angleARetourner != 0){
					if(angleARetourner > 0)
						angleARetourner = Math.max(0, angleARetourner - (1f*(40 + angleARetourner/8))*delta);
					else
						angleARetourner = Math.min(0, angleARetourner + (1f*(40 - angleARetourner/8))*delta);
				}
			}else if(type == MISSILE2 || type == MISSILE1){
				angleARetourner += 50.5f*delta;
				if(angleARetourner > 360)
					angleARetourner -= 360;
			}
			
			//motion
			angleZ += (1.5f*lastZ - angleZ) * 0.5 * delta;

			float baseY = segment.getYBase(x, mTz) + 0.1f;
			
			if(type != MISSILE1 && type != MISSILE2){
				
				float baseY2 = pisteHauteur + baseY + 0.3f;
				
				// Gravity applies while airborne or above the floor plus 0.3, with the fall capped
				// at -0.11 below -0.2; otherwise vyb is damped. The [-0.4, 0.5] clamp comes after
				// integration.
				if(!onPiste || yb > baseY2){
					vyb -= 0.02f*delta;
					if(yb < -0.2)
						vyb = Math.max(vyb, -0.11f);
				}else
					vyb -= vyb * delta * 0.1f;
				
				yb += vyb*delta;
				vyb = Math.min(vyb, +0.5f);
				vyb = Math.max(vyb, -0.4f);
				
				if(isPlayer && yb < (-1.3f + baseY) && !InGame3D.gameOver){
					InGame3D.die();
					if(Settings.soundEnabled)Assets.boom.play(0.5f);
				}
			}
			
			// vbyb and vbxb are knock-back impulses that lose half their value per unit delta.
			if(vbyb != 0){
				yb += vbyb*delta;
				vbyb -= vbyb*0.5f*delta;
			}
			
			if(vbxb != 0){
				x += vbxb*delta;
				vbxb -= vbxb*0.5f*delta;
			}
			
			majRelXYZ();
			
			// xM maps x from [-16, 16] onto 16 lane cells, and ±0.4 gives the cells under both
			// edges, clamped to 0..15. Example: x=3 gives xM=9.5 and cells 9 and 9.
			float emprise = 0.4f;
			
			float xM = x*0.5f + 8;
			int caselol1 = (int)(xM+emprise), caselol2 = (int)(xM-emprise);
			
			SectionType piste = segment.type;
			SectionType pisteNext = Track.getSegments(z + 1).type;
			
			float toleranceAvantBoom = 1.5f;
			
			pisteHauteur = Math.max(
					piste.mur[Math.max(0, Math.min(caselol1, 15))],
					piste.mur[Math.max(0, Math.min(caselol2, 15))]
				);
			
			// When the cell to the right is not under the footprint but is higher by less than
			// 1.5, the height ramps toward it. Example: xM=9.5 gives 10 > 9 and a weight of
			// 0.5/0.6.
			if((int)(1+xM)>(int)(xM + emprise)){
				float hauteurAug = piste.mur[Math.max(0, Math.min((int)(1+xM), 15))];
				
				if(hauteurAug > pisteHauteur && hauteurAug < pisteHauteur + toleranceAvantBoom){
					pisteHauteur += (hauteurAug - pisteHauteur)*(xM - (int)(xM))/(1-emprise);
				}
			}
			
			if((int)(xM - 1)<(int)(xM - emprise)){
				float hauteurAug = piste.mur[Math.max(0, Math.min((int)(xM-1), 15))];
				
				if(hauteurAug > pisteHauteur && hauteurAug < pisteHauteur + toleranceAvantBoom){
					pisteHauteur += (hauteurAug - pisteHauteur)*((int)(xM) + 1 - xM)/(1-emprise);
				}
			}
			
			float pisteHauteurSuivant = Math.max(
					pisteNext.mur[Math.max(0, Math.min(caselol1, 15))],
					pisteNext.mur[Math.max(0, Math.min(caselol2, 15))]
				);
			
			// The same ramp applies toward the next segment, weighted by mTz.
			if(pisteHauteurSuivant > pisteHauteur && pisteHauteurSuivant < pisteHauteur + toleranceAvantBoom){
				pisteHauteur += (pisteHauteurSuivant - pisteHauteur)*mTz;
			}
			
			// A ship within 1.5 below the floor climbs by gap*delta and lands; a ship deeper than
			// that is off the track and stops. A negative height is a hole: leaving the track near
			// it gives an upward kick of 0.15.
			if(pisteHauteur >= 0){
				
				if(yb < pisteHauteur && yb > pisteHauteur - toleranceAvantBoom){
					yb += (pisteHauteur - yb)*delta;
					if(vyb < 0)vyb = 0;
					onPiste = true;
				}else if(yb < pisteHauteur - 1.5f){
					onPiste = false;
					vzb = 0;
				}
			}else{
				
				if(onPiste && yb < pisteHauteur + 0.5f)vyb = 0.15f;
				onPiste = false;
			}
			
			// The projectile is stepped with flat slopes and removed once it is 50 segments ahead.
			if(missileLaunched){
				if(missile.z > z + 50){
					missile.nowOnZ(-1);
					missileLaunched = false;
				}else
					missile.doPhysics(0, lastY, 0, delta);
			}
			
			// An armed AI ship fires with 0.5% chance per frame while the player is inside the
			// window. Mines have a wider rear window, and in mode 1 the player must be ahead.
			if(isShip
			&& !isPlayer
			&& hasWeapon != NONE
			&& (InGame3D.player.z > z - 10 || (hasWeapon == MINES && InGame3D.player.z > z - 50))
			&& (InGame3D.mode != 1 || (InGame3D.player.z > z))
			&& (InGame3D.player.z < z + 40)
			&& !missileLaunched
			&& (Math.random() < 0.005)){
				launchWeapon();
			}
		}else{
			
			majRelXYZ();
		}
	}
	
	public void retourner(){
		if(angleZ > 0)
			angleARetourner = 360;
		else
			angleARetourner = -360;
	}
	
	@Override
	public void avanceZ(float avance){
		
		boolean hasMore = false;
		if(avance != 0){
			// Distance becomes a segment fraction through relativeTailleZ(x). Overflow is
			// converted back to distance: mTz=0.8, relAvZ=0.5, avance=1 leaves restant 0.6 for the
			// next segment.
			float relAvZ = avance/segment.relativeTailleZ(x), restant = 0;
			
			if((mTz + relAvZ) > 1){
				restant = (mTz + relAvZ - 1) * avance / relAvZ;
				relAvZ = 1.0f - mTz;
				hasMore = true;
			}
			
			mTz+=relAvZ;
			// Heading and height follow the segment's turn and slope in proportion to the fraction
			// crossed.
			angle += segment.angleDiffRelatif*relAvZ;
			yb += Math.sin(Math.toRadians(segment.diffAngleY))*relAvZ*0.7f;
			
			if(hasMore && restant > 0){
				mTz = 0;
				z++;
				if(isPlayer && z > 1 && !InGame3D.gameOver){
					InGame3D.scoreInfini += 9;
					Track.playerIsThereNow(z);
				}
				setZ(z);
				yb += segment.decY;
				
				// Large drops (decY > 4) can trigger an automatic flip on landing, for AI ships at
				// random and for the player when mustDo allows.
				if(isShip
				&& segment.decY > 4
				&& angleARetourner == 0
				&& onPiste
				&& ((!isPlayer && Math.random() > 0.8) ||
				 (Math.random() > 0.5 && Brironix2D3D.mustDo(7, 5000)))){
					if(angleZ > 0)
						angleARetourner = 360;
					else
						angleARetourner = -360;
					if(isPlayer)Brironix2D3D.mustDo(4, 500);
				}
				
				// Recursion spends the leftover distance, so one call can cross several segments.
				this.avanceZ(restant);
			}else{
				
				if(mTz < 0) mTz = 0;
				
				while(angle > 180)
					angle -= 360;
				while(angle <= -180)
					angle += 360;
				
				// The ±60 limit applies only on the step that stays inside a segment.
				angle = Math.min(angle, 60);
				angle = Math.max(angle, -60);
			}
			
			majRelXYZ();
		}
	}
	
	@Override
	public void avanceX(float avance){
		x+=avance;
		
		majRelXYZ();
	}
	
	public void majRelXYZ(){
		// Ships behind the player get a y offset 0.1 smaller.
		if(isPlayer || z + mTz > InGame3D.player.z + InGame3D.player.mTz)
			majRelXYZ(x, -0.5f - yb, mTz);
		else
			majRelXYZ(x, -0.4f - yb, mTz);
	}
	
	public void majPrevRelXYZ(){
		if(isPlayer || z + mTz > InGame3D.player.z + InGame3D.player.mTz)
			majPreviousRelXYZ(x, -0.5f - yb, mTz, z);
		else
			majPreviousRelXYZ(x, -0.4f - yb, mTz, z);
	}
	
	/**
	 * Returns the z gap in track units, scaled by each segment's length. It is signed within one
	 * segment and positive across two adjacent segments, and collide keeps |z - B.z| ≤ 1.
	 */
	private float calcDifZ(Point3 p1, int z1, Point3 p2, int z2){
		
		if(z1 == z2){
			
			return (p1.z - p2.z)*Track.getSegments(z1).relativeTailleZ((p1.x + p2.x)*0.5f);
			
		}else if(z1 > z2){
			
			return (float)(
					p1.z*Track.getSegments(z1).relativeTailleZ(p1.x)
					+ (1.0 - p2.z)*Track.getSegments(z2).relativeTailleZ(p2.x));
		}else{
			
			return (float)(
					(1.0 - p1.z)*Track.getSegments(z1).relativeTailleZ(p1.x)
					+p2.z*Track.getSegments(z2).relativeTailleZ(p2.x));
		}
	}
	
	@Override
	public boolean collide(ObjectOnTrack B) {

		// Segment 0 never collides.
		if(Math.abs(z - B.z) <= 1 && z != 0){
			float difX = centerR.x - B.centerR.x;
			float difY = centerR.y - B.centerR.y;
			float difZ = calcDifZ(centerR, z, B.centerR, B.z);
			
			float difoX = previousR.x - B.previousR.x;
			float difoY = previousR.y - B.previousR.y;
			float difoZ = calcDifZ(previousR, prevZ, B.previousR, B.prevZ);
			
			float inX = -(Math.abs(difX) - sizeX - B.sizeX);
			float inY = -(Math.abs(difY) - sizeY - B.sizeY);
			float inZ = -(Math.abs(difZ) - sizeZ - B.sizeZ);
			
			float inoX = -(Math.abs(difoX) - sizeX - B.sizeX);
			float inoY = -(Math.abs(difoY) - sizeY - B.sizeY);
			float inoZ = -(Math.abs(difoZ) - sizeZ - B.sizeZ);
			
			// Only overlap gained since the previous frame counts. Example: 0.3 now against 0.25
			// before leaves 0.05, and a total above 0.01 is a hit.
			if(inX > 0 && inY > 0 && inZ > 0){
				
				//compare avec l'ancienne position
				inX = Math.max(inX - Math.max(inoX, 0), 0);
				inY = Math.max(inY - Math.max(inoY, 0), 0);
				inZ = Math.max(inZ - Math.max(inoZ, 0), 0);
				
				float total = (inX + inY + inZ);
				
				return total > 0.01;
				
			}else{
				return false;
			}
			
		}else{
			return false;
		}
	}
	
	@Override
	public void drawTransparentPart(){
	}
	
	/**
	 * Each branch clears hasWeapon. Firing a mine or missile first removes the previous
	 * projectile, which is then reused.
	 */
	public void launchWeapon(){
		nearestShark = null;
		if(hasWeapon == MINES){
			
			missile.nowOnZ(-1);
			missile = mine;
			mine.nowOnZ(z);
			
			mine.vzb = vzb;
			mine.x = x;
			mine.mTz = mTz;
			mine.yb = -0.4f;
			mine.type = hasWeapon;
			
			missileLaunched = true;
			
		}else if(hasWeapon == BOOST){
			
			// Boost sets speed above the cap, so the lighter drag for speeds above the cap applies
			// until vzb falls back.
			vzb = params[VMAX] + 0.9f;
			
		}else if(hasWeapon != NONE){
			
			if(isPlayer || InGame3D.player.z < z + 10)
				if(Settings.soundEnabled)Assets.launch.play(0.5f - (InGame3D.player.z - z)*0.05f);
			
			missile.nowOnZ(-1);
			missile = missileobj;
			missile.nowOnZ(z);
			
			missile.vzb = vzb;
			missile.x = x;
			missile.mTz = mTz;
			missile.yb = yb - 0.1f;
			missile.type = hasWeapon;
			
			missileLaunched = true;
			
			// The firing ship is lifted 0.2 if it is the player or is behind the player.
			if(isPlayer || z < InGame3D.player.z)yb += 0.2f;
		}
		hasWeapon = NONE;
	}

}
