/*
 * Creates an asynchronous Handler for a looper, whose messages are not held back by
 * synchronization barriers, and keeps a coroutine dispatcher over one built for the main looper.
 */
package app.threading

import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import java.lang.reflect.Constructor
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

object MainThreadHandler {

    const val VALUE = 0

    /**
     * Any exception while building the handler or dispatcher is caught by runCatching and leaves
     * this null.
     */
    private val handlerHolder: HandlerDispatcher? = runCatching {
        createMainHandler(Looper.getMainLooper()).asCoroutineDispatcher()
    }.getOrNull()

    @JvmStatic
    fun createMainHandler(looper: Looper): Handler {
        // From API 28, the public static Handler.createAsync is called, here through reflection.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            return Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                .invoke(null, looper) as Handler
        }

        // Older releases try the hidden constructor whose boolean argument marks the handler
        // asynchronous. If that constructor does not exist, a plain synchronous Handler is
        // returned instead.
        val constructor: Constructor<Handler> = try {
            Handler::class.java
                .getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.javaPrimitiveType
                )
        } catch (e: NoSuchMethodException) {
            return Handler(looper)
        }
        return constructor.newInstance(looper, null, true)
    }
    @Volatile
    private var choreographer: Choreographer? = null

}
