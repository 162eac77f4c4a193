package util.function;

import app.kotlin.BaseFunction;

public interface Function1 extends BaseFunction {
    /**
     * Untyped single argument and result; callers cast both.
     */
    Object invoke(Object object);
}
