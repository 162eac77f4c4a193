// Stand-in for stdlib ModuleNameRetriever.Cache (the reflective getModule / getDescriptor / name methods); OperandBase uses the name only as a type.
package app.callbacks

import java.lang.reflect.Method

class MethodContext(@JvmField val getModule: Method?, @JvmField val getDescriptor: Method?, @JvmField val name: Method?)
