/*
 * Callback type, also a kotlin.Function, whose invoke maps four arguments P1 to P4 to R.
 */
package app.functions;

import kotlin.Function;

public interface Function4<P1, P2, P3, P4, R> extends Function {
    R invoke(P1 p1, P2 p2, P3 p3, P4 p4);
}
