// Stand-ins for compose-ui AlignmentLine and LayoutCoordinates (Coordinates: parent chain and transformFrom).
package layout

class AlignmentLine

interface Coordinates {
    val parentCoordinates: Coordinates?
    fun transformFrom(source: Coordinates, matrix: FloatArray)
}
