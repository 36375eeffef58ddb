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

    public static void report(HttpResponse response, Throwable e) {
        recordException(response, e);
    }

    public static void applyException(HttpResponse response, Throwable e) {
        recordException(response, e);
    }

    public static void attachException(HttpResponse response, Throwable e) {
        recordException(response, e);
    }

    public static void logException(HttpResponse response, Throwable e) {
        recordException(response, e);
    }

    public static void reportError(HttpResponse response, Throwable e) {
        recordException(response, e);
    }

    public static void setError(HttpResponse response, Throwable e) {
        recordException(response, e);
    }

    /**
     * Logs a finished response with its HTTP part.
     */
    public static void report(BaseResponse response) {
        DebugLogger.getInstance().log("ER", "report --- " + (response != null ? response.getClass().getSimpleName() + " "
                + response.getHttpResponse() : "null"));
    }

    public static void reportResult(BaseResponse response) {
        report(response);
    }

    public static void updateResponse(BaseResponse response) {
        report(response);
    }

    public static void logFailure(BaseResponse response) {
        report(response);
    }
}
