/*
 * Holds Azimut, Neigung and Abstand values and a center point Zentrum. Every constructor and both
 * Set methods copy the center's coordinates into the position's own Punkt, so a Position never
 * shares its center object with the caller or with another Position.
 */
package GarteNo;

class Position {
	public double Azimut;
	public double Neigung;
	public double Abstand;
	public Punkt Zentrum;

	public Position() {
		Abstand = 0;
		Neigung = 0;
		Azimut = 0;
		Zentrum = new Punkt();
	}
	
	public Position(double Azimut1, double Neigung1, double Abstand1, Punkt p1) {
		Azimut = Azimut1;
		Neigung = Neigung1;
		Abstand = Abstand1;
		Zentrum = new Punkt(p1);
	}

	public Position(Position p) {
		Azimut = p.Azimut;
		Neigung = p.Neigung;
		Abstand = p.Abstand;
		Zentrum = new Punkt(p.Zentrum);
	}

	public void Set(double Azimut1, double Neigung1, double Abstand1, Punkt Zentrum1) {
		Azimut = Azimut1;
		Neigung = Neigung1;
		Abstand = Abstand1;
		Zentrum.x = Zentrum1.x;
		Zentrum.y = Zentrum1.y;
		Zentrum.z = Zentrum1.z;
	}

	public void Set(Position p) {
		Azimut = p.Azimut;
		Neigung = p.Neigung;
		Abstand = p.Abstand;
		Zentrum.x = p.Zentrum.x;
		Zentrum.y = p.Zentrum.y;
		Zentrum.z = p.Zentrum.z;
	}

}
