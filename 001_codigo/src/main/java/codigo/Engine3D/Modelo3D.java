/*
 * Loads a Wavefront OBJ model into a single Shape3D and gives it a texture and, optionally, a
 * material and transparency. The constructors run the steps in order: load geometry, then texture,
 * then material. cargaTextura replaces the whole Appearance, so anything set on it before that
 * call is lost. creaCopia hands out plain Shape3D nodes that share this model's geometry and
 * appearance objects.
 */
package codigo.Engine3D;

import codigo.Opciones;

import com.sun.j3d.loaders.Scene;
import com.sun.j3d.loaders.objectfile.ObjectFile;
import com.sun.j3d.utils.image.TextureLoader;
import com.sun.j3d.utils.picking.PickTool;

import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.media.j3d.Appearance;
import javax.media.j3d.BoundingBox;
import javax.media.j3d.Material;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Texture;
import javax.media.j3d.TextureAttributes;
import javax.media.j3d.TransparencyAttributes;
import javax.vecmath.Point3d;

public class Modelo3D extends Shape3D
{
   public Modelo3D()
   {
   }

   /**
    * Loads the geometry, sets a blank Appearance and then the texture; cargaTextura installs its
    * own Appearance. The shape is made pickable with full intersection so picks can hit individual
    * triangles.
    */
   public Modelo3D(URL fmodelo, URL ftextura)
   {
      if (Opciones.getModoDebug()) System.out.println("Cargando modelo: " + fmodelo.toString());
      cargaObj(fmodelo);
      Appearance apariencia=new Appearance();
      setAppearance(apariencia);
      if (Opciones.getModoDebug()) System.out.println("Cargando textura: " + ftextura.toString());
      cargaTextura(ftextura);
      PickTool.setCapabilities(this,PickTool.INTERSECT_FULL);

   }


   /**
    * setMaterial must come after cargaTextura: it edits the Appearance that cargaTextura created,
    * whereas the reverse order would discard the material.
    */
   public Modelo3D(URL fmodelo, URL ftextura, Material material)
   {
      if (Opciones.getModoDebug()) System.out.println("Cargando modelo: "+fmodelo.toString());
      cargaObj(fmodelo);
      if (Opciones.getModoDebug()) System.out.println("Cargando textura: " + ftextura.toString());
      cargaTextura(ftextura);
      if (Opciones.getModoDebug()) System.out.println("Aplicando material...");
      setMaterial(material);
      PickTool.setCapabilities(this,PickTool.INTERSECT_FULL);
   }




   /**
    * RESIZE asks the loader to rescale the model. Every named group in the scene is visited and
    * each call to setGeometry replaces the previous one, so only the geometry enumerated last
    * remains, and Hashtable enumeration order is not fixed. Any load error prints the exception
    * and ends the whole process with exit code 1.
    */
   public void cargaObj(URL fmodelo)
   {
      int flags = ObjectFile.RESIZE;
      ObjectFile f = new ObjectFile(flags);
      Scene escena = null;
      try
      {
         escena = f.load(fmodelo);
      }
      catch (Exception e)
      {
         System.err.println(e);
         System.exit(1);
      }
     
      Hashtable misObjetos = escena.getNamedObjects();
      for (Enumeration enumeration = misObjetos.keys() ; enumeration.hasMoreElements() ;)
      {
         String nombre = (String)enumeration.nextElement();
         Shape3D forma=(Shape3D)misObjetos.get(nombre);
         setGeometry(forma.getGeometry());


      }
   }

   /**
    * MODULATE multiplies the texture colour by the lit material colour, so lighting still shades
    * the textured surface. The new Appearance carries no material, so the texture replaces any
    * earlier appearance settings.
    */
   public void cargaTextura(URL texImage)
   {
      Appearance apariencia=new Appearance();


       TextureLoader textLoad = new TextureLoader(texImage,null);
      Texture textura=textLoad.getTexture();
      textura.setEnable(true);
      apariencia.setTexture(textura);
      TextureAttributes texAtrib=new TextureAttributes();
      texAtrib.setTextureMode(TextureAttributes.MODULATE);
      apariencia.setTextureAttributes(texAtrib);
      setAppearance(apariencia);
   }


   /**
    * The copy shares this model's Appearance and Geometry references, so changing one of them
    * through any copy changes them all. The bounds are fixed to the cube from -1 to 1 and not
    * recomputed, and the capabilities let callers read and replace appearance and geometry and
    * toggle picking after the node is live.
    */
   public Shape3D creaCopia()
   {
      Shape3D objeto=new Shape3D();
      objeto.setAppearance(this.getAppearance());
      objeto.setGeometry(this.getGeometry());
      objeto.setBoundsAutoCompute(false);
      objeto.setBounds(new BoundingBox(new Point3d(-1.0, -1.0, -1.0), new Point3d(1.0, 1.0, 1.0)));
      objeto.setCapability(Shape3D.ALLOW_APPEARANCE_WRITE);
      objeto.setCapability(Shape3D.ALLOW_APPEARANCE_READ);
      objeto.setCapability(Shape3D.ALLOW_GEOMETRY_WRITE);
      objeto.setCapability(Shape3D.ALLOW_GEOMETRY_READ);
      objeto.setCapability(Shape3D.ALLOW_APPEARANCE_OVERRIDE_READ);
      objeto.setCapability(Shape3D.ALLOW_PICKABLE_READ);
      objeto.setCapability(Shape3D.ALLOW_PICKABLE_WRITE);
      objeto.setCapability(Shape3D.ENABLE_COLLISION_REPORTING);
      objeto.setCapability(Shape3D.ENABLE_PICK_REPORTING);
      return objeto;

   }



   /**
    * Reuses the current Appearance so the texture is kept, and creates one only when none is set
    * yet.
    */
   public void setMaterial(Material material)
   {
      Appearance apariencia=this.getAppearance();
      if (apariencia==null) apariencia=new Appearance();
      apariencia.setMaterial(material);
      this.setAppearance(apariencia);
   }


   /**
    * Returns null when no appearance or material has been set; the temporary Appearance is never
    * attached.
    */
   public Material getMaterial()
   {
      Appearance apariencia=this.getAppearance();
      if (apariencia==null) apariencia=new Appearance();
      return apariencia.getMaterial();
   }


   /**
    * Requires an appearance to be set already, as the constructors do. The value runs from 0
    * (opaque) to 1 (invisible), and it replaces any earlier transparency attributes.
    */
   public void aplicaTransparencia(float trasp)
   {
      Appearance apariencia=this.getAppearance();
      TransparencyAttributes transparencia =new TransparencyAttributes();
      transparencia.setTransparency(trasp);
      transparencia.setTransparencyMode(TransparencyAttributes.FASTEST);
      apariencia.setTransparencyAttributes(transparencia);
      this.setAppearance(apariencia);

   }



}
