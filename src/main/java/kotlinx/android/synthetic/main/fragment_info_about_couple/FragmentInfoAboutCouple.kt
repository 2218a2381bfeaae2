// The view accessors that the old Kotlin Android Extensions plugin generated from
// fragment_info_about_couple.xml.
package kotlinx.android.synthetic.main.fragment_info_about_couple

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.viewpager.widget.ViewPager
import com.galtedex.android.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout

/**
 * Getters on any Activity for the pair-info layout: toolbar and title, the pair's price, change,
 * high, low and volume, the chart frame, the order tabs and pager, the buy and sell buttons, and
 * the dim and blur overlays. Every getter but one repeats findViewById on each read and throws
 * NullPointerException when the id is missing. tab_layout shares its name and receiver with the
 * activity_send package's getter, so a file importing both needs an alias.
 */
val Activity.pnlRoot: RelativeLayout get() = findViewById(R.id.pnlRoot)!!
/**
 * A CoordinatorLayout, which Snackbar.make accepts as a parent to attach to when given a view
 * inside it.
 */
val Activity.viewSnack: CoordinatorLayout get() = findViewById(R.id.viewSnack)!!
val Activity.app_bar: AppBarLayout get() = findViewById(R.id.app_bar)!!
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)!!
val Activity.back_couple_fragment: View get() = findViewById(R.id.back_couple_fragment)!!
val Activity.button_pair_title: View get() = findViewById(R.id.button_pair_title)!!
val Activity.title_couple_page: TextView get() = findViewById(R.id.title_couple_page)!!
val Activity.icon_arrow: ImageView get() = findViewById(R.id.icon_arrow)!!
val Activity.icon_favorites: ImageView get() = findViewById(R.id.icon_favorites)!!
val Activity.couple_amount: TextView get() = findViewById(R.id.couple_amount)!!
val Activity.couple_change: TextView get() = findViewById(R.id.couple_change)!!
val Activity.couple_high: TextView get() = findViewById(R.id.couple_high)!!
val Activity.couple_low: TextView get() = findViewById(R.id.couple_low)!!
val Activity.couple_volume: TextView get() = findViewById(R.id.couple_volume)!!
val Activity.scrollView: NestedScrollView get() = findViewById(R.id.scrollView)!!
val Activity.chart_layout: FrameLayout get() = findViewById(R.id.chart_layout)!!
val Activity.title_type_order: TextView get() = findViewById(R.id.title_type_order)!!
val Activity.tab_layout: TabLayout get() = findViewById(R.id.tab_layout)!!
/**
 * The only nullable getter here. With no !!, a layout without this pager yields null instead of
 * throwing, so every use needs a null check.
 */
val Activity.view_pager_info_couple: ViewPager? get() = findViewById(R.id.view_pager_info_couple)
val Activity.couple_buy: View get() = findViewById(R.id.couple_buy)!!
val Activity.couple_sell: View get() = findViewById(R.id.couple_sell)!!
val Activity.dim_view: View get() = findViewById(R.id.dim_view)!!
val Activity.dim_view_root: View get() = findViewById(R.id.dim_view_root)!!
val Activity.dim_view_bottom_pair: View get() = findViewById(R.id.dim_view_bottom_pair)!!
/**
 * The blur getters are plain Views except the two text labels, so only generic View calls work on
 * them without a cast.
 */
val Activity.blurTop: View get() = findViewById(R.id.blurTop)!!
val Activity.blurBottom: View get() = findViewById(R.id.blurBottom)!!
val Activity.blurText1: TextView get() = findViewById(R.id.blurText1)!!
val Activity.blurText2: TextView get() = findViewById(R.id.blurText2)!!
val Activity.blurButtons: View get() = findViewById(R.id.blurButtons)!!
val Activity.blurIconContainer: View get() = findViewById(R.id.blurIconContainer)!!
