/*
 * Example host: does an applet viewer's part for DiamondMine3D, since no applet viewer or browser
 * plug-in exists here. It builds the applet with its no-argument constructor, so init() takes the
 * code base (the working directory) as the base of every resource.
 */
import codigo.DiamondMine3D;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.nio.file.Paths;

public class VisorApplet
{
	public static void main(String[] args) throws Exception
	{
		// A directory's URI ends in '/', so "Mods/..." can follow it.
		final URL codeBase = Paths.get("").toAbsolutePath().toUri().toURL();
		DiamondMine3D applet = new DiamondMine3D();
		applet.setStub(new AppletStub()
		{
			public boolean isActive() { return true; }
			public URL getDocumentBase() { return codeBase; }
			public URL getCodeBase() { return codeBase; }
			public String getParameter(String nombre) { return null; }
			public AppletContext getAppletContext() { return null; }
			public void appletResize(int ancho, int alto) { }
		});
		Frame marco = new Frame("VisorApplet");
		marco.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e) { System.exit(0); }
		});
		marco.add(applet);
		marco.setSize(640, 480);
		applet.init();
		applet.start();
		marco.setVisible(true);
	}
}
