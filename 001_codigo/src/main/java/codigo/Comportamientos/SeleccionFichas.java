package codigo.Comportamientos;

import codigo.Nivel;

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
import javax.vecmath.Point3d;

/**
 * Comportamiento para realizar la selección de las piezas del puzzle
 */
public class SeleccionFichas extends Behavior{

    //Atributos
    private static int MODIF_BOTON_DER=MouseEvent.BUTTON3_MASK;
    /**
     * Modifiers are compared with ==, so a press with another button or key held as well matches
     * neither branch.
     */
    private static int MODIF_BOTON_IZQ=MouseEvent.BUTTON1_MASK;
    private PickCanvas pickCanvas;
    private BranchGroup miPadre;
    /**
     * Receives the picked node as it is, and only when the node has user data.
     */
    private Nivel miNivel;

    /**
     * Constructor de la clase
     * @param nivel Estado que recibe la pieza seleccionada.
     * @param canvas Canvas donde se captura el evento del ratón.
     * @param padre BranchGroup donde se cuelga esta clase.
     */
    public SeleccionFichas(Nivel nivel,Canvas3D canvas,BranchGroup padre)
    {
        // Establece los límites en los que está activo el behavior
        this.setSchedulingBounds(new BoundingSphere(new Point3d(), 1000));
        // Añade el nodo desde el cual es alcanzable el behavior. Si no está adherido
        // a la rama no hará ningún efecto
        miPadre=padre;
        miNivel=nivel;
        // Picking searches only the subgraph under padre, the group this behavior hangs from.
        miPadre.addChild(this);
        //Se crea el PickCanvas asociado al padre y el canvas
        pickCanvas=new PickCanvas(canvas,miPadre);
        //Modo de selección
        pickCanvas.setMode(PickTool.GEOMETRY_INTERSECT_INFO);

    }

    /*
     * Función con la lógica de inicialización del comportamiento
     */
    public void initialize()
    {
        //Establece como condición cuando se produce un evento AWT, especificamente la pulsación de
        // algún botón del ratón.
        this.wakeupOn(new WakeupOnAWTEvent(MouseEvent.MOUSE_PRESSED));
    }

    /*
     * Función con la lógica de ejecución del comportamiento
     */
    public void processStimulus (Enumeration criterio)
    {
        //Recorre la lista de objetos que lanzaron eventos que pasaron el filtro definido
        while (criterio.hasMoreElements())
        {
            // Only presses are registered, so every event below is a MouseEvent.
            WakeupCriterion wakeup=(WakeupCriterion) criterio.nextElement();
            if(wakeup instanceof WakeupOnAWTEvent)
            {
                //Recoje las lista de eventos AWT
                AWTEvent[] evento=((WakeupOnAWTEvent) wakeup).getAWTEvent();
                //Para cada evento se muestra el valor deseado
                for(int i=0;i<evento.length;i++)
                {
                    // A left press picks a piece. A right press only records where the press
                    // happened.
                    if(((MouseEvent) evento[i]).getModifiers()==MODIF_BOTON_IZQ)
                    {
                        //Obtenemos la x e y donde se ha pulsado
                        int mouseX=((MouseEvent) evento[i]).getX();
                        int mouseY=((MouseEvent) evento[i]).getY();
                        // Realiza la selección
                        Selecciona(mouseX,mouseY);
                    }// fin si el botón es el izquierdo
                    // RotaMouse measures its first drag step from this point, so it must be stored
                    // on the press, before any drag.
                    if(((MouseEvent) evento[i]).getModifiers()==MODIF_BOTON_DER) {
                        int mouseX=((MouseEvent) evento[i]).getX();
                        int mouseY=((MouseEvent) evento[i]).getY();
                        // Recoge información sobre la posición del ratón para los casos en los que el usuario
                        // después rote la pieza
                        RotaMouse.setPosicionInicial(mouseX,mouseY);
                    }
                }//Fin gestionar una a una las notificaciones de eventos AWTEvent
            }//Fin si el evento fue AWTEvent
        }//Fin recorrer la lista de objetos que dispararon notificaciones de evento
        // Rearm on every call, or no further presses are received.
        this.wakeupOn(new WakeupOnAWTEvent(MouseEvent.MOUSE_PRESSED));
    }

    /**
     * Función para realizar la selección de una pieza.
     * @param xpos int, posición X del ratón.
     * @param ypos int, posición Y del ratón.
     */
    public void Selecciona(int xpos,int ypos)
    {
        Node nodo=null;
        //actualizacion del punto de chequeo con las cordenadas X e Y del ratón en pantalla
        pickCanvas.setShapeLocation(xpos,ypos);
        //obtencion del resultado de la selección
        PickResult resultadoSeleccion = pickCanvas.pickClosest();
        // An empty pick does nothing. Only nodes tagged with user data reach the level; any other
        // node hit is ignored.
        if (resultadoSeleccion!=null){
            //Si hay algo seleccionado, lo capturamos.
            nodo=resultadoSeleccion.getObject();
            //Si tiene userdata es una pieza
            if (nodo.getUserData()!=null)
                //Envia la selección al estado.
                miNivel.PiezaSeleccionada(nodo);
        }
    }
}
