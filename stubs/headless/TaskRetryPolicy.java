// Stand-in for the holder of React Native's default headless-task retry policy, which the app names
// headless.TaskRetryPolicy: DEFAULT is React Native's own NoRetryPolicy.INSTANCE (the policy that
// HeadlessJsTaskConfig takes when none is given). NoRetryPolicy is internal to Kotlin callers, so
// it is read here from Java.
package headless;

import com.facebook.react.jstasks.HeadlessJsTaskRetryPolicy;
import com.facebook.react.jstasks.NoRetryPolicy;

public final class TaskRetryPolicy {
  public static final HeadlessJsTaskRetryPolicy DEFAULT = NoRetryPolicy.INSTANCE;

  private TaskRetryPolicy() {}
}
