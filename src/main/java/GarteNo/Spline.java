package GarteNo;

class Spline {

	protected double pa[], pb[], pc[]; // Koeffizienten der kubischen Funktionen
	protected double pd[];
	protected double x[]; // Abszissenwerte der Stützstellen
	protected int nSplines;
	protected boolean bPeriodisch;

	public Spline()
	{}

	public Spline(int n, boolean p)
	{
		Create(n, p); // Bereitstellen der Speicherbereiche
	}

	public void Create(int n, boolean p)
	{
		nSplines = n;
		if ( nSplines < 0) nSplines=0;
		bPeriodisch = p && nSplines >= 3; // Splines nur periodisch, wenn mindestens 3
		// Two extra nodes, one before the first and one after the last, so the real end nodes get
		// interior curvature.
		if(bPeriodisch) nSplines += 2; // Virtuelle Stützstellen hinzufügen
		pa = new double[nSplines]; // Koeffizient Term d. dritten Ordnung
		pb = new double[nSplines]; // Koeffizient Term d. zweiten Ordnung
		pc = new double[nSplines]; // Koeffizient Term d. ersten Ordnung
		pd = new double[nSplines]; // Y-Achsenabschnitt
		x = new double[nSplines]; // Stützstellen
	}

	public void SetBases(double[] px, double[] py)
	{
		int n;
		double h[], b[], u[], v[];
		double m[], l[], q[], z[], y[]; // Basisvariablen

		y = new double[nSplines]; // Y-Werte der Stützstellen
		h = new double[nSplines]; // Intervallbreiten
		b = new double[nSplines]; // Steigungen der Sehnen
		v = new double[nSplines];
		u = new double[nSplines];
		m = new double[nSplines];
		l = new double[nSplines];
		q = new double[nSplines];
		z = new double[nSplines];

		if(bPeriodisch) // Virtuelle Stützstellen entsprechend setzen
		{
			int pSplines = nSplines - 2;
			// The virtual first node repeats the last interval's spacing before px[0]. With px =
			// {0,1,3,4}, x[0] = 0-4+3 = -1 and x[last] = 4-0+1 = 5.
			x[0] = px[0] - px[pSplines - 1] + px[pSplines - 2];
			y[0] = py[0] - py[pSplines - 1] + py[pSplines - 2];
			for(int n1 = 0; n1 < pSplines; n1++)
			{
				x[n1 + 1] = px[n1];
				y[n1 + 1] = py[n1];
			}
			x[nSplines - 1] = px[pSplines - 1] - px[0] + px[1];
			y[nSplines - 1] = py[pSplines - 1] - py[0] + py[1];
		}
		else // Nichtperiodisch, alle Stützstellen übernehmen
		{
			for(n = 0; n < nSplines; n++)
			{
				x[n] = px[n];
				y[n] = py[n];
			}
		}

		for(n = 0; n < nSplines; n++)
		{
			h[n] = 0.0;
			b[n] = 0.0;
			u[n] = 0.0;
			v[n] = 0.0;
			m[n] = 0.0;
			l[n] = 0.0;
			q[n] = 0.0;
			z[n] = 0.0;
			pa[n] = 0.0;
			pb[n] = 0.0;
			pc[n] = 0.0;
			pd[n] = 0.0;
		}

		// The x values must be strictly increasing, because h[n] is a divisor here and in the
		// coefficients.
		for(n = 0; n < nSplines - 1; n++)
		{
			h[n] = x[n + 1] - x[n];
			b[n] = (y[n + 1] - y[n]) / h[n];
		}

		for(n = 1; n < nSplines - 1; n++)
		{
			u[n] = 2.0 * (h[n - 1] + h[n]);
			v[n] = 6.0 * (b[n] - b[n - 1]);
		}

		// Forward elimination of the tridiagonal system for the second derivatives z. z[0] stays
		// 0, as in a natural spline end.
		m[1] = u[1];
		for(n = 1; n < nSplines - 1; n++)
		{
			l[n] = h[n] / m[n];
			m[n + 1] = u[n + 1] - l[n] * h[n];
		}

		q[1] = v[1];
		for(n = 2; n < nSplines - 1; n++)
		{
			q[n] = v[n] - l[n - 1] * q[n - 1];
		}

		z[nSplines - 1] = q[nSplines - 1] / m[nSplines - 1];
		for(n = nSplines - 2; n > 0; n--)
		{
			z[n] = (q[n] - h[n] * z[n + 1]) / m[n];
		}

		for(n = 0; n < nSplines - 1; n++)
		{
			pa[n] = (z[n + 1] - z[n]) / 6.0 / h[n];
			// On each interval y = pa·dx³ + pb·dx² + pc·dx + pd, with dx = xx - x[n].
			pb[n] = z[n] / 2.0;
			pc[n] = (y[n + 1] - y[n]) / h[n] - h[n] / 6.0 * (z[n + 1] + 2.0 * z[n]);
			pd[n] = y[n];
		}
	}

	public double GetValue(double xx)
	{
		double ret = 0;
		int n = 0;

		// Arguments outside the node range give 0, not an extrapolated value.
		if(xx < x[0] || xx > x[nSplines - 1])
			return ret;

		while(n < nSplines - 1 && x[n + 1] <= xx)
			n++;

		// A value exactly on the last node would select the index past the final interval, so step
		// back one and evaluate the last cubic at its right end.
		if(xx == x[nSplines - 1]) n--;

		// Für eine gewisse Gruppe von Stütztsellen findet jetzt die Interpolation statt

		double dx = xx - x[n];
		ret = pa[n] * dx * dx * dx + pb[n] * dx * dx + pc[n] * dx + pd[n];

		return ret;
	}
}
