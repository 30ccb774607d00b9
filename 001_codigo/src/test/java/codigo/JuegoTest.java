/*
 * Drives the running program through its screens and through a game, checking what each step shows
 * and stores. Before every test Juego.arranca either starts the program or rebuilds the main menu,
 * so each test starts on a settled main menu and ends back on it. Messages and piece clicks run on
 * Java 3D's behaviour thread through Juego's helpers, which return only once the step has run,
 * while mouse events go to the canvas and the test then waits for the screen. The tests share the
 * static score, the options, the high-score table, op.dat and hs.dat, and they restore what they
 * change.
 */
package codigo;

import static org.junit.Assert.*;

import codigo.Engine3D.Modelo3D;
import codigo.Engine3D.Objeto3D;
import codigo.Engine3D.Texto2D;
import codigo.ManejoFicheros.ManejoFicheros;
import codigo.ManejoFicheros.SOpciones;
import codigo.ManejoFicheros.SPuntos;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import javax.media.j3d.Appearance;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Transform3D;
import javax.vecmath.Color3f;
import javax.vecmath.Matrix3d;
import javax.vecmath.Point3i;

import org.junit.Before;
import org.junit.Test;

/** One test a job of the English edition, on the program started as main starts it. */
public class JuegoTest
{
	/**
	 * Only the first call starts the program; later calls send CREA_MENU_PRINCIPAL and wait until
	 * its entries have slid in.
	 */
	@Before
	public void arranca()
	{
		Juego.arranca();
	}

	/**
	 * Index 0 is always the screen's title, the entry that esperaPantalla matches.
	 */
	private static String texto(int indice)
	{
		return Juego.texto(Menu.elementosMenu[indice]);
	}

	@Test
	public void arranqueCargaElModLasOpcionesYLosRecordsYMuestraElMenuPrincipal()
	{
		Frame marco = DiamondMine3D.miFrame;
		assertEquals("Diamond Mine 3D (by Autor Ejemplo)", marco.getTitle());
		assertEquals(new Dimension(640, 480), marco.getSize());
		assertFalse(marco.isResizable());
		Rectangle pantalla = marco.getGraphicsConfiguration().getBounds();
		// The frame is centred on its screen: on a 1920×1080 screen it stands at ((1920-640)/2,
		// (1080-480)/2) = (640, 300).
		assertEquals(new Point((pantalla.width - 640) / 2, (pantalla.height - 480) / 2), marco.getLocation());
		// Juego.arranca passes "mododebug" to main, so debug mode must be on.
		assertTrue(Opciones.getModoDebug());

		assertEquals("default", Opciones.getModSeleccionado());
		for (Modelo3D modelo : Escena.misModelos) assertNotNull(modelo.getGeometry());
		assertFalse(Opciones.getInversionRaton() || Opciones.getMostrarFps() || Opciones.getRegeneracion());
		// The table read from the copied hs.dat starts with SYSTEMBD and ends with a score of 40.
		assertEquals("SYSTEMBD", SPuntos.nombre[0]);
		assertEquals(40, SPuntos.puntos[9]);

		String[] textos = {"START GAME", "OPTIONS", "HIGHSCORES", "CHANGE MOD", "INSTRUCTIONS", "QUIT"};
		int[] mensajes = {Mensaje.CAMBIA_A_PRIMER_NIVEL, Mensaje.CAMBIA_A_OPCIONES, Mensaje.CAMBIA_A_HIGH_SCORES,
				Mensaje.CAMBIA_A_SELECCIONARMOD, Mensaje.CAMBIA_A_CREDITOS, Mensaje.CAMBIA_A_SALIR};
		// There are exactly six entries, and each one's message is checked against the entry in
		// the same position.
		assertEquals(6, Menu.elementosMenu.length);
		for (int i = 0; i < 6; i++)
		{
			assertEquals(textos[i], texto(i));
			assertEquals(mensajes[i], Juego.mensaje(Menu.elementosMenu[i]));
		}
	}

	@Test
	public void menuPrincipalResaltaLaEntradaBajoElRatonYEnviaLaPulsada()
	{
		// The Appearance is kept before the move because highlighting swaps in another one, so the
		// wait compares references.
		Shape3D opciones = (Shape3D) Menu.elementosMenu[1].getObjeto();
		Appearance normal = opciones.getAppearance();
		Juego.raton(MouseEvent.MOUSE_MOVED, Juego.X_MENU, Juego.Y_MENU[1], 0);
		Juego.espera("OPTIONS highlighted", () -> opciones.getAppearance() != normal);

		// The click sends that entry's message, and the OPTIONS: title shows that
		// CAMBIA_A_OPCIONES ran.
		Juego.pulsa(Juego.X_MENU, Juego.Y_MENU[1]);
		Juego.esperaPantalla("OPTIONS:");
	}

	@Test
	public void opcionesCambianSeGuardanYElContadorDeFpsLasSigue() throws Exception
	{
		Juego.envia(Mensaje.CAMBIA_A_OPCIONES);
		Juego.esperaPantalla("OPTIONS:");
		assertEquals("INVERSE ROTATION: NO", texto(1));
		// Each envia returns after its message has run, so the rebuilt texts can be read without
		// waiting.
		Juego.envia(Mensaje.CAMBIA_INVERSIONRATON);
		Juego.envia(Mensaje.CAMBIA_MOSTRARFPS);
		Juego.envia(Mensaje.CAMBIA_REGENERACION);
		assertEquals("INVERSE ROTATION: YES", texto(1));
		assertEquals("FPS COUNTER: YES", texto(2));
		assertEquals("REGENERATION: YES", texto(3));
		assertEquals(Mensaje.GUARDA_OPCIONES, Juego.mensaje(Menu.elementosMenu[4]));

		Juego.envia(Mensaje.GUARDA_OPCIONES);
		// op.dat holds one byte per option, 1 for true, in the order inversion, FPS counter,
		// regeneration.
		assertArrayEquals(new byte[] {1, 1, 1}, Files.readAllBytes(Paths.get("op.dat")));
		// Saving goes back to the main menu, which is awaited before the FPS counter's state is
		// read.
		Juego.esperaPantalla("START GAME");
		assertTrue(Escena.mostrarFps.getMostrarFps());

		// Toggling all three again and saving leaves op.dat all zeros, as the other tests expect.
		Juego.envia(Mensaje.CAMBIA_INVERSIONRATON);
		Juego.envia(Mensaje.CAMBIA_MOSTRARFPS);
		Juego.envia(Mensaje.CAMBIA_REGENERACION);
		Juego.envia(Mensaje.GUARDA_OPCIONES);
		assertArrayEquals(new byte[] {0, 0, 0}, Files.readAllBytes(Paths.get("op.dat")));
		Juego.esperaPantalla("START GAME");
		assertFalse(Escena.mostrarFps.getMostrarFps());
	}

	@Test
	public void recordsMuestraLasDiezEntradasYMarcaLaPuntuacionActual()
	{
		// 160 equals MIAU's score, so that row must be marked. The score is reset once the screen
		// exists so that later tests start from zero.
		Nivel.puntuacion = 160;
		Juego.envia(Mensaje.CAMBIA_A_HIGH_SCORES);
		Juego.esperaPantalla("HIGHSCORES:");
		Nivel.puntuacion = 0;
		assertEquals(Mensaje.CAMBIA_A_MENU_PRINCIPAL, Juego.mensaje(Menu.elementosMenu[1]));
		// Rows start at index 2, after the title and the back entry; each row is a padded name
		// followed by the score times 100 in seven digits, so 220 gives 0022000.
		assertEquals("SYSTEMBD        0022000", texto(2));
		assertEquals("MIAU            0016000", texto(5));
		assertEquals("UNKN            0004000", texto(11));
		for (int i = 2; i < 12; i++)
		{
			Color3f color = ((Texto2D) Menu.elementosMenu[i].getObjeto()).getFuente().getColor();
			// Only row 5, the one whose score equals the current score, is red; all the others are
			// white.
			assertEquals(i == 5 ? new Color3f(1, 0, 0) : new Color3f(1, 1, 1), color);
		}
	}

	@Test
	public void cambiarModMarcaElActivoYRecargaDeLaOtraCarpeta()
	{
		Juego.envia(Mensaje.CAMBIA_A_SELECCIONARMOD);
		Juego.esperaPantalla("SELECT MOD:");
		assertEquals("<DEFAULT>", texto(1));
		// The active mod is shown in angle brackets and carries no message, so it can't be chosen
		// again.
		assertNull(Menu.elementosMenu[1].getObjeto().getUserData());
		assertEquals("FRIKI EDITION", texto(2));
		assertEquals(Mensaje.CAMBIA_CARGAR_MODELOS, Juego.mensaje(Menu.elementosMenu[2]));

		String cargado = cambiaMod();
		assertEquals("frikiedition", Opciones.getModSeleccionado());
		assertTrue(cargado.contains("Cargando modelo: file:Mods/frikiedition/ficha1.obj"));
		assertTrue(cargado.contains("Cargando textura: file:Mods/frikiedition/logo.gif"));
		assertFalse(cargado.contains("Mods/default"));

		// The brackets move to the new active mod, and switching back restores default for the
		// other tests.
		Juego.envia(Mensaje.CAMBIA_A_SELECCIONARMOD);
		Juego.esperaPantalla("SELECT MOD:");
		assertEquals("DEFAULT", texto(1));
		assertEquals("<FRIKI EDITION>", texto(2));
		assertTrue(cambiaMod().contains("Cargando textura: file:Mods/default/Fondo.jpg"));
		assertEquals("default", Opciones.getModSeleccionado());
	}

	/** Chooses the other mod and returns what the reload printed. */
	private static String cambiaMod()
	{
		// System.out is captured because the reload prints each model and texture file it loads;
		// finally restores it even if a wait fails.
		PrintStream salida = System.out;
		ByteArrayOutputStream impreso = new ByteArrayOutputStream();
		// The reload replaces the array, so the wait below compares against this reference.
		Modelo3D[] antes = Escena.misModelos;
		System.setOut(new PrintStream(impreso, true));
		try
		{
			Juego.envia(Mensaje.CAMBIA_CARGAR_MODELOS);
			Juego.espera("the models of the other mod", () -> Escena.misModelos != antes);
			Juego.esperaPantalla("START GAME");
		}
		finally { System.setOut(salida); }
		return impreso.toString();
	}

	@Test
	public void instruccionesYVuelta()
	{
		Juego.envia(Mensaje.CAMBIA_A_CREDITOS);
		Juego.esperaPantalla("INSTRUCTIONS:");
		assertEquals("LEFT BUTTON: SELECT.", texto(4));
		assertEquals("RIGHT BUTTON: ROTATE.", texto(5));
		// The sixth position holds the entry that leads back to the main menu.
		Juego.pulsa(Juego.X_MENU, Juego.Y_MENU[5]);
		Juego.esperaPantalla("START GAME");
	}

	@Test
	public void salirTerminaElPrograma()
	{
		// SinSalida records the status and throws instead of letting the program exit, so the test
		// JVM survives; finally removes it again.
		Juego.SinSalida sinSalida = new Juego.SinSalida();
		System.setSecurityManager(sinSalida);
		try
		{
			Juego.envia(Mensaje.CAMBIA_A_SALIR);
			Juego.espera("the program to end", () -> sinSalida.estado != null);
		}
		finally { System.setSecurityManager(null); }
		assertEquals(0, (int) sinSalida.estado);
	}

	@Test
	public void empezarPartidaLeeElNivel1YMontaElPanel()
	{
		Nivel nivel = Juego.empiezaPartida();
		// Level 1 is a 4×3×1 board with 10 pieces.
		assertEquals(new Point3i(4, 3, 1), nivel.tamanoArray);
		assertEquals(10, Nivel.piezasEnPantalla);
		assertEquals(Nivel.FORMA_BLOQUE, nivel.arrayForma[0][0][0]);
		assertEquals(Nivel.FORMA_OCULTA, nivel.arrayForma[1][1][0]);
		assertEquals(Nivel.FORMA_VISIBLE, nivel.arrayForma[3][1][0]);
		// A hidden piece carries no coordinates as user data until it is uncovered.
		assertNull(nivel.arrayFichas[1][1][0].getObjeto().getUserData());
		double resto = Juego.controlTiempo().getTiempoRestante();
		// The timer counts milliseconds from 120 s, and some time has already passed while the
		// board slid in.
		assertTrue(resto > 100000 && resto <= 120000);
		assertTrue(Juego.textos().containsAll(Arrays.asList("NIVEL: 1", "PUNTUACION: ", "0000000", "TIEMPO: ", "SALIR ")));
		acabaPartida();
	}

	/** SALIR, as its GAME_OVER message: with no record, back to the main menu. */
	private static void acabaPartida()
	{
		// A score of 0 can't beat the table's last entry, so GAME_OVER returns straight to the
		// main menu.
		Nivel.puntuacion = 0;
		Juego.envia(Mensaje.GAME_OVER);
		assertTrue(Juego.textos().contains("GAME OVER"));
		Juego.esperaPantalla("START GAME");
	}

	@Test
	public void jugarQuitaParejasIgualesPuntuaYDescubreVecinas()
	{
		Nivel nivel = Juego.empiezaPartida();
		// A piece beside the hidden one at (1,1,0) whose partner can be seen.
		Point3i[] vecinas = {new Point3i(0, 1, 0), new Point3i(2, 1, 0), new Point3i(1, 0, 0), new Point3i(1, 2, 0)};
		// a is a visible neighbour of the hidden piece and b a visible partner with the same
		// value; once b is found, the inner loops stop and later neighbours can't replace the
		// pair.
		Point3i a = null, b = null;
		for (Point3i v : vecinas)
			for (int x = 0; x < 4 && b == null; x++)
				for (int y = 0; y < 3 && b == null; y++)
					if (nivel.arrayForma[x][y][0] == Nivel.FORMA_VISIBLE && !(x == v.x && y == v.y)
							&& nivel.arrayValores[x][y][0] == nivel.arrayValores[v.x][v.y][0])
					{
						a = v;
						b = new Point3i(x, y, 0);
					}
		Juego.selecciona(nivel, a);
		assertTrue(nivel.yaHemosSel);
		// The matching second click removes the pair: pieces go from 10 to 8, the score gains
		// level 1's 10 points, and the hidden neighbour is uncovered and receives its coordinates.
		Juego.selecciona(nivel, b);
		assertFalse(nivel.yaHemosSel);
		assertEquals(8, Nivel.piezasEnPantalla);
		assertEquals(10, Nivel.puntuacion);
		assertEquals(Nivel.FORMA_VISIBLE, nivel.arrayForma[1][1][0]);
		assertEquals(new Point3i(1, 1, 0), nivel.arrayFichas[1][1][0].getObjeto().getUserData());

		// Another value, or the same piece twice, only clears the selection.
		Point3i c = null, d = null;
		// c and d are the first two visible pieces other than a and b.
		for (int x = 0; x < 4; x++)
			for (int y = 0; y < 3; y++)
				if (nivel.arrayForma[x][y][0] == Nivel.FORMA_VISIBLE && !new Point3i(x, y, 0).equals(a) && !new Point3i(x, y, 0).equals(b))
				{
					if (c == null) c = new Point3i(x, y, 0);
					else if (d == null) d = new Point3i(x, y, 0);
				}
		// Equal values are made different within the seven values: if both are 6, d becomes
		// (6+1)%7 = 0.
		if (nivel.arrayValores[c.x][c.y][0] == nivel.arrayValores[d.x][d.y][0])
			nivel.arrayValores[d.x][d.y][0] = (nivel.arrayValores[c.x][c.y][0] + 1) % 7;
		Juego.selecciona(nivel, c);
		Juego.selecciona(nivel, d);
		assertFalse(nivel.yaHemosSel);
		// Clicking the same piece twice clears the selection and removes nothing.
		Juego.selecciona(nivel, c);
		Juego.selecciona(nivel, c);
		assertFalse(nivel.yaHemosSel);
		assertEquals(8, Nivel.piezasEnPantalla);
		assertEquals(10, Nivel.puntuacion);
		acabaPartida();
	}

	@Test
	public void arrastrarConElBotonDerechoGiraElTableroYLaOpcionInversaAlReves() throws Exception
	{
		Nivel nivel = Juego.empiezaPartida();
		// A 50-pixel drag turns the board by 0.5 rad about Y, so m02 = sin 0.5 ≈ 0.479; the
		// inverse option turns it the other way.
		assertEquals(Math.sin(0.5), giro(nivel), 1e-6);
		Opciones.setInversionRaton(true);
		try { assertEquals(-Math.sin(0.5), giro(nivel), 1e-6); }
		finally { Opciones.setInversionRaton(false); }
		acabaPartida();
	}

	/** Drags 50 pixels right with the right button held and returns the turn's sin about Y. */
	private static double giro(Nivel nivel) throws InterruptedException
	{
		// The rotation is reset on the behaviour thread so that each measurement starts from no
		// turn.
		Juego.ejecuta(() -> nivel.objetoJuego.rotarY(0));
		Juego.raton(MouseEvent.MOUSE_PRESSED, 300, 200, MouseEvent.BUTTON3_MASK);
		Thread.sleep(300);
		Juego.raton(MouseEvent.MOUSE_DRAGGED, 350, 200, MouseEvent.BUTTON3_MASK);
		Matrix3d giro = new Matrix3d();
		Juego.espera("the board to turn", () -> {
			Transform3D t = nivel.objetoJuego.getRotacion();
			t.get(giro);
			// m02 stays 0 until the drag has turned the board.
			return giro.m02 != 0;
		});
		// A pure turn about Y leaves m11 at 1 and puts cos 0.5 in m00.
		assertEquals(Math.cos(0.5), giro.m00, 1e-6);
		assertEquals(1, giro.m11, 1e-6);
		return giro.m02;
	}

	@Test
	public void nivelSuperadoDaBonusCargaElSiguienteYTrasElTerceroAcaba()
	{
		Nivel nivel = Juego.empiezaPartida();
		int[] tiempos = {120, 150, 200}, puntos = {10, 15, 20};
		for (int n = 0; n < 3; n++)
		{
			// Level n+1 has n+1 planes.
			assertEquals(n + 1, nivel.tamanoArray.z);
			Objeto3D tablero = nivel.objetoJuego;
			// The pairs are counted before solving, because solving empties the board.
			int antes = Nivel.puntuacion, parejas = Nivel.piezasEnPantalla / 2;
			Juego.resuelve(nivel);
			assertEquals(0, Nivel.piezasEnPantalla);
			// The bonus is the gain beyond the pair points; it must be the remaining seconds times
			// the level's points, with up to 30 s allowed to pass. For level 1 it lies between 900
			// and 1200.
			int bonus = Nivel.puntuacion - antes - parejas * puntos[n];
			assertTrue("bonus " + bonus, bonus > (tiempos[n] - 30) * puntos[n] && bonus <= tiempos[n] * puntos[n]);
			assertTrue(Juego.textos().contains("\u00a1NIVEL SUPERADO!"));
			if (n < 2)
			{
				// The next level is in place once a new board object replaces the old one.
				Juego.espera("level " + (n + 2), () -> nivel.objetoJuego != tablero);
				assertTrue(Juego.textos().contains("NIVEL: " + (n + 2)));
			}
		}
		// The score beats the table's last entry, so GAME_OVER leads to the name screen.
		Juego.esperaPantalla("YOUR NAME:");
		// The score is cleared before leaving the name screen so that later tests start from zero.
		Nivel.puntuacion = 0;
		Juego.envia(Mensaje.VUELVE_AL_MENU_PRINCIPAL);
		Juego.esperaPantalla("START GAME");
	}

	@Test
	public void tiempoAgotadoYSalirAcabanLaPartida()
	{
		Juego.empiezaPartida();
		// The SALIR text sits in the game's scene, and its user data is the message that it sends.
		Texto2D salir = Juego.busca(Escena.miSubescena, Texto2D.class).stream()
				.filter(t -> t.getTexto().equals("SALIR ")).findFirst().get();
		assertEquals(Mensaje.GAME_OVER, ((Mensaje) salir.getUserData()).getValor());
		acabaPartida();

		Juego.empiezaPartida();
		// With 1 ms left the timer runs out, which shows GAME OVER and then, with no record, the
		// main menu.
		Juego.ejecuta(() -> Juego.controlTiempo().setTiempo(1));
		Juego.espera("GAME OVER", () -> Juego.textos().contains("GAME OVER"));
		Juego.esperaPantalla("START GAME");
	}

	@Test
	public void finDePartidaConRecordPideElNombreYLoGuarda()
	{
		Juego.empiezaPartida();
		// 150 beats the last entry's 40, so GAME_OVER leads to the name screen.
		Nivel.puntuacion = 150;
		Juego.envia(Mensaje.GAME_OVER);
		Juego.esperaPantalla("YOUR NAME:");
		try
		{
			// Key index 1 is A, so a letter's key is letter - 'A' + 1; index 11 is K.
			assertEquals("K", texto(11));
			Objeto3D[] teclas = Menu.elementosMenu;
			// Twelve letters are typed, but the name stops at ten.
			for (char letra : "MIAUMIAUMIAU".toCharArray()) Juego.tecla(teclas[letra - 'A' + 1]);
			assertEquals("MIAUMIAUMI", Menu.nombre);
			Juego.tecla(teclas[28]); // BACK
			assertEquals("MIAUMIAUM", Menu.nombre);
			Juego.tecla(teclas[30]); // SPACE
			Juego.tecla(teclas[30]);
			// The first space fills the tenth place, and the second one is dropped.
			assertEquals("MIAUMIAUM ", Menu.nombre);
			assertEquals(Menu.nombre, texto(31));
			Juego.tecla(teclas[29]); // OK
			Juego.esperaPantalla("HIGHSCORES:");
			// 150 ranks fifth, which is row index 6 on the screen and index 4 in SPuntos.
			assertEquals("MIAUMIAUM       0015000", texto(6));
			ManejoFicheros.CargaHighScores("hs.dat");
			assertEquals("MIAUMIAUM ", SPuntos.nombre[4]);
			assertEquals(150, SPuntos.puntos[4]);
			assertEquals("KARONTE", SPuntos.nombre[9]);

			// An empty name is stored as SINDEFINIR, ahead of the equal score; the screen's 32
			// elements can be cleared like any other menu.
			Juego.envia(Mensaje.CAMBIA_A_INTRODUCIR_NOMBRE);
			// BorraMenuEn returns the total time, 32 elements × 100 = 3200.
			Juego.ejecuta(() -> assertEquals(3200, Menu.BorraMenuEn(100)));
			Juego.tecla(Menu.elementosMenu[28]);
			// BACK on an empty name leaves it empty.
			assertEquals("", Menu.nombre);
			Juego.tecla(Menu.elementosMenu[29]);
			Juego.esperaPantalla("HIGHSCORES:");
			ManejoFicheros.CargaHighScores("hs.dat");
			assertEquals("SINDEFINIR", SPuntos.nombre[4]);
			assertEquals("MIAUMIAUM ", SPuntos.nombre[5]);
		}
		finally
		{
			// Rewriting hs.dat from the test data lets the other tests read the same table, even
			// if this one fails.
			Nivel.puntuacion = 0;
			ManejoFicheros.DatosDePrueba();
			ManejoFicheros.GuardaHighScores("hs.dat");
		}
	}
}
