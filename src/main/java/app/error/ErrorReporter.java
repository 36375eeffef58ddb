package app.error;

import java.io.PrintWriter;
import java.io.StringWriter;

import app.response2.BaseResponse;
import app.response2.HttpResponse;
import app.util2.DebugLogger;

/**
 * Records failures of server calls: an exception is written onto the call's HttpResponse (its
 * exception text), and a finished response is logged. Null arguments are ignored.
 */
public abstract class ErrorReporter {

    /**
     * The exception's class, message and stack trace as text; "" for null.
     */
    public static String describe(Throwable e) {
        if (e == null) {
            return "";
        }
        StringWriter writer = new StringWriter();
        e.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    public static void recordException(HttpResponse response, Throwable e) {
        if (response != null && e != null) {
            response.setException(describe(e));
        }
        DebugLogger.getInstance().log("ER", "recordException --- " + (e != null ? e.toString() : "no exception"));
    }

    /**
     * Logs a finished response with its HTTP part.
     */
    public static void report(BaseResponse response) {
        DebugLogger.getInstance().log("ER", "report --- " + (response != null ? response.getClass().getSimpleName() + " "
                + response.getHttpResponse() : "null"));
    }
}
