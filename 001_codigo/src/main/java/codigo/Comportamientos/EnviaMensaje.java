package codigo.Comportamientos;

import codigo.Escena;
import codigo.Mensaje;

import java.util.Enumeration;

import javax.media.j3d.Behavior;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.WakeupOnElapsedTime;
import javax.vecmath.Point3d;

/**
 * Comportamiento para enviar un mensaje al estado de juego. Una vez enviado vuelve a estar desactivado.
 */
public class EnviaMensaje extends Behavior{

    //Atributos
    private Mensaje miMensaje;
    private int tiempo;

    /**
     * Constructor de la clase.
     */
    public EnviaMensaje(Mensaje mensaje)
    {
        super();
        miMensaje=mensaje;
        // The delay from the message is truncated to whole milliseconds.
        tiempo=(int)mensaje.getTiempo();
        // Wide bounds keep the behavior scheduled wherever the view is.
        this.setSchedulingBounds(new BoundingSphere(new Point3d(),10000.0));
    }

    /*
     * Función con la lógica de inicialización del comportamiento
     */
    public void initialize()
    {
        // Fires once. processStimulus never rearms and disables the behavior, so each instance
        // delivers its message exactly once.
        this.wakeupOn(new WakeupOnElapsedTime(tiempo));
    }

    /*
     * Función con la lógica de ejecución del comportamiento
     */
    public void processStimulus (Enumeration criterio)
    {
        //Captura el mensaje
        Escena.capturaMensaje(miMensaje,tiempo);
        //Desactiva el comportamiento.
        this.setEnable(false);
    }
}
