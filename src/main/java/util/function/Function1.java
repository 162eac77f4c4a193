/*
 * Kotlin function type taking one Object argument and returning an Object.
 */
package util.function;

import kotlin.Function;

public interface Function1 extends Function {
    Object invoke(Object object);
}
