/*
 * Tests the cake picker grid under Robolectric. A stored cake opens ActivityCakeText directly. If
 * the picker was started with a "status" extra, the cake is returned as the result instead. A cake
 * that is not stored shows a download mark and is fetched only when a network is active; it is
 * then saved under external storage and opened. The third test hands FrameDownloadCallback a body
 * that is not an image and expects the dialog to close, a toast to appear and nothing to start.
 */
package com.vallerel.photooncake.ui.txtoncake;

import static com.vallerel.photooncake.ui.txtoncake.TextOnCakeTesting.nextStarted;
import static com.vallerel.photooncake.ui.txtoncake.TextOnCakeTesting.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static util.RowTap.tap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.vallerel.photooncake.photoeditor.collage.R;

import api.CakeApiService;
import app.ui.cakeactions.FrameDownloadCallback;

import java.io.File;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ActivityInputTextTest {

    @Test
    public void aStoredCakeOpensTheEditorOrGoesBackToTheCakeScreen() {
        ActivityInputText activity = Robolectric.buildActivity(ActivityInputText.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        assertEquals(21, grid.getAdapter().getItemCount());
        // Position 0 is expected to be stored (no mark) and position 5 not stored; the download
        // test relies on position 5.
        assertEquals(View.GONE, row(grid, 0).findViewById(R.id.downloadMark).getVisibility());
        assertEquals(View.VISIBLE, row(grid, 5).findViewById(R.id.downloadMark).getVisibility());

        tap(grid, 0);
        // The editor receives the full asset URI and the bare file name as two separate extras.
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityCakeText.class.getName(), editor.getComponent().getClassName());
        assertEquals("file:///android_asset/cakes/1.jpg", editor.getStringExtra("imagePath"));
        assertEquals("1.jpg", editor.getStringExtra("imageName"));

        // opened by the editor's cake button ("status"): the pick goes back to it
        Intent swap = new Intent(RuntimeEnvironment.getApplication(), ActivityInputText.class).putExtra("status", "ok");
        ActivityInputText picker = Robolectric.buildActivity(ActivityInputText.class, swap).setup().get();
        // Position 2 maps to 3.jpg, following the same index-plus-one naming as positions 0 and 5.
        tap(picker.findViewById(R.id.recyclerView), 2);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("file:///android_asset/cakes/3.jpg", shadowOf(picker).getResultIntent().getStringExtra("imagePath"));
    }

    @Test
    public void aCakeNotStoredIsDownloadedStoredAndOpenedOnlyWhenOnline() throws Exception {
        // The server must be running before the tap that downloads 6.jpg.
        StandInServer.start();
        ActivityInputText activity = Robolectric.buildActivity(ActivityInputText.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be restored after going offline by setting it
        // to null.
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        tap(grid, 5);
        // While offline, the tap only shows a toast and no editor is started.
        assertEquals("Please check you internet connectivity", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(network).setActiveNetworkInfo(online);
        tap(grid, 5);
        // The download and file write finish only after some real time has passed. nextStarted
        // therefore polls the main looper for up to 10 s instead of reading the next intent at
        // once.
        Intent editor = nextStarted(shadowOf(activity));
        // The saved file goes under external storage in "Photo On Cake/Cakes", named after the
        // cake's file name. Its absolute path replaces the asset URI in "imagePath".
        File stored = new File(Environment.getExternalStorageDirectory(), "Photo On Cake/Cakes/6.jpg");
        assertEquals(ActivityCakeText.class.getName(), editor.getComponent().getClassName());
        assertEquals(stored.getAbsolutePath(), editor.getStringExtra("imagePath"));
        assertTrue(stored.length() > 0);
        // The progress dialog must be dismissed once the editor has been started.
        assertTrue(!activity.dialog.isShowing());

        // the next visit shows it as stored
        ActivityInputText again = Robolectric.buildActivity(ActivityInputText.class).setup().get();
        assertEquals(View.GONE, row(again.findViewById(R.id.recyclerView), 5).findViewById(R.id.downloadMark).getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aDownloadThatIsNoImageIsReportedAndNotOpened() {
        ActivityInputText activity = Robolectric.buildActivity(ActivityInputText.class).setup().get();
        // The test installs and shows its own dialog so it can check that the callback dismisses
        // it.
        activity.dialog = new AlertDialog.Builder(activity).create();
        activity.dialog.show();
        // The call only fills onResponse's parameter; the test never enqueues or executes it.
        Call<ResponseBody> call = new Retrofit.Builder().baseUrl("https://api.example/").build()
                .create(CakeApiService.class).downloadCake("6.jpg");
        // on a device Retrofit hands the answer to the callback on the main thread
        new FrameDownloadCallback(activity, "6.jpg").onResponse(call, Response.success(ResponseBody.create(null, "page")));
        assertFalse(activity.dialog.isShowing());
        assertEquals("Failed to save frame", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
