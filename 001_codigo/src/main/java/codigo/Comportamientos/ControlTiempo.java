package codigo.Comportamientos;

import codigo.Escena;
import codigo.Mensaje;

import java.util.Enumeration;

import javax.media.j3d.Behavior;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.QuadArray;
import javax.media.j3d.Shape3D;
import javax.media.j3d.WakeupOnElapsedFrames;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Point3f;

/**
 * Comportamiento para controlar el tiempo en el modo de juego ContraTiempo.
 */
public class ControlTiempo extends Behavior
{

    // Atributos
    private Shape3D barraTiempo;
    /**
     * Times are milliseconds. Only setTiempo resets tiempoInicial and enables the behavior, so the
     * bar stays still until it is called.
     */
    private double tiempoTotal;
    private double tiempoParcial;
    private double tiempoInicial;

    /**
     * Constructor de la clase.
     */
    public ControlTiempo()
    {

        // Establece los límites en los que está activo el behavior
        this.setSchedulingBounds(new BoundingSphere(new Point3d(), 1000));
        // Desactivamos el comportamiento
        this.setEnable(false);

        // CreamosGeometria del rectangulo
        barraTiempo=new Shape3D();
        // Permite leer y escribir la geometría
        barraTiempo.setCapability(Shape3D.ALLOW_GEOMETRY_READ);
        // Capabilities must be set before the shape is live, since they cannot be changed
        // afterwards, and setGeometry below needs them.
        barraTiempo.setCapability(Shape3D.ALLOW_GEOMETRY_WRITE);
    }

    /*
     * Función con la lógica de inicialización del comportamiento
     */
    public void initialize()
    {
        // Establecer el criterio de activación a intervalos de 4 frames.
        this.wakeupOn(new WakeupOnElapsedFrames(4));
    }

    /*
     * Función con la lógica de ejecución del comportamiento
     */
    public void processStimulus (Enumeration criterio)
    {
        Point3f ver;
        Color3f col;
        float porcentaje;

        // Calculamos el tiempo pasado
        tiempoParcial=System.currentTimeMillis()-tiempoInicial;

        //Si el tiempo no ha terminado sigue quitando valores a la barra de tiempo y pintándola.
        if (tiempoParcial < tiempoTotal){
            // Calcula la proporción de tiempo restante
            porcentaje=(float) ((tiempoTotal-tiempoParcial)/tiempoTotal);

            // A new array is built on every tick, so only the shape's geometry reference changes.
            QuadArray geometria=new QuadArray(4,QuadArray.COORDINATES|QuadArray.COLOR_3);    //Geometria de tipo QUAD con 4 vertices (GL_QUADS)

            ver=new Point3f(0.0f,0.0f,0.0f);geometria.setCoordinate(0,ver);   //Añadir el vertice 0
            col=new Color3f(1.0f,0.0f,0.0f);geometria.setColor(0,col);

            // At full time the bar is 2 units wide and 0.5 tall, and it shrinks from the right.
            // With 25% left it is 0.5 wide.
            ver=new Point3f(porcentaje*2,0.0f,0.0f);geometria.setCoordinate(1,ver);   //Añadir el vertice 1
            // The right edge fades from green to red: at porcentaje 0.25 it is (0.75, 0.25, 0).
            // The left edge stays pure red.
            col=new Color3f((1.0f-porcentaje),porcentaje,0.0f);geometria.setColor(1,col); // Usar el porcentaje para calcular el color.

            ver=new Point3f(porcentaje*2,0.5f,0.0f);geometria.setCoordinate(2,ver);   //Añadir el vertice 2
            col=new Color3f((1.0f-porcentaje),porcentaje,0.0f);geometria.setColor(2,col); // Usar el porcentaje para calcular el color.

            ver=new Point3f(0.0f,0.5f,0.0f);geometria.setCoordinate(3,ver);  //Añadir el vertice 3
            col=new Color3f(1.0f,0.0f,0.0f);geometria.setColor(3,col);

            // Actualizamos la gemetría
            barraTiempo.setGeometry(geometria);
        }
        else{   // En caso contrario enviamos la señal de GameOver.
            // GAME_OVER is sent through the current subscene, and the behavior then disables
            // itself so the message goes out once rather than on every tick.
            BranchGroup mensajero=new BranchGroup();
            mensajero.addChild(new EnviaMensaje(new Mensaje(Mensaje.GAME_OVER)));
            Escena.miSubescena.addChild(mensajero);
            this.setEnable(false);
        }

        // establecemos ahora otro criterio de espera de "onElapsedFrames" (cada 4 frames)
        // para realizar la misma misión, cambiando ligeramente sus propiedades.
        // Esto permite que el objeto esté animado
        this.wakeupOn(new WakeupOnElapsedFrames(4));
    }//Fin processStimulus

    /**
     * Establece el tiempo restante de la partida.
     * @param milisegundos Tiempo total de la partida.
     */
    public void setTiempo(double milisegundos)
    {
        // Restarts the countdown from now. Calling it mid-game discards the time already spent.
        tiempoTotal=milisegundos;
        tiempoParcial=0;
        tiempoInicial=System.currentTimeMillis();
        this.setEnable(true);
    }

    /**
     * Permite obtener la barra de tiempo, para añadirla a la escena.
     * @return Shape3D con la barra de tiempo.
     */
    public Shape3D getBarraTiempo()
    {
        return barraTiempo;
    }

    /**
     * El tiempo se parará.
     */
    public void paraYa()
    {
        // tiempoParcial keeps its last value, so getTiempoRestante keeps reporting the time left
        // when stopped.
        this.setEnable(false);
    }

    /**
     * Devuelve el tiempo en milisegundos que le quedan al jugador.
     */
    public double getTiempoRestante()
    {
        // Updated only every 4 frames while running. It goes negative once time is over.
        return tiempoTotal-tiempoParcial;
    }
}
