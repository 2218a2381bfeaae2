/*
 * Animates a four-row step indicator inflated from step_view_layout, moving each row between
 * inactive, active and completed looks. Every public method except finishProgress starts a
 * ValueAnimator whose end listener may start the next animator, so one call plays a chain of
 * width, fade and color animations and then invokes the caller's onComplete when the last animator
 * ends. Bar widths change by giving a view a new RelativeLayout.LayoutParams on every frame, with
 * sizes read from the row containers when the call is made, so the layout must already be
 * measured. Views are looked up with findViewById on every frame, and no step state is kept in
 * fields; the chains share only the four color resources and the two timing constants.
 * finishProgress skips animation and writes the final look from two posted runnables.
 */
package com.galtedex.uikit

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.shared.ui.common.view.utils.AppUtils
import com.galtedex.android.R

/**
 * Has the two-argument (Context, AttributeSet) constructor that XML inflation uses, so it can be
 * declared in layouts. Its only direct child is the inflated step_view_layout, and every
 * findViewById below searches that subtree.
 */
class StepViewLayout(context: Context, attrs: AttributeSet?) : 
    LinearLayout(context, attrs) {
    
    // Color resources for the inactive, active and completed states
    private var iconInactiveColor = R.color.gray96
    /**
     * Holds resource ids, not resolved colors. They are turned into ints through
     * AppUtils.resolveColor or passed as ids to the AppUtils drawing helpers. The text and icon
     * inactive fields currently name the same resource, but each is passed separately, so either
     * can change alone.
     */
    private var textInactiveColor = R.color.gray96
    /**
     * activeColor is the level that fade-ins rise toward, the start of forward ARGB animations and
     * the end of reverse ones. completedColor is the opposite end of those ARGB animations and the
     * tint finishProgress applies.
     */
    private var activeColor = R.color.goldSecondary
    private var completedColor = R.color.greenLight
    
    /**
     * ANIM_FAST (150 ms) times every width animation and is tripled to 450 ms for fades and color
     * changes. ANIM_DELAY (250 ms) is set only on the first animator of expandStep1Complete,
     * expandStep2Complete, expandStep3Complete, shrinkStep2Progress, shrinkStep3Progress,
     * fadeOutStep4Icon and animateStep4Color. Animators chained after that first one, and the step
     * 2 and step 3 color methods, start without a delay.
     */
    companion object {
        private const val ANIM_FAST = 150L
        private const val ANIM_DELAY = 250L
    }
    
    /**
     * Inflates with a null root and then adds the result, so the layout_* attributes on the XML
     * root are not applied. That is why MATCH_PARENT params are set by hand before addView.
     */
    init {
        // Inflate the step view layout
        val layout = LinearLayout.inflate(context, R.layout.step_view_layout, null)
        layout.layoutParams = LinearLayout.LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        addView(layout)
    }
    
    /**
     * Grows progress_3_complete from half to the full width of progress_3_container over 150 ms
     * after a 250 ms delay. When that ends, Step4FadeInAnimationListener fades the row 4 icon and
     * text in and starts the row 4 indicator, and Step4FadeInEndListener invokes onComplete once
     * the fade finishes.
     */
    fun expandStep3Complete(onComplete: (() -> Unit)?) {
        // If progress_3_complete is not in the layout, the method returns here and onComplete is
        // never invoked.
        val step3Complete = findViewById<View>(R.id.progress_3_complete) as? View ?: return
        
        // The height is read once and reused for every frame, so the bar keeps its height while
        // only its width changes. Before the first layout pass both this height and the container
        // width are 0, and the bar would animate 0 to 0.
        val columnHeight = step3Complete.height
        // The container is looked up twice, and !! throws if it is missing. Integer division
        // rounds down: a 361 px container gives startWidth 180 and endWidth 361.
        val startWidth = findViewById<View>(R.id.progress_3_container)!!.width / 2
        val endWidth = findViewById<View>(R.id.progress_3_container)!!.width
        
        // Built with setIntValues, so animatedValue is an Int, which the cast in
        // Step3CompleteUpdateListener relies on. The default interpolator eases in and out between
        // the two widths.
        val animator = ValueAnimator().apply {
            setIntValues(startWidth, endWidth)
            duration = ANIM_FAST
            startDelay = ANIM_DELAY
            addUpdateListener(Step3CompleteUpdateListener(startWidth, endWidth, step3Complete, columnHeight))
        }
        
        // The listener is attached before start() so that it sees the end event. Android also
        // calls onAnimationEnd after a cancel, so a cancelled expand still starts the row 4 fade.
        animator.addListener(Step4FadeInAnimationListener(startWidth, endWidth, step3Complete, columnHeight, onComplete))
        animator.start()
    }

    /**
     * Per-frame width setter for progress_3_complete; the start and end widths it stores are not
     * read in onAnimationUpdate.
     */
    private inner class Step3CompleteUpdateListener(
        private val startWidth: Int,
        private val endWidth: Int,
        private val step3Complete: View,
        private val columnHeight: Int
    ) : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animation: ValueAnimator) {
            val value = animation.animatedValue as Int
            // A fresh params object carries only this width and the captured height. No layout
            // rules or margins are copied from the view's previous params.
            val params = RelativeLayout.LayoutParams(value, columnHeight)
            // Assigning layoutParams triggers a new layout pass, which is what moves the bar's
            // edge. The invalidate calls after it request a redraw of the bar and of this whole
            // layout.
            step3Complete.layoutParams = params
            step3Complete.invalidate()
            invalidate()
        }
    }

    /**
     * End listener of the expandStep3Complete grow. It starts a 450 ms fade of row 4 from 0 to 100
     * together with the row 4 indicator, and hands onComplete to the fade's own end listener.
     */
    private inner class Step4FadeInAnimationListener(
        private val startWidth: Int,
        private val endWidth: Int,
        private val step3Complete: View,
        private val columnHeight: Int,
        private val onComplete: (() -> Unit)?
    ) : android.animation.Animator.AnimatorListener {
        override fun onAnimationEnd(animation: android.animation.Animator) {
            // The value runs from 0 to 100 and is passed to the AppUtils helpers as the blend
            // amount between the active and inactive resources. With the ease-in-out interpolator
            // it is about 50 at 225 ms.
            val fadeAnimator = ValueAnimator.ofFloat(0f, 100f).apply {
                duration = ANIM_FAST * 3
                addUpdateListener { rowRiseValueAnimator ->
                    val riseValue = rowRiseValueAnimator.animatedValue as Float
                    // The icon bitmap is rebuilt from ic_clock on every frame rather than tinted,
                    // so no color filter is applied to this view during the fade.
                    val iconRowFourView = findViewById<ImageView>(R.id.progress_icon_4)!!
                    iconRowFourView.setImageBitmap(
                        AppUtils.createProgressIcon(
                            context, 
                            R.drawable.ic_clock, 
                            activeColor, 
                            iconInactiveColor, 
                            riseValue
                        )
                    )
                    findViewById<ImageView>(R.id.progress_icon_4)!!.invalidate()

                    val rowFourText = findViewById<TextView>(R.id.progress_4_text)!!
                    // The text is first set to the fully resolved active color. blendTextColor
                    // then receives the same TextView with the current fade value, and both calls
                    // run on every frame.
                    rowFourText.setTextColor(AppUtils.resolveColor(context, activeColor))
                    
                    val tvProgressActLine = findViewById<TextView>(R.id.progress_4_text)!!
                    AppUtils.blendTextColor(tvProgressActLine, context, activeColor, textInactiveColor, riseValue)
                    findViewById<TextView>(R.id.progress_4_text)!!.invalidate()
                }
                // onComplete is tied to the end of this fade only. The indicator animation started
                // below is not awaited.
                addListener(Step4FadeInEndListener(onComplete))
            }
            // The fade is started before the indicator is driven, so the two run at the same time.
            fadeAnimator.start()
            
            // Start progress animation
            val rowFourProgress = findViewById<StepViewProgressIndicator?>(R.id.progress_step_4)
            // If progress_step_4 is missing, the safe call skips the indicator and the fade still
            // runs.
            rowFourProgress?.apply {
                setProgressValues(1f, 1f, true)
            }
        }

        /**
         * These no-op overrides exist only because Animator.AnimatorListener has no default bodies
         * here. Only onAnimationEnd carries behavior.
         */
        override fun onAnimationCancel(animation: android.animation.Animator) = Unit
        override fun onAnimationRepeat(animation: android.animation.Animator) = Unit
        override fun onAnimationStart(animation: android.animation.Animator) = Unit
    }

    /**
     * Last link of the expandStep3Complete chain: when the row 4 fade ends, the caller's callback
     * runs, and it is skipped if null.
     */
    private inner class Step4FadeInEndListener(
        private val onComplete: (() -> Unit)?
    ) : android.animation.Animator.AnimatorListener {
        override fun onAnimationCancel(animation: android.animation.Animator) = Unit
        override fun onAnimationRepeat(animation: android.animation.Animator) = Unit
        override fun onAnimationStart(animation: android.animation.Animator) = Unit
        override fun onAnimationEnd(animation: android.animation.Animator) {
            onComplete?.invoke()
        }
    }

    /**
     * End listener of the fadeOutStep4Icon fade. It shrinks progress_3_complete from the full
     * width to half the width of progress_3_container over 150 ms with no delay, and passes
     * onComplete on to Step3CompleteShrinkEndListener.
     */
    private inner class Step3CompletionListener(
        private val onComplete: (() -> Unit)?
    ) : android.animation.Animator.AnimatorListener {
        override fun onAnimationCancel(animation: android.animation.Animator) = Unit
        override fun onAnimationRepeat(animation: android.animation.Animator) = Unit
        override fun onAnimationStart(animation: android.animation.Animator) = Unit

        override fun onAnimationEnd(animation: android.animation.Animator) {
            // Shrink step 3 complete back to half of its container
            val step3Complete = findViewById<View>(R.id.progress_3_complete) as? View ?: return
            // As in the grow path, the height is captured once. If progress_3_complete is missing,
            // the return above means the caller's onComplete never runs.
            val columnHeight = step3Complete.height
            val shrinkStartWidth = findViewById<View>(R.id.progress_3_container)!!.width
            // Example: a 360 px container animates the bar from 360 down to 180.
            val shrinkEndWidth = findViewById<View>(R.id.progress_3_container)!!.width / 2
            val shrinkAnimator = ValueAnimator().apply {
                setIntValues(shrinkStartWidth, shrinkEndWidth)
                duration = ANIM_FAST
                addUpdateListener(Step3CompleteShrinkUpdateListener(shrinkStartWidth, shrinkEndWidth, step3Complete, columnHeight))
                addListener(Step3CompleteShrinkEndListener(shrinkStartWidth, shrinkEndWidth, step3Complete, columnHeight, onComplete))
            }
            shrinkAnimator.start()
        }
    }

    /**
     * Per-frame width setter for the shrink in Step3CompletionListener. It mirrors
     * Step3CompleteUpdateListener, with values falling instead of rising.
     */
    private inner class Step3CompleteShrinkUpdateListener(
        private val startWidth: Int,
        private val endWidth: Int,
        private val step3Complete: View,
        private val columnHeight: Int
    ) : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(shrinkAnimation: ValueAnimator) {
            val shrinkValue = shrinkAnimation.animatedValue as Int
            val params = RelativeLayout.LayoutParams(shrinkValue, columnHeight)
            step3Complete.layoutParams = params
            step3Complete.invalidate()
            invalidate()
        }

    }

    /**
     * Final link of the fadeOutStep4Icon chain. Only onComplete is used; the width and view values
     * it stores are not read.
     */
    private inner class Step3CompleteShrinkEndListener(
        private val startWidth: Int,
        private val endWidth: Int,
        private val step3Complete: View,
        private val columnHeight: Int,
        private val onComplete: (() -> Unit)?
    ) : android.animation.Animator.AnimatorListener {
        override fun onAnimationCancel(animation: android.animation.Animator) = Unit
        override fun onAnimationRepeat(animation: android.animation.Animator) = Unit
        override fun onAnimationStart(animation: android.animation.Animator) = Unit
        override fun onAnimationEnd(animation: android.animation.Animator) {
            onComplete?.invoke()
        }
    }
    
    
    /**
     * Reverses the row 4 fade-in. After a 250 ms delay, the icon, text and indicator run from 100
     * to 0 over 450 ms. Step3CompletionListener then shrinks progress_3_complete back to half
     * width, and onComplete runs after that shrink.
     */
    fun fadeOutStep4Icon(onComplete: (() -> Unit)?) {
        val iconRowFourView = findViewById<ImageView>(R.id.progress_icon_4)!!
        // animateStep4Color and finishProgress tint this icon with setColorFilter. The filter is
        // cleared first so that it does not also tint the bitmaps rebuilt during the fade.
        iconRowFourView.clearColorFilter()
        
        // Reversed range: at about 225 ms the value is near 50, and it reaches 0 at the end. The
        // same value drives the icon, the text and the indicator.
        val fadeAnimator = ValueAnimator.ofFloat(100f, 0f).apply {
            duration = ANIM_FAST * 3
            startDelay = ANIM_DELAY
            
            addUpdateListener { riseValueAnimator ->
                val riseValue = riseValueAnimator.animatedValue as Float
                // The icon is looked up again inside the listener on every frame. The outer
                // iconRowFourView is used only for clearing the filter.
                val iconRowFourView = findViewById<ImageView>(R.id.progress_icon_4)!!
                iconRowFourView.setImageBitmap(
                    AppUtils.createProgressIcon(
                        context, 
                        R.drawable.ic_clock, 
                        activeColor, 
                        iconInactiveColor, 
                        riseValue
                    )
                )
                
                val rowFourText = findViewById<TextView>(R.id.progress_4_text)!!
                AppUtils.blendTextColor(rowFourText, context, activeColor, textInactiveColor, riseValue)
                findViewById<TextView>(R.id.progress_4_text)!!.invalidate()

                val rowFourProgress = findViewById<StepViewProgressIndicator?>(R.id.progress_step_4)
                rowFourProgress?.apply {
                    // The indicator is handed the falling value with 100f and false. For example,
                    // it gets 50f at the midpoint and 0f at the end.
                    setProgressValues(riseValue, 100f, false)
                    invalidate()
                    // Inside the indicator's apply block a bare invalidate() targets the
                    // indicator, so the label is needed to also redraw this layout.
                    this@StepViewLayout.invalidate()
                }
                
                findViewById<ImageView>(R.id.progress_icon_4)!!.invalidate()
            }
            
            // Passing onComplete to Step3CompletionListener means the caller is notified only
            // after the row 3 shrink that follows this fade.
            addListener(Step3CompletionListener(onComplete))
        }
        
        fadeAnimator.start()
    }
    
    /**
     * First sets progress_3_complete straight to full width without animating. Then, after a 250
     * ms delay, it runs a 450 ms ARGB animation from active to completed that tints the row 4
     * icon, the row 4 indicator, the progress_3_complete background and the row 4 text. onComplete
     * runs when that animator ends.
     */
    fun animateStep4Color(onComplete: (() -> Unit)?) {
        // Stretch step 3 complete to the full container width
        val rowThreeComplete = findViewById<View>(R.id.progress_3_complete) as? View
        if (rowThreeComplete != null) {
            val columnHeight = rowThreeComplete.height
            // The full width is taken from progress_1_container, not progress_3_container. Because
            // this change is applied at once, the bar is already full width during the 250 ms
            // delay.
            val params = RelativeLayout.LayoutParams(
                findViewById<View>(R.id.progress_1_container)!!.width, 
                columnHeight
            )
            rowThreeComplete.layoutParams = params
            rowThreeComplete.invalidate()
            invalidate()
        }
        
        val iconView = findViewById<ImageView>(R.id.progress_icon_4) as? ImageView
        // If progress_icon_4 is missing, only the width change above happens; no animator starts
        // and onComplete is never invoked.
        if (iconView != null) {
            // Active to completed color transition
            val activeIntColor = AppUtils.resolveColor(context, activeColor)
            val completedIntColor = AppUtils.resolveColor(context, completedColor)
            
            // ofArgb interpolates each channel separately, so animatedValue is a packed Int color.
            // A channel going from 0 to 255 sits near 127 at the midpoint.
            val colorAnimator = ValueAnimator.ofArgb(activeIntColor, completedIntColor).apply {
                duration = ANIM_FAST * 3
                startDelay = ANIM_DELAY
                
                addUpdateListener(Step4ColorUpdateListener(iconView, onComplete))
                addListener(Step4ColorEndListener(iconView, onComplete))
            }
            colorAnimator.start()
        }
    }

    /**
     * Per-frame painter for animateStep4Color. It applies the current ARGB value to the icon
     * filter, the row 4 indicator, the progress_3_complete background and the row 4 text. The
     * stored onComplete is not used here.
     */
    private inner class Step4ColorUpdateListener(
        private val iconView: ImageView,
        private val onComplete: (() -> Unit)?
    ) : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animation: ValueAnimator) {
            val intColor = animation.animatedValue as Int
            // setColorFilter tints the icon's existing bitmap, whatever the last fade left in it.
            iconView.setColorFilter(intColor)
            
            // Fill step 4 progress indicators with the animated color
            val rowFourProgress = findViewById<StepViewProgressIndicator>(R.id.progress_step_4)!!
            rowFourProgress.setColors(progressColor = intColor)
            
            // Setting the background color repaints progress_3_complete at the width
            // animateStep4Color gave it.
            findViewById<View>(R.id.progress_3_complete)!!.setBackgroundColor(intColor)
            
            val rowFourText = findViewById<TextView>(R.id.progress_4_text)!!
            
            // Update text color as part of the icon transition
            AppUtils.applyTextProgressColor(rowFourText, context, intColor, intColor, 100f)
            findViewById<TextView>(R.id.progress_4_text)!!.invalidate()

            findViewById<View>(R.id.progress_3_complete)!!.invalidate()
            
            // Force invalidation to update step 4 progress indicators
            findViewById<StepViewProgressIndicator>(R.id.progress_step_4)!!.invalidate()
            
            iconView.invalidate()
            invalidate()
        }

    }

    /**
     * End listener of animateStep4Color. It only invokes onComplete, and it is skipped if
     * onComplete is null.
     */
    private inner class Step4ColorEndListener(
        private val iconView: ImageView,
        private val onComplete: (() -> Unit)?
    ) : android.animation.Animator.AnimatorListener {
        override fun onAnimationCancel(animation: android.animation.Animator) = Unit
        override fun onAnimationRepeat(animation: android.animation.Animator) = Unit
        override fun onAnimationStart(animation: android.animation.Animator) = Unit
        override fun onAnimationEnd(animation: android.animation.Animator) {
            // Step 4 animation finished - keep it expanded and colored
            onComplete?.invoke()
        }
    }
    
    /**
     * Sets progress_1_complete to half width, then grows it to full width after a 250 ms delay.
     * Step1CompletionListener then fades row 2 in, starts the row 2 indicator, and waits for that
     * indicator's completion callback. The callback grows progress_2 from 0 to half width, and
     * onComplete runs only when that grow ends.
     */
    fun expandStep1Complete(onComplete: (() -> Unit)?) {
        // Reset step 1 complete to half of its container
        val rowOneFilled = findViewById<View>(R.id.progress_1_complete) as? View
        if (rowOneFilled != null) {
            // The half width is applied immediately because a startDelay holds back the animator's
            // first value. Without this, the bar would show its previous width for 250 ms.
            val params = RelativeLayout.LayoutParams(
                findViewById<View>(R.id.progress_1_container)!!.width / 2,
                rowOneFilled.height
            )
            // This and the guarded lookup below find the same view, so a missing
            // progress_1_complete skips the reset and then returns without calling onComplete.
            rowOneFilled.layoutParams = params
            rowOneFilled.invalidate()
            invalidate()
        }
        
        // Expand step 1 complete to full width
        val step1Complete = findViewById<View>(R.id.progress_1_complete) as? View ?: return
        
        val columnHeight = step1Complete.height
        // Example: a 360 px progress_1_container animates the bar from 180 to 360 px.
        val startWidth = findViewById<View>(R.id.progress_1_container)!!.width / 2
        val endWidth = findViewById<View>(R.id.progress_1_container)!!.width
        
        val animator = ValueAnimator().apply {
            setIntValues(startWidth, endWidth)
            duration = ANIM_FAST
            startDelay = ANIM_DELAY
            addUpdateListener(Step1WidthUpdateListener(startWidth, endWidth, step1Complete, columnHeight))
        }
        
        animator.addListener(Step1CompletionListener(startWidth, endWidth, step1Complete, columnHeight, onComplete))
        animator.start()
    }

    /**
     * Per-frame width setter for the progress_1_complete grow. It builds new params from the
     * animated Int and the captured height.
     */
    private inner class Step1WidthUpdateListener(
        private val startWidth: Int,
        private val endWidth: Int,
        private val step1Complete: View,
        private val columnHeight: Int
    ) : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animation: ValueAnimator) {
            val value = animation.animatedValue as Int
            val params = RelativeLayout.LayoutParams(value, columnHeight)
            step1Complete.layoutParams = params
            step1Complete.invalidate()
            invalidate()
        }
    }

    /**
     * End listener of the expandStep1Complete grow. It starts a 450 ms 0 to 100 fade of the row 2
     * icon (ic_id_info) and text, and drives the row 2 indicator. Its completion callback holds
     * the last animation of this chain.
     */
    private inner class Step1CompletionListener(
        private val startWidth: Int,
        private val endWidth: Int,
        private val step1Complete: View,
        private val columnHeight: Int,
        private val onComplete: (() -> Unit)?
    ) : android.animation.Animator.AnimatorListener {
        override fun onAnimationCancel(animation: android.animation.Animator) = Unit
        override fun onAnimationRepeat(animation: android.animation.Animator) = Unit
        override fun onAnimationStart(animation: android.animation.Animator) = Unit
        override fun onAnimationEnd(animation: android.animation.Animator) {
            // Step 2 fade-in animation + progress animation
            val fadeAnimator = ValueAnimator.ofFloat(0f, 100f).apply {
                duration = ANIM_FAST * 3
                addUpdateListener { fadeValueAnimator ->
                    val fadeValue = fadeValueAnimator.animatedValue as Float
                    val iconRowTwoView = findViewById<ImageView>(R.id.progress_icon_2)!!
                    iconRowTwoView.setImageBitmap(
                        AppUtils.createProgressIcon(
                            context, 
                            R.drawable.ic_id_info, 
                            activeColor, 
                            iconInactiveColor, 
                            fadeValue
                        )
                    )
                    findViewById<ImageView>(R.id.progress_icon_2)!!.invalidate()

                    val rowTwoText = findViewById<TextView>(R.id.progress_2_text)!!
                    // As with row 4, the full active color is set first and blendTextColor then
                    // receives the current fade value.
                    rowTwoText.setTextColor(AppUtils.resolveColor(context, activeColor))
                    
                    val tvProgressId = findViewById<TextView>(R.id.progress_2_text)!!
                    AppUtils.blendTextColor(tvProgressId, context, activeColor, textInactiveColor, fadeValue)
                    findViewById<TextView>(R.id.progress_2_text)!!.invalidate()
                }
            }
            fadeAnimator.start()
            
            // Start progress animation
            val rowTwoProgress = findViewById<StepViewProgressIndicator?>(R.id.progress_step_2)
            // If progress_step_2 is missing, the fade still plays but no callback is registered,
            // so onComplete is never invoked.
            if (rowTwoProgress != null) {
                // The lambda is stored, not run. It runs only when the indicator calls the
                // completion callback registered below.
                val shrinkRowOneCallback = {
                    // Grow the step 2 bar from zero to half of the container
                    val step1Progress = findViewById<View>(R.id.progress_2) as? View
                    if (step1Progress != null) {
                        val columnHeight = step1Progress.height
                        val startWidth = findViewById<View>(R.id.progress_1_container)!!.width / 2
                        // setIntValues below gets (endWidth, startWidth), so the values run from 0
                        // up to half the container. For example, a 360 px container gives 0 to 180
                        // over 150 ms.
                        val endWidth = 0
                        
                        val shrinkAnimator = ValueAnimator().apply {
                            setIntValues(endWidth, startWidth)
                            duration = ANIM_FAST
                            addUpdateListener { growAnimation ->
                                val growValue = growAnimation.animatedValue as Int
                                // Each frame gives progress_2 new params sized to the current
                                // width and the height captured when the callback ran.
                                step1Progress.layoutParams = RelativeLayout.LayoutParams(growValue, columnHeight)
                                step1Progress.invalidate()
                                // The label names the outer layout explicitly. The animator's
                                // apply block has no invalidate of its own.
                                this@StepViewLayout.invalidate()
                            }
                            start()
                            addListener(object : android.animation.Animator.AnimatorListener {
                                override fun onAnimationCancel(animation: android.animation.Animator) = Unit
                                override fun onAnimationRepeat(animation: android.animation.Animator) = Unit
                                override fun onAnimationStart(animation: android.animation.Animator) = Unit
                                override fun onAnimationEnd(animation: android.animation.Animator) {
                                    onComplete?.invoke()
                                }
                            })
                        }
                    }
                }
                
                // The callback is registered before setProgressValues is called, so it is already
                // in place when the indicator is driven.
                rowTwoProgress.setCompletionCallback(shrinkRowOneCallback)
                rowTwoProgress.setProgressValues(1f, 1f, true)
            }
        }
    }



    /**
     * Reverses the row 2 part of expandStep1Complete. After a 250 ms delay, progress_2 and
     * progress_2_complete shrink together from half of progress_1_container to 0. Row 2 then fades
     * from 100 to 0, progress_1_complete shrinks from full to half, and onComplete runs after that
     * last shrink.
     */
    fun shrinkStep2Progress(onComplete: (() -> Unit)?) {
        // A missing progress_2 returns without starting anything or calling onComplete.
        val step2Progress = findViewById<View>(R.id.progress_2) as? View ?: return
        
        val columnHeight = step2Progress.height
        val startWidth = findViewById<View>(R.id.progress_1_container)!!.width / 2
        // Example: a 360 px container shrinks both bars from 180 to 0 over 150 ms.
        val endWidth = 0
        
        val shrinkAnimator = ValueAnimator().apply {
            setIntValues(startWidth, endWidth)
            duration = ANIM_FAST
            startDelay = ANIM_DELAY
            addUpdateListener(Step2ShrinkUpdateListener(startWidth, step2Progress, columnHeight))
        }
        
        shrinkAnimator.addListener(Step2ShrinkCompletionListener(startWidth, step2Progress, columnHeight, onComplete))
        shrinkAnimator.start()
    }

    /**
     * Applies the same animated width to progress_2 and progress_2_complete on every frame, so the
     * two bars shrink in step.
     */
    private inner class Step2ShrinkUpdateListener(
        private val startWidth: Int,
        private val step2Progress: View,
        private val columnHeight: Int
    ) : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animation: ValueAnimator) {
            val value = animation.animatedValue as Int
            val params = RelativeLayout.LayoutParams(value, columnHeight)
            step2Progress.layoutParams = params
            val step2Complete = findViewById<View>(R.id.progress_2_complete)!!
            // Each view gets its own params object rather than sharing the one built for
            // progress_2.
            step2Complete.layoutParams = RelativeLayout.LayoutParams(value, columnHeight)
            findViewById<View>(R.id.progress_2_complete)!!.invalidate()
            step2Progress.invalidate()
            invalidate()
        }
    }

    /**
     * End listener of the shrinkStep2Progress width animation. It clears the row 2 icon tint and
     * fades the icon, text and indicator from 100 to 0 over 450 ms, then hands off to
     * Step2FadeOutListener.
     */
    private inner class Step2ShrinkCompletionListener(
        private val startWidth: Int,
        private val step2Progress: View,
        private val columnHeight: Int,
        private val onComplete: (() -> Unit)?
    ) : android.animation.Animator.AnimatorListener {
        override fun onAnimationCancel(animation: android.animation.Animator) = Unit
        override fun onAnimationRepeat(animation: android.animation.Animator) = Unit
        override fun onAnimationStart(animation: android.animation.Animator) = Unit
        override fun onAnimationEnd(animation: android.animation.Animator) {
            // Fade out the step 2 icon, text and indicator
            val iconRowTwoView = findViewById<ImageView>(R.id.progress_icon_2)!!
            // animateStep2Color and finishProgress tint this icon, so the filter is cleared first
            // and the rebuilt fade bitmaps show without that tint.
            iconRowTwoView.clearColorFilter()
            
            val fadeAnimator = ValueAnimator.ofFloat(100f, 0f).apply {
                duration = ANIM_FAST * 3
                
                addUpdateListener { riseValueAnimator ->
                    val riseValue = riseValueAnimator.animatedValue as Float
                    val iconRowTwoView = findViewById<ImageView>(R.id.progress_icon_2)!!
                    iconRowTwoView.setImageBitmap(
                        AppUtils.createProgressIcon(
                            context, 
                            R.drawable.ic_id_info, 
                            activeColor, 
                            iconInactiveColor, 
                            riseValue
                        )
                    )
                    
                    val rowTwoText = findViewById<TextView>(R.id.progress_2_text)!!
                    AppUtils.blendTextColor(rowTwoText, context, activeColor, textInactiveColor, riseValue)
                    findViewById<TextView>(R.id.progress_2_text)!!.invalidate()

                    val rowTwoProgress = findViewById<StepViewProgressIndicator?>(R.id.progress_step_2)
                    rowTwoProgress?.apply {
                        // The indicator follows the falling value, getting 100f at the start and
                        // 0f at the end, the same way fadeOutStep4Icon drives row 4.
                        setProgressValues(riseValue, 100f, false)
                    }
                    
                    findViewById<ImageView>(R.id.progress_icon_2)!!.invalidate()
                }
                
                addListener(Step2FadeOutListener(onComplete))
            }
            
            fadeAnimator.start()
        }
    }

    /**
     * End listener of the row 2 fade-out. It shrinks progress_1_complete from the full width to
     * half the width of progress_1_container over 150 ms. If that view is missing, nothing starts
     * and onComplete is never invoked.
     */
    private inner class Step2FadeOutListener(
        private val onComplete: (() -> Unit)?
    ) : android.animation.Animator.AnimatorListener {
        override fun onAnimationCancel(animation: android.animation.Animator) = Unit
        override fun onAnimationRepeat(animation: android.animation.Animator) = Unit
        override fun onAnimationStart(animation: android.animation.Animator) = Unit
        override fun onAnimationEnd(animation: android.animation.Animator) {
            // Shrink step 1 complete back to half of its container
            val step1Complete = findViewById<View>(R.id.progress_1_complete) as? View
            if (step1Complete != null) {
                val columnHeight = step1Complete.height
                val startWidth = findViewById<View>(R.id.progress_1_container)!!.width
                // Example: a 360 px container animates progress_1_complete from 360 down to 180.
                val endWidth = findViewById<View>(R.id.progress_1_container)!!.width / 2
                
                val shrinkAnimator = ValueAnimator().apply {
                    setIntValues(startWidth, endWidth)
                    duration = ANIM_FAST
                    addUpdateListener(Step1CompleteShrinkUpdateListener(startWidth, endWidth, step1Complete, columnHeight))
                    addListener(Step2ShrinkEndListener(startWidth, endWidth, step1Complete, columnHeight, onComplete))
                }
                shrinkAnimator.start()
            }
        }
    }

    /**
     * Per-frame width setter for the progress_1_complete shrink. It mirrors
     * Step1WidthUpdateListener, with values falling instead of rising.
     */
    private inner class Step1CompleteShrinkUpdateListener(
        private val startWidth: Int,
        private val endWidth: Int,
        private val step1Complete: View,
        private val columnHeight: Int
    ) : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animation: ValueAnimator) {
            val value = animation.animatedValue as Int
            val params = RelativeLayout.LayoutParams(value, columnHeight)
            step1Complete.layoutParams = params
            step1Complete.invalidate()
            invalidate()
        }
    }

    /**
     * Final link of the shrinkStep2Progress chain. It only invokes onComplete; the other stored
     * values are not read.
     */
    private inner class Step2ShrinkEndListener(
        private val startWidth: Int,
        private val endWidth: Int,
        private val step1Complete: View,
        private val columnHeight: Int,
        private val onComplete: (() -> Unit)?
    ) : android.animation.Animator.AnimatorListener {
        override fun onAnimationEnd(animation: android.animation.Animator) {
            onComplete?.invoke()
        }
        override fun onAnimationCancel(animation: android.animation.Animator) = Unit
        override fun onAnimationRepeat(animation: android.animation.Animator) = Unit
        override fun onAnimationStart(animation: android.animation.Animator) = Unit
    }
    
    /**
     * Sets progress_1_complete to full width and progress_2_complete to half width at once, then
     * runs a 450 ms ARGB animation from active to completed with no start delay. The animation
     * tints icon 2, the row 2 indicator, the progress_1_complete and progress_2 backgrounds, and
     * the row 2 text.
     */
    fun animateStep2Color(onComplete: (() -> Unit)?) {
        // Stretch step 1 complete to the full container width
        val rowOneFilled = findViewById<View>(R.id.progress_1_complete) as? View
        if (rowOneFilled != null) {
            val columnHeight = rowOneFilled.height
            val params = RelativeLayout.LayoutParams(
                findViewById<View>(R.id.progress_1_container)!!.width, 
                columnHeight
            )
            rowOneFilled.layoutParams = params
            rowOneFilled.invalidate()
            invalidate()
        }
        
        // Set progress_2_complete to half of the container width
        val step2Complete = findViewById<View>(R.id.progress_2_complete) as? View
        if (step2Complete != null) {
            val columnHeight = step2Complete.height
            // Half is measured against progress_1_container. For example, 360 gives 180.
            val endWidth = findViewById<View>(R.id.progress_1_container)!!.width / 2
            val params = RelativeLayout.LayoutParams(endWidth, columnHeight)
            step2Complete.layoutParams = params
            step2Complete.invalidate()
            invalidate()
        }
        
        val iconView = findViewById<ImageView>(R.id.progress_icon_2) as? ImageView
        // If progress_icon_2 is missing, the two width changes still apply, but no animator starts
        // and onComplete is never invoked.
        if (iconView != null) {
            // Active to completed color transition
            val activeIntColor = AppUtils.resolveColor(context, activeColor)
            val completedIntColor = AppUtils.resolveColor(context, completedColor)
            
            val colorAnimator = ValueAnimator.ofArgb(activeIntColor, completedIntColor).apply {
                duration = ANIM_FAST * 3
                
                addUpdateListener(Step2ColorUpdateListener(iconView, onComplete))
                addListener(Step2ColorEndListener(iconView, onComplete))
            }
            colorAnimator.start()
        }
    }

    /**
     * Per-frame painter for animateStep2Color. The indicator it fetches is progress_step_2,
     * whatever the local name suggests. The stored onComplete is not used here.
     */
    private inner class Step2ColorUpdateListener(
        private val iconView: ImageView,
        private val onComplete: (() -> Unit)?
    ) : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animation: ValueAnimator) {
            val intColor = animation.animatedValue as Int
            iconView.setColorFilter(intColor)
            
            val rowThreeProgress = findViewById<StepViewProgressIndicator>(R.id.progress_step_2)!!
            rowThreeProgress.setColors(progressColor = intColor)
            
            // Both bars on either side of row 2 are recolored on every frame, so they move toward
            // completedColor together with the icon.
            findViewById<View>(R.id.progress_1_complete)!!.setBackgroundColor(intColor)
            findViewById<View>(R.id.progress_2)!!.setBackgroundColor(intColor)
            
            val textView = findViewById<TextView>(R.id.progress_2_text)!!
            
            // The same color is passed twice with 100f, so the text takes exactly the current
            // frame's color.
            AppUtils.applyTextProgressColor(textView, context, intColor, intColor, 100f)
            findViewById<TextView>(R.id.progress_2_text)!!.invalidate()

            findViewById<View>(R.id.progress_2)!!.invalidate()
            
            findViewById<View>(R.id.progress_1_complete)!!.invalidate()

            findViewById<StepViewProgressIndicator>(R.id.progress_step_2)!!.invalidate()
            
            iconView.invalidate()
            invalidate()
        }
    }

    /**
     * End listener of animateStep2Color. It only invokes onComplete.
     */
    private inner class Step2ColorEndListener(
        private val iconView: ImageView,
        private val onComplete: (() -> Unit)?
    ) : android.animation.Animator.AnimatorListener {
        override fun onAnimationCancel(animation: android.animation.Animator) = Unit
        override fun onAnimationRepeat(animation: android.animation.Animator) = Unit
        override fun onAnimationStart(animation: android.animation.Animator) = Unit
        override fun onAnimationEnd(animation: android.animation.Animator) {
            onComplete?.invoke()
        }
    }
    
    /**
     * Runs the row 2 color animation backward, from completed to active over 450 ms, and touches
     * the same views as animateStep2Color. It changes no widths. A missing progress_icon_2 means
     * no animation and no onComplete.
     */
    fun animateStep2ReverseColor(onComplete: (() -> Unit)?) {
        val iconView = findViewById<ImageView>(R.id.progress_icon_2) as? ImageView

        if (iconView != null) {
            // Animate color transition from completed to active
            val completedIntColor = AppUtils.resolveColor(context, completedColor)
            val activeIntColor = AppUtils.resolveColor(context, activeColor)
            
            val colorAnimator = ValueAnimator.ofArgb(completedIntColor, activeIntColor).apply {
                duration = ANIM_FAST * 3
                
                addUpdateListener(Step2ReverseColorUpdateListener(iconView, onComplete))
                addListener(Step2ReverseColorEndListener(iconView, onComplete))
            }
            colorAnimator.start()
        }
    }

    /**
     * Per-frame painter for the reverse color. It recolors the icon filter, progress_step_2,
     * progress_2, progress_1_complete and the row 2 text with the current ARGB value.
     */
    private inner class Step2ReverseColorUpdateListener(
        private val iconView: ImageView,
        private val onComplete: (() -> Unit)?
    ) : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animation: ValueAnimator) {
            val intColor = animation.animatedValue as Int
            iconView.setColorFilter(intColor)
            
            // Update step 2 progress indicators with the animated color
            val rowThreeProgress = findViewById<StepViewProgressIndicator>(R.id.progress_step_2)!!
            rowThreeProgress.setColors(progressColor = intColor)
            
            findViewById<View>(R.id.progress_2)!!.setBackgroundColor(intColor)
            findViewById<View>(R.id.progress_1_complete)!!.setBackgroundColor(intColor)

            val textView = findViewById<TextView>(R.id.progress_2_text)!!
            
            // Update text color as part of the icon transition
            AppUtils.applyTextProgressColor(textView, context, intColor, intColor, 100f)
            findViewById<TextView>(R.id.progress_2_text)!!.invalidate()

            findViewById<View>(R.id.progress_1_complete)!!.invalidate()
            
            findViewById<View>(R.id.progress_2)!!.invalidate()
            
            // Force invalidation to update step 2 progress indicators
            findViewById<StepViewProgressIndicator>(R.id.progress_step_2)!!.invalidate()
            
            iconView.invalidate()
            invalidate()
        }
    }

    /**
     * End listener of animateStep2ReverseColor. It only invokes onComplete.
     */
    private inner class Step2ReverseColorEndListener(
        private val iconView: ImageView,
        private val onComplete: (() -> Unit)?
    ) : android.animation.Animator.AnimatorListener {
        override fun onAnimationCancel(animation: android.animation.Animator) = Unit
        override fun onAnimationRepeat(animation: android.animation.Animator) = Unit
        override fun onAnimationStart(animation: android.animation.Animator) = Unit
        override fun onAnimationEnd(animation: android.animation.Animator) {
            // Icon color animation finished - keep it colored
            onComplete?.invoke()
        }
    }
    
    /**
     * Grows progress_2_complete from half to the full width of progress_2_container after a 250 ms
     * delay. Step2FadeInListener then fades row 3 in and drives the row 3 indicator, whose
     * completion callback grows progress_3 and finally invokes onComplete. Unlike
     * expandStep1Complete, the bar is not set to half first, so it keeps its current width during
     * the delay.
     */
    fun expandStep2Complete(onComplete: (() -> Unit)?) {
        // Expand step 2 complete to full width
        val step2Complete = findViewById<View>(R.id.progress_2_complete) as? View ?: return
        
        val columnHeight = step2Complete.height
        // Example: a 360 px progress_2_container animates the bar from 180 to 360 px.
        val startWidth = findViewById<View>(R.id.progress_2_container)!!.width / 2
        val endWidth = findViewById<View>(R.id.progress_2_container)!!.width
        
        val expandAnimator = ValueAnimator().apply {
            setIntValues(startWidth, endWidth)
            duration = ANIM_FAST
            startDelay = ANIM_DELAY
            
            addUpdateListener(Step2WidthGrowUpdateListener(startWidth, endWidth, step2Complete, columnHeight))
            addListener(Step2FadeInListener(startWidth, endWidth, step2Complete, columnHeight, onComplete))
        }
        
        expandAnimator.start()
    }

    /**
     * Per-frame width setter for the progress_2_complete grow.
     */
    private inner class Step2WidthGrowUpdateListener(
        private val startWidth: Int,
        private val endWidth: Int,
        private val step2Complete: View,
        private val columnHeight: Int
    ) : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animation: ValueAnimator) {
            val value = animation.animatedValue as Int
            val params = RelativeLayout.LayoutParams(value, columnHeight)
            step2Complete.layoutParams = params
            step2Complete.invalidate()
            invalidate()
        }
    }

    /**
     * End listener of the expandStep2Complete grow. It runs a 450 ms 0 to 100 fade of the row 3
     * icon (ic_selfie) and text, then drives progress_step_3 with a completion callback that grows
     * progress_3.
     */
    private inner class Step2FadeInListener(
        private val startWidth: Int,
        private val endWidth: Int,
        private val step2Complete: View,
        private val columnHeight: Int,
        private val onComplete: (() -> Unit)?
    ) : android.animation.Animator.AnimatorListener {
        override fun onAnimationCancel(animation: android.animation.Animator) = Unit
        override fun onAnimationRepeat(animation: android.animation.Animator) = Unit
        override fun onAnimationStart(animation: android.animation.Animator) = Unit
        override fun onAnimationEnd(animation: android.animation.Animator) {
            // Step 3 fade-in animation + progress animation
            val fadeAnimator = ValueAnimator.ofFloat(0f, 100f).apply {
                duration = ANIM_FAST * 3
                addUpdateListener { fadeValueAnimator ->
                    val fadeValue = fadeValueAnimator.animatedValue as Float
                    val iconWallet = findViewById<ImageView>(R.id.progress_icon_3)!!
                    iconWallet.setImageBitmap(
                        AppUtils.createProgressIcon(
                            context, 
                            R.drawable.ic_selfie, 
                            activeColor, 
                            iconInactiveColor, 
                            fadeValue
                        )
                    )
                    findViewById<ImageView>(R.id.progress_icon_3)!!.invalidate()

                    val rowThreeText = findViewById<TextView>(R.id.progress_3_text)!!
                    rowThreeText.setTextColor(AppUtils.resolveColor(context, activeColor))
                    
                    val tvProgressWallet = findViewById<TextView>(R.id.progress_3_text)!!
                    AppUtils.blendTextColor(tvProgressWallet, context, activeColor, textInactiveColor, fadeValue)
                    findViewById<TextView>(R.id.progress_3_text)!!.invalidate()
                }
            }
            fadeAnimator.start()
            
            val rowThreeProgress = findViewById<StepViewProgressIndicator?>(R.id.progress_step_3)
            // If progress_step_3 is missing, the fade plays but onComplete is never invoked.
            if (rowThreeProgress != null) {
                val shrinkRowTwoCallback = {
                    // Grow the step 3 bar from zero to half of the container
                    val step2Progress = findViewById<View>(R.id.progress_3) as? View
                    if (step2Progress != null) {
                        val columnHeight = step2Progress.height
                        val startWidth = findViewById<View>(R.id.progress_2_container)!!.width / 2
                        val endWidth = 0
                        
                        val shrinkAnimator = ValueAnimator().apply {
                            // The values run from endWidth (0) up to startWidth (half of
                            // progress_2_container). For example, 360 gives 0 to 180 over 150 ms.
                            setIntValues(endWidth, startWidth)
                            duration = ANIM_FAST
                            addUpdateListener { growAnimation ->
                                val growValue = growAnimation.animatedValue as Int
                                step2Progress.layoutParams = RelativeLayout.LayoutParams(growValue, columnHeight)
                                step2Progress.invalidate()
                                this@StepViewLayout.invalidate()
                            }
                            // The end listener is attached before start() here, and it invokes
                            // onComplete when the grow finishes.
                            addListener(object : android.animation.Animator.AnimatorListener {
                                override fun onAnimationCancel(animation: android.animation.Animator) = Unit
                                override fun onAnimationRepeat(animation: android.animation.Animator) = Unit
                                override fun onAnimationStart(animation: android.animation.Animator) = Unit
                                override fun onAnimationEnd(animation: android.animation.Animator) {
                                    onComplete?.invoke()
                                }
                            })
                            start()
                        }
                    }
                }
                
                // The callback must be registered before the indicator is driven, since the
                // chain's onComplete is reached only through it.
                rowThreeProgress.setCompletionCallback(shrinkRowTwoCallback)
                rowThreeProgress.setProgressValues(1f, 1f, true)
            }
        }
    }

    /**
     * Sets progress_2_complete to the full width and progress_3_complete to half the width of
     * progress_1_container at once. It then runs a 450 ms ARGB animation from active to completed
     * with no delay, tinting icon 3, the row 3 indicator, the progress_2_complete and progress_3
     * backgrounds, and the row 3 text.
     */
    fun animateStep3Color(onComplete: (() -> Unit)?) {
        val rowTwoFilled = findViewById<View>(R.id.progress_2_complete) as? View
        if (rowTwoFilled != null) {
            val params = RelativeLayout.LayoutParams(
                findViewById<View>(R.id.progress_1_container)!!.width, 
                rowTwoFilled.height
            )
            rowTwoFilled.layoutParams = params
            rowTwoFilled.invalidate()
            invalidate()
        }
        
        val step3Complete = findViewById<View>(R.id.progress_3_complete) as? View
        if (step3Complete != null) {
            val height = step3Complete.height
            // Example: a 360 px progress_1_container sets progress_3_complete to 180 px and keeps
            // its current height.
            val width = findViewById<View>(R.id.progress_1_container)!!.width / 2
            val params = RelativeLayout.LayoutParams(width, height)
            step3Complete.layoutParams = params
            step3Complete.invalidate()
            invalidate()
        }
        
        val iconView = findViewById<ImageView>(R.id.progress_icon_3) as? ImageView
        // If progress_icon_3 is missing, only the width changes apply and onComplete is never
        // invoked.
        if (iconView != null) {
            // Animate color transition from active to completed
            val activeIntColor = AppUtils.resolveColor(context, activeColor)
            val completedIntColor = AppUtils.resolveColor(context, completedColor)
            
            val colorAnimator = ValueAnimator.ofArgb(activeIntColor, completedIntColor).apply {
                duration = ANIM_FAST * 3
                
                addUpdateListener(Step3ColorUpdateListener(iconView, onComplete))
                addListener(Step3ColorEndListener(iconView, onComplete))
            }
            colorAnimator.start()
        }
    }

    /**
     * Per-frame painter for animateStep3Color. It applies the current ARGB value to every row 3
     * element and to the bar before it. The stored onComplete is not used here.
     */
    private inner class Step3ColorUpdateListener(
        private val iconView: ImageView,
        private val onComplete: (() -> Unit)?
    ) : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animation: ValueAnimator) {
            val intColor = animation.animatedValue as Int
            iconView.setColorFilter(intColor)
            
            // Fill step 3 progress indicators with the animated color
            val rowThreeProgress = findViewById<StepViewProgressIndicator>(R.id.progress_step_3)!!
            rowThreeProgress.setColors(progressColor = intColor)
            
            findViewById<View>(R.id.progress_2_complete)!!.setBackgroundColor(intColor)
            findViewById<View>(R.id.progress_3)!!.setBackgroundColor(intColor)
            
            val textView = findViewById<TextView>(R.id.progress_3_text)!!
            
            // Update text color as part of the icon transition
            AppUtils.applyTextProgressColor(textView, context, intColor, intColor, 100f)
            findViewById<TextView>(R.id.progress_3_text)!!.invalidate()

            findViewById<View>(R.id.progress_3)!!.invalidate()
            
            findViewById<View>(R.id.progress_2_complete)!!.invalidate()
            
            // Force invalidation to update step 3 progress indicators
            findViewById<StepViewProgressIndicator>(R.id.progress_step_3)!!.invalidate()
            
            iconView.invalidate()
            invalidate()
        }
    }

    /**
     * End listener of animateStep3Color. It only invokes onComplete.
     */
    private inner class Step3ColorEndListener(
        private val iconView: ImageView,
        private val onComplete: (() -> Unit)?
    ) : android.animation.Animator.AnimatorListener {
        override fun onAnimationCancel(animation: android.animation.Animator) = Unit
        override fun onAnimationRepeat(animation: android.animation.Animator) = Unit
        override fun onAnimationStart(animation: android.animation.Animator) = Unit
        override fun onAnimationEnd(animation: android.animation.Animator) {
            onComplete?.invoke()
        }
    }

    /**
     * Runs the row 3 color animation backward, from completed to active over 450 ms, without
     * changing any widths. A missing progress_icon_3 means no animation and no onComplete.
     */
    fun animateStep3ReverseColor(onComplete: (() -> Unit)?) {
        val iconView = findViewById<ImageView>(R.id.progress_icon_3) as? ImageView

        if (iconView != null) {
            // Animate color transition from completed to active
            val completedIntColor = AppUtils.resolveColor(context, completedColor)
            val activeIntColor = AppUtils.resolveColor(context, activeColor)
            
            val colorAnimator = ValueAnimator.ofArgb(completedIntColor, activeIntColor).apply {
                duration = ANIM_FAST * 3
                
                addUpdateListener(Step3ReverseColorUpdateListener(iconView, onComplete))
                addListener(Step3ReverseColorEndListener(iconView, onComplete))
            }
            colorAnimator.start()
        }
    }

    /**
     * Per-frame painter for the reverse color. It recolors the same five targets as
     * Step3ColorUpdateListener.
     */
    private inner class Step3ReverseColorUpdateListener(
        private val iconView: ImageView,
        private val onComplete: (() -> Unit)?
    ) : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animation: ValueAnimator) {
            val intColor = animation.animatedValue as Int
            iconView.setColorFilter(intColor)
            
            // Update step 3 progress indicators with the animated color
            val rowThreeProgress = findViewById<StepViewProgressIndicator>(R.id.progress_step_3)!!
            rowThreeProgress.setColors(progressColor = intColor)
            
            findViewById<View>(R.id.progress_3)!!.setBackgroundColor(intColor)
            findViewById<View>(R.id.progress_2_complete)!!.setBackgroundColor(intColor)

            val textView = findViewById<TextView>(R.id.progress_3_text)!!
            
            // Update text color as part of the icon transition
            AppUtils.applyTextProgressColor(textView, context, intColor, intColor, 100f)
            findViewById<TextView>(R.id.progress_3_text)!!.invalidate()

            findViewById<View>(R.id.progress_2_complete)!!.invalidate()
            
            findViewById<View>(R.id.progress_3)!!.invalidate()
            
            // Force invalidation to update step 3 progress indicators
            findViewById<StepViewProgressIndicator>(R.id.progress_step_3)!!.invalidate()
            
            iconView.invalidate()
            invalidate()
        }
    }

    /**
     * End listener of animateStep3ReverseColor. It only invokes onComplete.
     */
    private inner class Step3ReverseColorEndListener(
        private val iconView: ImageView,
        private val onComplete: (() -> Unit)?
    ) : android.animation.Animator.AnimatorListener {
        override fun onAnimationCancel(animation: android.animation.Animator) = Unit
        override fun onAnimationRepeat(animation: android.animation.Animator) = Unit
        override fun onAnimationStart(animation: android.animation.Animator) = Unit
        override fun onAnimationEnd(animation: android.animation.Animator) {
            // Icon color animation finished - keep it colored
            onComplete?.invoke()
        }
    }
    
    /**
     * Mirrors shrinkStep2Progress for row 3. After a 250 ms delay, progress_3 and
     * progress_3_complete shrink from half of progress_2_container to 0. Row 3 then fades out,
     * progress_2_complete shrinks from full to half, and onComplete runs at the end. A missing
     * progress_3 returns at once without calling onComplete.
     */
    fun shrinkStep3Progress(onComplete: (() -> Unit)?) {
        val step3Progress = findViewById<View>(R.id.progress_3) as? View ?: return
        
        val columnHeight = step3Progress.height
        // Example: a 360 px container shrinks both bars from 180 to 0 over 150 ms.
        val startWidth = findViewById<View>(R.id.progress_2_container)!!.width / 2
        val endWidth = 0
        
        val shrinkAnimator = ValueAnimator().apply {
            setIntValues(startWidth, endWidth)
            duration = ANIM_FAST
            startDelay = ANIM_DELAY
            addUpdateListener(Step3ShrinkUpdateListener(startWidth, step3Progress, columnHeight))
        }
        
        shrinkAnimator.addListener(Step3ShrinkCompletionListener(startWidth, step3Progress, columnHeight, onComplete))
        shrinkAnimator.start()
    }

    /**
     * Keeps progress_3 and progress_3_complete at the same animated width on every frame, each
     * with its own params object.
     */
    private inner class Step3ShrinkUpdateListener(
        private val startWidth: Int,
        private val step3Progress: View,
        private val columnHeight: Int
    ) : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animation: ValueAnimator) {
            val value = animation.animatedValue as Int
            val params = RelativeLayout.LayoutParams(value, columnHeight)
            step3Progress.layoutParams = params
            val step3Complete = findViewById<View>(R.id.progress_3_complete)!!
            step3Complete.layoutParams = RelativeLayout.LayoutParams(value, columnHeight)
            findViewById<View>(R.id.progress_3_complete)!!.invalidate()
            step3Progress.invalidate()
            invalidate()
        }
    }

    /**
     * End listener of the row 3 width shrink. It clears the icon 3 tint left by the color methods
     * or finishProgress, then fades the row 3 icon, text and indicator from 100 to 0 over 450 ms
     * before Step3FadeOutListener takes over.
     */
    private inner class Step3ShrinkCompletionListener(
        private val startWidth: Int,
        private val step3Progress: View,
        private val columnHeight: Int,
        private val onComplete: (() -> Unit)?
    ) : android.animation.Animator.AnimatorListener {
        override fun onAnimationEnd(animation: android.animation.Animator) {
            // Fade out the step 3 icon, text and indicator
            val iconRowThreeView = findViewById<ImageView>(R.id.progress_icon_3)!!
            iconRowThreeView.clearColorFilter()
            
            val fadeAnimator = ValueAnimator.ofFloat(100f, 0f).apply {
                duration = ANIM_FAST * 3
                
                addUpdateListener { riseValueAnimator ->
                    val riseValue = riseValueAnimator.animatedValue as Float
                    val iconRowThreeView = findViewById<ImageView>(R.id.progress_icon_3)!!
                    iconRowThreeView.setImageBitmap(
                        AppUtils.createProgressIcon(
                            context, 
                            R.drawable.ic_selfie, 
                            activeColor, 
                            iconInactiveColor, 
                            riseValue
                        )
                    )
                    
                    val rowThreeText = findViewById<TextView>(R.id.progress_3_text)!!
                    AppUtils.blendTextColor(rowThreeText, context, activeColor, textInactiveColor, riseValue)
                    findViewById<TextView>(R.id.progress_3_text)!!.invalidate()

                    val rowThreeProgress = findViewById<StepViewProgressIndicator?>(R.id.progress_step_3)
                    rowThreeProgress?.apply {
                        // The row 3 indicator gets the falling value, for example 50f at the
                        // midpoint, with the same arguments as the other fade-outs.
                        setProgressValues(riseValue, 100f, false)
                    }
                    
                    findViewById<ImageView>(R.id.progress_icon_3)!!.invalidate()
                }
                
                addListener(Step3FadeOutListener(onComplete))
            }
            
            fadeAnimator.start()
        }
        
        override fun onAnimationCancel(animation: android.animation.Animator) = Unit
        override fun onAnimationRepeat(animation: android.animation.Animator) = Unit
        override fun onAnimationStart(animation: android.animation.Animator) = Unit
    }

    /**
     * End listener of the row 3 fade-out. It shrinks progress_2_complete from the full width to
     * half the width of progress_2_container over 150 ms. If that view is missing, onComplete is
     * never invoked.
     */
    private inner class Step3FadeOutListener(
        private val onComplete: (() -> Unit)?
    ) : android.animation.Animator.AnimatorListener {
        override fun onAnimationEnd(animation: android.animation.Animator) {
            // Shrink step 2 complete back to half of its container
            val step2Complete = findViewById<View>(R.id.progress_2_complete) as? View
            if (step2Complete != null) {
                val columnHeight2 = step2Complete.height
                val startWidth2 = findViewById<View>(R.id.progress_2_container)!!.width
                // Example: a 360 px container animates progress_2_complete from 360 down to 180.
                val endWidth2 = findViewById<View>(R.id.progress_2_container)!!.width / 2
                
                val shrinkAnimator2 = ValueAnimator().apply {
                    setIntValues(startWidth2, endWidth2)
                    duration = ANIM_FAST
                    
                    addUpdateListener(Step2CompleteShrinkUpdateListener(startWidth2, endWidth2, step2Complete, columnHeight2))
                    addListener(Step3ShrinkEndListener(startWidth2, endWidth2, step2Complete, columnHeight2, onComplete))
                }
                shrinkAnimator2.start()
            }
        }
        
        override fun onAnimationCancel(animation: android.animation.Animator) = Unit
        override fun onAnimationRepeat(animation: android.animation.Animator) = Unit
        override fun onAnimationStart(animation: android.animation.Animator) = Unit
    }

    /**
     * Per-frame width setter for the progress_2_complete shrink in the shrinkStep3Progress chain.
     */
    private inner class Step2CompleteShrinkUpdateListener(
        private val startWidth: Int,
        private val endWidth: Int,
        private val step2Complete: View,
        private val columnHeight: Int
    ) : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animation: ValueAnimator) {
            val value = animation.animatedValue as Int
            val params = RelativeLayout.LayoutParams(value, columnHeight)
            step2Complete.layoutParams = params
            step2Complete.invalidate()
            invalidate()
        }
    }

    /**
     * Final link of the shrinkStep3Progress chain. It only invokes onComplete, and it is skipped
     * if onComplete is null.
     */
    private inner class Step3ShrinkEndListener(
        private val startWidth: Int,
        private val endWidth: Int,
        private val step2Complete: View,
        private val columnHeight: Int,
        private val onComplete: (() -> Unit)?
    ) : android.animation.Animator.AnimatorListener {
        override fun onAnimationCancel(animation: android.animation.Animator) = Unit
        override fun onAnimationRepeat(animation: android.animation.Animator) = Unit
        override fun onAnimationStart(animation: android.animation.Animator) = Unit
        override fun onAnimationEnd(animation: android.animation.Animator) {
            onComplete?.invoke()
        }
    }

    /**
     * Sets the final look without animating, inside a runnable posted to progress_1. Rows 1 to 3
     * get full indicator progress and completed-color icons and text. Rows 1 and 2 also get
     * completed-color container backgrounds, and row 3's bars are resized. Row 4 is first drawn
     * with the active color, and a nested post then switches row 4 and the row 3 bars to
     * completedColor. Every lookup uses !!, so any missing id throws inside the runnable.
     */
    fun finishProgress() {
        // Set all steps to completed color
        findViewById<View>(R.id.progress_1)!!.post {
            // Row 1 - set to completed
            findViewById<StepViewProgressIndicator>(R.id.progress_step_1)!!.setProgress(100f)
            findViewById<StepViewProgressIndicator>(R.id.progress_step_1)!!.setColors(progressColor = AppUtils.resolveColor(context, completedColor))
            findViewById<ImageView>(R.id.progress_icon_1)!!.setColorFilter(AppUtils.resolveColor(context, completedColor))
            // For rows 1 and 2 the container's whole background becomes a completed-color
            // ColorDrawable. Row 3 instead recolors progress_3_complete and progress_3.
            findViewById<RelativeLayout>(R.id.progress_1_container)!!.setBackground(ColorDrawable(AppUtils.resolveColor(context, completedColor)))
            findViewById<TextView>(R.id.progress_1_text)!!.setTextColor(AppUtils.resolveColor(context, completedColor))
            
            // Row 2 - set to completed
            findViewById<StepViewProgressIndicator>(R.id.progress_step_2)!!.setProgress(100f)
            findViewById<StepViewProgressIndicator>(R.id.progress_step_2)!!.setColors(progressColor = AppUtils.resolveColor(context, completedColor))
            findViewById<ImageView>(R.id.progress_icon_2)!!.setColorFilter(AppUtils.resolveColor(context, completedColor))
            findViewById<RelativeLayout>(R.id.progress_2_container)!!.setBackground(ColorDrawable(AppUtils.resolveColor(context, completedColor)))
            findViewById<TextView>(R.id.progress_2_text)!!.setTextColor(AppUtils.resolveColor(context, completedColor))
            
            // Row 3 - set to completed
            findViewById<StepViewProgressIndicator>(R.id.progress_step_3)!!.setProgress(100f)
            findViewById<StepViewProgressIndicator>(R.id.progress_step_3)!!.setColors(progressColor = AppUtils.resolveColor(context, completedColor))
            findViewById<ImageView>(R.id.progress_icon_3)!!.setColorFilter(AppUtils.resolveColor(context, completedColor))
            // progress_3_complete first gets the active color. The nested post below replaces it
            // with completedColor in a later message.
            findViewById<View>(R.id.progress_3_complete)!!.setBackground(ColorDrawable(AppUtils.resolveColor(context, activeColor)))
            findViewById<View>(R.id.progress_3)!!.setBackground(ColorDrawable(AppUtils.resolveColor(context, completedColor)))
            
            // Set progress_3_complete to full container width
            val step3Complete = findViewById<View>(R.id.progress_3_complete)!!
            // Size comes from progress_1_container, width and height both, rather than from the
            // bar's own height as in the animations. For example, a 360x48 container makes this
            // bar 360x48.
            val params = RelativeLayout.LayoutParams(findViewById<View>(R.id.progress_1_container)!!.width, findViewById<View>(R.id.progress_1_container)!!.height)
            step3Complete.layoutParams = params
            
            // Set progress_3 to half of the container width
            val step3Progress = findViewById<View>(R.id.progress_3)!!
            // With the same 360x48 container, progress_3 becomes 180x48.
            val params2 = RelativeLayout.LayoutParams(findViewById<View>(R.id.progress_1_container)!!.width / 2, findViewById<View>(R.id.progress_1_container)!!.height)
            step3Progress.layoutParams = params2
            
            // Only this layout is invalidated, because the two layoutParams assignments above
            // already request a new layout for the bars.
            this@StepViewLayout.invalidate()
            
            findViewById<TextView>(R.id.progress_3_text)!!.setTextColor(AppUtils.resolveColor(context, completedColor))
            
            // Row 4 - set to completed with clock icon
            findViewById<StepViewProgressIndicator>(R.id.progress_step_4)!!.setProgress(100f)
            // Row 4 text and icon are set to their fully active state first, matching the end of
            // the row 4 fade-in, before the nested post applies completedColor.
            findViewById<TextView>(R.id.progress_4_text)!!.setTextColor(AppUtils.resolveColor(context, activeColor))

            // The icon is rebuilt at 100f so that the completed-color filter applied later tints
            // the fully active bitmap.
            findViewById<ImageView>(R.id.progress_icon_4)!!.setImageBitmap(
                AppUtils.createProgressIcon(
                    context, 
                    R.drawable.ic_clock, 
                    activeColor, 
                    iconInactiveColor, 
                    100f
                )
            )
            
            // Then set step 4 to the completed state
            findViewById<View>(R.id.progress_3_complete)!!.post {
                // Runs in a message queued behind the outer runnable on the main thread. It
                // overwrites the active background set above with completedColor and completes row
                // 4's indicator, icon tint and text.
                findViewById<View>(R.id.progress_3_complete)!!.setBackground(ColorDrawable(AppUtils.resolveColor(context, completedColor)))
                findViewById<View>(R.id.progress_3)!!.setBackground(ColorDrawable(AppUtils.resolveColor(context, completedColor)))
                findViewById<StepViewProgressIndicator>(R.id.progress_step_4)!!.setProgress(100f)
                findViewById<StepViewProgressIndicator>(R.id.progress_step_4)!!.setColors(progressColor = AppUtils.resolveColor(context, completedColor))
                findViewById<ImageView>(R.id.progress_icon_4)!!.setColorFilter(AppUtils.resolveColor(context, completedColor))
                findViewById<TextView>(R.id.progress_4_text)!!.setTextColor(AppUtils.resolveColor(context, completedColor))
            }
        }
        // Lambda that re-runs this method; created but never used
        val rerun = { finishProgress() }
    }

}
