// Stand-in for expo-modules-core's expo.modules.interfaces.taskManager.TaskInterface (npm package,
// built by Gradle only): a registered background task that a consumer hands its data to.
package expo.modules.interfaces.taskManager

import android.os.Bundle

interface TaskInterface {
  fun execute(data: Bundle?, error: Throwable?, callback: TaskExecutionCallback?)
}
