/*
 * Shows the signed-in user's profile: name, age and city, photo, and the premium and days-left
 * controls. Once the view exists it wires the click handlers and then requests whichever stored
 * profile section is missing first, in the order basic (104), educational (111), relationship
 * (110) and searching-for (113). Each successful reply is saved through CommonPreferences and
 * starts the next missing request, and onError skips ahead in the same order. A picked photo comes
 * back through onActivityResult, is previewed at once and uploaded with code 121, and its reply
 * updates the stored user record and reloads the picture through Picasso. Views are looked up
 * through findCachedView, whose map onDestroyView clears.
 */
package app.cards.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.galbeto.we2.R;
import com.galbeto.we2.We2App;
import com.galbeto.we2.activities.AccountSettingsActivity;
import com.galbeto.we2.activities.MyProfileActivity;
import com.galbeto.we2.custom_views.FontAwesomeTextView;
import com.galbeto.we2.custom_views.RoundedImageView;
import com.galbeto.we2.model_classes.api_response_model_classes.IsPremiumApiResponse;
import com.galbeto.we2.model_classes.api_response_model_classes.PicUploadResponse;
import com.galbeto.we2.model_classes.api_response_model_classes.SignUpResponse;
import com.google.gson.Gson;

import app.callback.ViewIds;
import app.network.request.RequestBuilder;
import app.network.request.RequestConfig;
import app.network.request.ResponseCallback;
import app.common.CommonPreferences;
import app.ui.AppConstants;
import app.ui.DataManager;
import app.ui.DialogHelper;
import app.ui.ProfileTabMarker;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.github.dhaval2404.imagepicker.ImagePicker;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class ProfileFragment extends Fragment implements View.OnClickListener, ResponseCallback, ProfileTabMarker {
    public final String screenTitle;

    /**
     * Set in onActivityResult just before uploadProfilePhoto runs, because the upload reads this
     * field rather than taking the file as an argument.
     */
    public File imageFile;
    public String imagePath;
    /**
     * Maps a view id (boxed as Integer) to its view; built lazily by findCachedView and emptied in
     * onDestroyView.
     */
    public HashMap viewCache;
    /**
     * Drawable id of the gender-based placeholder; populateUserInfo sets it, and it stays 0 until
     * that method gets a stored user record.
     */
    public int placeholderRes;

    public ProfileFragment()
    {
        super();
        Boolean imageChanged = false;
        Boolean regImageChanged = false;
        this.screenTitle = "Profile Fragment";

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_profile_fragment_kt, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((AppCompatTextView) this.findCachedView(ViewIds.tv_my_profile)).setOnClickListener(this);
        ((AppCompatTextView) this.findCachedView(ViewIds.tv_my_true_friend)).setOnClickListener(this);
        ((AppCompatTextView) this.findCachedView(ViewIds.tv_share_earn)).setOnClickListener(this);
        ((ImageView) this.findCachedView(ViewIds.iv_account_settings)).setOnClickListener(this);
        ((FontAwesomeTextView) this.findCachedView(ViewIds.fa_edit_photos)).setOnClickListener(this);
        ((AppCompatButton) this.findCachedView(ViewIds.btn_power_up)).setOnClickListener(this);
        // Both read only stored state, so a returning user sees cached data before any network
        // reply arrives.
        this.updatePremiumViews();
        this.populateUserInfo();

        // Only the first missing section is requested here; each later one is started from
        // onSuccess or onError, so at most one step of the chain runs at a time.
        if (CommonPreferences.getUserData() == null) {
            RequestBuilder builder = new RequestBuilder(this.getActivity(), this);
            RequestConfig config = new RequestConfig();
            // The code travels back in the RequestConfig and is what onSuccess and onError switch
            // on.
            config.code = 104;
            config.method = 2;
            config.url = "view_basic_profile";
            builder.config = config;
            builder.executeInBackground();

        } else if (CommonPreferences.getEducationalData() == null) {
            launchEducationalFlow();
        } else if (CommonPreferences.getRelationshipData() == null) {
            launchRelationshipFlow();
        } else if (CommonPreferences.getSearchingForData() == null) {
            launchSearchingForFlow();
        }


        // The days-left icon is set up only when a premium-status reply is already held by
        // DataManager; otherwise it keeps its layout visibility.
        if (DataManager.getInstance() != null && DataManager.getInstance().isPremiumApiResponse != null) {

            final IsPremiumApiResponse premiumResponse = DataManager.getInstance().isPremiumApiResponse;

            // Neither plan has an expiry date, so there is no countdown to show.
            if (premiumResponse.getPremium_expiry_date() == null && premiumResponse.getTrue_list_expiry_date() == null) {
                ImageView daysLeftView = (AppCompatImageView) this.findCachedView(ViewIds.iv_days_left);
                daysLeftView.setVisibility(View.GONE);

            } else {
                if (We2App.isLoggedIn || We2App.isPremium) {
                    ImageView daysLeftView = (AppCompatImageView) this.findCachedView(ViewIds.iv_days_left);
                    daysLeftView.setVisibility(View.VISIBLE);
                    ((AppCompatImageView) this.findCachedView(ViewIds.iv_days_left)).setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View it) {
                            // The prompt gets one line for each plan with a non-empty date, for
                            // example only the true-list sentence when just that date is set; with
                            // no lines the dialog still opens with an empty prompt.
                            String prompt = "";
                            if (premiumResponse.getPremium_expiry_date() != null && !premiumResponse.getPremium_expiry_date().equals("") && !premiumResponse.getPremium_expiry_date().equals("")) {
                                // The trailing <br> separates the two sentences because the dialog
                                // renders the text as HTML.
                                prompt = prompt+"Your premium plan will be expired in "+DialogHelper.formatDaysUntil(premiumResponse.getPremium_expiry_date())+".<br>";
                            }
                            if (premiumResponse.getTrue_list_expiry_date() != null && !premiumResponse.getTrue_list_expiry_date().equals("") && !premiumResponse.getTrue_list_expiry_date().equals("")) {
                                prompt = prompt+"Your true list plan will be expired in "+DialogHelper.formatDaysUntil(premiumResponse.getTrue_list_expiry_date())+".";
                            }

                            DialogHelper.showHtmlDialog(ProfileFragment.this.getActivity(), prompt, null);
                        }
                    });
                } else {
                    ImageView daysLeftView = (AppCompatImageView) this.findCachedView(ViewIds.iv_days_left);
                    daysLeftView.setVisibility(View.GONE);

                }

            }
        }

    }

    /**
     * Last step of the chain; its reply is stored under true_friend_data and starts no further
     * request.
     */
    public final void launchSearchingForFlow() {
        RequestBuilder builder = new RequestBuilder(this.getActivity(), this);
        RequestConfig config = new RequestConfig();
        config.code = 113;
        config.method = 2;
        config.url = "view_searching_for_profile";
        builder.config = config;
        builder.executeInBackground();
    }

    /**
     * Relationship step (code 110); on success or failure it moves on to the searching-for step.
     */
    public final void launchRelationshipFlow() {
        RequestBuilder builder = new RequestBuilder(this.getActivity(), this);
        RequestConfig config = new RequestConfig();
        config.code = 110;
        config.method = 2;
        config.url = "view_relationship_profile";
        builder.config = config;
        builder.executeInBackground();
    }

    /**
     * Educational step (code 111); on success it continues with the first of relationship or
     * searching-for still missing, and on failure it goes to relationship.
     */
    public final void launchEducationalFlow() {
        RequestBuilder builder = new RequestBuilder(this.getActivity(), this);
        RequestConfig config = new RequestConfig();
        config.code = 111;
        config.method = 2;
        config.url = "view_educational_profile";
        builder.config = config;
        builder.executeInBackground();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    /**
     * After a photo upload the message is shown as the toast text.
     */
    @Override
    public void onSuccess(String jsondata, String message, RequestConfig config) {
        try {
            // Dispatch on the request code: 104, 110 and 111 store a section and advance the
            // chain, 113 stores the last section, 121 handles the photo upload, and any other code
            // does nothing.
            int code = config.code;

            if (code != 104) {
                if (code != 110) {
                    if (code != 111) {
                        if (code == 121) {
                            // The stored picture is replaced only when the reply carries a
                            // non-empty file name; an empty or missing name leaves the old picture
                            // in place.
                            PicUploadResponse profilePicUploadResponse = new Gson().fromJson(jsondata, PicUploadResponse.class);
                            if (profilePicUploadResponse.getData() != null) {
                                if (profilePicUploadResponse.getData().getProfile_pic() != null) {
                                    CharSequence uploadedPic = profilePicUploadResponse.getData().getProfile_pic();
                                    boolean uploadedPicEmpty;
                                    if (uploadedPic.length() == 0) {
                                        uploadedPicEmpty = true;
                                    } else {
                                        uploadedPicEmpty = false;
                                    }

                                    if (!uploadedPicEmpty) {
                                        SignUpResponse.DataBean userData = CommonPreferences.getUserData();
                                        userData.setProfile_pic(profilePicUploadResponse.getData().getProfile_pic());
                                        String profilePic = profilePicUploadResponse.getData().getProfile_pic();
                                        // Loads the new picture before saving, so the view updates
                                        // even if the write below fails.
                                        this.loadProfilePic(profilePic);
                                        // The record is read again and given the new name, and
                                        // this second copy is the one written back as JSON under
                                        // user_data.
                                        SignUpResponse.DataBean signUpResponseDataBean = CommonPreferences.getUserData();
                                        signUpResponseDataBean.setProfile_pic(profilePicUploadResponse.getData().getProfile_pic());
                                        CommonPreferences.putString("user_data", (new Gson()).toJson(signUpResponseDataBean));
                                    }
                                }
                            }

                            // The application context is used when the fragment is attached; after
                            // detach a null context is passed to showToast.
                            Activity activity = this.getActivity();
                            Context toastContext;
                            if (activity != null) {
                                toastContext = activity.getApplicationContext();
                            } else {
                                toastContext = null;
                            }

                            DialogHelper.showToast(toastContext, message);
                        } else if (code == 113) {
                            // Only the "data" object of the reply is kept, as its JSON text.
                            CommonPreferences.putString("true_friend_data", (new JSONObject(jsondata)).get("data").toString());
                        }
                    } else {
                        CommonPreferences.putString("educational_data", (new JSONObject(jsondata)).get("data").toString());
                        // Refresh the screen with the new section, then request the next missing
                        // one in chain order.
                        this.populateUserInfo();
                        if (CommonPreferences.getRelationshipData() == null) {
                            this.launchRelationshipFlow();
                        } else if (CommonPreferences.getSearchingForData() == null) {
                            this.launchSearchingForFlow();
                        }
                    }
                } else {
                    CommonPreferences.putString("relationship_data", (new JSONObject(jsondata)).get("data").toString());
                    this.populateUserInfo();
                    if (CommonPreferences.getSearchingForData() == null) {
                        this.launchSearchingForFlow();
                    }
                }
            } else {
                // The reply is parsed twice: Gson gives typed access to the token, while user_data
                // stores the raw "data" object text.
                SignUpResponse signUpResponse = new Gson().fromJson(jsondata, SignUpResponse.class);
                CommonPreferences.putString("user_data", (new JSONObject(jsondata)).get("data").toString());
                SignUpResponse.DataBean signUpData = signUpResponse.getData();
                CommonPreferences.putString("access_token", signUpData.getAccess_token().toString());

                this.populateUserInfo();
                if (CommonPreferences.getEducationalData() == null) {
                    this.launchEducationalFlow();
                } else if (CommonPreferences.getRelationshipData() == null) {
                    this.launchRelationshipFlow();
                } else if (CommonPreferences.getSearchingForData() == null) {
                    this.launchSearchingForFlow();
                }
            }
        } catch (JSONException exception) {
            // A reply that is not JSON or has no "data" key ends up here, and the checked
            // exception leaves the callback unwrapped.
            throw rethrowUnchecked(exception);
        }

    }

    @Override
    public void onError(String jsondata, String message, RequestConfig requestConfig) {
        // After the toast the chain still advances, so one failed section does not block the later
        // ones; failures of 113 and 121 only show the toast.
        DialogHelper.showToast(this.getActivity(), message);
        int code = requestConfig.code;
        if (code != 104) {
            if (code != 110) {
                if (code == 111) {
                    launchRelationshipFlow();
                }
            } else {
                launchSearchingForFlow();
            }
        } else {
            launchEducationalFlow();
        }
    }


    /**
     * Without a connection nothing is shown and the chain stops until the view is created again.
     */
    @Override
    public void onNoConnection(String message, RequestConfig config) {
    }

    @Override
    public void onResume() {
        // Re-reads stored data so that changes saved while another screen was open show up when
        // this one comes back.
        this.populateUserInfo();
        this.updatePremiumViews();
        super.onResume();
    }

    public final void populateUserInfo() {
        SignUpResponse.DataBean userData = CommonPreferences.getUserData();
        // Without a stored record there is nothing to show yet; the basic-profile reply stores it
        // and calls this again.
        if (userData == null) return;
        DialogHelper.setTextViewValue((AppCompatTextView) this.findCachedView(ViewIds.tv_name), userData.getName());
        // An age that is present and non-empty is joined to the city, e.g. age 25 and city Lyon
        // give "25, Lyon"; otherwise only the city is shown.
        if (userData.getAge() != null && userData.getAge().toString().length() != 0) {
            DialogHelper.setTextViewValue((AppCompatTextView) this.findCachedView(ViewIds.tv_age_place), userData.getAge() + ", " + userData.getCity());
        } else {
            DialogHelper.setTextViewValue((AppCompatTextView) this.findCachedView(ViewIds.tv_age_place), userData.getCity());
        }

        // Gender "1" or "male" in any letter case selects the male placeholder; every other value
        // selects the female one.
        if (!userData.getGender().equals("1") && !kotlin.text.StringsKt.equals(userData.getGender(), "male", true)) {
            this.placeholderRes = R.drawable.female_image_small;
        } else {
            this.placeholderRes = R.drawable.male_image_small;
        }

        if (userData.getProfile_pic() != null) {
            CharSequence profilePic = userData.getProfile_pic();
            boolean profilePicEmpty;
            if (profilePic.length() == 0) {
                profilePicEmpty = true;
            } else {
                profilePicEmpty = false;
            }

            // A picture is requested only for a non-empty name and only while the image view can
            // be found.
            if (!profilePicEmpty) {
                RoundedImageView profileImageView = (RoundedImageView) this.findCachedView(ViewIds.iv_profile_pic);
                if (profileImageView != null) {

                    this.loadProfilePic(userData.getProfile_pic().toString());
                }
            }
        }
    }

    /**
     * Either flag hides the power-up button; the premium icon is shown and made clickable only
     * when isPremium is true and isLoggedIn is false. Any exception, such as a null view before
     * the layout exists, is swallowed and leaves the views unchanged.
     */
    public final void updatePremiumViews() {
        try {
            if (We2App.isLoggedIn || We2App.isPremium) {
                Button powerUpButton = (AppCompatButton) this.findCachedView(ViewIds.btn_power_up);
                powerUpButton.setVisibility(View.GONE);
            }
            if (We2App.isPremium && !We2App.isLoggedIn) {
                ImageView premiumIcon = (AppCompatImageView) this.findCachedView(ViewIds.iv_premium_icon);
                premiumIcon.setVisibility(View.VISIBLE);
                ((AppCompatImageView) this.findCachedView(ViewIds.iv_premium_icon)).setOnClickListener(this);
            }

        } catch (Exception ignored) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The billing processor sees the result first; when it does not handle it, the result is
        // logged and passed to super.
        BillingProcessor session = DataManager.billingProcessor;

        if (session != null && !session.handleActivityResult(requestCode, resultCode, data)) {
            Log.e("onActivityResult", "bp");
            super.onActivityResult(requestCode, resultCode, data);
        }

        // Only confirmed results are acted on: camera uploads with photo type 1, gallery with
        // photo type 2, and 1006 simulates a tap on the edit-photo control, which reopens the
        // attachment options through onClick.
        if(resultCode == Activity.RESULT_OK)
        {
            AppConstants.getCode110();
            if(requestCode == AppConstants.REQUEST_CAMERA)
            {
                // The picked file is shown from its local path right away, so the picture changes
                // before the upload reply arrives.
                this.imageFile = ImagePicker.Companion.getFile(data);
                imagePath = this.imageFile.getPath();
                Boolean imageChanged = false;
                Boolean regImageChanged = true;
                ((RoundedImageView) ProfileFragment.this.findCachedView(ViewIds.iv_profile_pic)).setImageURI(Uri.parse(imagePath));
                ProfileFragment.this.uploadProfilePhoto(1);
            }
            else
            {
                AppConstants.getSignUpPromptText();
                if(requestCode == AppConstants.REQUEST_GALLERY)
                {
                    this.imageFile = ImagePicker.Companion.getFile(data);
                    imagePath = this.imageFile.getPath();
                    Boolean imageChanged = false;
                    Boolean regImageChanged = false;
                    ((RoundedImageView) ProfileFragment.this.findCachedView(ViewIds.iv_profile_pic)).setImageURI(Uri.parse(imagePath));
                    ProfileFragment.this.uploadProfilePhoto(2);
                }
                else
                {
                    AppConstants.getCode8Alt();
                    if(requestCode == 1006)
                    {
                        ((FontAwesomeTextView) this.findCachedView(ViewIds.fa_edit_photos)).performClick();
                    }
                }
            }

        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sends the picked file as the multipart field profile_pic with the given photo type, using
     * code 121 so that onSuccess updates the stored picture. imageFile must already be set.
     */
    public final void uploadProfilePhoto(int photoType) {
        RequestBuilder builder = new RequestBuilder(this.getActivity(), this);
        RequestConfig config = new RequestConfig();
        config.code = 121;
        config.method = 2;
        builder.addFile("profile_pic", this.imageFile);
        builder.addParam("photo_type", String.valueOf(photoType));
        config.url = "save_profile_photo";
        builder.config = config;
        builder.execute();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            String str1 = bundle.getString("param1");
            String str2 = bundle.getString("param2");
        }

    }

    @Override
    public void onClick(View view) {
        // Each clickable view registered in onViewCreated, plus the premium icon from
        // updatePremiumViews, lands here; both the power-up button and the premium icon open the
        // same plans dialog.
        switch (view.getId()) {
            case R.id.btn_power_up:
                DialogHelper.showPremiumPlans(this.getActivity(), AppConstants.getPremiumDialogType());
                break;
            case R.id.fa_edit_photos:
                // The attachment options open only when the storage-permission check passes at the
                // moment of the tap.
                if (DialogHelper.checkStoragePermissions(this.getActivity())) {
                    DialogHelper.showAttachmentOptions(this.getActivity());
                }
                break;
            case R.id.iv_account_settings: {
                Activity activity = this.getActivity();
                activity.startActivity(new Intent(activity, AccountSettingsActivity.class));
                break;
            }
            case R.id.iv_premium_icon:
                DialogHelper.showPremiumPlans(this.getActivity(), AppConstants.getPremiumDialogType());
                break;
            case R.id.tv_my_profile: {
                Context context = this.getContext();
                context.startActivity(new Intent(context, MyProfileActivity.class));
                break;
            }
            case R.id.tv_my_true_friend:
                DialogHelper.openSearchingProfileSetup(this.getActivity(), false);
                break;
            case R.id.tv_share_earn: {
                FragmentActivity activity = this.getActivity();
                AppConstants.getCode104();
                // The account screen is opened with request code 104.
                DialogHelper.openAccountScreen(activity, 104);
                break;
            }
            default:
                break;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the cache keeps views from a destroyed layout from being returned once
        // onCreateView builds a new one.
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    public final void loadProfilePic(String imageUrl) {
        // facebook pictures are full urls, others are file names on the image server
        if (!kotlin.text.StringsKt.contains(imageUrl, "graph.facebook", false)) {
            // A plain file name such as abc.jpg becomes the profile-images base URL followed by
            // abc.jpg.
            imageUrl = AppConstants.getProfileImagesUrl() + imageUrl;
        }

        // The placeholder is set directly and also given to Picasso, so the view shows it both now
        // and while the download runs; the callback does nothing, so a failed load leaves the
        // placeholder.
        if ((RoundedImageView) this.findCachedView(ViewIds.iv_profile_pic) != null) {
            ((RoundedImageView) this.findCachedView(ViewIds.iv_profile_pic)).setImageResource(this.placeholderRes);
            RequestCreator request = Picasso.get().load(imageUrl);
            request.placeholder(placeholderRes);
            RoundedImageView profileImageView = (RoundedImageView) this.findCachedView(ViewIds.iv_profile_pic);
            Callback imageLoadCallback = new ImageLoadCallback();
            request.into(profileImageView, imageLoadCallback);
        } else {
            return;
        }

    }

    /**
     * Looks the id up in the cache, and on a miss searches the fragment's root view and caches the
     * result. Without a root view, before onCreateView or after onDestroyView, it returns null and
     * caches nothing.
     */
    public View findCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(viewId);
        if (view == null) {
            View rootView = this.getView();
            if (rootView == null) {
                return null;
            }

            // A null result is cached too, but since null counts as a miss, the next call searches
            // again.
            view = rootView.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }

        return view;
    }

    // rethrows a checked exception without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original exception is thrown as it is. The
        // declared return type only lets callers write throw in front of the call.
        throw (T) thrown;
    }
}
