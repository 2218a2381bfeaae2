/*
 * Adds a gap of spacing pixels below every item except the adapter's last one, through the offsets
 * RecyclerView asks for as it lays out each child. Other sides of outRect are left as they come
 * in.
 */
package com.ixrevan.sns.core.presentation.base.adapter.decorator;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    public final int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        // itemPos is the adapter's last index: 5 items gives 4, and no adapter or an empty one
        // gives -1.
        int itemPos = (adapter != null ? adapter.getItemCount() : 0) - 1;
        RecyclerView.ViewHolder vh = parent.getChildViewHolder(view);
        // No bottom spacing after the last item
        if((vh != null ? vh.getAbsoluteAdapterPosition() : -1) != itemPos)  {
            outRect.bottom = spacing;
        }
    }
}
