package codigo;

import codigo.Comportamientos.ControlMenu;
import codigo.Comportamientos.ControlTiempo;
import codigo.Comportamientos.EnviaMensaje;
import codigo.Comportamientos.SeleccionFichas;
import codigo.Engine3D.Fuente2D;
import codigo.Engine3D.Objeto3D;
import codigo.Engine3D.Texto2D;
import codigo.ManejoFicheros.ManejoFicheros;

import java.awt.Point;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.URL;
import java.util.Random;

import javax.media.j3d.Alpha;
import javax.media.j3d.AmbientLight;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.DirectionalLight;
import javax.media.j3d.Material;
import javax.media.j3d.Node;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Point3i;
import javax.vecmath.Vector3f;

public class Nivel {

	public static int puntuacion=0;
	Objeto3D [][][] arrayFichas;
	int [][][] arrayValores;
	int [][][] arrayForma;
	Point3i tamanoArray = new Point3i();
	private static BranchGroup resultado,parteJuego,parteMenu;
	private BranchGroup conjuntoFichas,mundoFichas;
	Objeto3D objetoJuego; 
	private static Objeto3D [] elementoMenu;
	
	//Tiempo de juego, en milisegundos
	private static long tiempoNivel;
	private static ControlTiempo controlTiempo;
	
	//Puntuacion ganada por superar un nivel
	private static int puntosNivel;
	private static int numeroNivel;

	private static Texto2D textoPuntos,textoNivel;
	private static Objeto3D textoNivelSuperado;

	boolean yaHemosSel;
	Point3i piezaSelAnt;

	public static int piezasEnPantalla;

	Objeto3D seleccion,seleccion2;
	
	private File fichero; 
	private FileReader lectorFichero;
	
	
	public static int FORMA_VACIA = 0;
	public static int FORMA_VISIBLE = 1;
	public static int FORMA_OCULTA = 2;
	public static int FORMA_BLOQUE = 3;
	
	// *************
	// Lectura hard-coded del fichero de nivel
	// *************
	
	private long leeNumero(int tamano)
	{
		// Reads exactly tamano characters as a fixed-width decimal field, most significant digit
		// first. For example, tamano 3 on "045" gives 0*100 + 4*10 + 5 = 45. A '0' or any
		// non-digit character adds nothing but still takes up one digit position. A read error
		// ends the program.
		char[] digito = new char[1];
		long resultado=0;
		int indice=0;
		long multiploDeDiez=1;
		
		// The starting weight is 10^(tamano-1), for example 100 for a three-character field.
		for (indice=0;indice<tamano-1;indice++)
			{
			multiploDeDiez*=10;
			}
		for (indice=0;indice<tamano;indice++)
		{
			try
			{
				if (lectorFichero.ready())
				{
					lectorFichero.read(digito,0,1);
					switch (digito[0])
					{
					case 0:
					break;
					case '0':
					break;
					case '1':
						resultado+=1*multiploDeDiez;
					break;
					case '2':
						resultado+=2*multiploDeDiez;
					break;
					case '3':
						resultado+=3*multiploDeDiez;
					break;
					case '4':
						resultado+=4*multiploDeDiez;
					break;
					case '5':
						resultado+=5*multiploDeDiez;
					break;
					case '6':
						resultado+=6*multiploDeDiez;
					break;
					case '7':
						resultado+=7*multiploDeDiez;
					break;
					case '8':
						resultado+=8*multiploDeDiez;
					break;
					case '9':
						resultado+=9*multiploDeDiez;
					break;
					}
					// The weight drops only after a character was actually read, so every position
					// of the field is consumed in order.
					multiploDeDiez/=10;
				}
			}
			catch (IOException e)
			{
				System.err.println ("Error de lectura en el fichero de nivel");
				System.exit(1);
			}		
		}
		return resultado;
	}
	private void saltaLinea()
	{
		// caracter starts at 0, so at least one character is read while input remains. The '\n'
		// itself is consumed.
		char[] caracter = new char[1];
		try
		{
			while (caracter[0]!='\n' & lectorFichero.ready())
			{
				lectorFichero.read(caracter,0,1);
			}
		}
		catch (IOException e)
		{
			System.err.println ("Error de lectura en el fichero de nivel");
			System.exit(1);
		}		
	}
	private void saltaCaracteres(long num)
	{
		try
		{
			// This steps over the single separator character between values on the same line.
			lectorFichero.skip(num);
		}
		catch (IOException e)
		{
			System.err.println ("Error de lectura en el fichero de nivel");
			System.exit(1);
		}		
	}

	/**
	 * The file is read purely by position, so its layout must match exactly. It has 3 skipped
	 * lines, then the time as 3 digits, 2 skipped lines, then the points as 3 digits, 2 skipped
	 * lines, then ambient, diffuse and specular colour lines, 1 skipped line, then the size line,
	 * 2 skipped lines, and finally the grid.
	 */
	public void cargaFicheroNivel(URL miUrl, String mod, String nivel) {
		lectorFichero=null;
		fichero = new File(mod + nivel);

		try {
			lectorFichero = new FileReader(fichero.getAbsolutePath());
		} catch (IOException e) {
			System.err
					.println("Error de lectura en el fichero de nivel");
			System.exit(1);
		}
		
		saltaLinea();
		saltaLinea();
		saltaLinea();
		//Leemos el tiempo
		tiempoNivel=leeNumero(3)*1000;
		// controlTiempo is created in creaEscenaJuego, so a level can only be loaded after that
		// method has run.
		controlTiempo.setTiempo(tiempoNivel);
		saltaLinea();
		saltaLinea();
		//Leemos los puntos por nivel pasado
		puntosNivel = (int)leeNumero(3);
		
		saltaLinea();
		saltaLinea();
		
		// Leemos los colores de referencia, el mismo para todos los elementos
		Material material=new Material();
		Color3f color;
		color=new Color3f();
		// Each colour component is one digit divided by 10, so "8" gives 0.8f, and 0.9f is the
		// highest value a file can set.
		color.x=leeNumero(1)/10f;
		saltaCaracteres(1);
		color.y=leeNumero(1)/10f;
		saltaCaracteres(1);
		color.z=leeNumero(1)/10f;
		saltaLinea();
		material.setAmbientColor(color);
		color=new Color3f();
		color.x=leeNumero(1)/10f;
		saltaCaracteres(1);
		color.y=leeNumero(1)/10f;
		saltaCaracteres(1);
		color.z=leeNumero(1)/10f;
		saltaLinea();
		material.setDiffuseColor(color);
		color=new Color3f();
		color.x=leeNumero(1)/10f;
		saltaCaracteres(1);
		color.y=leeNumero(1)/10f;
		saltaCaracteres(1);
		color.z=leeNumero(1)/10f;
		saltaLinea();
		material.setSpecularColor(color);
		for (int indice=0;indice<8;indice++)
		{
			// This one Material is shared by models 0 to 7, which are the tile models for values 0
			// to 6 and the selection box, so all of them change together.
			Escena.misModelos[indice].setMaterial(material);
		}
		
		saltaLinea();
		//Leemos el tamaño del array de fichas
		tamanoArray.x=(int)leeNumero(1);
		saltaCaracteres(1);
		tamanoArray.y=(int)leeNumero(1);
		saltaCaracteres(1);
		tamanoArray.z=(int)leeNumero(1);
		
		saltaLinea();
		saltaLinea();
		
		// Creamos el array físico con tres dimensiones, donde situamos las formas que ocuparán las fichas
		arrayForma = new int[tamanoArray.x][tamanoArray.y][tamanoArray.z];

		int xx,yy,zz,num;
		
		// Recorremos el lienzo donde creamos las fichas, y leemos la forma de cada ficha del fichero, las colocamos en las 3 dimensiones
			for (zz=0;zz<tamanoArray.z;zz++)
			{
				for (yy=0;yy<tamanoArray.y;yy++)
				{
					for (xx=0;xx<tamanoArray.x;xx++)
					{
						num=(int)leeNumero(1);
						// The grid is stored as z planes, each made of y rows of x digits. Every
						// row ends with a line break, and there is an extra line between planes.
						// Digits other than the FORMA_ codes produce no tile.
						arrayForma[xx][yy][zz]=num;
					}
					saltaLinea();
				}
				saltaLinea();
			}

		try {
			lectorFichero.close();
		} catch (IOException e) {
			System.err.println("Error de lectura en el fichero de nivel");
			System.exit(1);
		}
	}

	// PRIMER NIVEL QUE SE CARGA DEL JUEGO, SE CREAN LAS FIGURAS 3D DEL MENU E INICIADORES DE INTERPOLACION, Y LLAMA A LA OTRA FUNCION CARGANIVEL PARA QUE EMPIECE LA PARTIDA
	public BranchGroup creaEscenaJuego(URL url,Canvas3D miCanvas3D) {
		//Escena
		resultado=Escena.creaBranchGroupCompleto();
		
		//Luces
		BoundingSphere limites = new BoundingSphere(new Point3d(), 1000.0);
		AmbientLight luzAmbiental = new AmbientLight(new Color3f(0.4f,0.4f,0.4f));
		luzAmbiental.setInfluencingBounds(limites);
		resultado.addChild(luzAmbiental);
		DirectionalLight luzDireccional = new DirectionalLight(new Color3f(0.8f, 0.8f,0.8f), new Vector3f(1.0f, -1.0f, -1.0f));
		luzDireccional.setInfluencingBounds(limites);
		resultado.addChild(luzDireccional);
		
		//ControlTiempo
		controlTiempo= new ControlTiempo();
		resultado.addChild(controlTiempo);
		
		puntuacion=0;
		numeroNivel=1;

		//Nodo contenedor del menu
		parteMenu = Escena.creaBranchGroupCompleto();
		// Añadimos la parte menú a la parte estática de la escena
		resultado.addChild(parteMenu);
		Fuente2D miFuente=new Fuente2D("Arial", 60, Fuente2D.NEGRITA,Menu.colorNormal);
		// These two text nodes are static so that later levels and matches update the same
		// on-screen text.
		textoPuntos = new Texto2D(creaPuntuacion7Letras(),miFuente);
		textoNivel = new Texto2D("NIVEL: "+ numeroNivel,miFuente);

		elementoMenu= new Objeto3D[7];
		//Parte del menu con objetos 3D en movimiento
		elementoMenu[0]=new Objeto3D(Escena.misModelos[11].creaCopia(),new Vector3f(16f,6.5f,0f),null);
		elementoMenu[1]=new Objeto3D(textoNivel,new Vector3f(15.25f,5f,-1f),null);
		elementoMenu[2]=new Objeto3D(new Texto2D("PUNTUACION: ",miFuente),new Vector3f(15f,4f,-1f),null);
		elementoMenu[3]=new Objeto3D(textoPuntos,new Vector3f(15.3f,3.5f,-1f),null);
		elementoMenu[4]=new Objeto3D(new Texto2D("TIEMPO: ",miFuente),new Vector3f(15.2f,2.35f,-1f),null);
		elementoMenu[5]=new Objeto3D(controlTiempo.getBarraTiempo(),new Vector3f(15.2f,1.8f,-1f),null);
		elementoMenu[6]=new Objeto3D(new Texto2D("SALIR ",miFuente),new Vector3f(15.75f,0.25f,-1f),new Mensaje(Mensaje.GAME_OVER));
		elementoMenu[1].setEscalado(2);
		elementoMenu[2].setEscalado(1.5);
		elementoMenu[3].setEscalado(2);
		elementoMenu[4].setEscalado(2);
		elementoMenu[6].setEscalado(2);
		
		// Tira todos los elementos del menu hacia la izquierda y les hace girar
		for (int indice=0;indice<elementoMenu.length;indice++)
		{
			Vector3f pos = elementoMenu[indice].getTraslacion();
			// Each element slides 7 units left over 200 ms, starting after indice*200 ms, so they
			// arrive one after another.
			elementoMenu[indice].creaInterpoladorTraslacion(pos,new Vector3f(pos.x-7f,pos.y,pos.z),indice*200,200);
			elementoMenu[indice].rotarY(-0.5);
			parteMenu.addChild(elementoMenu[indice]);
		}
		
		//Behavior del menu
		new ControlMenu(miCanvas3D,parteMenu);
		
		//Nodo contenedor del juego
		parteJuego=cargaNivel(url,miCanvas3D);
		
		resultado.addChild(parteJuego);
		
		return resultado;
	}

	// FUNCION QUE APOYA Y COMPLEMENTA LA FUNCION PRINCIPAL CREAESCENAJUEGO
	// ESTA FUNCION PROCESA LOS ELEMENTOS DE FORMA PARALELA A LA OTRA, YA QUE PUEDE LLAMARSE VARIAS VECES LA
	// MISMA FUNCION PERO PARA NIVELES CONSECUENTES A ESTA MISMA FUNCION, PUEDE LLAMARSE 1, 2, 3... VECES
	public BranchGroup cargaNivel(URL url,Canvas3D miCanvas3D) {
		yaHemosSel=false;
		
		int mayor=0;
		BranchGroup nivel=Escena.creaBranchGroupCompleto();
		conjuntoFichas = Escena.creaBranchGroupCompleto();
		mundoFichas = Escena.creaBranchGroupCompleto();

		// Se carga las caracteristicas del nivel
		cargaFicheroNivel(url,"Mods/"+ Opciones.getModSeleccionado(),"/Nivel"+numeroNivel+".niv");	
		
		// Se genera un behavior para detectar el click de raton
		new SeleccionFichas(this,miCanvas3D,conjuntoFichas);

		// Se crean las fichas
		creaArrayFichas();
		// SeleccionFichas was given conjuntoFichas. Selection boxes and fading copies are added to
		// mundoFichas instead.
		mundoFichas.addChild(conjuntoFichas);

		// Se coge el lado mayor de los tres de las dimensiones
		if (tamanoArray.x>=tamanoArray.y&tamanoArray.x>=tamanoArray.z) mayor = tamanoArray.x; 
				else if (tamanoArray.y>=tamanoArray.x&tamanoArray.y>=tamanoArray.z) mayor = tamanoArray.y;
						else mayor = tamanoArray.z;

		objetoJuego=new Objeto3D(mundoFichas,new Vector3f(-7.84f,3.84f,0f),new Point3i());
		// The longest side spans about 2*mayor units, so a scale of 2/mayor keeps the board about
		// 4 units wide. For example, mayor 4 gives a scale of 0.5.
		objetoJuego.setEscalado(2.0/mayor);
		objetoJuego.creaInterpoladorTraslacion(objetoJuego.getTraslacion(),new Vector3f(3.84f,3.84f,0f), 0, 1000);
		objetoJuego.AsociaBehaviorRotaMouse();
		nivel.addChild(objetoJuego);
		
		return nivel;
	}	


	// FUNCIÓN QUE CREA Y AÑADE LAS FICHAS AL NIVEL PARA QUE SE MUESTREN POR PANTALLA
	public void creaArrayFichas()
	{
		//Creacion de fichas
		arrayFichas = new Objeto3D[tamanoArray.x][tamanoArray.y][tamanoArray.z];
		arrayValores = new int[tamanoArray.x][tamanoArray.y][tamanoArray.z];
		
		creaValoresIniciales(7); //Crea el array de valores con parejas de valores en los sitios aleatorios donde hay fichas correspondientes a los valores existentes
		//en el array de forma de las fichas
		
		//Recorremos el array de fichas y las situamos en el mundo, usando el array de valores generado
		//anteriormente
		for (int xx=0;xx<tamanoArray.x;xx++)
		{
			for (int yy=0;yy<tamanoArray.y;yy++)
			{
				for (int zz=0;zz<tamanoArray.z;zz++)
				{
					//Si en el array de forma es el valor 1 colocamos una ficha normal o objeto, si es 2 colocamos una ficha oculta y si es 3 colocamos una ficha bloqueada
					if (arrayForma[xx][yy][zz]==FORMA_VISIBLE)
					{	
						// A cell's centre is (index - size/2)*2 + 1, so tiles are 2 units apart.
						// For example, an x size of 4 places xx 0 to 3 at -3, -1, 1 and 3.
						Vector3f posicion=new Vector3f((xx-(float)tamanoArray.x/2f)*2f+1f,(yy-(float)tamanoArray.y/2f)*2f+1f,(zz-(float)tamanoArray.z/2f)*2f+1f);

						//Creamos un objeto con su transformacion en el mundo y su valor en el array de valores
						arrayFichas[xx][yy][zz]=new Objeto3D(Escena.misModelos[arrayValores[xx][yy][zz]].creaCopia(),posicion,new Point3i(xx,yy,zz));
						
						// Añadimos una referencia a la ficha en el grupo de ramas de todas las fichas
						conjuntoFichas.addChild(arrayFichas[xx][yy][zz]);
					}
					// Hidden and blocked tiles are created with null user data. Only visible tiles
					// carry their grid index.
					if (arrayForma[xx][yy][zz]==FORMA_OCULTA)
					{	
						Vector3f posicion=new Vector3f((xx-(float)tamanoArray.x/2f)*2f+1f,(yy-(float)tamanoArray.y/2f)*2f+1f,(zz-(float)tamanoArray.z/2f)*2f+1f);

						//Creamos un objeto con su transformacion en el mundo y su valor en el array de valores
						arrayFichas[xx][yy][zz]=new Objeto3D(Escena.misModelos[8].creaCopia(),posicion,null);
						
						// Añadimos una referencia a la ficha en el grupo de ramas del juego
						conjuntoFichas.addChild(arrayFichas[xx][yy][zz]);
					}
					if (arrayForma[xx][yy][zz]==FORMA_BLOQUE)
					{	
						//Asignamos un valor especial de no seleccionable para las fichas bloqueadas
						arrayValores[xx][yy][zz]=100;
						Vector3f posicion=new Vector3f((xx-(float)tamanoArray.x/2f)*2f+1f,(yy-(float)tamanoArray.y/2f)*2f+1f,(zz-(float)tamanoArray.z/2f)*2f+1f);

						//Creamos un objeto con su transformacion en el mundo y su valor en el array de valores
						arrayFichas[xx][yy][zz]=new Objeto3D(Escena.misModelos[9].creaCopia(),posicion,null);
						
						// Añadimos una referencia a la ficha en el grupo de ramas del juego
						conjuntoFichas.addChild(arrayFichas[xx][yy][zz]);
					}
					
				}
			}
		}
	}

	
	// CREACIÓN DEL ARRAY INICIAL DE VALORES, SE LLAMA AL CARGAR CADA NIVEL
	public void creaValoresIniciales(int tiposFichasDiferentes)
	{
		// Pairs are built in two passes. First, each pair slot gets a random value from 0 to
		// tiposFichasDiferentes-1, and different slots may repeat a value. Then each cell draws a
		// random slot that has been used fewer than two times. For example, 6 cells give 3 slots,
		// and each slot is used exactly twice.
		Random aleatorio = new Random();
		int contaPosibles=0;
		int xx,yy,zz;
		
		// Recorremos el array y contamos donde hay fichas de cualquier tipo, para ver cuantas fichas libres hay
		// y distribuir los valores correlativamente, valores que solo pueden ser los mismos que las fichas actuales existentes
		for (xx=0;xx<tamanoArray.x;xx++)
		{
			for (yy=0;yy<tamanoArray.y;yy++)
			{
				for (zz=0;zz<tamanoArray.z;zz++)
				{
					//Si es una posicion donde la forma es 1 o 2 (indica que habra una ficha) se considera una posible ficha con valor que ira con una pareja de fichas tambien
					//con el mismo valor
					if (arrayForma[xx][yy][zz]==FORMA_VISIBLE | arrayForma[xx][yy][zz]==FORMA_OCULTA)
					{
						contaPosibles++;
					}
				}
			}
		}

		// Si son impares se produce un error, avisamos por consola y nos salimos del juego
		if (contaPosibles%2!=0) 
		{
			// An odd count cannot be split into pairs, so the program exits.
			System.err.println("Son impares, ERROR"); 
			System.exit(1);
		} 
		

		// Hidden tiles are counted but blocked ones are not, so the level ends only after every
		// visible and hidden tile has been matched.
		piezasEnPantalla=contaPosibles;//Guarda la cantidad de fichas existentes en el array, sin tener en cuenta las vacias, pero las ocultas si
		

		//Array de parejas: en x se guarda el numero de veces que aparece en el mundo, y en y el valor elegido aleatoriamente.
		Point [] arrayParejas= new Point[contaPosibles/2];

		//Creamos el array parejas con los valores aleatorios cogidos desde los absolutos por parámetro,entre 0 y tiposFichasDiferentes menos 1
		for (xx=0;xx<contaPosibles/2;xx++)
		{
			arrayParejas[xx]= new Point();
			arrayParejas[xx].y=aleatorio.nextInt(tiposFichasDiferentes);
		}

		// Creamos los valores correspondientes a fichas not empty de forma aleatoria
		for (xx=0;xx<tamanoArray.x;xx++)
		{
			for (yy=0;yy<tamanoArray.y;yy++)
			{
				for (zz=0;zz<tamanoArray.z;zz++)
				{
					// Recorremos el array forma de las fichas y donde haya una ficha, en esa misma posicion creamos un valor
					// a partir de los valores aleatorios que hay en el array de parejas
					if (arrayForma[xx][yy][zz]==FORMA_VISIBLE | arrayForma[xx][yy][zz]==FORMA_OCULTA)
					{
						boolean encontrado=false;
						int miParejaAleatoria=0;
						while (!encontrado)
						{
							//Coge al azar una pareja del array que aun no tenga las 2 apariciones de valores iguales,
							//una vez usada dos veces no se vuelve a coger, asi se van creando parejas
							//en el array de fichas
							miParejaAleatoria=aleatorio.nextInt(contaPosibles/2);
							// The retry loop always ends, because the number of cells equals twice
							// the number of slots, so a free slot remains for every cell still to
							// be filled.
							if (arrayParejas[miParejaAleatoria].x<2)
							{
								arrayParejas[miParejaAleatoria].x++;
								encontrado=true;
							}
						}
						arrayValores[xx][yy][zz]=arrayParejas[miParejaAleatoria].y;						
					}
				}
			}
		}
	}

	// FUNCIÓN QUE SE LLAMA CUANDO SE PULSA SOBRE UNA FICHA, AQUI ESTA TODO EL CONTROL LOGICO DEL JUEGO
	public void PiezaSeleccionada(Node nodo)
	{
		
		// The user data is the Point3i given to the tile when it was created.
		Point3i piezaSel = (Point3i)nodo.getUserData();
		
		// SI NO HEMOS SELECCIONADO NINGUNA ANTERIORMENTE, MARCA LA ACTUAL
		if (!yaHemosSel)
		{
			piezaSelAnt=piezaSel;
			
			yaHemosSel=true;
			
			//CREA LA CAJA DE SELECCION TRANSFORMADA EN LA POSICION DE LA FICHA
			seleccion= new Objeto3D(Escena.misModelos[7].creaCopia(),arrayFichas[piezaSel.x][piezaSel.y][piezaSel.z].getTraslacion(),null);
			seleccion.setEscalado(0.9);
			
			// ELABORACION DE EFECTO DE ANIMACION A LA CAJA DE SELECCION
			Alpha BumBum = new Alpha();
			// The pulse loops forever (loop count -1), growing for 300 ms and shrinking for 300 ms
			// between scale 0.9 and 1.1.
			BumBum.setMode(Alpha.INCREASING_ENABLE | Alpha.DECREASING_ENABLE);
			BumBum.setPhaseDelayDuration(100);
			BumBum.setLoopCount(-1);
			BumBum.setIncreasingAlphaDuration(300);
			BumBum.setDecreasingAlphaDuration(300);
			seleccion.creaInterpoladorEscalado(BumBum , seleccion.getEscalado(), 0.9f, 1.1f);

			mundoFichas.addChild(seleccion);
		}
		else 
		{ //HEMOS SELECCIONADO DOS FICHAS Y DEPENDIENDO DE SI SON IGUALES O NO HACE UNA COSA U OTRA
			// This compares references. A second click on the same tile returns the same Point3i
			// object, so it only clears the selection.
			if (piezaSel!=piezaSelAnt)
			{	
				//SI LOS VALORES SON IGUALES REALIZA SU DESTRUCCION
				if (arrayValores[piezaSel.x][piezaSel.y][piezaSel.z]==arrayValores[piezaSelAnt.x][piezaSelAnt.y][piezaSelAnt.z])
				{
					arrayFichas[piezaSel.x][piezaSel.y][piezaSel.z].detach();
					arrayFichas[piezaSelAnt.x][piezaSelAnt.y][piezaSelAnt.z].detach();
					
					// Neighbours are uncovered after both tiles have been detached, so each
					// matched tile reveals the hidden tiles next to it.
					actualizaAPartirDeLaFichas(piezaSel);
					actualizaAPartirDeLaFichas(piezaSelAnt);

					arrayFichas[piezaSel.x][piezaSel.y][piezaSel.z].BorrarObjetoEn(500,true);
					arrayFichas[piezaSelAnt.x][piezaSelAnt.y][piezaSelAnt.z].BorrarObjetoEn(500,true);
					
					// The tiles were detached first because Java 3D will not add a node that still
					// has a parent.
					mundoFichas.addChild(arrayFichas[piezaSel.x][piezaSel.y][piezaSel.z]);
					mundoFichas.addChild(arrayFichas[piezaSelAnt.x][piezaSelAnt.y][piezaSelAnt.z]);

					// INCREMENTAMOS EL MARCADOR DE PUNTOS POR PANTALLA
					puntuacion=puntuacion+puntosNivel;
					// ACTUALIZAMOS EL TEXTO DE LOS PUNTOS POR PANTALLA
					textoPuntos.setTexto(creaPuntuacion7Letras());

					// The count must drop before funcionDeControl checks it for zero.
					piezasEnPantalla-=2;
					funcionDeControl();
				}
				//Crea nueva caja seleccionada que se borra sola a los 500ms
				seleccion2= new Objeto3D(Escena.misModelos[7].creaCopia(),arrayFichas[piezaSel.x][piezaSel.y][piezaSel.z].getTraslacion(),null);
				seleccion2.BorrarObjetoEn(500,true);
				mundoFichas.addChild(seleccion2);
			}
			//Resetear datos seleccion
			yaHemosSel=false;
			seleccion.BorrarObjeto();
			seleccion.BorrarObjetoEn(500,true);
			mundoFichas.addChild(seleccion);
		}
	}
	
	//Funcion que con una ficha dada comprueba y actualiza las fichas circundantes poniendolas
	//como visibles si es el caso
	public void actualizaAPartirDeLaFichas(Point3i ficha)
	{	
		// Each of the six face neighbours is checked against the bounds, so descubrePieza never
		// indexes outside the arrays.
		if (ficha.x<tamanoArray.x-1)
		descubrePieza(new Point3i(ficha.x+1,ficha.y,ficha.z));
		if (ficha.x>0)
		descubrePieza(new Point3i(ficha.x-1,ficha.y,ficha.z));
		if (ficha.y<tamanoArray.y-1)
		descubrePieza(new Point3i(ficha.x,ficha.y+1,ficha.z));
		if (ficha.y>0)
		descubrePieza(new Point3i(ficha.x,ficha.y-1,ficha.z));
		if (ficha.z<tamanoArray.z-1)
		descubrePieza(new Point3i(ficha.x,ficha.y,ficha.z+1));
		if (ficha.z>0)
		descubrePieza(new Point3i(ficha.x,ficha.y,ficha.z-1));
	}
	private void descubrePieza(Point3i ficha)
	{
		// The cell is marked visible before it is rebuilt, so a later call for the same cell does
		// nothing. Diagonal neighbours are never uncovered.
		if (arrayForma[ficha.x][ficha.y][ficha.z]==FORMA_OCULTA)
		{
			arrayForma[ficha.x][ficha.y][ficha.z]=FORMA_VISIBLE;
			arrayFichas[ficha.x][ficha.y][ficha.z].detach();
			
			// A copy of the hidden model is placed at the same position under mundoFichas with
			// BorrarObjetoEn(500,true), while the new tile showing the real value goes into
			// conjuntoFichas.
			Objeto3D copia = new Objeto3D(Escena.misModelos[8].creaCopia(),arrayFichas[ficha.x][ficha.y][ficha.z].getTraslacion(),null);
			
			arrayFichas[ficha.x][ficha.y][ficha.z]=new Objeto3D(Escena.misModelos[arrayValores[ficha.x][ficha.y][ficha.z]].creaCopia(),arrayFichas[ficha.x][ficha.y][ficha.z].getTraslacion(),new Point3i(ficha));
			copia.BorrarObjetoEn(500,true);
			mundoFichas.addChild(copia);
			conjuntoFichas.addChild(arrayFichas[ficha.x][ficha.y][ficha.z]);
		}
	}
	
	// FUNCION QUE COMPRUEBA SI HAY PIEZAS EN PANTALLA
	private void funcionDeControl()
	{

		// MIRAMOS SI NUESTRO CONTADOR PARA SABER QUE EL NIVEL YA SE HA REALIZADO AL 100%
		if (piezasEnPantalla==0)
		{
			if (Opciones.getModoDebug()) {System.out.println("Pantalla superada");}
			// PARAR TIEMPO
			controlTiempo.paraYa();
			
			// SUMAR PUNTOS EXTERNOS DEL TIEMPO RESTANTE REALIZANDO UN CALCULO
			puntuacion=(int)(puntuacion+controlTiempo.getTiempoRestante()/1000d*puntosNivel);
			textoPuntos.setTexto(creaPuntuacion7Letras());
			// DESAPARECER MARCO 3D Y JUEGO
			objetoJuego.detach();
			// parteJuego is detached while it is rebuilt and then added back to resultado, because
			// a live parent cannot be edited this way.
			parteJuego.detach();
			Fuente2D miFuente=new Fuente2D("Arial", 60, Fuente2D.NEGRITA,new Color3f(1,1,1));
			textoNivelSuperado= new Objeto3D(new Texto2D("¡NIVEL SUPERADO!",miFuente),new Vector3f(1.8f,6.5f,3f),null);
			textoNivelSuperado.setEscalado(2);
			textoNivelSuperado.creaInterpoladorTraslacion(new Vector3f(1.8f,6.5f,3f),new Vector3f(1.8f,3.5f,3f),0,1000);
			parteJuego.addChild(textoNivelSuperado);
			objetoJuego.BorrarObjetoEn(2000, true);
			parteJuego.addChild(objetoJuego);
			parteJuego.addChild(new EnviaMensaje(new Mensaje(Mensaje.CAMBIA_A_SIGUIENTE_NIVEL,1500)));			
			resultado.addChild(parteJuego);
		}
	}
	
	public void pasaAlSiguienteNivel(URL url,Canvas3D miCanvas3D)
	{
		textoNivelSuperado.detach();
		textoNivelSuperado.creaInterpoladorTraslacion(new Vector3f(1.8f,3.5f,3f),new Vector3f(1.8f,0f,3f),0,1000);
		// Level 3 is the last one. At that level the banner sends GAME_OVER, and no new level file
		// is loaded.
		if (numeroNivel==3)
		{
			textoNivelSuperado.addChild(new EnviaMensaje(new Mensaje(Mensaje.GAME_OVER)));			
		}
		parteJuego.addChild(textoNivelSuperado);
		
		if (numeroNivel!=3)//Si el nivel es menor a 3 (el maximo), sube 1 nivel y recarga los datos del juego con el nuevo nivel
		{
			numeroNivel++;
			textoNivel.setTexto("NIVEL: "+ numeroNivel);
			// The next file is read as "/Nivel" + numeroNivel + ".niv" from the selected mod
			// folder.
			parteJuego=cargaNivel(url,miCanvas3D);
			resultado.addChild(parteJuego);
		}
		
	}
	

	public void GameOver()
	{
		objetoJuego.detach();
		parteJuego.detach();
		parteMenu.detach();
		Fuente2D miFuente=new Fuente2D("Arial", 60, Fuente2D.NEGRITA,new Color3f(1,1,1));
		textoNivelSuperado= new Objeto3D(new Texto2D("GAME OVER",miFuente),new Vector3f(2.4f,6.5f,3f),null);
		textoNivelSuperado.setEscalado(2);
		textoNivelSuperado.creaInterpoladorTraslacion(new Vector3f(2.4f,6.5f,3f),new Vector3f(2.4f,3.5f,3f),0,1000);
		parteJuego.addChild(textoNivelSuperado);	

		objetoJuego.BorrarObjetoEn(500,true);
		
		

		for (int indice=0;indice<elementoMenu.length;indice++)
		{
			elementoMenu[indice].detach();
			Vector3f pos = elementoMenu[indice].getTraslacion();
			// This reverses the opening slide: each element moves 7 units right, starting after
			// indice*200 ms.
			elementoMenu[indice].creaInterpoladorTraslacion(pos,new Vector3f(pos.x+7f,pos.y,pos.z),indice*200,200);
			parteMenu.addChild(elementoMenu[indice]);
		}
		
		boolean nuevoHighScore=ManejoFicheros.EsNuevoHighScore(puntuacion);
		// Una puntuacion de 0 no cuenta como nuevo record
		if (puntuacion==0) nuevoHighScore=false;
		if (nuevoHighScore)
		{
			parteJuego.addChild(new EnviaMensaje(new Mensaje(Mensaje.CAMBIA_A_INTRODUCIR_NOMBRE,2000)));
		} else {
			parteJuego.addChild(new EnviaMensaje(new Mensaje(Mensaje.VUELVE_AL_MENU_PRINCIPAL,2000)));
		}
		
		// Both groups were detached above, so they are added back only after their children have
		// been changed.
		resultado.addChild(parteMenu);
		resultado.addChild(parteJuego);
	}
	public static String creaPuntuacion7Letras()
	{
		String resultado="";
		// The displayed score is puntuacion times 100, left-padded with zeros to 7 characters. For
		// example, 45 gives "0004500". Values above 99999 produce more than 7 characters.
		resultado=resultado+puntuacion*100;
		while (resultado.length()<7) resultado="0"+resultado;
		return resultado;
	}
}
