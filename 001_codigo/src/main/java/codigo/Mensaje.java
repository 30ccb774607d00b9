/*
 * Carries one scene-change request: an int code taken from the constants below, plus a tiempo that
 * travels with it, read through getValor and getTiempo.
 */
package codigo;

/**
 * The constants are the case labels of Escena.capturaMensaje.
 */
public class Mensaje
{
	/**
	 * Codes come in blocks with gaps (0 to 14, 21 to 25, 41 to 44, 51 to 53). capturaMensaje
	 * matches on the int alone, so a new code must not reuse a value.
	 */
	public static final int CAMBIA_A_CARGANDO=0;
	public static final int CAMBIA_A_MENU_PRINCIPAL=1;
	public static final int CREA_MENU_PRINCIPAL=2;		
	public static final int CAMBIA_A_OPCIONES=3;
	public static final int CREA_OPCIONES=4;	
	public static final int CAMBIA_A_HIGH_SCORES=5;
	public static final int CREA_HIGH_SCORES=6;
	public static final int CAMBIA_A_SELECCIONARMOD=7;
	public static final int CREA_SELECCIONARMOD=8;			
	public static final int CAMBIA_A_CREDITOS=9;
	public static final int CREA_CREDITOS=10;		
	public static final int CAMBIA_A_SALIR=11;
	public static final int CREA_SALIR=12;					
	public static final int CAMBIA_CARGAR_MODELOS=13;
	public static final int CARGAR_MODELOS=14;
	public static final int CAMBIA_A_PRIMER_NIVEL=21;
	public static final int CREA_PRIMER_NIVEL=22;
	public static final int CAMBIA_A_SIGUIENTE_NIVEL=23;
	public static final int GAME_OVER=24;
	public static final int VUELVE_AL_MENU_PRINCIPAL=25;		
	public static final int CAMBIA_INVERSIONRATON=41;
	public static final int CAMBIA_MOSTRARFPS=42;
	public static final int CAMBIA_REGENERACION=43;		
	public static final int GUARDA_OPCIONES=44;		
	public static final int CAMBIA_A_INTRODUCIR_NOMBRE=51;
	public static final int INTRODUCE_LETRA=52;	
	public static final int VUELVE_A_HIGH_SCORES=53;
			
	private int valor;
	private long tiempo;
			
	public Mensaje(int msg)
	{
		valor=msg;
		// Without an explicit time a message gets 10, which is what the immediate follow-ups in
		// Escena use.
		tiempo = 10;
	}

	public Mensaje(int msg, long tmp)
	{
		valor=msg;
		tiempo = tmp;
	}

	public int getValor()
	{
		return valor;
	}
	 
	public long getTiempo()
	{
		return tiempo;
	}	
}
