/*
 * Abstract base that forwards the React context to NativeRNWalletConnectPaySpec.
 */
package com.walletconnect.reactnativemodule

import com.facebook.react.bridge.ReactApplicationContext

abstract class RNWalletConnectPaySpec(context: ReactApplicationContext) : NativeRNWalletConnectPaySpec(context)
