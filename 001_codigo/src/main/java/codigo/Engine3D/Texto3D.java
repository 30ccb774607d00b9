/*
 * Shows extruded 3D text built from a Fuente2D's AWT font, with the caller's Appearance. The
 * Font3D is made once and reused by setTexto, so font and depth stay fixed while the string
 * changes.
 */
package codigo.Engine3D;

import javax.media.j3d.Appearance;
import javax.media.j3d.BoundingBox;
import javax.media.j3d.Font3D;
import javax.media.j3d.FontExtrusion;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Text3D;

public class Texto3D extends Shape3D
{
   String texto;
   Font3D fuente3D;
   Text3D texto3D;
   Appearance apariencia;

   /**
    * The default FontExtrusion gives the text depth, and the bounds come from the Text3D's own box
    * rather than being computed automatically.
    */
   public Texto3D(String tex, Fuente2D fue, Appearance app)
   {
      texto=tex;
      fuente3D= new Font3D(fue.getFont(),new FontExtrusion());
      texto3D= new Text3D(fuente3D, texto);
      setGeometry(texto3D);

      BoundingBox limites=new BoundingBox();
      texto3D.getBoundingBox(limites);
      
      setBounds(limites);

      apariencia=app;

      setAppearance(apariencia);

      setCapability(Shape3D.ALLOW_APPEARANCE_WRITE);
      setCapability(Shape3D.ALLOW_GEOMETRY_WRITE);
      setCapability(Shape3D.ALLOW_APPEARANCE_READ);
      setCapability(Shape3D.ALLOW_GEOMETRY_READ);
   }

   public String getTexto()
   {
      return texto;
   }

   public Font3D getFuente()
   {
      return fuente3D;
   }

   /**
    * Reuses the same Font3D, so only the string changes, and a new Text3D is passed to
    * setGeometry.
    */
   public void setTexto(String tex)
   {
      texto=tex;
      texto3D=new Text3D(fuente3D,texto);
      setGeometry(texto3D);
   }


}
