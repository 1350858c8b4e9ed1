/*
 * Builds a small popup menu whose entries are icon-over-title TextViews in a LinearLayout that
 * serves as the PopupWindow's content. addItem stores each MenuItemData in items and appends its
 * view in the same order, so a view's index matches its list entry. A tap reports that index and
 * the entry's id to itemClickListener, if one is set; show places the popup relative to an anchor
 * and records that anchor in target.
 */
package app.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A small popup menu of actions shown next to an anchor view, laid out horizontally (0) or
 * vertically (1). A tap reports the entry's position and id to itemClickListener; the owner
 * dismisses the popup.
 */
public class ContextMenuDialog implements PopupWindow.OnDismissListener {
    public interface OnActionItemClickListener {
        void onItemAction(ContextMenuDialog source, int position, int actionId);
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    public final Context context;
    public final LinearLayout contentView;
    public final PopupWindow popupWindow;
    public final List<MenuItemData> items = new ArrayList<>();
    public OnActionItemClickListener itemClickListener;
    public OnDismissListener dismissListener;
    public View target;

    public ContextMenuDialog(Context context, int orientation) {
        this.context = context;
        contentView = new LinearLayout(context);
        // Only 0 lays the entries out in a row; every other value stacks them in a column.
        contentView.setOrientation(orientation == 0 ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
    }

    public void addItem(MenuItemData item) {
        // Read before the add, so the first entry gets 0 and the second 1; the click uses it to
        // look up the id in items.
        final int position = items.size();
        items.add(item);
        TextView view = new TextView(context);
        view.setText(item.title);
        view.setGravity(Gravity.CENTER);
        // 10 dp in pixels: at density 2.0 each side gets 20 px.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setCompoundDrawablesWithIntrinsicBounds(null, item.icon, null, null);
        view.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemAction(this, position, items.get(position).id);
            }
        });
        contentView.addView(view);
    }

    public void show(View anchor) {
        target = anchor;
        popupWindow.showAsDropDown(anchor);
    }

    /** Shows the menu at (x, y) of the anchor view. */
    public void show(View anchor, int x, int y) {
        target = anchor;
        // A drop-down starts at the anchor's bottom, so subtracting its height measures y from the
        // anchor's top: height 100 and y 30 give an offset of -70, which is 30 px below the top
        // edge.
        popupWindow.showAsDropDown(anchor, x, y - anchor.getHeight());
    }

    @Override
    public void onDismiss() {
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }
}
