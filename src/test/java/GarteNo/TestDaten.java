package GarteNo;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Test data: a small model with four key positions, read and prepared as AnimationPanel.run()
 * does.
 */
class TestDaten {

  /**
   * Azimuths 5, 90, 180 and 270; the line spans 3 by 4 by 0, so the diameter is 5. Background and
   * colour are read as 0xBBGGRR: blue and red.
   */
  static final String JCR = "version \"12.2.0\"\n"
      + "background 16711680\n"
      + "color 1 255\n"
      + "line 0 0 0 3 4 0 1 2 \"A\"\n"
      + "position 5 10 0 0 0 0\n"
      + "position 90 20 0 1 0 0\n"
      + "position 180 30 0 2 0 0\n"
      + "position 270 40 0 3 0 0\n"
      + "frames 10\n";

  static InputStream stream(String text) {
    return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
  }

  /** A 600x600 panel with JCR read, the flight computed and the animation started. */
  static AnimationPanel panel(boolean endlos) {
    AnimationPanel panel = new AnimationPanel();
    panel.setSize(600, 600);
    assertTrue(panel.file.DateiLesen(stream(JCR), panel.cave, panel.anim, panel.colors, panel.display));
    panel.anim.repeat = endlos;
    assertTrue(panel.anim.Berechnen(panel.anim.frames, endlos));
    panel.cave.SetDiameter();
    panel.anim.Start();
    return panel;
  }
}
