// Stand-in for location.TaskStatusCallback, Play services location's status callback binder under a
// short name: the service's status completes the task.
package location

import android.os.Binder
import com.google.android.gms.tasks.TaskCompletionSource

class TaskStatusCallback(val listener: Any?, val completion: TaskCompletionSource<Void?>) : Binder() {
  fun onStatus(success: Boolean) {
    if (success) completion.trySetResult(null) else completion.trySetException(IllegalStateException("location request failed"))
  }
}
