/*
 * Draws the viewer's three screens on an AWT Graphics: a black text message screen, a centred
 * three-line welcome screen, and the cave as projected line segments with optional labels. text
 * sets the label font size, where 0 hides labels, and rotate sets the label angle in degrees;
 * AnimationPanel sets both from parameters.
 */
package GarteNo;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.geom.AffineTransform;

class Ausgabe {

    int text = 10;
    /**
     * The transform uses -rotate because screen y points down, so positive angles tilt labels
     * counter-clockwise.
     */
    int rotate = 0;

    public Ausgabe() {
    }

    // *******************************************************************
    // *** Ausgabe Funktion **********************************************
    // *******************************************************************
    public void Message(Graphics g, int width, int height, String msg, String errmsg) {
	g.setColor(new Color(0));
	g.fillRect(0, 0, width, height);
	g.setColor(new Color(255, 255, 255));
	g.drawString(msg, 10, 20);
	g.drawString(errmsg, 10, 40);
    } // ends Message

    public void Wellcome(Graphics g, int width, int height, String s1, String s2, String s3) {
	g.setColor(new Color(0));
	g.fillRect(0, 0, width, height);
	// Ausgabe Wellcome 3-zeilig
	Font f1 = new Font("SansSerif", Font.BOLD, 20);
	Font f2 = new Font("SansSerif", Font.BOLD, 14);
	FontMetrics fm1 = g.getFontMetrics(f1);
	FontMetrics fm2 = g.getFontMetrics(f2);
	g.setFont(f1);
	g.setColor(new Color(255, 0, 255));
	// Each line is centred horizontally using its font's string width, and the three lines are
	// stacked 20 pixels apart around mid-height.
	g.drawString(s1, (width - fm1.stringWidth(s1)) / 2, height / 2 - 20);
	g.setFont(f2);
	g.setColor(new Color(0, 255, 255));
	g.drawString(s2, (width - fm2.stringWidth(s2)) / 2, height / 2 + 0);
	g.drawString(s3, (width - fm2.stringWidth(s3)) / 2, height / 2 + 20);
    } // ends Wellcome

    public void Paint(Graphics g, int width, int height, Hoehle cave, Farben colors) {
	g.setColor(colors.background);
	g.fillRect(0, 0, width, height);
	Font f = new Font("SansSerif", Font.PLAIN, text);
	AffineTransform fontAT = new AffineTransform();
	fontAT.rotate(Math.toRadians(-rotate));
	Font fRotate = f.deriveFont(fontAT);
	for (int i = 0; i < cave.linien.size(); i++) {
	    // A projected z of -1 on either endpoint excludes the line from drawing and labelling.
	    if (cave.linien.elementAt(i).pdc1.z == -1 || cave.linien.elementAt(i).pdc2.z == -1)
		continue;
	    g.setColor(colors.color[ cave.linien.elementAt(i).farbe ]);
	    // Colour index 17 keeps its labels horizontal; every other colour uses the rotated font.
	    if (cave.linien.elementAt(i).farbe == 17)
		g.setFont(f);
	    else
		g.setFont(fRotate);

	    // Projected coordinates are relative to the panel centre with y pointing up, hence width/2
	    // + x and height/2 - y. Zero-length segments draw no line but can still get a label.
	    if (cave.linien.elementAt(i).pdc1.x != cave.linien.elementAt(i).pdc2.x
		    || cave.linien.elementAt(i).pdc1.y != cave.linien.elementAt(i).pdc2.y)
		g.drawLine(	(int) Math.round(width / 2 + cave.linien.elementAt(i).pdc1.x),
			(int) Math.round(height / 2 - cave.linien.elementAt(i).pdc1.y),
			(int) Math.round(width / 2 + cave.linien.elementAt(i).pdc2.x),
			(int) Math.round(height / 2 - cave.linien.elementAt(i).pdc2.y));
	    if( text > 0 ) {
	        // Labels sit 4 pixels right of and above the second endpoint.
	        if( !cave.linien.elementAt(i).Bez.equals("") )
		    g.drawString(cave.linien.elementAt(i).Bez, (int) Math.round(width / 2
			    + cave.linien.elementAt(i).pdc2.x + 4), (int) Math
			    .round(height / 2 - cave.linien.elementAt(i).pdc2.y - 4));
	    }
	} // end for
    } // ends Paint

} // ends class Ausgabe
