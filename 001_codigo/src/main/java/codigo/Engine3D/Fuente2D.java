/*
 * Holds a font description (family name, size, style and colour) that the text classes read to
 * build 2D and 3D text; getFont turns the first three into an AWT Font, while the colour is read
 * separately.
 */
package codigo.Engine3D;

import java.awt.Font;

import javax.vecmath.Color3f;

public class Fuente2D
{
   /**
    * Font's own style values, so estilo goes straight to Font and Text2D; NEGRITA|CURSIVA gives
    * bold italic.
    */
   public static int NORMAL = Font.PLAIN;
   public static int NEGRITA = Font.BOLD;
   public static int CURSIVA = Font.ITALIC;
   private String fuente;
   private int tamano;
   private int estilo;
   private Color3f color;

   public Fuente2D(String fue, int tam, int est, Color3f col)
   {
      fuente = fue;
      tamano = tam;
      estilo = est;
      color = col;
   }

   public String getFuente()
   {
      return fuente;
   }

   public int getTamano()
   {
      return tamano;
   }

   public int getEstilo()
   {
      return estilo;
   }


   public Color3f getColor()
   {
      return color;
   }

   public void setFuente(String fue)
   {
      fuente = fue;
   }


   public void setTamano(int tam)
   {
      tamano = tam;
   }

   public void setEstilo(int est)
   {
      estilo = est;
   }




   public void setColor(Color3f col)
   {
      color = col;
   }

  /**
   * The Font constructor takes name, style and size in that order, which differs from the field
   * order here; the colour is not part of the AWT Font.
   */
  public Font getFont(){

  return new Font(fuente, estilo, tamano);
  
  
  }



}
