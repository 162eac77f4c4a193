// Stand-in for compose-ui PointerInputScope.
package i1

interface z_2
