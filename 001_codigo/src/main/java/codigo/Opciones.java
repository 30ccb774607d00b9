package codigo;

/**
 * Clase que contiene las opciones del juego.
 */
public class Opciones {

    /**
     * All options are static, so one value is shared by the whole program and every reader sees a
     * change at once. The three flags start off, and the setters store what they are given without
     * any check.
     */
    static boolean modoDebug = false;
    static boolean inversionRaton = false;
    static boolean mostrarFps = false;
    static boolean regeneracion = false;
    /**
     * setModSeleccionado stores the string as it is, null included, so readers must cope with
     * whatever was set.
     */
    static String modSeleccionado = "default";

    /**
     * Activa/Desactiva el modo debug
     */
    public static void setModoDebug(boolean md)
    {
        modoDebug = md;
    }

    public static boolean getModoDebug()
    {
        return modoDebug;
    }

    /**
     * Activa/Desactiva la inversión de los ejes del ratón
     */
    public static void setInversionRaton(boolean ir)
    {
        inversionRaton = ir;
    }

    public static boolean getInversionRaton()
    {
        return inversionRaton;
    }

    /**
     * Activa/Desactiva el mostrar los FPS
     */
    public static void setMostrarFps(boolean mf)
    {
        mostrarFps = mf;
    }

    public static boolean getMostrarFps()
    {
        return mostrarFps;
    }

    /**
     * Establece si hay regeneración o no.
     */
    public static void setRegeneracion(boolean r)
    {
        regeneracion = r;
    }

    public static boolean getRegeneracion()
    {
        return regeneracion;
    }

    /**
     * Establece el mod seleccionado.
     */
    public static void setModSeleccionado(String md)
    {
        modSeleccionado = md;
    }

    public static String getModSeleccionado()
    {
        return modSeleccionado;
    }
}
