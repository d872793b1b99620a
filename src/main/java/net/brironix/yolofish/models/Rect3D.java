/*
 * Builds one textured rectangle as two triangles sharing the diagonal between corners 1 and 2. The
 * x and y scale is 1.875/32, and setScale maps texture coordinates of 0 to 64 onto 0 to 1. Each
 * constructor places the rectangle in a different plane.
 */
package net.brironix.yolofish.models;

import com.badlogic.gdx.graphics.Texture;

public class Rect3D extends Model3D {
	/**
	 * Spans x1 to x2 and runs from (y1, z1) to (y2, z2), so it can slope; the y1 edge gets texture
	 * v = 64.
	 */
	public Rect3D(float x1, float y1, float z1, float x2, float y2, float z2, Texture texture) {
		super(4,2,texture);

		setScale(1.875f/32,1.875f/32, 0.08243561f,1/64f,1/64f);
		putPoint(x1,y1,z1,	0	,64);
		putPoint(x2,y1,z1,	64	,64);
		putPoint(x1,y2,z2,	0	,0);
		putPoint(x2,y2,z2,	64	,0);
		putTriangle(2,1,0);
		putTriangle(2,3,1);
		finishUp();

	}
	/**
	 * Lies flat at y = 0, centered on x = 0 and z = 16; largeur 32 spans x from -16 to 16, which
	 * scales to ±0.9375.
	 */
	public Rect3D(float largeur, float longueur, Texture texture) {
		super(4,2,texture);

		setScale(1.875f/32,1.875f/32, 0.08243561f,1/64f,1/64f);
		putPoint(-largeur/2,0	,16-longueur/2,	0	,64);
		putPoint(largeur/2,0	,16-longueur/2,	64	,64);
		putPoint(-largeur/2,0	,16+longueur/2,	0	,0);
		putPoint(largeur/2,0	,16+longueur/2,	64	,0);
		putTriangle(2,1,0);
		putTriangle(2,3,1);
		finishUp();

	}
	/**
	 * Stands in the plane x = xPos, with hauteur along y and longueur along z, centered on z = 16
	 * + zPos.
	 */
	public Rect3D(float xPos, float yPos, float zPos, float hauteur, float longueur, Texture texture) {
		super(4,2,texture);

		
		float echelleX= 1.875f/32;
		float echelleY= 1.875f/32; 
		float profondeur= 0.08243561f;
		
		
		setScale(echelleX,echelleY,profondeur, 1/64f,1/64f);
		float centerZ = 16;
		putPoint(xPos,yPos-hauteur/2	,centerZ+zPos-longueur/2,	0	,0);
		putPoint(xPos,yPos+hauteur/2	,centerZ+zPos-longueur/2,	0	,64);
		putPoint(xPos,yPos-hauteur/2	,centerZ+zPos+longueur/2,	64	,0);
		putPoint(xPos,yPos+hauteur/2	,centerZ+zPos+longueur/2,	64	,64);
		putTriangle(2,1,0);
		putTriangle(2,3,1);
		finishUp();

	}
	/**
	 * Lies in the plane z = zPos, with hauteur along x and largeur along y.
	 */
	public Rect3D(float xPos, float yPos, float zPos, float largeur, float hauteur, Texture texture, boolean bof) {
		super(4,2,texture);
		
		setScale(1.875f/32,1.875f/32, 0.08243561f,1/64f,1/64f);		
		putPoint(xPos-hauteur/2,yPos-largeur/2	,zPos	,0	,0);
		putPoint(xPos-hauteur/2,yPos+largeur/2	,zPos	,0	,64);
		putPoint(xPos+hauteur/2,yPos-largeur/2	,zPos	,64	,0);
		putPoint(xPos+hauteur/2,yPos+largeur/2	,zPos	,64	,64);
		putTriangle(2,1,0);
		putTriangle(2,3,1);
		finishUp();

	}
	@Override
	public void draw() {
		super.draw();		
	}

}
