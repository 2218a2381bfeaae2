/*
 * Runs on Robolectric to check that RemoteActionMenus.addActionMenuItems turns text
 * classifications into menu entries. A phone classification built from two RemoteActions yields
 * one entry per chosen action index. A link classification built with the single label, icon and
 * intent setters yields its own entry for index -1. An index past the actions throws. Clicking
 * each entry must start the matching activity.
 */
package app.compose.lambda

import android.app.PendingIntent
import android.app.RemoteAction
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Icon
import android.net.Uri
import android.view.textclassifier.TextClassification
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenu
import org.robolectric.fakes.RoboMenuItem

/** A text selection's menu: a phone number's "Call" and "Message" actions, and a link's own entry. */
@RunWith(RobolectricTestRunner::class)
class RemoteActionMenusTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A 1x1 bitmap is enough to give each icon a drawable.
     */
    private val bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)

    /**
     * A request code per title keeps each action's PendingIntent distinct.
     */
    private fun action(title: String, intent: Intent) = RemoteAction(
        Icon.createWithBitmap(bitmap), title, title,
        PendingIntent.getActivity(app, title.hashCode(), intent, PendingIntent.FLAG_IMMUTABLE),
    )

    /**
     * The link classification uses the deprecated single label, icon and intent setters.
     */
    @Suppress("DEPRECATION")
    @Test
    fun menuEntriesDialSendToAndViewTheLink() {
        val phone = TextClassification.Builder().setText("+1 555 0100")
            .addAction(action("Call", Intent(Intent.ACTION_DIAL, Uri.parse("tel:+15550100"))))
            .addAction(action("Message", Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:+15550100"))))
            .build()
        val link = TextClassification.Builder().setText("https://example.org")
            .setLabel("Open").setIcon(BitmapDrawable(app.resources, bitmap))
            .setIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org")))
            .build()
        val menu = RoboMenu(app)
        // Indexes 0 and 1 pick the phone's two actions; -1 adds the link's own entry.
        RemoteActionMenus.addActionMenuItems(menu, 0, app, phone, 0)
        RemoteActionMenus.addActionMenuItems(menu, 1, app, phone, 1)
        RemoteActionMenus.addActionMenuItems(menu, 2, app, link, -1)
        // The phone holds two actions, so index 2 is out of range.
        assertThrows(IndexOutOfBoundsException::class.java) { RemoteActionMenus.addActionMenuItems(menu, 3, app, phone, 2) }

        assertEquals(listOf("Call", "Message", "Open"), (0 until menu.size()).map { menu.getItem(it).title.toString() })
        val started = (0 until menu.size()).map {
            (menu.getItem(it) as RoboMenuItem).click()
            // Each click's started activity is read back in order.
            shadowOf(app).nextStartedActivity
        }
        assertEquals(listOf(Intent.ACTION_DIAL, Intent.ACTION_SENDTO, Intent.ACTION_VIEW), started.map { it.action })
        assertEquals(listOf("tel:+15550100", "smsto:+15550100", "https://example.org"), started.map { it.dataString })
    }
}
