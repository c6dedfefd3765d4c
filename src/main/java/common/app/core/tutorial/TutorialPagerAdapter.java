/*
 * Feeds a ViewPager from the item list. instantiateItem inflates, fills and attaches a page, and
 * destroyItem removes it when the pager drops it.
 */
package common.app.core.tutorial;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.PagerAdapter;

import com.galbeto.we2.R;

import java.util.ArrayList;

/**
 * Shows one walkthrough page per item, in list order. The page count is the item count.
 */
public class TutorialPagerAdapter extends PagerAdapter {

    public Context context;
    public ArrayList<TutorialItem> items;

    public TutorialPagerAdapter(Context context, ArrayList<TutorialItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // Reads the list size live, so after changing items call notifyDataSetChanged(), or the
        // pager detects a changed count and throws.
        return items.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // attachToRoot is false, so the page takes the container's layout params without being
        // added; addView below adds it exactly once.
        View page = LayoutInflater.from(context).inflate(R.layout.tutorial_pager_item, container, false);
        TutorialItem item = items.get(position);
        ((AppCompatTextView) page.findViewById(R.id.tv_tutorial_title)).setText(item.title);
        ((AppCompatTextView) page.findViewById(R.id.tv_tutorial_description)).setText(item.description);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page view itself is the key that instantiateItem returns, so identity comparison
        // matches a page to its view.
        return view == object;
    }
}
