package payment.ui.adapter;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

//This class is used to scale the pager's pages
public class ScalePageTransformer implements ViewPager.PageTransformer {

    public static float minScale = 0.90f;

    @Override
    public void transformPage(View page, float position) {

        // Pages shrink as they move off centre but never below minScale. For example, position
        // 0.05 gives 0.95, and position 0.5 gives 0.90.
        float scaleFactor = Math.max(minScale, 1 - Math.abs(position));

        page.setScaleX(scaleFactor);
        page.setScaleY(scaleFactor);
    }
}
