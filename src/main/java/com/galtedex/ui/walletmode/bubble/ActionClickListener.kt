/*
 * Ends the bubble-picker screen from either of its two buttons, chosen by kind. Kind 0 finishes
 * with a plain OK, and kind 1 returns OK along with the picked titles. Both kinds mark the picker
 * as shown in shared preferences before finishing.
 */
package com.galtedex.ui.walletmode.bubble

import android.app.Activity
import android.content.Intent
import android.view.View
import app.core.ui.walletmode.bubble.BubbleDefaults
import com.galtedex.App

class ActionClickListener(private val kind: Int, private val activity: BubblePickerActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                activity.setResult(Activity.RESULT_OK)
                App.getInstance().getPreferences().sharedPreferences.edit().putBoolean("preference_wallet_mode_bubbles_shown", true).apply()
                activity.finish()
            }
            1 -> {
                val intent = Intent()
                // Default titles are appended to the activity's own list, so they are always
                // returned; distinct on the next line drops any repeats.
                activity.selectedTitles.addAll(BubbleDefaults.titles)
                intent.putExtra("keyselwal", arrayListOf(*activity.selectedTitles.distinct().toTypedArray()))
                activity.setResult(Activity.RESULT_OK, intent)
                App.getInstance().getPreferences().sharedPreferences.edit().putBoolean("preference_wallet_mode_bubbles_shown", true).apply()
                activity.finish()
            }
            else -> throw NullPointerException()
        }
    }
}
