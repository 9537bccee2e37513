/*
 * Holds the cave's lines, a transform matrix and a name, and derives a bounding center and
 * diameter from the lines. SetDiameter must run after loading for GetDiameter and GetZentrum to
 * reflect the lines. Berechnen then projects every line through the matrix into its pdc points.
 */
package GarteNo;

import java.util.Vector;

class Hoehle {
	public Vector<Linie> linien = new Vector<Linie>(10, 10);
	public Matrix m = new Matrix();
	String name = "";
	double diameter; // Durchmesser der Hoehle
	Punkt zentrum = new Punkt(); // Zentrum der Hoehle
		
	public Hoehle() {
	}

	public void Init() {
		linien.removeAllElements();
		m.Clear();
		name = "";
	}

	public void Add(Linie l) {
		linien.addElement(l);
	}

	public Linie Get(int i) {
		if (i < 0 || i >= linien.size())
			return null;
		return linien.elementAt(i);
	}

	public void SetMatrix(Matrix m1) {
		m.Set(m1);
	}

	public void SetDiameter() {
		// Ermittlung des Durchmessers der Hoehle und des Zentrums
		Punkt pmin = new Punkt();
		Punkt pmax = new Punkt();
		pmax.Set(0, 0, 0);
		pmin.Set(0, 0, 0);
		if (linien.size() > 0) {
			pmin.Set(linien.elementAt(0).p1);
			pmax.Set(linien.elementAt(0).p1);
		}
		for (int i = 0; i < linien.size(); i++) {
			// Only lines with farbe up to 16 widen the bounds, though the first line seeds them
			// whatever its color.
			if (linien.elementAt(i).farbe <= 16) {
				pmin.Min(linien.elementAt(i).p1);
				pmin.Min(linien.elementAt(i).p2);
				pmax.Max(linien.elementAt(i).p1);
				pmax.Max(linien.elementAt(i).p2);
			}
		}
		// The diagonal of the bounding box, at least 3.5: a box from (0,0,0) to (3,4,0) gives 5.
		diameter = Math.max(3.5, Math.sqrt((pmax.x - pmin.x) * (pmax.x - pmin.x) + (pmax.y - pmin.y) * (pmax.y - pmin.y)
				+ (pmax.z - pmin.z) * (pmax.z - pmin.z)));
		zentrum.x = (pmin.x + pmax.x) / 2;
		zentrum.y = (pmin.y + pmax.y) / 2;
		zentrum.z = (pmin.z + pmax.z) / 2;
	}

	public double GetDiameter() {
		return diameter;
	}
	public Punkt GetZentrum() {
		return zentrum;
	}
	public void Berechnen() {
		for (int i = 0; i < linien.size(); i++) {
			m.MultLinie(linien.elementAt(i));
		}
	}

}
