// Stand-in for a releasable resource.
package resources

interface Releasable {
    fun release()
}
