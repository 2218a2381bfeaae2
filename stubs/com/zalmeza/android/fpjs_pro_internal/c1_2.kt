// Stand-in for com.zalmeza.android.fpjs_pro_internal.c1_2, an obfuscated name in the decompiled
// code for the device-identification SDK's timeout failure: a timed run (app.util.runCatching) that
// outlasts its time ends with it, the TimeoutException as its cause, which
// app/util/FingerprintRunner.kt unwraps into a TimeoutError.
package com.zalmeza.android.fpjs_pro_internal

import java.util.concurrent.TimeoutException

class c1_2(cause: TimeoutException) : Exception(cause)
