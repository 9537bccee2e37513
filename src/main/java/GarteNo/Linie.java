package GarteNo;

/**
 * A segment from p1 to p2 with a color index, style and label. Matrix.MultLinie writes its
 * projected ends into pdc1 and pdc2. Constructors copy the given points, so later changes to the
 * caller's Punkt objects leave the line unchanged.
 */
class Linie {
	public Punkt p1;
	public Punkt p2;
	public Punkt pdc1;
	public Punkt pdc2;
	public int farbe;
	public int style; // Linienstil
	public String Bez; // Bezeichnung der Linie

	public Linie() {
		p1 = new Punkt();
		p2 = new Punkt();
		pdc1 = new Punkt();
		pdc2 = new Punkt();
		farbe = 0;
		style = 0;
		Bez = "";
	}

	public Linie(Punkt anfang, Punkt ende, int f) {
		p1 = new Punkt(anfang);
		p2 = new Punkt(ende);
		pdc1 = new Punkt();
		pdc2 = new Punkt();
		farbe = f;
		style = 0;
		Bez = "";
	}

	public Linie(Punkt anfang, Punkt ende, int f, int st, String bez) {
		p1 = new Punkt(anfang);
		p2 = new Punkt(ende);
		pdc1 = new Punkt();
		pdc2 = new Punkt();
		farbe = f;
		style = st;
		Bez = bez;
	}
}
