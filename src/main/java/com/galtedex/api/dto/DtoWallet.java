/*
 * Describes one currency wallet as Gson reads it from JSON, using the names in the @SerializedName
 * annotations, and turns it into a MainWalletModel for the wallet store. toModel fills gaps the
 * JSON may leave: a missing balance becomes "0", a missing priority becomes Integer.MIN_VALUE and
 * a missing multi-network flag becomes false. The memo and in-wallet flags stay nullable. As a
 * side effect it registers the wallet image with HelperMapImages under the ticker, and it keeps
 * only the type keys that EWalletType recognises.
 */
package com.galtedex.api.dto;

import com.galtedex.helpers.HelperMapImages;
import com.galtedex.models.wallet.MainWalletModel;

import com.google.gson.annotations.SerializedName;

import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public final class DtoWallet {

    @SerializedName("currency_id")
    private final int currencyId;
    @SerializedName("ticker")
    private final String ticker;
    @SerializedName("label")
    private final String label;
    @SerializedName("image")
    private final String image;
    @SerializedName("decimal")
    private final int decimal;
    /**
     * The withdrawal, deposit and internal transfer permissions are kept as ints exactly as
     * received and are passed to the model unchanged.
     */
    @SerializedName("is_withdrawal")
    private final int isWithdrawal;
    @SerializedName("is_depositable")
    private final int isDepositable;
    @SerializedName("priority")
    private final Integer priority;
    @SerializedName("link_to_explorer")
    private final String linkToExplorer;
    @SerializedName("allow_internal_deposit")
    private final int allowInternalDeposit;
    @SerializedName("allow_internal_withdraw")
    private final int allowInternalWithdraw;
    @SerializedName("main_balance")
    private final String mainBalance;
    /**
     * Raw type keys, which may be null or contain keys EWalletType does not know; toModel handles
     * both cases.
     */
    @SerializedName("types")
    private final String[] types;
    @SerializedName("is_multi_network")
    private final Boolean isMultiNetwork;
    @SerializedName("withdraw_memo_required")
    private final Boolean withdrawMemoRequired;
    @SerializedName("in_wallet")
    private final Boolean inWallet;
    /**
     * The Java field names differ from the JSON names: image_mobile_wallet fills the light-mode
     * image and image_dark_mobile_wallet fills the dark-mode one.
     */
    @SerializedName("image_mobile_wallet")
    private final String walletModeLightImage;
    @SerializedName("image_dark_mobile_wallet")
    private final String walletModeDarkImage;
    @SerializedName("color")
    private final String color;

    public DtoWallet(int currencyId, String ticker, String label, String image, int decimal, int isWithdrawal, int isDepositable, Integer priority, String linkToExplorer, int allowInternalDeposit, int allowInternalWithdraw, String mainBalance, String[] types, Boolean isMultiNetwork, Boolean withdrawMemoRequired, Boolean inWallet, String walletModeLightImage, String walletModeDarkImage, String color) {
        // Only ticker and label are null-checked, so every other reference argument may be null.
        Intrinsics.checkNotNullParameter(ticker, "ticker");
        Intrinsics.checkNotNullParameter(label, "label");
        this.currencyId = currencyId;
        this.ticker = ticker;
        this.label = label;
        this.image = image;
        this.decimal = decimal;
        this.isWithdrawal = isWithdrawal;
        this.isDepositable = isDepositable;
        this.priority = priority;
        this.linkToExplorer = linkToExplorer;
        this.allowInternalDeposit = allowInternalDeposit;
        this.allowInternalWithdraw = allowInternalWithdraw;
        this.mainBalance = mainBalance;
        this.types = types;
        this.isMultiNetwork = isMultiNetwork;
        this.withdrawMemoRequired = withdrawMemoRequired;
        this.inWallet = inWallet;
        this.walletModeLightImage = walletModeLightImage;
        this.walletModeDarkImage = walletModeDarkImage;
        this.color = color;
    }

    public final int getAllowInternalDeposit() {
        return this.allowInternalDeposit;
    }

    public final int getAllowInternalWithdraw() {
        return this.allowInternalWithdraw;
    }

    public final String getColor() {
        return this.color;
    }

    public final int getCurrencyId() {
        return this.currencyId;
    }

    public final int getDecimal() {
        return this.decimal;
    }

    public final String getImage() {
        return this.image;
    }

    public final Boolean getInWallet() {
        return this.inWallet;
    }

    public final String getLabel() {
        return this.label;
    }

    public final String getLinkToExplorer() {
        return this.linkToExplorer;
    }

    public final String getMainBalance() {
        return this.mainBalance;
    }

    public final Integer getPriority() {
        return this.priority;
    }

    public final String getTicker() {
        return this.ticker;
    }

    public final String[] getTypes() {
        return this.types;
    }

    public final String getWalletModeDarkImage() {
        return this.walletModeDarkImage;
    }

    public final String getWalletModeLightImage() {
        return this.walletModeLightImage;
    }

    public final Boolean getWithdrawMemoRequired() {
        return this.withdrawMemoRequired;
    }

    public final int isDepositable() {
        return this.isDepositable;
    }

    public final Boolean isMultiNetwork() {
        return this.isMultiNetwork;
    }

    public final int isWithdrawal() {
        return this.isWithdrawal;
    }

    public final MainWalletModel toModel() {
        CharSequence imageText = this.image;
        // Register the image only when one is present
        if ((imageText == null || imageText.length() == 0 ? 1 : 0) == 0) {
            // The ticker is the key, and registration happens before the model is built, so each
            // conversion with an image updates the shared image map even if the model is later
            // discarded.
            HelperMapImages.INSTANCE.addOrUpdateImage(this.ticker, this.image);
        }
        // A LinkedHashSet keeps the keys in order and drops repeats, so ["memo", "unknown",
        // "memo"] yields just {Memo}.
        Set walletTypes = new LinkedHashSet();
        String[] typeKeys = this.types;
        if (typeKeys != null) {
            for (String typeKey : typeKeys) {
                EWalletType type = EWalletType.Companion.fromKey(typeKey);
                // fromKey returns null for unknown keys, and those are skipped rather than failing
                // the conversion.
                if (type != null) {
                    walletTypes.add(type);
                }
            }
        }
        int allowDeposit = this.allowInternalDeposit;
        int allowWithdraw = this.allowInternalWithdraw;
        int id = this.currencyId;
        int decimals = this.decimal;
        String imageUrl = this.image;
        int depositable = this.isDepositable;
        int withdrawal = this.isWithdrawal;
        String walletLabel = this.label;
        String balance = this.mainBalance;
        // A null balance becomes "0", so the model never holds a null balance.
        if (balance == null) {
            balance = "0";
        }
        String walletTicker = this.ticker;
        Integer walletPriority = this.priority;
        // A missing priority becomes Integer.MIN_VALUE, the lowest possible int, so the model
        // always gets a plain int.
        int priorityValue = walletPriority != null ? walletPriority.intValue() : Integer.MIN_VALUE;
        Boolean multiNetwork = this.isMultiNetwork;
        boolean multiNetworkValue = multiNetwork != null ? multiNetwork.booleanValue() : false;
        Boolean memoRequired = this.withdrawMemoRequired;
        // Unlike the multi-network flag, the memo and in-wallet flags are passed on as nullable
        // Booleans, so null still reaches the model.
        Boolean walletPresent = this.inWallet;
        String lightImage = this.walletModeLightImage;
        String darkImage = this.walletModeDarkImage;
        String walletColor = this.color;
        // The argument order here differs from this class's field order: the ticker comes first
        // and the image URL last.
        MainWalletModel mainWalletModel = new MainWalletModel(walletTicker, allowDeposit, allowWithdraw, id, decimals, depositable, withdrawal, walletLabel, balance, walletTypes, priorityValue, multiNetworkValue, memoRequired, walletPresent, lightImage, darkImage, walletColor, imageUrl);
        return mainWalletModel;
    }
}
