/*
 * Drives the mouse and key handlers of a 600x600 AnimationPanel from TestDaten and checks how they
 * change anim.viewpos and the mode string. Mouse events go through dispatchEvent to the registered
 * listeners, while key events call keyPressed and keyReleased directly. bild draws one frame,
 * which is where the Pitch and Springe modes take effect and the Auto pose is set.
 */
package GarteNo;

import static java.awt.event.InputEvent.BUTTON1_MASK;
import static java.awt.event.InputEvent.BUTTON2_MASK;
import static java.awt.event.InputEvent.BUTTON3_MASK;
import static java.awt.event.KeyEvent.*;
import static java.awt.event.MouseEvent.MOUSE_DRAGGED;
import static java.awt.event.MouseEvent.MOUSE_PRESSED;
import static java.awt.event.MouseEvent.MOUSE_RELEASED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

import org.junit.Test;

/** Mouse and keys, sent to the listeners that the panel registers. */
public class SteuerungTest {

  /**
   * Each test gets a new looping panel whose animation has been started in Auto.
   */
  private AnimationPanel panel = TestDaten.panel(true);
  private Animation anim = panel.anim;

  private void maus(int id, int knopf, int x, int y) {
    // The modifier mask selects the button; the click count is 1 and there is no popup.
    panel.dispatchEvent(new MouseEvent(panel, id, 0, knopf, x, y, 1, false));
  }

  private void taste(int id, int... keys) {
    // key events reach only the focus owner, so they go to the listener itself
    for (int key : keys) {
      KeyEvent e = new KeyEvent(panel, id, 0, 0, key, CHAR_UNDEFINED);
      if (id == KEY_PRESSED)
        panel.keyPressed(e);
      else
        panel.keyReleased(e);
    }
  }

  private Matrix bild() {
    // The frame uses the model's diameter of 5 and a fixed zoom of 100.
    return anim.NaechstesBild(anim.repeat, panel.cave.GetDiameter(), 100);
  }

  @Test
  public void linksZiehenDrehtUndLoslassenStartetPitch() {
    // One frame sets the pose of frame 0, azimuth 5.
    bild();
    maus(MOUSE_PRESSED, BUTTON1_MASK, 100, 100);
    // a press stops Auto and keeps the pose of frame 0
    assertEquals("Maus", anim.modus);
    assertEquals(5, anim.viewpos.Azimut, 0);
    // From (100,100) to (90,0): 10 px left turns the azimuth from 5 to 355, and 100 px up leaves
    // the tilt at 90.
    maus(MOUSE_DRAGGED, BUTTON1_MASK, 90, 0);
    assertEquals(355, anim.viewpos.Azimut, 0);
    assertEquals(90, anim.viewpos.Neigung, 0);
    // Releasing after a drag switches to Pitch, and the next frame keeps turning 10 more degrees,
    // to 345.
    maus(MOUSE_RELEASED, BUTTON1_MASK, 90, 0);
    assertEquals("Pitch", anim.modus);
    assertNotNull(bild());
    assertEquals(345, anim.viewpos.Azimut, 0);
    // A press and release with no drag between them returns to Maus.
    maus(MOUSE_PRESSED, BUTTON1_MASK, 90, 0);
    maus(MOUSE_RELEASED, BUTTON1_MASK, 90, 0);
    assertEquals("Maus", anim.modus);
    // without a pressed button no drag arrives
    maus(MOUSE_DRAGGED, BUTTON1_MASK, 0, 0);
    assertEquals("Maus", anim.modus);
  }

  @Test
  public void rechtsZiehenVerschiebtRadUndMitteZiehenAendernDenAbstand() {
    anim.modus = "Maus";
    maus(MOUSE_PRESSED, BUTTON3_MASK, 100, 100);
    // 10 px to the right moves the centre only along negative x; the next 10 px down then raises
    // z.
    maus(MOUSE_DRAGGED, BUTTON3_MASK, 110, 100);
    assertTrue(anim.viewpos.Zentrum.x < 0);
    assertEquals(0, anim.viewpos.Zentrum.y, 1e-9);
    assertEquals(0, anim.viewpos.Zentrum.z, 1e-9);
    maus(MOUSE_DRAGGED, BUTTON3_MASK, 110, 110);
    assertTrue(anim.viewpos.Zentrum.z > 0);
    maus(MOUSE_RELEASED, BUTTON3_MASK, 110, 110);
    // diameter 5, zoom 100: a notch moves by 5 / 100 * 10
    panel.dispatchEvent(new MouseWheelEvent(panel, MouseEvent.MOUSE_WHEEL, 0, 0, 100, 100, 0, false,
        MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, 1));
    assertEquals(-0.5, anim.viewpos.Abstand, 1e-9);
    assertEquals("Move", anim.modus);
    maus(MOUSE_PRESSED, BUTTON2_MASK, 100, 100);
    // Dragging the middle button 10 px down lowers the distance below the wheel's -0.5.
    maus(MOUSE_DRAGGED, BUTTON2_MASK, 100, 110);
    assertTrue(anim.viewpos.Abstand < -0.5);
  }

  @Test
  public void pfeileDrehenUmschaltVerschiebtStrgAendertDenAbstand() {
    bild();
    // Each left arrow turns 5 degrees, and the azimuth wraps: 5 - 5 - 5 = -5, which becomes 355.
    taste(KEY_PRESSED, VK_LEFT, VK_LEFT);
    assertEquals(355, anim.viewpos.Azimut, 0);
    assertEquals("Move", anim.modus);
    anim.viewpos.Neigung = 88;
    // Up raises the tilt, which stops at 90: 88 plus a step gives 90.
    taste(KEY_PRESSED, VK_UP);
    assertEquals(90, anim.viewpos.Neigung, 0);
    // With Shift held, arrows move the centre instead of turning.
    taste(KEY_PRESSED, VK_SHIFT, VK_RIGHT);
    assertTrue(anim.viewpos.Zentrum.x < 0);
    taste(KEY_RELEASED, VK_SHIFT);
    // Shift is released first, so only Ctrl acts: Up raises the distance from 0 by 5 / 100 * 10 =
    // 0.5.
    taste(KEY_PRESSED, VK_CONTROL, VK_UP);
    assertEquals(0.5, anim.viewpos.Abstand, 1e-9);
    // the step grows with the distance: (5 + 0.5) / 100 * 10
    taste(KEY_PRESSED, VK_DOWN);
    // 0.5 - 0.55 = -0.05.
    assertEquals(-0.05, anim.viewpos.Abstand, 1e-9);
  }

  /** Jumps with the key and shows the frame, as the run loop does; that frame has azimuth a. */
  private void springe(int key, double a) {
    taste(KEY_PRESSED, key);
    // The key only sets Springe; the jump happens in the next frame, which then returns to Maus.
    assertEquals("Springe", anim.modus);
    assertNotNull(bild());
    assertEquals("Maus", anim.modus);
    assertEquals(a, anim.viewpos.Azimut, 1e-9);
  }

  @Test
  public void strgUmschaltSpringtZwischenDenPositionen() {
    // With Shift and Ctrl both held, arrows, Home and End jump between key positions.
    taste(KEY_PRESSED, VK_SHIFT, VK_CONTROL);
    springe(VK_HOME, 5);
    // 4 positions, 10 frames each: a repeating animation wraps both ways
    springe(VK_LEFT, 270);
    springe(VK_RIGHT, 5);
    springe(VK_END, 270);
    springe(VK_LEFT, 180);
    taste(KEY_RELEASED, VK_SHIFT);
    // After Shift is released, Ctrl alone changes the distance again: 0 + 0.5.
    taste(KEY_PRESSED, VK_UP);
    assertEquals(0.5, anim.viewpos.Abstand, 1e-9);
  }

  @Test
  public void strgUmschaltEndeZeigtDieLetztePositionSofort() {
    // Non-repeating panel; frames are drawn until Auto ends.
    panel = TestDaten.panel(false);
    anim = panel.anim;
    while (anim.modus.equals("Auto"))
      bild();
    taste(KEY_PRESSED, VK_SHIFT, VK_CONTROL);
    springe(VK_HOME, 5);
    // Right from position 0 goes to position 1, azimuth 90.
    springe(VK_RIGHT, 90);
    springe(VK_END, 270);
  }

  @Test
  public void strgUmschaltZZentriertSofortUndAStartetNeu() {
    anim.modus = "Maus";
    anim.viewpos.Abstand = 7;
    // Z centres on the model's middle, the midpoint of the line (1.5, 2), and sets the distance to
    // 0 without waiting for a frame.
    taste(KEY_PRESSED, VK_SHIFT, VK_CONTROL, VK_Z);
    assertEquals(1.5, anim.viewpos.Zentrum.x, 1e-9);
    assertEquals(2, anim.viewpos.Zentrum.y, 1e-9);
    assertEquals(0, anim.viewpos.Abstand, 0);
    assertNotNull(bild());
    anim.n_Animation = 17;
    // A puts the frame counter back to 0 and restarts Auto.
    taste(KEY_PRESSED, VK_A);
    assertEquals(0, anim.n_Animation);
    assertEquals("Auto", anim.modus);
  }

  @Test
  public void leertasteUndEingabeSetzenNurAusDemMausmodusFort() {
    anim.modus = "Maus";
    // The counter stands at the end, and Space in Maus sets it back to 0 and resumes Auto; Enter
    // then returns to Maus.
    anim.n_Animation = anim.n_Frames;
    taste(KEY_PRESSED, VK_SPACE);
    assertEquals("Auto", anim.modus);
    assertEquals(0, anim.n_Animation);
    taste(KEY_PRESSED, VK_ENTER);
    assertEquals("Maus", anim.modus);
  }
}
