/*
 * Kotlin function type taking two Object arguments and returning an Object.
 */
package util.function;

import kotlin.Function;

public interface Function2 extends Function {
    Object invoke(Object object, Object object2);
}
