// Stand-in for compose-ui ModifierLocal: function is its default factory.
package app.functions2

class FunctionWrapper(@JvmField val function: Any?)
