/*
 * Supplies one bubble per wallet of the hosting activity to the picker. Each item takes the wallet
 * ticker as its title, the wallet's hex colour as a flat gradient and the activity's cached icon
 * as its background.
 */
package com.galtedex.ui.walletmode.bubble

import android.graphics.Color
import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.graphics.drawable.toDrawable
import app.core.extensions.android.content.res.AppUtils
import com.galtedex.android.R
import com.galtedex.util.bubblepicker.adapter.BubblePickerAdapter
import com.galtedex.util.bubblepicker.model.BubbleGradient
import com.galtedex.util.bubblepicker.model.PickerItem
import com.galtedex.util.bubblepicker.rendering.BubblePicker

class BubbleItemAdapter(private val picker: BubblePicker, private val activity: BubblePickerActivity) : BubblePickerAdapter {

    /**
     * Read once at construction, so wallets loaded later are not counted.
     */
    private val totalCount = activity.wallets.size

    override fun getTotalCount(): Int {
        return totalCount
    }

    override fun getItem(position: Int): PickerItem {
        val item = PickerItem()
        val model = activity.wallets[position]
        item.title = model.ticker
        // The same colour at both ends gives a solid fill; parseColor throws on a colour string
        // that is not valid hex.
        item.gradient = BubbleGradient(Color.parseColor("#${model.color}"), Color.parseColor("#${model.color}"), 1)
        item.textColor = AppUtils.getColorCompat(activity, R.color.white)
        item.typeface = ResourcesCompat.getFont(activity, R.font.open_sans_semibold)!!

        val image: Drawable? = activity.walletIcons[model.ticker]

        // The icon is redrawn at its intrinsic size into a bitmap drawable; with no icon for the
        // ticker, the background stays null.
        item.backgroundImage = (if (image != null) image.toBitmap(image.intrinsicWidth, image.intrinsicHeight) else null)?.toDrawable(picker.resources)
        return item
    }
}
