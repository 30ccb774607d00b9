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

public class DiamondMine3D extends Applet
{	
	/**
	 * Used when the class is loaded as a plain applet. url is then filled in by init.
	 */
	public DiamondMine3D()
	{
		//necesitamos este constructor para utilizar DiamondMine3D como fuente de java3d Mainframe		

	}

	public DiamondMine3D(URL miUrl)
	{
		url = miUrl;		
	}
	
	public void CreaUniverso()
	{
		this.setLayout(new BorderLayout());
		
		//Preparamos nuestro canvas3D
		GraphicsConfiguration config = SimpleUniverse.getPreferredConfiguration();
		canvas3D = new Canvas3D(config);
		add(canvas3D);		
		
		//Creamos el universo virtual
		UniversoVirtual= new SimpleUniverse(canvas3D);		
			
		//Accedemos al viewingPlatform que nos provee SimpleUniverse, y nos situamos en una posicion nominal para verlo todo correctamente
		//(es algo asi como nuestra camara). Aqui podriamos modificar el FOV (field of view), pero por
		//una vez no nos vamos a complicar
		UniversoVirtual.getViewingPlatform().setNominalViewingTransform();
		
		//Creamos nuestra escena
		Escena miEscena = new Escena(url, canvas3D, this);
	
		//situamos nuestra camara delante del objeto que hemos preparado
		Objeto3D camara = new Objeto3D(miEscena.hazEscenaJuego(), new Vector3f(-5.115f,-3.83625f,-10.0f), null);		
		
		// Por ultimo, cargamos nuestra escena en la camara/observador
		UniversoVirtual.addBranchGraph (camara);		

	}	
	
	public void init()
	{
		// When run as an applet, url is still null here, so the code base becomes the base for all
		// resources. Under main it is already set.
		if  (url == null)
		{
			try { url = new URL(this.getCodeBase().toString()); } 			
			catch (MalformedURLException ex) { System.out.println(ex.getMessage()); System.exit(1);}	
		}
		CreaUniverso();
	}
	
	public static void main(String args[]) 
	{		
		//comprobamos si estamos en modo debug
		if (args.length>0) if (args[0].compareTo("mododebug")==0) Opciones.setModoDebug(true);			
		URL urlAplicacion = null;
		// A bare "file:" base makes every "Mods/..." path built by Escena.creaURL relative to the
		// working directory. If the URL cannot be built, the process exits with status 1.
		try { urlAplicacion = new URL("file:"); } 		
		catch (MalformedURLException ex) { System.out.println(ex.getMessage()); System.exit(1);}		
		//Creamos un Mainframe, para que aparezca una ventanita, y podamos empezar a currar sobre el aplet
		miFrame  = new MainFrame (new DiamondMine3D(urlAplicacion), 640, 480);
		GraphicsConfiguration miPantalla = miFrame.getGraphicsConfiguration();
		Rectangle tamanoPantalla = miPantalla.getBounds();
		Rectangle tamanoVentana = miFrame.getBounds();
		// Centres the window on its screen, e.g. a 1024x768 screen and a 640x480 window give a
		// position of (192, 144).
		miFrame.setLocation((tamanoPantalla.width  - tamanoVentana.width)/2,(tamanoPantalla .height - tamanoVentana.height)/2);
		miFrame.setTitle("Diamond Mine 3D (by Autor Ejemplo)");		
		miFrame.setResizable(false);		
	}
	
	public static Frame miFrame;
	public static URL url = null;
	private static Canvas3D canvas3D;
	private static SimpleUniverse UniversoVirtual;
}
