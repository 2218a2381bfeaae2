/*
 * Inflates the layout named by getLayoutId() without attaching it, then calls initViews() after
 * each view creation.
 */
package core.app.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * Base of the old app's fragments that name their layout [getLayoutId] and wire it in
 * [initViews]. A fragment may keep its [rootView] across view re-creations ([initialized] once
 * wired) and drop its cached views in [clearViewCache].
 */
abstract class BaseFragment : Fragment() {
    @JvmField var rootView: View? = null
    @JvmField var initialized: Boolean = false

    open fun getLayoutId(): Int = 0

    open fun initViews() {}

    open fun clearViewCache() {}

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself. The default id 0 names no layout, so subclasses must override getLayoutId().
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }
}
