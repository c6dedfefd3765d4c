/*
 * Decides where the app goes after launch by chaining up to two network requests, told apart by
 * request code. With a stored user, code 160 fetches premium status, sets the app-wide static
 * flags and hands the response to DataManager. Then, on success or error, code 170 fetches version
 * data; without a stored user, code 170 is sent at once. The version response either shows an
 * update dialog or calls openNextScreen, and it also sets ad flags, page size and ads data.
 * openNextScreen waits one second, then opens HomeActivity for a stored user or SignInActivity
 * otherwise, finishing the splash.
 */
package com.galbeto.we2.activities;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.galbeto.we2.R;
import com.galbeto.we2.We2App;
import com.galbeto.we2.how_to_use.TutorialActivity;
import com.galbeto.we2.model_classes.api_response_model_classes.GetAppUpdateApiResponse;
import com.galbeto.we2.model_classes.api_response_model_classes.IsPremiumApiResponse;

import app.common.CommonPreferences;
import app.support.json.helpers.GsonUtils;
import app.network.request.RequestBuilder;
import app.network.request.RequestConfig;
import app.network.request.ResponseCallback;
import app.ui.AppConstants;
import app.ui.DataManager;
import app.ui.DialogHelper;
import app.ui.FeatureFlags;
import kotlin.text.Charsets;
import unnamed.UpdateDialogClickListener;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;

/**
 * ClassName : SplashActivity<br>
 * <p>
 * DESC : Splash screen that checks the premium status and the app version before opening the next screen
 */

public final class SplashActivity extends AppCompatActivity implements ResponseCallback {
    /**
     * Raw user_data string read from preferences in onCreate. A user counts as stored only when it
     * is non-null, not empty and not "0" in any case; onCreate and openNextScreen use this same
     * test.
     */
    public String userData;
    /**
     * Log tag for the signing-hash output in onCreate.
     */
    public final String tag = "We2App";

    public SplashActivity() {
        new Timer();
    }

    @Override
    public void onError(String jsondata, String status, RequestConfig requestConfig) {
        // A failed premium check (160) still moves on to the version check, so launch continues. A
        // failed version check (170) only shows a toast and navigates nowhere.
        switch (requestConfig.code) {
            case 160:
                requestAppVersion();
                break;
            case 170:
                CommonPreferences.showToast(this, "Please check your internet connection.");
                break;
        }
    }

    @Override
    public void onSuccess(String jsondata, String status, RequestConfig requestConfig) {
        switch (requestConfig.code) {
            case 160:
                IsPremiumApiResponse isPremiumApiResponse =
                        (IsPremiumApiResponse) GsonUtils.fromJson(jsondata, IsPremiumApiResponse.class, "Gson().fromJson(jsondata\u2026mApiResponse::class.java)");
                // is_premium equal to 1 sets isLoggedIn, and is_true_list equal to 1 sets
                // isPremium. Any other value, 0 or 2 alike, clears the flag.
                if (isPremiumApiResponse.getIs_premium() == 1) {
                    We2App.isLoggedIn = true;
                } else {
                    We2App.isLoggedIn = false;
                }
                if (isPremiumApiResponse.getIs_true_list() == 1) {
                    We2App.isPremium = true;
                } else {
                    We2App.isPremium = false;
                }
                // The two boolean fields are copied as they are: the chat-image-send value into
                // isDebugMode and the chat-image-view value into isFirstLaunch.
                We2App.isDebugMode = isPremiumApiResponse.isIs_chat_image_send();
                We2App.isFirstLaunch = isPremiumApiResponse.isIs_chat_image_view();
                DataManager.getInstance().setPremium(isPremiumApiResponse);
                // Chaining here means the version check runs only after the flags are set, and the
                // ad-flag branch of case 170 reads them.
                requestAppVersion();
                break;
            case 170:
                GetAppUpdateApiResponse getAppUpdateApiResponse =
                        GsonUtils.fromJson(jsondata, GetAppUpdateApiResponse.class, "Gson().fromJson(jsondata\u2026eApiResponse::class.java)");
                // With null data nothing below runs, so no dialog appears and openNextScreen is
                // never called.
                if (getAppUpdateApiResponse.getData() != null) {
                    // Either flag shows the dialog. For example, force=false with required=true
                    // gives Update and Cancel, while force=true gives Update alone;
                    // setCancelable(false) means back or outside taps do not dismiss it.
                    if (getAppUpdateApiResponse.getData().isIs_force_update() ||
                            getAppUpdateApiResponse.getData().isIs_update_required()) {
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                        dialogBuilder.setTitle("Update Available");
                        dialogBuilder.setMessage(getString(R.string.update_version_message));
                        dialogBuilder.setPositiveButton("Update", new UpdateDialogClickListener(0, this));
                        if (!getAppUpdateApiResponse.getData().isIs_force_update()) {
                            dialogBuilder.setNegativeButton("Cancel", new UpdateDialogClickListener(1, this));
                        }
                        dialogBuilder.setCancelable(false);
                        dialogBuilder.show();
                    } else {
                        // Only this branch calls openNextScreen; the dialog branch does not call
                        // it here.
                        openNextScreen();
                    }

                    Calendar c = Calendar.getInstance();
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-mm-dd");
                    Date currentTimeMillis = c.getTime();
                    String tmp = df.format(currentTimeMillis);

                    DataManager dataManager = DataManager.getInstance();

                    // A zero value keeps whatever page size AppConstants already holds; any other
                    // value replaces it.
                    if (getAppUpdateApiResponse.getData().getPaytm_bonus_percentage() != 0) {
                        AppConstants.setPageSize(getAppUpdateApiResponse.getData().getPaytm_bonus_percentage());
                    }

                    // Server ad settings apply only when neither isLoggedIn nor isPremium is set;
                    // if either is true, both ad flags are forced off. These lines run after
                    // openNextScreen returns but before its delayed runnable, which is queued on
                    // this thread for one second.
                    if (!(We2App.isLoggedIn || We2App.isPremium)) {
                        FeatureFlags.enableFirst = getAppUpdateApiResponse.getData().isIs_show_bottoms_ads();
                        FeatureFlags.enableSecond = getAppUpdateApiResponse.getData().isIs_show_interstitial_ads();
                        getAppUpdateApiResponse.getData().isIs_show_native_ads();
                    } else {
                        FeatureFlags.enableFirst = false;
                        FeatureFlags.enableSecond = false;
                    }


                    // Ads data is stored only when present, so a null leaves DataManager's ads
                    // data unchanged.
                    if (getAppUpdateApiResponse.getData().getAds_data_bean() != null) {
                        DataManager.getInstance().setAdsData(getAppUpdateApiResponse.getData().getAds_data_bean());
                    }
                }
                break;
        }
    }

    @Override
    public void onNoConnection(String jsondata, RequestConfig requestConfig) {
        // Shows the same message as a failed version check and opens no screen.
        CommonPreferences.showToast(this, "Please check your internet connection.");
    }

    /**
     * Sends the version check as request code 170, which onSuccess and onError route by that code.
     * It passes the app's version code and name as parameters and runs in the background with this
     * activity as callback.
     */
    public final void requestAppVersion() {
        RequestBuilder request = new RequestBuilder(this, this);
        RequestConfig config = new RequestConfig();
        config.code = 170;
        config.method = 2;
        config.url = "get_app_version";
        request.addParam("app_version_code", String.valueOf(25));
        request.addParam("app_version_name", "2.0.2");
        request.config = config;
        request.executeInBackground();
    }

    /**
     * Posts the navigation one second later on a Handler bound to the calling thread's looper, so
     * it runs only after the current callback finishes.
     */
    public final void openNextScreen() {
        Handler handlerReferences = new Handler();

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Same stored-user test as onCreate. A user who passes it goes to HomeActivity;
                // anyone else goes to SignInActivity.
                if ((userData != null && !userData.equalsIgnoreCase("") && !userData.equalsIgnoreCase("0"))) {
                    Intent intent = new Intent(SplashActivity.this, HomeActivity.class);
                    //push notification
                    Intent launchIntent = getIntent();
                    Bundle op = launchIntent.getExtras();
                    // Notification extras are forwarded only when the launch intent carries a
                    // type. In that case from and type are copied, and when type is "4" with a
                    // mutual_match_json value, that JSON and a notification_type copy go too.
                    if (op != null) {
                        if (op.getString("type") != null) {
                            Log.e("type", getIntent().getStringExtra("type"));
                            intent.putExtra("from", op.getString("from"));
                            intent.putExtra("type", op.getString("type"));
                        }
                        if (String.valueOf(4).equals(op.getString("type"))) {
                            if (op.getString("mutual_match_json") != null) {
                                intent.putExtra("mutual_match_json", String.valueOf(op.getString("mutual_match_json")));
                                intent.putExtra("notification_type", op.getString("type"));
                            }
                        }
                    }
                    //push notification
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // With CLEAR_TOP, these flags start HomeActivity in a fresh task with the old
                    // stack cleared, so back does not return to the splash.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    // finish removes the splash, and overridePendingTransition then applies the
                    // slide animations to this switch.
                    finish();
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else {
                    Intent Startapp = new Intent(SplashActivity.this, TutorialActivity.class);
                    Startapp = new Intent(SplashActivity.this, SignInActivity.class);
                    startActivity(Startapp);
                    finish();
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }

            }
        };
        AppConstants.getLaunchCode();
        handlerReferences.postDelayed(runnable, 1000);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        DialogHelper.cancelNotifications(this);
        DialogHelper.getAndroidId();

        CommonPreferences.init(this);
        userData = CommonPreferences.getString("user_data");
        //Print Debug Key Hash
        try {
            // Computes a SHA digest of each signing certificate, Base64-encodes it and logs it.
            // Any failure is only logged, so startup goes on.
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md;
                md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                byte[] mdBytes = md.digest();
                String hash = new String(Base64.encode(mdBytes, 0), Charsets.UTF_8);
                Log.i(tag, "printHashKey() Hash Key: " + hash);
            }
        } catch (NoSuchAlgorithmException e) {
            Log.e(tag, "printHashKey()", e);
        } catch (Exception e) {
            Log.e(tag, "printHashKey()", e);
        }

        // Offline launches show a toast and send no request, so nothing navigates from here.
        if (CommonPreferences.isNetworkAvailable(this)) {
            // A stored user first gets the premium check (160), whose result leads to the version
            // check; anyone else goes straight to the version check.
            if ((userData != null && !userData.equalsIgnoreCase("") && !userData.equalsIgnoreCase("0"))) {
                RequestBuilder request = new RequestBuilder(this, this);
                RequestConfig config = new RequestConfig();
                config.code = 160;
                config.method = 2;
                config.url = "get_is_premium";
                request.config = config;
                request.executeInBackground();
            } else {
                requestAppVersion();
            }
        } else {
            CommonPreferences.showToast(this, "Please check your internet connection.");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
