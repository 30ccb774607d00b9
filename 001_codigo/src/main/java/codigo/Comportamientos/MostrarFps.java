package codigo.Comportamientos;

import codigo.Engine3D.Fuente2D;
import codigo.Engine3D.Objeto3D;
import codigo.Engine3D.Texto2D;

import java.util.Enumeration;

import javax.media.j3d.Behavior;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.WakeupOnElapsedFrames;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3f;

/**
 * Comportamiento para mostrar los fps en pantalla
 */
public class MostrarFps extends Behavior{

    // Atributos
    private double tiempoAnterior;
    private double tiempoActual;
    private Texto2D miTexto;
    private Objeto3D miObjeto;
    private BranchGroup miPadre;
    /**
     * Counts frames since the last one-second mark.
     */
    private double contaFrames;
    private boolean mostrarFps;

    /**
     * Constructor de la clase
     */
    public MostrarFps(BranchGroup padre)
    {
        Fuente2D miFuente;


        miPadre=padre;
        // This font and placement are repeated in setMostrarFps. Both must agree for the text to
        // look the same when it is shown again.
        miFuente=new Fuente2D("Arial",20,Fuente2D.NORMAL,new Color3f(1.0f,1.0f,1.0f));
        miTexto=new Texto2D("FPS: 0",miFuente);
        miObjeto= new Objeto3D(miTexto,new Vector3f(0.0f,7.4f,0.0f),null);
        miObjeto.setEscalado(3.0);
        //Añade el objeto al padre.
        padre.addChild(miObjeto);
        // Establece los límites en los que está activo el behavior
        this.setSchedulingBounds(new BoundingSphere(new Point3d(), 10000));
        // Añade el nodo desde el cual es alcanzable el behavior. Si no está adherido
        // a la rama no hará ningún efecto
        padre.addChild(this);
        // Starts visible. setMostrarFps only builds or removes the text on a real change of state.
        mostrarFps=true;
    }

    /*
     * Función con la lógica de inicialización del comportamiento
     */
    public void initialize()
    {
        contaFrames=0;
        tiempoAnterior=System.currentTimeMillis();
        // establecemos criterio de espera, cada frame
        this.wakeupOn(new WakeupOnElapsedFrames(0));
    }

    /*
     * Función con la lógica de ejecución del comportamiento
     */
    public void processStimulus (Enumeration criterio)
    {
        // Recoge el tiempo y cuenta frames
        tiempoActual=System.currentTimeMillis();
        contaFrames++;
        // Si se ha pasado un segundo entonces lo muestra por pantalla
        if(tiempoActual>=tiempoAnterior+1000 || tiempoActual<tiempoAnterior)
        {
            // Advancing by exactly 1000 rather than jumping to now keeps the windows aligned.
            // After a long stall several windows close on consecutive frames with low counts. If
            // the clock goes back, the next window starts from now.
            if(tiempoActual<tiempoAnterior) tiempoAnterior=tiempoActual;
            else tiempoAnterior+=1000;
            // Frames counted in the last window: 60 frames within 1000 ms shows "FPS: 60".
            if(mostrarFps)miTexto.setTexto("FPS: "+(int)(contaFrames));
            else miTexto=null;
            contaFrames=0;
        }
        // establecemos ahora otro criterio de espera de "onElapsedFrames" (por cada frame)
        // para realizar la misma misión, cambiando ligeramente sus propiedades.
        // Esto permite que el objeto esté animado
        this.wakeupOn(new WakeupOnElapsedFrames(0));
    }

    /**
     * Para activar o desactivar el mostrar FPS.
     * @param valor true mostrar y false no mostrar
     */
    public void setMostrarFps(boolean valor)
    {
        // Showing again builds a new text object instead of reusing the removed one.
        if(!mostrarFps && valor)
        {
            Fuente2D miFuente;
            miFuente=new Fuente2D("Arial",20,Fuente2D.NORMAL,new Color3f(1.0f,1.0f,1.0f));
            miTexto=new Texto2D("FPS: 0.0",miFuente);
            miObjeto= new Objeto3D(miTexto,new Vector3f(0.0f,7.4f,0.0f),null);
            miObjeto.setEscalado(3.0);
            //Añade el objeto al padre.
            miPadre.addChild(miObjeto);
        }
        // Removes only when currently shown, so repeated calls with false do nothing.
        if(mostrarFps && !valor)miObjeto.BorrarObjeto();
        mostrarFps=valor;
    }

    /**
     * Devuelve si está activa la opción de mostrar FPS.
     */
    public boolean getMostrarFps()
    {
        return mostrarFps;
    }
}
