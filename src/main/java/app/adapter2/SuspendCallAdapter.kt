/*
 * Turns a service method invocation into a suspending call: the wrapped adapter converts the
 * invocation into an ApiCall, which is handed with the caller's continuation to one of two
 * KotlinExtensions helpers chosen by isNullable, and any non-fatal throwable goes to a third
 * helper with the same continuation.
 */
package app.adapter2

import kotlin.coroutines.Continuation
import okhttp3.Call
import retrofit2.KotlinExtensions

class SuspendCallAdapter(
    retrofit: ServiceRequestFactory,
    callFactory: Call.Factory,
    responseConverter: ResponseConverter,
    val callAdapter: ResponseCallAdapter,
    val isNullable: Boolean,
) : SecurityModuleSpecCompanion(retrofit, callFactory, responseConverter) {
    override fun adapt(invocation: ServiceCall, args: Array<out Any?>): Any? {
        val adapted = callAdapter.adapt(invocation) as ApiCall<Any?>?
        val continuation = args[args.lastIndex] as Continuation<Any?>
        return try {
            if (isNullable) {
                KotlinExtensions.b(adapted as ApiCall<Unit?>, continuation)
            } else {
                KotlinExtensions.a(adapted, continuation)
            }
        // Fatal JVM errors propagate; anything else is delivered through the continuation.
        } catch (e: VirtualMachineError) {
            throw e
        } catch (e: ThreadDeath) {
            throw e
        } catch (e: LinkageError) {
            throw e
        } catch (it: Throwable) {
            KotlinExtensions.c(it, continuation)
        }
    }
}
