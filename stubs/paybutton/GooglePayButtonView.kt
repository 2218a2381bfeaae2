// Stand-in for play-services-wallet's PayButton view (not served here) under a short name: a
// container for the wallet module's button view, which falls back to a plain labelled button
// drawn with the given options when the module gives none.
package paybutton

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import com.google.android.gms.wallet.button.ButtonOptions

class GooglePayButtonView(context: Context, attrs: AttributeSet?, defStyle: Int) :
  FrameLayout(context, attrs, defStyle), View.OnClickListener {
  @JvmField var innerView: View? = null
  private var listener: OnClickListener? = null

  /**
   * Always builds a plain labelled button; unlike PayButton, the wallet module is never asked for
   * its branded button.
   */
  fun applyOptions(options: ButtonOptions) {
    removeAllViews()
    val button = Button(context)
    button.text = "Google Pay"
    button.background = GradientDrawable().apply {
      cornerRadius = options.c.toFloat()
      setColor(if (options.b == 2) 0xffffffff.toInt() else 0xff000000.toInt())
    }
    button.setOnClickListener(this)
    innerView = button
    addView(button)
  }

  override fun setOnClickListener(l: OnClickListener?) {
    listener = l
  }

  override fun onClick(v: View?) {
    listener?.onClick(this)
  }
}
