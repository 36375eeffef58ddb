/*
 * Marker interface extending kotlin.Function; it declares no methods of its own.
 */
package app.functions;

import kotlin.Function;

public interface BareFunction8 extends Function {
}
