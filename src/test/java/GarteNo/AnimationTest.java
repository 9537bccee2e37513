/*
 * Tests the camera flight that Animation builds through key positions. positionen fills it with
 * poses, Berechnen computes the frames, Start begins the run, and each NaechstesBild call moves
 * one frame ahead and updates animpos. The tests check that key frames hit the stored poses
 * exactly, how looping and one-off runs end, and how the azimuth wraps.
 */
package GarteNo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AnimationTest {

  private Animation anim = new Animation();

  /**
   * Position i gets azimut[i], tilt 10*i, distance i and centre (i, 2i, 3i), so the key poses
   * differ in every component the tests compare.
   */
  private void positionen(double... azimut) {
    for (int i = 0; i < azimut.length; i++)
      anim.Add(new Position(azimut[i], 10 * i, i, new Punkt(i, 2 * i, 3 * i)));
  }

  private Matrix bild(boolean endlos) {
    return anim.NaechstesBild(endlos, 10, 100);
  }

  @Test
  public void splineLaeuftDurchDieSchluesselpositionenUndEndlosWiederZuBild0() {
    positionen(0, 90, 180, 270);
    assertTrue(anim.Berechnen(10, true));
    anim.Start();
    // With repeat on, 4 positions at 10 frames give 40 frames, including the stretch back from the
    // last pose to the first.
    assertEquals(40, anim.n_Frames);
    for (int i = 0; i < 40; i++) {
      assertNotNull(bild(true));
      // Every tenth frame must match a key position exactly: frame 20 gives i/10 = 2 and azimuth
      // 180.
      if (i % 10 == 0) {
        Position p = anim.positionen.get(i / 10);
        assertEquals(p.Azimut, anim.animpos.Azimut, 1e-9);
        assertEquals(p.Neigung, anim.animpos.Neigung, 1e-9);
        assertEquals(p.Abstand, anim.animpos.Abstand, 1e-9);
        assertEquals(p.Zentrum.z, anim.animpos.Zentrum.z, 1e-9);
      }
    }
    assertEquals(0, anim.n_Animation);
  }

  @Test
  public void einmaligeAnimationZeigtDasLetzteBildInJedemModus() {
    // Each pair holds the mode at the start and the mode expected after the last frame.
    String[][] modi = {{"Animation", "Animation"}, {"Auto", "Maus"}};
    for (String[] modus : modi) {
      anim = new Animation();
      positionen(0, 90, 180, 270);
      assertTrue(anim.Berechnen(10, false));
      anim.Start();
      anim.modus = modus[0];
      // Without repeat, 3 segments of 10 frames give frames 0 to 30, so there are 31 calls before
      // null comes back.
      for (int i = 0; i <= 30; i++)
        assertNotNull(modus[0] + " " + i, bild(false));
      assertEquals(modus[1], anim.modus);
      assertNull(bild(false));
    }
    // Auto ends in Maus holding the last pose
    assertEquals(270, anim.viewpos.Azimut, 1e-9);
  }

  @Test
  public void zuWenigePositionenGebenFalse() {
    positionen(0, 90);
    assertTrue(anim.Berechnen(10, true));
    // Two positions are accepted only when the flight loops back; one position is refused even
    // then.
    assertFalse(anim.Berechnen(10, false));
    anim.positionen.removeElementAt(1);
    assertFalse(anim.Berechnen(10, true));
  }

  @Test
  public void azimutQuertNullGradAufDemKurzenWeg() {
    positionen(350, 10, 340);
    assertTrue(anim.Berechnen(10, false));
    anim.Start();
    for (int i = 0; i <= 20; i++) {
      bild(false);
      double a = anim.animpos.Azimut;
      // From 350 over 10 to 340 the azimuth must stay within 20 degrees of 0 and inside [0, 360);
      // a path through 180 would fail.
      assertTrue(i + ": " + a, a >= 0 && a < 360 && Math.min(a, 360 - a) <= 20);
    }
  }
}
