package app.gallery;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.layouts.ImageListBindingBase;

/**
 * Keeps the binding so onBindViewHolder can reach imageView and rootLayout without looking them up
 * again.
 */
public final class ImageViewHolder extends RecyclerView.ViewHolder {

    /**
     * The [ImageListBindingBase] instance used to bind the
     * ViewHolder with the corresponding layout.
     */
    public final ImageListBindingBase binding;

    /**
     * @param binding ViewDataBinding object that binds the ImageViewHolder
     * to the corresponding layout.
     */
    public ImageViewHolder(ImageListBindingBase binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
