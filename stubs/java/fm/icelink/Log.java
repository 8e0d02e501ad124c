// Stand-in for the core library, written from its callers in fm.icelink.java.
package fm.icelink;

/**
 * Writes log lines to standard error.
 */
public class Log
{
    /**
     * Logs an error.
     */
    public static void error(String message)
    {
        System.err.println("ERROR " + message);
    }

    /**
     * Logs an error and the exception behind it.
     */
    public static void error(String message, Exception ex)
    {
        error(message);
        ex.printStackTrace();
    }

    /**
     * Logs a debug message.
     */
    public static void debug(String message)
    {
        System.err.println("DEBUG " + message);
    }
}
