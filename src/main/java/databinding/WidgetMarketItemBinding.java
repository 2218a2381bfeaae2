/*
 * Builds a typed handle for one market-item row. bind passes the inflated root to the private
 * constructor, which resolves every child view once and stores it in a final field. Callers then
 * read the fields instead of searching the tree again. A missing id fails during bind and names
 * the id, so a half-built binding is never returned.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import widget.R;

/**
 * The view binding of layout widget_market_item, as the build's view-binding generator writes it:
 * the views of the layout by id, looked up once in bind.
 */
public final class WidgetMarketItemBinding {
    public final LinearLayout rootView;
    public final FrameLayout changeBackground;
    public final TextView change;
    public final ImageView iconFavorites;
    public final TextView money;
    public final TextView price;
    public final TextView recast;
    public final TextView stock;
    public final TextView textViewLeverage;
    public final TextView volume;
    public final SwitchCompat widgetSwitch;

    /**
     * The cast throws ClassCastException unless the root is a LinearLayout, before any child is
     * looked up.
     */
    private WidgetMarketItemBinding(View root) {
        rootView = (LinearLayout) root;
        changeBackground = find(root, R.id.change_background);
        change = find(root, R.id.change);
        iconFavorites = find(root, R.id.icon_favorites);
        money = find(root, R.id.money);
        price = find(root, R.id.price);
        recast = find(root, R.id.recast);
        stock = find(root, R.id.stock);
        textViewLeverage = find(root, R.id.text_view_leverage);
        volume = find(root, R.id.volume);
        widgetSwitch = find(root, R.id.widget_switch);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static WidgetMarketItemBinding bind(View root) {
        return new WidgetMarketItemBinding(root);
    }

    /**
     * Because of erasure the cast takes effect at the field assignment, so a view of the wrong
     * class fails there.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, int id) {
        View view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return (T) view;
    }
}
