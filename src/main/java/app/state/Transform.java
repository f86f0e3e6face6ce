/*
 * Names a Kotlin one-argument function from P to R, adding no members.
 */
package app.state;

import kotlin.jvm.functions.Function1;

public interface Transform<P, R> extends Function1<P, R> {
}
