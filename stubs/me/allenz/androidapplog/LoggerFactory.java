package me.allenz.androidapplog;

/**
 * Stand-in for the androidapplog library, which is not served: getLogger() gives a {@link Logger}
 * tagged with the simple name of the class that asks for it.
 */
public class LoggerFactory {

    public static Logger getLogger() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        String className = stack.length > 1 ? stack[1].getClassName() : "App";
        return new Logger(className.substring(className.lastIndexOf('.') + 1));
    }
}
