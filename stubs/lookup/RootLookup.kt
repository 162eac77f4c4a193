// Stand-in for compose-ui findRootCoordinates: walks up the parent coordinates.
package lookup

import layout.Coordinates

object RootLookup {
    @JvmStatic fun findRoot(c: Coordinates): Coordinates = generateSequence(c) { it.parentCoordinates }.last()
}
