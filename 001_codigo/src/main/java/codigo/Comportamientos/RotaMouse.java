package codigo.Comportamientos;

import codigo.Opciones;

import java.awt.AWTEvent;
import java.awt.event.MouseEvent;
import java.util.Enumeration;

import javax.media.j3d.Behavior;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.WakeupCriterion;
import javax.media.j3d.WakeupOnAWTEvent;
import javax.vecmath.Matrix4d;
import javax.vecmath.Vector3d;

/**
 * Comportamiento para rotar el mundo con el botón derecho del ratón apretado.
 */
public class RotaMouse extends Behavior {

    //Atributos
    private static int MODIF_BOTON_DER=MouseEvent.BUTTON3_MASK;
    /**
     * Modifiers are compared with ==, so a drag with another button or key held as well is
     * ignored.
     */
    private static int MODIF_BOTON_IZQ=MouseEvent.BUTTON1_MASK;
    private TransformGroup objetivo;
    private double anguloX=0.0;
    private double anguloY=0.0;
    /**
     * Static, so they are shared by all instances. SeleccionFichas sets them on a right press, and
     * the first drag step is measured from that press.
     */
    private static int antX=0;
    private static int antY=0;
    /**Posición X del ratón*/
    public int ratonX;
    /**Posición Y del ratón*/
    public int ratonY;


    /**
     * Constructor de la clase.
     * @param obj TransformGroup al que afecta.
     */
    public RotaMouse(TransformGroup obj)
    {
        // Guarda el grupo al cual afecta.
        objetivo=obj;
    }

    /**
     * No scheduling bounds are set in this class, so the creator must set them for the behavior to
     * run.
     */
    public void initialize()
    {
        //Establece como condición cuando se produce un evento AWT, especificamente un drag del ratón con
        // algún botón apretado.
        this.wakeupOn(new WakeupOnAWTEvent(MouseEvent.MOUSE_DRAGGED));
    }

    /**
     * Lógica para la ejecución del comportamiento.
     */
    public void processStimulus(Enumeration criterio)
    {
        //Recorre la lista de objetos que lanzaron eventos que pasaron el filtro definido
        while (criterio.hasMoreElements())
        {
            WakeupCriterion wakeup=(WakeupCriterion) criterio.nextElement();
            if(wakeup instanceof WakeupOnAWTEvent)
            {
                //Recoje las lista de eventos AWT
                AWTEvent[] evento=((WakeupOnAWTEvent) wakeup).getAWTEvent();
                //Para cada evento se muestra el valor deseado
                for(int i=0;i<evento.length;i++)
                {
                    //Almacena el código del botón del ratón que se está usando.
                    int modificador=((MouseEvent) evento[i]).getModifiers();
                    // Public and refreshed on every drag event, whatever the button.
                    ratonX=((MouseEvent) evento[i]).getX();
                    ratonY=((MouseEvent) evento[i]).getY();
                    //Comprueba si el id de evento es MOUSE_DRAGGED y el valor modificador es el del botón derecho
                    if(evento[i].getID()==MouseEvent.MOUSE_DRAGGED && modificador==MODIF_BOTON_DER)
                    {
                        // --> Calcular el ángulo que se va a desplazar y lo calculamos en radianes
                        anguloX=(double)(ratonX-antX)/100.0;
                        // 100 pixels of drag give 1 radian: dragging 50 pixels right turns 0.5 rad
                        // about Y.
                        anguloY=(double)(ratonY-antY)/100.0;
                        Transform3D transformacionX = new Transform3D();
                        Transform3D transformacionY = new Transform3D();
                        Transform3D transformacionActual = new Transform3D();
                        // --> Crear unas matrices
                        if(Opciones.getInversionRaton()){
                            transformacionX.rotY(-anguloX);
                            // The tilt is scaled by the cosine of this step's horizontal angle:
                            // cos(0.5) ≈ 0.88 for a 50-pixel step, close to 1 for small steps. The
                            // inverted option flips both axes.
                            transformacionY.rotX(-anguloY*Math.cos(anguloX));
                        }
                        else{
                            transformacionX.rotY(anguloX);
                            transformacionY.rotX(anguloY*Math.cos(anguloX));
                        }
                        // --> Transformación actual
                        objetivo.getTransform(transformacionActual);
                        Matrix4d miMatriz = new Matrix4d();
                        // --> Fijar la traslación a 0 para que rote sobre él mismo
                        transformacionActual.get(miMatriz);
                        transformacionActual.setTranslation(new Vector3d(0,0,0));
                        // --> Muliplicar ambas
                        transformacionActual.mul(transformacionX,transformacionActual);
                        transformacionActual.mul(transformacionY,transformacionActual);
                        // --> Volver a situar en su sitio
                        Vector3d translation = new Vector3d(miMatriz.m03,miMatriz.m13,miMatriz.m23);
                        transformacionActual.setTranslation(translation);
                        // --> Fijar la nueva transformación
                        objetivo.setTransform(transformacionActual);
                        //Guardar antX y antY para usar en el siguiente paso
                        antX=ratonX;
                        // Updated only on accepted right-button drags, so other drags leave them
                        // at the last point.
                        antY=ratonY;
                    }//Fin si el boton utilizado es el derecho
                }//Fin gestionar una a una las notificaciones de eventos AWTEvent
            }//Fin si el evento fue AWTEvent
        }//Fin recorrer la lista de objetos que dispararon notificaciones de evento
        //Se extablecen la condición de activación.
        this.wakeupOn(new WakeupOnAWTEvent(MouseEvent.MOUSE_DRAGGED));
    }

    /**
     * Función de inicialización de la posición del ratón.
     */
    public static void setPosicionInicial(int xx,int yy) {
        // Guarda la posición del ratón.
        antX=xx;
        // Must run on the right press before a drag, or the first step jumps from the last stored
        // point.
        antY=yy;
    }
}
