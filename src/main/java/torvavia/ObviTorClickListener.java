package torvavia;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import cakemodel.ObviTor;

import com.vallerel.photooncake.ui.cakeframeinput.ActivityInputTorvaVia;
import com.vallerel.photooncake.ui.obvitor.ActivityFramesOfCakes;

import recycler.CakeItemTouchListener;

import util.NetworkUtil;

/**
 * A tap on the frame grid: an available frame goes back to the caller (when it asked with
 * "status") or opens in the frame editor; a missing one is downloaded first.
 */
public final class ObviTorClickListener implements CakeItemTouchListener.ItemClickListener {
    public final ActivityInputTorvaVia activity;

    public ObviTorClickListener(ActivityInputTorvaVia activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        if (position < 0 || activity.torvaVia.get(position) == null) {
            return;
        }
        ObviTor frame = activity.torvaVia.get(position);
        if (frame.isAvailable) {
            open(activity, frame.path, frame.fileName, position);
        } else if (NetworkUtil.isConnected(activity)) {
            ActivityInputTorvaVia.downloadObviTor(activity, frame.fileName, position);
        } else {
            Toast.makeText(activity, "Please check you internet connectivity", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {
    }

    /** Hands the frame to the caller that asked with "status", else opens it in the editor (13). */
    public static void open(ActivityInputTorvaVia activity, String path, String name, int position) {
        Intent intent = activity.hasStatusExtra ? activity.getIntent() : new Intent(activity, ActivityFramesOfCakes.class);
        intent.putExtra("imagePath", path);
        intent.putExtra("imageName", name);
        intent.putExtra("position", String.valueOf(position));
        if (activity.hasStatusExtra) {
            activity.setResult(-1, intent);
            activity.finish();
        } else {
            activity.startActivityForResult(intent, 13);
        }
    }

}
