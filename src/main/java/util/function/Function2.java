package util.function;

import app.kotlin.BaseFunction;

public interface Function2 extends BaseFunction {
    /**
     * Untyped pair; ThemeContent receives a composer and boxed change flags here.
     */
    Object invoke(Object object, Object object2);
}
