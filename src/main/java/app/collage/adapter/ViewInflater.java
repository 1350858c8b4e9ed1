package app.collage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class ViewInflater {

    /*
     * Inflates a layout with the inflater of the given view group's context.
     */
    public static View inflate(ViewGroup vg, int resource, ViewGroup root, boolean attachToRoot) {
        // The inflater uses vg's context, which may differ from root. root only supplies layout
        // params and, when attaching, the parent.
        Context context = vg.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        return inflater.inflate(resource, root, attachToRoot);
    }

}
