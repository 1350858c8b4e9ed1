package works;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.images.ImageItem;

import java.util.List;

/**
 * Holds the My Works list; LoadImagesTask fills it.
 */
public final class CollectionsViewModel extends ViewModel {
    public final MutableLiveData<List<ImageItem>> images = new MutableLiveData<>();
}
