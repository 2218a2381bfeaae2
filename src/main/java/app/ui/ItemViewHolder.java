/*
 * RecyclerView holder that only wraps the given item view; viewType is the constant 0.
 */
package app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder extends RecyclerView.ViewHolder {

    public static final int viewType = 0;

    public ItemViewHolder(View view) {

        super(view);
    }
}
