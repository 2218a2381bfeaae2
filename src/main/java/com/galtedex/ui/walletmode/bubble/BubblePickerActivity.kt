/*
 * Lets the user pick wallets shown as bubbles. The view model loads the main wallets and passes
 * its results to an observer that is given this activity. The picker is built only when wallets
 * are present and each one has an icon. Picks are tracked in selectedTitles, which the apply
 * button returns. The picker view is removed on pause and can be built again on resume.
 */
package com.galtedex.ui.walletmode.bubble

import android.app.Activity
import android.graphics.drawable.Drawable
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import app.core.ui.base.BaseActivity
import app.core.ui.walletmode.bubble.ModelObserver
import app.core.ui.walletmode.viewmodel.WalletViewModel
import com.galtedex.android.R
import com.galtedex.models.wallet.MainWalletModel
import com.galtedex.util.bubblepicker.BubblePickerListener
import com.galtedex.util.bubblepicker.model.PickerItem
import com.galtedex.util.bubblepicker.rendering.BubblePicker
import kotlinx.android.synthetic.main.activity_bubble_picker.*

class BubblePickerActivity: BaseActivity() {

    var bubblePicker: BubblePicker? = null
    lateinit var model: WalletViewModel
    var wallets: List<MainWalletModel> = emptyList()
    val walletIcons = HashMap<String, Drawable>()
    val selectedTitles: MutableList<String> = mutableListOf()

    override fun getLayoutResId(): Int = R.layout.activity_bubble_picker

    override fun setUpContent() {
        // Canceled by default, so leaving by the back button reports no choice; only the two
        // buttons set OK.
        setResult(Activity.RESULT_CANCELED)

        skip.setOnClickListener(ActionClickListener(0, this))
        apply.setOnClickListener(ActionClickListener(1, this))

        model = ViewModelProvider(this)[WalletViewModel::class.java]
        model.mainWallets().observe(this, ModelObserver(activity = this))

        model.loadMainWallets()
    }

    fun addBubblePicker() {
        // This guard keeps a second picker from being added while one is attached.
        if (bubblePicker != null)
            return
        bubblePicker = BubblePicker(this, null)
        bubblePicker?.apply {
            bubbleSize = 10
            centerImmediately = true
            layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            adapter = BubbleItemAdapter(this, this@BubblePickerActivity)
            listener = object : BubblePickerListener {
                override fun onBubbleDeselected(item: PickerItem) {
                    // Titles are matched by value, and remove drops only the first equal entry.
                    item.title?.let {
                        selectedTitles.remove(it)
                    }
                }

                override fun onBubbleSelected(item: PickerItem) {
                    item.title?.let {
                        selectedTitles.add(it)
                    }
                }
            }
        }
        root.addView(bubblePicker)
    }

    override fun onPause() {
        // Dropping both the view and the reference lets onResume build a fresh picker.
        root.removeAllViews()
        bubblePicker = null
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        // the picker is built only once every wallet has its icon
        if (bubblePicker == null && wallets.isNotEmpty() && wallets.size == walletIcons.size)
            addBubblePicker()
    }
}
