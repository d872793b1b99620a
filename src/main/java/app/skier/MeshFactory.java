/*
 * Builds a Mesh from strip data: createMesh adds a zero-filled id array sized to the normals, then
 * buildMesh turns per-segment type codes into triangle indices and per-entry lengths and angles
 * into texture coordinates.
 */
package app.skier;

public class MeshFactory {




	public static Mesh createMesh(double[] Vertices, double[] Normals,
			int[] length, double[] _angle, int[] type, float[] rgb) {

			int[] id = new int [Normals.length];

			return buildMesh(Vertices, Normals, id, length, _angle, type, rgb);
		}

	public static void noop() {
		}

	public static Mesh buildMesh(double[] Vertices, double[] Normals,
			int[] id, int[] length, double[] _angle, int[] type, float[] rgb) {
		int nv = Vertices.length;
		int ntri = type.length;

		for (int i = 0; i < type.length; i++) {
			if (type[i] == 1 || type[i] == 3)
				ntri--;
		}// types 1 and 3 produce no triangles

		// Each entry of Vertices gets two coordinate pairs, (length/16, angle) then (length/16,
		// 0); length 8 gives u = 0.5. length and _angle need at least Vertices.length entries.
		float[] t = new float[2 * nv * 2];
		for (int i = 0; i < nv; i++) {
			float u = length[i] / 16f;
			int k = 2 * i;
			int i2 = 2 * k;
			t[i2 + 0] = u;
			t[i2 + 1] = (float) _angle[i];
			t[i2 + 2] = u;
			t[i2 + 3] = 0;
		}

		// Six slots per counted segment; a type outside 0 to 3 reserves six but writes none,
		// leaving zeros.
		short[] ti = new short[ntri * 2 * 3];

		int tii = 0;
		int m = 0;
		for (int k = 0; k < type.length; k++) {
			int ttt = type[k];

			if (type[k] == 1) {
				m = m + 2;

			}// skip two vertices, no triangles

			else if (type[k] == 3) {
				m = m + 4;

			}// skip four vertices, no triangles

			else if (type[k] == 0)// quad from two triangles
			{
				// For types {0,0} this gives (0,2,1),(3,1,2), then (2,4,3),(5,3,4).
				ti[tii++] = (short) (m);
				ti[tii++] = (short) (m + 2);
				ti[tii++] = (short) (m + 1);

				ti[tii++] = (short) (m + 3);
				ti[tii++] = (short) (m + 1);
				ti[tii++] = (short) (m + 2);

				m += 2; // next quad shares the last two vertices

			}

			else if (type[k] == 2) {
				// quad from two triangles over every second vertex
				ti[tii++] = (short) m;
				ti[tii++] = (short) (m + 4);
				ti[tii++] = (short) (m + 2);

				ti[tii++] = (short) (m + 6);
				ti[tii++] = (short) (m + 2);
				ti[tii++] = (short) (m + 4);

				m += 4;

			}
		}

		Mesh mesh = new Mesh(nv, Vertices, Normals, ti, t);
		mesh.setAmbientColor(rgb);
		mesh.ids = id;
		return mesh;
	}
}
