// Stand-in for a vector of focus targets.
package collecting

typealias NodeCollector = MutableList<focus.FocusTarget>
