// Stand-in for ModifierLocalManager::triggerUpdates as an end-of-apply callback: ends the scheduled visit.
package app.callbacks

import app.functions2.ModifierLocalInvalidator

data class VisitCallback(val kind: Int, val target: Any?) : () -> Unit {
    override fun invoke() { (target as ModifierLocalInvalidator).scheduled = false }
}
