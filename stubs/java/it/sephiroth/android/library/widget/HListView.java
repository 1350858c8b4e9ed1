// Stand-in for it.sephiroth.android.library.widget.HListView (HListView library, not served): a
// horizontal row of the adapter's views that scrolls, with item clicks, setSelection and
// smoothScrollToPosition.
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * Adds a view for every adapter item to one LinearLayout inside a HorizontalScrollView and rebinds
 * them on each data change, unlike the library's list, which recycles views that scroll off
 * screen.
 */
public class HListView extends AdapterView<ListAdapter> {

    private final LinearLayout row;
    private ListAdapter adapter;
    private OnItemClickListener onItemClickListener;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }
    };

    public HListView(Context context) {
        this(context, null);
    }

    public HListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        fill();
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setSelection(int position) {
        View child = row.getChildAt(position);
        if (child != null) {
            scrollTo(child.getLeft(), 0);
        }
    }

    public void smoothScrollToPosition(int position) {
        View child = row.getChildAt(position);
        if (child != null) {
            int left = child.getLeft();
            int right = child.getRight();
            if (left < getScrollX()) {
                smoothScrollTo(left, 0);
            } else if (right > getScrollX() + getWidth()) {
                smoothScrollTo(right - getWidth(), 0);
            }
        }
    }

    // Rebinds every row view; the editor's lists are short.
    private void fill() {
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            View old = row.getChildAt(i);
            // Passes the view now at this index as convertView whatever its item view type, unlike
            // the library, which reuses only views of the same type.
            View view = adapter.getView(i, old, row);
            if (view != old) {
                if (old != null) {
                    row.removeViewAt(i);
                }
                row.addView(view, i);
            }
            final int position = i;
            final View clicked = view;
            // The rows' own click listeners (set by the adapter) take the click first.
            if (!view.hasOnClickListeners()) {
                view.setOnClickListener(v -> {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(this, clicked, position, adapter.getItemId(position));
                    }
                });
            }
        }
        while (row.getChildCount() > count) {
            row.removeViewAt(row.getChildCount() - 1);
        }
    }
}
