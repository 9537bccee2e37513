/*
 * Keeps an ordered list of camera positions, fits six splines over them (azimuth, inclination,
 * distance and the centre's x, y and z) with frame numbers as the key, and then steps through the
 * frames, building a view matrix for each one. Berechnen must run before playback, because it
 * resets the frame counter and builds the splines. On each call, NaechstesBild acts according to
 * the mode string. "Maus" returns null, "Pitch" turns viewpos, "Move" builds one matrix from
 * viewpos, and any other mode plays spline frames while the animation flag is set. When playback
 * ends, the last animated pose is copied into viewpos.
 */
package GarteNo;

import java.util.Vector;

class Animation {

    /**
     * Keyframes in playback order; node i of each spline sits at frame i times the Bilder argument
     * of Berechnen.
     */
    public Vector<Position>  positionen;
    public int n_Frames;
    public int n_Pos;
    /**
     * Current frame index; Berechnen resets it to 0 and NaechstesBild advances it.
     */
    public int n_Animation;
    boolean animation;
    Spline splAzimut  = new Spline(); 
    Spline splNeigung = new Spline();
    Spline splAbstand = new Spline();
    Spline splX       = new Spline();
    Spline splY       = new Spline();
    Spline splZ       = new Spline();
    public int      time;   
    public int      frames;
    public double   zoom;
    public boolean  repeat;
    public int      startpos;
    public Position viewpos;
    public Position animpos;
    public String   modus; 
    public int      Pitch = 0;


	public Animation(){
		positionen  = new Vector<Position>(10, 10);  //  Default capacity , increment
		n_Frames    = 0;
		n_Pos       = 0;
		n_Animation = 0;
        animation   = false;
        time        = 20;
        frames      = 25;
		zoom        = 100.0;
		repeat      = true;
		viewpos     = new Position();
        animpos     = new Position();
		modus       = "Auto"; 
        Pitch       = 0;
	}
	
	public void Init() {
		positionen.removeAllElements();
		n_Frames    = 0;
		n_Pos       = 0;
		n_Animation = 0;
        animation   = false;
        time        = 20;
        frames      = 25;
		zoom        = 100.0;
		repeat      = true;
		viewpos     = new Position();
        animpos     = new Position();
		modus = "Auto"; 
        Pitch = 0;
	}
	
	public void Add(Position p){
		positionen.addElement(p);
	}
	
	public void Viewpos(Position p){
		// Stores a new Position built from p instead of p itself.
		viewpos = new Position(p);
	}
	
	public void Start(){
		animation = true;
	}
	
	public void Stop(){
		animation = false;
	}
	
	public boolean Berechnen(int Bilder, boolean Endlos){
	
		Position pView;
		double LastAzimut=0;
		double OffsetAzimut = 0;
	
        // One extra node is appended when looping, so at most 256 positions fit in loop mode and
        // 257 otherwise.
        double dFrames[] = new double[257];      
		double dAzimut[] = new double[257];
		double dNeigung[] = new double[257];
		double dAbstand[] = new double[257];
		double dX[]       = new double[257];
		double dY[]       = new double[257];
		double dZ[]       = new double[257];

		n_Frames = 0; 
		n_Pos = 0;
		n_Animation = 0;
		
		// Looping needs at least two positions and single playback needs at least three; otherwise
		// the counters stay zeroed and the method returns false.
		if (Endlos && (positionen.size()<=1)){
			System.out.println("Zu wenig Animationspositionen");
		
		    return false;
		} else if(!Endlos && (positionen.size()<=2)){
			System.out.println("Zu wenig Animationspositionen");
		    return false;	
		}
	
		for (int i=0; i<positionen.size(); i++){
			pView = positionen.elementAt(i);
			if (i>=1){
				// Unwraps the azimuth so the spline takes the short way round. With last 350 and
				// next 10, the difference 340 is at least 180, so the offset grows by 360 and 370
				// is stored. With last 10 and next 350, the offset drops by 360 and -10 is stored.
				if ( (LastAzimut >=180) && (LastAzimut - pView.Azimut >=180) )OffsetAzimut += 360;
				if ( (LastAzimut  <180) && (pView.Azimut - LastAzimut >=180) )OffsetAzimut -= 360;
			}
			// With Bilder 25 and three positions, the nodes sit at frames 0, 25 and 50, and
			// n_Frames ends at 75.
			dFrames[n_Pos] = n_Frames;
			n_Frames += Bilder;
			dAzimut[n_Pos] = OffsetAzimut + pView.Azimut;
			dNeigung[n_Pos] = pView.Neigung;
			dAbstand[n_Pos] = pView.Abstand;

			dX[n_Pos] = pView.Zentrum.x;
			dY[n_Pos] = pView.Zentrum.y;
			dZ[n_Pos] = pView.Zentrum.z;
			LastAzimut = pView.Azimut;
			n_Pos++;	
		} //for
		
		// Closes the loop with a copy of the first node at frame n_Frames, so the last frame leads
		// back to the start; its azimuth is unwrapped the same way.
		if (Endlos){
			if ( (LastAzimut >=180) && (LastAzimut - dAzimut[0] >=180) )OffsetAzimut += 360.0;
			if ( (LastAzimut  <180) && (dAzimut[0] - LastAzimut >=180) )OffsetAzimut -= 360.0;
			dFrames[n_Pos] = n_Frames;
			dAzimut[n_Pos] = OffsetAzimut + dAzimut[0];
			dNeigung[n_Pos] = dNeigung[0];
			dAbstand[n_Pos] = dAbstand[0];

			dX[n_Pos] = dX[0];
			dY[n_Pos] = dY[0];
			dZ[n_Pos] = dZ[0];
			n_Pos++;	
		}else{
			// In the example, n_Frames becomes 50, the frame of the last node.
			n_Frames -= Bilder;
		}

		splAzimut.Create(n_Pos, Endlos);
		splNeigung.Create(n_Pos, Endlos);
		splAbstand.Create(n_Pos, Endlos);

		splX.Create(n_Pos, Endlos);
		splY.Create(n_Pos, Endlos);
		splZ.Create(n_Pos, Endlos);

		splAzimut.SetBases(dFrames,dAzimut);
		splNeigung.SetBases(dFrames,dNeigung);
		splAbstand.SetBases(dFrames,dAbstand);
		splX.SetBases(dFrames,dX);
		splY.SetBases(dFrames,dY);
		splZ.SetBases(dFrames,dZ);


		return true;
	} 
	
	public Matrix NaechstesBild(boolean Endlos, double Diameter, double Zoom){
	
		double Azimut, Neigung, Abstand;
		Punkt Zentrum = new Punkt();
		Matrix m = null;
		
		if ( modus.equals("Maus")){						 
		    return null;
        }
		
		if ( modus.equals("Pitch")){						 
		    // Adds Pitch degrees on every call and wraps the result into 0 to under 360.
		    viewpos.Azimut += Pitch;
            while (viewpos.Azimut<0) viewpos.Azimut += 360;
            while (viewpos.Azimut>=360) viewpos.Azimut -= 360; 
			m = MatrixAnimation(viewpos.Azimut, viewpos.Neigung, viewpos.Abstand, Diameter, viewpos.Zentrum, Zoom);
		    return m;
        }		

		if ( modus.equals("Move")){						 
			m = MatrixAnimation(viewpos.Azimut, viewpos.Neigung, viewpos.Abstand, Diameter, viewpos.Zentrum, Zoom);
			modus = "Maus";
		    return m;
        }
		
		if ( !animation){ 
		    return null;
		}
		
		// Looping plays frames 0 to n_Frames-1 and then restarts, because frame n_Frames would
		// repeat frame 0. Single playback plays frames 0 to n_Frames inclusive and returns null
		// after that.
		if ( (n_Animation < n_Frames) || (!Endlos && (n_Animation <= n_Frames))) {
		    // The unwrapped azimuth can leave 0 to 360, so it is wrapped back.
		    Azimut = splAzimut.GetValue(n_Animation);
            while (Azimut >= 360) Azimut -= 360;
            while (Azimut <  0) Azimut += 360;
		    Neigung = splNeigung.GetValue(n_Animation);
		    Abstand = splAbstand.GetValue(n_Animation);
		    Zentrum.x = splX.GetValue(n_Animation);
		    Zentrum.y = splY.GetValue(n_Animation);
		    Zentrum.z = splZ.GetValue(n_Animation);	  
		    n_Animation ++;
			m = MatrixAnimation(Azimut, Neigung, Abstand, Diameter, Zentrum, Zoom);
			// Records the pose so it can later become viewpos.
			animpos.Set(Azimut, Neigung, Abstand, Zentrum);	
        }
		if (Endlos && (n_Animation == n_Frames)) n_Animation = 0;
		// Nach dem Ende der Normal-Animation
		if (!Endlos && (n_Animation == n_Frames + 1)) {
			// Runs once, because after this the mode is "Maus"; interaction continues from the
			// final animated pose.
			if ( modus.equals("Auto")) {					
				modus = "Maus";
				MausPositionSetzen();
			}
		}
		 	
		// "Springe" plays a single frame and then hands control back with that pose.
		if (modus.equals("Springe")){
			modus = "Maus";
			MausPositionSetzen();
		}
		
		return m;
	}
	
	public void MausPositionSetzen()   {
		viewpos.Set(animpos);
	}


	/**
	 * Accumulates stages into tmatrix through Mult, with angles in degrees: zoom (100 gives 1.0),
	 * the 0.002 term, a z shift, inclination, azimuth, a y/z swap, scaling and a shift by minus
	 * the centre. With diameter 500 the factor Fake/diameter is 2, so dist 300 shifts z by
	 * 2*300+500 = 1100.
	 */
	public Matrix MatrixAnimation(double azim, double inc, double dist,double diameter, Punkt center, double zoom) {
		double  pi_180 = (Math.PI / 180);
		double  Offset = 500;
		double  Fake = 1000; // Kamera Fake der z-Achse
		double  Matrix3DFac;
		Matrix  tmatrix = new Matrix(), matrix = new Matrix();
	
		tmatrix.Clear();
	
		/* Zoom setzen */
		matrix.Clear();
		matrix.m[0][0] = zoom/100;
		matrix.m[1][1] = zoom/100;
		matrix.m[2][2] = zoom/100;
		tmatrix.Mult(matrix);
		/* Pref setzen */
		matrix.Clear();
		matrix.m[2][3] = 0.002;

		tmatrix.Mult(matrix);
		// Normalisierungsfaktor setzen
		matrix.Clear();
		Matrix3DFac = Fake/diameter;
			
		/* Mittelpunktverschiebung */
		matrix.m[3][2] = (Matrix3DFac*dist) + Offset;
		tmatrix.Mult(matrix);
		// Neigung einrechnen
		matrix.Clear();
		matrix.m[1][1] =  Math.cos(inc*pi_180);
		matrix.m[1][2] =  Math.sin(inc*pi_180);
		matrix.m[2][1] = -Math.sin(inc*pi_180);
		matrix.m[2][2] =  Math.cos(inc*pi_180);
		tmatrix.Mult(matrix);
		// Drehung einrechnen
		matrix.Clear();
		matrix.m[2][2] =  Math.cos(azim*pi_180);
		matrix.m[2][0] = -Math.sin(azim*pi_180);
		matrix.m[0][2] =  Math.sin(azim*pi_180);
		matrix.m[0][0] =  Math.cos(azim*pi_180);
		tmatrix.Mult(matrix);

		// X-Y-Ebene vertauschen
		matrix.Clear();
		// Clears the y and z diagonal entries and sets their cross terms, exchanging the two axes.
		matrix.m[1][1] = 0.0;
		matrix.m[2][2] = 0.0;
		matrix.m[1][2] = 1.0;
		matrix.m[2][1] = 1.0;
		tmatrix.Mult(matrix);
		//Normalisierungsfaktor entspr. dem Abstand einrechnen
		matrix.Clear();
		matrix.m[0][0] = Matrix3DFac;
		matrix.m[1][1] = Matrix3DFac;
		matrix.m[2][2] = Matrix3DFac;
		tmatrix.Mult(matrix);
		// Verschieben, Neuberechnung des Zentrumpunkts
		matrix.Clear();
		matrix.m[3][0] = -center.x;
		matrix.m[3][1] = -center.y;
		matrix.m[3][2] = -center.z;
		tmatrix.Mult(matrix);

		return tmatrix;
	}  
}
