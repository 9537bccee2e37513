/*
 * Feeds JCR text through Eingabe.DateiLesen into one shared cave, animation, colour table and
 * display, then checks which fields each keyword sets. It also checks how the version line picks
 * the line format, that stray tokens are only reported, and that a missing argument stops reading
 * with false.
 */
package GarteNo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;

import org.junit.Test;

public class EingabeTest {

  private Hoehle cave = new Hoehle();
  private Animation anim = new Animation();
  private Farben colors = new Farben();
  private Ausgabe display = new Ausgabe();

  /**
   * Each call uses a new Eingabe but the test's own model objects, so the test inspects what was
   * read.
   */
  private boolean lesen(String text) {
    return new Eingabe().DateiLesen(TestDaten.stream(text), cave, anim, colors, display);
  }

  @Test
  public void liestAlleSchluesselwoerterImNeuenFormat() {
    // Values out of range come back clamped: zoom 5000 becomes 1000, frames 0 becomes 1, time 2000
    // becomes 1000, text 100 becomes 72 and rotate -5 becomes 0.
    assertTrue(lesen(TestDaten.JCR + "name Demo\nviewpos 45 -10 7 1 2 3\nrepeat 0\nzoom 5000\n"
        + "frames 0\ntime 2000\ntext 100\nrotate -5\ncolor 17 65280\n"));
    assertEquals("Demo", cave.name);
    // 0xBBGGRR in the file: the bytes are swapped into RGB
    assertEquals(Color.BLUE, colors.background);
    assertEquals(Color.RED, colors.color[1]);
    // 65280 is 0x00FF00; with the middle byte unchanged by the swap, it stays green.
    assertEquals(Color.GREEN, colors.color[17]);
    Linie l = cave.Get(0);
    // From 12.2.0 a line carries six coordinates, colour, style and a quoted label.
    assertEquals(4, l.p2.y, 0);
    assertEquals(1, l.farbe);
    assertEquals(2, l.style);
    assertEquals("A", l.Bez);
    assertEquals(4, anim.positionen.size());
    assertEquals(90, anim.positionen.get(1).Azimut, 0);
    assertEquals(1, anim.positionen.get(1).Zentrum.x, 0);
    assertEquals(45, anim.viewpos.Azimut, 0);
    assertEquals(3, anim.viewpos.Zentrum.z, 0);
    assertFalse(anim.repeat);
    assertEquals(1000, anim.zoom, 0);
    assertEquals(1, anim.frames);
    assertEquals(1000, anim.time);
    assertEquals(72, display.text);
    assertEquals(0, display.rotate);
  }

  @Test
  public void liestLinienVorVersion12_2_0ImAltenFormat() {
    // Before 12.2.0 a line has only six coordinates and a colour, so the label stays empty.
    assertTrue(lesen("version \"12.1.9\"\nline 1 2 3 4 5 6 7\nline 1 2 3 4 5 6 8\n"));
    assertEquals(2, cave.linien.size());
    assertEquals(8, cave.Get(1).farbe);
    assertEquals("", cave.Get(1).Bez);
  }

  @Test
  public void streuzeichenWerdenGemeldetAberNichtFatal() {
    // A bare number, an unknown word and a string are skipped, and reading still reaches frames 7.
    assertTrue(lesen("42\nunbekannt\n\"text\"\nframes 7\n"));
    assertEquals(7, anim.frames);
  }

  @Test
  public void fehlendeArgumenteBeendenDasLesenMitFalse() {
    String[] fehler = {"color 1 frames 7", "position 1 2 frames 7",
        "version \"12.2.0\" line 1 2 3 4 5 6 7 frames 7", "version 12 frames 7"};
    for (String text : fehler) {
      anim = new Animation();
      assertFalse(text, lesen(text));
      // Reading stops at the missing argument, so frames 7 is never read and frames keeps 25 from
      // the new Animation.
      assertEquals(text, 25, anim.frames);
    }
  }
}
