// Stand-in for a no-argument callback (Function0).
package textinput

typealias TapHandler = () -> Any?
