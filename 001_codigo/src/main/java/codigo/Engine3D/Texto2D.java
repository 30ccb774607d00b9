/*
 * Shows a flat text label by building a Text2D from a Fuente2D and copying its geometry,
 * appearance and bounds into this shape instead of adding the Text2D as a child. Changing the text
 * or colour builds a new Text2D and copies its parts again, which the capabilities set in the
 * constructor allow after the shape is live.
 */
package codigo.Engine3D;

import com.sun.j3d.utils.geometry.Text2D;

import javax.media.j3d.Shape3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Color3f;
import javax.vecmath.Vector3f;

public class Texto2D extends Shape3D
{
   TransformGroup traslacion;
   String texto;
   Fuente2D fuente;
   Text2D miTexto;

   public Texto2D(String tex, Fuente2D fue)
   {
      fuente=fue;
      texto=tex;
      // The text has no offset of its own, so getPosicion reads this identity transform.
      traslacion=new TransformGroup();
      miTexto= new Text2D(  texto,
                            fuente.getColor(),
                            fuente.getFuente(),
                            fuente.getTamano(),
                            fuente.getEstilo());


      setCapability(Shape3D.ALLOW_APPEARANCE_WRITE);
      setCapability(Shape3D.ALLOW_APPEARANCE_READ);
      setCapability(Shape3D.ALLOW_GEOMETRY_WRITE);
      setCapability(Shape3D.ALLOW_GEOMETRY_READ);
      setCapability(Shape3D.ALLOW_BOUNDS_READ);
      setCapability(Shape3D.ALLOW_BOUNDS_WRITE);
      setGeometry(miTexto.getGeometry());
      setAppearance(miTexto.getAppearance());
      setBounds(miTexto.getBounds());
   }

   public String getTexto()
   {
      return texto;
   }
   public Fuente2D getFuente()
   {
      return  fuente;
   }

   public Vector3f getPosicion()
   {
      Transform3D posicion =new Transform3D();
      traslacion.getTransform(posicion);
      Vector3f traslacion=new Vector3f();
      posicion.get(traslacion);
      return traslacion;
   }


   /**
    * A new Text2D is needed because the string is drawn into its texture; geometry, appearance and
    * bounds are all replaced since the new string can have a different size.
    */
   public void setTexto(String tex)
   {
      texto=tex;
      miTexto= new Text2D(  tex,
                            fuente.getColor(),
                            fuente.getFuente(),
                            fuente.getTamano(),
                            fuente.getEstilo());
      setGeometry(miTexto.getGeometry());
      setAppearance(miTexto.getAppearance());
      setBounds(miTexto.getBounds());
   }

   /**
    * Only the appearance is replaced, because the colour lives in the texture and the size does
    * not change. The Fuente2D keeps its own colour, so a later setTexto goes back to that colour.
    */
   public void setColor(Color3f color)
   {


      miTexto= new Text2D(  texto,
                            color,
                            fuente.getFuente(),
                            fuente.getTamano(),
                            fuente.getEstilo());

      setAppearance(miTexto.getAppearance());
   }
}
