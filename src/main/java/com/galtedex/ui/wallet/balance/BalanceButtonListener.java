/*
 * Handles taps on the deposit and withdrawal buttons of BalanceActivity, with an action code
 * chosen in updateBalances. Actions 0 and 2 open the plain deposit and withdrawal screens with the
 * wallet ticker. Actions 1 and 3 are the fiat paths. They read the host's approved flag at click
 * time and either open the fiat screen with ticker, decimal places and balance, or show the KYC
 * alert.
 */
package com.galtedex.ui.wallet.balance;

import android.content.Intent;
import android.view.View;

import com.galtedex.android.R;
import com.galtedex.models.wallet.MainWalletModel;
import com.galtedex.ui.wallet.deposit.ActivityDeposit;
import com.galtedex.ui.wallet.deposit.DepositFiatActivity;
import com.galtedex.ui.wallet.withdraw.ActivityWithdraw;
import com.galtedex.ui.wallet.withdraw.fiat.WithdrawalFiatActivity;

import kotlin.Pair;
import org.jetbrains.anko.internals.AnkoInternals;

public final class BalanceButtonListener implements View.OnClickListener {
    public final int action;
    /**
     * Typed as Object and cast to MainWalletModel in each case; updateBalances always passes the
     * main wallet.
     */
    public final Object wallet;
    /**
     * The owning BalanceActivity, cast on each click.
     */
    public final Object host;

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                BalanceActivity activity = (BalanceActivity) this.host;
                String currency = ((MainWalletModel) this.wallet).getTicker();
                Intent intent = new Intent(activity, ActivityDeposit.class);
                intent.putExtra("currency", currency);
                activity.startActivity(intent);
                ((BalanceActivity) this.host).overridePendingTransition(-1, -1);
                return;
            }
            case 1: {
                BalanceActivity activity = (BalanceActivity) this.host;
                // Approval is checked at click time, not when the listener is built, so a later
                // showKycStatus result takes effect on this listener.
                if (activity.approved) {
                    Class activityClass = DepositFiatActivity.class;
                    Pair[] pairs = new Pair[3];
                    String ticker = ((MainWalletModel) this.wallet).getTicker();
                    pairs[0] = new Pair("currency", ticker);
                    Integer decimal = ((MainWalletModel) this.wallet).getDecimal();
                    // The fiat screen gets the wallet's decimal count as "money_prec" and its main
                    // balance as "balance".
                    pairs[1] = new Pair("money_prec", decimal);
                    Double balance = ((MainWalletModel) this.wallet).getMainBalanceDouble();
                    pairs[2] = new Pair("balance", balance);
                    activity.startActivity(AnkoInternals.createIntent(activity, activityClass, pairs));
                    ((BalanceActivity) this.host).overridePendingTransition(-1, -1);
                } else {
                    // Passes the deposit resource so the alert uses deposit wording.
                    BalanceActivity.showKycAlert(activity, R.string.kyc_alert_deposit);
                }
                return;
            }
            case 2: {
                BalanceActivity activity = (BalanceActivity) this.host;
                String currency = ((MainWalletModel) this.wallet).getTicker();
                Intent intent = new Intent(activity, ActivityWithdraw.class);
                intent.putExtra("currency", currency);
                activity.startActivity(intent);
                ((BalanceActivity) this.host).overridePendingTransition(-1, -1);
                return;
            }
            case 3: {
                BalanceActivity activity = (BalanceActivity) this.host;
                if (activity.approved) {
                    Class activityClass = WithdrawalFiatActivity.class;
                    Pair[] pairs = new Pair[3];
                    String ticker = ((MainWalletModel) this.wallet).getTicker();
                    pairs[0] = new Pair("currency", ticker);
                    Integer decimal = ((MainWalletModel) this.wallet).getDecimal();
                    pairs[1] = new Pair("money_prec", decimal);
                    Double balance = ((MainWalletModel) this.wallet).getMainBalanceDouble();
                    pairs[2] = new Pair("balance", balance);
                    activity.startActivity(AnkoInternals.createIntent(activity, activityClass, pairs));
                    ((BalanceActivity) this.host).overridePendingTransition(-1, -1);
                } else {
                    // Any resource other than the deposit one makes showKycAlert use withdraw
                    // wording.
                    BalanceActivity.showKycAlert(activity, R.string.kyc_alert_withdraw);
                }
                return;
            }
            default:
                // Throwing null raises a NullPointerException for any code outside 0 to 3.
                throw null;
        }
    }

    public BalanceButtonListener(int action, Object wallet, Object host) {
        this.action = action;
        this.wallet = wallet;
        this.host = host;
    }
}
