/*
 * Starts a Java 3D game either as a browser applet or as a desktop window, and both paths meet in
 * CreaUniverso. The application path puts a "file:" base URL into the static url field through the
 * URL constructor, while the applet path fills it from the code base in init. CreaUniverso then
 * builds the canvas and universe, asks Escena for the game scene, shifts it with an Objeto3D and
 * attaches it.
 */
package codigo;

import codigo.Engine3D.Objeto3D;

import com.sun.j3d.utils.applet.MainFrame;
import com.sun.j3d.utils.universe.SimpleUniverse;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.Rectangle;
import java.net.MalformedURLException;
import java.net.URL;

import javax.media.j3d.Canvas3D;
import javax.vecmath.Vector3f;

public class DiamondMine3D extends Applet {

    public static Frame miFrame;
    public static URL url = null;
    private static Canvas3D canvas3D;
    private static SimpleUniverse UniversoVirtual;

    public void CreaUniverso() {
        setLayout(new BorderLayout());
        GraphicsConfiguration config =
                SimpleUniverse.getPreferredConfiguration();
        canvas3D = new Canvas3D(config);
        add(canvas3D);
        // Creamos un universo simple
        UniversoVirtual = new SimpleUniverse(canvas3D);
        UniversoVirtual.getViewingPlatform().setNominalViewingTransform();

        //ESCENA
        Escena miEscena = new Escena(url, canvas3D, this);

        // camara que contiene la escena del juego, desplazada para encuadrarla
        Objeto3D camara = new Objeto3D(miEscena.hazEscenaJuego(),
                new Vector3f(-5.115f, -3.83625f, -10.0f), null);

        // Attaching makes the graph live, so the scene must be fully built before this call.
        UniversoVirtual.addBranchGraph(camara);

    }

    /**
     * solo debe llamarse para applets
     */
    public void init() {
        // url is still null only on the applet path; the application already set it, so this is
        // skipped there.
        if (url == null) {
            try {
                url = new URL(this.getCodeBase().toString());
            } catch (MalformedURLException ex) {
                System.out.println(ex.getMessage());
                System.exit(1);
            }
        }

        CreaUniverso();
    }

    public static void main(String[] args) {
        // Only the first argument is checked, and only an exact "mododebug" turns on debug mode.
        if (args.length > 0)
            if (args[0].compareTo("mododebug") == 0)
                Opciones.setModoDebug(true);

        URL urlAplicacion = null;
        try {
            urlAplicacion = new URL("file:");
        } catch (MalformedURLException ex) {
            System.out.println(ex.getMessage());
            System.exit(1);
        }
        // MainFrame runs the applet's init, which builds the universe using the url set by this
        // constructor.
        miFrame = new MainFrame(new DiamondMine3D(urlAplicacion), 640, 480);
        GraphicsConfiguration miPantalla = miFrame.getGraphicsConfiguration();
        Rectangle tamanoPantalla = miPantalla.getBounds();
        Rectangle tamanoVentana = miFrame.getBounds();
        // Centers the window, for example a 1920x1080 screen and a 640x480 window give (640, 300).
        miFrame.setLocation((tamanoPantalla.width - tamanoVentana.width) / 2,
                (tamanoPantalla.height - tamanoVentana.height) / 2);
        miFrame.setTitle("Diamond Mine 3D por EstudioEjemplo");
        miFrame.setResizable(false);
    }

    /**
     * A browser uses this constructor, leaving url null so that init derives it.
     */
    public DiamondMine3D() {

    }

    public DiamondMine3D(URL miUrl) {
        url = miUrl;
    }


}
