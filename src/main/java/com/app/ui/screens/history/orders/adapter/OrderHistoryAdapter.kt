package com.app.ui.screens.history.orders.adapter

/** The wallet history's rows; [Status] maps the server's status numbers of a deposit or withdrawal. */
class OrderHistoryAdapter {

    /**
     * A deposit's or withdrawal's state by the number the history API sends in "status". The
     * numbers are the positions of the states in this list; those the server does not send map to
     * [UNKNOWN].
     */
    enum class Status(val code: Int) {
        UNKNOWN(-1),
        WAIT(0),
        PAID(1),
        SUCCESS(2),
        CANCELED(3),
        ERROR(4),
        FREEZE(5),
        FROZE_MANUAL(6),
        AUDIT_PENDING(7),
        AMOUNT_TOO_LOW(8),
        AML(9),
        AML_CHECK_WARNING(10),
        FROZEN(11),
        FROZEN_REQUIREMENTS(12),
        FINISHED(13),
        NO_TRANSFERRED(14),
    }
}
