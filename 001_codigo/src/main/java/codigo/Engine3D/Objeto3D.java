/*
 * Wraps any scene node in a chain of three transform groups, translation above rotation above
 * scale, so the node is scaled first, then rotated, then moved. Position, angle and size can each
 * be set directly or driven by interpolators and behaviours, which are added as children of this
 * branch group. Each of them watches the transform group it is handed and has scheduling bounds of
 * radius 1000 around the origin, so it only runs while the view is inside that sphere. The object
 * is removed from the scene by detaching it, either at once or through a timed behaviour.
 */
package codigo.Engine3D;

import codigo.Comportamientos.BorrameEn;
import codigo.Comportamientos.MiPropioTraslationInterpolator;
import codigo.Comportamientos.RotaMouse;

import javax.media.j3d.Alpha;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Node;
import javax.media.j3d.RotationInterpolator;
import javax.media.j3d.ScaleInterpolator;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3f;

public class Objeto3D extends BranchGroup
{
   TransformGroup traslacion=null;
   TransformGroup rotacion=null;
   TransformGroup escalado=null;
   MiPropioTraslationInterpolator traslator;
   RotationInterpolator rotator;
   ScaleInterpolator escalator;
   Node nodo;



   /**
    * The object passed in is stored as the node's user data, so code that picks the node can get
    * back to it. The detach and child capabilities let behaviours be added and removed and the
    * group be detached after it is live.
    */
   public Objeto3D(Node nod, Vector3f pos, Object obj)
   {

      Transform3D posicion=new Transform3D();
      posicion.set(pos);
      setCapability(BranchGroup.ALLOW_DETACH);
      setCapability(BranchGroup.ALLOW_CHILDREN_EXTEND);
      setCapability(BranchGroup.ALLOW_CHILDREN_WRITE);
      setCapability(BranchGroup.ALLOW_CHILDREN_READ);
      escalado=new TransformGroup();
      escalado.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
      escalado.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);


      rotacion=new TransformGroup();
      rotacion.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
      rotacion.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);

      traslacion=new TransformGroup(posicion);
      traslacion.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
      traslacion.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);

      nodo=nod;
      nodo.setUserData(obj);
      addChild(traslacion);


      traslacion.addChild(rotacion);


      rotacion.addChild(escalado);


      escalado.addChild(nodo);

   };



   public Node getObjeto()
   {
      return nodo;
   }


   /**
    * Transform3D.set with a vector gives a pure translation, so the whole position is replaced,
    * not shifted.
    */
   public void setTraslacion(Vector3f pos)
   {
      Transform3D posicion=new Transform3D();
      posicion.set(pos);
      traslacion.setTransform(posicion);

   }


   public Vector3f getTraslacion()
   {
      Vector3f traslacion3f=new Vector3f();
      Transform3D posicion=new Transform3D();
      traslacion.getTransform(posicion);
      posicion.get(traslacion3f);
      return traslacion3f;
   }


   public Transform3D getTraslacionT3D()
   {
      Transform3D posicion=new Transform3D();
      traslacion.getTransform(posicion);
      return posicion;
   }






   /**
    * rotX overwrites the transform read from getRotacion, so the angle is absolute and any earlier
    * rotation is lost; rotarX(0.5) followed by rotarY(0.3) leaves only 0.3 radians about Y.
    */
   public void rotarX(double angulo)
   {
      Transform3D giro=getRotacion();
      giro.rotX(angulo);
      rotacion.setTransform(giro);
   }


   public void rotarY(double angulo)
   {
      Transform3D giro=getRotacion();
      giro.rotY(angulo);
      rotacion.setTransform(giro);
   }


   public void rotarZ(double angulo)
   {
      Transform3D giro=getRotacion();
      giro.rotZ(angulo);
      rotacion.setTransform(giro);

   }


   public Transform3D getRotacion()
   {
      Transform3D giro=new Transform3D();
      rotacion.getTransform(giro);
      return giro;
   }




   /**
    * One value scales all three axes equally and replaces the previous scale.
    */
   public void setEscalado(double valor)
   {

      Transform3D tamano=new Transform3D();
      tamano.set(valor);
      escalado.setTransform(tamano);
   }


   public Transform3D getEscalado()
   {
      Transform3D tamano=new Transform3D();
      escalado.getTransform(tamano);
      return tamano;
   }


   /**
    * Reads m00 of the row-major matrix; with the uniform scale from setEscalado it is the scale
    * itself, for example 2.0 after setEscalado(2).
    */
   public double getEscaladoEnDouble()
   {
      double[] matrizEscalado=new double[16];
      Transform3D tamano=new Transform3D();
      escalado.getTransform(tamano);
      tamano.get(matrizEscalado);
      return matrizEscalado[0];
   }


   public void creaInterpoladorTraslacion(Vector3f posIni, Vector3f posFin, double inicio, double duracion)
   {
      traslator=new MiPropioTraslationInterpolator( traslacion,
            posIni,
            posFin,
            inicio,
            duracion);
      traslator.setSchedulingBounds(new BoundingSphere(new Point3d(),1000.0));
      addChild(traslator);
   }

   /**
    * The interpolator writes the rotation group every frame while its Alpha runs, overriding
    * values set with rotarX, rotarY or rotarZ.
    */
   public void creaInterpoladorRotacion(Alpha miAlpha, Transform3D miEje, float angMin, float angMax)
   {
      rotator=new RotationInterpolator(miAlpha,rotacion, miEje,angMin,angMax);
      rotator.setSchedulingBounds(new BoundingSphere(new Point3d(),1000.0));
      addChild(rotator);
   }


   public void creaInterpoladorEscalado(Alpha miAlpha, Transform3D miEje, float escMin, float escMax)
   {
      escalator=new ScaleInterpolator(miAlpha,escalado,miEje,escMin,escMax);
      escalator.setSchedulingBounds(new BoundingSphere(new Point3d(),1000.0));
      addChild(escalator);
   }

   public void AsociaBehaviorRotaMouse()
   {
      RotaMouse girator=new RotaMouse(rotacion);
      girator.setSchedulingBounds(new BoundingSphere(new Point3d(),1000.0));
      addChild(girator);
   }


   public void BorrarObjeto()
   {
      detach();
   }

   /**
    * The scale interpolator is removed first so it stops writing the scale group; this works on a
    * live object because of the child-write capability set in the constructor. The removal is then
    * handed to a BorrameEn behaviour with the given time and flag.
    */
   public void BorrarObjetoEn(double tiempo, boolean reduce)
   {


      if (escalator !=null)
      {
         removeChild(escalator);
      }
      BorrameEn borrator=new BorrameEn(this, tiempo, reduce);
      borrator.setSchedulingBounds(new BoundingSphere(new Point3d(),1000.0));
      addChild(borrator);
   }


}
