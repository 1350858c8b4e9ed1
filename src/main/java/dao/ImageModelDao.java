package dao;

import com.vallerel.photooncake.roomdb.entity.ImageModel;

import java.util.List;

/**
 * Rows of the ImageModel table: saved images are inserted, listed for My Works and deleted by path.
 */
public interface ImageModelDao {
    void insert(ImageModel imageModel);

    List<ImageModel> getAll();

    void deleteByPath(String path);
}
