/*
 * Holds a fixed-size array of Mesh parts and pushes one diffuse color, specular color or texture
 * onto every part in turn. The constructor fills each slot with the same seed part, so until a
 * slot is replaced, each setter writes to that one Mesh object size times.
 */
package app.skier;

import com.badlogic.gdx.graphics.Texture;

import java.util.Vector;

public class SegmentGroup {
    public static SegmentGroup[] pool;
    public int state;
    public int rangeMin;
    public int rangeMax;
    public int size;
    public int baseX;
    public int baseY;
    public int initialSize;
    public Vector<SegmentGroup> children;
    public Mesh[] parts;

    public SegmentGroup(int size, Mesh seedPart, int baseX, int baseY) {
        this.state = 0;
        this.rangeMin = -10;
        this.rangeMax = 10;
        this.size = size;
        this.baseX = baseX;
        this.baseY = baseY;
        this.initialSize = size;
        this.children = new Vector<>();
        // A size of 0 gives an empty array, and the three setters then do nothing.
        this.parts = new Mesh[size];
        for (int i = 0; i < size; ++i) {
            this.parts[i] = seedPart;
        }
    }

    /**
     * The array is shared, not copied, so later changes to the array are visible through every part.
     */
    public void setDiffuseColor(float[] diffuseColor) {
        for (int i = 0; i < this.parts.length; ++i) {
            this.parts[i].diffuseColor = diffuseColor;
        }
    }

    public void setSpecularColor(float[] specularColor) {
        for (int i = 0; i < this.parts.length; ++i) {
            this.parts[i].specularColor = specularColor;
        }
    }

    public void applyTexture(Texture texture) {
        for (int i = 0; i < this.parts.length; ++i) {
            this.parts[i].setTexture(texture);
        }
    }
}
