/*
 * Builds Escena on a new canvas and checks that each screen message builds a screen with a Spanish
 * title, using the Menu from this module.
 */
package codigo;

import static org.junit.Assert.*;

import codigo.Engine3D.Texto2D;

import java.applet.Applet;
import java.net.URL;

import javax.media.j3d.Canvas3D;

import org.junit.Test;

import com.sun.j3d.utils.universe.SimpleUniverse;

/** The Spanish Menu, which takes the place of 001's, builds the screens that Escena asks for. */
public class MenuTest
{
	private static String titulo()
	{
		return ((Texto2D) Menu.elementosMenu[0].getObjeto()).getTexto();
	}

	@Test
	public void escenaMuestraLasPantallasEnEspanol() throws Exception
	{
		Canvas3D canvas = new Canvas3D(SimpleUniverse.getPreferredConfiguration());
		new Escena(new URL("file:"), canvas, new Applet()).hazEscenaJuego();
		Escena.cargaModelos();
		assertEquals("EMPEZAR PARTIDA", titulo());

		int[] mensajes = {Mensaje.CREA_OPCIONES, Mensaje.CREA_HIGH_SCORES, Mensaje.CREA_SELECCIONARMOD,
				Mensaje.CREA_CREDITOS, Mensaje.CAMBIA_A_INTRODUCIR_NOMBRE};
		String[] titulos = {"OPCIONES:", "MEJORES PUNTUACIONES:", "SELECCIONAR MOD:", "INSTRUCCIONES:", "INTRODUCE NOMBRE:"};
		for (int i = 0; i < mensajes.length; i++)
		{
			Escena.capturaMensaje(new Mensaje(mensajes[i]), 0);
			assertEquals(titulos[i], titulo());
		}
		// The name screen built last has 32 elements, each erased in 200 ms.
		assertEquals(32 * 200, Menu.BorraMenuEn(200));
	}
}
