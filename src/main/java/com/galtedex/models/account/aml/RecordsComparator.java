/*
 * Tells a RecyclerView DiffUtil pass how to match Records between the old and new lists. Identity
 * is decided by ticker, address and date, and full equality then decides whether a matched row
 * needs rebinding.
 */
package com.galtedex.models.account.aml;

import kotlin.jvm.internal.Intrinsics;

import androidx.recyclerview.widget.DiffUtil;

public final class RecordsComparator extends DiffUtil.ItemCallback<Records> {

    public static final RecordsComparator INSTANCE = new RecordsComparator();

    private RecordsComparator() {
    }

    @Override
    public boolean areItemsTheSame(Records oldItem, Records newItem) {
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        // Intrinsics.areEqual is null-safe, so two records that both lack a date still match. A
        // difference in any other field keeps the same item and only fails areContentsTheSame.
        if (!Intrinsics.areEqual(oldItem.getTicker(), newItem.getTicker()) ||
                !Intrinsics.areEqual(oldItem.getAddress(), newItem.getAddress()) ||
                !Intrinsics.areEqual(oldItem.getDate(), newItem.getDate())) {
            return false;
        }
        return true;
    }

    @Override
    public boolean areContentsTheSame(Records oldItem, Records newItem) {
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        return Intrinsics.areEqual(oldItem, newItem);
    }
}
