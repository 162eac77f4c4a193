/*
 * Kotlin function type taking three Object arguments and returning an Object.
 */
package util.function;

import kotlin.Function;

public interface Function3 extends Function {
    Object invoke(Object object, Object object2, Object object3);
}
