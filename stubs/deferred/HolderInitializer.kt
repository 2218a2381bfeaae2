// Stand-in for deferred.HolderInitializer, a shrunk lazy initializer of an outside library under a
// short name; kind 8 gives the input method manager of the view that its owner holds in its field
// "first".
package deferred

import android.content.Context
import android.view.View

class HolderInitializer(private val owner: Any, private val kind: Int) : () -> Any? {
  override fun invoke(): Any? {
    check(kind == 8) { "initializer kind $kind is not written" }
    val view = owner.javaClass.getField("first").get(owner) as View
    return view.context.getSystemService(Context.INPUT_METHOD_SERVICE)
  }
}
