// Stand-in for foundation MutableInteractionSource.
package v

interface k_2
