// Stand-in for location.TaskResultCallback, Play services location's result callback binder under a
// short name: the service's answer completes the task.
package location

import android.os.Binder
import com.google.android.gms.tasks.TaskCompletionSource

class TaskResultCallback(val listener: Any?, val completion: TaskCompletionSource<Void?>) : Binder() {
  fun onResult(success: Boolean) {
    if (success) completion.trySetResult(null) else completion.trySetException(IllegalStateException("location request failed"))
  }
}
