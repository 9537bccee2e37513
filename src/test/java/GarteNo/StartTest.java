/*
 * Starts the viewer both ways: main opens a Frame holding an AnimationPanel, and the applet is
 * driven through an AppletStub whose answers come from a map. The panel reads its file on its own
 * thread. So the helpers write files into a temporary folder and poll with a timeout until
 * DatenLesen drops. The tests then check that Parameter_ fields override the file's values within
 * limits, that too few positions leave the mouse mode, and that every load error ends the thread
 * with a message in msg.
 */
package GarteNo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The two starts, and what the panel's own thread does with the file and the parameters. */
public class StartTest {

  @Rule
  public TemporaryFolder ordner = new TemporaryFolder();

  /**
   * Writes the text as UTF-8 into the rule's folder, which is removed after each test.
   */
  private File datei(String name, String text) throws Exception {
    File f = new File(ordner.getRoot(), name);
    Files.write(f.toPath(), text.getBytes("UTF-8"));
    return f;
  }

  /**
   * Polls at most 100 times at 100 ms, about ten seconds, and then asserts, so a timeout fails the
   * test instead of hanging it.
   */
  private static void warten(BooleanSupplier bedingung) throws InterruptedException {
    for (int i = 0; i < 100 && !bedingung.getAsBoolean(); i++)
      Thread.sleep(100);
    assertTrue(bedingung.getAsBoolean());
  }

  /** Runs the panel's thread until the file is loaded, then stops it. */
  private static void laden(AnimationPanel panel) throws InterruptedException {
    panel.start();
    // DatenLesen drops when reading is over, so stop only comes after the file is loaded.
    warten(() -> !panel.DatenLesen);
    panel.stop();
  }

  private AnimationPanel panel(File f) throws Exception {
    AnimationPanel panel = new AnimationPanel();
    // Path and URL point to the same file; these tests give no parameters beyond the ones set
    // afterwards.
    panel.Parameter_Datei = f.getPath();
    panel.Parameter_URL = f.toURI().toURL();
    return panel;
  }

  @Test
  public void mainOeffnetEinFensterDessenPanelDieDateiZeigt() throws Exception {
    String pfad = datei("demo.jcr", TestDaten.JCR).getPath();
    // main titles the window with the path followed by " - JavaGarteNo", and the loop uses that
    // title to find it among all open frames.
    GarteNo_2.main(new String[] {pfad});
    Frame fenster = null;
    for (Frame f : Frame.getFrames())
      if (f.getTitle().equals(pfad + " - JavaGarteNo"))
        fenster = f;
    AnimationPanel panel = (AnimationPanel) fenster.getComponent(0);
    try {
      // the back buffer exists once a frame of the model has been drawn
      warten(() -> panel.offscreen != null);
      assertEquals(1, panel.cave.linien.size());
      // The four positions in TestDaten are enough for a flight, so the panel runs in Auto.
      assertEquals("Auto", panel.anim.modus);
    } finally {
      // Runs even when an assertion fails, so no thread or window stays open for later tests.
      panel.stop();
      fenster.dispose();
    }
  }

  @Test
  public void appletGibtDieParameterDerSeiteAnDasPanel() throws Exception {
    datei("demo.jcr", TestDaten.JCR);
    final URL basis = ordner.getRoot().toURI().toURL();
    final Map<String, String> param = new HashMap<String, String>();
    param.put("Datei", "demo.jcr");
    param.put("Zoom", "150");
    param.put("Modus", "Maus");
    // isStandalone is static, so the value set here stays for any later test in the same JVM.
    GarteNo_2.isStandalone = false;
    GarteNo_2 applet = new GarteNo_2();
    applet.setStub(new AppletStub() {
      public boolean isActive() { return true; }
      public URL getDocumentBase() { return basis; }
      public URL getCodeBase() { return basis; }
      // Unknown names answer null from the map, as Bilder does below.
      public String getParameter(String name) { return param.get(name); }
      public AppletContext getAppletContext() { return null; }
      public void appletResize(int width, int height) {}
    });
    applet.init();
    AnimationPanel panel = applet.panel;
    // The relative name in Datei is resolved against the document base.
    assertEquals(new URL(basis, "demo.jcr"), panel.Parameter_URL);
    assertEquals("150", panel.Parameter_Zoom);
    assertNull(panel.Parameter_Bilder);
    // Text is not in the map, so the given default "12" comes back.
    assertEquals("12", applet.getParameter("Text", "12"));
    applet.start();
    warten(() -> !panel.DatenLesen);
    applet.stop();
    applet.destroy();
    assertEquals(1, panel.cave.linien.size());
    // Zoom and Modus from the page replace the values from the file.
    assertEquals(150, panel.anim.zoom, 0);
    assertEquals("Maus", panel.anim.modus);
  }

  @Test
  public void parameterUeberschreibenDieDateiUndWerdenBegrenzt() throws Exception {
    // The file sets repeat 1 and text 20, and the parameters below override both.
    AnimationPanel panel = panel(datei("demo.jcr", TestDaten.JCR + "repeat 1\ntext 20\n"));
    panel.Parameter_Modus = "Animation";
    panel.Parameter_Endlos = "0";
    // Each value lies outside its range: zoom 0 ends as 1, Bilder 5000 as 1000, Text 100 as 72 and
    // Winkel -3 as 0, while Zeit 7 is kept.
    panel.Parameter_Zoom = "0";
    panel.Parameter_Bilder = "5000";
    panel.Parameter_Zeit = "7";
    panel.Parameter_Text = "100";
    panel.Parameter_Winkel = "-3";
    laden(panel);
    assertEquals("Animation", panel.anim.modus);
    assertFalse(panel.anim.repeat);
    assertEquals(1, panel.anim.zoom, 0);
    assertEquals(1000, panel.anim.frames);
    assertEquals(7, panel.anim.time);
    assertEquals(72, panel.display.text);
    assertEquals(0, panel.display.rotate);
    // the flight is computed with the clamped frames and without repeat
    assertEquals(3000, panel.anim.n_Frames);
    // The single line runs from (0,0,0) to (3,4,0), so the diameter is 5.
    assertEquals(5, panel.cave.GetDiameter(), 1e-9);
  }

  @Test
  public void ohneParameterGeltenDieDateiwerteUndZuWenigePositionenGebenMaus() throws Exception {
    // A single position gives no flight, so the panel falls back to Maus, while frames, text and
    // repeat keep the file's values because no parameter is set.
    AnimationPanel panel = panel(datei("eins.jcr",
        "line 0 0 0 1 1 1 1\nposition 0 0 0 0 0 0\nframes 12\ntext 20\nrepeat 1\n"));
    laden(panel);
    assertEquals("Maus", panel.anim.modus);
    assertTrue(panel.anim.repeat);
    assertEquals(12, panel.anim.frames);
    assertEquals(20, panel.display.text);
  }

  @Test
  public void fehlerHinterlassenIhreMeldungImPanel() throws Exception {
    datei("demo.txt", TestDaten.JCR);
    datei("kaputt.jcr", "color 1\n");
    // Each pair holds the file name, or null for none, and a piece of the expected message;
    // demo.txt holds valid JCR text and is refused for its name alone.
    String[][] faelle = {{null, "Keine Datei angegeben."}, {"demo.txt", "Keine JCR-Datei: "},
        {"fehlt.jcr", "kann nicht ge\u00f6ffnet werden"}, {"kaputt.jcr", "Fehler in JCR-Dateiformat"}};
    AnimationPanel[] panels = new AnimationPanel[faelle.length];
    for (int i = 0; i < faelle.length; i++) {
      panels[i] = faelle[i][0] == null ? new AnimationPanel()
          : panel(new File(ordner.getRoot(), faelle[i][0]));
      // All four panels start before any is awaited, so their threads run side by side.
      panels[i].start();
    }
    for (int i = 0; i < faelle.length; i++) {
      // each error ends the panel's thread
      panels[i].animator.join(10000);
      assertFalse(panels[i].animator.isAlive());
      assertTrue(panels[i].msg, panels[i].msg.contains(faelle[i][1]));
    }
    // For the missing file, errmsg also names the exception class.
    assertTrue(panels[2].errmsg.contains("FileNotFoundException"));
  }
}
