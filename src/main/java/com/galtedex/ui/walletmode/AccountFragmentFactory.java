/*
 * Builds a fresh AccountFragment on every invoke() call, as a zero-argument Kotlin function whose
 * single shared INSTANCE WalletModeActivity passes to ExtensionsKt.lazy.
 */
package com.galtedex.ui.walletmode;

import com.galtedex.ui.account.tab.AccountFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AccountFragmentFactory extends Lambda<AccountFragment> implements Function0<AccountFragment> {
  public static final AccountFragmentFactory INSTANCE = new AccountFragmentFactory();

  public AccountFragmentFactory() {
    super(0);
  }

  @Override
  public final AccountFragment invoke() {
    return new AccountFragment();
  }
}
