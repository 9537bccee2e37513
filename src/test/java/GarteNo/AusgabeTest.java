package GarteNo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.awt.Color;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class AusgabeTest {

  /** w = z: a point with z > 0 lies before the viewer and projects to (x/z, y/z). */
  private Matrix perspektive() {
    Matrix m = new Matrix();
    m.m[2][3] = 1;
    m.m[3][3] = 0;
    return m;
  }

  /**
   * Counts pixels of exactly that colour in the box from (x0, y0) up to but not including (x1,
   * y1).
   */
  private int zaehle(BufferedImage bild, Color farbe, int x0, int y0, int x1, int y1) {
    int n = 0;
    for (int x = x0; x < x1; x++)
      for (int y = y0; y < y1; y++)
        if (bild.getRGB(x, y) == farbe.getRGB())
          n++;
    return n;
  }

  @Test
  public void paintZeichntLinienUndBeschriftungInIhrerFarbeUndUeberspringtVerdeckte() {
    Hoehle cave = new Hoehle();
    cave.Add(new Linie(new Punkt(-50, 20, 1), new Punkt(50, 20, 1), 1, 0, "A"));
    cave.Add(new Linie(new Punkt(-50, -20, -1), new Punkt(50, -20, -1), 2, 0, "B"));
    cave.SetMatrix(perspektive());
    cave.Berechnen();
    Farben colors = new Farben();
    // These setters take 0xRRGGBB as given; only values read from a file are byte-swapped.
    colors.SetBackground(0xFF0000);
    colors.SetColor(1, 0x0000FF);
    colors.SetColor(2, 0x00FF00);
    Ausgabe display = new Ausgabe();
    BufferedImage bild = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
    display.text = 0;
    display.Paint(bild.getGraphics(), 200, 200, cave, colors);
    assertEquals(Color.BLUE.getRGB(), bild.getRGB(10, 10));
    assertEquals(Color.RED.getRGB(), bild.getRGB(100, 80));
    // the label stands right of and above the second end, and only with a text size
    assertEquals(0, zaehle(bild, Color.RED, 152, 55, 190, 79));
    display.text = 20;
    display.Paint(bild.getGraphics(), 200, 200, cave, colors);
    assertNotEquals(0, zaehle(bild, Color.RED, 152, 55, 190, 79));
    // neither the line behind the viewer nor its label is drawn
    assertEquals(0, zaehle(bild, Color.GREEN, 0, 0, 200, 200));
  }

  @Test
  public void multLinieSchneidetAnBetrachterebeneUndRechteck() {
    Matrix m = perspektive();
    Punkt v1 = new Punkt();
    Punkt v2 = new Punkt();
    m.MultLinie(new Punkt(10, 20, 2), new Punkt(3000, 1000, 1), v1, v2);
    assertEquals(5, v1.x, 1e-9);
    assertEquals(10, v1.y, 1e-9);
    // The far end projects to (3000, 1000) and is cut where x reaches 1000, so y = 10 + 990 × 995
    // / 2995 along from (5, 10).
    assertEquals(1000, v2.x, 1e-9);
    assertEquals(10 + 995.0 * 990 / 2995, v2.y, 1e-9);
    // one end behind the viewer: cut just before the plane, then limited by the box
    m.MultLinie(new Punkt(10, 0, 1), new Punkt(10, 0, -1), v1, v2);
    assertEquals(10, v1.x, 1e-9);
    assertEquals(1000, v2.x, 1e-9);
    // Swapped ends keep their order: the cut end is now v1.
    m.MultLinie(new Punkt(10, 0, -1), new Punkt(10, 0, 1), v1, v2);
    assertEquals(1000, v1.x, 1e-9);
    assertEquals(10, v2.x, 1e-9);
    m.MultLinie(new Punkt(10, 0, -1), new Punkt(10, 0, -2), v1, v2);
    // With both ends behind the viewer, both results carry exactly z = -1.
    assertEquals(-1, v1.z, 0);
    assertEquals(-1, v2.z, 0);
  }

  @Test
  public void setDiameterGibtDurchmesserUndZentrum() {
    Hoehle cave = new Hoehle();
    cave.Add(new Linie(new Punkt(0, 0, 0), new Punkt(3, 4, 0), 1));
    // colour 17 does not widen the bounds
    cave.Add(new Linie(new Punkt(100, 100, 100), new Punkt(200, 200, 200), 17));
    cave.SetDiameter();
    // The bounds span 3 by 4 by 0: diameter 5 is their diagonal, centre (1.5, 2) their middle.
    assertEquals(5, cave.GetDiameter(), 1e-9);
    assertEquals(1.5, cave.GetZentrum().x, 1e-9);
    assertEquals(2, cave.GetZentrum().y, 1e-9);
    cave.Init();
    cave.Add(new Linie(new Punkt(1, 1, 1), new Punkt(2, 1, 1), 1));
    cave.SetDiameter();
    assertEquals(3.5, cave.GetDiameter(), 0);
  }
}
