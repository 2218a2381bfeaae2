// Stand-in for collections.ArrayVector, Compose runtime's MutableVector under a short name: a
// growable array with its content, size, sort, add and clear.
package collections

@Suppress("UNCHECKED_CAST")
class ArrayVector<T>(@JvmField var content: Array<T?>, size: Int) {
  var size: Int = size
    private set

  fun add(element: T): Boolean {
    if (size == content.size) content = content.copyOf(maxOf(16, size * 2))
    content[size++] = element
    return true
  }

  fun clear() {
    for (i in 0 until size) content[i] = null
    size = 0
  }

  fun sortWith(comparator: Comparator<in T>) {
    java.util.Arrays.sort(content as Array<T>, 0, size, comparator)
  }
}
