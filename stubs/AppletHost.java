// Stand-in for a web browser's applet host: browsers and appletviewer no longer run applets, so
// this plays the host's part for GarteNo_2 and no more. Its Name=value arguments stand for the
// page's <param> tags, the document base is the current directory, and showDocument only prints
// the URL it is asked to show. Not part of the jar; run it with Java's source launcher:
//   java -cp target/classes stubs/AppletHost.java Datei=examples/demo.jcr Zoom=150
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import GarteNo.GarteNo_2;

public class AppletHost implements AppletStub {

  private final Map<String, String> parameter = new HashMap<String, String>();

  public static void main(String[] args) throws Exception {
    AppletHost host = new AppletHost();
    for (String arg : args) {
      int pos = arg.indexOf('=');
      if (pos > 0)
        host.parameter.put(arg.substring(0, pos), arg.substring(pos + 1));
    }
    final Applet applet = new GarteNo_2();
    applet.setStub(host);
    final Frame f = new Frame("AppletHost - JavaGarteNo");
    f.addWindowListener(
      new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
          applet.stop();
          applet.destroy();
          f.dispose();
        }
      }
    );
    f.add(applet);
    applet.init();
    f.setSize(800, 600);
    f.setVisible(true);
    applet.start();
  }

  public String getParameter(String name) {
    return parameter.get(name);
  }

  public URL getDocumentBase() {
    try {
      return Paths.get("").toAbsolutePath().toUri().toURL();
    } catch (Exception e) {
      return null;
    }
  }

  public URL getCodeBase() {
    return getDocumentBase();
  }

  /**
   * True even before start and after stop; a browser's host reports active only from just before
   * start until just before stop.
   */
  public boolean isActive() {
    return true;
  }

  public void appletResize(int width, int height) {
  }

  // The applet calls only showDocument; every other member of the context answers null.
  public AppletContext getAppletContext() {
    return (AppletContext) Proxy.newProxyInstance(AppletContext.class.getClassLoader(),
        new Class<?>[] {AppletContext.class}, (proxy, method, args) -> {
          if (method.getName().equals("showDocument"))
            System.out.println("showDocument: " + args[0]);
          return null;
        });
  }
}
