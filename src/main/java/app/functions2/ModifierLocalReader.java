package app.functions2;

/**
 * Implemented by ModifierLocalNode, which searches ancestors and falls back to the key's default.
 */
public interface ModifierLocalReader {
    /** @return the nearest provided value for [key], or its default. */
    Object readModifierLocal(FunctionWrapper key);
}
