/*
 * Carries an account's two-factor state, secret and QR link, and converts them to a
 * SecurityAccountModel with nulls replaced by empty strings.
 */
package com.galtedex.api.dto;

import androidx.annotation.Keep;

import com.galtedex.models.account.SecurityAccountModel;

@Keep
public final class DtoSecurityAccount {
    private final boolean twoFactorEnabled;
    private final String twoFactorQrUrl;
    private final String twoFactorSecret;

    /**
     * Arguments arrive as enabled, secret, QR link, which is not the order the fields are declared
     * in.
     */
    public DtoSecurityAccount(boolean twoFactorEnabled, String twoFactorSecret, String twoFactorQrUrl) {
        this.twoFactorEnabled = twoFactorEnabled;
        this.twoFactorSecret = twoFactorSecret;
        this.twoFactorQrUrl = twoFactorQrUrl;
    }

    public final boolean getTwoFactorEnabled() {
        return this.twoFactorEnabled;
    }

    public final String getTwoFactorQrUrl() {
        return this.twoFactorQrUrl;
    }

    public final String getTwoFactorSecret() {
        return this.twoFactorSecret;
    }

    public final SecurityAccountModel toSecurityAccount() {
        boolean enabled = this.twoFactorEnabled;
        String secret = this.twoFactorSecret;
        // This variable first serves as the secret's default, then becomes the QR link when one is
        // present. A null secret and link "x" give ("", "x").
        String fallback = "";
        if (secret == null) {
            secret = fallback;
        }
        String qrUrl = this.twoFactorQrUrl;
        if (qrUrl != null) {
            fallback = qrUrl;
        }
        SecurityAccountModel securityAccountModel = new SecurityAccountModel(enabled, secret, fallback);
        return securityAccountModel;
    }
}
