/*
 * Builds one profile card page per Person for a ViewPager: each card shows the name with an
 * online-status icon, an age/city line, a gender-based placeholder picture replaced by the remote
 * profile picture, and a click handler that opens the other user's profile screen for a result.
 * instantiateItem inflates the card, adds it to the container and returns that same view as the
 * page key. isViewFromObject matches by identity and destroyItem removes that view again. Pages
 * are read from the people list by position, so getCount and every position follow that list.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import app.ui.AppConstants;
import app.ui.DialogHelper;
import app.ui.IntentKeys;
import com.galbeto.we2.R;
import com.galbeto.we2.activities.HomeActivity;
import com.galbeto.we2.activities.OtherUserProfileActivity;
import com.galbeto.we2.model_classes.Person;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CardPagerAdapter extends PagerAdapter {

    /**
     * Used to inflate cards and set the status icon, and cast to Activity when a card is clicked,
     * so it must be an Activity for clicks to work.
     */
    public Context context;
    public ArrayList<Person> people = new ArrayList<Person>();

    /**
     * Leaves context null, so the public context field must be assigned before any page is
     * instantiated, because inflation uses it.
     */
    public CardPagerAdapter (){

    }

    public CardPagerAdapter(Context context, ArrayList<Person>_people) {
        this.context = context;
        // Keeps the caller's list reference rather than a copy, so changes made to that list are
        // seen by getCount and instantiateItem.
        people = _people;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast assumes the root of person_card_view_home is a CardView, since the object
        // passed in is the view returned by instantiateItem.
        container.removeView((CardView) object);
    }

    @Override
    public int getCount() {
        return people.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the inflated view itself as the key, so identity comparison is
        // enough.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        View view = LayoutInflater.from(context)
                .inflate(R.layout.person_card_view_home, container, false);

        final Person person = people.get(position);

        final TextView tv_name = view.findViewById(R.id.person_name);
        final TextView tv_city = view.findViewById(R.id.person_city);
        final ProgressBar progressBar = view.findViewById(R.id.progress_bar);
        final RelativeLayout layout_progress_bar = view.findViewById(R.id.layout_progress_bar);
        // The progress overlay starts hidden, and every later path in this method also sets it to
        // GONE.
        layout_progress_bar.setVisibility(View.GONE);
        final ImageView imageView = view.findViewById(R.id.item_image);

        String profilePicUrl = "";

        DialogHelper.setOnlineStatusIcon(context, tv_name, person.getOnline_status());

        tv_name.setText(person.getName());

        // Age is joined with city only when it is non-empty and not "0". For example, age "25" and
        // city "Paris" give "25, Paris", and age "0" with city "Paris" gives "Paris". Age "0" with
        // no city falls to the third branch and shows "0". When neither value is present, the line
        // is hidden.
        if (person.getAge() != null && !person.getAge().isEmpty() && !person.getAge().equals("0")
                && person.getCity() != null && !person.getCity().toString().isEmpty()) {
            tv_city.setText(person.getAge() + ", " + person.getCity());
        } else if (person.getCity() != null && !person.getCity().toString().isEmpty()) {
            tv_city.setText(person.getCity());
        } else if (person.getAge() != null && !person.getAge().isEmpty()) {
            tv_city.setText(person.getAge());
        } else {
            tv_city.setVisibility(View.GONE);
        }

        // The female placeholder is the default; gender "1" or "male" in any letter case switches
        // it to the male placeholder.
        int placeholderImg = R.drawable.female_image;

        if (person.getGender().equals("1") || person.getGender().equalsIgnoreCase("male")) {
            placeholderImg = R.drawable.male_image;
        }

        imageView.setImageResource(placeholderImg);

        // Picture type "0" uses the stored value as the whole URL; any other type prefixes it with
        // the profile image base URL.
        if (person.getProfile_pic_type().equals("0")) {
            profilePicUrl = person.getProfile_pic_url();
        } else {
            profilePicUrl = AppConstants.getProfileImagesUrl()+person.getProfile_pic_url();
        }

        // The check uses the raw stored value, not the built URL, so an empty stored value keeps
        // the placeholder even when a base URL was prefixed.
        if (person.getProfile_pic_url() != null && !person.getProfile_pic_url().isEmpty()) {

            Picasso.get().load(profilePicUrl).placeholder(placeholderImg).into(imageView,
                    new Callback() {
                        @Override
                        public void onSuccess() {

                            // Both callbacks only hide the overlay and swallow any exception
                            // thrown while doing so.
                            try {
                                layout_progress_bar.setVisibility(View.GONE);
                            } catch (Exception ignored) {
                            }
                        }

                        @Override
                        public void onError(Exception e) {
                            try {
                                layout_progress_bar.setVisibility(View.GONE);
                            } catch (Exception ignored) {
                            }
                        }
                    });
        } else {
            layout_progress_bar.setVisibility(View.GONE);
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                    // When hosted by HomeActivity, its tab preference 3 is cleared before leaving
                    // for the profile screen.
                    if (context instanceof HomeActivity) {
                        ((HomeActivity) context).clearTabPreference(3);
                    }

                    // The result returns to the hosting activity with the request code from
                    // getCode1002, and the Person is passed whole as an intent extra.
                    Intent otherUserProfileIntent = new Intent(context, OtherUserProfileActivity.class);
                    otherUserProfileIntent.putExtra(IntentKeys.getOtherUserProfileKey(), person);

                ((Activity) context).startActivityForResult(otherUserProfileIntent, AppConstants.getCode1002());

            }
        });
        // The added view is also the returned key that isViewFromObject and destroyItem work with.
        container.addView(view);
        return view;
    }
}
