package app.bridge.util

import com.google.android.gms.tasks.Task
import kotlinx.coroutines.tasks.await

/** Suspends until the Play services task is done: its result, or its failure thrown. */
suspend fun awaitTask(task: Task<*>): Any? = task.await()
