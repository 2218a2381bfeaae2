package app.ui;

import android.view.View;

import androidx.recyclerview.widget.A0_2;

/**
 * Holds the given item view and adds nothing but the constant view type 0.
 */
public final class ItemViewHolder extends A0_2 {

    public static final int viewType = 0;

    public ItemViewHolder(View view) {

        super(view);
    }
}
