// Stand-in for a compose-ui pointer-input change (only cast to).
package app.input

class SnapshotState
