/*
 * Builds the Java 3D scene graphs for the game's screens: a loading message, the main menu,
 * options, mod selection, instructions, high scores and name entry. Each screen builder except the
 * loading one keeps its state in the shared static fields. It replaces resultado and
 * elementosMenu, adds lights through creaLuces, places scaled and rotated text objects that slide
 * in from the left, and wraps the group in a new ControlMenu. BorraMenuEn and introduceLetra act
 * on whatever the last builder left in those fields, so they must follow the builder of the screen
 * they change.
 */
package codigo;

import codigo.Comportamientos.ControlMenu;
import codigo.Engine3D.Fuente2D;
import codigo.Engine3D.Objeto3D;
import codigo.Engine3D.Texto2D;
import codigo.ManejoFicheros.ManejoFicheros;

import javax.media.j3d.AmbientLight;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.DirectionalLight;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3f;

public class Menu {
	/**
	 * Replaced by every screen builder except creaCargando, so it always belongs to the most
	 * recently built screen.
	 */
	static ControlMenu controlMenu;
	/**
	 * Text objects of the current screen. Entries pass a Mensaje, while plain labels pass null.
	 * Every slot must be filled, because BorraMenuEn walks the whole array.
	 */
	static Objeto3D[] elementosMenu;
	/**
	 * Grey and white, reset by each builder. colorNormal is the font colour of the ordinary
	 * entries.
	 */
	public static Color3f colorNormal = new Color3f(0.6f, 0.6f, 0.6f);
	public static Color3f colorSeleccionado = new Color3f(1.0f, 1.0f, 1.0f);
	/**
	 * Group of the current screen. creaLuces and introduceLetra add children to it, so it must be
	 * assigned before they run.
	 */
	private static BranchGroup resultado;
	
	/**
	 * Name typed on the name-entry screen. introduceLetra keeps it at no more than 10 characters.
	 */
	public static String nombre;	
	/**
	 * Text node showing nombre. It is replaced rather than edited each time the name changes.
	 */
	private static Texto2D textoNombre;

	/**
	 * Crea el mensaje de cargando
	 */
	public static  BranchGroup creaCargando() {
		// This local variable shadows the static field, so the loading screen leaves the shared
		// menu state and controlMenu untouched. It also adds no lights.
		BranchGroup resultado = Escena.creaBranchGroupCompleto();
		Fuente2D miFuente = new Fuente2D("Arial", 100, Fuente2D.NORMAL, new Color3f(1.0f, 1.0f, 1.0f));
		resultado.addChild(new Objeto3D(new Texto2D("LOADING...", miFuente), new Vector3f(0.1f, 0.1f, 0), null));
		
		return resultado;
	}
	
	
	

	/**
	 * Crea el menú principal
	 */
	public static  BranchGroup creaMenu(Canvas3D miCanvas3D) {
		// Assigned first, because creaLuces adds its lights to this field.
		resultado = Escena.creaBranchGroupCompleto();
		
		// Every builder that uses the shared state calls this. Each one gets its own two lights,
		// since the group is new.
		creaLuces();

		// Fresh instances restore the default grey and white before this screen's font reads
		// colorNormal, even if the public fields were changed elsewhere.
		colorNormal = new Color3f(0.6f, 0.6f, 0.6f);
		colorSeleccionado = new Color3f(1.0f, 1.0f, 1.0f);
		
		elementosMenu = new Objeto3D[6];
		Fuente2D miFuente = new Fuente2D("Arial", 40, Fuente2D.NEGRITA, colorNormal);
		elementosMenu[0] = new Objeto3D(new Texto2D("START GAME", miFuente), new Vector3f(-9.75f, 6.50f, 0), new Mensaje(Mensaje.CAMBIA_A_PRIMER_NIVEL));
		elementosMenu[1] = new Objeto3D(new Texto2D("OPTIONS", miFuente), new Vector3f(-9.75f, 5.25f, 0), new Mensaje(Mensaje.CAMBIA_A_OPCIONES));
		elementosMenu[2] = new Objeto3D(new Texto2D("HIGHSCORES", miFuente), new Vector3f(-9.75f, 4.00f, 0), new Mensaje(Mensaje.CAMBIA_A_HIGH_SCORES));
		elementosMenu[3] = new Objeto3D(new Texto2D("CHANGE MOD", miFuente), new Vector3f(-9.75f, 2.75f, 0), new Mensaje(Mensaje.CAMBIA_A_SELECCIONARMOD));
		elementosMenu[4] = new Objeto3D(new Texto2D("INSTRUCTIONS", miFuente), new Vector3f(-9.75f, 1.50f, 0), new Mensaje(Mensaje.CAMBIA_A_CREDITOS));
		elementosMenu[5] = new Objeto3D(new Texto2D("QUIT", miFuente), new Vector3f(-9.75f, 0.25f, 0), new Mensaje(Mensaje.CAMBIA_A_SALIR));
		
		for (int i = 0; i < elementosMenu.length; i++) {
			Vector3f pos = elementosMenu[i].getTraslacion();
			// The x-coordinates start at -9.75 and end at 0.25, a slide of 10 units. The start is
			// staggered by 200 per row, each slide taking 200. For example, row 3 (CHANGE MOD)
			// starts at 600 and ends at 800.
			elementosMenu[i].creaInterpoladorTraslacion( new Vector3f(pos.x, pos.y, pos.z), new Vector3f(pos.x + 10, pos.y, pos.z), i * 200, 200);
			elementosMenu[i].rotarY(0.5);
			elementosMenu[i].setEscalado(3);
			resultado.addChild(elementosMenu[i]);
		}
		
		// Built after all children are added, so the controller receives the finished group for
		// this screen.
		controlMenu = new ControlMenu(miCanvas3D, resultado);

		return resultado;
	}

	
	/**
	 * Crea el menú de opciones
	 */
	public static  BranchGroup creaOpciones(Canvas3D miCanvas3D, boolean soloActualiza) {
		resultado = Escena.creaBranchGroupCompleto();
		
		creaLuces();

		colorNormal = new Color3f(0.6f, 0.6f, 0.6f);
		colorSeleccionado = new Color3f(1.0f, 1.0f, 1.0f);
		
		elementosMenu = new Objeto3D[5];
		Fuente2D miFuente = new Fuente2D("Arial", 40, Fuente2D.NEGRITA, new Color3f(0.4f, 0.4f, 1.0f));

		
		// The title passes a null Mensaje, unlike the entries below it.
		elementosMenu[0] = new Objeto3D(new Texto2D("OPTIONS:", miFuente), new Vector3f(-9.75f, 6.50f, 0), null);
		
		
		// Each label shows YES or NO from the current value of its option.
		String[] valores = new String[3];
		if (Opciones.getInversionRaton()) valores[0] = "YES"; else valores[0] = "NO";
		if (Opciones.getMostrarFps()) valores[1] = "YES"; else valores[1] = "NO";
		if (Opciones.getRegeneracion()) valores[2] = "YES"; else valores[2] = "NO";
		
		miFuente = new Fuente2D("Arial", 40, Fuente2D.NEGRITA, colorNormal);
		elementosMenu[1] = new Objeto3D(new Texto2D("INVERSE ROTATION: " + valores[0], miFuente),new Vector3f(-9.75f, 5.25f, 0),  new Mensaje(Mensaje.CAMBIA_INVERSIONRATON));
		elementosMenu[2] = new Objeto3D(new Texto2D("FPS COUNTER: " + valores[1], miFuente), new Vector3f(-9.75f, 4.00f, 0), new Mensaje(Mensaje.CAMBIA_MOSTRARFPS));
		elementosMenu[3] = new Objeto3D(new Texto2D("REGENERATION: " + valores[2], miFuente), new Vector3f(-9.75f, 2.75f, 0), new Mensaje(Mensaje.CAMBIA_REGENERACION));
		elementosMenu[4] = new Objeto3D(new Texto2D("RETURN TO MAIN MENU", miFuente), new Vector3f(-9.75f, 0.25f, 0), new Mensaje(Mensaje.GUARDA_OPCIONES));
		

		for (int i = 0; i < elementosMenu.length; i++) {
			Vector3f pos = elementosMenu[i].getTraslacion();
			
			// When soloActualiza is true, each element is set straight to x 0.25, the end point of
			// the usual slide, so the rebuilt screen appears in place with no animation.
			if (soloActualiza)
				elementosMenu[i].setTraslacion(new Vector3f(0.25f, pos.y, pos.z));
			else
				elementosMenu[i].creaInterpoladorTraslacion( new Vector3f(pos.x, pos.y, pos.z), new Vector3f(pos.x + 10, pos.y, pos.z), i * 200, 200);
			
			elementosMenu[i].rotarY(0.5);
			elementosMenu[i].setEscalado(3);
			resultado.addChild(elementosMenu[i]);
		}
		
		controlMenu = new ControlMenu(miCanvas3D, resultado);

		return resultado;
	}

	
	/**
	 * Crea el menú de selección del mod
	 */
	public static  BranchGroup creaSeleccionarMod(Canvas3D miCanvas3D) {
		resultado = Escena.creaBranchGroupCompleto();
		
		creaLuces();

		colorNormal = new Color3f(0.6f, 0.6f, 0.6f);
		colorSeleccionado = new Color3f(1.0f, 1.0f, 1.0f);
		
		elementosMenu = new Objeto3D[4];
		Fuente2D miFuente = new Fuente2D("Arial", 40, Fuente2D.NEGRITA, new Color3f(0.4f, 0.4f, 1.0f));

		
		elementosMenu[0] = new Objeto3D(new Texto2D("SELECT MOD:", miFuente), new Vector3f(-9.75f, 6.50f, 0), null);
		miFuente = new Fuente2D("Arial", 40, Fuente2D.NEGRITA, colorNormal);

		String modActual = Opciones.getModSeleccionado();
		// The current mod is shown in angle brackets with a null Mensaje. Only the other choice
		// carries CAMBIA_CARGAR_MODELOS.
		if (modActual.compareTo("default") == 0) {
			elementosMenu[1] = new Objeto3D(new Texto2D("<DEFAULT>", miFuente),new Vector3f(-9.75f, 5.25f, 0),  null);
			elementosMenu[2] = new Objeto3D(new Texto2D("FRIKI EDITION", miFuente), new Vector3f(-9.75f, 4.00f, 0), new Mensaje(Mensaje.CAMBIA_CARGAR_MODELOS));
		} else {
			elementosMenu[1] = new Objeto3D(new Texto2D("DEFAULT", miFuente),new Vector3f(-9.75f, 5.25f, 0),  new Mensaje(Mensaje.CAMBIA_CARGAR_MODELOS));
			elementosMenu[2] = new Objeto3D(new Texto2D("<FRIKI EDITION>", miFuente),new Vector3f(-9.75f, 4.00f, 0),  null);
		}
		
		elementosMenu[3] = new Objeto3D(new Texto2D("RETURN TO MAIN MENU", miFuente), new Vector3f(-9.75f, 0.25f, 0), new Mensaje(Mensaje.CAMBIA_A_MENU_PRINCIPAL));
		
		for (int i = 0; i < elementosMenu.length; i++) {
			Vector3f pos = elementosMenu[i].getTraslacion();
			
			elementosMenu[i].creaInterpoladorTraslacion( new Vector3f(pos.x, pos.y, pos.z), new Vector3f(pos.x + 10, pos.y, pos.z), i * 200, 200);
			elementosMenu[i].rotarY(0.5);
			elementosMenu[i].setEscalado(3);
			resultado.addChild(elementosMenu[i]);
		}
		
		controlMenu = new ControlMenu(miCanvas3D, resultado);

		return resultado;
	}

	
	/**
	 * Crea el menú de instrucciones
	 */
	public static  BranchGroup creaCreditos(Canvas3D miCanvas3D) {
		resultado = Escena.creaBranchGroupCompleto();
		
		creaLuces();

		colorNormal = new Color3f(0.6f, 0.6f, 0.6f);
		colorSeleccionado = new Color3f(1.0f, 1.0f, 1.0f);
		
		elementosMenu = new Objeto3D[7];
		Fuente2D miFuente = new Fuente2D("Arial", 40, Fuente2D.NEGRITA, new Color3f(0.4f, 0.4f, 1.0f));


		elementosMenu[0] = new Objeto3D(new Texto2D("INSTRUCTIONS:", miFuente), new Vector3f(-9.75f, 6.50f, 0), null);
		
		miFuente = new Fuente2D("Arial", 32, Fuente2D.NEGRITA, colorNormal);
		elementosMenu[1] = new Objeto3D(new Texto2D("THE GOAL IS TO MAKE DISSAPEAR", miFuente),new Vector3f(-9.75f, 4.5f, 0),  null);
		elementosMenu[2] = new Objeto3D(new Texto2D("ALL THE PIECES ON THE STAGE ", miFuente), new Vector3f(-9.75f, 4.0f, 0), null);
		elementosMenu[3] = new Objeto3D(new Texto2D("BY PAIRING THEM. ", miFuente), new Vector3f(-9.75f, 3.5f, 0), null);
		
		elementosMenu[4] = new Objeto3D(new Texto2D("LEFT BUTTON: SELECT.", miFuente), new Vector3f(-9.75f, 2.5f, 0), null);
		elementosMenu[5] = new Objeto3D(new Texto2D("RIGHT BUTTON: ROTATE.", miFuente), new Vector3f(-9.75f, 2.0f, 0), null);
		
		miFuente = new Fuente2D("Arial", 40, Fuente2D.NEGRITA, colorNormal);
		elementosMenu[6] = new Objeto3D(new Texto2D("RETURN TO MAIN MENU", miFuente), new Vector3f(-9.75f, 0.25f, 0), new Mensaje(Mensaje.CAMBIA_A_MENU_PRINCIPAL));
		
		
		for (int i = 0; i < elementosMenu.length; i++) {
			Vector3f pos = elementosMenu[i].getTraslacion();
			
			// Seven rows at half the usual step. The last row starts at 600 and finishes at 700.
			elementosMenu[i].creaInterpoladorTraslacion( new Vector3f(pos.x, pos.y, pos.z), new Vector3f(pos.x + 10, pos.y, pos.z), i * 100, 100);
			elementosMenu[i].rotarY(0.5);
			elementosMenu[i].setEscalado(3);
			
			resultado.addChild(elementosMenu[i]);
		}
		
		controlMenu = new ControlMenu(miCanvas3D, resultado);

		return resultado;
	}

	
	/**
	 * Crea el menú de mejores puntuaciones
	 */
	public static  BranchGroup creaMejoresPuntuaciones(Canvas3D miCanvas3D) {
		resultado = Escena.creaBranchGroupCompleto();
		
		creaLuces();

		colorNormal = new Color3f(0.6f, 0.6f, 0.6f);
		colorSeleccionado = new Color3f(1.0f, 1.0f, 1.0f);
		
		// Slot 0 is the title and slot 1 the return entry. Slots 2 to 11 hold score rows 0 to 9.
		elementosMenu = new Objeto3D[12];
		Fuente2D miFuente = new Fuente2D("Arial", 40, Fuente2D.NEGRITA, new Color3f(0.4f, 0.4f, 1.0f));

		
		elementosMenu[0] = new Objeto3D(new Texto2D("HIGHSCORES:", miFuente), new Vector3f(-9.75f, 6.50f, 0), null);
		miFuente = new Fuente2D("Arial", 40, Fuente2D.NEGRITA, colorNormal);
		elementosMenu[1] = new Objeto3D(new Texto2D("RETURN TO MAIN MENU", miFuente), new Vector3f(-9.75f, 0.25f, 0), new Mensaje(Mensaje.CAMBIA_A_MENU_PRINCIPAL));

		String[] nombres = new String[10];
		int[] puntuaciones = new int[10];
		
		ManejoFicheros.RetornaHighScores(nombres, puntuaciones);
		
		/** Buscamos la puntuación actual, para resaltarla**/
		boolean yaHemosEncontrado = false;
		
	
		// The rows are walked from index 9 down, so if several rows equal the last game's score,
		// the one with the highest index is shown in red.
		for (int i = 9; i >=0 ; i--) {
			// Zero scores are never highlighted, so empty rows stay white even when
			// Nivel.puntuacion is 0.
			if (puntuaciones[i] == Nivel.puntuacion && !yaHemosEncontrado && puntuaciones[i] > 0) {
				miFuente = new Fuente2D("Arial", 30, Fuente2D.NORMAL, new Color3f(1.0f, 0.0f, 0.0f));
				yaHemosEncontrado = true;
			} else {
				miFuente = new Fuente2D("Arial", 30, Fuente2D.NORMAL, new Color3f(1.0f, 1.0f, 1.0f));
			}
			
			// Row i is placed at y 5.75 - i*0.5, so row 0 sits at 5.75 and row 9 at 1.25. The text
			// is the name padded to 15 characters, a space, then the 7-digit score.
			elementosMenu[i + 2] = new Objeto3D(new Texto2D(creaNombre15Letras(nombres[i])+ " " +creaPuntuacion7Letras(puntuaciones[i]), miFuente), new Vector3f(-9.25f, 5.75f - i * 0.5f, 0), null);
		}
		
		for (int i = 0; i < elementosMenu.length; i++) {
			Vector3f pos = elementosMenu[i].getTraslacion();

			elementosMenu[i].creaInterpoladorTraslacion( new Vector3f(pos.x, pos.y, pos.z), new Vector3f(pos.x + 10, pos.y, pos.z), i * 200, 200);
			elementosMenu[i].rotarY(0.5);
			elementosMenu[i].setEscalado(3);
			resultado.addChild(elementosMenu[i]);
		}
		
		controlMenu = new ControlMenu(miCanvas3D, resultado);

		return resultado;
	}

	/**
	 * Crea la página insertar nombre
	 */
	public static BranchGroup creaInsertarNombre(Canvas3D miCanvas3D) {
		resultado = Escena.creaBranchGroupCompleto();
		
		creaLuces();

		colorNormal = new Color3f(0.6f, 0.6f, 0.6f);
		colorSeleccionado = new Color3f(1.0f, 1.0f, 1.0f);
		
		/** Creamos el título */
		elementosMenu = new Objeto3D[32];
		Fuente2D miFuente = new Fuente2D("Arial", 40, Fuente2D.NEGRITA, new Color3f(0.4f, 0.4f, 1.0f));
		elementosMenu[0] = new Objeto3D(new Texto2D("YOUR NAME:", miFuente), new Vector3f(-9.75f, 6.50f, 0), null);
		// The title slides by 10.5 instead of 10 and is not rotated like the letters.
		elementosMenu[0].creaInterpoladorTraslacion(new Vector3f(-9.75f, 6.50f, 0), new Vector3f(0.75f, 6.50f, 0), 0, 200);
		elementosMenu[0].setEscalado(3);

		miFuente = new Fuente2D("Arial", 64, Fuente2D.NEGRITA, colorNormal);
		/** Letras normales*/		
		for (int i = 0; i < 26; i++) {
			// Letters form a grid nine columns wide. The column is i % 9 and the row is i / 9,
			// using integer division. For example, i=10 ('K') gives column 1, row 1, so it lands
			// at (1.8, 2.5) after starting at (-3, 3).
			Vector3f pos = new Vector3f(i % 9 + 0.8f, 3.5f - i / 9, 0);
			Vector3f posini = new Vector3f(-3.0f, 4 - i / 9, 0);
			elementosMenu[i + 1] = new Objeto3D(new Texto2D("" + (char) (i + 65), miFuente), posini, new Mensaje(Mensaje.INTRODUCE_LETRA, i + 65));
			// The delay grows with column plus row, so the letters arrive in a diagonal wave. 'A'
			// has a delay of 0, and 'Z' (column 7, row 2) has a delay of 1800.
			elementosMenu[i + 1].creaInterpoladorTraslacion(posini, pos, ((i % 9) + i / 9) * 200, 200);
			elementosMenu[i + 1].rotarY(0.5);
			elementosMenu[i + 1].setEscalado(3);
		}
		
		// Slot 27 is the empty cell after 'Z', so every slot holds an element for BorraMenuEn.
		elementosMenu[27] = new Objeto3D(new Texto2D("", miFuente), new Vector3f(8.8f, 1.5f, 0), null);

		/** Creamos los otros botones (back, OK, espacio)*/		
		elementosMenu[28] = new Objeto3D(new Texto2D("BACK", miFuente), new Vector3f(-9.75f, 0.25f, 0), new Mensaje(Mensaje.INTRODUCE_LETRA, 100L));
		// Codes 100 and 101 lie above the letter range 65 to 90. This lets introduceLetra treat
		// them as backspace and space.
		elementosMenu[28].creaInterpoladorTraslacion(new Vector3f(-9.75f, 0.25f, 0), new Vector3f(0.8f, 0.25f, 0), 0, 200);
		elementosMenu[28].rotarY(0.5);
		elementosMenu[28].setEscalado(3);
		
		// OK carries no letter code. The name is read from the static nombre field.
		elementosMenu[29] = new Objeto3D(new Texto2D("OK", miFuente), new Vector3f(-9.75f, 0.25f, 0), new Mensaje(Mensaje.VUELVE_A_HIGH_SCORES));
		elementosMenu[29].creaInterpoladorTraslacion(new Vector3f(-9.75f, 0.25f, 0), new Vector3f(4.0f, 0.25f, 0), 0, 200);
		elementosMenu[29].rotarY(0.5);
		elementosMenu[29].setEscalado(3);
		
		elementosMenu[30] = new Objeto3D(new Texto2D("SPACE", miFuente), new Vector3f(-9.75f, 0.25f, 0), new Mensaje(Mensaje.INTRODUCE_LETRA, 101L));
		elementosMenu[30].creaInterpoladorTraslacion(new Vector3f(-9.75f, 0.25f, 0), new Vector3f(6.0f, 0.25f, 0), 0, 200);
		elementosMenu[30].rotarY(0.5);
		elementosMenu[30].setEscalado(3);
		
		// The name is reset each time the screen is built.
		nombre = "";
		textoNombre = new Texto2D(nombre, miFuente);
		// Slot 31 is the slot that introduceLetra replaces. It ends its slide at (2.0, 5.25).
		elementosMenu[31] = new Objeto3D(textoNombre, new Vector3f(-9.75f, 5.25f, 0), null);
		elementosMenu[31].creaInterpoladorTraslacion(new Vector3f(-9.75f, 5.25f, 0), new Vector3f(2.0f, 5.25f, 0), 0, 200);
		elementosMenu[31].setEscalado(3);
		

		for (int i = 0; i < elementosMenu.length; i++) {
			resultado.addChild(elementosMenu[i]);
		}

		controlMenu = new ControlMenu(miCanvas3D, resultado);

		return resultado;
	}
	
	
	/**
	 * Nos permite introducir una letra en el campo del nombre
	 * @param valor El valor de la letra a introducir
	 */
	public static void introduceLetra(int valor) {
		// Codes below 100 are treated as characters. For example, 65 appends 'A'. A character is
		// only added while the name is shorter than 10.
		if (valor < 100) {
			if (nombre.length() < 10) 
		    	nombre += (char)valor;
		} else {
			// Backspace on an empty name leaves it unchanged.
			if (valor == 100 && nombre.length() > 0)
				nombre = nombre.substring(0, nombre.length() - 1);
			// Space obeys the same 10-character limit as letters. Any other code of 100 or more
			// changes nothing but still redraws the name.
			if (valor == 101 && nombre.length() < 10)
				nombre += " ";

		}
		
		// Actualizamos el campo del nombre
		elementosMenu[31].detach();
		// The font is rebuilt from the current colorNormal, matching the size-64 bold font used
		// when the screen was built.
		Fuente2D miFuente = new Fuente2D("Arial", 64, Fuente2D.NEGRITA, colorNormal);
		textoNombre = new Texto2D(nombre, miFuente);
		// Placed directly at the end point of the original slide-in, with no interpolator, so the
		// updated name appears in place.
		elementosMenu[31] = new Objeto3D(textoNombre, new Vector3f(2.0f, 5.25f, 0), null);
		elementosMenu[31].setEscalado(3);
		
		resultado.addChild(elementosMenu[31]);

	}

	/**
	 * Crea la iluminación del menú
	 */
	private static void creaLuces() {
		// A single sphere of radius 1000 around the origin bounds both lights. This covers all the
		// menu text, whose x and y values stay within about ±20.
		BoundingSphere limites = new BoundingSphere(new Point3d(), 1000d);

		AmbientLight luzAmbiental = new AmbientLight(new Color3f(0.4f, 0.4f, 0.4f));
		luzAmbiental.setInfluencingBounds(limites);
		resultado.addChild(luzAmbiental);

		// The white light points along (1, -1, -1) and adds to the 0.4 ambient level.
		DirectionalLight luzDireccional = new DirectionalLight(new Color3f(0.8f, 0.8f, 0.8f), new Vector3f(1.0f, -1.0f, -1.0f));
		luzDireccional.setInfluencingBounds(limites);
		resultado.addChild(luzDireccional);
	}
	
	
	/**
	 * Borra los elementos del menú en un tiempo determinado
	 * @param milisegundos Tiempo que tarda cada elemento del menú en borrarse
	 * @return Tiempo total (en milisegundos) que se tarda en realizar el borrado
	 */
	public static long BorraMenuEn(double milisegundos) {
		// Uses the elementosMenu of the most recently built screen. Each element is taken out of
		// resultado, given a slide-out, and added back.
		for (int i = 0; i < elementosMenu.length; i++) {
			elementosMenu[i].detach();
			Vector3f pos = elementosMenu[i].getTraslacion();
			// Each element slides 10 units left from its current position. The start is staggered
			// by i times the given time, and each slide lasts that same time.
			elementosMenu[i].creaInterpoladorTraslacion(new Vector3f(pos.x, pos.y, pos.z), new Vector3f(pos.x - 10, pos.y, pos.z), i * milisegundos, milisegundos);
			resultado.addChild(elementosMenu[i]);
		}

		// The total is the element count times the time per element. For example, the 6-item main
		// menu at 200 gives 1200. This equals the moment the last slide ends.
		return (long)(elementosMenu.length * milisegundos);
	}
	
	
	/**
	 * Crea una puntuación con 7 letras.
	 * @param puntuacion La puntuación para la que queremos crear el String
	 * @return La puntuación convertida en String con 7 letras.
	 */
	public static String creaPuntuacion7Letras(int puntuacion) {
		// The stored score is shown multiplied by 100. For example, 42 becomes "4200".
		String resultado = "" + puntuacion * 100;
			
		// The value is left-padded with zeros to 7 characters, so "4200" becomes "0004200". A
		// value already 7 or more characters long is returned as is.
		while (resultado.length() < 7) 
			resultado = "0" + resultado;
		
		return resultado;
	}
	
	
	/**
	 * Crea un nombre con 15 letras
	 * @param nombre El nombre de jugador a convertir
	 * @return El nombre convertido en String con 15 letras
	 */	
	public static String creaNombre15Letras(String nombre) {
		String resultado = nombre;
	
		// The name is right-padded with spaces to 15 characters so the score columns line up.
		// Longer names are returned unchanged.
		while (resultado.length() < 15) 
			resultado = resultado + " ";
			
		return resultado;
	}
}
