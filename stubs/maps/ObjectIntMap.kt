// Stand-in for androidx.collection MutableObjectIntMap.
package maps

class ObjectIntMap : HashMap<Any?, Int>()
