package codigo.ManejoFicheros;

// Estructura con los puntos máximos
public class SPuntos {
	/**
	 * Ten entries, highest score first, with the lowest at index 9.
	 */
	public static String []nombre = new String[10];
	public static int [] puntos = new int [10];
	static {
		SPuntos.nombre = new String[10];
		SPuntos.puntos = new int [10];
	}
}
