/*
 * Builds the Java 3D scene graphs for the game's menu screens: main menu, options, mod choice,
 * instructions, high scores, name entry and a loading text. Every builder except creaCargando
 * replaces the shared `resultado` group and calls creaLuces. It then fills `elementosMenu` with
 * text objects, some carrying a Mensaje, and slides them in by +10 along x with staggered start
 * times. It ends by creating a ControlMenu for the canvas and group. BorraMenuEn and
 * introduceLetra work on whatever screen was built last, so they must follow a builder call, and
 * introduceLetra only fits the name-entry screen.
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

// -----------------------------------------------------------------------------------------------

public class Menu {
 /**
  * Replaced by every builder, so it always refers to the control created for the most recent
  * screen.
  */
 static ControlMenu controlMenu;
 /**
  * Items of the screen built last. BorraMenuEn calls detach on every slot, so a builder must fill
  * each index it allocates.
  */
 static Objeto3D elementosMenu[];
 /**
  * Every builder resets both colours to these same values, so a change made from outside lasts
  * only until the next screen is built.
  */
 static public Color3f colorNormal = new Color3f(0.6f,0.6f,0.6f);
 static public Color3f colorSeleccionado = new Color3f(1.0f,1.0f,1.0f);
 /**
  * Group of the current screen. creaLuces, introduceLetra and BorraMenuEn add children to it, so a
  * builder must have set it before any of them runs.
  */
 private static BranchGroup resultado;//se hace estatica
 /**
  * Text typed on the name-entry screen. creaInsertarNombre empties it and introduceLetra keeps it
  * at no more than 10 characters.
  */
 public static String nombre; 
 private static Texto2D textoNombre;
 
 /**
  * Uses a local group, so the shared `resultado` and `elementosMenu` of the current screen stay
  * untouched. The loading screen gets no lights, no item array and no ControlMenu.
  */
 public static BranchGroup creaCargando() {
  BranchGroup resultado = Escena.creaBranchGroupCompleto();
  Fuente2D miFuente = new Fuente2D("Arial", 100, Fuente2D.NORMAL, new Color3f(1.0f,1.0f,1.0f));
  resultado.addChild(new Objeto3D(new Texto2D("CARGANDO...", miFuente), new Vector3f(0.1f,0.1f,0.0f), null));
  return resultado; 
 }
 
// -----------------------------------------------------------------------------------------------
// Crea la escena en si
 public static BranchGroup creaMenu(Canvas3D miCanvas3D) {
  // Must be assigned before creaLuces, which adds its lights to `resultado` and not to a returned
  // group.
  resultado = Escena.creaBranchGroupCompleto();
  creaLuces();
// Coloca los objetos del menu
  colorNormal = new Color3f(0.6f,0.6f,0.6f);
  colorSeleccionado = new Color3f(1.0f,1.0f,1.0f);
  // Six selectable rows, each sending the Mensaje of its target, spaced 1.25 apart in y from 6.5
  // down to 0.25.
  elementosMenu = new Objeto3D[6];
  Fuente2D miFuente = new Fuente2D("Arial", 40, Fuente2D.NEGRITA, colorNormal);
  elementosMenu[0] = new Objeto3D(new Texto2D("EMPEZAR PARTIDA", miFuente), new Vector3f(-9.75f,6.5f,0.0f), 
            new Mensaje(Mensaje.CAMBIA_A_PRIMER_NIVEL));
  elementosMenu[1] = new Objeto3D(new Texto2D("CAMBIAR OPCIONES", miFuente), new Vector3f(-9.75f,5.25f,0.0f), 
            new Mensaje(Mensaje.CAMBIA_A_OPCIONES));
  elementosMenu[2] = new Objeto3D(new Texto2D("MEJORES RESULTADOS", miFuente), new Vector3f(-9.75f,4.0f,0.0f), 
            new Mensaje(Mensaje.CAMBIA_A_HIGH_SCORES));
  elementosMenu[3] = new Objeto3D(new Texto2D("SELECCIONAR MOD", miFuente), new Vector3f(-9.75f,2.75f,0.0f), 
            new Mensaje(Mensaje.CAMBIA_A_SELECCIONARMOD));
  elementosMenu[4] = new Objeto3D(new Texto2D("INSTRUCCIONES", miFuente), new Vector3f(-9.75f,1.5f,0.0f), 
            new Mensaje(Mensaje.CAMBIA_A_CREDITOS));
  elementosMenu[5] = new Objeto3D(new Texto2D("SALIR DEL JUEGO", miFuente), new Vector3f(-9.75f,0.25f,0.0f), 
            new Mensaje(Mensaje.CAMBIA_A_SALIR));
  // Each row slides from x=-9.75 to 0.25, starting at indice*200 and lasting 200, so row 5 starts
  // at 1000 and finishes at 1200. It is then turned 0.5 about Y and scaled by 3.
  for (int indice = 0; indice < elementosMenu.length; indice++) {
   Vector3f pos = elementosMenu[indice].getTraslacion();
   elementosMenu[indice].creaInterpoladorTraslacion(new Vector3f(pos.x,pos.y,pos.z), 
       new Vector3f(pos.x+10.0f,pos.y,pos.z), indice*200, 200); 
   elementosMenu[indice].rotarY(0.5);
   elementosMenu[indice].setEscalado(3);
   resultado.addChild(elementosMenu[indice]);
  }//for (int indice
// Objetos controlRaton
  controlMenu = new ControlMenu(miCanvas3D, resultado);
  return resultado;
 }// public BranchGroup creaMenu

// -----------------------------------------------------------------------------------------------
// Crea la escena en si
// Si soloActualiza == false se entra mediante interpolacion ; soloActualiza == true se actualiza el texto
 public static BranchGroup creaOpciones(Canvas3D miCanvas3D, boolean soloActualiza) {
  resultado = Escena.creaBranchGroupCompleto();
  creaLuces();
// Coloca los objetos del menu
  colorNormal = new Color3f(0.6f,0.6f,0.6f);
  colorSeleccionado = new Color3f(1.0f,1.0f,1.0f);
  elementosMenu = new Objeto3D[5];
  // The title is blue and has a null Mensaje, so it triggers nothing. The rows below switch to
  // colorNormal.
  Fuente2D miFuente = new Fuente2D("Arial", 40, Fuente2D.NEGRITA, new Color3f(0.4f,0.4f,1.0f));
  elementosMenu[0] = new Objeto3D(new Texto2D("OPCIONES:", miFuente), new Vector3f(-9.75f,6.5f,0.0f), 
            null);
  // Each boolean option is shown as SI or NO after its label; with mouse inversion on, row 1 reads
  // "INVERTIR GIRO: SI".
  String valores[] = new String[3];
  if (Opciones.getInversionRaton()) 
   valores[0] = "SI";
  else
   valores[0] = "NO";
  if (Opciones.getMostrarFps()) 
   valores[1] = "SI";
  else
   valores[1] = "NO";
  if (Opciones.getRegeneracion()) 
   valores[2] = "SI";
  else
   valores[2] = "NO";
  miFuente = new Fuente2D("Arial", 40, Fuente2D.NEGRITA, colorNormal);
  elementosMenu[1] = new Objeto3D(new Texto2D("INVERTIR GIRO: "+valores[0], miFuente), new Vector3f(-9.75f,5.25f,0.0f), 
            new Mensaje(Mensaje.CAMBIA_INVERSIONRATON));

  elementosMenu[2] = new Objeto3D(new Texto2D("CONTADOR FPS: "+valores[1], miFuente), new Vector3f(-9.75f,4.0f,0.0f), 
            new Mensaje(Mensaje.CAMBIA_MOSTRARFPS));    

  elementosMenu[3] = new Objeto3D(new Texto2D("REGENERACION: "+valores[2], miFuente), new Vector3f(-9.75f,2.75f,0.0f), 
            new Mensaje(Mensaje.CAMBIA_REGENERACION));    
            
  // The way back from this screen sends GUARDA_OPCIONES rather than the plain return message used
  // by the other screens.
  elementosMenu[4] = new Objeto3D(new Texto2D("VOLVER AL MENU", miFuente), new Vector3f(-9.75f,0.25f,0.0f), 
            new Mensaje(Mensaje.GUARDA_OPCIONES));

  for (int indice = 0; indice < elementosMenu.length; indice++) {
   Vector3f pos = elementosMenu[indice].getTraslacion();
   // With soloActualiza true, rows are placed directly at x=0.25, the end point of the entrance
   // slide, so a refresh after toggling an option does not replay the animation. For example, the
   // title goes straight to (0.25, 6.5).
   if (soloActualiza)
    elementosMenu[indice].setTraslacion(new Vector3f(0.25f,pos.y,pos.z));
   else
    elementosMenu[indice].creaInterpoladorTraslacion(new Vector3f(pos.x,pos.y,pos.z), 
                                                     new Vector3f(pos.x+10.0f,pos.y,pos.z), indice*200, 200);
   elementosMenu[indice].rotarY(0.5);
   elementosMenu[indice].setEscalado(3);
   resultado.addChild(elementosMenu[indice]);
  }//for (int indice
// Objetos controlRaton
  controlMenu = new ControlMenu(miCanvas3D, resultado);
  return resultado;
 }// public BranchGroup creaOpciones


// -----------------------------------------------------------------------------------------------
// Permite elegir un MOD
// 
 public static BranchGroup creaSeleccionarMod(Canvas3D miCanvas3D) {
  resultado = Escena.creaBranchGroupCompleto();
  creaLuces();
// Coloca los objetos del menu
  colorNormal = new Color3f(0.6f,0.6f,0.6f);
  colorSeleccionado = new Color3f(1.0f,1.0f,1.0f);
  elementosMenu = new Objeto3D[4];
  Fuente2D miFuente = new Fuente2D("Arial", 40, Fuente2D.NEGRITA, new Color3f(0.4f,0.4f,1.0f));
  elementosMenu[0] = new Objeto3D(new Texto2D("SELECCIONAR MOD:", miFuente), new Vector3f(-9.75f,6.5f,0.0f), 
            null);
// indica el mod activo  
  miFuente = new Fuente2D("Arial", 40, Fuente2D.NEGRITA, colorNormal);
  // Any mod name other than "default" is treated as the second entry. The active mod is shown in
  // angle brackets with a null Mensaje, so only the inactive one sends CAMBIA_CARGAR_MODELOS.
  String modActual = Opciones.getModSeleccionado();
  if (modActual.compareTo("default")==0) {  
   elementosMenu[1] = new Objeto3D(new Texto2D("<POR DEFECTO>", miFuente), new Vector3f(-9.75f,5.25f,0.0f), 
              null);
   elementosMenu[2] = new Objeto3D(new Texto2D("FRIKI EDITION", miFuente), new Vector3f(-9.75f,4.0f,0.0f), 
              new Mensaje(Mensaje.CAMBIA_CARGAR_MODELOS));
  } else { 
   elementosMenu[1] = new Objeto3D(new Texto2D("POR DEFECTO", miFuente), new Vector3f(-9.75f,5.25f,0.0f), 
              new Mensaje(Mensaje.CAMBIA_CARGAR_MODELOS));
   elementosMenu[2] = new Objeto3D(new Texto2D("<FRIKI EDITION>", miFuente), new Vector3f(-9.75f,4.0f,0.0f), 
              null);
  }   
 // 3:boton volver al menu principal           
  elementosMenu[3] = new Objeto3D(new Texto2D("VOLVER AL MENU", miFuente), new Vector3f(-9.75f,0.25f,0.0f), 
              new Mensaje(Mensaje.CAMBIA_A_MENU_PRINCIPAL));

 
  for (int indice = 0; indice < elementosMenu.length; indice++) {
   Vector3f pos = elementosMenu[indice].getTraslacion();
   elementosMenu[indice].creaInterpoladorTraslacion(new Vector3f(pos.x,pos.y,pos.z), 
                                                     new Vector3f(pos.x+10.0f,pos.y,pos.z), indice*200, 200);
   elementosMenu[indice].rotarY(0.5);
   elementosMenu[indice].setEscalado(3);
   resultado.addChild(elementosMenu[indice]);
  }//for (int indice
// Objetos controlRaton
  controlMenu = new ControlMenu(miCanvas3D, resultado);
  return resultado;
 }// public BranchGroup creaSeleccionarMod


// -----------------------------------------------------------------------------------------------
// Creditos / instrucciones
// 
 public static BranchGroup creaCreditos(Canvas3D miCanvas3D) {
  resultado = Escena.creaBranchGroupCompleto();
  creaLuces();
// Coloca los objetos del menu
  colorNormal = new Color3f(0.6f,0.6f,0.6f);
  colorSeleccionado = new Color3f(1.0f,1.0f,1.0f);
  // Ten slots: title, six lines of rules text, two lines on the mouse buttons, and the return row,
  // which is the only one with a Mensaje.
  elementosMenu = new Objeto3D[10];
  Fuente2D miFuente = new Fuente2D("Arial", 40, Fuente2D.NEGRITA, new Color3f(0.4f,0.4f,1.0f));
  elementosMenu[0] = new Objeto3D(new Texto2D("INSTRUCCIONES:", miFuente), new Vector3f(-9.75f,6.5f,0.0f), 
            null);
  // Smaller 32-point text lets the lines sit 0.5 apart instead of the 1.25 used for buttons.
  miFuente = new Fuente2D("Arial", 32, Fuente2D.NEGRITA, colorNormal);
  elementosMenu[1] = new Objeto3D(new Texto2D("EL OBJETIVO ES ELIMINAR TODAS", miFuente), new Vector3f(-9.75f,5.5f,0.0f), 
            null);
  elementosMenu[2] = new Objeto3D(new Texto2D("LAS PIEZAS DE LA PANTALLA EN", miFuente), new Vector3f(-9.75f,5.0f,0.0f), 
            null);
  elementosMenu[3] = new Objeto3D(new Texto2D("UN TIEMPO DETERMINADO. PARA", miFuente), new Vector3f(-9.75f,4.5f,0.0f), 
            null);
  elementosMenu[4] = new Objeto3D(new Texto2D("HACERLAS DESAPARECER, HAY ", miFuente), new Vector3f(-9.75f,4.0f,0.0f), 
            null);
  elementosMenu[5] = new Objeto3D(new Texto2D("FORMAR UNA PAREJA DE PIEZAS", miFuente), new Vector3f(-9.75f,3.5f,0.0f), 
            null);
  elementosMenu[6] = new Objeto3D(new Texto2D("IGUALES.", miFuente), new Vector3f(-9.75f,3.0f,0.0f), 
            null);

  elementosMenu[7] = new Objeto3D(new Texto2D("BOT\u00d3N IZQUIERDO: SELECCIONAR.", miFuente), new Vector3f(-9.75f,2.0f,0.0f), 
            null);            
  elementosMenu[8] = new Objeto3D(new Texto2D("BOT\u00d3N DERECHO: ROTAR PIEZAS.", miFuente), new Vector3f(-9.75f,1.5f,0.0f), 
            null);            
  miFuente = new Fuente2D("Arial", 40, Fuente2D.NEGRITA, colorNormal);
  elementosMenu[9] = new Objeto3D(new Texto2D("VOLVER AL MENU", miFuente), new Vector3f(-9.75f,0.25f,0.0f), 
            new Mensaje(Mensaje.CAMBIA_A_MENU_PRINCIPAL));


  // Stagger and duration are halved to 100, so with ten rows the last one starts at 900 and ends
  // at 1000.
  for (int indice = 0; indice < elementosMenu.length; indice++) {
   Vector3f pos = elementosMenu[indice].getTraslacion();
   elementosMenu[indice].creaInterpoladorTraslacion(new Vector3f(pos.x,pos.y,pos.z), 
                                                     new Vector3f(pos.x+10.0f,pos.y,pos.z), indice*100, 100);
   elementosMenu[indice].rotarY(0.5);
   elementosMenu[indice].setEscalado(3);
   resultado.addChild(elementosMenu[indice]);
  }//for (int indice
// Objetos controlRaton
  controlMenu = new ControlMenu(miCanvas3D, resultado);
  return resultado;
 }// public BranchGroup creaCreditos
 
// -----------------------------------------------------------------------------------------------
// Crea la escena en si
 public static BranchGroup creaMejoresPuntuaciones(Canvas3D miCanvas3D) {
  resultado = Escena.creaBranchGroupCompleto();
  creaLuces();
// Coloca los objetos del menu
  colorNormal = new Color3f(0.6f,0.6f,0.6f);
  colorSeleccionado = new Color3f(1.0f,1.0f,1.0f);
  // Slot 0 is the title, slot 1 the return row, and slots 2 to 11 hold the ten score rows.
  elementosMenu = new Objeto3D[12];
  Fuente2D miFuente = new Fuente2D("Arial", 40, Fuente2D.NEGRITA, new Color3f(0.4f,0.4f,1.0f));
  elementosMenu[0] = new Objeto3D(new Texto2D("MEJORES PUNTUACIONES:", miFuente), new Vector3f(-9.75f,6.5f,0.0f), 
            null);
// ultima linea: seleccionado para ir al menu
  miFuente = new Fuente2D("Arial", 40, Fuente2D.NEGRITA, colorNormal);
  elementosMenu[1] = new Objeto3D(new Texto2D("VOLVER AL MENU", miFuente), new Vector3f(-9.75f,0.25f,0.0f), 
            new Mensaje(Mensaje.CAMBIA_A_MENU_PRINCIPAL));
// nombres y puntuaciones
  String nombres [] = new String[10];
  int   puntuaciones[] = new int[10];
  // Fills both arrays in place; the index of a name matches the index of its score.
  ManejoFicheros.RetornaHighScores(nombres, puntuaciones);

// los 10 nombres
  boolean yaHemosEncontrado = false;  
  // Walking from 9 down to 0 means that when several rows equal Nivel.puntuacion, the one with the
  // highest index turns red. yaHemosEncontrado stops any later match, and scores of 0 are never
  // highlighted.
  for (int indice = 9; indice >= 0; indice--) {
// se encuentra utilizando Nivel.puntuacion
// si hay dos puntuaciones iguales a la última solo se resalta la última
   if (puntuaciones[indice]==Nivel.puntuacion && (!yaHemosEncontrado) && puntuaciones[indice]>0) {
    miFuente = new Fuente2D("Arial", 30, Fuente2D.NORMAL, new Color3f(1.0f,0.0f,0.0f));
    yaHemosEncontrado=true;
   } else 
    miFuente = new Fuente2D("Arial", 30, Fuente2D.NORMAL, new Color3f(1.0f,1.0f,1.0f));
// se presenta el nombre y su puntuación  
   elementosMenu[indice+2] = new Objeto3D(new Texto2D(creaNombre15Letras(nombres[indice])+" "+
       creaPuntuacion7Letras(puntuaciones[indice]), miFuente), new Vector3f(-9.25f,5.75f-indice*0.5f,0.0f), 
            null);
  }
  
// Movimiento de entrada de los botones  
  for (int indice = 0; indice < elementosMenu.length; indice++) {
   Vector3f pos = elementosMenu[indice].getTraslacion();
   elementosMenu[indice].creaInterpoladorTraslacion(new Vector3f(pos.x,pos.y,pos.z), 
                                                     new Vector3f(pos.x+10.0f,pos.y,pos.z), indice*200, 200);
   elementosMenu[indice].rotarY(0.5);
   elementosMenu[indice].setEscalado(3);
   resultado.addChild(elementosMenu[indice]);
  }//for (int indice
// Objetos controlRaton
  controlMenu = new ControlMenu(miCanvas3D, resultado);
  return resultado;
 }// public BranchGroup creaMejoresPuntuaciones

// -----------------------------------------------------------------------------------------------
// Crea la escena para insertar nombre
// 
 public static BranchGroup creaInsertarNombre(Canvas3D miCanvas3D) {
  resultado = Escena.creaBranchGroupCompleto();
  creaLuces();
// Coloca los objetos del menu
  colorNormal = new Color3f(0.6f,0.6f,0.6f);
  colorSeleccionado = new Color3f(1.0f,1.0f,1.0f);
  // Thirty-two slots: 0 title, 1 to 26 letters A to Z, 27 a blank filler, 28 ATRAS, 29 OK, 30
  // ESPACIO, 31 the typed name.
  elementosMenu = new Objeto3D[32];
// 0  
  Fuente2D miFuente = new Fuente2D("Arial", 40, Fuente2D.NEGRITA, new Color3f(0.4f,0.4f,1.0f));
  elementosMenu[0] = new Objeto3D(new Texto2D("INTRODUCE NOMBRE:", miFuente), new Vector3f(-9.75f,6.5f,0.0f), 
            null);
  // The title, buttons and name use a start time of 0, so they all enter together while the
  // letters arrive staggered.
  elementosMenu[0].creaInterpoladorTraslacion(new Vector3f(-9.75f,6.5f,0.0f), 
          new Vector3f(0.25f,6.5f,0.0f),0.0d, 200);
  elementosMenu[0].setEscalado(3);
  
// 1-26 letras
  miFuente = new Fuente2D("Arial", 64, Fuente2D.NEGRITA, colorNormal);
  for (int indice = 0; indice < 26; indice++) {
   // Letters form a grid of nine columns, with indice%9 as the column and indice/9 as the row. For
   // K (indice 10) that is column 1, row 1: it starts at (-3, 3), ends at (1.8, 2.5) and begins
   // moving at (1+1)*200=400.
   Vector3f pos = new Vector3f((indice%9)+0.8f,3.5f-(indice/9),0.0f);
   Vector3f posini = new Vector3f(-3.0f,4-(indice/9),0.0f);
   // indice+65 gives the codes of 'A' to 'Z'. The same code travels in the Mensaje, and
   // introduceLetra appends it as a character.
   elementosMenu[indice+1] = new Objeto3D(new Texto2D(""+(char)(indice+65), miFuente), posini, 
             new Mensaje(Mensaje.INTRODUCE_LETRA, indice+65));
   elementosMenu[indice+1].creaInterpoladorTraslacion(posini, pos, ((indice%9)+(indice/9))*200, 200);
   elementosMenu[indice+1].rotarY(0.5);
   elementosMenu[indice+1].setEscalado(3);
  }//for (int indice
// 27 hueco vacio tras la Z, para que BorraMenuEn encuentre todos los elementos
  elementosMenu[27] = new Objeto3D(new Texto2D("", miFuente), new Vector3f(8.8f,1.5f,0.0f), null);
// 28-30 otros botones 
  elementosMenu[28] = new Objeto3D(new Texto2D("ATRAS", miFuente), new Vector3f(-9.75f,0.25f,0.0f), 
            new Mensaje(Mensaje.INTRODUCE_LETRA, 100L));
  elementosMenu[28].creaInterpoladorTraslacion(new Vector3f(-9.75f,0.25f,0.0f), 
          new Vector3f(0.8f,0.25f,0.0f),0.0d, 200);
  elementosMenu[28].rotarY(0.5);
  elementosMenu[28].setEscalado(3);
// ok
  elementosMenu[29] = new Objeto3D(new Texto2D("OK", miFuente), new Vector3f(-9.75f,0.25f,0.0f), 
            new Mensaje(Mensaje.VUELVE_A_HIGH_SCORES));
  elementosMenu[29].creaInterpoladorTraslacion(new Vector3f(-9.75f,0.25f,0.0f), 
          new Vector3f(4.0f,0.25f,0.0f),0.0d, 200);
  elementosMenu[29].rotarY(0.5);
  elementosMenu[29].setEscalado(3);
// ESPACIO
  elementosMenu[30] = new Objeto3D(new Texto2D("ESPACIO", miFuente), new Vector3f(-9.75f,0.25f,0.0f), 
            new Mensaje(Mensaje.INTRODUCE_LETRA, 101L));
  elementosMenu[30].creaInterpoladorTraslacion(new Vector3f(-9.75f,0.25f,0.0f), 
          new Vector3f(6.0f,0.25f,0.0f),0.0d, 200);
  elementosMenu[30].rotarY(0.5);
  elementosMenu[30].setEscalado(3);

// 31 nombre (se supone 0)    
  nombre = "";
  textoNombre = new Texto2D(nombre, miFuente);
  elementosMenu[31] = new Objeto3D(textoNombre, new Vector3f(-9.75f,5.25f,0.0f), 
            null);
  elementosMenu[31].creaInterpoladorTraslacion(new Vector3f(-9.75f,5.25f,0.0f), 
          new Vector3f(2.0f,5.25f,0.0f),0.0d, 200);
  elementosMenu[31].setEscalado(3);

// Uno a uno, para rescatar los nombres  
 
  for (int indice = 0; indice < elementosMenu.length; indice++)  resultado.addChild(elementosMenu[indice]);
// Objetos controlRaton
  controlMenu = new ControlMenu(miCanvas3D, resultado);
  return resultado;
 }// creaInsertarNombre

// -----------------------------------------------------------------------------------------------
// Interpola una letra al nombre
 public static void introduceLetra(int valor) {
// Algo pilla: actualiza nombre y lo cuelga en la escena
 if (valor<100) {
  // Codes below 100 append that character while the name is under 10 characters. Code 100 removes
  // the last character if there is one, and code 101 adds a space under the same limit. For
  // example, "ANA" with code 100 becomes "AN". Other codes of 100 or more leave the name as it is
  // but still rebuild its text.
  if (nombre.length()<10) nombre+=(char)valor;
 } else { if (valor==100 && (nombre.length()>0) )  nombre = nombre.substring(0,nombre.length()-1);
// Espacio
    if (valor==101 && (nombre.length()<10) )  nombre += " "; 
   }
// Borra el anterior
   elementosMenu[31].detach();
// Crea el nuevo   
   Fuente2D miFuente = new Fuente2D("Arial", 64, Fuente2D.NEGRITA, colorNormal);
   textoNombre = new Texto2D(nombre, miFuente);
   // Placed directly at (2.0, 5.25), the end point of the name's entrance slide, with no
   // animation, in the same 64-point font as the letters.
   elementosMenu[31] = new Objeto3D(textoNombre, new Vector3f(2.0f,5.25f,0.0f), 
        null);
   elementosMenu[31].setEscalado(3);
   resultado.addChild(elementosMenu[31]);
 }// introduceLetra

// -----------------------------------------------------------------------------------------------
// Luces generales (menú / instrucciones / opciones)

 private static void creaLuces(){
  // A sphere of radius 1000 around the origin sets how far both lights reach. Items lie within
  // about 10 units of it.
  BoundingSphere limites = new BoundingSphere(new Point3d(), 1000.0);

// Una luz ambiental 
  AmbientLight luzAmbiental = new AmbientLight(new Color3f(0.40f, 0.40f, 0.40f));
  luzAmbiental.setInfluencingBounds(limites);
  resultado.addChild(luzAmbiental);

// Una luz direccional
  DirectionalLight luzDireccional= new DirectionalLight(new Color3f(0.8f, 0.8f, 0.8f), new Vector3f(1.0f, -1.0f, -1.0f));
  luzDireccional.setInfluencingBounds(limites);
  resultado.addChild(luzDireccional);
 }// creaLuces

// -----------------------------------------------------------------------------------------------
// Borra el menu
// El argumento es el tiempo entre dos animaciones seguidas
 public static long BorraMenuEn(double tiempo) {
  // Each item is detached, given a slide of -10 along x starting at indice*tiempo and lasting
  // tiempo, and then added back to the same group.
  for (int indice = 0; indice<elementosMenu.length;indice++) {
   elementosMenu[indice].detach();
   Vector3f pos = elementosMenu[indice].getTraslacion();
   elementosMenu[indice].creaInterpoladorTraslacion(new Vector3f(pos.x,pos.y,pos.z), 
       new Vector3f(pos.x-10.0f,pos.y,pos.z), indice*tiempo, tiempo); 
   resultado.addChild(elementosMenu[indice]);
  }
  // The returned total is the length times tiempo, when the last slide finishes. For six main-menu
  // rows with tiempo 200, the last row starts at 1000 and the method returns 1200.
  return (long)(elementosMenu.length*tiempo);
 }// public long BorraMenuEn
 
// -----------------------------------------------------------------------------------------------
// Crea la puntuación con 7 letras (para mejores resultados)
 public static String creaPuntuacion7Letras(int puntuacion) {
  String resultado = "";
  // The score is multiplied by 100 and then left-padded with zeros to seven characters, so 42
  // gives "4200" and then "0004200". Results already seven or more long are returned unpadded.
  resultado += puntuacion*100;
  while (resultado.length()<7) resultado="0"+resultado;
  return resultado;
 }//String creaPuntuacion7Letras

// -----------------------------------------------------------------------------------------------
// Crea el nombre con 15 letras (para mejores resultados)
 public static String creaNombre15Letras(String nombre) {
  // Pads on the right with spaces up to 15 characters so the scores line up. Longer names are
  // returned unchanged.
  String resultado = nombre;
  while (resultado.length()<15) resultado+=" ";
  return resultado;
 }//String creaNombre15Letras
 
}//public class menu
