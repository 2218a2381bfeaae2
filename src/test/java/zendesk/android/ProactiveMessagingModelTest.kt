/*
 * Checks the custom enum serializers of the proactive messaging model: a known serial name decodes
 * to its constant, an unrecognised one decodes to UNKNOWN, and encoding writes the lowercase
 * serial name.
 */
package zendesk.android

import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test
import zendesk.android.internal.proactivemessaging.model.ConditionFunction
import zendesk.android.internal.proactivemessaging.model.Status

class ProactiveMessagingModelTest {
    @Test
    fun enumsReadTheirSerialNamesAndUnknownNamesAsUnknown() {
        assertEquals(Status.LIVE, Json.decodeFromString(Status.StatusSerializer, "\"live\""))
        // "paused" is not a Status serial name, so the serializer must fall back to UNKNOWN
        // instead of throwing.
        assertEquals(Status.UNKNOWN, Json.decodeFromString(Status.StatusSerializer, "\"paused\""))
        assertEquals("\"and\"", Json.encodeToString(ConditionFunction.ConditionFunctionSerializer, ConditionFunction.AND))
    }
}
