/*
 * Callable with two modes. Kind 0 returns LottieAnimationView.d for the view and index. Any other
 * kind takes the next job scheduler id from the WorkDatabase preference store, with index as the
 * highest id allowed.
 */
package app.tasks

import androidx.work.impl.WorkDatabase
import app.bridge.MultiDispatcher
import app.dispatch4.PreferenceEntry
import com.airbnb.lottie.LottieAnimationView
import java.util.concurrent.Callable

class CallableTask(
    val target: Any,
    val index: Int,
    val kind: Int
) : Callable<Any?> {

    override fun call(): Any? {
        when (kind) {
            0 -> return LottieAnimationView.d(
                target as LottieAnimationView,
                index
            )
            else -> {
                target as MultiDispatcher
                val workDatabase = target.target as WorkDatabase
                // Reads the stored id, saves its successor and falls back to 0 when it is outside 0..index
                val id: Int = workDatabase.x().r("next_job_scheduler_id")?.toInt() ?: 0
                // Wraps to 0 at Integer.MAX_VALUE rather than overflowing.
                val newId = if (id == Integer.MAX_VALUE) 0 else id + 1
                workDatabase.x().s(PreferenceEntry("next_job_scheduler_id", newId.toLong()))
                // With index 100, a stored 42 returns 42 and keeps 43. A stored 150 writes 1 and
                // returns 0, so the next call yields 1.
                if (id in 0..index) {
                    return id
                } else {
                    workDatabase.x().s(PreferenceEntry("next_job_scheduler_id", 1))
                    return 0
                }
            }
        }
    }
}
