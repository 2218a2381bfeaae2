// Stand-in for com.google.android.gms.tapandpay.issuer.TokenStatus of Google's tap-and-pay issuer
// SDK (not served by any registry): a token's state.
package com.google.android.gms.tapandpay.issuer;

public final class TokenStatus {
    private final int tokenState;

    public TokenStatus(int tokenState) {
        this.tokenState = tokenState;
    }

    public int getTokenState() {
        return tokenState;
    }
}
