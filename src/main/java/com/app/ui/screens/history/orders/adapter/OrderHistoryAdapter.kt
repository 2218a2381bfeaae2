/*
 * Holds the Status table that maps the history API's status numbers to labels. Rows, the filter
 * and both detail screens read it by code, and the wallet details also read it by position, so
 * both must stay as they are.
 */
package com.app.ui.screens.history.orders.adapter

import com.galtedex.android.R

/** The wallet history's rows; [Status] maps the server's status numbers of a deposit or withdrawal. */
class OrderHistoryAdapter {

    /**
     * A deposit's or withdrawal's state by the number the history API sends in "status", and the
     * status [text] it shows: the one table of the history's rows, its filter and both detail
     * screens. The exchange's details group the states by name, the wallet's by their position here
     * (0, 1, 5, 9, 10, 13, 14 frozen, 4 unconfirmed by the user, 2 and 6 successful, 11
     * unsuccessful, 3, 7, 8, 12 canceled), which gives the order. [UNKNOWN] (a number the server
     * does not send) falls outside the groups and shows no status.
     */
    enum class Status(val code: Int, val text: Int) {
        /**
         * Codes are not in order and each appears once, so a lookup by code is unambiguous. Moving
         * an entry changes which group the wallet details put it in.
         */
        FREEZE(5, R.string.status_freezed),
        FROZE_MANUAL(6, R.string.status_freezed),
        PAID(1, R.string.status_successful),
        CANCELED(3, R.string.status_canceled),
        NO_TRANSFERRED(14, R.string.status_unconfirmed_by_user),
        AUDIT_PENDING(7, R.string.status_freezed),
        SUCCESS(2, R.string.status_successful),
        AML(9, R.string.status_canceled),
        FINISHED(13, R.string.status_canceled),
        AMOUNT_TOO_LOW(8, R.string.status_freezed),
        AML_CHECK_WARNING(10, R.string.status_freezed),
        ERROR(4, R.string.status_unsuccessful),
        /**
         * Code 0 sits at position 12 and shows as canceled; code 1 (PAID) sits at position 2 and
         * shows as successful.
         */
        WAIT(0, R.string.status_canceled),
        FROZEN(11, R.string.status_freezed),
        FROZEN_REQUIREMENTS(12, R.string.status_freezed),
        /**
         * Text 0 is no string resource, so the label stays empty.
         */
        UNKNOWN(-1, 0),
    }
}
