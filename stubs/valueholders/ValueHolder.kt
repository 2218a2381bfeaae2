// Stand-in for valueholders.ValueHolder, a shrunk mutable holder of an outside library under a
// short name.
package valueholders

open class ValueHolder {
  private var value: Any? = null

  fun getValue(): Any? = value

  fun setValue(value: Any?) {
    this.value = value
  }
}
