/*
 * Exposes the host app's package name as a constant and answers, per call, whether a given link or
 * package resolves to something installed, using PackageManager.
 */
package com.walletconnect.reactnativemodule

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext

/**
 * The wallet-connect module: tells JavaScript the app's id and whether a wallet app is installed.
 */
class RNWalletConnectModuleModule(context: ReactApplicationContext) : RNWalletConnectModuleSpec(context) {

    override fun getTypedExportedConstants(): Map<String, Any> = mapOf(
        "applicationId" to reactApplicationContext.packageName,
    )

    /**
     * [uri] is a wallet's deep link ("metamask://") or its package name; true when an installed app
     * opens that link, or the package is installed.
     */
    override fun isAppInstalled(uri: String?, promise: Promise) {
        // Null, empty or whitespace-only input resolves false without asking PackageManager.
        if (uri.isNullOrBlank()) {
            promise.resolve(false)
            return
        }
        val pm = reactApplicationContext.packageManager
        val installed = if (uri.contains(":")) {
            // True when at least one activity can handle the view intent.
            pm.queryIntentActivities(Intent(Intent.ACTION_VIEW, Uri.parse(uri)), 0).isNotEmpty()
        } else {
            try {
                // Throws NameNotFoundException when no such package is found, which becomes false.
                pm.getPackageInfo(uri, 0)
                true
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
        }
        promise.resolve(installed)
    }
}
