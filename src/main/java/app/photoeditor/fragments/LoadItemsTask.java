/*
 * Loads a package's items for a PackageDetailsFragment off the main thread. The progress bar is
 * shown first. The background step builds a list of image paths, either from a bundled assets
 * folder or from ShadeInfo records placed under a per-type directory. The main-thread step then
 * hides the bar, replaces the fragment's items, builds a new PhotoAdapter over their paths, and
 * attaches it and the click listener to the grid.
 */
package app.photoeditor.fragments;

import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.view.View;

import app.collage.adapter.PhotoAdapter;
import app.database.ShadeInfoLoader;
import model.AssetItem;
import util.AppPaths;

import com.vallerel.photooncake.library.photo_editor.model.ShadeInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LoadItemsTask extends AsyncTask<Void, Void, List<AssetItem>> {
    public final PackageDetailsFragment owner;

    protected void onPreExecute() {
        super.onPreExecute();

        owner.progressBar.setVisibility(View.VISIBLE);
    }

    protected List<AssetItem> doInBackground(Void... args) {
        List<AssetItem> assetItems = null;
        // Both reserved ids take the assets route. Each branch starts from an empty list, so the
        // result is never null and onPostExecute can addAll it.
        if (-100 == owner.packageId || -99 == owner.packageId) {
            String folderPath = owner.assetFolder;
            assetItems = new ArrayList<>();
            if (folderPath != null && folderPath.length() > 0) {
                AssetManager assetManager = owner.activity.getAssets();
                try {
                    // If AssetManager.list throws, the catch only logs it, and the task returns an
                    // empty list.
                    String[] files = assetManager.list(folderPath);
                    if (files != null) {
                        for (String fileName : files) {
                            AssetItem assetItem = new AssetItem();
                            assetItem.path = "assets://" + folderPath + "/" + fileName;
                            if (folderPath.equals("sticker")) {
                            }
                            assetItems.add(assetItem);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            assetItems = new ArrayList<>();
            ShadeInfoLoader infoLoader = new ShadeInfoLoader(owner.getActivity());
            List<ShadeInfo> shadeInfos = infoLoader.load(owner.packageId, owner.packageType);

            String folderPath = owner.packageFolder;
            if (folderPath != null && folderPath.length() > 0) {
                // BASE_DIR is the default base; the background, sticker and crop types switch to
                // their own directory, while frame and any other type keep BASE_DIR.
                String path = AppPaths.BASE_DIR + "/" + folderPath + "/";

                if ("background".equals(owner.packageType)) {
                    path = AppPaths.BACKGROUND_DIR + "/" + folderPath + "/";
                } else if ("sticker".equals(owner.packageType)) {
                    path = AppPaths.STICKER_DIR + "/" + folderPath + "/";
                } else if ("crop".equals(owner.packageType)) {
                    path = AppPaths.CROP_DIR + "/" + folderPath + "/";
                } else if ("frame".equals(owner.packageType)) {
                    path = AppPaths.BASE_DIR + "/" + folderPath + "/";
                }

                for (ShadeInfo shadeInfo : shadeInfos) {
                    // The loader's relative paths are joined to the base, which changes the
                    // ShadeInfo objects in place; a null or empty packageFolder skips this loop
                    // and yields no items even when records were loaded.
                    shadeInfo.imagePath = path + shadeInfo.imagePath;
                    shadeInfo.iconPath = path + shadeInfo.iconPath;

                    AssetItem assetItem = new AssetItem();
                    assetItem.path = shadeInfo.imagePath;

                    if ("sticker".equals(owner.packageType)) {
                    }

                    assetItems.add(assetItem);
                }
            }
        }

        return assetItems;
    }

    @Override
    protected void onPostExecute(List<AssetItem> result) {
        super.onPostExecute(result);

        // If isAdded() is false the result is dropped and the progress bar stays visible.
        if (owner.isAdded()) {
            owner.progressBar.setVisibility(View.GONE);

            owner.items.clear();
            owner.items.addAll(result);

            ArrayList<String> paths = new ArrayList<>();
            for (AssetItem item : result) {
                paths.add(item.path);
            }

            owner.adapter = new PhotoAdapter(owner.getActivity(), paths);
            if ("sticker".equals(owner.packageType)) {
                owner.adapter.fitCenter = true;
            } else {
                owner.adapter.fitCenter = false;
            }
            owner.adapter.notifyDataSetChanged();

            // The listener looks up owner.items by position, and that list was filled just above
            // in the same order as paths, so grid positions match items.
            owner.gridView.setOnItemClickListener(owner.itemClickListener);
            owner.gridView.setAdapter(owner.adapter);
        }
    }

    public LoadItemsTask(PackageDetailsFragment owner) {
        super();

        this.owner = owner;
    }
}
