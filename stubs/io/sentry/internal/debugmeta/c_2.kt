// Stand-in for the shrunk class io.sentry.internal.debugmeta.c_2, a merged holder of several
// callers' lambdas. Role 21: the push-provisioning SDK's push-tokenize call (the SDK is not served
// by any registry), holding the request and the activity that shows the wallet's screens.
package io.sentry.internal.debugmeta

import android.app.Activity

class c_2 {
  val kind: Int
  val request: Any?
  val activity: Activity?

  constructor(kind: Int, request: Any, activity: Activity) {
    this.kind = kind
    this.request = request
    this.activity = activity
  }
}
