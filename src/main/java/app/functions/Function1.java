/*
 * Callback type, also a kotlin.Function, whose invoke maps one argument P1 to R.
 */
package app.functions;

import kotlin.Function;

public interface Function1<P1, R> extends Function {
    R invoke(P1 p1);
}
