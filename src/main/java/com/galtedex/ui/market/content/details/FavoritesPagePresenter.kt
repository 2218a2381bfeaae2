/*
 * Toggles a market pair in the favourites from its star icon, checking sign-in first.
 */
package com.galtedex.ui.market.content.details

import android.app.Activity
import android.widget.ImageView
import android.widget.Toast
import com.galtedex.App
import com.galtedex.android.R
import com.galtedex.api.providers.favorites.ProviderFavorites

/**
 * The star of a market: a tap adds the pair to the user's favourites or takes it out, through the
 * favourites provider (which tells the screens when the server has stored it). Signed out, the tap
 * only says that favourites need an account.
 */
class FavoritesPagePresenter(private val activity: Activity, private val icon: ImageView) {
    fun onPairClick(pair: String) {
        // The check runs before any change, so a signed-out tap leaves the favourites untouched.
        if (!App.getInstance().isAuthenticated()) {
            Toast.makeText(activity, R.string.favorites_sign_in, Toast.LENGTH_SHORT).show()
            return
        }
        icon.isEnabled = true
        // The provider's current membership picks the action, so repeated taps alternate between
        // add and remove.
        if (ProviderFavorites.contains(pair)) ProviderFavorites.remove(pair) else ProviderFavorites.add(pair)
    }
}
