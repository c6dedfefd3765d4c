/*
 * Static holder for one shared preferences file and one shared progress dialog, plus thin wrappers
 * over DialogHelper, ImagePicker and permission checks. Every read goes through getPreferences,
 * which opens the file from We2App.appContext on first use if init was not called. Stored objects
 * such as the user are kept as JSON strings and read back with Gson through fromPreference. Ad
 * counters live in a separate file, and each one restarts when it reaches the minimum the server
 * sent.
 */
package app.common;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import androidx.core.content.ContextCompat;

import com.galbeto.we2.R;
import com.galbeto.we2.We2App;
import com.galbeto.we2.model_classes.api_response_model_classes.DeviceTokenData;
import com.galbeto.we2.model_classes.api_response_model_classes.EducationalResponse;
import com.galbeto.we2.model_classes.api_response_model_classes.GetAppUpdateApiResponse;
import com.galbeto.we2.model_classes.api_response_model_classes.RelationshipResponse;
import com.galbeto.we2.model_classes.api_response_model_classes.SignUpResponse;
import com.galbeto.we2.model_classes.api_response_model_classes.TrueFriendSearchingResponse;
import com.github.dhaval2404.imagepicker.ImagePicker;
import com.google.gson.Gson;

import app.ui.AppConstants;
import app.ui.DataManager;
import app.ui.DialogHelper;

/**
 * The app's stored state in one SharedPreferences file, plus the small helpers every screen
 * shares (toasts, the progress dialog, the network check). All members are static.
 */
public final class CommonPreferences {

    public static final String PREFERENCES_NAME = "we2_preferences";
    /**
     * Opened once and shared across the process; it is null until init or the first getPreferences
     * call.
     */
    public static SharedPreferences preferences;
    /**
     * Holds at most one dialog at a time, because showProgress drops any earlier dialog before it
     * builds a new one.
     */
    public static Dialog progressDialog;

    /**
     * Opens the preferences file. Later calls keep the first one.
     */
    public static void init(Context context) {
        if (preferences == null) {
            // The application context is used, so the stored reference does not hold on to an
            // activity.
            preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        }
    }

    public static SharedPreferences getPreferences() {
        if (preferences == null) {
            // Lets callers skip init, as long as We2App.appContext is already set.
            init(We2App.appContext);
        }
        return preferences;
    }

    /**
     * A key that was never stored reads as "", never null.
     */
    public static String getString(String key) {
        return getPreferences().getString(key, "");
    }

    public static void putString(String key, String value) {
        // apply writes to disk in the background, but readers see the new value in memory at once.
        getPreferences().edit().putString(key, value).apply();
    }

    public static void clearPreferences() {
        getPreferences().edit().clear().apply();
    }

    /**
     * Writes pending changes to disk before returning.
     */
    public static void save() {
        getPreferences().edit().commit();
    }

    /**
     * Drops the signed-in user and the profile data stored with it.
     */
    public static void clearUserData() {
        // Only these keys are removed: device_token_data and every other key stay, unlike
        // clearPreferences, which empties the whole file.
        getPreferences().edit().remove("user_data").remove("access_token").remove("my_public_access_token")
                .remove("relationship_data").remove("educational_data").remove("true_friend_data").apply();
    }

    public static <T> T fromPreference(String key, Class<T> type) {
        String json = getString(key);
        // getString reads a missing key as "", so empty text here means nothing was stored.
        if (json.isEmpty()) {
            return null;
        }
        try {
            return new Gson().fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The stored user ("user_data"), or null when nobody is signed in.
     */
    public static SignUpResponse.DataBean getUserData() {
        return fromPreference("user_data", SignUpResponse.DataBean.class);
    }

    public static RelationshipResponse.DataBean getRelationshipData() {
        return fromPreference("relationship_data", RelationshipResponse.DataBean.class);
    }

    public static EducationalResponse.DataBean getEducationalData() {
        return fromPreference("educational_data", EducationalResponse.DataBean.class);
    }

    public static TrueFriendSearchingResponse.DataBean getSearchingForData() {
        return fromPreference("true_friend_data", TrueFriendSearchingResponse.DataBean.class);
    }

    /**
     * The save_user_device_token reply's data ("device_token_data"), or null before one is stored.
     */
    public static DeviceTokenData getDeviceTokenData() {
        return fromPreference("device_token_data", DeviceTokenData.class);
    }

    /**
     * The paid plan (is_premium), as the last get_is_premium reply set it.
     */
    public static boolean isPremiumUser() {
        return We2App.isLoggedIn;
    }

    /**
     * Ad chances, counted per kind in the "ads_prefs" file as ChatUserActivity counts sent
     * messages: a chat page loaded (shouldShowAd), a profile opened (countProfileAdChance), a
     * like (countLikeAdChance) and a chat opened (countChatAdChance). A count that reaches the
     * minimum the server sent for its kind (DataManager adsData) starts again, and shouldShowAd
     * then answers true.
     */
    public static boolean shouldShowAd() {
        return countAdChance("ad_chat_loading_count", adsData().ad_chat_loading_count_min);
    }

    public static void countProfileAdChance() {
        countAdChance("ad_profile_count", adsData().ad_profile_count_min);
    }

    public static void countLikeAdChance() {
        countAdChance("ad_like_count", adsData().ad_like_count_min);
    }

    public static void countChatAdChance() {
        countAdChance("ad_chat_screen_count", adsData().ad_chat_screen_count_min);
    }

    /**
     * Falls back to a new AdsDataBean while the server data is missing, so callers never
     * dereference null; the limits then are whatever a new AdsDataBean holds.
     */
    static GetAppUpdateApiResponse.DataBean.AdsDataBean adsData() {
        GetAppUpdateApiResponse.DataBean.AdsDataBean data = DataManager.getInstance().adsData;
        return data == null ? new GetAppUpdateApiResponse.DataBean.AdsDataBean() : data;
    }

    /**
     * Each call adds one and stores the new count, or stores 0 once the count reaches the limit.
     * With limit 3, calls store 1, then 2, then reach 3, store 0 and return true. A limit of 0 or
     * 1 makes every call return true.
     */
    static boolean countAdChance(String key, int limit) {
        // This is a separate file from PREFERENCES_NAME, so clearPreferences and clearUserData
        // leave these counters as they are.
        SharedPreferences ads = We2App.appContext.getSharedPreferences("ads_prefs", Context.MODE_PRIVATE);
        int count = ads.getInt(key, 0) + 1;
        boolean reached = count >= limit;
        ads.edit().putInt(key, reached ? 0 : count).apply();
        return reached;
    }

    /**
     * Camera, gallery or the camera/gallery sheet for the screen in front (We2App.currentActivity),
     * with the limits and request codes of DialogHelper.showAttachmentOptions.
     */
    public static void openCamera() {
        // If the holder is null, or the activity it holds is null, the call does nothing.
        Activity activity = We2App.currentActivity == null ? null : We2App.currentActivity.get();
        if (activity != null) {
            // The result returns to that activity under AppConstants.REQUEST_CAMERA. compress
            // takes a size limit, and maxResultSize takes a width and a height.
            ImagePicker.with(activity).cameraOnly().compress(256).maxResultSize(768, 1024)
                    .start(AppConstants.REQUEST_CAMERA);
        }
    }

    public static void openGallery() {
        Activity activity = We2App.currentActivity == null ? null : We2App.currentActivity.get();
        if (activity != null) {
            // Same limits as openCamera. Only the source and the request code differ, so the
            // activity tells the two results apart by their code.
            ImagePicker.with(activity).galleryOnly().compress(256).maxResultSize(768, 1024)
                    .start(AppConstants.REQUEST_GALLERY);
        }
    }

    public static void openFileChooser() {
        Activity activity = We2App.currentActivity == null ? null : We2App.currentActivity.get();
        if (activity != null) {
            DialogHelper.showAttachmentOptions(activity);
        }
    }

    /**
     * True when both storage permissions (read and write) are granted.
     */
    public static boolean hasStoragePermissions(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasCameraPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    public static void showToast(Context context, String message) {
        DialogHelper.showToast(context, message);
    }

    public static boolean isNetworkAvailable(Context context) {
        // A null context counts as offline and never reaches DialogHelper.
        return context != null && DialogHelper.isNetworkConnected(context);
    }

    /**
     * Shows the shared progress dialog over the activity until hideProgress.
     */
    public static void showProgress(Activity activity) {
        // Dismisses any dialog still showing first, so repeated calls never stack dialogs or lose
        // track of one.
        hideProgress();
        progressDialog = new Dialog(activity);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.view_progress);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The dialog is not cancelable, so Back does not close it; only hideProgress does.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so the next showProgress starts fresh.
        progressDialog = null;
    }
}
