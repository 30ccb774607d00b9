package codigo.Comportamientos;

import java.util.Enumeration;

import javax.media.j3d.Behavior;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.WakeupOnElapsedFrames;
import javax.vecmath.Vector3f;

/**
 * COmportamiento para hacer movimientos de objetos que sea independiente del TG al que pertenece.
 */
public class MiPropioTraslationInterpolator extends Behavior {

    //Atributos.
    private double tiempoDuracion;
    /**
     * tiempoInicio is a delay in ms after initialize() before the move starts. tiempoInicial is
     * the clock reading taken there.
     */
    private double tiempoInicio;
    private double tiempoParcial;
    private double tiempoInicial;
    private Vector3f posicionInicial;
    private Vector3f posicionFinal;
    /**
     * The transform is replaced with a pure translation, so any rotation or scale on objetivo is
     * lost.
     */
    private TransformGroup objetivo;

    /**
     * Constructor de la clase.
     * @param obj TransformGroup afectado por el comportamiento.
     * @param posIni Vector3f con la posición inicial.
     * @param posFin Vector3f con la posición final.
     * @param inicio double con el instante de tiempo de inicio.
     * @param duracion double con el tiempo de duración de la transformación.
     */
    public MiPropioTraslationInterpolator(TransformGroup obj ,Vector3f posIni, Vector3f posFin, double inicio, double duracion)
    {
        // No scheduling bounds are set here, so whoever creates this behavior must set them for it
        // to run.
        super();
        objetivo=obj;
        tiempoInicio=inicio;
        tiempoDuracion=duracion;
        posicionInicial=posIni;
        posicionFinal=posFin;
    }

    // Inicializamos el objeto
    public void initialize()
    {
        tiempoInicial=System.currentTimeMillis();// obtenemos el instante inicial
        // establecemos criterio de espera, por frames, para realizar la misión que viene a continuación
        this.wakeupOn(new WakeupOnElapsedFrames(0));
    }

    /**
     * Función con la lógica de ejecución del comportamiento.
     * @param criteria criterios que han activado el comportamiento.
     */
    public void processStimulus(Enumeration criteria) {
        // Calculamos el tiempo
        tiempoParcial=System.currentTimeMillis()-tiempoInicial;
        Transform3D transformacion = new Transform3D();
        // Si el tiempo parcial es mayor que el tiempo de inicio entonces adaptamos la transformacion
        // dependiendo de lo que haya pasado desde que comenzó.
        if(tiempoParcial>=tiempoInicio){
            // Fraction of the duration elapsed after the delay. With inicio 500, duracion 1000 and
            // 1000 ms elapsed: 1-(1500-1000)/1000 = 0.5. Past the end it exceeds 1, but the block
            // below overwrites the result in the same call.
            double mult = (1.0-(tiempoDuracion+tiempoInicio-tiempoParcial)/tiempoDuracion);
            Vector3f posicion=new Vector3f();
            posicion.x = posicionInicial.x + (posicionFinal.x - posicionInicial.x) * (float)mult;
            posicion.y = posicionInicial.y + (posicionFinal.y - posicionInicial.y) * (float)mult;
            posicion.z = posicionInicial.z + (posicionFinal.z - posicionInicial.z) * (float)mult;
            transformacion.set(posicion);
            objetivo.setTransform(transformacion);
        }
        // Si el tiempo de duración ha pasado, fijamos la posición final y desactivamos el comportamiento.
        if(tiempoParcial >= (tiempoDuracion+tiempoInicio) | (tiempoDuracion+tiempoInicio)<0)
        {
            // Al final del todo la situamos donde debía haber quedado, para asegurarnos
            transformacion.set(posicionFinal);
            objetivo.setTransform(transformacion);
            // Once disabled, the wakeupOn below only takes effect if the behavior is enabled
            // again.
            this.setEnable(false);
        }
        // Preparamos el programa para que vuelva a ejecutarse
        this.wakeupOn(new WakeupOnElapsedFrames(0));
    }//Fin ProcessStimulus

}
