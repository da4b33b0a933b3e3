/*
 * Pages through image URLs with one ImageFragment per page. FragmentStatePagerAdapter destroys
 * fragments that are off screen, keeps their saved state, and recreates them when the user comes
 * back. That is why each fragment carries its URL in its arguments rather than in a field.
 */
package gallery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.bumptech.glide.Glide;

import ch.stv.wyland23.R;

import java.util.ArrayList;

/**
 * One page per image of a gallery, each a fragment that shows the image full size.
 */
public final class GalleryPagerAdapter extends FragmentStatePagerAdapter {

    private final ArrayList<String> imageUrls;

    public GalleryPagerAdapter(FragmentManager fragmentManager, ArrayList<String> imageUrls) {
        // Only the visible page's fragment reaches the resumed state; its neighbours stop at
        // started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.imageUrls = imageUrls;
    }

    @Override
    public Fragment getItem(int position) {
        return ImageFragment.newInstance(imageUrls.get(position));
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    public static final class ImageFragment extends Fragment {
        private static final String ARG_IMAGE_URL = "ARG_IMAGE_URL";

        static ImageFragment newInstance(String imageUrl) {
            ImageFragment fragment = new ImageFragment();
            // The URL travels in the arguments bundle, which the framework keeps when it recreates
            // the fragment.
            Bundle arguments = new Bundle();
            arguments.putString(ARG_IMAGE_URL, imageUrl);
            fragment.setArguments(arguments);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            ImageView image = (ImageView) inflater.inflate(R.layout.fragment_gallery_image, container, false);
            // Glide.with(this) ties the load to the fragment's lifecycle.
            Glide.with(this).load(requireArguments().getString(ARG_IMAGE_URL)).into(image);
            return image;
        }
    }
}
