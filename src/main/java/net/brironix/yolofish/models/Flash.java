package net.brironix.yolofish.models;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.DepthTestAttribute;

import net.brironix.yolofish.InGame3D;

/**
 * Textured quads baked into a Model3D. Each constructor must put exactly the point and triangle
 * counts it passes to super, because the buffers are sized from them.
 */
public class Flash extends Model3D {
	public Flash(float decX, float decY, float decZ, Texture texture) {
		super(4,2,texture);
		float taille = 2;
		float tailleZ = 2;
		float taille2 = 6;
		// Scale is applied as each point is written, so it has to be set before putPoint. The
		// negative Y factor flips Y. UVs of 0..64 times 1/64 give 0..1.
		setScale(taille/13,-taille/22, tailleZ/20,1/64f,1/64f);
		putPoint(-taille2+decX,3+taille2+decY,-9+decZ,0,0);
		putPoint(taille2+decX,3+taille2+decY,-9+decZ,64,0);
		putPoint(-taille2+decX,3-taille2+decY,-9+decZ,0,64);
		putPoint(taille2+decX,3-taille2+decY,-9+decZ,64,64);		
		// These two triangles share the 2–1 edge and cover the quad from its four corners.
		putTriangle(2,1,0);
		putTriangle(2,3,1);
		finishUp();
	}
	public Flash(float decX, float decY, float decZ, Texture texture, boolean bouleDeFeu ) {
		super(4,2,texture);
		float taille = 2;
		float tailleZ = 2;
		float taille2 = 6;
		setScale(taille/25,-taille/25, tailleZ/25,1/64f,1/64f);
		putPoint(-taille2+decX,3+taille2+decY,-9+decZ,0,0);
		putPoint(taille2+decX,3+taille2+decY,-9+decZ,64,0);
		putPoint(-taille2+decX,3-taille2+decY,-9+decZ,0,64);
		putPoint(taille2+decX,3-taille2+decY,-9+decZ,64,64);		
		putTriangle(2,1,0);
		putTriangle(2,3,1);
		finishUp();
	}
	public Flash(float deccX, float deccY, float deccZ, float taille, Texture texture) {
		super(8,4,texture);
		float decX = -5+deccX;
		float decY = +1+deccY;
		float decZ = -10+deccZ;
		float tailleXY = 2;
		float tailleZ = 2;
		setScale(tailleXY/40,-tailleXY/40, tailleZ/40,1/64f,1/64f);
		putPoint(-taille+decX,2+taille+decY,-8+decZ,0,0);
		putPoint(taille+decX,2+taille+decY,-8+decZ,64,0);
		putPoint(-taille+decX,2-taille+decY,-11+decZ,0,64);
		putPoint(taille+decX,2-taille+decY,-11+decZ,64,64);
		putTriangle(2,1,0);
		putTriangle(2,3,1);
		// This applies only to points put after it; points 0–3 keep the earlier scale.
		setScale(tailleXY/40,-tailleXY/40, (float)(tailleZ/40.1),1/64f,1/64f);
		// Mirrors the first quad's X offset, e.g. deccX=1 puts the first quad at -4 and this one
		// at 4.
		decX = +5-(deccX);
		decY = +1+deccY;
		decZ = -10+deccZ;
		putPoint(-taille+decX,2+taille+decY,-8+decZ,0,0);
		putPoint(taille+decX,2+taille+decY,-8+decZ,64,0);
		putPoint(-taille+decX,2-taille+decY,-11+decZ,0,64);
		putPoint(taille+decX,2-taille+decY,-11+decZ,64,64);
		// Indices 4–7 are the second quad's points.
		putTriangle(6,5,4);
		putTriangle(6,7,5);
		finishUp();
	}
	public Flash(Texture texture,boolean gab) {
		super(12,6,texture);
		float decX = -9;
		float decY = -7;
		float decZ = -8;
		float taille = 2;
		float tailleZ = 2;
		setScale(taille/40,-taille/40, tailleZ/40,1/64f,1/64f);
		putPoint(-7+decX,9+decY,-9+decZ,0,0);
		putPoint(6+decX,9+decY,-9+decZ,64,0);
		putPoint(-7+decX,-5+decY,-9+decZ,0,64);
		putPoint(6+decX,-5+decY,-9+decZ,64,64);
		putTriangle(2,1,0);
		putTriangle(2,3,1);
		setScale(taille/20,-taille/20, tailleZ/20,1/64f,1/64f);
		decX = 0;
		decY = -2;
		decZ = -3;
		putPoint(-7+decX,9+decY,-10+decZ,0,0);
		putPoint(7+decX,9+decY,-10+decZ,64,0);
		putPoint(-7+decX,-5+decY,-10+decZ,0,64);
		putPoint(7+decX,-5+decY,-10+decZ,64,64);
		// Scale for points 8–11; points 4–7 keep the /20 scale.
		setScale(taille/40,-taille/40, (float)(tailleZ/39.95),1/64f,1/64f);
		decX = 9;
		decY = -7;
		decZ = -8;
		putPoint(-6+decX,9+decY,-9+decZ,0,0);
		putPoint(7+decX,9+decY,-9+decZ,64,0);
		putPoint(-6+decX,-5+decY,-9+decZ,0,64);
		putPoint(7+decX,-5+decY,-9+decZ,64,64);
		putTriangle(6,5,4);
		putTriangle(6,7,5);
		putTriangle(10,9,8);
		putTriangle(10,11,9);
		finishUp();
	}

	// Draws a trail of shrinking, fading copies behind the player, longer with speed
	public void draw(Ship player) {
		if (InGame3D.gameOver) return;
		// Depth test is off so the overlapping copies don't hide each other. The batch sets the
		// depth test from the material when it draws, so the material turns it off too. It is
		// re-enabled after the loop, so a return added inside the loop would leave it off.
		Gdx.gl.glDisable(GL20.GL_DEPTH_TEST);
		Material material = modelInstance.materials.get(0);
		material.set(new DepthTestAttribute(0));
		BlendingAttribute blending = (BlendingAttribute) material.get(BlendingAttribute.Type);
		float nb = 15;
		// At zero speed only the full-size copy is drawn.
		if (InGame3D.player.vzb == 0) nb = 1;
		for (float i=0; i<nb; i+=1) {
			float alpha = 1.0f;
			// Spacing between copies grows with speed, e.g. vzb=4 gives (4+6)/10=1, divided by 15
			// gives about 0.067 per copy.
			float dec = (InGame3D.player.vzb+6)/10;
			dec /= nb;
			float taille = 1;
			float decZ = 0;
			if (i>0) {
				// Fades linearly along the trail, scaled by speed up to 1, with ±0.05 noise, as the
				// material's opacity. A copy whose alpha ends up ≤0 is skipped.
				alpha = (float) (Math.min((InGame3D.player.vzb+2)/5,1)*(1f-i/nb)*0.9f + (Math.random()*0.1-0.05));
				decZ = (float) (Math.random()*dec*0.15);
				taille = 0.5f-(i/nb)*0.2f;
				if (i==1) taille = 0.7f;
				// This scale and the inverse below use the same conditions, so the transform
				// returns to its starting value after each copy.
				if (alpha>0) 	modelInstance.transform.scale(0.8f*taille,0.8f*taille,1);
			}
			// Offset is applied and then removed, so each copy's offset is relative to the base
			// transform.
			modelInstance.transform.translate(0,0,1*(decZ-dec*i));
			if (alpha>0) {
				blending.opacity = alpha;
				InGame3D.modelBatch.render(modelInstance);
				// Drawn now, while the material holds this copy's opacity.
				InGame3D.modelBatch.flush();
			}
			modelInstance.transform.translate(0,0,-1*(decZ-dec*i));
			if (i>0) if (alpha>0) modelInstance.transform.scale(1/(0.8f*taille),1/(0.8f*taille),1);
		}
		Gdx.gl.glEnable(GL20.GL_DEPTH_TEST);		

	}
}
