/*
 * Keeps the signed-in user's set of favorite pairs in step with the server, behind one private
 * instance that the companion functions call. Reads come from App's stored favorites and give an
 * empty set when the user is not authenticated. load, add and remove each send one REST request,
 * and each is skipped when unauthorized or when that request is already running. Successful
 * handlers write the new set back to App and post OnFavoritesChanged on EventBus. A network
 * reconnect triggers load.
 */
package com.galtedex.api.providers.favorites

import com.galtedex.App
import com.galtedex.api.rest.RequestFavorites
import com.galtedex.api.rest.RequestFavoritesAdd
import com.galtedex.api.rest.RequestFavoritesRemove
import com.galtedex.models.base.BaseResponse
import com.galtedex.util.receiver.ConnectivityReceiver
import org.greenrobot.eventbus.EventBus as c
import g.g.a.a.a

class ProviderFavorites {

    class Event(val type: EType, val tag: Any? = null) {
        enum class EType { OnFavoritesChanged }
    }

    // Reload the favorites whenever the network connection comes back.
    init { ConnectivityReceiver.listeners.add(object : ConnectivityReceiver.ConnectivityReceiverListener {
        override fun onNetworkConnectionChanged(isConnected: Boolean) {
            if (isConnected)
                load()
        }
    })}

    companion object {
        private val instance = ProviderFavorites()
        fun all(): Set<String> = instance.favorites
        fun contains(pair: String) = instance.favorites.contains(pair)
        fun load() = instance.load()
        fun add(pair: String) = instance.add(pair)
        fun remove(pair: String) = instance.remove(pair)
    }

    /**
     * Read from App on every access, so a stored change shows at once, and signing out hides the
     * set without clearing it.
     */
    private val favorites: Set<String> get() {
        return if (isAuthorized)
            App.i().favorites
        else
            emptySet()
    }

    private val isAuthorized: Boolean get() = App.i().isAuthenticated

    // Retries loading the favorites after a delay.
    private val taskRetry = a(5000) { load() }

    private val requestLoadFavorites = object : RequestFavorites() {
        override fun handleResult(response: BaseResponse<Any>?): Boolean {
            // The whole set is replaced only here. A failed response, or a null or non-list
            // payload that throws in the cast, ends in the same taskRetry call.
            if (response?.isSuccess == true) {
                try {
                    App.i().setFavorites((response.response as List<String>).toSet())
                    sendEvent(Event(Event.EType.OnFavoritesChanged))
                } catch (e: Exception) {
                    a.b(taskRetry, 0, null, 3)
                    e.printStackTrace()
                }
            } else {
                a.b(taskRetry, 0, null, 3)
            }
            return true
        }

    }

    private fun load() {
        taskRetry.a()
        // A load already in flight absorbs repeated calls, such as several reconnect events.
        if (isAuthorized && !requestLoadFavorites.isInProgress())
            requestLoadFavorites.execute()
    }

    /**
     * Holds the pair for the pending request, since handleResult sees only the response. remove
     * ignores calls while a request is running, so this stays fixed until the reply.
     */
    private var removePair: String = ""
    private val requestRemoveFavorites = object : RequestFavoritesRemove() {
        override fun handleResult(response: BaseResponse<Any>?): Boolean {
            // Checked again at reply time, so a sign-out during the request writes nothing.
            if (response?.isSuccess == true && isAuthorized) {
                App.i().setFavorites(App.i().favorites.toMutableSet().apply {
                    remove(removePair)
                })
                sendEvent(Event(Event.EType.OnFavoritesChanged))
            }
            return true
        }
    }

    private fun remove(removePair: String) {
        if (isAuthorized && !requestRemoveFavorites.isInProgress()) {
            this.removePair = removePair
            requestRemoveFavorites.execute(removePair)
        }
    }

    private var addPair: String = ""
    private val requestAddFavorites = object : RequestFavoritesAdd() {
        override fun handleResult(response: BaseResponse<Any>?): Boolean {
            if (response?.isSuccess == true && isAuthorized) {
                App.i().setFavorites(App.i().favorites.toMutableSet().apply {
                    add(addPair)
                })
                sendEvent(Event(Event.EType.OnFavoritesChanged))
            }
            return true
        }
    }

    private fun add(addPair: String) {
        if (isAuthorized && !requestAddFavorites.isInProgress()) {
            this.addPair = addPair
            requestAddFavorites.execute(addPair)
        }
    }

    private fun sendEvent(event: Event) = c.getDefault().post(event)
}
