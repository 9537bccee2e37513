/*
 * Starts the viewer either as an applet or as a standalone program, in both cases by filling an
 * AnimationPanel's Parameter_ fields and starting it. As an applet, init reads the page parameters
 * and resolves the file against the document base, and start and stop are forwarded to the panel.
 * Standalone, main opens a screen-sized frame, takes the file from the first argument, the Datei
 * system property or a file dialog, and reads the other parameters from system properties.
 */
package GarteNo;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;

// *******************************************************************
// *** Applet-class *************************************************
// *******************************************************************
public class GarteNo_2 extends Applet {

  private static final long serialVersionUID = 1L;

  /**
   * Set by main; it switches getParameter(key, def) from applet parameters to system properties.
   */
  static boolean isStandalone = false;
  AnimationPanel panel;

  // Applet Information
  public String getAppletInfo() {
    return "JavaGarteNo 5.2  (c) 2000-2015  www.jcr-viewer.example/java";
  }
  // Parameter-Info
  public String[][] getParameterInfo() {
    // Lists the accepted parameters with the same ranges that AnimationPanel.run clamps to.
    String[][] info = {
        {"Datei", "Dateiname", "JavaGarteNo-Datei"},
        {"Modus", "Animation, Maus, Auto", "Anzeigemodus"},
        {"Zoom", "1-1000", "Zoomfaktor in Prozent"},
        {"Bilder", "1-1000", "Bilder zwischen Positionen"},
        {"Zeit", "1-1000", "Millisekunden zwischen Bildern"},
        {"Endlos", "0,1", "Endlosanimation"},
        {"Text", "0-72", "Schriftgr\u00f6\u00dfe"},
        {"Winkel", "0-90", "Schriftwinkel"},
    };
    return info;
  } // ends getParameterInfo
  
  public String getParameter(String key, String def) {
    // Returns the default when the parameter is absent, in either mode.
    return isStandalone ? System.getProperty(key, def) :
      (getParameter(key) != null ? getParameter(key) : def);
  } // ends getParameter
  
  // Main method
  public static void main(String[] args) {
    isStandalone = true;
    Frame f = new Frame();
    f.addWindowListener(
      new WindowAdapter() {
        public void windowClosing(WindowEvent e) 
        {      System.exit(0);    }
      }
    );
    AnimationPanel jcr = new AnimationPanel();
    Dimension sScreen = Toolkit.getDefaultToolkit().getScreenSize();
    jcr.setSize( sScreen.width, sScreen.height );
    f.add(jcr);
    f.pack();
    f.setSize( sScreen.width, sScreen.height );

    String jcr_file = System.getProperty("Datei",null);
    if (args.length >= 1)
      jcr_file = args[0];
    else if (null==jcr_file) {
      // Filedialog
      FileDialog dlg = new FileDialog(f,"JavaGarteNo-Datei \u00f6ffnen");
      dlg.setVisible(true);
      jcr_file = dlg.getDirectory();
      // FileDialog returns the directory and the file name separately, so a separator of the style
      // already in the path is appended before the name. If the dialog is cancelled, getFile is
      // null and only the directory remains.
      if (null!=jcr_file && !jcr_file.endsWith("\\") && jcr_file.indexOf("\\")>=0 )
        jcr_file += "\\";
      if (null!=jcr_file && !jcr_file.endsWith("/") && jcr_file.indexOf("/")>=0 )
        jcr_file += "/";
      if (null!=dlg.getFile())
        jcr_file += dlg.getFile();
    }
    f.setTitle(jcr_file+" - JavaGarteNo");
    f.setVisible(true);

    try {
      // The path is turned into a file: URL; if that fails, Parameter_URL stays null and the open
      // step in run reports the error.
      jcr.Parameter_URL = new URL("file:"+jcr_file);
    } catch (Exception e) {}
    jcr.Parameter_Datei = jcr_file;
    jcr.Parameter_Modus = System.getProperty("Modus",null);
    jcr.Parameter_Endlos = System.getProperty("Endlos",null);
    jcr.Parameter_Zoom = System.getProperty("Zoom",null);
    jcr.Parameter_Bilder = System.getProperty("Bilder",null);
    jcr.Parameter_Zeit = System.getProperty("Zeit",null);
    jcr.Parameter_Text = System.getProperty("Text",null);
    jcr.Parameter_Winkel = System.getProperty("Winkel",null);

    jcr.start();
    jcr.run();
    
  } // ends main
  
  public void init() {
    this.setLayout(new BorderLayout());    
    panel = new AnimationPanel();

    try {
      // The file name is resolved relative to the page's document base; a failure leaves
      // Parameter_URL null.
      panel.Parameter_URL = new URL(this.getDocumentBase(),getParameter("Datei"));
    } catch (Exception e) {};
    panel.Parameter_Datei = getParameter("Datei",null);
    panel.Parameter_Modus = getParameter("Modus",null);
    panel.Parameter_Endlos = getParameter("Endlos",null);
    panel.Parameter_Zoom = getParameter("Zoom",null);
    panel.Parameter_Bilder = getParameter("Bilder",null);
    panel.Parameter_Zeit = getParameter("Zeit",null);
    panel.Parameter_Text = getParameter("Text",null);
    panel.Parameter_Winkel = getParameter("Winkel",null);
    // Passing the context lets a click during loading open the project page in the browser.
    panel.Parameter_AppletContext = getAppletContext();

    add("Center",panel);
  } // ends init

  public void destroy(){
    // The applet lifecycle calls stop before destroy, so the panel's thread has already been told
    // to end.
    remove(panel);
  } // ends destroy
  
  public void start(){
    panel.start();
  } // ends start

  public void stop() {
    panel.stop();
  } // ends stop
  
} // ends class GarteNo_2
