/*
 * Process-wide SDK setup, held in the INSTANCE singleton. init stores the account address, ids and
 * application context, and setIdentity stores who acts. isInitialized is true only when all three
 * strings are non-blank; init accepts blank ones without error.
 */
package zendesk.core

import android.content.Context

/** Who the support SDKs act for. */
interface Identity

/** A user without a name or sign-in. */
class AnonymousIdentity : Identity

/**
 * The support SDK's setup: the account's address ([zendeskUrl], also the server of the call SDK),
 * app id and client id, and the identity. [INSTANCE] is the one the app initializes.
 */
class Zendesk private constructor() {
    /**
     * Volatile, so a value init writes on one thread is seen by readers on others. The private
     * setters leave init and setIdentity as the only writers.
     */
    @Volatile
    var zendeskUrl: String? = null
        private set
    @Volatile
    var appId: String? = null
        private set
    @Volatile
    var oauthClientId: String? = null
        private set
    @Volatile
    var identity: Identity? = null
        private set
    internal var context: Context? = null
        private set

    /** Whether [init] was called with a usable address and ids. */
    val isInitialized: Boolean get() = !zendeskUrl.isNullOrBlank() && !appId.isNullOrBlank() && !oauthClientId.isNullOrBlank()

    fun init(context: Context, zendeskUrl: String, applicationId: String, oauthClientId: String) {
        // The application context is kept instead of the one passed in, so an Activity passed here
        // is not retained.
        this.context = context.applicationContext
        this.zendeskUrl = zendeskUrl
        this.appId = applicationId
        this.oauthClientId = oauthClientId
    }

    fun setIdentity(identity: Identity) {
        this.identity = identity
    }

    companion object {
        @JvmField
        val INSTANCE: Zendesk = Zendesk()
    }
}
