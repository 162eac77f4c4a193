/*
 * Base for operands that each emit code to a writer, given method, frame and scope contexts.
 */
package app.operand

import app.callbacks.MethodContext
import codegen.CodeWriter
import compose.FrameContext
import compose.Scope

abstract class OperandBase(val first: Int = 0, val second: Int = 0) {
    abstract fun emit(
        writer: CodeWriter,
        methodContext: MethodContext,
        frameContext: FrameContext,
        scope: Scope,
    )

    open fun describeInt(pos: Int): String {
        return "IntParameter($pos)"
    }

    open fun describeObject(pos: Int): String {
        return "ObjectParameter($pos)"
    }

    /**
     * Final, so every subclass prints its simple class name, and anonymous classes print an empty
     * string.
     */
    final override fun toString() = this::class.simpleName ?: ""
}
