/*
 * Runs app.util.runCatching on a block that sleeps three seconds and on one that throws. It
 * expects a Failure holding a TimeoutException for the first and the very same thrown exception
 * for the second.
 */
package app.util

import app.device.Failure
import java.util.concurrent.TimeoutException
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

/** The SDK's guarded run (PayloadCodec's compression goes through it): one second at most, the bare error back. */
class FingerprintRunnerTest {
    @Test
    fun aSlowBlockTimesOutAndAFailingOneGivesItsError() {
        val error = IllegalStateException("broken")

        // If the result is anything but a Failure, the cast throws and the test ends here.
        val slow = app.util.runCatching { Thread.sleep(3_000) } as Failure
        val failing = app.util.runCatching { throw error } as Failure

        assertTrue(slow.error is TimeoutException)
        assertSame(error, failing.error)
    }
}
