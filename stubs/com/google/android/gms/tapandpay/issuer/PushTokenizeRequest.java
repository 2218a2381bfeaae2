// Stand-in for com.google.android.gms.tapandpay.issuer.PushTokenizeRequest of Google's tap-and-pay
// issuer SDK (not served by any registry): the card that an issuer asks the wallet to tokenize.
package com.google.android.gms.tapandpay.issuer;

public final class PushTokenizeRequest {
    public byte[] opaquePaymentCard;
    public int network, tokenServiceProvider;
    public String displayName, lastDigits;
    public UserAddress userAddress;

    public PushTokenizeRequest() {
    }

    /** The SDK's full constructor (nitro's caller): the parts that this stand-in keeps are set. */
    public PushTokenizeRequest(int network, int tokenServiceProvider, byte[] opaquePaymentCard, String lastDigits,
            String displayName, UserAddress userAddress, boolean isTransit, int[] cardAssetTypes, String extra) {
        this.network = network;
        this.tokenServiceProvider = tokenServiceProvider;
        this.opaquePaymentCard = opaquePaymentCard;
        this.lastDigits = lastDigits;
        this.displayName = displayName;
        this.userAddress = userAddress;
    }

    public static final class Builder {
        private final PushTokenizeRequest request = new PushTokenizeRequest();

        public Builder setOpaquePaymentCard(byte[] v) { request.opaquePaymentCard = v; return this; }
        public Builder setNetwork(int v) { request.network = v; return this; }
        public Builder setTokenServiceProvider(int v) { request.tokenServiceProvider = v; return this; }
        public Builder setDisplayName(String v) { request.displayName = v; return this; }
        public Builder setLastDigits(String v) { request.lastDigits = v; return this; }
        public Builder setUserAddress(UserAddress v) { request.userAddress = v; return this; }

        public PushTokenizeRequest build() {
            return request;
        }
    }
}
