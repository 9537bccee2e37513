/*
 * Loads a JCR cave file once on a background thread, then animates it and draws it in an AWT
 * panel, with the mouse and keyboard steering the camera. The first pass of run reads the file
 * through Eingabe, clamps the caller-supplied Parameter_ fields into anim and display, and
 * precomputes the animation. Every later pass takes the next matrix from Animation, lets Hoehle
 * recompute its lines and repaints. update shows the welcome screen once, then either a message
 * screen or a double-buffered drawing made by Ausgabe. The input handlers share anim.modus and
 * anim.viewpos with the thread, and the Parameter_ fields must be set before start.
 */
package GarteNo;

import java.applet.AppletContext;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.io.InputStream;
import java.net.URL;

class AnimationPanel extends Panel implements Runnable,MouseListener,MouseWheelListener,MouseMotionListener,KeyListener {

  private static final long serialVersionUID = 1L;

  /**
   * The animation thread, the paint path and the input handlers all work on these same cave, anim,
   * colors and display instances.
   */
  Ausgabe display = new Ausgabe();
  Farben colors = new Farben();
  Hoehle cave = new Hoehle();
  Animation anim = new Animation();
  Eingabe file = new Eingabe();

  /**
   * Back buffer for flicker-free drawing, recreated in update whenever the panel size changes;
   * offscreensize holds the size it was made for.
   */
  Image offscreen;
  Dimension offscreensize;
  Graphics offgraphics;
  /**
   * run loops only while this field still refers to the running thread, so stop ends the loop by
   * setting it to null.
   */
  Thread animator;
  /**
   * A non-empty msg or errmsg makes the next update draw a text screen instead of the cave and
   * then clears both.
   */
  String errmsg = "";
  String msg = "";
  /**
   * While wellcome1 is non-empty, the first update draws these three lines and blanks them, so the
   * welcome screen appears only once.
   */
  String wellcome1 = "JavaGarteNo";
  String wellcome2 = "Version 5.3  (c) 2000-2015";
  String wellcome3 = "www.jcr-viewer.example/java";
  /**
   * Stays true until the file is read and the animation computed; mousePressed also reads it to
   * tell the loading phase apart.
   */
  boolean DatenLesen = true;
  /**
   * Last mouse position; each drag event works on the difference from it and then overwrites it.
   */
  int startx, starty;
  /**
   * Modifier state built from Shift and Control presses: "", "Ums" (Shift), "Strg" (Control) or
   * "Ums+Strg"; it selects what the arrow keys do.
   */
  String KeyModus = "";

  Position rotatestart;

  /**
   * Mouse-motion events are registered only while a button is held (see mousePressed and
   * mouseReleased).
   */
  AnimationPanel() {
    addMouseListener(this);
    addMouseWheelListener(this);
    addKeyListener(this);
  }

  /**
   * Overrides update so the background is not cleared before drawing, which together with the back
   * buffer avoids flicker.
   */
  public synchronized void update(Graphics g){
    Dimension d = getSize();
    if (!wellcome1.equals("")) {
      display.Wellcome(g,d.width,d.height,wellcome1,wellcome2,wellcome3);
      wellcome1=wellcome2=wellcome3="";
    } else {
      if (msg.equals("") && errmsg.equals("")){
        // offscreensize is read only when offscreen is non-null, so the first call never touches
        // the null size.
        if (offscreen == null || d.width != offscreensize.width
                              || d.height != offscreensize.height) {
          offscreen = createImage(d.width,d.height);
          offscreensize = d;
          offgraphics = offscreen.getGraphics();
          offgraphics.setFont( getFont() );
        }
        // Ausgabe paints the whole frame into the back buffer, which is then copied to the screen
        // in one step.
        display.Paint(offgraphics,getSize().width,getSize().height,cave,colors);
        g.drawImage(offscreen, 0, 0, null);
      } else {
        display.Message(g,d.width,d.height,msg,errmsg);
        // Messages are shown once: they are cleared after drawing, so a later repaint shows the
        // cave again.
        errmsg = "";
        msg = "";
      }
    }
  }

  /**
   * The first pass waits so the welcome screen can show, then loads and configures the animation;
   * every pass then advances one frame and sleeps anim.time milliseconds. Any loading or computing
   * failure sets msg, repaints and ends the thread.
   */
  public void run(){
    Thread me = Thread.currentThread();
    requestFocus();
    while (animator == me) {
      if (true==DatenLesen) {
        // Lesen Daten
        try {Thread.sleep(100);}
        catch (Exception e) {};
        repaint();
        try {Thread.sleep(2000);}
        catch (Exception e) {};
        // The checks run in order: a missing name, then a name not ending in .jcr, then the read
        // itself; each one stops the thread with a message.
        if (null==Parameter_Datei) {
          msg = "Keine Datei angegeben.";
          repaint();
          return;
        }
        if (! Parameter_Datei.endsWith(".jcr")) {
          msg = "Keine JCR-Datei: "+Parameter_Datei;
          repaint();
          return;
        }
        InputStream is = null;
        try {
          is = Parameter_URL.openStream();
          // DateiLesen fills cave, anim, colors and display from the stream; a false result is
          // reported as a format error.
          if (! file.DateiLesen(is,cave,anim,colors,display)) {
            try {is.close();}
            catch (Exception x) {};
            msg = "Fehler in JCR-Dateiformat. Weitere Infos auf der Java-Konsole.";
            repaint();
            return;
          }
        } catch (Exception e) {
          msg = "JCR-Datei "+Parameter_Datei+" kann nicht ge\u00f6ffnet werden.";
          errmsg = e.toString();
          try {if (is!=null) is.close();}
          catch (Exception x) {};
          repaint();
          return;
        }
        try {
          if (is!=null)
            is.close(); 
        } catch (Exception e) {
          msg = "JCR-Datei kann nicht geschlossen werden.";
          errmsg = e.toString();
          repaint();
          return;
        }
        // Because the mode is reset to Auto after reading, only the Modus parameter can change the
        // starting mode.
        anim.modus = "Auto"; // Parameter ueberschreiben Default
        if (null!=Parameter_Modus) {
          anim.modus = Parameter_Modus;
        }
        if (null!=Parameter_Endlos) {
          // Any Endlos value other than "0" turns repeat on.
          anim.repeat = ! Parameter_Endlos.equals("0");
        }
        if (null!=Parameter_Zoom)
          anim.zoom = Integer.parseInt(Parameter_Zoom);
        // Each numeric value is clamped whether or not a parameter was given, so values from the
        // file are bounded too; for example, Zoom 5000 becomes 1000 and 0 becomes 1.
        anim.zoom = Math.min(1000,Math.max(1,anim.zoom));
        if (null!=Parameter_Bilder)
          anim.frames = Integer.parseInt(Parameter_Bilder);
        anim.frames = Math.min(1000,Math.max(1,anim.frames));
        if (null!=Parameter_Zeit)
          anim.time = Integer.parseInt(Parameter_Zeit);
        anim.time = Math.min(1000,Math.max(1,anim.time));
        if (null!=Parameter_Text)
          display.text = Integer.parseInt(Parameter_Text);
        // A text size of 0 is allowed and makes Ausgabe skip labels; the label angle is kept
        // within 0 to 90 degrees.
        display.text = Math.min(72,Math.max(0,display.text));
        if (null!=Parameter_Winkel)
          display.rotate = Integer.parseInt(Parameter_Winkel);
        display.rotate = Math.min(90,Math.max(0,display.rotate));
        try {
          // If Berechnen returns false, the viewer falls back to mouse mode instead of playing
          // automatically.
          if (!anim.Berechnen(anim.frames,anim.repeat))
            anim.modus = "Maus";
        } catch (Exception e) {
          msg = "Fehler beim Berechnen der Animation.";
          errmsg = e.toString();
          repaint();
          return;
        }
        cave.SetDiameter(); // Durchmesser der aktuellen Animation berechnen
        // Cleared only after a complete successful load, so the loading block runs once.
        DatenLesen = false;
      }
      // Move and display
      try {
        // The zoom scale is relative to a 600-pixel-high panel: zoom 100 at height 900 gives
        // 100*900/600 = 150. A null matrix means there is no new frame, so nothing is recomputed
        // or repainted.
        Matrix m = anim.NaechstesBild(anim.repeat,cave.GetDiameter(),anim.zoom*getSize().height/600.0);
        if (null!=m) {
          cave.SetMatrix(m);
          cave.Berechnen();
          repaint();
        }
        // The sleep is inside the try, so an interrupt ends the thread with a message.
        Thread.sleep(anim.time);
      } catch (InterruptedException e) {
        msg = "Fehler beim Ausf\u00fchren der Animation.";
        errmsg = e.toString();
        repaint();
        return;
      }
    }
  } // ends run()

  /**
   * Creates a new thread on each call; stop only clears the field, and the old loop exits at its
   * next check.
   */
  public void start() {
    animator = new Thread(this);
    animator.start();
    anim.Start();
  }
  public void stop() {
    animator = null;
    anim.Stop();
  }

  /**
   * While still loading inside a browser, a click opens the project web page in a new window. Any
   * press leaves Auto mode; MausPositionSetzen is called first so that manual control starts from
   * the current automatic camera. Pitch is reset and motion tracking runs until release.
   */
  public void mousePressed(MouseEvent e) {
    if ( null!=Parameter_AppletContext && true==DatenLesen) {
      try {
        URL u = new URL("http://www.jcr-viewer.example/java");
        Parameter_AppletContext.showDocument(u,"_blank");
      } catch(Exception ex) {
        System.out.println("URL http://www.jcr-viewer.example/java nicht erreichbar.");
      }
    }
    if (anim.modus.equals("Auto")) {
      anim.MausPositionSetzen();
    }
    anim.modus = "Maus";
    startx = e.getX();
    starty = e.getY();
    anim.Pitch = 0;
    addMouseMotionListener(this);
  }
  public void mouseReleased(MouseEvent e) {
    // A press that was dragged ends in Pitch mode; a press without a drag stays in Maus.
    if (anim.modus.equals("Move")) {
      anim.modus = "Pitch";
    }
    removeMouseMotionListener(this);
  }
  public void mouseEntered(MouseEvent e) {
  }
  public void mouseExited(MouseEvent e) {
  }
  public void mouseClicked(MouseEvent e) {
  }
  public void mouseDragged(MouseEvent e) {
    int x = e.getX();
    int y = e.getY();
    // The pan and zoom step per pixel grows with viewing distance, with at least a fifth of the
    // cave diameter, and is divided by zoom and panel height: diameter 100, Abstand 0, zoom 100
    // and height 600 give 100/100/600*115 ≈ 0.19.
    double delta = Math.max(cave.GetDiameter()/5.0,cave.GetDiameter()+anim.viewpos.Abstand)/anim.zoom / getSize().height * 115.0;
    // Modifiers are compared exactly, so a left drag with Shift held matches none of the branches.
    // A left drag turns Azimut one degree per pixel and tilts Neigung, which is clamped to ±90,
    // while Azimut is wrapped into [0, 360).
    if( e.getModifiers() == InputEvent.BUTTON1_MASK ) { //Rotation
      anim.viewpos.Azimut += x-startx;
      anim.viewpos.Neigung -= y-starty;
      if (anim.viewpos.Neigung > 90.0)
        anim.viewpos.Neigung = 90.0;
      if (anim.viewpos.Neigung < -90.0)
        anim.viewpos.Neigung = -90.0;
      while (anim.viewpos.Azimut < 0.0)
        anim.viewpos.Azimut += 360.0;
      while (anim.viewpos.Azimut >= 360.0)
        anim.viewpos.Azimut -= 360.0;
    } else if( e.getModifiers() == InputEvent.BUTTON3_MASK ) { //Verschieben
        // A right drag pans: horizontal motion moves the centre sideways for the current azimuth,
        // and vertical motion splits into a z part (cosine of the tilt) and a horizontal part
        // along the view direction (sine of the tilt).
        double neig = anim.viewpos.Neigung*Math.PI/180;
        double azim = anim.viewpos.Azimut*Math.PI/180;
        anim.viewpos.Zentrum.x -= delta*(x-startx)*Math.cos(azim);
        anim.viewpos.Zentrum.y += delta*(x-startx)*Math.sin(azim);
        anim.viewpos.Zentrum.z += delta*(y-starty)*Math.cos(neig);
        double horiz = delta*(y-starty)*Math.sin(neig);
        anim.viewpos.Zentrum.x -= horiz*Math.sin(azim);
        anim.viewpos.Zentrum.y -= horiz*Math.cos(azim);
    } else if( e.getModifiers() == InputEvent.BUTTON2_MASK
         || e.getModifiers() == (InputEvent.BUTTON1_MASK|InputEvent.BUTTON3_MASK) ) { //Zoom
          // A middle drag, or left and right together, changes the distance: dragging downward
          // reduces Abstand.
          anim.viewpos.Abstand -= delta*(y-starty);
    }
    // Pitch keeps the last horizontal step, and the stored position is updated so the next event
    // uses only its own movement.
    anim.Pitch = x-startx;
    startx = x;
    starty = y;
    anim.modus = "Move";
  }
  public void mouseMoved(MouseEvent e) {
  }

  /**
   * Each wheel notch changes Abstand by ten times the base step: diameter 100, Abstand 0 and zoom
   * 100 give 10. A positive rotation (toward the user) reduces Abstand.
   */
  public void mouseWheelMoved(MouseWheelEvent e) {
    if (anim.modus.equals("Auto")) {
      anim.MausPositionSetzen();
    }
    anim.modus = "Move";
    double delta_dist =
      Math.max(cave.GetDiameter() / 5.0,cave.GetDiameter()+anim.viewpos.Abstand)/anim.zoom*10;
    anim.viewpos.Abstand -= e.getWheelRotation()*delta_dist;
  }

  /**
   * Space or Enter in Maus mode resumes automatic play, restarting if the last frame was passed.
   * Any other key leaves Auto, saving the camera first, and updates KeyModus. Arrows then rotate
   * by 5 degrees with no modifier, pan with Shift, zoom with Control, and step through frames with
   * Shift+Control.
   */
  public void keyPressed(KeyEvent e) {
    int key = e.getKeyCode();
    if ( ( key == KeyEvent.VK_SPACE
        || key == KeyEvent.VK_ENTER )
        && "Maus".equals(anim.modus) ) {
      // Mit <Space> oder <Enter> Animation fortsetzen
      if (anim.n_Animation >= anim.n_Frames) {
        anim.n_Animation = 0;
      }
      anim.modus = "Auto";
      KeyModus = "";
    } else {
      if (anim.modus.equals("Auto")) {
        anim.modus = "Maus";
        anim.MausPositionSetzen();
      }
      if (key == KeyEvent.VK_SHIFT
          && KeyModus == "" ) {
        KeyModus = "Ums";
      } else if (key == KeyEvent.VK_CONTROL
          && KeyModus == "" ) {
        KeyModus = "Strg";
      } else if (key == KeyEvent.VK_SHIFT
          && KeyModus == "Strg" ) {
        KeyModus = "Ums+Strg";
      } else if (key == KeyEvent.VK_CONTROL
          && KeyModus == "Ums" ) {
        KeyModus = "Ums+Strg";
      }
      if( KeyModus == "" ) {
        int delta_rot = 5;
        // Kamera rotieren mit Azimut und Neigung
        if (key ==  KeyEvent.VK_LEFT) {
          anim.viewpos.Azimut -= delta_rot;
          while (anim.viewpos.Azimut < 0.0)
            anim.viewpos.Azimut += 360.0;
          anim.modus = "Move";
        } else if (key ==  KeyEvent.VK_RIGHT) {
          anim.viewpos.Azimut += delta_rot;
          while (anim.viewpos.Azimut >= 360.0)
            anim.viewpos.Azimut -= 360.0;
          anim.modus = "Move";
        } else if (key ==  KeyEvent.VK_UP) {
          anim.viewpos.Neigung += delta_rot;
          if (anim.viewpos.Neigung > 90.0)
            anim.viewpos.Neigung = 90.0;
          anim.modus = "Move";
        } else if (key ==  KeyEvent.VK_DOWN) {
          anim.viewpos.Neigung -= delta_rot;
          if (anim.viewpos.Neigung < -90.0)
            anim.viewpos.Neigung = -90.0;
          anim.modus = "Move";
        }
      } else if( KeyModus == "Ums" ) {
        // Kamera verschieben mit Azimut und Neigung
        double delta_trans =
          Math.max(cave.GetDiameter() / 5.0,cave.GetDiameter()+anim.viewpos.Abstand)/anim.zoom*2.5;
        // The pan step is 2.5 times the base step (2.5 for diameter 100, Abstand 0, zoom 100),
        // split over the axes the same way as a right drag.
        double x = 0;
        double y = 0;
        if (key ==  KeyEvent.VK_LEFT) { // nach links schieben
          x = -delta_trans;
        } else if (key ==  KeyEvent.VK_RIGHT) { // nach rechts schieben
          x = delta_trans;
        } else if (key ==  KeyEvent.VK_UP) { // nach oben schieben
          y = -delta_trans;
        } else if (key ==  KeyEvent.VK_DOWN) { // nach unten schieben
          y = delta_trans;
        }
        if (x != 0 || y != 0) {
          double neig = anim.viewpos.Neigung*Math.PI/180;
          double azim = anim.viewpos.Azimut*Math.PI/180;
          anim.viewpos.Zentrum.x -= x*Math.cos(azim);
          anim.viewpos.Zentrum.y += x*Math.sin(azim);
          anim.viewpos.Zentrum.z += y*Math.cos(neig);
          double horiz = y*Math.sin(neig);
          anim.viewpos.Zentrum.x -= horiz*Math.sin(azim);
          anim.viewpos.Zentrum.y -= horiz*Math.cos(azim);
          anim.modus = "Move";
        }
      } else if( KeyModus == "Strg" ) {
        // Kamera Zoom mit Pfeil hoch und runter
        double delta_dist =
          Math.max(cave.GetDiameter() / 5.0,cave.GetDiameter()+anim.viewpos.Abstand)/anim.zoom*10;
        // Unlike the wheel direction, Control+Up increases Abstand and Control+Down decreases it.
        if (key ==  KeyEvent.VK_UP) { // zoom +
          anim.viewpos.Abstand += delta_dist;
          anim.modus = "Move";
        } else if (key ==  KeyEvent.VK_DOWN) { // zoom -
          anim.viewpos.Abstand -= delta_dist;
          anim.modus = "Move";
        }
      } else if( KeyModus == "Ums+Strg" ) {
        // Zurück mit <Left> und vor mit <Right>
        // Anfang mit <Home> und Ende mit <End> und Auto mit <A>
        if (key ==  KeyEvent.VK_LEFT) { // back
          // Back jumps to the previous multiple of frames. With frames 10, n_Animation 25 or 22
          // gives 20 and 21 gives 10. In repeat mode, frames 0 and 1 first wrap to the end.
          if (anim.repeat && anim.n_Animation <= 1) {
            // first Frame in repeat Animation
            anim.n_Animation = anim.n_Frames;
          }
          anim.n_Animation = anim.frames * 
            (int)Math.max(0,Math.floor((double)(anim.n_Animation-2) / anim.frames));
          anim.modus = "Springe";
        } else if (key ==  KeyEvent.VK_RIGHT) { // next
          // Next rounds up to the next multiple of frames: with frames 10, 25 gives 30 and an
          // exact 20 stays 20. In repeat mode, reaching n_Frames wraps to 0.
          anim.n_Animation = Math.min(anim.n_Animation,anim.n_Frames);
          anim.n_Animation = anim.frames * 
            (int)Math.min(anim.n_Frames,Math.ceil((double)anim.n_Animation / anim.frames));
          if (anim.repeat && anim.n_Animation == anim.n_Frames)
            anim.n_Animation = 0;
          anim.modus = "Springe";
        } else if (key == KeyEvent.VK_HOME) { // first
          anim.n_Animation = 0;
          anim.modus = "Springe";
        } else if (key == KeyEvent.VK_END) { // last
          // In repeat mode, End goes to the last multiple of frames below n_Frames, matching Next,
          // which wraps n_Frames to 0: frames 10 and n_Frames 50 give 40.
          if (anim.repeat) {
            anim.n_Animation = anim.frames * 
              (int)Math.max(0,Math.floor((double)(anim.n_Frames-1) / anim.frames));
          } else {
            anim.n_Animation = anim.n_Frames;
          }
          anim.modus = "Springe";
        } else if (key == KeyEvent.VK_Z) {
          // Shift+Control+Z centres the camera on the cave centre with no extra distance.
          anim.viewpos.Zentrum.x = cave.GetZentrum().x;
          anim.viewpos.Zentrum.y = cave.GetZentrum().y;
          anim.viewpos.Zentrum.z = cave.GetZentrum().z;
          anim.viewpos.Abstand = 0.0;
          anim.modus = "Move";
        } else if (key == KeyEvent.VK_A) {
          // Shift+Control+A restarts automatic play from frame 0.
          anim.n_Animation = 0;
          anim.modus = "Auto";
        }
      }
    }
  }
  
  /**
   * Unwinds KeyModus as modifiers are released, mirroring keyPressed, so releasing one of two held
   * modifiers leaves the other active.
   */
  public void keyReleased(KeyEvent e) {
    int key = e.getKeyCode();
    if (key == KeyEvent.VK_SHIFT
        && KeyModus == "Ums+Strg" ) {
      KeyModus = "Strg";
    } else if (key == KeyEvent.VK_CONTROL
        && KeyModus == "Ums+Strg" ) {
      KeyModus = "Ums";
    } else if (key == KeyEvent.VK_SHIFT
        && KeyModus == "Ums" ) {
      KeyModus = "";
    } else if (key == KeyEvent.VK_CONTROL
        && KeyModus == "Strg" ) {
      KeyModus = "";
    }
  }

  public void keyTyped(KeyEvent e) {
  }
  
  // initialize the following variables in the wrapping applet
  public URL Parameter_URL = null;
  /**
   * The values stay raw strings until run parses them; null means the parameter was not given, so
   * the file's values or defaults apply.
   */
  public String Parameter_Datei = null;
  public String Parameter_Modus = null;
  public String Parameter_Endlos = null;
  public String Parameter_Zoom = null;
  public String Parameter_Bilder = null;
  public String Parameter_Zeit = null;
  public String Parameter_Text = null;
  public String Parameter_Winkel = null;
  /**
   * Non-null only in the applet, where it lets a click during loading open the web page.
   */
  public AppletContext Parameter_AppletContext = null;
}
