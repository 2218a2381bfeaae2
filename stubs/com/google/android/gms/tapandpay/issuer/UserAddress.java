// Stand-in for com.google.android.gms.tapandpay.issuer.UserAddress of Google's tap-and-pay issuer
// SDK (not served by any registry): the card holder's address, built field by field.
package com.google.android.gms.tapandpay.issuer;

/**
 * Holds a card holder's address in public fields, set by the builder or the full constructor;
 * unlike the SDK's class, the constructor drops address3 to address5, sortingCode, isPostBox,
 * companyName and emailAddress.
 */
public final class UserAddress {
    public String name, address1, address2, locality, administrativeArea, countryCode, postalCode, phoneNumber;

    public UserAddress() {
    }

    /** The SDK's full constructor (nitro's caller): the parts that this stand-in keeps are set. */
    public UserAddress(String name, String address1, String address2, String address3, String address4,
            String address5, String administrativeArea, String locality, String countryCode, String postalCode,
            String sortingCode, String phoneNumber, boolean isPostBox, String companyName, String emailAddress) {
        this.name = name;
        this.address1 = address1;
        this.address2 = address2;
        this.administrativeArea = administrativeArea;
        this.locality = locality;
        this.countryCode = countryCode;
        this.postalCode = postalCode;
        this.phoneNumber = phoneNumber;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final UserAddress address = new UserAddress();

        public Builder setName(String v) { address.name = v; return this; }
        public Builder setAddress1(String v) { address.address1 = v; return this; }
        public Builder setAddress2(String v) { address.address2 = v; return this; }
        public Builder setLocality(String v) { address.locality = v; return this; }
        public Builder setAdministrativeArea(String v) { address.administrativeArea = v; return this; }
        public Builder setCountryCode(String v) { address.countryCode = v; return this; }
        public Builder setPostalCode(String v) { address.postalCode = v; return this; }
        public Builder setPhoneNumber(String v) { address.phoneNumber = v; return this; }

        public UserAddress build() {
            return address;
        }
    }
}
