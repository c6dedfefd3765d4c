/*
 * A DialogFragment that shows a list of image URLs in a full-screen ViewPager. newInstance packs
 * the URLs and the start index into the arguments, so they survive when the fragment is recreated.
 * onCreateView reads them back and sets up the pager, whose adapter reads urls from the enclosing
 * dialog. Picasso loads each page's image when the pager creates that page.
 */
package app.dialogs;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galbeto.we2.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Full-screen preview of photos, one page per image URL in the "data" argument, opening on
 * "current_position". The cross closes it.
 */
public class PhotoPreviewDialog extends DialogFragment {

    /**
     * Starts empty, so a missing "data" argument gives a pager with no pages rather than a null
     * list.
     */
    public ArrayList<String> urls = new ArrayList<>();

    public static DialogFragment newInstance(ArrayList<String> urls, int position) {
        PhotoPreviewDialog dialog = new PhotoPreviewDialog();
        Bundle bundle = new Bundle();
        // Stored as Serializable, which ArrayList is, so the cast in onCreateView can read it
        // back.
        bundle.putSerializable("data", urls);
        bundle.putInt("current_position", position);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, before the dialog is built, so the full-screen theme applies to it.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_photo_preview, container, false);
        int position = 0;
        if (getArguments() != null) {
            if (getArguments().getSerializable("data") != null) {
                urls = (ArrayList<String>) getArguments().getSerializable("data");
            }
            position = getArguments().getInt("current_position", 0);
        }
        ViewPager viewPager = view.findViewById(R.id.vp_photo_preview);
        viewPager.setAdapter(new PhotoPagerAdapter());
        // false jumps straight to the page without a scroll animation; the pager clamps an index
        // past the end.
        viewPager.setCurrentItem(position, false);
        view.findViewById(R.id.iv_close_preview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    /**
     * One ImageView a page, loaded from its URL.
     */
    public class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its ImageView, so pages are matched by identity.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The view is added to the container here, and destroyItem removes the same object.
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            String url = urls.get(position);
            // A null or empty URL leaves the page blank and never reaches Picasso.
            if (url != null && !url.isEmpty()) {
                Picasso.get().load(url).into(imageView);
            }
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
