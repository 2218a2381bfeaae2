/*
 * Kotlin function object for two of KycActivity's LiveData observers, chosen by action. Action 0
 * receives the buttons-visible flag: it refreshes the Next state and slides the button bar in or
 * out. Action 1 receives the submitted flag. On true it records the submission in analytics and
 * preferences, completes the indicator's third step and moves to the review page.
 */
package com.galtedex.ui.kyc;

import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.transition.Slide;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;
import androidx.viewpager2.widget.ViewPager2;

import com.galtedex.App;
import com.galtedex.android.R;
import com.galtedex.uikit.StepViewLayout;

import app.core.common.android.ext.AppUtils;
import app.core.AppPreferences;
import app.core.data.analytics.AnalyticsTracker;
import app.core.ui.kyc.CompletedReviewTransition;
import app.core.ui.kyc.ReviewTransition;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class StepStatusHandler extends Lambda implements Function1 {
   public final int action;
   public final Object owner;

   @Override
   public final Object invoke(Object value) {
      switch(this.action) {
      case 0: {
         Boolean visible = (Boolean) value;
         KycActivity activity = (KycActivity) this.owner;
         boolean show = visible;
         // Next is re-evaluated on every visibility change with the same rule the step observer
         // uses.
         activity.setNextEnabled(activity.targetStep <= activity.step && activity.step > 0);
         // 80 is Gravity.BOTTOM, so the bar slides from the bottom edge. The transition targets
         // only the button container and runs within root.
         Transition transition = new Slide(80);
         LinearLayout buttons = (LinearLayout) activity._$_findCachedViewById(R.id.button_container);
         transition.addTarget(buttons);
         TransitionManager.beginDelayedTransition((ConstraintLayout) activity._$_findCachedViewById(R.id.root), transition);
         buttons = (LinearLayout) activity._$_findCachedViewById(R.id.button_container);
         // 0 is VISIBLE and 8 is GONE, so a hidden bar takes no space.
         buttons.setVisibility(show ? 0 : 8);
         return Unit.INSTANCE;
      }
      case 1: {
         Boolean submitted = (Boolean) value;
         // A false value does nothing.
         if (submitted) {
            Object tracker = AnalyticsTracker.Companion;
            // Logs the event and stores the submit time. It then sets the user's status to
            // SUBMITTED and clears the first-submit flag and the rejected state with its reason.
            AnalyticsTracker.getInstance((KycActivity) this.owner).logEvent("Kyc_Submitted");
            AppPreferences preferences = App.getInstance().getPreferences();
            long currentTimeMillis = System.currentTimeMillis();
            preferences.prefs.edit().putLong("preference_submit_time", currentTimeMillis).apply();
            App.user().setKycStatus("SUBMITTED");
            App.getInstance().getPreferences().prefs.edit().putBoolean("preference_first_submit", false).apply();
            App.getInstance().getPreferences().setRejected(false);
            App.getInstance().getPreferences().setRejectionReason(null);
            KycActivity activity = (KycActivity) this.owner;
            int animated = activity.animatedStep;
            StepViewLayout layout;
            Function0<Unit> completion;
            // With the indicator drawn at 3, step 3 uses ReviewTransition and step 4 uses
            // CompletedReviewTransition. Any other combination skips the animation but still
            // switches pages.
            if (animated == 3 && activity.step == 3) {
               layout = (StepViewLayout) activity._$_findCachedViewById(R.id.step_view);
               activity.transitionRunning.set(true);
               completion = new ReviewTransition(layout, activity);
               layout.expandStep3Complete(completion);
               activity.animatedStep = 4;
            } else if (animated == 3 && activity.step == 4) {
               layout = (StepViewLayout) activity._$_findCachedViewById(R.id.step_view);
               activity.transitionRunning.set(true);
               completion = new CompletedReviewTransition(layout, activity);
               layout.expandStep3Complete(completion);
               activity.animatedStep = 4;
            }

            ViewPager2 pager = (ViewPager2) activity._$_findCachedViewById(R.id.view_pager);
            // Moves to the review page only when the pager is not already there, then sets the
            // title and hides the buttons.
            if (pager.getCurrentItem() != 3) {
               ((ViewPager2) activity._$_findCachedViewById(R.id.view_pager)).setCurrentItem(3, true);
               AppCompatTextView title = (AppCompatTextView) activity._$_findCachedViewById(R.id.toolbar_title);
               title.setText(AppUtils.INSTANCE.getString(activity, R.string.review, null, 2));
               activity.model.getButtonsVisible().postValue(Boolean.FALSE);
            }
         }

         return Unit.INSTANCE;
      }
      default:
         // Any other action code throws a NullPointerException.
         throw null;
      }
   }

   /**
    * action 0 is for buttonsVisible and 1 for submitted, as wired in setupViews.
    */
   public StepStatusHandler(int action, Object owner) {
      super(1);
      this.action = action;
      this.owner = owner;
   }
}
