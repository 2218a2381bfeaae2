/*
 * Inflates the layout from getLayoutResId, then calls setupViews after the base onViewCreated, so
 * the views exist when it runs.
 */
package app.core.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * Base of the fragments that name their layout [getLayoutResId] and wire their views in
 * [setupViews] once the view exists.
 */
abstract class BaseFragment : Fragment() {

    open fun getLayoutResId(): Int = 0

    open fun setupViews() {}

    /** Told when the fragment's pull-to-refresh starts (true) or ends. */
    open fun onRefreshStateChanged(refreshing: Boolean) {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutResId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }
}
