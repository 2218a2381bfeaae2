/*
 * Turns payment-method info into the list of items to show. Only a card option is considered, so
 * the list holds at most one entry.
 */
package com.ixrevan.sns.internal.features.presentation.paymentmethod;

import com.ixrevan.sns.internal.features.data.model.common.PaymentMethodsInfo;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.EmptyList;

public abstract class PaymentMethodListBuilder {
    public static final List<PaymentMethodItem> buildItems(PaymentMethodsInfo paymentMethodsInfo) {
        PaymentMethodsInfo.PaymentOptions paymentOptions = paymentMethodsInfo.options();
        if (paymentOptions == null) {
            // Having no options gives Kotlin's shared immutable empty list, while the other paths
            // return a new mutable ArrayList, which may also be empty.
            return (List) EmptyList.INSTANCE;
        }
        PaymentMethodItem paymentMethodItem = null;
        PaymentMethodsInfo.CardOption card = paymentOptions.card();
        if (card != null) {
            // A card that is present but disabled is treated like a missing one: with isEnabled()
            // false, the item stays null and an empty list is returned.
            PaymentMethodsInfo.CardOption cardOption = card.isEnabled() ? card : null;
            if (cardOption != null) {
                paymentMethodItem = new PaymentMethodItem.Card(cardOption.title(), cardOption.photosAmount());
            }
        }
        ArrayList arrayList = new ArrayList();
        if (paymentMethodItem != null) {
            arrayList.add(paymentMethodItem);
        }
        return arrayList;
    }
}
