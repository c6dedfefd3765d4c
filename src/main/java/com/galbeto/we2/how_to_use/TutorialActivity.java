/*
 * Runs a four-page onboarding pager with next and previous buttons and a row of dot indicators.
 * The page-change listener keeps the previous button's visibility, the next button's label and the
 * selected dot in step with the current page, while the buttons move the pager one page at a time.
 * Tapping next on the last page stores the "shown_how_to_use" preference as "1" and opens sign-in.
 */
package com.galbeto.we2.how_to_use;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.galbeto.we2.R;

import app.ui.DialogHelper;
import common.app.core.tutorial.TutorialPagerAdapter;
import common.app.core.tutorial.TutorialItem;
import app.common.CommonPreferences;

import java.util.ArrayList;

public class TutorialActivity extends AppCompatActivity {

    public AppCompatTextView nextButton, previousButton;
    /**
     * One indicator per adapter page, built at the end of onCreate; dotCount is its length.
     */
    public ImageView[] dots;
    public ViewPager viewPager;
    public TutorialPagerAdapter adapter;
    public ArrayList<TutorialItem> tutorialItems = new ArrayList<>();
    public int dotCount;
    public LinearLayout dotsContainer;
    /**
     * One-based number of the selected page, written only from onPageSelected.
     */
    public int pageNumber;

    /**
     * Builds the four items from parallel title and description resource arrays; the loop bound 4
     * must match both arrays and the page index 3 used below as the last page.
     */
    public void populateTutorialItems() {
        int[] titles = new int[] { R.string.tutorial_h1, R.string.tutorial_h2, R.string.tutorial_h3, R.string.tutorial_h4 };
        int[] descriptions = new int[] { R.string.tutorial_d1, R.string.tutorial_d2, R.string.tutorial_d3, R.string.tutorial_d4 };
        for (int i = 0; i < 4; i++) {
            TutorialItem tutorialItem = new TutorialItem();
            tutorialItem.title = getResources().getString(titles[i]);
            tutorialItem.description = getResources().getString(descriptions[i]);
            tutorialItems.add(tutorialItem);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);
        nextButton = findViewById(R.id.btn_get_started);
        previousButton = findViewById(R.id.btn_get_pre);
        viewPager = findViewById(R.id.pager_introduction);
        dotsContainer = findViewById(R.id.viewPagerCountDots);
        populateTutorialItems();
        adapter = new TutorialPagerAdapter(this, tutorialItems);
        viewPager.setAdapter(adapter);
        // Set before the listener is attached, so onPageSelected does not run for page 0; the
        // first dot is highlighted by hand at the end of onCreate.
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 hides previous, and page 3, the last of four, switches next to the
                // get-started label.
                if (position == 0) {
                    previousButton.setVisibility(View.GONE);
                } else {
                    previousButton.setVisibility(View.VISIBLE);
                }
                if (position == 3) {
                    nextButton.setText(getString(R.string.ob_get_started));
                } else {
                    nextButton.setText(getString(R.string.next));
                }
                // Resets every dot, then highlights the selected one; dots already holds one entry
                // per page, because the listener only fires on page changes after onCreate has
                // built them.
                for (int i = 0; i < dotCount; i++) {
                    dots[i].setImageDrawable(ContextCompat.getDrawable(TutorialActivity.this, R.drawable.non_selected_item_dot));
                }
                dots[position].setImageDrawable(ContextCompat.getDrawable(TutorialActivity.this, R.drawable.selected_item_dot));
                pageNumber = position + 1;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the last page this records the tutorial as seen and opens sign-in without
                // moving the pager; otherwise it advances one page, which also fires
                // onPageSelected.
                if (viewPager.getCurrentItem() == 3) {
                    CommonPreferences.putString("shown_how_to_use", "1");
                    DialogHelper.openSignIn(TutorialActivity.this);
                    previousButton.setVisibility(View.VISIBLE);
                } else {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                    if (viewPager.getCurrentItem() == 3) {
                        nextButton.setText(getString(R.string.ob_get_started));
                    }
                    previousButton.setVisibility(View.VISIBLE);
                }
            }
        });
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On page 0 it only hides the button; elsewhere it steps back one page and sets
                // visibility from the new page.
                if (viewPager.getCurrentItem() == 0) {
                    previousButton.setVisibility(View.GONE);
                } else {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                    if (viewPager.getCurrentItem() == 0) {
                        previousButton.setVisibility(View.GONE);
                    } else {
                        previousButton.setVisibility(View.VISIBLE);
                    }
                }

            }
        });

        // Dot count comes from the adapter, so it follows the item list rather than the hardcoded
        // 4.
        dotCount = adapter.getCount();
        dots = new ImageView[dotCount];
        for (int i = 0; i < dotCount; i++) {
            dots[i] = new ImageView(this);
            dots[i].setImageDrawable(ContextCompat.getDrawable(this, R.drawable.non_selected_item_dot));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins are in pixels, 6 on each side.
            params.setMargins(6, 0, 6, 0);
            dotsContainer.addView(dots[i], params);
        }
        // Marks page 0 because the initial setCurrentItem(0) ran before the listener existed.
        dots[0].setImageDrawable(ContextCompat.getDrawable(this, R.drawable.selected_item_dot));
    }
}
