/*
 * Binds image URLs to grid cells and loads each image with Glide. A tap is reported by the cell's
 * position to an optional listener that can be set after construction.
 */
package gallery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import ch.stv.wyland23.R;

import java.util.List;

/**
 * The thumbnails of a gallery; a tapped image reports its index.
 */
public final class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ImageViewHolder> {

    private final List<String> imageUrls;
    private OnImageClickListener onImageClickListener;

    public GalleryAdapter(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public final void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
    }

    @Override
    public int getItemCount() {
        return imageUrls.size();
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_gallery_image, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        // The root of the cell layout must be an ImageView, or this cast fails.
        ImageView image = (ImageView) holder.itemView;
        // centerCrop fills the cell and trims whatever overflows it.
        Glide.with(image).load(imageUrls.get(position)).centerCrop().into(image);
        holder.itemView.setOnClickListener(view -> {
            // Without a listener, taps are ignored. The position is read at tap time because it
            // may change after binding.
            if (onImageClickListener != null) {
                onImageClickListener.onImageClicked(holder.getAdapterPosition());
            }
        });
    }

    public static final class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnImageClickListener {
        void onImageClicked(int index);
    }
}
