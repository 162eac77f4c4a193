// Stand-in for foundation TextFieldSelectionManager.
package c0

typealias l1_2 = app.selection.ComposeState
