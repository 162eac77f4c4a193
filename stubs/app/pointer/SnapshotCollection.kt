// Stand-in for a compose-ui pointer collection (only cast to).
package app.pointer

class SnapshotCollection
