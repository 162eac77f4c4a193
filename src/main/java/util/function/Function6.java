package util.function;

import app.kotlin.BaseFunction;

public interface Function6 extends BaseFunction {
    /**
     * Six untyped arguments; order is the only contract between caller and implementer.
     */
    Object invoke(Object object, Object object2, Object object3, Object object4, Object object5, Object object6);
}
