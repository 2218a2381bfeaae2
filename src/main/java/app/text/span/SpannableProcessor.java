/*
 * Callback that receives a Spannable after processing so it can adjust it further.
 */
package app.text.span;

import android.text.Spannable;

public interface SpannableProcessor {
  void onPostProcessSpannable(Spannable sp);
}
