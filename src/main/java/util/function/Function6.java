/*
 * Kotlin function type taking six Object arguments and returning an Object.
 */
package util.function;

import kotlin.Function;

public interface Function6 extends Function {
    Object invoke(Object object, Object object2, Object object3, Object object4, Object object5, Object object6);
}
