/*
 * Returns a new WalletFragment from each invoke() call, and its shared INSTANCE is the
 * zero-argument function WalletModeActivity gives ExtensionsKt.lazy for the wallet tab.
 */
package com.galtedex.ui.walletmode;

import com.galtedex.ui.walletmode.fragments.WalletFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class WalletFragmentFactory extends Lambda<WalletFragment> implements Function0<WalletFragment> {
  public static final WalletFragmentFactory INSTANCE = new WalletFragmentFactory();

  public WalletFragmentFactory() {
    super(0);
  }

  @Override
  public final WalletFragment invoke() {
    return new WalletFragment();
  }
}
