// Stand-in for androidx.customview PoolingContainerListenerHolder.
package d3

class a_2
