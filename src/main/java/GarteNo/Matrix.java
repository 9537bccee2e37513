/*
 * A 4×4 transform in row-vector form: a point multiplies from the left, row 3 holds the
 * translation and column 3 yields w for perspective division. Mult composes transforms in place,
 * and MultPunkt projects one point. MultLinie projects both ends of a segment into caller-supplied
 * points: it divides ends with w > 0 directly, bisects an end with w ≤ 0 toward the visible side
 * until its w is just above zero, and finally clamps projected x and y to a square of ±1000.
 */
package GarteNo;

class Matrix {
	public double m[][] = new double[4][4];

	public Matrix() {
		this.Clear();
	}

	public void Clear() {
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 4; j++)
				m[i][j] = 0;
			m[i][i] = 1;
		}
	}

	/**
	 * Indexes outside 0..3 are ignored without notice.
	 */
	public void Set(int i, int j, double e) {
		if (i < 0 || i > 3 || j < 0 || j > 3)
			return;
		m[i][j] = e;
	}

	public void Set(Matrix m1) {
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 4; j++)
				m[i][j] = m1.m[i][j];
		}
	}

	public void Print() {
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 4; j++)
				System.out.print(m[i][j] + " ");
			System.out.println("");
		}
		System.out.println("");
	}

	/**
	 * Replaces this with a × this; with row-vector points, a is applied before the old transform.
	 * The product goes to a temporary first, because writing into this during the loop would
	 * corrupt entries still needed, including when a is this.
	 */
	public void Mult(Matrix a) {
		Matrix b = this;
		Matrix c = new Matrix();

		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 4; j++)
				c.m[i][j] = a.m[i][0] * b.m[0][j] + a.m[i][1] * b.m[1][j] + a.m[i][2] * b.m[2][j] + a.m[i][3] * b.m[3][j];
		}
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 4; j++)
				b.m[i][j] = c.m[i][j];
		}
	}
	
	public Punkt MultPunkt(Punkt u) {
		Punkt v = new Punkt();
		// Only x and y are divided by w; z stays undivided, and a point with w ≤ 0 comes back as
		// the origin.
		v.x = m[0][0] * u.x + m[1][0] * u.y + m[2][0] * u.z + m[3][0];
		v.y = m[0][1] * u.x + m[1][1] * u.y + m[2][1] * u.z + m[3][1];
		v.z = m[0][2] * u.x + m[1][2] * u.y + m[2][2] * u.z + m[3][2];
		double w = m[0][3] * u.x + m[1][3] * u.y + m[2][3] * u.z + m[3][3];
		if (w > 0) {
			v.x = v.x / w;
			v.y = v.y / w;

		} else {
			v.x = 0;
			v.y = 0;
			v.z = 0;
		}
		return v;
		
	}
	public void MultLinie(Linie l) {
		MultLinie(l.p1, l.p2, l.pdc1, l.pdc2);
	}

	public void MultLinie(Punkt u1, Punkt u2, Punkt v1, Punkt v2) {
	
		// plane is the w limit of the front side, eps is the largest w accepted for a clipped
		// point, and box limits projected x and y.
		double plane = 0.0, eps = 0.001, box = 1000;
		Punkt diff = new Punkt();
		Punkt clip = new Punkt();
 
		// Transformation der Punkte
		double w1 = m[0][3] * u1.x + m[1][3] * u1.y + m[2][3] * u1.z + m[3][3];
		double w2 = m[0][3] * u2.x + m[1][3] * u2.y + m[2][3] * u2.z + m[3][3];
		// wenn beide Punkte vor der Betrachterebene liegen, ...
		if (w1 > 0 && w2 > 0) {
			v1.x = m[0][0] * u1.x + m[1][0] * u1.y + m[2][0] * u1.z + m[3][0];
			v1.y = m[0][1] * u1.x + m[1][1] * u1.y + m[2][1] * u1.z + m[3][1];
			v1.z = m[0][2] * u1.x + m[1][2] * u1.y + m[2][2] * u1.z + m[3][2];
			v1.x = v1.x / w1;
			v1.y = v1.y / w1;
			v2.x = m[0][0] * u2.x + m[1][0] * u2.y + m[2][0] * u2.z + m[3][0];
			v2.y = m[0][1] * u2.x + m[1][1] * u2.y + m[2][1] * u2.z + m[3][1];
			v2.z = m[0][2] * u2.x + m[1][2] * u2.y + m[2][2] * u2.z + m[3][2];
			v2.x = v2.x / w2;
			v2.y = v2.y / w2;
			// wenn ein Punkt vor der Betrachterebene und einer hinter der Betrachterebene liegt,
			// ... muss der zweite abgeschnitten werden
		} else if (!(w1 <= plane) && w2 <= plane) {
			// Bestimmung der Veraenderung dx, dy und dz bis der abgeschnittene Punkt
			// ... direkt in der Betrachterebene liegt
			diff.x = u1.x - u2.x;
			diff.y = u1.y - u2.y;
			diff.z = u1.z - u2.z;
			clip.x = u2.x;
			clip.y = u2.y;
			clip.z = u2.z;
			// Bisection along the segment: each pass halves the step, moves toward the front point
			// while w ≤ 0 and back while w ≥ eps, and ends once 0 < w < eps. With w1 = 1 and w2 =
			// -1, the first pass reaches the midpoint at w = 0 and the next moves a quarter
			// further to w = 0.5.
			while (w2 <= plane || w2 >= eps) {
				diff.x = diff.x / 2;
				diff.y = diff.y / 2;
				diff.z = diff.z / 2;
				if (w2 <= plane) {
					clip.x += diff.x;
					clip.y += diff.y;
					clip.z += diff.z;
				} else {
					clip.x -= diff.x;
					clip.y -= diff.y;
					clip.z -= diff.z;
				}
				w2 = m[0][3] * clip.x + m[1][3] * clip.y + m[2][3] * clip.z + m[3][3];
			}
			v1.x = m[0][0] * u1.x + m[1][0] * u1.y + m[2][0] * u1.z + m[3][0];
			v1.y = m[0][1] * u1.x + m[1][1] * u1.y + m[2][1] * u1.z + m[3][1];
			v1.z = m[0][2] * u1.x + m[1][2] * u1.y + m[2][2] * u1.z + m[3][2];
			v1.x = v1.x / w1;
			v1.y = v1.y / w1;
			v2.x = m[0][0] * clip.x + m[1][0] * clip.y + m[2][0] * clip.z + m[3][0];
			v2.y = m[0][1] * clip.x + m[1][1] * clip.y + m[2][1] * clip.z + m[3][1];
			v2.z = m[0][2] * clip.x + m[1][2] * clip.y + m[2][2] * clip.z + m[3][2];
			// Dividing by the tiny clipped w pushes this end far out; the box clamping below pulls
			// it back.
			v2.x = v2.x / w2;
			v2.y = v2.y / w2;
			// wenn ein Punkt vor der Betrachterebene und einer hinter der Betrachterebene liegt,
			// ... muss der erste abgeschnitten werden
		} else if (w1 <= plane && !(w2 <= plane)) {
			// Bestimmung der Veraenderung dx, dy und dz bis der abgeschnittene Punkt
			// ... direkt in der Betrachterebene liegt
			diff.x = u2.x - u1.x;
			diff.y = u2.y - u1.y;
			diff.z = u2.z - u1.z;
			clip.x = u1.x;
			clip.y = u1.y;
			clip.z = u1.z;
			while (w1 <= plane || w1 >= eps) {
				diff.x = diff.x / 2;
				diff.y = diff.y / 2;
				diff.z = diff.z / 2;
				if (w1 <= plane) {
					clip.x += diff.x;
					clip.y += diff.y;
					clip.z += diff.z;
				} else {
					clip.x -= diff.x;
					clip.y -= diff.y;
					clip.z -= diff.z;
				}
				w1 = m[0][3] * clip.x + m[1][3] * clip.y + m[2][3] * clip.z + m[3][3];
			}
			v1.x = m[0][0] * clip.x + m[1][0] * clip.y + m[2][0] * clip.z + m[3][0];
			v1.y = m[0][1] * clip.x + m[1][1] * clip.y + m[2][1] * clip.z + m[3][1];
			v1.z = m[0][2] * clip.x + m[1][2] * clip.y + m[2][2] * clip.z + m[3][2];
			v1.x = v1.x / w1;
			v1.y = v1.y / w1;
			v2.x = m[0][0] * u2.x + m[1][0] * u2.y + m[2][0] * u2.z + m[3][0];
			v2.y = m[0][1] * u2.x + m[1][1] * u2.y + m[2][1] * u2.z + m[3][1];
			v2.z = m[0][2] * u2.x + m[1][2] * u2.y + m[2][2] * u2.z + m[3][2];
			v2.x = v2.x / w2;
			v2.y = v2.y / w2;
			// wenn beide Punkte hinter der Betrachterebene liegen,
			// ... wird eine nicht moegliche Linie gezeichnet
		} else if (w1 <= plane && w2 <= plane) {
			// Both ends become the same point with z = -1, so the segment has zero length.
			v1.x = 0;
			v1.y = 0;
			v1.z = -1;
			v2.x = 0;
			v2.y = 0;
			v2.z = -1;
		}

		// wenn Punkte ausserhalb des Rechteck liegen, wird auf die Rechteckgrenze geschnitten
		if (v1.x < -box) {
			// A vertical segment skips the slope step, and only its x is clamped.
			if (v2.x != v1.x)
				v1.y = (-box - v1.x) * (v2.y - v1.y) / (v2.x - v1.x) + v1.y;
			v1.x = -box;
		} else if (v1.x > box) {
			if (v2.x != v1.x)
				v1.y = (box - v1.x) * (v2.y - v1.y) / (v2.x - v1.x) + v1.y;
			v1.x = box;
		}
		if (v2.x < -box) {
			if (v2.x != v1.x)
				v2.y = (-box - v2.x) * (v1.y - v2.y) / (v1.x - v2.x) + v2.y;
			v2.x = -box;
		} else if (v2.x > box) {
			if (v2.x != v1.x)
				v2.y = (box - v2.x) * (v1.y - v2.y) / (v1.x - v2.x) + v2.y;
			v2.x = box;
		}
		if (v1.y < -box) {
			if (v2.y != v1.y)
				v1.x = (-box - v1.y) * (v2.x - v1.x) / (v2.y - v1.y) + v1.x;
			v1.y = -box;
		} else if (v1.y > box) {
			if (v2.y != v1.y)
				v1.x = (box - v1.y) * (v2.x - v1.x) / (v2.y - v1.y) + v1.x;
			v1.y = box;
		}
		if (v2.y < -box) {
			if (v2.y != v1.y)
				v2.x = (-box - v2.y) * (v1.x - v2.x) / (v1.y - v2.y) + v2.x;
			v2.y = -box;
		} else if (v2.y > box) {
			if (v2.y != v1.y)
				v2.x = (box - v2.y) * (v1.x - v2.x) / (v1.y - v2.y) + v2.x;
			v2.y = box;
		}
	}
}
