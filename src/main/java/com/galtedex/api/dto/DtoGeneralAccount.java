/*
 * Holds one account's profile and settings fields as received and converts them to a
 * GeneralAccountModel. The main constructor rejects null for nickname, language, logoutTime, email
 * and starred_email, but hashed_email may be null. toGeneralAccount turns a null hashed_email into
 * an empty string, so the model never receives a null hashed email.
 */
package com.galtedex.api.dto;

import androidx.annotation.Keep;

import com.galtedex.models.account.GeneralAccountModel;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Keeps the class and its members from being removed or renamed when the app is shrunk.
 */
@Keep
public final class DtoGeneralAccount {

    private final String nickname;
    private final String language;
    private final String logoutTime;
    private final String email;
    private final String starred_email;
    private final boolean isAdmin;
    private final boolean isTwoFactorEnabled;
    private final long created_at;
    /**
     * The only String field the constructors do not null-check, so it can be null here and is
     * normalised only on conversion.
     */
    private final String hashed_email;
    private final boolean exchangeTermsAccepted;

    public DtoGeneralAccount(String nickname, String language, String logoutTime, String email, String starred_email, boolean isAdmin, boolean isTwoFactorEnabled, long created_at, String hashed_email, boolean exchangeTermsAccepted) {
        // Each check throws before any field is assigned, so no partly built instance is ever
        // returned.
        Intrinsics.checkNotNullParameter(nickname, "nickname");
        Intrinsics.checkNotNullParameter(language, "language");
        Intrinsics.checkNotNullParameter(logoutTime, "logoutTime");
        Intrinsics.checkNotNullParameter(email, "email");
        Intrinsics.checkNotNullParameter(starred_email, "starred_email");
        this.nickname = nickname;
        this.language = language;
        this.logoutTime = logoutTime;
        this.email = email;
        this.starred_email = starred_email;
        this.isAdmin = isAdmin;
        this.isTwoFactorEnabled = isTwoFactorEnabled;
        this.created_at = created_at;
        this.hashed_email = hashed_email;
        this.exchangeTermsAccepted = exchangeTermsAccepted;
    }

    // Default-argument constructor: bit 0x100 of the mask means hashed_email was omitted
    public DtoGeneralAccount(String nickname, String language, String logoutTime, String email, String starred_email, boolean isAdmin, boolean isTwoFactorEnabled, long created_at, String hashed_email, boolean exchangeTermsAccepted, int mask, DefaultConstructorMarker marker) {
        // Only bit 0x100 is read. Mask 256 stores an empty hashed_email whatever argument was
        // passed, mask 0 stores the argument as is, and other bits change nothing.
        this(nickname, language, logoutTime, email, starred_email, isAdmin, isTwoFactorEnabled, created_at, (mask & 256) != 0 ? "" : hashed_email, exchangeTermsAccepted);
    }

    public final long getCreated_at() {
        return this.created_at;
    }

    public final String getEmail() {
        return this.email;
    }

    public final boolean getExchangeTermsAccepted() {
        return this.exchangeTermsAccepted;
    }

    public final String getHashed_email() {
        return this.hashed_email;
    }

    public final String getLanguage() {
        return this.language;
    }

    public final String getLogoutTime() {
        return this.logoutTime;
    }

    public final String getNickname() {
        return this.nickname;
    }

    public final String getStarred_email() {
        return this.starred_email;
    }

    public final boolean isAdmin() {
        return this.isAdmin;
    }

    public final boolean isTwoFactorEnabled() {
        return this.isTwoFactorEnabled;
    }

    public final GeneralAccountModel toGeneralAccount() {
        String hashedEmail = this.hashed_email;
        // A null hashed_email is passed on as an empty string, and every other field is passed
        // through unchanged, in the model's constructor order.
        return new GeneralAccountModel(this.nickname, this.language, this.logoutTime, this.email, this.starred_email, this.isAdmin, this.isTwoFactorEnabled, this.created_at, hashedEmail == null ? "" : hashedEmail, this.exchangeTermsAccepted);
    }
}
