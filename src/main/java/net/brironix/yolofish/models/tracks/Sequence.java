/*
 * Groups a run of track section types with repeat bounds, a height range and the sequences allowed
 * to follow, and pushes lighting, fog and texture settings to every section type it holds.
 */
package net.brironix.yolofish.models.tracks;

import com.badlogic.gdx.graphics.Texture;

import java.util.Vector;

public class Sequence {

	public SectionType types[];
	public int size;
	public int debutRepeat = 0;
	public int finRepeat;
	public int minRepeat;
	public int maxRepeat;
	public Vector<Sequence> compatiblesSuites;
	public int minY = -10;
	public int maxY = 10;
	public static Sequence sequences[];

	/**
	 * Every slot holds the same SectionType object, so a setter reaches all of them at once; the
	 * setters store the array passed in, so later edits to it show in every type.
	 */
	public Sequence(int size, SectionType type, int minRep, int maxRep) {
		this.size = size;
		this.minRepeat = minRep;
		this.maxRepeat = maxRep;
		finRepeat = size;
		compatiblesSuites = new Vector<Sequence>();
		types = new SectionType[size];
		for (int i = 0; i < size; i++)
			this.types[i] = type;

	}

	public void setSpecular(float[] v) {
		for (int i = 0; i < types.length; i++)
			types[i].specular = v;
	}

	public void setDiffuse(float[] v) {
		for (int i = 0; i < types.length; i++)
			types[i].diffuse = v;
	}

	public void setFog(float[] v) {
		for (int i = 0; i < types.length; i++)
			types[i].fogColor = v;
	}

	public void setAmbient(float[] v) {
		for (int i = 0; i < types.length; i++)
			types[i].ambient = v;
	}

	public void setTexture(Texture texture2) {
		for (int i = 0; i < types.length; i++)
			types[i].setTexture(texture2);
	}
}
