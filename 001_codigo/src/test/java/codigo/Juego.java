package codigo;

import codigo.Comportamientos.ControlTiempo;
import codigo.Engine3D.Objeto3D;
import codigo.Engine3D.Texto2D;

import java.awt.event.MouseEvent;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.BooleanSupplier;

import javax.media.j3d.Behavior;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.Group;
import javax.media.j3d.Node;
import javax.media.j3d.WakeupOnElapsedFrames;
import javax.vecmath.Point3d;
import javax.vecmath.Point3i;

import static org.junit.Assert.fail;

/**
 * Starts the program once, as main does, and drives it as its behaviours and the player do: the
 * tests run in the module's target/datos, on copies of Mods/, op.dat and hs.dat.
 */
class Juego
{
	// Where the main menu's entries stand on the canvas once they have slid in.
	static final int X_MENU = 108;
	static final int[] Y_MENU = {71, 138, 213, 286, 361, 441};

	private static boolean arrancado;

	static synchronized void arranca()
	{
		if (arrancado) menuPrincipal();
		else
		{
			arrancado = true;
			DiamondMine3D.main(new String[] {"mododebug"});
			esperaPantalla("START GAME");
			BranchGroup grupo = new BranchGroup();
			grupo.addChild(ejecutor);
			Escena.miEscena.addChild(grupo);
		}
	}

	/** Builds the main menu again, as CREA_MENU_PRINCIPAL does, and waits until it has slid in. */
	static void menuPrincipal()
	{
		envia(Mensaje.CREA_MENU_PRINCIPAL);
		esperaPantalla("START GAME");
	}

	/**
	 * Runs a step of the test on Java 3D's behaviour thread, as EnviaMensaje and SeleccionFichas run
	 * the program's steps: two threads changing the live scene at once break Java 3D.
	 */
	static void ejecuta(Runnable paso)
	{
		FutureTask<Void> tarea = new FutureTask<Void>(paso, null);
		ejecutor.tareas.add(tarea);
		try { tarea.get(20, TimeUnit.SECONDS); }
		catch (ExecutionException e)
		{
			if (e.getCause() instanceof RuntimeException) throw (RuntimeException) e.getCause();
			throw new RuntimeException(e.getCause());
		}
		catch (InterruptedException | TimeoutException e) { throw new RuntimeException(e); }
	}

	private static final Ejecutor ejecutor = new Ejecutor();

	private static class Ejecutor extends Behavior
	{
		final Queue<FutureTask<Void>> tareas = new ConcurrentLinkedQueue<FutureTask<Void>>();

		Ejecutor()
		{
			setSchedulingBounds(new BoundingSphere(new Point3d(), 10000));
		}

		public void initialize()
		{
			wakeupOn(new WakeupOnElapsedFrames(0));
		}

		public void processStimulus(Enumeration criterio)
		{
			FutureTask<Void> tarea = tareas.poll();
			if (tarea != null) tarea.run();
			wakeupOn(new WakeupOnElapsedFrames(0));
		}
	}

	static void envia(int mensaje)
	{
		ejecuta(() -> Escena.capturaMensaje(new Mensaje(mensaje), 0));
	}

	static String texto(Objeto3D objeto)
	{
		return ((Texto2D) objeto.getObjeto()).getTexto();
	}

	static int mensaje(Objeto3D objeto)
	{
		return ((Mensaje) objeto.getObjeto().getUserData()).getValor();
	}

	/** Waits until the screen whose first entry reads titulo is built and every entry stands still. */
	static void esperaPantalla(final String titulo)
	{
		espera(titulo, () -> {
			Objeto3D[] elementos = Menu.elementosMenu;
			if (!titulo.equals(texto(elementos[0]))) return false;
			for (Objeto3D elemento : elementos) if (elemento.getTraslacion().x < 0) return false;
			return true;
		});
	}

	static void espera(String que, BooleanSupplier condicion)
	{
		long limite = System.currentTimeMillis() + 20000;
		while (true)
		{
			try { if (condicion.getAsBoolean()) return; }
			catch (RuntimeException e) { } // the screen is being replaced
			if (System.currentTimeMillis() > limite) fail("waited in vain for " + que);
			try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
		}
	}

	/** A mouse event on the canvas, as AWT hands it to the behaviours. */
	static void raton(int id, int x, int y, int modificadores)
	{
		Canvas3D canvas = Escena.miCanvas3D;
		canvas.dispatchEvent(new MouseEvent(canvas, id, System.currentTimeMillis(), modificadores, x, y, 1, false));
	}

	static void pulsa(int x, int y)
	{
		raton(MouseEvent.MOUSE_MOVED, x, y, 0);
		raton(MouseEvent.MOUSE_PRESSED, x, y, MouseEvent.BUTTON1_MASK);
		raton(MouseEvent.MOUSE_RELEASED, x, y, MouseEvent.BUTTON1_MASK);
	}

	/** Every node of the given class below grupo, looking into each Objeto3D's node too. */
	static <T> List<T> busca(Group grupo, Class<T> clase)
	{
		List<T> encontrados = new ArrayList<T>();
		for (int i = 0; i < grupo.numChildren(); i++)
		{
			Node hijo = grupo.getChild(i);
			if (hijo instanceof Objeto3D) hijo = ((Objeto3D) hijo).getObjeto();
			if (clase.isInstance(hijo)) encontrados.add(clase.cast(hijo));
			if (hijo instanceof Group && hijo.getCapability(Group.ALLOW_CHILDREN_READ))
				encontrados.addAll(busca((Group) hijo, clase));
		}
		return encontrados;
	}

	/** The texts on screen. */
	static List<String> textos()
	{
		List<String> textos = new ArrayList<String>();
		for (Texto2D texto : busca(Escena.miSubescena, Texto2D.class)) textos.add(texto.getTexto());
		return textos;
	}

	/** Presses a button of the name screen, as EnviaMensaje hands its message on. */
	static void tecla(Objeto3D boton)
	{
		Mensaje mensaje = (Mensaje) boton.getObjeto().getUserData();
		ejecuta(() -> Escena.capturaMensaje(mensaje, (int) mensaje.getTiempo()));
	}

	/** A left click on a piece, as SeleccionFichas hands it on. */
	static void selecciona(Nivel nivel, Point3i ficha)
	{
		ejecuta(() -> nivel.PiezaSeleccionada(nivel.arrayFichas[ficha.x][ficha.y][ficha.z].getObjeto()));
	}

	/** Matches every pair of the level, as a player's clicks reach PiezaSeleccionada. */
	static void resuelve(Nivel nivel)
	{
		Point3i t = new Point3i(nivel.tamanoArray);
		boolean[][][] quitada = new boolean[t.x][t.y][t.z];
		boolean hayPareja = true;
		while (hayPareja)
		{
			hayPareja = false;
			for (int a = 0; a < t.x * t.y * t.z && !hayPareja; a++)
				for (int b = a + 1; b < t.x * t.y * t.z && !hayPareja; b++)
				{
					int ax = a % t.x, ay = a / t.x % t.y, az = a / (t.x * t.y);
					int bx = b % t.x, by = b / t.x % t.y, bz = b / (t.x * t.y);
					if (nivel.arrayForma[ax][ay][az] == Nivel.FORMA_VISIBLE && !quitada[ax][ay][az]
							&& nivel.arrayForma[bx][by][bz] == Nivel.FORMA_VISIBLE && !quitada[bx][by][bz]
							&& nivel.arrayValores[ax][ay][az] == nivel.arrayValores[bx][by][bz])
					{
						selecciona(nivel, new Point3i(ax, ay, az));
						selecciona(nivel, new Point3i(bx, by, bz));
						quitada[ax][ay][az] = quitada[bx][by][bz] = true;
						hayPareja = true;
					}
				}
		}
	}

	/** Stands in for System.exit while the code under test runs: it records the status instead. */
	static class SinSalida extends SecurityManager
	{
		volatile Integer estado;

		public void checkPermission(Permission permiso) { }

		public void checkExit(int estado)
		{
			this.estado = estado;
			throw new SecurityException("exit " + estado);
		}
	}

	/** Starts level 1 from the main menu, as its START GAME entry does. */
	static Nivel empiezaPartida()
	{
		Nivel anterior = Escena.miNivel;
		envia(Mensaje.CAMBIA_A_PRIMER_NIVEL);
		espera("level 1", () -> Escena.miNivel != anterior && Escena.miNivel.objetoJuego != null);
		// The board has slid in, so its behaviours are awake.
		espera("the board", () -> Escena.miNivel.objetoJuego.getTraslacion().x == 3.84f);
		return Escena.miNivel;
	}

	static ControlTiempo controlTiempo()
	{
		return busca(Escena.miSubescena, ControlTiempo.class).get(0);
	}
}
