package util.function;

import app.kotlin.BaseFunction;

public interface Function3 extends BaseFunction {
    /**
     * Untyped arguments and result; callers cast each to its real type.
     */
    Object invoke(Object object, Object object2, Object object3);
}
