package codigo.ManejoFicheros;

// Estructura con las opciones del juego
public class SOpciones {
	/**
	 * All options start off, the same as reading a non-1 flag.
	 */
	public boolean inv;
	public boolean mfps;
	public boolean reg;
	{	inv = false;
		mfps = false;
		reg = false;
	}
}
