package com.galtedex.models.account.aml;

import y2.s.c.Intrinsics;

import z1.a0.b.DiffUtil;

public final class RecordsComparator extends DiffUtil.ItemCallback<Records> {

    public static final RecordsComparator INSTANCE = new RecordsComparator();

    private RecordsComparator() {
    }

    @Override
    public boolean areItemsTheSame(Records oldItem, Records newItem) {
        Intrinsics.g(oldItem, "oldItem");
        Intrinsics.g(newItem, "newItem");
        // Identity is ticker, address and date together. Records differing in any one of them
        // count as different rows.
        if (!Intrinsics.c(oldItem.getTicker(), newItem.getTicker()) ||
                !Intrinsics.c(oldItem.getAddress(), newItem.getAddress()) ||
                !Intrinsics.c(oldItem.getDate(), newItem.getDate())) {
            return false;
        }
        return true;
    }

    @Override
    public boolean areContentsTheSame(Records oldItem, Records newItem) {
        Intrinsics.g(oldItem, "oldItem");
        Intrinsics.g(newItem, "newItem");
        // Content equality uses Records.equals, so it compares references unless Records overrides
        // equals.
        return Intrinsics.c(oldItem, newItem);
    }
}
