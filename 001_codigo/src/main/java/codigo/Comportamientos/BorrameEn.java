package codigo.Comportamientos;

import codigo.Engine3D.Objeto3D;

import java.util.Enumeration;

import javax.media.j3d.Behavior;
import javax.media.j3d.WakeupOnElapsedFrames;

/**
 * Comportamiento para borrar un objeto tras un tiempo.
 */
public class BorrameEn extends Behavior {

    // Atributos
    private double tiempoTotal;
    private double tiempoParcial;
    /**
     * Times are milliseconds from System.currentTimeMillis(). tiempoInicial is read in
     * initialize(), so the countdown starts when the behavior goes live, not when it is built.
     */
    private double tiempoInicial;
    private double tamanoInicial;
    private Objeto3D objeto;
    private boolean reduce;

    /**
     * Constructor de la clase
     * @param obj objeto a borrar.
     * @param tmp Tiempo hasta el borrado.
     * @param red Si true reduce de tamaño con el tiempo.
     */
    public BorrameEn(Objeto3D obj, double tmp, boolean red)
    {
        objeto=obj;
        tiempoTotal=tmp;
        // With reduce, the scale falls linearly from the initial size towards zero. With
        // tiempoTotal 2000 and 500 ms elapsed it is 0.75 of the initial size. A negative
        // tiempoTotal deletes the object on the first frame.
        reduce=red;
    }

    /*
     * Función con la lógica de inicialización del comportamiento.
     */
    public void initialize()
    {
        tamanoInicial=objeto.getEscaladoEnDouble();// obtenemos nuestro tamaño inicial
        tiempoInicial=System.currentTimeMillis();
        // establecemos criterio de espera, por frames, para realizar la misión que viene a continuación
        this.wakeupOn(new WakeupOnElapsedFrames(0));
    }

    /*
     * Función con la lógica de ejecución del comportamiento.
     */
    public void processStimulus (Enumeration criterio)
    {
        // Calcula el tiempo
        tiempoParcial=System.currentTimeMillis()-tiempoInicial;
        // Si es necesario, reduce la escala del objeto
        if(reduce)objeto.setEscalado((tamanoInicial)*((tiempoTotal-tiempoParcial)/tiempoTotal));
        // Si pasa el tiempo elimina el objeto
        if(tiempoParcial>=tiempoTotal | tiempoTotal<0)objeto.BorrarObjeto();
        // establecemos ahora otro criterio de espera de "onElapsedFrames" (por cada frame)
        // para realizar la misma misión, cambiando ligeramente sus propiedades.
        // Esto permite que el objeto esté animado
        this.wakeupOn(new WakeupOnElapsedFrames(0));
    }

}
