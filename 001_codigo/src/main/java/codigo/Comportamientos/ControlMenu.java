package codigo.Comportamientos;

import codigo.Engine3D.Texto2D;
import codigo.Mensaje;
import codigo.Menu;

import com.sun.j3d.utils.picking.PickCanvas;
import com.sun.j3d.utils.picking.PickResult;
import com.sun.j3d.utils.picking.PickTool;

import java.awt.AWTEvent;
import java.awt.event.MouseEvent;
import java.util.Enumeration;

import javax.media.j3d.Behavior;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.Node;
import javax.media.j3d.WakeupCriterion;
import javax.media.j3d.WakeupOnAWTEvent;
import javax.media.j3d.WakeupOr;
import javax.vecmath.Point3d;

/**
 * Comportamiento para controlar el menu.
 */
public class ControlMenu extends Behavior{

    // Atributos.
    private static int MODIF_BOTON_DER=MouseEvent.BUTTON3_MASK;       //Valor que corresponde al botón derecho del ratón.
    /**
     * Modifiers are compared with ==, so an event with another button or key held as well does not
     * count as a left click.
     */
    private static int MODIF_BOTON_IZQ=MouseEvent.BUTTON1_MASK;      //Valor que corresponde al botón izquierdo del ratón.
    private Canvas3D miCanvas;                  //Canvas en el que vamos a capturar los eventos.
    private WakeupCriterion[] condiciones;      //Condiciones de activación del comportamiento.
    private PickCanvas pickCanvas;              //Para el picking
    private BranchGroup miPadre;                //Grupo padre, donde colgarlo.
    /**
     * Holds the entry currently highlighted, so at most one entry has the selected colour. It is
     * cast back to Texto2D when it is cleared.
     */
    private Node antiguoSel;                    //Para saber que objeto estaba seleccionado anteriormente.

    /**
     * Constructor de la clase
     * @param canvas canvas3d donde está la escena.
     * @param padre BranchGroup. Donde se va a añadir el comportamiento.
     */
    public ControlMenu(Canvas3D canvas, BranchGroup padre)
    {
        miCanvas=canvas;
        miPadre=padre;
        // Establece los límites en los que está activo el behavior.
        this.setSchedulingBounds(new BoundingSphere(new Point3d(), 10000));
        // Añade el nodo desde el cual es alcanzable el behavior. Si no está adherido
        // a la rama no hará ningún efecto.
        miPadre.addChild(this);
        // Crea el PickCanvas
        pickCanvas=new PickCanvas(canvas,padre);
        // Picking only reaches nodes under padre, the same group this behavior is attached to.
        pickCanvas.setMode(PickTool.BOUNDS);
    }

    /**
     * Función con la lógica de inicialización del comportamiento.
     */
    public void initialize()
    {
        //Se establecen las condiciones de activación.
        condiciones=new WakeupCriterion[3];
        // ID=503: Patrón de eventos para movimientos.
        condiciones[0]=new WakeupOnAWTEvent(MouseEvent.MOUSE_MOVED);
        // ID=502: Patrón de eventos para soltar un botón.
        condiciones[1]=new WakeupOnAWTEvent(MouseEvent.MOUSE_RELEASED);
        // ID=506: Patrón de eventos para movimientos del ratón con botón apretado.
        condiciones[2]=new WakeupOnAWTEvent(MouseEvent.MOUSE_DRAGGED);
        // One WakeupOr covers the three mouse events. The same array is reused every time the
        // behavior rearms.
        this.wakeupOn(new WakeupOr(condiciones));
    }

    /*
     * Función con la lógica de ejecución del comportamiento.
    */
    public void processStimulus(Enumeration criterio)
    {
        // One wakeup can carry several events. They are applied in order, so the last one decides
        // the final highlight.
        while (criterio.hasMoreElements())
        {
            WakeupCriterion wakeup=(WakeupCriterion) criterio.nextElement();
            if(wakeup instanceof WakeupOnAWTEvent)
            {
                AWTEvent[] evento=((WakeupOnAWTEvent) wakeup).getAWTEvent();
                for(int i=0;i<evento.length;i++)
                {
                    // This cast holds only because every criterion registered here is a mouse
                    // event.
                    MouseEvent miEvento=(MouseEvent) evento[i];
                    actualizaEscena(miEvento.getID(),miEvento.getX(),miEvento.getY(), miEvento.getModifiers());
                }
            }
        }
        // The behavior has to rearm on every call. Without a new wakeupOn it receives no further
        // events.
        this.wakeupOn(new WakeupOr(condiciones));
    }//Fin processStimulus

    /**
     * Actualiza la selección del menú según el evento del ratón.
     * @param evento Evento que hemos recibido.
     * @param X Coordenada X del puntero del ratón en la pantalla.
     * @param Y Coordenada Y del puntero del ratón en la pantalla.
     * @param modificador Código del boton que ha sido utilizado.
     */
    private void actualizaEscena(int evento, int X, int Y, int modificador)
    {
        // A new group is built on each call but is only attached when a message is sent.
        BranchGroup mensajero=new BranchGroup();
        Node seleccion=null;
        //actualizacion del punto de chequeo con las cordenadas X e Y del ratón en pantalla
        pickCanvas.setShapeLocation(X,Y);
        //obtencion del resultado de la selección
        PickResult resultadoSeleccion = pickCanvas.pickClosest();
        // Pointing at a pickable node without user data keeps the previous highlight. Only
        // pointing at empty space clears it.
        if (resultadoSeleccion!=null) {
            //Si hay algo seleccionado, lo capturamos.
            seleccion=resultadoSeleccion.getObject();
            //Si tiene userdata es un texto (al no ser un texto deja de ponerse), si es diferente de
            //la seleccion anterior lo cambiamos a seleccionado y volvemos a poner a normal al anterior.
            if (seleccion.getUserData()!=null)
            {
                // A node with user data must be a Texto2D whose user data is a Mensaje, or the
                // casts here and below fail.
                if (antiguoSel!=seleccion)
                {
                    ((Texto2D)seleccion).setColor(Menu.colorSeleccionado);
                    //Si habia un antiguo sel lo ponemos a normal, sino es el primero
                    if (antiguoSel!=null)((Texto2D)antiguoSel).setColor(Menu.colorNormal);
                    //Actualiza el antiguo selección a la nueva seleccion.
                    antiguoSel=seleccion;
                }
                //Si se suelta el boton izquierdo, enviamos el correspondiente mensaje.
                if(evento==MouseEvent.MOUSE_RELEASED && modificador==MODIF_BOTON_IZQ)
                {
                    // The message is delivered by an EnviaMensaje attached to the live scene. It
                    // goes out from the behavior scheduler after the message's own delay, not from
                    // this call.
                    mensajero.addChild(new EnviaMensaje((Mensaje)seleccion.getUserData()));
                    miPadre.addChild(mensajero);
                }
            }
        }
        else
        {//En caso de que no haya nada seleccionado pero hubiese antiguo sel, lo pone a normal.
            if (antiguoSel!=null) {
                ((Texto2D)antiguoSel).setColor(Menu.colorNormal);
                antiguoSel=null;
            }
        }
    }
}
