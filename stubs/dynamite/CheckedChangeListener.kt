// Stand-in for Play services' DynamiteModule under a short name and its shrunk member names: load
// a module of Play services, get a binder of a class of it, and the module's context.
package dynamite

import android.content.Context
import android.os.IBinder
import com.google.android.gms.dynamite.DynamiteModule

class CheckedChangeListener private constructor(private val module: DynamiteModule) {
  val moduleContext: Context
    get() = module.moduleContext

  fun queryBinder(className: String): IBinder? = module.instantiate(className)

  companion object {
    @JvmField val loadingStrategy: DynamiteModule.VersionPolicy = DynamiteModule.PREFER_REMOTE

    @JvmStatic
    fun load(context: Context, policy: DynamiteModule.VersionPolicy, moduleId: String): CheckedChangeListener =
      CheckedChangeListener(DynamiteModule.load(context, policy, moduleId))
  }
}
