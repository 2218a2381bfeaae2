/*
 * Runs a four-page identity verification flow (personal data, document, selfie and review) in a
 * ViewPager2 that the user cannot swipe. Three fields track progress: step mirrors the view
 * model's allowed step, targetStep the page on screen, and animatedStep the position drawn on the
 * step indicator. The show*Step methods move the pager and animate the indicator from animatedStep
 * toward the page being shown. Each animation sets transitionRunning before it starts; Next and
 * goToPreviousStep do nothing while it is set. Users whose status is SUBMITTED or VERIFIED open
 * straight on the review page and leave with back.
 */
package com.galtedex.ui.kyc;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.galtedex.App;
import com.galtedex.android.R;
import com.galtedex.uikit.StepViewLayout;
import com.galtedex.uikit.StepViewProgressIndicator;

import app.compat.support.outline.OutlineHelpers;
import app.core.common.android.ext.AppUtils;
import app.core.data.KycLevel;
import app.core.ui.base.BaseActivity;
import app.core.ui.base.BaseFragment;
import app.core.ui.kyc.InfoBannerCloseListener;
import app.core.ui.kyc.KycViewModel;
import app.core.ui.kyc.RejectedBannerCloseListener;
import app.core.ui.kyc.RejectedTextBuilder;
import app.core.ui.kyc.RequirementsDialog;
import app.core.ui.kyc.document.DocumentFragment;
import app.core.ui.kyc.finish.ReviewFragment;
import app.core.ui.kyc.finish.SelfieFragment;
import app.core.ui.kyc.personal.PersonalDataFragment;
import app.core.widget.IconCompleteAnimatorListener;
import app.core.widget.IconCompleteUpdateListener;
import app.core.widget.IconResetAnimatorListener;
import app.core.widget.IconResetUpdateListener;
import app.core.widget.LastIconResetAnimatorListener;
import app.core.widget.LastIconResetUpdateListener;
import app.core.widget.StepIndicatorListener;
import app.core.widget.StepProgressUpdateListener;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import unnamed.TransitionEndCallback;

import kotlin.collections.CollectionsKt;

import androidx.lifecycle.LiveData;

public final class KycActivity extends BaseActivity {
   /**
    * Constant 0, assigned in the static initializer.
    */
   public static final int INITIAL_STEP;
   // Step the step indicator is currently drawn at
   public int animatedStep;
   // Highest step the entered data allows
   public int step;
   // Step whose page is currently shown
   public int targetStep;
   /**
    * Created in onCreate. In onDestroy its pending callbacks and messages are removed before it is
    * set to null.
    */
   public Handler handler;
   /**
    * Created on the first tap of the requirements button and reused afterwards.
    */
   public RequirementsDialog infoFragment;
   /**
    * Mirrors the Next button's color. ButtonClickListener reads it to choose between moving on and
    * passing the tap to the current page.
    */
   public boolean nextEnabled;
   public KycViewModel model;
   /**
    * Raw map from view id to view, created on the first lookup by _$_findCachedViewById.
    */
   public HashMap _$_findViewCache;
   // Set while a step indicator animation is running
   public AtomicBoolean transitionRunning = new AtomicBoolean(false);
   /**
    * Page order is fixed: index 0 personal data, 1 document, 2 selfie, 3 review. onBackPressed
    * reads page 1 as the document page, and StepsAdapter builds pages in this same order, so a
    * reorder must change both.
    */
   public final List<BaseFragment> steps = CollectionsKt.listOf(new BaseFragment[]{new PersonalDataFragment(), new DocumentFragment(), new SelfieFragment(), new ReviewFragment()});

   static {
      INITIAL_STEP = 0;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      // super.onCreate runs first. The handler is then created on the main thread, so it uses that
      // thread's looper.
      super.onCreate(savedInstanceState);
      this.handler = new Handler();
   }

   @Override
   public void onDestroy() {
      // removeCallbacksAndMessages(null) drops every pending callback and message, so none of them
      // runs after the activity is destroyed.
      Handler currentHandler = this.handler;
      if (currentHandler != null) {
         currentHandler.removeCallbacksAndMessages(null);
      }

      this.handler = null;
      super.onDestroy();
   }

   @Override
   public int getLayoutId() {
      return R.layout.activity_kyc;
   }

   @Override
   public void setupViews() {
      // A ViewModelProvider scoped to this activity returns the same KycViewModel across
      // configuration changes. The instance is kept in model for ButtonClickListener and the
      // observers.
      KycViewModel viewModel = new ViewModelProvider(this).get(KycViewModel.class);
      this.model = viewModel;

      // Follows the step the entered data allows and animates the step indicator accordingly
      final class StepObserver extends Lambda implements Function1 {
         /**
          * Arity 1 for the Kotlin Lambda base class.
          */
         StepObserver() {
            super(1);
         }

         @Override
         public Object invoke(Object value) {
            Integer newStep = (Integer) value;
            // The animation part runs only when the new value differs from the stored step.
            if (newStep == null || KycActivity.this.step != newStep) {
               KycActivity.this.step = newStep;
               // Next is enabled when the page on screen is within the allowed range and at least
               // one step is done. For example, targetStep 2 with step 2 enables it, and
               // targetStep 2 with step 1 disables it.
               setNextEnabled(targetStep <= step && step > 0);
               // Each of the three if-chains below needs a different targetStep (1, 2 or 3), so at
               // most one fires per change. Reaching the shown page's step animates it to
               // complete, and falling one below it reverses that.
               if (step == 1 && targetStep == 1) {
                  transitionRunning.set(true);
                  StepViewLayout layout = (StepViewLayout) _$_findCachedViewById(R.id.step_view);
                  TransitionEndCallback callback = new TransitionEndCallback(0, KycActivity.this);
                  View completeBar = layout.findViewById(R.id.progress_1_complete);
                  if (completeBar != null) {
                     // The complete bar keeps its height and takes the width computed from
                     // progress_1_container. Both views are invalidated so the new size is drawn.
                     int height = completeBar.getHeight();
                     int width = OutlineHelpers.widthDividedBy((RelativeLayout) layout.findViewById(R.id.progress_1_container), "progress_1_container", 2);
                     completeBar.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
                     completeBar.invalidate();
                     layout.invalidate();
                  }

                  ImageView icon = (ImageView) layout.findViewById(R.id.progress_icon_1);
                  if (icon != null) {
                     int[] colors = new int[2];
                     colors[0] = AppUtils.INSTANCE.resolveColor(layout.getContext(), R.color.goldSecondary);
                     colors[1] = AppUtils.INSTANCE.resolveColor(layout.getContext(), R.color.greenLight);
                     // Animates the first icon from gold to green over 3 × 150 = 450 ms. Both
                     // listeners receive the TransitionEndCallback for when it ends.
                     ValueAnimator animator = ValueAnimator.ofArgb(colors);
                     animator.setDuration(3 * 150L);
                     animator.addUpdateListener(new IconCompleteUpdateListener(icon, layout, callback));
                     animator.addListener(new IconCompleteAnimatorListener(icon, layout, callback));
                     animator.start();
                  }
               } else if (step == 0 && targetStep == 1) {
                  transitionRunning.set(true);
                  StepViewLayout layout = (StepViewLayout) _$_findCachedViewById(R.id.step_view);
                  TransitionEndCallback callback = new TransitionEndCallback(1, KycActivity.this);
                  ImageView icon = (ImageView) layout.findViewById(R.id.progress_icon_1);
                  if (icon != null) {
                     int[] colors = new int[2];
                     colors[0] = AppUtils.INSTANCE.resolveColor(layout.getContext(), R.color.greenLight);
                     colors[1] = AppUtils.INSTANCE.resolveColor(layout.getContext(), R.color.goldSecondary);
                     ValueAnimator animator = ValueAnimator.ofArgb(colors);
                     animator.setDuration(3 * 150L);
                     animator.addUpdateListener(new IconResetUpdateListener(icon, layout, callback));
                     animator.addListener(new IconResetAnimatorListener(icon, layout, callback));
                     animator.start();
                  }
               }

               if (step == 2 && targetStep == 2) {
                  transitionRunning.set(true);
                  ((StepViewLayout) _$_findCachedViewById(R.id.step_view)).animateStep2Color(new TransitionEndCallback(2, KycActivity.this));
               } else if (step == 1 && targetStep == 2) {
                  transitionRunning.set(true);
                  ((StepViewLayout) _$_findCachedViewById(R.id.step_view)).animateStep2ReverseColor(new TransitionEndCallback(3, KycActivity.this));
               }

               if (step == 3 && targetStep == 3) {
                  transitionRunning.set(true);
                  ((StepViewLayout) _$_findCachedViewById(R.id.step_view)).animateStep3Color(new TransitionEndCallback(4, KycActivity.this));
               } else if (step == 2 && targetStep == 3) {
                  transitionRunning.set(true);
                  ((StepViewLayout) _$_findCachedViewById(R.id.step_view)).animateStep3ReverseColor(new TransitionEndCallback(5, KycActivity.this));
               }
            }

            // Applied again outside the change check, so a repeated value still refreshes the Next
            // state.
            setNextEnabled(targetStep <= step && step > 0);
            return Unit.INSTANCE;
         }
      }

      // currentStepLazy holds a lazily created LiveData of the allowed step. buttonsVisible
      // toggles the button bar and submitted runs the post-submit flow, both through
      // StepStatusHandler.
      AppUtils.INSTANCE.observe(this, (LiveData) viewModel.currentStepLazy.getValue(), new StepObserver());
      AppUtils.INSTANCE.observe(this, viewModel.getButtonsVisible(), new StepStatusHandler(0, this));
      AppUtils.INSTANCE.observe(this, viewModel.getSubmitted(), new StepStatusHandler(1, this));
      // Observed directly rather than through AppUtils. MaxFileSizeObserver shows a toast and then
      // resets the value.
      viewModel.getFileTooLarge().observe(this, new MaxFileSizeObserver<>(viewModel, this));
      KycLevel.Companion levels = KycLevel.Companion;
      // The status is read from the current user each time it is needed. These two flags decide
      // which banner, if any, is shown.
      boolean submitted = levels.fromValue(App.user().getKycStatus()) == KycLevel.SUBMITTED;
      boolean notVerified = levels.fromValue(App.user().getKycStatus()) == KycLevel.NOT_VERIFIED;

      // The rejected banner shows whenever the stored rejected flag is set and the user hasn't
      // submitted. The info banner shows only for NOT_VERIFIED users without that flag, so at most
      // one banner is visible. setVisibility(0) makes the view VISIBLE.
      if (App.getInstance().getPreferences().prefs.getBoolean("preference_is_rejected", false) && !submitted) {
         View rejectedBanner = this._$_findCachedViewById(R.id.banner_rejected);
         rejectedBanner.setVisibility(0);
         ImageView closeRejected = (ImageView) this._$_findCachedViewById(R.id.banner_rejected).findViewById(R.id.button_close_rejected);
         if (closeRejected != null) {
            closeRejected.setOnClickListener(new RejectedBannerCloseListener(this));
         }

         TextView rejectedText = (TextView) this._$_findCachedViewById(R.id.banner_rejected).findViewById(R.id.text_rejected);
         if (rejectedText != null) {
            rejectedText.setText(AppUtils.INSTANCE.buildText(new RejectedTextBuilder(this)));
         }
      } else if (!App.getInstance().getPreferences().prefs.getBoolean("preference_is_rejected", false) && notVerified && !submitted) {
         View infoBanner = this._$_findCachedViewById(R.id.banner_info);
         infoBanner.setVisibility(0);
         ImageView closeInfo = (ImageView) this._$_findCachedViewById(R.id.banner_info).findViewById(R.id.button_close);
         if (closeInfo != null) {
            closeInfo.setOnClickListener(new InfoBannerCloseListener(this));
         }
      }

      ((AppCompatImageView) this._$_findCachedViewById(R.id.button_requirements)).setOnClickListener(new ButtonClickListener(0, this));
      // Pages change only through setCurrentItem in the show methods and StepStatusHandler,
      // because swiping is turned off below.
      ViewPager2 pager = (ViewPager2) this._$_findCachedViewById(R.id.view_pager);
      pager.setAdapter(new KycActivity.StepsAdapter(this));
      pager = (ViewPager2) this._$_findCachedViewById(R.id.view_pager);
      pager.setUserInputEnabled(false);
      ((Button) this._$_findCachedViewById(R.id.button_next)).setOnClickListener(new ButtonClickListener(1, this));
      ((Button) this._$_findCachedViewById(R.id.button_prev)).setOnClickListener(new ButtonClickListener(2, this));
      ((AppCompatImageView) this._$_findCachedViewById(R.id.button_back)).setOnClickListener(new ButtonClickListener(3, this));
      // SUBMITTED and VERIFIED users skip the flow. The indicator is drawn finished, the pager
      // jumps to the review page without animation, the buttons are hidden and targetStep is set
      // to 4.
      if (levels.fromValue(App.user().getKycStatus()) == KycLevel.SUBMITTED) {
         ((StepViewLayout) this._$_findCachedViewById(R.id.step_view)).finishProgress();
         ((ViewPager2) this._$_findCachedViewById(R.id.view_pager)).setCurrentItem(3, false);
         AppCompatTextView title = (AppCompatTextView) this._$_findCachedViewById(R.id.toolbar_title);
         title.setText(AppUtils.INSTANCE.getString(this, R.string.review, null, 2));
         this.model.getButtonsVisible().postValue(Boolean.FALSE);
         this.targetStep = 4;
      } else if (levels.fromValue(App.user().getKycStatus()) == KycLevel.VERIFIED) {
         ((StepViewLayout) this._$_findCachedViewById(R.id.step_view)).finishProgress();
         ((ViewPager2) this._$_findCachedViewById(R.id.view_pager)).setCurrentItem(3, false);
         AppCompatTextView title = (AppCompatTextView) this._$_findCachedViewById(R.id.toolbar_title);
         title.setText(AppUtils.INSTANCE.getString(this, R.string.review, null, 2));
         this.model.getButtonsVisible().postValue(Boolean.FALSE);
         this.targetStep = 4;
      } else {
         // Other statuses start on the first page. showFirstStep runs while animatedStep is still
         // 0, so it plays the opening fill animation before targetStep is set to 1.
         this.showFirstStep();
         this.targetStep = 1;
      }
   }

   @Override
   public void onBackPressed() {
      KycLevel.Companion levels = KycLevel.Companion;
      // SUBMITTED and VERIFIED users leave the screen at once through finish.
      if (levels.fromValue(App.user().getKycStatus()) != KycLevel.SUBMITTED && levels.fromValue(App.user().getKycStatus()) != KycLevel.VERIFIED) {
         // On the first page, back leaves the screen as usual. On later pages it goes back a step.
         if (this.targetStep == 1) {
            super.onBackPressed();
         } else {
            if (this.targetStep == 2) {
               // On the document page, the page tagged "f1" decides first. Back continues only
               // when that page implements StepBackInterceptor and interceptBackPress returns
               // false; a missing page or a true return consumes the press.
               Object documentStep = this.getSupportFragmentManager().findFragmentByTag("f1");
               KycActivity.StepBackInterceptor interceptor = documentStep instanceof KycActivity.StepBackInterceptor ? (KycActivity.StepBackInterceptor) documentStep : null;
               if (interceptor == null || interceptor.interceptBackPress()) {
                  return;
               }
            }

            // Does nothing while an indicator animation is running.
            this.goToPreviousStep();
         }
      } else {
         this.finish();
      }

   }

   /**
    * Shows the personal data page and winds the indicator back to step 1 from wherever
    * animatedStep says it is drawn. When animatedStep is already 1, no animation runs.
    */
   public final void showFirstStep() {
      Button nextButton = (Button) this._$_findCachedViewById(R.id.button_next);
      nextButton.setText(AppUtils.INSTANCE.getString(this, R.string.next_step, null, 2));
      // Next is enabled once the personal data step is done, that is when step is at least 1.
      this.setNextEnabled(this.step >= 1);
      int animated = this.animatedStep;
      StepViewLayout layout;
      // On first display, after a 250 ms delay the layout's progress runs from 0 to 100 over 450
      // ms. The first indicator is filled, and its completion clears transitionRunning.
      if (animated == 0) {
         layout = (StepViewLayout) this._$_findCachedViewById(R.id.step_view);
         this.transitionRunning.set(true);
         ResetTransitionFlagA callback = new ResetTransitionFlagA(0, this);
         ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 100.0F);
         animator.setDuration(3 * 150L);
         animator.setStartDelay(250L);
         animator.addUpdateListener(new StepProgressUpdateListener(layout));
         animator.start();
         StepViewProgressIndicator indicator = (StepViewProgressIndicator) layout.findViewById(R.id.progress_step_1);
         if (indicator != null) {
            indicator.setCompletionCallback(new StepIndicatorListener(layout, callback));
            indicator.setProgressValues(1.0F, 1.0F, true);
         }

         this.animatedStep = 1;
      } else if (animated == 2 && this.step >= 2) {
         layout = (StepViewLayout) this._$_findCachedViewById(R.id.step_view);
         this.transitionRunning.set(true);
         layout.animateStep2ReverseColor(new StepOneCompletion(layout, this));
         this.animatedStep = 1;
      } else if (animated == 2 && this.step == 1) {
         layout = (StepViewLayout) this._$_findCachedViewById(R.id.step_view);
         this.transitionRunning.set(true);
         layout.shrinkStep2Progress(new ResetTransitionFlagA(1, this));
         this.animatedStep = 1;
      }

      ViewPager2 pager = (ViewPager2) this._$_findCachedViewById(R.id.view_pager);
      // The page, title and button bar change only when the pager is on another page, and the
      // scroll is animated.
      if (pager.getCurrentItem() != 0) {
         ((ViewPager2) this._$_findCachedViewById(R.id.view_pager)).setCurrentItem(0, true);
         AppCompatTextView title = (AppCompatTextView) this._$_findCachedViewById(R.id.toolbar_title);
         title.setText(AppUtils.INSTANCE.getString(this, R.string.verify_identity, null, 2));
         this.model.getButtonsVisible().postValue(Boolean.TRUE);
      }

   }

   /**
    * Shows the document page and moves the indicator to step 2, either forward from 1 or back from
    * 3.
    */
   public final void showDocumentStep() {
      Button nextButton = (Button) this._$_findCachedViewById(R.id.button_next);
      nextButton.setText(AppUtils.INSTANCE.getString(this, R.string.next_step, null, 2));
      // Next is enabled only when the document step is done, that is when step is at least 2.
      this.setNextEnabled(this.step >= 2);
      int animated = this.animatedStep;
      StepViewLayout layout;
      // Moving forward from step 1, the first bar expands. If step 2 is already done,
      // StepTwoCompletion then colors it.
      if (animated == 1 && this.step == 1) {
         layout = (StepViewLayout) this._$_findCachedViewById(R.id.step_view);
         this.transitionRunning.set(true);
         layout.expandStep1Complete(new ResetTransitionFlagC(0, this));
         this.animatedStep = 2;
      } else if (animated == 1 && this.step >= 2) {
         layout = (StepViewLayout) this._$_findCachedViewById(R.id.step_view);
         this.transitionRunning.set(true);
         layout.expandStep1Complete(new StepTwoCompletion(layout, this));
         this.animatedStep = 2;
      } else if (animated == 3 && this.step >= 3) {
         layout = (StepViewLayout) this._$_findCachedViewById(R.id.step_view);
         this.transitionRunning.set(true);
         layout.animateStep3ReverseColor(new StepThreeCompletion(layout, this));
         this.animatedStep = 2;
      } else if (animated == 3) {
         layout = (StepViewLayout) this._$_findCachedViewById(R.id.step_view);
         this.transitionRunning.set(true);
         layout.shrinkStep3Progress(new ResetTransitionFlagC(1, this));
         this.animatedStep = 2;
      }

      ViewPager2 pager = (ViewPager2) this._$_findCachedViewById(R.id.view_pager);
      if (pager.getCurrentItem() != 1) {
         ((ViewPager2) this._$_findCachedViewById(R.id.view_pager)).setCurrentItem(1, true);
         AppCompatTextView title = (AppCompatTextView) this._$_findCachedViewById(R.id.toolbar_title);
         title.setText(AppUtils.INSTANCE.getString(this, R.string.add_document, null, 2));
         // The button bar is hidden while the document step is unfinished. For example, step 1
         // hides it and step 2 leaves it shown.
         if (this.step < 2) {
            this.model.getButtonsVisible().postValue(Boolean.FALSE);
         }
      }

   }

   /**
    * Shows the selfie page, whose Next button carries the send label, and moves the indicator to
    * step 3.
    */
   public final void showSelfieStep() {
      Button nextButton = (Button) this._$_findCachedViewById(R.id.button_next);
      nextButton.setText(AppUtils.INSTANCE.getString(this, R.string.send, null, 2));
      this.setNextEnabled(this.step >= 3);
      int animated = this.animatedStep;
      StepViewLayout layout;
      // Moving forward from step 2, its bar expands. When step is 3 or more, StepFourCompletion
      // then colors step 3.
      if (animated == 2 && this.step == 2) {
         layout = (StepViewLayout) this._$_findCachedViewById(R.id.step_view);
         this.transitionRunning.set(true);
         layout.expandStep2Complete(new ResetTransitionFlagB(0, this));
         this.animatedStep = 3;
      } else if (animated == 2 && this.step >= 3) {
         layout = (StepViewLayout) this._$_findCachedViewById(R.id.step_view);
         this.transitionRunning.set(true);
         layout.expandStep2Complete(new StepFourCompletion(layout, this));
         this.animatedStep = 3;
      } else if (animated == 4 && this.step == 4) {
         layout = (StepViewLayout) this._$_findCachedViewById(R.id.step_view);
         this.transitionRunning.set(true);
         StepFiveCompletion completion = new StepFiveCompletion(layout, this);
         ImageView icon = (ImageView) layout.findViewById(R.id.progress_icon_4);
         if (icon != null) {
            int[] colors = new int[2];
            colors[0] = AppUtils.INSTANCE.resolveColor(layout.getContext(), R.color.greenLight);
            colors[1] = AppUtils.INSTANCE.resolveColor(layout.getContext(), R.color.goldSecondary);
            ValueAnimator animator = ValueAnimator.ofArgb(colors);
            animator.setDuration(3 * 150L);
            animator.addUpdateListener(new LastIconResetUpdateListener(icon, layout, completion));
            animator.addListener(new LastIconResetAnimatorListener(icon, layout, completion));
            animator.start();
         }

         this.animatedStep = 3;
      } else if (animated == 4) {
         layout = (StepViewLayout) this._$_findCachedViewById(R.id.step_view);
         this.transitionRunning.set(true);
         layout.fadeOutStep4Icon(new ResetTransitionFlagB(1, this));
         this.animatedStep = 3;
      }

      ViewPager2 pager = (ViewPager2) this._$_findCachedViewById(R.id.view_pager);
      if (pager.getCurrentItem() != 2) {
         ((ViewPager2) this._$_findCachedViewById(R.id.view_pager)).setCurrentItem(2, true);
         AppCompatTextView title = (AppCompatTextView) this._$_findCachedViewById(R.id.toolbar_title);
         title.setText(AppUtils.INSTANCE.getString(this, R.string.selfie, null, 2));
         // Unlike the document page, the selfie page always shows the button bar when it is
         // opened.
         this.model.getButtonsVisible().postValue(Boolean.TRUE);
      }

   }

   /**
    * Only the flag and the background color change. The button stays clickable, so taps while it
    * is disabled still reach ButtonClickListener.
    */
   public final void setNextEnabled(boolean enabled) {
      this.nextEnabled = enabled;
      int colorRes;
      if (enabled) {
         colorRes = R.color.goldSecondary;
      } else {
         colorRes = R.color.button_bg_disabled;
      }

      int color = AppUtils.INSTANCE.getColorCompat(this, colorRes);
      ((Button) this._$_findCachedViewById(R.id.button_next)).setBackgroundColor(color);
   }

   /**
    * Moves targetStep back one page, from 2, 3 or 4. On page 1, or while an animation runs, it
    * does nothing.
    */
   public final void goToPreviousStep() {
      if (this.transitionRunning.get()) {
         return;
      }

      // Each case shows the earlier page before lowering targetStep.
      switch(this.targetStep) {
      case 2:
         this.showFirstStep();
         this.targetStep = 1;
         break;
      case 3:
         this.showDocumentStep();
         this.targetStep = 2;
         break;
      case 4:
         this.showSelfieStep();
         this.targetStep = 3;
      }

   }

   /**
    * Looks each id up once and caches the view. A null result is stored, but because get then
    * returns null, the next call looks it up again.
    */
   public View _$_findCachedViewById(int viewId) {
      if (this._$_findViewCache == null) {
         this._$_findViewCache = new HashMap();
      }

      View view = (View) this._$_findViewCache.get(viewId);
      if (view == null) {
         view = this.findViewById(viewId);
         this._$_findViewCache.put(viewId, view);
      }

      return view;
   }

   /**
    * Pages implement this to respond when Next is tapped while it is disabled.
    */
   public interface StepNextHandler {
      void onNextPressed();
   }

   /**
    * Checked on the document page only. Returning true consumes the back press, and returning
    * false lets the activity go back a step.
    */
   public interface StepBackInterceptor {
      boolean interceptBackPress();
   }

   /**
    * itemCount is read once from steps when the adapter is built.
    */
   public final class StepsAdapter extends FragmentStateAdapter {
      public final int itemCount = KycActivity.this.steps.size();

      public StepsAdapter(FragmentActivity fa) {
         super(fa);
      }

      @Override
      public int getItemCount() {
         return this.itemCount;
      }

      @Override
      public Fragment createFragment(int position) {
         // Returns a new fragment per call, in the same order as steps.
         switch (position) {
         case 0:
            return new PersonalDataFragment();
         case 1:
            return new DocumentFragment();
         case 2:
            return new SelfieFragment();
         // Position 3, and any other value, yields the review page.
         default:
            return new ReviewFragment();
         }
      }
   }
}
