/*
 * Fixes the order of a tab's setup. onCreateView inflates the subclass's layout without attaching
 * it, and onViewCreated then calls the subclass's wiring hook once the view exists.
 */
package app.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/** A tab of the main screen: its layout ([getLayoutResId]), then its views wired ([setupClickListeners]). */
abstract class BaseFragment : Fragment() {

    abstract fun getLayoutResId(): Int

    open fun setupClickListeners() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutResId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs only after the view is set on the fragment, which is why subclasses can call
        // requireView inside setupClickListeners.
        setupClickListeners()
    }
}
