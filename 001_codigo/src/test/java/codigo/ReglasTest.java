/*
 * Checks the rules that the screens rest on, calling ManejoFicheros, Nivel and Menu directly
 * instead of through screens. The program is started once so that Escena's URL, canvas and models
 * exist for level loading. Files go to a per-test temporary folder, and after each test the
 * high-score table and the score are reset.
 */
package codigo;

import static org.junit.Assert.*;

import codigo.Comportamientos.ControlTiempo;
import codigo.ManejoFicheros.ManejoFicheros;
import codigo.ManejoFicheros.SOpciones;
import codigo.ManejoFicheros.SPuntos;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Material;
import javax.vecmath.Color3f;
import javax.vecmath.Point3i;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The rules the jobs rest on; the models come from the program started once for all tests. */
public class ReglasTest
{
	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();

	@BeforeClass
	public static void arranca()
	{
		Juego.arranca();
	}

	@After
	public void restauraRecords()
	{
		ManejoFicheros.DatosDePrueba();
		Nivel.puntuacion = 0;
	}

	@Test
	public void opcionesIdaYVueltaPorFichero() throws Exception
	{
		File fichero = carpeta.newFile("op.dat");
		SOpciones opciones = new SOpciones();
		opciones.inv = true;
		opciones.reg = true;
		ManejoFicheros.GuardaOpciones(fichero.getPath(), opciones);
		// One byte per option in the order inversion, FPS counter, regeneration: {true, false,
		// true} gives {1, 0, 1}.
		assertArrayEquals(new byte[] {1, 0, 1}, Files.readAllBytes(fichero.toPath()));
		SOpciones leidas = ManejoFicheros.CargaOpciones(fichero.getPath());
		assertTrue(leidas.inv);
		assertFalse(leidas.mfps);
		assertTrue(leidas.reg);
	}

	@Test
	public void recordsIdaYVueltaEnCamposDeDiezDesplazadosTrece() throws Exception
	{
		File fichero = carpeta.newFile("hs.dat");
		ManejoFicheros.DatosDePrueba();
		SPuntos.nombre[0] = "DIEZLETRAS";
		SPuntos.puntos[0] = 1234567890;
		SPuntos.nombre[1] = "MAS DE DIEZ LETRAS";
		ManejoFicheros.GuardaHighScores(fichero.getPath());
		byte[] bytes = Files.readAllBytes(fichero.toPath());
		// Each of the 10 entries takes 20 bytes: a ten-byte name and a ten-byte score, every byte
		// stored plus 13. Entry 1's truncated name fills bytes 20 to 29, its score 200 starts at
		// byte 30 with '2'+13, and byte 33 is padding stored as 0+13.
		assertEquals(200, bytes.length);
		assertEquals('D' + 13, bytes[0]);
		assertEquals('2' + 13, bytes[30]);
		assertEquals(13, bytes[33]);

		ManejoFicheros.DatosDePrueba();
		ManejoFicheros.CargaHighScores(fichero.getPath());
		assertEquals("DIEZLETRAS", SPuntos.nombre[0]);
		assertEquals(1234567890, SPuntos.puntos[0]);
		// Names longer than ten characters are cut to ten.
		assertEquals("MAS DE DIE", SPuntos.nombre[1]);
		assertEquals(200, SPuntos.puntos[1]);
		assertEquals("UNKN", SPuntos.nombre[9]);
		assertEquals(40, SPuntos.puntos[9]);
	}

	@Test
	public void nuevoRecordSoloSiSuperaAlUltimoYEntraDelanteDeLosIguales()
	{
		ManejoFicheros.DatosDePrueba();
		// A score must beat the last entry; tying its 40 is not enough.
		assertFalse(ManejoFicheros.EsNuevoHighScore(40));
		assertTrue(ManejoFicheros.EsNuevoHighScore(41));
		// NUEVO's 160 goes ahead of MIAU's equal 160, PRIMERO's 500 goes first, and the two lowest
		// entries drop off.
		ManejoFicheros.IntroduceHighScore("NUEVO", 160);
		ManejoFicheros.IntroduceHighScore("PRIMERO", 500);
		String[] nombres = new String[10];
		int[] puntos = new int[10];
		ManejoFicheros.RetornaHighScores(nombres, puntos);
		assertArrayEquals(new String[] {"PRIMERO", "SYSTEMBD", "ALPHA83", "CYMORIL", "NUEVO", "MIAU", "PATROKLO", "MURO",
				"NONSENSE", "AINGERU"}, nombres);
		assertArrayEquals(new int[] {500, 220, 200, 180, 160, 160, 140, 120, 100, 80}, puntos);
	}

	@Test
	public void ficheroDeNivelSeLeePorPosicion() throws Exception
	{
		File mod = carpeta.newFolder("Mods");
		Files.write(new File(mod, "Prueba.niv").toPath(), ("PRUEBA\nNIVEL\nTIEMPO:\n045\nPUNTOS:\n007\nCOLORES:\n"
				+ "1 2 3\n4 5 6\n7 8 9\nTAMANO:\n3 2 2\nPLANOS:\n012\n321\n\n111\n000\n\n").getBytes());
		Nivel nivel = new Nivel();
		// The scene is built first; loading the level sets the timer inside it, so the timer is
		// looked up in that scene.
		BranchGroup escena = nivel.creaEscenaJuego(Escena.miUrl, Escena.miCanvas3D);
		nivel.cargaFicheroNivel(Escena.miUrl, mod.getPath(), "/Prueba.niv");

		assertEquals(new Point3i(3, 2, 2), nivel.tamanoArray);
		// Character x of row y in plane z gives arrayForma[x][y][z]: plane 0's "012" and plane 1's
		// "111" give {0, 1} at x=0, y=0.
		int[][][] forma = {{{0, 1}, {3, 0}}, {{1, 1}, {2, 0}}, {{2, 1}, {1, 0}}};
		for (int x = 0; x < 3; x++) for (int y = 0; y < 2; y++) assertArrayEquals(forma[x][y], nivel.arrayForma[x][y]);
		// TIEMPO 045 becomes 45000 ms.
		assertEquals(45000, Juego.busca(escena, ControlTiempo.class).get(0).getTiempoRestante(), 0);

		Material material = Escena.misModelos[0].getMaterial();
		// All models share one material, whose colours are the COLORES digits divided by ten: 1 2
		// 3 gives 0.1, 0.2, 0.3 for the ambient colour.
		assertSame(material, Escena.misModelos[7].getMaterial());
		Color3f ambiente = new Color3f(), difuso = new Color3f(), especular = new Color3f();
		material.getAmbientColor(ambiente);
		material.getDiffuseColor(difuso);
		material.getSpecularColor(especular);
		assertEquals(new Color3f(0.1f, 0.2f, 0.3f), ambiente);
		assertEquals(new Color3f(0.4f, 0.5f, 0.6f), difuso);
		assertEquals(new Color3f(0.7f, 0.8f, 0.9f), especular);
	}

	@Test
	public void valoresInicialesSoloFormanParejasDeFichasVisiblesYOcultas()
	{
		Nivel nivel = new Nivel();
		nivel.tamanoArray = new Point3i(4, 3, 2);
		nivel.arrayForma = new int[4][3][2];
		int fichas = 0;
		for (int x = 0; x < 4; x++)
			for (int y = 0; y < 3; y++)
				for (int z = 0; z < 2; z++)
				{
					// Shapes 1 and 2 are the visible and hidden pieces that receive values; 0 and
					// 3 don't.
					nivel.arrayForma[x][y][z] = (x + y + z) % 4;
					if ((x + y + z) % 4 == 1 || (x + y + z) % 4 == 2) fichas++;
				}
		// The values are drawn at random, so the pairing is checked over twenty rounds.
		for (int vuelta = 0; vuelta < 20; vuelta++)
		{
			nivel.arrayValores = new int[4][3][2];
			for (int[][] plano : nivel.arrayValores) for (int[] fila : plano) Arrays.fill(fila, -1);
			nivel.creaValoresIniciales(7);
			assertEquals(fichas, Nivel.piezasEnPantalla);
			int[] veces = new int[7];
			for (int x = 0; x < 4; x++)
				for (int y = 0; y < 3; y++)
					for (int z = 0; z < 2; z++)
					{
						int forma = nivel.arrayForma[x][y][z], valor = nivel.arrayValores[x][y][z];
						if (forma == Nivel.FORMA_VISIBLE || forma == Nivel.FORMA_OCULTA) veces[valor]++;
						else assertEquals(-1, valor);
					}
			// Every value must occur an even number of times, so the pieces can be matched in
			// pairs.
			for (int v : veces) assertEquals(0, v % 2);
		}
	}

	@Test
	public void numeroImparDeFichasTerminaElPrograma()
	{
		Nivel nivel = new Nivel();
		nivel.tamanoArray = new Point3i(3, 1, 1);
		// Three pieces can't be paired, so creaValoresIniciales exits with status 1, which
		// SinSalida records.
		nivel.arrayForma = new int[][][] {{{1}}, {{2}}, {{1}}};
		nivel.arrayValores = new int[3][1][1];
		Juego.SinSalida sinSalida = new Juego.SinSalida();
		System.setSecurityManager(sinSalida);
		try { nivel.creaValoresIniciales(7); fail("no exit"); }
		catch (SecurityException e) { assertEquals(1, (int) sinSalida.estado); }
		finally { System.setSecurityManager(null); }
	}

	@Test
	public void borrarMenuTardaLosElementosPorElTiempoDeCadaUno()
	{
		Menu.creaCreditos(Escena.miCanvas3D);
		// The credits screen has 7 elements, 7 × 100 = 700.
		assertEquals(700, Menu.BorraMenuEn(100));
	}

	@Test
	public void puntuacionPor100RellenaASieteYNombreASQuince()
	{
		// The score is multiplied by 100 and padded to seven digits, 42 giving 0004200; longer
		// numbers aren't cut, and neither are names longer than 15.
		assertEquals("0004200", Menu.creaPuntuacion7Letras(42));
		assertEquals("12345600", Menu.creaPuntuacion7Letras(123456));
		assertEquals("MIAU           ", Menu.creaNombre15Letras("MIAU"));
		assertEquals("NOMBRE DIECISEIS", Menu.creaNombre15Letras("NOMBRE DIECISEIS"));
		Nivel.puntuacion = 45;
		assertEquals("0004500", Nivel.creaPuntuacion7Letras());
	}
}
