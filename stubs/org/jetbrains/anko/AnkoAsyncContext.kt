// Stand-in for Anko's AnkoAsyncContext (org.jetbrains.anko:anko-commons, not served): the receiver
// of a task run off the main thread, held weakly.
package org.jetbrains.anko

import java.lang.ref.WeakReference

class AnkoAsyncContext<T>(val weakRef: WeakReference<T>)
