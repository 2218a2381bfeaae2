// Stand-in for the push-provisioning SDK's com.google.android.gms.tapandpay.issuer.TokenInfo
// (play-services-tapandpay is not served by any registry) under its shrunk field names: c the
// card's last digits, g the token's state.
package com.google.android.gms.tapandpay.issuer;

public final class TokenInfo {
    public final String c;
    public final int g;
    private final String issuerTokenId;

    public TokenInfo(String issuerTokenId, String lastDigits, int tokenState) {
        this.issuerTokenId = issuerTokenId;
        this.c = lastDigits;
        this.g = tokenState;
    }

    public String getIssuerTokenId() {
        return issuerTokenId;
    }
}
