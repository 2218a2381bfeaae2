// Stand-in for expo-modules-core's expo.modules.interfaces.taskManager.TaskExecutionCallback (npm
// package, built by Gradle only): told when a background task has run, with the task's result.
package expo.modules.interfaces.taskManager

interface TaskExecutionCallback {
  fun onFinished(response: Map<String, Any?>?)
}
