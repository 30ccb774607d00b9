/*
 * Stores game options and a ten-entry high-score table in plain files, ending the whole process
 * through System.exit(1) on any I/O error. The options file holds three chars, each read back as
 * true only when it equals 1. The high-score file holds ten records, each a 10-char name followed
 * by a 10-char decimal score, with every char shifted by 13 modulo 256 and right-padded with the
 * shifted zero. The table lives in SPuntos's static arrays, kept sorted from highest to lowest. It
 * is filled by CargaHighScores or DatosDePrueba, changed by IntroduceHighScore and written by
 * GuardaHighScores, and the file and stream fields are shared by all these methods.
 */
package codigo.ManejoFicheros;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

// Estructura de ficheros: OPCIONES -> 3 chars
//					    		- 1 char invert_control
//								- 1 char mostrar_fps
//								- 1 char regeneracion
//						   HIGHSCORES -> 10 nombres_punt
//						   		- 10 chars nombre
//								- 10 chars puntos
// Los strings se considerard de longitud fija rellenados por la derecha con '\0', y
// cada caracter se codifica desplazando el numero (en ASCII) un numero de bytes

// Manejo de ficheros
public class ManejoFicheros {
	private static File fichero;
	private static FileReader lectorFichero;
	private static FileWriter escritorFichero;
	
	private static SPuntos HighScores;
	
	// Opciones
	
	public static SOpciones CargaOpciones(final String fich)
	{
		lectorFichero = null;
		fichero = new File(fich);
		try { lectorFichero = new FileReader(fichero.getAbsolutePath()); }
		catch(IOException e1) { System.err.println("No se puede abrir el fichero de opciones"); System.exit(1); }
		
		SOpciones resultado = new SOpciones();
		// The buffer starts at 0, so if a read hits end of file it returns -1 without touching the
		// buffer and the current flag keeps the previous char's value.
		char []paraleer = new char[1];
		
		try { lectorFichero.read(paraleer); }
		catch(IOException e) { System.err.println("Error al leer el fichero de opciones"); System.exit(1); }
		if(paraleer[0] == 1) resultado.inv = true;
		try { lectorFichero.read(paraleer); }
		catch(IOException e) { System.err.println("Error al leer el fichero de opciones"); System.exit(1); }
		if(paraleer[0] == 1) resultado.mfps = true;
		try { lectorFichero.read(paraleer); }
		catch(IOException e) { System.err.println("Error al leer el fichero de opciones"); System.exit(1); }
		if(paraleer[0] == 1) resultado.reg = true;
		
		try { lectorFichero.close(); }
		catch(IOException e2) { System.err.println("Error al cerrar el fichero de opciones"); System.exit(1); }
		
		return resultado;
	}
	
	public static void GuardaOpciones(final String fich, SOpciones op)
	{
		escritorFichero = null;
		fichero = new File(fich);
		try { escritorFichero = new FileWriter(fichero.getAbsolutePath()); }
		catch(IOException e1) { System.err.println("No se puede abrir el fichero de opciones"); System.exit(1); }
		
		char paraEscribir;
		if(op.inv) 	paraEscribir = 1;
		else		paraEscribir = 0;
		try { escritorFichero.write(paraEscribir); }
		catch(IOException e) { System.err.println("Error al escribir el fichero de opciones"); System.exit(1); }
		if(op.mfps) paraEscribir = 1;
		else		paraEscribir = 0;
		try { escritorFichero.write(paraEscribir); }
		catch(IOException e) { System.err.println("Error al escribir el fichero de opciones"); System.exit(1); }
		if(op.reg) 	paraEscribir = 1;
		else		paraEscribir = 0;
		try { escritorFichero.write(paraEscribir); }
		catch(IOException e) { System.err.println("Error al escribir el fichero de opciones"); System.exit(1); }
		
		try { escritorFichero.close(); }
		catch(IOException e2) { System.err.println("Error al cerrar el fichero de opciones"); System.exit(1); }
	}
	
	// HighScores
	
	private static char[] TrasformaString(String st, final int tamano, final int desplazamiento)
	{
		// Each char becomes (c + shift) % 256, and positions past the string become the shifted
		// zero. With shift 13, "AB" at size 10 gives 78, 79 and then eight 13s. Text longer than
		// tamano is cut off, and a null string throws NullPointerException.
		char []resultado = new char[tamano];
		for(int conta = 0; conta < tamano; conta++)
			if(conta < st.length()) resultado[conta] = (char)((st.charAt(conta)+desplazamiento)%256);
			else resultado[conta] = (char)(desplazamiento%256);
		return resultado;
	}
	
	private static String RecuperaString(final char [] array, final int tamano, final int desplazamiento)
	{
		String resultado = "";
		for(int conta = 0; conta < tamano; conta++)
		{
			// Adding 256 before the modulo keeps the result non-negative when a stored char is
			// below the shift. With shift 13, 78 gives 65 ('A') and 13 gives 0, which ends the
			// string.
			final int valor = (array[conta]+256-desplazamiento)%256;
			if(valor == 0) break;
			resultado += (char)valor;
		}
		return resultado;
	}
	
	public static void CargaHighScores(final String fich)
	{
		lectorFichero = null;
		fichero = new File(fich);
		try { lectorFichero = new FileReader(fichero.getAbsolutePath()); }
		catch(IOException e1) { System.err.println("No se puede abrir el fichero de HighScores"); System.exit(1); }
		
		// Each of the ten records is read as 20 chars in order, name first and then score.
		char[] paraLeer = new char[10];
		for(int conta = 0; conta < 10; conta++)
		{
			try { lectorFichero.read(paraLeer,0,10); }
			catch(IOException e) { System.err.println("Error al leer el fichero de HighScores"); System.exit(1); }
			SPuntos.nombre[conta] = RecuperaString(paraLeer,10,13);
			
			try { lectorFichero.read(paraLeer,0,10); }
			catch(IOException e) { System.err.println("Error al leer el fichero de HighScores"); System.exit(1); }
			// A score field that decodes to empty or non-digit text makes parseInt throw
			// NumberFormatException, which is not caught here.
			SPuntos.puntos[conta] = Integer.parseInt(RecuperaString(paraLeer,10,13));
		}
		
		try { lectorFichero.close(); }
		catch(IOException e2) { System.err.println("Error al cerrar el fichero de HighScores"); System.exit(1); }
	}
	
	public static void GuardaHighScores(final String fich)
	{
		escritorFichero = null;
		fichero = new File(fich);
		try { escritorFichero = new FileWriter(fichero.getAbsolutePath()); }
		catch(IOException e1) { System.err.println("Error al escribir el fichero de HighScores"); System.exit(1); }
		
		// SPuntos.nombre holds nulls until CargaHighScores or DatosDePrueba fills it, and a null
		// name makes TrasformaString throw, so one of them must run first.
		for(int conta = 0; conta < 10; conta++)
		{
			char[] paraEscribir;
			paraEscribir = TrasformaString(SPuntos.nombre[conta],10,13);
			try { escritorFichero.write(paraEscribir); }
			catch(IOException e) { System.err.println("Error al escribir el fichero de HighScores"); System.exit(1); }
			
			paraEscribir = TrasformaString(Integer.toString(SPuntos.puntos[conta]),10,13);
			try { escritorFichero.write(paraEscribir); }
			catch(IOException e) { System.err.println("Error al escribir el fichero de HighScores"); System.exit(1); }
		}
		
		try { escritorFichero.close(); }
		catch(IOException e2) { System.err.println("Error al cerrar el fichero de HighScores"); System.exit(1); }
	}
	
	public static void RetornaHighScores(String[] nombres, int[] puntos)
	{
		int conta;
		// The caller's arrays need at least ten slots. Names are copied by reference.
		for(conta = 0; conta < 10; conta++)
		{
			nombres[conta] = SPuntos.nombre[conta];
			puntos[conta] = SPuntos.puntos[conta];
		}
	}
	
	public static boolean EsNuevoHighScore(int puntos)
	{
		// Slot 9 holds the lowest score, so beating it is enough to enter the table. A tie does
		// not count: with 40 in slot 9, a score of 40 returns false and 41 returns true.
		if(SPuntos.puntos[9] < puntos) return true;
		else return false;
	}
	
	public static void IntroduceHighScore(String nombre, int puntos)
	{
		int conta;
		// The new score goes before the first entry that is less than or equal to it, so on a tie
		// it ranks above the older entry. If no slot qualifies, conta ends at 10 and the later
		// assignment throws ArrayIndexOutOfBoundsException, so callers check EsNuevoHighScore
		// first.
		for(conta = 0; conta < 10; conta++) if(SPuntos.puntos[conta] <= puntos) break;
		// Entries move down one slot from the bottom up, and the old slot 9 is dropped. With
		// scores 220 down to 40 in steps of 20, inserting 150 finds slot 4 (140), moves slots 4 to
		// 8 into 5 to 9 and discards the 40.
		for(int conta2 = 9; conta2 > conta; conta2--)
		{
			SPuntos.puntos[conta2] = SPuntos.puntos[conta2-1];
			SPuntos.nombre[conta2] = SPuntos.nombre[conta2-1];
		}
		SPuntos.puntos[conta] = puntos;
		SPuntos.nombre[conta] = nombre;
	}
	
	// Necesario para algunas pruebas
	public static void DatosDePrueba()
	{
		// The scores fall in strict descending order, which EsNuevoHighScore and
		// IntroduceHighScore depend on.
		SPuntos.nombre[0] = "SYSTEMBD"; SPuntos.puntos[0] = 220;
		SPuntos.nombre[1] = "ALPHA83"; SPuntos.puntos[1] = 200;
		SPuntos.nombre[2] = "CYMORIL"; SPuntos.puntos[2] = 180;
		SPuntos.nombre[3] = "MIAU"; SPuntos.puntos[3] = 160;
		SPuntos.nombre[4] = "PATROKLO"; SPuntos.puntos[4] = 140;
		SPuntos.nombre[5] = "MURO"; SPuntos.puntos[5] = 120;
		SPuntos.nombre[6] = "NONSENSE"; SPuntos.puntos[6] = 100;
		SPuntos.nombre[7] = "AINGERU"; SPuntos.puntos[7] = 80;
		SPuntos.nombre[8] = "KARONTE"; SPuntos.puntos[8] = 60;
		SPuntos.nombre[9] = "UNKN"; SPuntos.puntos[9] = 40;
	}
}
