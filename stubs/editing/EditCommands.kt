// Stand-ins for compose-ui text-input EditCommand and its kinds.
package editing

open class EditCommand

class Text(@JvmField val text: String)

class CommitTextCommand(@JvmField val annotatedString: Text, @JvmField val newCursorPosition: Int) : EditCommand()

class SetComposingTextCommand(@JvmField val annotatedString: Text, @JvmField val newCursorPosition: Int) : EditCommand()

data class ComposingRegionCommand(val start: Int, val end: Int) : EditCommand()

/**
 * Negative lengths are kept here, where compose-ui's delete commands reject them with
 * IllegalArgumentException.
 */
data class SurroundingDeleteCommand(val lengthBeforeCursor: Int, val lengthAfterCursor: Int) : EditCommand()

data class CodePointDeleteCommand(val lengthBeforeCursor: Int, val lengthAfterCursor: Int) : EditCommand()

data class SelectionCommand(val start: Int, val end: Int) : EditCommand()

class FinishComposingTextCommand : EditCommand()

class DeleteAllCommand : EditCommand()
