/*
 * Loads an icon for each wallet of the bubble picker with Glide and collects the icons by ticker
 * in the activity's walletIcons map. Every outcome (loaded, failed or no URL) goes through
 * iconLoaded. iconLoaded builds the picker once there is an icon for every wallet and the screen
 * is resumed.
 */
package app.core.ui.walletmode.bubble

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.galtedex.android.R
import com.galtedex.models.wallet.MainWalletModel
import com.galtedex.ui.walletmode.bubble.BubblePickerActivity

/**
 * The wallets to pick from: each one's icon is loaded (the plain currency icon when it has none
 * or it fails), and once all are in, the picker is built on the resumed screen.
 */
class ModelObserver(private val activity: BubblePickerActivity) : Observer<List<MainWalletModel>> {
    override fun onChanged(value: List<MainWalletModel>) {
        // Stored before any icon arrives, because iconLoaded compares the icon count with this
        // list's size.
        activity.wallets = value
        for (wallet in value) {
            val url = wallet.walletModeLightImage ?: wallet.getImage()
            // An empty URL skips Glide and stores the no-image icon at once.
            if (url.isEmpty()) {
                iconLoaded(wallet.ticker, ContextCompat.getDrawable(activity, R.drawable.ic_currency_no_image)!!)
                continue
            }
            Glide.with(activity).load(url).error(R.drawable.ic_currency_no_image).into(object : CustomTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) = iconLoaded(wallet.ticker, resource)

                // When Glide hands over no error drawable, the same no-image icon is taken from
                // resources.
                override fun onLoadFailed(errorDrawable: Drawable?) =
                    iconLoaded(wallet.ticker, errorDrawable ?: ContextCompat.getDrawable(activity, R.drawable.ic_currency_no_image)!!)

                // Nothing to release, since the drawable has already been copied into walletIcons.
                override fun onLoadCleared(placeholder: Drawable?) {}
            })
        }
    }

    private fun iconLoaded(ticker: String, icon: Drawable) {
        activity.walletIcons[ticker] = icon
        // Both counts must match and the screen must be at least RESUMED; if the last icon comes
        // in while the screen is paused, the picker is not built here.
        if (activity.wallets.size == activity.walletIcons.size && activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            activity.addBubblePicker()
        }
    }
}
