/*
 * Builds and drives the game's Java 3D scene: a root group holding a spinning background, a
 * rocking logo and one replaceable subscene for the screen being shown. hazEscenaJuego returns the
 * compiled root with a loading screen and a delayed CARGAR_MODELOS message. That message leads to
 * cargaModelos, which loads the selected mod's models, the options and the high scores, then
 * builds the main menu. Later screen changes go through capturaMensaje, mostly in two steps: a
 * CAMBIA_ message fades the menu and schedules a CREA_ message that swaps the subscene. All fields
 * are static and shared by every method here.
 */
package codigo;

import codigo.Comportamientos.EnviaMensaje;
import codigo.Comportamientos.MostrarFps;
import codigo.Engine3D.Modelo3D;
import codigo.Engine3D.Objeto3D;
import codigo.ManejoFicheros.ManejoFicheros;
import codigo.ManejoFicheros.SOpciones;

import java.applet.Applet;
import java.net.MalformedURLException;
import java.net.URL;

import javax.media.j3d.Alpha;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.Group;
import javax.media.j3d.Material;
import javax.vecmath.Color3f;
import javax.vecmath.Vector3f;

public class Escena
{
	/*miEscena contiene el fondo y el logo; miSubescena cuelga de ella y se sustituye
	cada vez que cambia la pantalla mostrada.*/
	
	public Escena(URL url, Canvas3D canvas3D, Applet applet)
	{
		// The constructor only fills static fields, so a second Escena would repoint every static
		// method at its URL, canvas and groups.
		miUrl = url;
		miCanvas3D = canvas3D;
		invocador = applet;
		// Both groups get detach and child-change capabilities, so children can still be added and
		// the subscene swapped after the graph is live.
		miEscena = creaBranchGroupCompleto();
			
		miSubescena = creaBranchGroupCompleto();
		miEscena.addChild(miSubescena);
		
		// Because of this, the first cargaModelos loads from Mods/default/.
		Opciones.setModSeleccionado("default");
	}	
	
	/**
	 * Plain string concatenation, so miURL must end in a separator: base file: plus
	 * Mods/default/ficha1.obj gives file:Mods/default/ficha1.obj. A malformed result prints the
	 * message and ends the program with status 1.
	 */
	public static URL creaURL(URL miURL, String suma)
	{
		URL retorna = null;
		try { retorna = new URL(miURL.toString() + suma); } 			
		catch (MalformedURLException ex) { System.out.println(ex.getMessage()); System.exit(1);}		
		return retorna;
	}
	
	public static void cargaModelos()
	{
		// Slots 0 to 6 hold ficha1 to ficha7 and 9 holds inmovil. creaFondo and creaLogo read
		// slots 10 and 11, so those must be filled before they run.
		misModelos = new Modelo3D[12];
		// The same grey Material, with equal ambient, diffuse and specular colours, is passed to
		// every model.
		Material material = new Material();		
		material.setAmbientColor(new Color3f (0.8f,0.8f, 0.8f));
		material.setDiffuseColor(new Color3f (0.8f,0.8f, 0.8f));
		material.setSpecularColor (new Color3f (0.8f,0.8f, 0.8f));		
		
		misModelos[0] = new Modelo3D(creaURL(miUrl, "Mods/" + Opciones.getModSeleccionado() + "/ficha1.obj"), creaURL(miUrl, "Mods/" + Opciones.getModSeleccionado() + "/ficha1.jpg"), material);
		misModelos[1] = new Modelo3D(creaURL(miUrl, "Mods/" + Opciones.getModSeleccionado() + "/ficha2.obj"), creaURL(miUrl, "Mods/" + Opciones.getModSeleccionado() + "/ficha2.jpg"), material);
		misModelos[2] = new Modelo3D(creaURL(miUrl, "Mods/" + Opciones.getModSeleccionado() + "/ficha3.obj"), creaURL(miUrl, "Mods/" + Opciones.getModSeleccionado() + "/ficha3.jpg"), material);
		misModelos[3] = new Modelo3D(creaURL(miUrl, "Mods/" + Opciones.getModSeleccionado() + "/ficha4.obj"), creaURL(miUrl, "Mods/" + Opciones.getModSeleccionado() + "/ficha4.jpg"), material);
		misModelos[4] = new Modelo3D(creaURL(miUrl, "Mods/" + Opciones.getModSeleccionado() + "/ficha5.obj"), creaURL(miUrl, "Mods/" + Opciones.getModSeleccionado() + "/ficha5.jpg"), material);
		misModelos[5] = new Modelo3D(creaURL(miUrl, "Mods/" + Opciones.getModSeleccionado() + "/ficha6.obj"), creaURL(miUrl, "Mods/" + Opciones.getModSeleccionado() + "/ficha6.jpg"), material);
		misModelos[6] = new Modelo3D(creaURL(miUrl, "Mods/" + Opciones.getModSeleccionado() + "/ficha7.obj"), creaURL(miUrl, "Mods/" + Opciones.getModSeleccionado() + "/ficha7.jpg"), material);
		misModelos[7] = new Modelo3D(creaURL(miUrl, "Mods/" + Opciones.getModSeleccionado() + "/seleccion.obj"), creaURL(miUrl, "Mods/" + Opciones.getModSeleccionado() + "/seleccion.jpg"), material); //recuadro seleccion		
		misModelos[8] = new Modelo3D(creaURL(miUrl, "Mods/" + Opciones.getModSeleccionado() + "/oculto.obj"), creaURL(miUrl, "Mods/" + Opciones.getModSeleccionado() + "/oculto.jpg"), material); //cuando se oculta un objeto				
		misModelos[9] = new Modelo3D(creaURL(miUrl, "Mods/" + Opciones.getModSeleccionado() + "/inmovil.obj"), creaURL(miUrl, "Mods/" + Opciones.getModSeleccionado() + "/inmovil.jpg"), material);
		misModelos[10] = new Modelo3D(creaURL(miUrl, "Mods/" + Opciones.getModSeleccionado() + "/fondo.obj"), creaURL(miUrl, "Mods/" + Opciones.getModSeleccionado() + "/Fondo.jpg"), material); //Fondo			
		misModelos[11] = new Modelo3D(creaURL(miUrl, "Mods/" + Opciones.getModSeleccionado() + "/logo.obj"), creaURL(miUrl, "Mods/" + Opciones.getModSeleccionado() + "/logo.gif"), material); //Logo
		misModelos[11].aplicaTransparencia(0f);
		
		// Options are read after the models and before the menu is built, so the menu starts with
		// the saved mouse inversion, fps and regeneration settings.
		SOpciones misOpciones = ManejoFicheros.CargaOpciones("op.dat");
		Opciones.setInversionRaton(misOpciones.inv);
		Opciones.setMostrarFps(misOpciones.mfps);
		Opciones.setRegeneracion(misOpciones.reg);

		ManejoFicheros.CargaHighScores("hs.dat");

		creaFondo();
		creaLogo();
		
		// Called directly rather than through a delayed message. CREA_MENU_PRINCIPAL clears the
		// subscene, which removes the loading screen put up by hazEscenaJuego or
		// CAMBIA_CARGAR_MODELOS.
		capturaMensaje(new Mensaje(Mensaje.CREA_MENU_PRINCIPAL), 0);		
	}
	
	public BranchGroup hazEscenaJuego()
	{ 
		//un poco feo y cutre. Justo al crear el aplet se carga la escena de cargando.
		miSubescena.addChild(Menu.creaCargando());
		
		// The first model load comes from this message with a tiempo of 500, so the loading screen
		// above is already in place before models load.
		miSubescena.addChild(new EnviaMensaje (new Mensaje(Mensaje.CARGAR_MODELOS, 500)));
		
		// The fps display hangs from the root rather than the subscene, so limpiaSubEscena never
		// removes it. It starts hidden, and CREA_MENU_PRINCIPAL applies the saved setting.
		mostrarFps = new MostrarFps(miEscena);		
		mostrarFps.setMostrarFps(false);
		// Must run once, before the root goes into the universe. Later additions to the compiled
		// root rely on the capabilities set in the constructor.
		miEscena.compile();			
		
		return miEscena;
	}	
	
	private static void creaFondo() 
	{			
		miFondo = new Objeto3D(misModelos[10].creaCopia(), new Vector3f(5.12f, 3.84f, 0), null);	
		// Loop count -1 repeats forever and 60000 ms is one cycle, so over the 0 to 6.2831855 (2π)
		// range the background makes one full turn per minute.
		Alpha giroEterno = new Alpha(-1, 60000);				
		miFondo.creaInterpoladorRotacion(giroEterno, miFondo.getRotacion(), 0, 6.2831855f);		
		miFondo.setEscalado(14);
		miEscena.addChild (miFondo);
	 }
	
	private static void creaLogo() 
	{					
		miLogo = new Objeto3D(misModelos[11].creaCopia(), new Vector3f(8f, 5f, 0), null);	
		
		// The Alpha rises for 3000 ms and falls for 3000 ms after a 100 ms phase delay, looping
		// forever, so the logo rocks between 0 and -0.5 rad on a six-second swing.
		Alpha pequenoGiro = new Alpha ();
		pequenoGiro.setMode(Alpha.INCREASING_ENABLE|Alpha.DECREASING_ENABLE);
		pequenoGiro.setPhaseDelayDuration(100);
		pequenoGiro.setLoopCount(-1);
		pequenoGiro.setIncreasingAlphaDuration(3000);
		pequenoGiro.setDecreasingAlphaDuration (3000);		
		miLogo.creaInterpoladorRotacion(pequenoGiro, miLogo.getRotacion(), 0, -0.5f);		
		
		// The logo enters from x 14 to its resting x 8; BorraLogoEn swaps these two points to send
		// it back out.
		miLogo.creaInterpoladorTraslacion (new Vector3f(14f, 5f, 0), new Vector3f(8f, 5f, 0), 0, 300);
		
		miLogo.setEscalado(2);
		miEscena.addChild (miLogo);
	 }		
	 

	private static void BorraLogoEn(double tiempo)
	{
		// Does nothing before the first cargaModelos, when no logo exists. The logo is detached so
		// the new interpolator and removal can be set while it is not live, then attached again.
		if (miLogo != null)
		{
			miLogo.detach();		
			miLogo.creaInterpoladorTraslacion (new Vector3f(8f, 5f, 0), new Vector3f(14f, 5f, 0), 0, 300);
			miLogo.BorrarObjetoEn(tiempo, true);
			miEscena.addChild (miLogo);
		}
	}
	
	private static void BorraFondoEn(double tiempo)
	{
		// Same detach, change and reattach sequence as the logo, with false as the second flag and
		// no exit movement.
		if (miFondo != null)
		{
			miFondo.detach();
			miFondo.BorrarObjetoEn(tiempo, false);
			miEscena.addChild (miFondo);
		}
	}
	
	private static void limpiaSubEscena()
	{
		// Everything under the old subscene goes with it, including any mensajero still waiting. A
		// CREA_ case that calls this therefore also removes the mensajero that scheduled it.
		miSubescena.detach();
		miSubescena = creaBranchGroupCompleto();
		miEscena.addChild(miSubescena);
	}

	//BranchGroup que se puede separar y cuyos hijos se pueden leer, cambiar y ampliar en vivo
	public static BranchGroup creaBranchGroupCompleto()
	{
		BranchGroup resultado = new BranchGroup();
		// limpiaSubEscena relies on ALLOW_DETACH. EXTEND and WRITE let addChild work on a live
		// group, which Java 3D otherwise refuses with an exception.
		resultado.setCapability (BranchGroup.ALLOW_DETACH);
		resultado.setCapability (Group.ALLOW_CHILDREN_EXTEND);
		resultado.setCapability (Group.ALLOW_CHILDREN_WRITE);
		resultado.setCapability (Group.ALLOW_CHILDREN_READ);
		return resultado;
	}
	
	static Nivel miNivel;	
	/**
	 * Each CAMBIA_A_X case clears the menu and passes the delay returned by BorraMenuEn as the
	 * time of a CREA_X message. That message is put in a new BranchGroup under miSubescena, so it
	 * is dropped if the subscene is replaced first.
	 */
	public static void capturaMensaje(Mensaje mensaje, int otroValor)
	{
		// A fresh holder on each call, attached only in the cases that schedule a follow-up
		// message.
		BranchGroup mensajero = new BranchGroup();
		long tardara = 0;
			
		switch(mensaje.getValor())
		{
			case Mensaje.CAMBIA_A_MENU_PRINCIPAL:
				tardara = Menu.BorraMenuEn(200);				
				mensajero.addChild(new EnviaMensaje (new Mensaje(Mensaje.CREA_MENU_PRINCIPAL, tardara)));						
				miSubescena.addChild(mensajero);				
			
				break;

			case Mensaje.CREA_MENU_PRINCIPAL:
							
				limpiaSubEscena();			
				mostrarFps.setMostrarFps(Opciones.getMostrarFps());				
				miSubescena.addChild(Menu.creaMenu(miCanvas3D));
				
				break;
		
			case Mensaje.CAMBIA_A_OPCIONES:

				tardara = Menu.BorraMenuEn(200);				
				mensajero.addChild(new EnviaMensaje (new Mensaje(Mensaje.CREA_OPCIONES, tardara)));						
				miSubescena.addChild(mensajero);
				
				break;
				
			case Mensaje.CREA_OPCIONES:

				limpiaSubEscena();							
				miSubescena.addChild(Menu.creaOpciones(miCanvas3D, false));						
				
				break;
								
			case Mensaje.CAMBIA_A_HIGH_SCORES:
						
				tardara = Menu.BorraMenuEn(200);				
															
				mensajero.addChild(new EnviaMensaje (new Mensaje(Mensaje.CREA_HIGH_SCORES, tardara)));						
				miSubescena.addChild(mensajero);								
				
				break;
				
			case Mensaje.CREA_HIGH_SCORES:

				limpiaSubEscena();											
				miSubescena.addChild(Menu.creaMejoresPuntuaciones(miCanvas3D));		
				
				break;
			
			case Mensaje.CAMBIA_A_SELECCIONARMOD:
			
				tardara = Menu.BorraMenuEn(200);				
															
				mensajero.addChild(new EnviaMensaje (new Mensaje(Mensaje.CREA_SELECCIONARMOD, tardara)));						
				miSubescena.addChild(mensajero);								
					
				break;
		
			case Mensaje.CREA_SELECCIONARMOD:

				limpiaSubEscena();											
				miSubescena.addChild(Menu.creaSeleccionarMod(miCanvas3D));		
				
				break;
				
			case Mensaje.CAMBIA_A_CREDITOS:
			
				tardara = Menu.BorraMenuEn(200);											
															
				mensajero.addChild(new EnviaMensaje (new Mensaje(Mensaje.CREA_CREDITOS, tardara)));						
				miSubescena.addChild(mensajero);
				
				break;
					
			case Mensaje.CREA_CREDITOS:
													
				limpiaSubEscena();											
				miSubescena.addChild(Menu.creaCreditos(miCanvas3D));
				
				break;
				
			case Mensaje.CAMBIA_A_SALIR:

				tardara = Menu.BorraMenuEn(200);
				mensajero.addChild(new EnviaMensaje (new Mensaje(Mensaje.CREA_SALIR, tardara)));						
				miSubescena.addChild(mensajero);			
				
				break;
					
			case Mensaje.CREA_SALIR:

				limpiaSubEscena();
				invocador.destroy();			
				System.exit(0);	
				
				break;

			case Mensaje.CAMBIA_CARGAR_MODELOS:

				// default becomes frikiedition, and any other value becomes default.
				if (Opciones.getModSeleccionado().compareTo("default")==0) Opciones.setModSeleccionado("frikiedition");
				else Opciones.setModSeleccionado("default");
				
				tardara = Menu.BorraMenuEn(200);				
				
				// The reload comes 500 after the menu fade. For example, if BorraMenuEn returns
				// 700, the logo and background get 700 for removal and CARGAR_MODELOS gets 1200.
				// cargaModelos then builds a new logo and background from the new mod.
				mensajero.addChild(new EnviaMensaje (new Mensaje(Mensaje.CARGAR_MODELOS, tardara+500)));
				miSubescena.addChild(mensajero);
				
				BorraLogoEn(tardara);	
				BorraFondoEn(tardara);

				// The loading screen shows at once, beside the fading menu, until the new main
				// menu clears the subscene.
				miSubescena.addChild(Menu.creaCargando());			
				
				break;
			
			case Mensaje.CARGAR_MODELOS:
			
				cargaModelos();			
				
				break;
				
			case Mensaje.CAMBIA_A_PRIMER_NIVEL:
				
				tardara = Menu.BorraMenuEn(200);				

				mensajero.addChild(new EnviaMensaje (new Mensaje(Mensaje.CREA_PRIMER_NIVEL, tardara)));						
				miSubescena.addChild(mensajero);
				
				// Only the logo leaves; the background keeps spinning behind the level.
				BorraLogoEn(tardara);	
				
				break;
				
			case Mensaje.CREA_PRIMER_NIVEL:

				limpiaSubEscena();			
				// miNivel stays null until this case runs, so CAMBIA_A_SIGUIENTE_NIVEL and
				// GAME_OVER need a level created first.
				miNivel = new Nivel();			
				miSubescena.addChild(miNivel.creaEscenaJuego(miUrl, miCanvas3D));		
				
				break;
				
			 case Mensaje.CAMBIA_A_SIGUIENTE_NIVEL:
				 
				miNivel.pasaAlSiguienteNivel(miUrl, miCanvas3D);				
				
				break;
				
			 case Mensaje.GAME_OVER:
			 	
				miNivel.GameOver();
				
				break;
				
			 case Mensaje.VUELVE_AL_MENU_PRINCIPAL:
	
				limpiaSubEscena();
				// The logo was removed when the level started, so a new one is built and enters
				// again.
				creaLogo();
			
				// The one-argument Mensaje carries tiempo 10.
				mensajero.addChild(new EnviaMensaje (new Mensaje(Mensaje.CREA_MENU_PRINCIPAL)));						
				miSubescena.addChild(mensajero);
							
				break;
				
			case Mensaje.CAMBIA_INVERSIONRATON:
				Opciones.setInversionRaton(!Opciones.getInversionRaton());				
				limpiaSubEscena();			
				// Each toggle rebuilds the options screen at once, passing true where
				// CREA_OPCIONES passes false.
				miSubescena.addChild(Menu.creaOpciones(miCanvas3D, true));				
				
				break;
				
			case Mensaje.CAMBIA_MOSTRARFPS:
				Opciones.setMostrarFps(!Opciones.getMostrarFps());				
				limpiaSubEscena();		
				miSubescena.addChild(Menu.creaOpciones(miCanvas3D, true));				
				
				break;

			case Mensaje.CAMBIA_REGENERACION:
				Opciones.setRegeneracion(!Opciones.getRegeneracion());				
				limpiaSubEscena ();
				miSubescena.addChild(Menu.creaOpciones(miCanvas3D, true));				
				
				break;
				
			case Mensaje.GUARDA_OPCIONES:
				SOpciones op = new SOpciones();				
				op.inv=Opciones.getInversionRaton();
				op.mfps=Opciones.getMostrarFps();
				op.reg=Opciones.getRegeneracion();
				// Only the three toggles are saved. The subscene is kept, and the usual menu fade
				// runs through CAMBIA_A_MENU_PRINCIPAL.
				ManejoFicheros.GuardaOpciones("op.dat", op);
				
				mensajero.addChild(new EnviaMensaje (new Mensaje(Mensaje.CAMBIA_A_MENU_PRINCIPAL)));						
				miSubescena.addChild(mensajero);				
				
				break;

			case Mensaje.CAMBIA_A_INTRODUCIR_NOMBRE:
			
				// Shown at once, with no fade and no delayed message.
				limpiaSubEscena();
				miSubescena.addChild(Menu.creaInsertarNombre(miCanvas3D));				
								
				break;
								
			 case Mensaje.INTRODUCE_LETRA:
			 
				// Only this case reads otroValor, so other callers may pass 0.
				Menu.introduceLetra(otroValor);
			 
			 	break;

			 case Mensaje.VUELVE_A_HIGH_SCORES:
			 
				// An empty name is stored as SINDEFINIR. The score is inserted before hs.dat is
				// written, so the saved table includes it.
				if ("".equals(Menu.nombre)) Menu.nombre = "SINDEFINIR";
				ManejoFicheros.IntroduceHighScore(Menu.nombre,Nivel.puntuacion);
				ManejoFicheros.GuardaHighScores("hs.dat");

				
				limpiaSubEscena();
				creaLogo();
			
				mensajero.addChild(new EnviaMensaje (new Mensaje(Mensaje.CREA_HIGH_SCORES)));						
				miSubescena.addChild(mensajero);
			
			 	break;

			 // Values with no case, such as CAMBIA_A_CARGANDO, are ignored.
			 default:
			 	break;
			 	
		}
	}
	
	static URL miUrl;
	static Canvas3D miCanvas3D;
	/**
	 * miEscena lives for the whole run. miSubescena is replaced by limpiaSubEscena, so any
	 * reference to an older subscene goes stale.
	 */
	public static BranchGroup miEscena, miSubescena;	
	static MostrarFps mostrarFps;
	static Objeto3D miFondo, miLogo;
	public static Modelo3D[] misModelos;	
	private static Applet invocador;
}
