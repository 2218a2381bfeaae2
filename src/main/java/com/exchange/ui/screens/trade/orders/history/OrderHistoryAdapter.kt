package com.exchange.ui.screens.trade.orders.history

/** The history's statuses of this version (only the table is used: the transaction screen reads it). */
class OrderHistoryAdapter {
    /**
     * A deposit's or withdrawal's status by the server's code (the codes of the other versions'
     * history). The transaction screen groups the statuses by their position here: 0, 1, 5, 9, 10,
     * 13, 14 frozen, 4 unconfirmed by the user, 2 and 6 successful, 11 unsuccessful, 3, 7, 8, 12
     * cancelled; the order is the one those groups give (the same grouping as the other versions'
     * transaction details), [UNKNOWN] falls outside them.
     */
    enum class OrderStatus(val code: Int) {
        FREEZE(5),
        FROZE_MANUAL(6),
        PAID(1),
        CANCELED(3),
        NO_TRANSFERRED(14),
        AUDIT_PENDING(7),
        SUCCESS(2),
        AML(9),
        FINISHED(13),
        AMOUNT_TOO_LOW(8),
        AML_CHECK_WARNING(10),
        ERROR(4),
        WAIT(0),
        FROZEN(11),
        FROZEN_REQUIREMENTS(12),
        UNKNOWN(-1),
    }
}
