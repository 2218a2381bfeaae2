/*
 * Finds the fragment tagged with AddWhitelistFragment's class name and hands it each new list; if
 * there is no such fragment, or it has no view yet, the list is dropped.
 */
package app.client.ui.whitelist

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import app.presentation.wallet.whitelist.model.WhitelistAddressPresentation

/** Hands the loaded whitelist to the screen's add-address fragment, which lists it. */
class WhitelistObserver<T : List<WhitelistAddressPresentation>>(private val activity: FragmentActivity) : Observer<T> {
    override fun onChanged(value: T) {
        val fragment = activity.supportFragmentManager.findFragmentByTag(AddWhitelistFragment::class.java.name)
        (fragment as? AddWhitelistFragment)?.showAddresses(value)
    }
}
