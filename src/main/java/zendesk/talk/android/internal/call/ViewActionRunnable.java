/*
 * Runs one of five view tasks from a single Runnable class. The variant set at construction picks
 * a static task method on TalkCallActivity, ArticleContentView$setupWebViewClient$1 or
 * MessageReceiptView, or a default branch that detaches the target view from its parent. The
 * target is held as a KeyEvent.Callback, a type that both View and Activity implement, and each
 * branch casts it to the type its task expects.
 */
package zendesk.talk.android.internal.call;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import pa.h_2;

import zendesk.ui.android.conversation.articleviewer.articlecontent.ArticleContentView;
import zendesk.ui.android.conversation.articleviewer.articlecontent.ArticleContentView$setupWebViewClient$1;
import zendesk.ui.android.conversation.receipt.MessageReceiptView;

/** Shared Runnable for several view lambdas; the variant picks which body runs. */
public final class ViewActionRunnable implements Runnable {
    public final KeyEvent.Callback target;
    public final int variant;

    public ViewActionRunnable(KeyEvent.Callback callback, int variant) {
        this.variant = variant;
        this.target = callback;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            case 0:
                // Each case casts the target, so a target that does not match its variant fails
                // with a ClassCastException only when run() is called.
                TalkCallActivity.runPostedTask((TalkCallActivity) this.target);
                return;
            case 1:
                ArticleContentView$setupWebViewClient$1.runContentViewTask((ArticleContentView) this.target);
                return;
            case 2:
                MessageReceiptView.runTextViewTask((TextView) this.target);
                return;
            case 3:
                MessageReceiptView.runImageViewTask((ImageView) this.target);
                return;
            default:
                // Detaches the view from its parent, if it has one.
                View view = (h_2) this.target;
                if (view != null) {
                    ViewParent parent = view.getParent();
                    // Only a ViewGroup parent can remove the child. A parent of any other
                    // ViewParent type, or no parent at all, leaves the view where it is.
                    ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
                    if (viewGroup != null) {
                        viewGroup.removeView(view);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
