/*
 * Static helpers that the app's activities call to build dialogs and bottom sheets, start other
 * screens with their extras, check permissions, run the premium subscription dialog and format
 * dates and profile text. Selectable filter chips are drawn by buildSelectableButtons, whose click
 * handlers change a caller-supplied Boolean list in place and then redraw every chip by calling
 * the method again. The purchase flow shares static state: showPremiumPlans stores
 * billingProcessor, showPurchaseDialog and its plan tabs set selectedPlan, and each call to
 * getPlanSku rewrites skuDetails and selectedPlanId. updateButtonState then reads selectedPlanId
 * to enable or disable the buy button. getPlanPrice and getPlanSku dereference billingProcessor,
 * so showPremiumPlans must have stored it before either runs.
 */
package app.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.galbeto.we2.R;
import com.galbeto.we2.We2App;
import com.galbeto.we2.activities.AccountOptionsActivity;
import com.galbeto.we2.activities.AccountPrivacyActivity;
import com.galbeto.we2.activities.AccountSecurityActivity;
import com.galbeto.we2.activities.AccountSettingsActivity;
import com.galbeto.we2.activities.BasicInfoFillActivity;
import com.galbeto.we2.activities.BasicProfileSetupActivity;
import com.galbeto.we2.activities.ChatUserActivity;
import com.galbeto.we2.activities.DismissClickListener;
import com.galbeto.we2.activities.HomeActivity;
import com.galbeto.we2.activities.MoreInfoActivity;
import com.galbeto.we2.activities.MyRefferedUsersActivity;
import com.galbeto.we2.activities.NotificationsSettingsOptionsActivity;
import com.galbeto.we2.activities.OtherUserProfileActivity;
import com.galbeto.we2.activities.PhotosUploadActivity;
import com.galbeto.we2.activities.SearchingProfileSetupActivity;
import com.galbeto.we2.activities.ShareAppActivity;
import com.galbeto.we2.activities.SignInActivity;
import com.galbeto.we2.activities.SplashActivity;
import com.galbeto.we2.activities.WebViewActivity;
import com.galbeto.we2.activities.WriteToUsActivity;
import com.galbeto.we2.custom_views.FontAwesomeTextView;
import com.galbeto.we2.custom_views.RangeSeekBar;
import com.galbeto.we2.model_classes.BottomOptionBean;
import com.galbeto.we2.model_classes.FlowLayoutWrapper;
import com.galbeto.we2.model_classes.IntegerClass;
import com.galbeto.we2.model_classes.Person;
import com.galbeto.we2.model_classes.api_response_model_classes.UserPhotoAlbumResponse;
import com.galbeto.we2.model_classes.dummy_model_classes.PremiumMediaBean;
import com.github.dhaval2404.imagepicker.ImagePicker;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.nex3z.flowlayout.FlowLayout;

import app.callback.FilterCallback;
import app.adapters.BottomOptionAdapter;
import app.adapters.PremiumMediaAdapter;
import app.dialogs.PhotoPreviewDialog;
import app.common.CommonPreferences;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

/**
 * Every member is static, so callers use the class directly and never create an instance. The
 * static fields below are the state shared between successive dialog calls.
 */
public class DialogHelper {
    /**
     * Plan tab index: 1, 2 or 3. The purchase dialog resets it to 2 when it opens, so the dialog
     * starts on the middle tab. The tab clicks change it, and the list builders and price lookups
     * read it.
     */
    public static int selectedPlan = 2;
    public static int countdownSeconds;
    public static int selectedReasonPosition;
    /**
     * Written by showPremiumPlans before billing initializes. getPlanPrice and getPlanSku call
     * into it without a null check, so they fail if they run before it is set.
     */
    public static BillingProcessor billingProcessor;
    /**
     * Holds the most recent listing looked up by getPlanPrice or getPlanSku. Both read it back
     * after their branches run, so whichever method ran last decides its value.
     */
    public static SkuDetails skuDetails;
    /**
     * Product id that the buy button subscribes to. getPlanSku rewrites it on every call, and
     * updateButtonState disables the button while it is null.
     */
    public static String selectedPlanId;

    /**
     * Turns the collection into chips that start unselected, taking their order from the
     * collection's iteration order. The Boolean list is indexed by that same order, so when it is
     * not null it needs at least as many entries as the collection has items.
     */
    public static void populateFlowLayout(Activity activity, FlowLayout flowLayout, Collection<String> collection, ArrayList<Boolean> arrayList, int selectionMode) {
        // Copying into a list gives positional access, so item i here lines up with entry i of the
        // Boolean list.
        ArrayList arrayList2 = new ArrayList(collection);
        ArrayList<FlowLayoutWrapper> arrayList3 = new ArrayList();
        for (int index = 0; index < collection.size(); index++) {
            arrayList3.add(new FlowLayoutWrapper(((String) arrayList2.get(index)).toString(), false));
        }
        // A fresh IntegerClass carries the single-choice index through every redraw that the click
        // handlers trigger.
        buildSelectableButtons(activity, flowLayout, arrayList3, arrayList, selectionMode, new IntegerClass());
    }

    /**
     * Redraws every chip from the wrapper list and the Boolean list. selectionMode 0 draws chips
     * with no click listener, 1 allows a single choice tracked in integerClass, and any other
     * value lets each chip toggle on its own. integerClass may be null outside mode 1, because
     * every read of it is guarded by selectionMode == 1.
     */
    public static void buildSelectableButtons(final Activity activity, final FlowLayout flowLayout, final ArrayList<FlowLayoutWrapper> arrayList, final ArrayList<Boolean> arrayList2, final int selectionMode, final IntegerClass integerClass) {
        // Clearing the layout first makes each recursive call replace the chips rather than add a
        // second set.
        flowLayout.removeAllViews();
        for (int index = 0; index < arrayList.size(); index++) {
            final Button button = new Button(activity);
            button.setTransformationMethod(null);
            button.setTextSize(14.0f);
            button.setTextColor(-1);
            button.setGravity(17);
            button.setText(arrayList.get(index).getValue());
            // The padding is 16dp on the left and right and 8dp on the top and bottom, converted
            // to pixels for this screen's density.
            button.setPadding(dpToPx(activity, Float.valueOf(16.0f)), dpToPx(activity, Float.valueOf(8.0f)), dpToPx(activity, Float.valueOf(16.0f)), dpToPx(activity, Float.valueOf(8.0f)));
            new Integer(index);
            // Grey when one chip is already chosen in single mode, when there is no Boolean list,
            // or when neither the wrapper nor the Boolean entry marks the item. Otherwise red.
            // Example: in single mode with index 2 chosen, every chip is painted grey here and the
            // check below turns chip 2 red again.
            if ((selectionMode == 1 && integerClass.getSelectedIndex() != -1) || arrayList2 == null
                    || (!arrayList.get(index).isSelected() && (arrayList2.get(index) == null || !arrayList2.get(index).booleanValue()))) {
                button.setBackgroundResource(R.drawable.shape_oval_grey_multiselect);
            } else {
                button.setBackgroundResource(R.drawable.shape_oval_red_multiselect);
                // A chip drawn red is also marked selected on its wrapper, so a later redraw keeps
                // it red even if its Boolean entry changes.
                arrayList.get(index).setSelected(true);
                // In multi mode the Boolean list is synced from the wrapper here. In single mode
                // the click handler writes the list itself.
                if (selectionMode != 1) {
                    arrayList2.set(index, Boolean.valueOf(arrayList.get(index).isSelected()));
                }
            }
            // Repaints the single chosen chip red after the grey pass above.
            if (selectionMode == 1 && integerClass.getSelectedIndex() == index) {
                button.setBackgroundResource(R.drawable.shape_oval_red_multiselect);
                arrayList.get(index).setSelected(true);
            }
            // Mode 0 falls through both branches and gets no listener, so its chips only display a
            // selection.
            if (selectionMode != 0 && selectionMode != 1) {
                // The loop counter changes on every pass, so each listener captures its own final
                // copy of the index.
                final int position = index;
                // multi selection: toggle this item only
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Flips only this item and mirrors the result into the caller's Boolean
                        // list. That list is what the caller later reads back as the chosen
                        // values.
                        arrayList.get(position).setSelected(!arrayList.get(position).isSelected());
                        arrayList2.set(position, Boolean.valueOf(arrayList.get(position).isSelected()));
                        // Passing null is allowed here because integerClass is only read in mode
                        // 1.
                        DialogHelper.buildSelectableButtons(activity, flowLayout, arrayList, arrayList2, selectionMode, null);
                    }
                });
            } else if (selectionMode == 1) {
                final int position = index;
                // single selection: clear all, then select or deselect this item
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clearing every wrapper matters for deselection. Without it, a wrapper
                        // left selected would pass the red test above once the index goes back to
                        // -1.
                        int i = 0;
                        while (i < arrayList2.size()) {
                            arrayList2.set(i, Boolean.valueOf(false));
                            i++;
                        }
                        for (FlowLayoutWrapper wrapper : arrayList) {
                            wrapper.setSelected(false);
                        }
                        // Tapping the chip that is already chosen sets the index to -1 and leaves
                        // nothing selected. Example: chosen 2, tap 2 gives -1 and all grey. Chosen
                        // 2, tap 4 gives index 4 and only entry 4 true.
                        if (integerClass.getSelectedIndex() == position) {
                            integerClass.setSelectedIndex(-1);
                            arrayList2.set(position, Boolean.valueOf(false));
                        } else {
                            integerClass.setSelectedIndex(position);
                            arrayList2.set(position, Boolean.valueOf(true));
                        }
                        // The same IntegerClass is passed on, so the choice survives the redraw.
                        DialogHelper.buildSelectableButtons(activity, flowLayout, arrayList, arrayList2, selectionMode, integerClass);
                    }
                });
            }
            new ViewGroup.LayoutParams(-2, (int) activity.getResources().getDimension(R.dimen.dim_44));
            flowLayout.addView(button);
        }
    }

    /**
     * Unit 1 in TypedValue.applyDimension is device-independent pixels. The float result is
     * truncated toward zero by the cast. Example: 8dp at density 1.5 gives 12px, and at density
     * 1.33 gives 10.64, which becomes 10.
     */
    public static int dpToPx(Activity activity, Float dp) {
        return (int) TypedValue.applyDimension(1, dp.floatValue(), activity.getResources().getDisplayMetrics());
    }

    /**
     * Shows str as HTML in a dialog that only its buttons can close. In ShareAppActivity it offers
     * Confirm and Cancel, and any other activity gets a single Okay. str2, when not null, becomes
     * the HTML title.
     */
    public static void showHtmlDialog(final Activity activity, final String str, String str2) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(Html.fromHtml(str));
        if (activity instanceof ShareAppActivity) {
            builder.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    dialogInterface.dismiss();
                    // The message is compared with a resource string, ignoring case. Only the
                    // dialog showing exactly that text starts the free trial; Confirm on any other
                    // message just closes the dialog.
                    if (str.equalsIgnoreCase(activity.getString(R.string.convert_your_points_to_premium_membership))) {
                        ((ShareAppActivity) activity).startFreeTrial();
                    }
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        } else {
            builder.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        AlertDialog create = builder.create();
        // Window feature 1 is FEATURE_NO_TITLE. It is requested before show, because window
        // features cannot be requested after the content is added.
        if (str2 == null) {
            create.requestWindowFeature(1);
        } else {
            create.setTitle(Html.fromHtml(str2));
        }
        // Both flags are off, so neither a touch outside the dialog nor the back key closes it; a
        // button must be pressed.
        create.setCanceledOnTouchOutside(false);
        create.setCancelable(false);
        create.show();
    }

    /**
     * Same as the Okay form of showHtmlDialog, whatever the activity is.
     */
    public static void showHtmlOkDialog(Activity activity, String message, String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(Html.fromHtml(message));
        builder.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog create = builder.create();
        if (title == null) {
            create.requestWindowFeature(1);
        } else {
            create.setTitle(Html.fromHtml(title));
        }
        create.setCanceledOnTouchOutside(false);
        create.setCancelable(false);
        create.show();
    }

    /**
     * Hides the keyboard, then starts a new billing connection for this dialogType. The purchase
     * dialog itself is built after initialization, through the callback.
     */
    public static void showPremiumPlans(Activity activity, int dialogType) {
        hideKeyboard(activity);
        DataManager.billingProcessor = null;
        if (DataManager.billingProcessor == null) {
            AppConstants.getBillingCode();
            // The callback keeps the activity and dialogType so that it can open the matching
            // purchase dialog when billing is ready.
            ActivityCallback callback = new ActivityCallback(activity, dialogType);
            // the purchase dialog is shown by the callback once billing is initialized
            billingProcessor = new BillingProcessor(activity, "YOUR_PLAY_LICENSE_KEY", callback);
            // The progress indicator is shown before initialize starts, because initialization
            // does not finish before this call returns.
            CommonPreferences.showProgress(activity);
            billingProcessor.initialize();
        } else {
            billingProcessor = DataManager.billingProcessor;
            showPurchaseDialog(activity, billingProcessor, dialogType);
        }
    }

    /**
     * Anchors the bar to the activity's content root. A duration of 0 is Snackbar.LENGTH_LONG.
     */
    public static void showSnackbar(Activity activity, String message) {
        Snackbar.make(activity.findViewById(android.R.id.content), message, 0).show();
    }

    /**
     * Does nothing when no view has focus, because the soft keyboard is closed using the focused
     * view's window token.
     */
    public static void hideKeyboard(Activity activity) {
        View currentFocus = activity.getCurrentFocus();
        if (currentFocus != null) {
            ((InputMethodManager) activity.getSystemService("input_method")).hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }

    /**
     * Starts sign-in with the given intent flags, finishes the calling activity, and then sets the
     * slide transition. The transition is set last because it applies to the activity change just
     * requested.
     */
    public static void openSignIn(Activity activity) {
        Intent intent = new Intent(activity, SignInActivity.class);
        intent.addFlags(335577088);
        activity.startActivity(intent);
        activity.finish();
        activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * The web page type travels as the "web_page_type" int extra, which WebViewActivity reads to
     * decide what to show.
     */
    public static void openWebPage(Activity activity, int webPageType) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        AppConstants.getWebViewCode();
        activity.startActivity(intent.putExtra("web_page_type", webPageType));
    }

    /**
     * Passes whether the screen was reached from sign-up as the "is_coming_from_signup" boolean
     * extra.
     */
    public static void openBasicProfileSetup(Activity activity, boolean isComingFromSignup) {
        Intent intent = new Intent(activity, BasicProfileSetupActivity.class);
        IntentKeys.getComingFromSignupKey();
        intent.putExtra("is_coming_from_signup", isComingFromSignup);
        activity.startActivity(intent);
    }

    public static void openBasicInfoFill(Activity activity, boolean isComingFromSignup) {
        Intent intent = new Intent(activity, BasicInfoFillActivity.class);
        IntentKeys.getComingFromSignupKey();
        intent.putExtra("is_coming_from_signup", isComingFromSignup);
        activity.startActivity(intent);
    }

    /**
     * Started for a result, so the upload screen's result returns to this activity's
     * onActivityResult with request code 1007.
     */
    public static void openPhotosUpload(Activity activity) {
        Intent intent = new Intent(activity, PhotosUploadActivity.class);
        AppConstants.getCode11();
        activity.startActivityForResult(intent, 1007);
    }

    /**
     * The list goes in as a Serializable ArrayList extra, so every DataBean in it must be
     * serializable for the intent to be passed on. The other user's token travels next to it.
     */
    public static void openPhotosUploadWithAlbum(Activity activity, ArrayList<UserPhotoAlbumResponse.DataBean> photos, String otherUserToken) {
        Intent intent = new Intent(activity, PhotosUploadActivity.class);
        intent.putExtra("photos_list", photos);
        intent.putExtra("other_user_token", otherUserToken);
        AppConstants.getCode11();
        activity.startActivityForResult(intent, 1007);
    }

    public static void openSearchingProfileSetup(Activity activity, boolean isComingFromSignup) {
        Intent intent = new Intent(activity, SearchingProfileSetupActivity.class);
        IntentKeys.getComingFromSignupKey();
        intent.putExtra("is_coming_from_signup", isComingFromSignup);
        activity.startActivity(intent);
    }

    /**
     * Closes the keyboard before this activity finishes. setFlags replaces any flags already on
     * the intent, while openSignIn adds them with addFlags.
     */
    public static void openHomeActivity(Activity activity) {
        hideKeyboard(activity);
        Intent intent = new Intent(activity, HomeActivity.class);
        intent.setFlags(335577088);
        // The "is_save_device_token" extra is always true on this path into HomeActivity.
        intent.putExtra("is_save_device_token", true);
        activity.startActivity(intent);
        activity.finish();
    }

    public static void openShareApp(Activity activity) {
        activity.startActivity(new Intent(activity, ShareAppActivity.class));
    }

    /**
     * Shows a bottom sheet of media sources, or goes straight to the camera. Picked images are
     * bounded by compress(256) and maxResultSize(768, 1024). Results return to the activity under
     * AppConstants.REQUEST_CAMERA or AppConstants.REQUEST_GALLERY.
     */
    public static void showAttachmentOptions(final Activity activity) {
        // When PhotosUploadActivity reports that it cannot pick from the gallery, the sheet is
        // skipped and the camera opens at once.
        if (activity instanceof PhotosUploadActivity && !((PhotosUploadActivity) activity).canPickFromGallery()) {
            ImagePicker.Builder builder = ImagePicker.Companion.with(activity);
            builder.cameraOnly();
            builder.compress(256);
            builder.maxResultSize(768, 1024);
            builder.start(AppConstants.REQUEST_CAMERA);
            return;
        }
        View view = activity.getLayoutInflater().inflate(R.layout.bottom_dialog_attachment_options, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(activity);
        RecyclerView recyclerView = view.findViewById(R.id.listView);
        ((FontAwesomeTextView) view.findViewById(R.id.fa_close_dialog)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ArrayList<BottomOptionBean> options = new ArrayList<>();
        BottomOptionBean cameraOption = new BottomOptionBean(activity.getResources().getDrawable(R.drawable.ic_camera_orange),
                activity.getResources().getString(R.string.title_camera));
        BottomOptionBean galleryOption = new BottomOptionBean(activity.getResources().getDrawable(R.drawable.ic_gallery_green),
                activity.getResources().getString(R.string.title_gallery));
        // Camera first, then gallery. The click handler below maps positions 0 and 1 to these two,
        // so their order must not change.
        options.add(cameraOption);
        options.add(galleryOption);
        // Only the record option joins the chat's sheet, at position 2 where the click handler
        // below reads it.
        if (activity instanceof ChatUserActivity) {
            new BottomOptionBean(activity.getResources().getDrawable(R.drawable.ic_location_red),
                    activity.getResources().getString(R.string.title_location));
            options.add(new BottomOptionBean(activity.getResources().getDrawable(R.drawable.ic_mic_red_dark),
                    activity.getResources().getString(R.string.title_record)));
            new BottomOptionBean(activity.getResources().getDrawable(R.drawable.ic_library_music_blue),
                    activity.getResources().getString(R.string.title_audio));
        }
        BottomOptionAdapter adapter = new BottomOptionAdapter(activity, options);
        // Three columns, so the chat sheet's three options fill one row.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        recyclerView.setAdapter(adapter);
        // The position is the item's index in options, which is how the branches below tell
        // camera, gallery and record apart.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(activity, new RecyclerItemClickListener.OnItemClickListener() {
            public void onItemClick(View itemView, int position) {
                if (position == 0) {
                    dialog.dismiss();
                    ImagePicker.Builder builder = ImagePicker.Companion.with(activity);
                    builder.cameraOnly();
                    builder.compress(256);
                    builder.maxResultSize(768, 1024);
                    builder.start(AppConstants.REQUEST_CAMERA);
                } else if (position == 1) {
                    dialog.dismiss();
                    ImagePicker.Builder builder = ImagePicker.Companion.with(activity);
                    builder.galleryOnly();
                    builder.compress(256);
                    builder.maxResultSize(768, 1024);
                    builder.start(AppConstants.REQUEST_GALLERY);
                } else if (position == 2) {
                    dialog.dismiss();
                    // Media type 1 makes requestRecordPermissions start recording once the
                    // permissions are in place. That method casts the activity to
                    // ChatUserActivity.
                    DialogHelper.requestRecordPermissions(activity, 1);
                } else if (position == 3) {
                    dialog.dismiss();
                    DialogHelper.requestRecordPermissions(activity, 2);
                } else if (position == 4) {
                    dialog.dismiss();
                }
            }
        }));
        // The content is set last, after the list and its listeners are wired.
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Clears all of this app's notifications. A null activity does nothing, and any exception from
     * the notification service is swallowed.
     */
    public static void cancelNotifications(Activity activity) {
        if (activity != null) {
            try {
                ((NotificationManager) activity.getSystemService("notification")).cancelAll();
            } catch (Exception e) {
                // ignored
            }
        }
    }

    /**
     * Before leaving, HomeActivity clears tab preference 5 and OtherUserProfileActivity clears
     * screen preference 5. The person travels as the "other_user_profile_object" extra, and the
     * chat's result comes back under request code 12.
     */
    public static void openChatUser(Activity activity, Person person) {
        if (activity instanceof HomeActivity) {
            ((HomeActivity) activity).clearTabPreference(5);
        } else if (activity instanceof OtherUserProfileActivity) {
            ((OtherUserProfileActivity) activity).clearScreenPreference(5);
        }
        Intent intent = new Intent(activity, ChatUserActivity.class);
        IntentKeys.getOtherUserProfileKey();
        intent.putExtra("other_user_profile_object", person);
        AppConstants.getCode4();
        activity.startActivityForResult(intent, 12);
    }

    /**
     * Lets the current screen react before it hands over: the chat runs onLeaveChat, home clears
     * tab preference 3, and the referred-users list calls onSortSelected(3). The person then goes
     * to the profile screen as the "other_user_profile_object" extra.
     */
    public static void openOtherUserProfile(Activity activity, Person person) {
        if (activity instanceof ChatUserActivity) {
            ((ChatUserActivity) activity).onLeaveChat();
        } else if (activity instanceof HomeActivity) {
            ((HomeActivity) activity).clearTabPreference(3);
        } else if (activity instanceof MyRefferedUsersActivity) {
            ((MyRefferedUsersActivity) activity).onSortSelected(3);
        }
        Intent intent = new Intent(activity, OtherUserProfileActivity.class);
        IntentKeys.getOtherUserProfileKey();
        intent.putExtra("other_user_profile_object", person);
        activity.startActivity(intent);
    }

    /**
     * Maps a screen code to an activity: 101 options, 102 notification settings, 103 write to us,
     * 104 share app, 106 more info. Any other code starts nothing.
     */
    public static void openAccountScreen(Activity activity, int screenCode) {
        Intent intent;
        AppConstants.getCode103();
        if (screenCode == 101) {
            intent = new Intent(activity, AccountOptionsActivity.class);
        } else {
            AppConstants.getNotificationSettingsCode();
            if (screenCode == 102) {
                intent = new Intent(activity, NotificationsSettingsOptionsActivity.class);
            } else {
                AppConstants.getCode104();
                if (screenCode == 103) {
                    // Code 103 starts its screen here and sets intent to null, so the shared start
                    // at the end does not launch a second one.
                    activity.startActivity(new Intent(activity, WriteToUsActivity.class));
                    intent = null;
                } else {
                    AppConstants.getWebPageTypeKey();
                    if (screenCode == 106) {
                        intent = new Intent(activity, MoreInfoActivity.class);
                    } else {
                        AppConstants.getShareAppCode();
                        if (screenCode == 104) {
                            intent = new Intent(activity, ShareAppActivity.class);
                        } else {
                            intent = null;
                        }
                    }
                }
            }
        }
        if (intent != null) {
            activity.startActivity(intent);
        }
    }

    /**
     * 1011 opens privacy and 1012 opens security. Any other code leaves intent null and nothing
     * starts.
     */
    public static void openPrivacyOrSecurity(Activity activity, int screenCode) {
        Intent intent;
        AppConstants.getCode106();
        if (screenCode == 1011) {
            intent = new Intent(activity, AccountPrivacyActivity.class);
        } else {
            intent = null;
        }
        AppConstants.getCode102();
        if (screenCode == 1012) {
            intent = new Intent(activity, AccountSecurityActivity.class);
        }
        if (intent != null) {
            activity.startActivity(intent);
        }
    }

    /**
     * When We2App.isLoggedIn is true, a notice dialog is shown instead of the plans. Otherwise the
     * plans open with the premium dialog type.
     */
    public static void showPremiumPrompt(Activity activity) {
        if (We2App.isLoggedIn) {
            showHtmlDialog(activity, "You are already premium member, please restart your app to get all benefits", null);
        } else {
            showPremiumPlans(activity, AppConstants.getPremiumDialogType());
        }
    }

    /**
     * setArguments replaces whatever bundle newInstance attached, so the dialog receives only
     * "data" and "current_position" from here. The class name is used as the fragment tag.
     */
    public static void showPhotoPreview(FragmentManager manager, ArrayList<String> list, int position) {
        DialogFragment fragment = PhotoPreviewDialog.newInstance(list, position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", list);
        bundle.putInt("current_position", position);
        fragment.setArguments(bundle);
        fragment.show(manager, PhotoPreviewDialog.class.getName());
    }

    /**
     * Same steps as showPhotoPreview, with the same bundle keys and tag.
     */
    public static void showAlbumPreview(FragmentManager manager, ArrayList<String> list, int position) {
        DialogFragment fragment = PhotoPreviewDialog.newInstance(list, position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", list);
        bundle.putInt("current_position", position);
        fragment.setArguments(bundle);
        fragment.show(manager, PhotoPreviewDialog.class.getName());
    }

    /**
     * One confirm dialog serves four actions, chosen by dialogType: 301 delete, 302 reset, 303
     * sign out, 304 block. The type selects the message and description text and also what Confirm
     * does. Any other type keeps the layout's own text, and Confirm only closes the dialog.
     */
    public static void showDeleteAccountDialog(final Activity activity, final int dialogType) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.CustomAlertDialog);
        View inflate = LayoutInflater.from(activity).inflate(R.layout.layout_delete_account_dialog, null);
        builder.setView(inflate);
        final AlertDialog create = builder.create();
        Button button = inflate.findViewById(R.id.btn_done);
        Button button2 = inflate.findViewById(R.id.btn_cancel);
        TextView textView = inflate.findViewById(R.id.tv_message);
        TextView textView2 = inflate.findViewById(R.id.tv_description);
        AppConstants.getDeleteAccountCode();
        if (dialogType == 301) {
            textView.setText(R.string.are_you_sure_you_want_to_delete_your_account);
            textView2.setText(R.string.if_you_delete_your_account);
        } else {
            AppConstants.getResetAccountCode();
            if (dialogType == 302) {
                textView.setText(R.string.are_you_sure_you_want_reset_your_account);
                textView2.setText(R.string.if_you_reset_your_account);
            } else {
                AppConstants.getSignOutCode();
                if (dialogType == 303) {
                    textView.setText(R.string.are_you_sure_you_want_to_sign_out_your_account);
                    textView2.setText(R.string.if_you_sign_out);
                } else {
                    AppConstants.getBlockUserCode();
                    if (dialogType == 304) {
                        textView.setText(R.string.are_you_sure_you_want_to_block_this_user);
                        textView2.setText(R.string.if_you_block_this_user);
                    }
                }
            }
        }
        TextView textView3 = inflate.findViewById(R.id.fa_close_dialog);
        // Resets the shared countdown value each time this dialog is built.
        countdownSeconds = 0;
        button.setText(activity.getResources().getString(R.string.confirm));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the action runs, so the action may finish or
                // restart activities without leaving the dialog attached.
                create.dismiss();
                new Intent(activity, HomeActivity.class);
                AppConstants.getDeleteAccountCode();
                // Traced by type: 302 resets the user only in AccountPrivacyActivity. 304 toggles
                // the block in OtherUserProfileActivity or reports it to ChatUserActivity. Both
                // return early. 301 and 303 continue to the code below.
                if (dialogType != 301) {
                    AppConstants.getSignOutCode();
                    if (dialogType != 303) {
                        AppConstants.getResetAccountCode();
                        if (dialogType == 302) {
                            if (activity instanceof AccountPrivacyActivity) {
                                ((AccountPrivacyActivity) activity).resetOwnUser();
                            }
                            return;
                        }
                        AppConstants.getBlockUserCode();
                        if (dialogType == 304) {
                            if (activity instanceof OtherUserProfileActivity) {
                                ((OtherUserProfileActivity) activity).toggleBlock();
                            }
                            if (activity instanceof ChatUserActivity) {
                                ((ChatUserActivity) activity).onUserBlocked();
                            }
                        }
                        return;
                    }
                }
                AppConstants.getSignOutCode();
                if (dialogType == 303) {
                    // Sign-out only acts from AccountSettingsActivity. From any other activity,
                    // Confirm just closes the dialog.
                    if (activity instanceof AccountSettingsActivity) {
                        ((AccountSettingsActivity) activity).signOut();
                    }
                } else {
                    AppConstants.getDeleteAccountCode();
                    if (dialogType == 301) {
                        // After a delete the app restarts at the splash screen. finishAffinity
                        // closes every activity in this task, so back cannot return to the deleted
                        // account's screens.
                        Intent intent = new Intent(activity, SplashActivity.class);
                        intent.addFlags(335577088);
                        activity.startActivity(intent);
                        activity.finishAffinity();
                    }
                }
            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                create.dismiss();
            }
        });
        textView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                create.dismiss();
            }
        });
        create.show();
    }

    /**
     * Starts recording (mediaType 1) or audio picking (mediaType 2) once audio and storage
     * permissions are in place, or asks for them if not. Any action casts the activity to
     * ChatUserActivity, so this must only be called from the chat screen. When permissions are
     * already in place, other media types do nothing.
     */
    public static void requestRecordPermissions(Activity activity, int mediaType) {
        // Storage state is read once here and used below. A grant made later in this call is not
        // seen until the next call.
        boolean storageGranted = CommonPreferences.hasStoragePermissions(activity);
        CommonPreferences.hasCameraPermission(activity);
        int sdkInt = Build.VERSION.SDK_INT;
        boolean granted = false;
        if (sdkInt >= 23) {
            // checkSelfPermission returns 0 for PERMISSION_GRANTED, so all three permissions must
            // already be granted for granted to be true.
            if (ContextCompat.checkSelfPermission(activity, "android.permission.RECORD_AUDIO") == 0
                    && ContextCompat.checkSelfPermission(activity, "android.permission.READ_EXTERNAL_STORAGE") == 0
                    && ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
                granted = true;
            }
        } else {
            StringBuilder builder = new StringBuilder();
            if (sdkInt >= 23) {
                granted = true;
            }
            Log.i("PermissionOfRecord:", builder.append(granted).append("").toString());
            granted = true;
        }
        // Below API 23 permissions are granted at install, so the action runs directly with no
        // runtime check.
        if (Build.VERSION.SDK_INT >= 23) {
            // The toast appears whenever storage is missing, even on the path that goes on to
            // request it.
            if (!CommonPreferences.hasStoragePermissions(activity)) {
                showToast(activity.getApplicationContext(), "Please allow required permissions.");
            }
            if (granted) {
                if (storageGranted) {
                    if (mediaType == 2) {
                        ((ChatUserActivity) activity).pickAudio(activity);
                    } else if (mediaType == 1) {
                        ((ChatUserActivity) activity).startRecording(activity);
                    }
                } else {
                    // The three permissions are requested together under the record request code.
                    // The answer arrives later in the activity's onRequestPermissionsResult, so
                    // the recording or picking must be started again from there.
                    ActivityCompat.requestPermissions(activity, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO"}, AppConstants.getRecordPermissionRequestCode());
                }
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO"}, AppConstants.getRecordPermissionRequestCode());
            }
        } else if (mediaType == 2) {
            ((ChatUserActivity) activity).pickAudio(activity);
        } else if (mediaType == 1) {
            ((ChatUserActivity) activity).startRecording(activity);
        }
    }

    /**
     * Returns false only if a running process with importance 100 (IMPORTANCE_FOREGROUND) lists
     * this package. A null process list counts as being in the background.
     */
    @RequiresApi(api = 29)
    public static boolean isAppInBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
        int sdkInt = Build.VERSION.SDK_INT;
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        boolean isInBackground = true;
        if (runningAppProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningAppProcesses) {
                if (runningAppProcessInfo.importance == 100) {
                    String[] strArr = runningAppProcessInfo.pkgList;
                    for (String packageName : strArr) {
                        if (packageName.equals(context.getPackageName())) {
                            isInBackground = false;
                        }
                    }
                }
            }
        }
        return isInBackground;
    }

    /**
     * Converts a "yyyy-MM-dd HH:mm:ss" UTC timestamp into "dd MMM,yy hh:mm aa" in the device's
     * time zone. Example: a time of 14:30:00 UTC on a device at UTC+5:30 shows 08:00 PM. Input
     * that fails to parse, null included, is returned unchanged.
     */
    public static String formatDateTime(String oldFormat) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM,yy hh:mm aa");
            SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            simpleDateFormat2.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date parse = simpleDateFormat2.parse(oldFormat);
            simpleDateFormat.setTimeZone(TimeZone.getDefault());
            return simpleDateFormat.format(parse);
        } catch (Exception e) {
            e.printStackTrace();
            return oldFormat;
        }
    }

    /**
     * Prefixing with an empty string turns a null message into the text "null" rather than
     * failing. Duration 0 is Toast.LENGTH_SHORT.
     */
    public static void showToast(Context context, String message) {
        Toast.makeText(context, "" + message, 0).show();
    }

    /**
     * Builds the short benefit list shown for dialog types other than 0. The first item's swiping
     * text depends on the two feature flags. Plans 1, 2 and 3 add a duration line, so any other
     * plan returns just the one item.
     */
    public static ArrayList<PremiumMediaBean> buildPremiumMediaList(Activity activity, int plan) {
        ArrayList<PremiumMediaBean> arrayList = new ArrayList();
        String str = " as " + (((plan - 1) * 10) + (AppConstants.getCode9() * plan)) / 2 + " Rs. Valued Customer Bonus";
        if (FeatureFlags.swipeOfferEnabled || FeatureFlags.swipeBonusEnabled) {
            arrayList.add(new PremiumMediaBean(activity.getResources().getString(R.string.get_more_swiping), Integer.valueOf(R.drawable.ic_leaf_icon_message)));
        } else {
            arrayList.add(new PremiumMediaBean(activity.getResources().getString(R.string.get_more_swiping1), Integer.valueOf(R.drawable.ic_leaf_icon_message)));
        }
        if (plan == 1) {
            arrayList.add(new PremiumMediaBean(activity.getResources().getString(R.string.duration_1_month), Integer.valueOf(R.drawable.ic_leaf_icon_message)));
        }
        if (plan == 2) {
            arrayList.add(new PremiumMediaBean(activity.getResources().getString(R.string.duration_3_month), Integer.valueOf(R.drawable.ic_leaf_icon_message)));
        }
        if (plan == 3) {
            arrayList.add(new PremiumMediaBean(activity.getResources().getString(R.string.duration_6_month), Integer.valueOf(R.drawable.ic_leaf_icon_message)));
        }
        return arrayList;
    }

    /**
     * Builds the full benefit list for dialog type 0. Any plan other than 1 starts with three bold
     * HTML headlines. Counts: plan 1 gives 3 items (swiping, chat options, duration), and plans 2
     * and 3 give 6.
     */
    public static ArrayList<PremiumMediaBean> buildPremiumAdvantages(Activity activity, int plan) {
        ArrayList<PremiumMediaBean> arrayList = new ArrayList();
        String str = " as " + (((plan - 1) * 10) + (AppConstants.getCode9() * plan)) + " Rs. Valued Customer Bonus";
        if (plan != 1) {
            arrayList.add(new PremiumMediaBean("<b>" + activity.getResources().getString(R.string.get_profiles_on_top) + "</b>", Integer.valueOf(R.drawable.ic_leaf_icon_message)));
            arrayList.add(new PremiumMediaBean("<b>" + activity.getResources().getString(R.string.get_more_replies) + "</b>", Integer.valueOf(R.drawable.ic_leaf_icon_message)));
            arrayList.add(new PremiumMediaBean("<b>" + activity.getResources().getString(R.string.high_chances) + "</b>", Integer.valueOf(R.drawable.ic_leaf_icon_message)));
        }
        if (FeatureFlags.swipeOfferEnabled || FeatureFlags.swipeBonusEnabled) {
            arrayList.add(new PremiumMediaBean(activity.getResources().getString(R.string.get_more_swiping), Integer.valueOf(R.drawable.ic_leaf_icon_message)));
        } else {
            arrayList.add(new PremiumMediaBean(activity.getResources().getString(R.string.get_more_swiping1), Integer.valueOf(R.drawable.ic_leaf_icon_message)));
        }
        arrayList.add(new PremiumMediaBean(activity.getResources().getString(R.string.advanced_chat_options), Integer.valueOf(R.drawable.ic_leaf_icon_message)));
        if (plan == 1) {
            arrayList.add(new PremiumMediaBean(activity.getResources().getString(R.string.duration_1_month), Integer.valueOf(R.drawable.ic_leaf_icon_message)));
        }
        if (plan == 2) {
            arrayList.add(new PremiumMediaBean(activity.getResources().getString(R.string.duration_3_month), Integer.valueOf(R.drawable.ic_leaf_icon_message)));
        }
        if (plan == 3) {
            arrayList.add(new PremiumMediaBean(activity.getResources().getString(R.string.duration_6_month), Integer.valueOf(R.drawable.ic_leaf_icon_message)));
        }
        Log.i("PremiumSize", "" + arrayList.size());
        return arrayList;
    }

    /**
     * Builds the plan-picking purchase dialog on the tab for plan 2. The three tab layouts rebuild
     * the list, prices and labels when tapped. The dialog cannot be cancelled, so it closes only
     * through the close icon or after the buy button. Type 0 lists the full benefits, and any
     * other type lists the short ones under a different heading.
     */
    public static void showPurchaseDialog(final Activity activity, final BillingProcessor processor, final int dialogType) {
        selectedPlan = 2;
        new Rect();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View inflate = LayoutInflater.from(activity).inflate(R.layout.layout_premium_dialog, null);
        builder.setView(inflate);
        final AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        final Button button = inflate.findViewById(R.id.buttonOk);
        final TextView textView = inflate.findViewById(R.id.tv_renew_message);
        LinearLayout linearLayout = inflate.findViewById(R.id.layout_basic);
        final LinearLayout linearLayout2 = inflate.findViewById(R.id.layout_star);
        final LinearLayout linearLayout3 = inflate.findViewById(R.id.layout_platinum);
        AppCompatImageView appCompatImageView = inflate.findViewById(R.id.iv_cancel);
        final TextView textView2 = inflate.findViewById(R.id.tv_basic);
        final TextView textView3 = inflate.findViewById(R.id.tv_star);
        final TextView textView4 = inflate.findViewById(R.id.tv_platinum);
        final View view = inflate.findViewById(R.id.line_basic_plan);
        final View view2 = inflate.findViewById(R.id.line_star_plan);
        final View view3 = inflate.findViewById(R.id.line_platinum_plan);
        final TextView textView5 = inflate.findViewById(R.id.tv_pay_label);
        TextView textView6 = inflate.findViewById(R.id.tv_top_title);
        final TextView textView7 = inflate.findViewById(R.id.tv_pay_old_amount);
        final TextView textView8 = inflate.findViewById(R.id.tv_pay_new_amount);
        // A vertical list that is not reversed.
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, 1, false);
        final RecyclerView recyclerView = inflate.findViewById(R.id.rv_premium_advantages);
        recyclerView.setLayoutManager(linearLayoutManager);
        final PremiumMediaAdapter premiumMediaAdapter = dialogType == 0 ? new PremiumMediaAdapter(activity, buildPremiumAdvantages(activity, selectedPlan)) : new PremiumMediaAdapter(activity, buildPremiumMediaList(activity, selectedPlan));
        if (dialogType != 0) {
            textView6.setText(activity.getResources().getString(R.string.advantages_of_true_users));
        }
        recyclerView.setAdapter(premiumMediaAdapter);
        textView.setText(activity.getResources().getString(R.string.subscription_will_be_renewed_3_months));
        // The first amount is the one-month price times the plan's months, and the second is the
        // plan's own listing price. getPlanSku also sets selectedPlanId, so it must run before
        // updateButtonState reads that field.
        textView7.setText(getPlanPrice(selectedPlan, dialogType));
        textView8.setText(getPlanSku(selectedPlan, dialogType, 0));
        // The saving labels are fixed texts, not computed from the two prices.
        textView5.setText(Html.fromHtml("Amount : \n<b>(Save 33%)</b>"));
        updateButtonState(button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String productId = DialogHelper.selectedPlanId;
                // Subscription purchase through the billing processor. The result comes back to
                // the activity under request code 32459; a completed purchase (or one already
                // owned) reaches ActivityCallback.onProductPurchased.
                if (productId != null && !TextUtils.isEmpty(productId)) {
                    processor.subscribe(activity, productId);
                }
                // The dialog closes 1000 ms after the tap whether or not a subscription was
                // started. A Handler built on the click's thread posts back to that thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                }, 1000);
            }
        });
        appCompatImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the tab already chosen does nothing, so the list and prices are not
                // rebuilt.
                if (DialogHelper.selectedPlan != 1) {
                    DialogHelper.selectedPlan = 1;
                    view.setVisibility(0);
                    view2.setVisibility(4);
                    view3.setVisibility(4);
                    textView4.setTextColor(activity.getResources().getColor(R.color.grey));
                    textView2.setTextColor(activity.getResources().getColor(R.color.red));
                    textView3.setTextColor(activity.getResources().getColor(R.color.grey));
                    recyclerView.setAdapter(dialogType == 0 ? new PremiumMediaAdapter(activity, DialogHelper.buildPremiumAdvantages(activity, DialogHelper.selectedPlan)) : new PremiumMediaAdapter(activity, DialogHelper.buildPremiumMediaList(activity, DialogHelper.selectedPlan)));
                    // The basic plan has no comparison price, so the first amount is cleared and
                    // hidden. The other two tabs make it visible again.
                    textView7.setText("");
                    textView7.setVisibility(8);
                    // As at setup, getPlanSku runs before updateButtonState so the button reflects
                    // this plan's product id.
                    textView8.setText(DialogHelper.getPlanSku(DialogHelper.selectedPlan, dialogType, 0));
                    textView5.setText(Html.fromHtml("Amount :"));
                    DialogHelper.updateButtonState(button);
                    textView.setText(activity.getResources().getString(R.string.subscription_will_be_renewed_1_months));
                }
            }
        });
        linearLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DialogHelper.selectedPlan != 2) {
                    // Plan 2 restores the first amount, the 33% saving label and the three-month
                    // renewal text.
                    DialogHelper.selectedPlan = 2;
                    view.setVisibility(4);
                    view2.setVisibility(0);
                    view3.setVisibility(4);
                    textView4.setTextColor(activity.getResources().getColor(R.color.grey));
                    textView2.setTextColor(activity.getResources().getColor(R.color.grey));
                    textView3.setTextColor(activity.getResources().getColor(R.color.red));
                    PremiumMediaAdapter adapter = dialogType == 0 ? new PremiumMediaAdapter(activity, DialogHelper.buildPremiumAdvantages(activity, DialogHelper.selectedPlan)) : new PremiumMediaAdapter(activity, DialogHelper.buildPremiumMediaList(activity, DialogHelper.selectedPlan));
                    recyclerView.setAdapter(adapter);
                    textView7.setVisibility(0);
                    textView7.setText(DialogHelper.getPlanPrice(DialogHelper.selectedPlan, dialogType));
                    textView8.setText(DialogHelper.getPlanSku(DialogHelper.selectedPlan, dialogType, 0));
                    textView5.setText(Html.fromHtml("Amount : \n<b>(Save 33%)</b>"));
                    textView.setText(activity.getResources().getString(R.string.subscription_will_be_renewed_3_months));
                    DialogHelper.updateButtonState(button);
                }
            }
        });
        linearLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DialogHelper.selectedPlan != 3) {
                    // Plan 3 shows the 50% saving label and the six-month renewal text. The rest
                    // mirrors the other tabs.
                    DialogHelper.selectedPlan = 3;
                    view.setVisibility(4);
                    view2.setVisibility(4);
                    view3.setVisibility(0);
                    textView2.setTextColor(activity.getResources().getColor(R.color.grey));
                    textView3.setTextColor(activity.getResources().getColor(R.color.grey));
                    textView4.setTextColor(activity.getResources().getColor(R.color.red));
                    PremiumMediaAdapter adapter = dialogType == 0 ? new PremiumMediaAdapter(activity, DialogHelper.buildPremiumAdvantages(activity, DialogHelper.selectedPlan)) : new PremiumMediaAdapter(activity, DialogHelper.buildPremiumMediaList(activity, DialogHelper.selectedPlan));
                    recyclerView.setAdapter(adapter);
                    textView7.setVisibility(0);
                    textView7.setText(DialogHelper.getPlanPrice(DialogHelper.selectedPlan, dialogType));
                    textView8.setText(DialogHelper.getPlanSku(DialogHelper.selectedPlan, dialogType, 0));
                    textView5.setText(Html.fromHtml("Amount :\n <b>(Save 50%)</b>"));
                    textView.setText(activity.getResources().getString(R.string.subscription_will_be_renewed_6_months));
                    DialogHelper.updateButtonState(button);
                }
            }
        });
        dialog.show();
    }

    /**
     * A null product id dims the button to 30% alpha and disables it. Any id, even one left from
     * an earlier lookup, enables it at full opacity.
     */
    public static void updateButtonState(Button button) {
        if (selectedPlanId == null) {
            button.setAlpha(0.3f);
            button.setEnabled(false);
            return;
        }
        button.setAlpha(1.0f);
        button.setEnabled(true);
    }

    /**
     * Returns a reference price: the one-month listing price times the plan's months, giving 1, 3
     * or 6. Any plan other than 2 or 3 counts as one month. We2App.countryCode must not be null,
     * because equalsIgnoreCase is called on it.
     */
    public static String getPlanPrice(int plan, int dialogType) {
        int months = 1;
        if (plan == 2) {
            months = 3;
        } else if (plan != 1 && plan == 3) {
            months = 6;
        }
        // For "IN", only dialog types 0 and 3 run a lookup. Any other type leaves skuDetails as
        // the last lookup set it, and that listing is what gets priced below.
        if (We2App.countryCode.equalsIgnoreCase("IN")) {
            if (dialogType == 0) {
                skuDetails = billingProcessor.getSubscriptionListingDetails("we2_new_premium_1month");
            } else if (dialogType == 3) {
                skuDetails = billingProcessor.getSubscriptionListingDetails("we2_true_1month_in");
            }
        } else if (dialogType == 0) {
            skuDetails = billingProcessor.getSubscriptionListingDetails("we2_premium_1month");
        } else {
            skuDetails = billingProcessor.getSubscriptionListingDetails("we2_true_1month");
        }
        StringBuilder stringBuilder = new StringBuilder("skuDetails");
        stringBuilder.append(skuDetails);
        stringBuilder.toString();
        SkuDetails details = skuDetails;
        // No listing, or a failed lookup that returns null, gives "NA" in place of a price.
        if (details == null) {
            return "NA";
        }
        // The result is the currency, a space, then the price times months. For example, 199.0
        // with plan 2 gives the currency followed by "597.0".
        Double price = details.priceValue;
        return skuDetails.currency + " " + (price * months);
    }

    /**
     * Looks up the listing for this plan, country and dialog type, and records its product id in
     * selectedPlanId. format 1 returns only the price, format 2 returns the id, and any other
     * format returns the currency, a space, then the price.
     */
    public static String getPlanSku(int plan, int dialogType, int format) {
        // Cleared first, so outside the "IN" branch a missing listing leaves the id null and
        // updateButtonState disables the button.
        selectedPlanId = null;
        // Only the "IN" branch sets an id before the lookup. Both branches overwrite it with the
        // listing's product id on success.
        if (We2App.countryCode.equalsIgnoreCase("IN")) {
            if (dialogType == 0 && plan == 2) {
                selectedPlanId = "we2_new_premium_3months";
                skuDetails = billingProcessor.getSubscriptionListingDetails("we2_new_premium_3months");
            } else if (dialogType == 0 && plan == 1) {
                selectedPlanId = "we2_new_premium_1month";
                skuDetails = billingProcessor.getSubscriptionListingDetails("we2_new_premium_1month");
            } else if (dialogType == 0 && plan == 3) {
                selectedPlanId = "we2_new_premium_6months";
                skuDetails = billingProcessor.getSubscriptionListingDetails("we2_new_premium_6months");
            } else if (dialogType == 3 && plan == 2) {
                selectedPlanId = "we2_true_3months_in";
                skuDetails = billingProcessor.getSubscriptionListingDetails("we2_true_3months_in");
            } else if (dialogType == 3 && plan == 1) {
                selectedPlanId = "we2_true_1month_in";
                skuDetails = billingProcessor.getSubscriptionListingDetails("we2_true_1month_in");
            } else if (dialogType == 3 && plan == 3) {
                selectedPlanId = "we2_true_6months_in";
                skuDetails = billingProcessor.getSubscriptionListingDetails("we2_true_6months_in");
            }
        } else if (dialogType == 0 && plan == 2) {
            skuDetails = billingProcessor.getSubscriptionListingDetails("we2_premium_3months");
        } else if (dialogType == 0 && plan == 1) {
            skuDetails = billingProcessor.getSubscriptionListingDetails("we2_premium_1month");
        } else if (dialogType == 0 && plan == 3) {
            skuDetails = billingProcessor.getSubscriptionListingDetails("we2_premium_6months");
        } else if (dialogType == 3 && plan == 2) {
            skuDetails = billingProcessor.getSubscriptionListingDetails("we2_true_3months");
        } else if (dialogType == 3 && plan == 1) {
            skuDetails = billingProcessor.getSubscriptionListingDetails("we2_true_1month");
        } else if (dialogType == 3 && plan == 3) {
            skuDetails = billingProcessor.getSubscriptionListingDetails("we2_true_6months");
        }
        SkuDetails details = skuDetails;
        // On this path selectedPlanId keeps what was set above: the fixed id from the "IN" branch,
        // or null elsewhere.
        if (details == null) {
            return "NA";
        }
        // Uses the product id reported by the listing, which replaces any id set in the branches
        // above.
        selectedPlanId = details.productId;
        StringBuilder stringBuilder = new StringBuilder("skuDetails");
        stringBuilder.append(skuDetails);
        stringBuilder.append(" selected Plan ID : ");
        stringBuilder.append(selectedPlanId);
        stringBuilder.append(skuDetails.priceText);
        stringBuilder.toString();
        Double price = skuDetails.priceValue;
        if (format == 0) {
            return skuDetails.currency + " " + price;
        } else if (format == 1) {
            return "" + price;
        } else if (format == 2) {
            return selectedPlanId;
        } else {
            return skuDetails.currency + " " + price;
        }
    }

    /**
     * The activity must implement FilterCallback, or the cast fails at once. Done passes the
     * filter type, the collection and the Boolean list to applyFilters. The chips change that same
     * list in place on each tap, so closing with the X still leaves those changes in the caller's
     * list.
     */
    public static void showFlowLayoutDialog(Activity activity, int filterType, Collection<String> collection, ArrayList<Boolean> arrayList, int selectionMode, boolean showPartnerTitle) {
        final FilterCallback callback = (FilterCallback) activity;
        final int type = filterType;
        final ArrayList<Boolean> arrayList2 = arrayList;
        final Collection<String> collection2 = collection;
        final int mode = selectionMode;
        selectedPlan = 2;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.CustomAlertDialog);
        View inflate = LayoutInflater.from(activity).inflate(R.layout.layout_flow_layout_dialog, null);
        builder.setView(inflate);
        final AlertDialog dialog = builder.create();
        Button button = inflate.findViewById(R.id.btn_done);
        TextView textView = inflate.findViewById(R.id.tv_name);
        // With showPartnerTitle set, the title reads "he or she should be", except for filter type
        // 10, which the next check switches to "looking for".
        if (showPartnerTitle) {
            textView.setText(activity.getResources().getString(R.string.he_or_she_should_be));
        }
        if (showPartnerTitle) {
            AppConstants.getCode7();
            if (type == 10) {
                textView.setText(activity.getResources().getString(R.string.looking_for));
            }
        }
        TextView textView2 = inflate.findViewById(R.id.fa_close_dialog);
        FlowLayout flowLayout = inflate.findViewById(R.id.flow);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.applyFilters(type, collection2, arrayList2);
                dialog.dismiss();
            }
        });
        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // The chips are built after the listeners and before show, using the caller's list, so the
        // state shown starts from the values the caller passed in.
        populateFlowLayout(activity, flowLayout, collection2, arrayList2, mode);
        dialog.show();
    }

    /**
     * Shows a two-thumb range picker starting at minValue and maxValue. Range type 8 uses the
     * distance layout and a "within" title, and any other type uses the age layout with a years
     * title. The activity must implement FilterCallback, which RangeConfirmListener receives
     * together with the bar and the dialog.
     */
    public static void showRangeSeekDialog(Activity activity, int filterType, final int rangeType, int minValue, int maxValue) {
        final FilterCallback callback = (FilterCallback) activity;
        selectedPlan = 2;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.CustomAlertDialog);
        AppConstants.getDistanceFilterCode();
        View inflate;
        if (rangeType == 8) {
            inflate = LayoutInflater.from(activity).inflate(R.layout.layout_range_seek_bar_distance_dialog, null);
        } else {
            inflate = LayoutInflater.from(activity).inflate(R.layout.layout_range_seek_bar_dialog, null);
        }
        builder.setView(inflate);
        final AlertDialog dialog = builder.create();
        final int type = filterType;
        Button button = inflate.findViewById(R.id.btn_done);
        TextView textView = inflate.findViewById(R.id.tv_name);
        final RangeSeekBar rangeSeekBar = inflate.findViewById(R.id.range_seek_bar_1);
        AppConstants.getDistanceFilterCode();
        if (rangeType == 8) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(activity.getString(R.string.he_or_she_should_be));
            stringBuilder.append(" ");
            stringBuilder.append(activity.getString(R.string.witnin));
            textView.setText(stringBuilder.toString());
        } else {
            StringBuilder stringBuilder2 = new StringBuilder();
            stringBuilder2.append(activity.getResources().getString(R.string.he_or_she_should_be));
            stringBuilder2.append(" ( in yrs ) ");
            textView.setText(stringBuilder2.toString());
        }
        // The change listener is attached before the starting values are set, and it gets the
        // range type along with the bar.
        rangeSeekBar.setOnRangeSeekBarChangeListener(new MaxValueListener(rangeSeekBar, rangeType));
        rangeSeekBar.setNotifyWhileDragging(true);
        rangeSeekBar.setSelectedMinValue(minValue);
        rangeSeekBar.setSelectedMaxValue(maxValue);
        TextView textView2 = inflate.findViewById(R.id.fa_close_dialog);
        button.setOnClickListener(new RangeConfirmListener(callback, type, rangeSeekBar, dialog));
        textView2.setOnClickListener(new DismissClickListener(1, dialog));
        dialog.show();
    }

    /**
     * Returns a blurred copy at a tenth of the width and height, with each side rounded. Example:
     * 1080x1920 becomes 108x192. A side under 5 pixels rounds to 0, and createScaledBitmap throws
     * on it. ScriptIntrinsicBlur accepts radii above 0 up to 25.
     */
    public static Bitmap blurBitmap(Bitmap bitmap, int radius) {
        int round = Math.round(((float) bitmap.getWidth()) * 0.1f);
        int round2 = Math.round(((float) bitmap.getHeight()) * 0.1f);
        Bitmap createScaledBitmap = Bitmap.createScaledBitmap(bitmap, round, round2, false);
        Bitmap bitmap2 = Bitmap.createBitmap(createScaledBitmap);
        RenderScript create = RenderScript.create(We2App.appContext);
        // The U8_4 element is four 8-bit channels per pixel, which matches ARGB_8888 bitmaps.
        ScriptIntrinsicBlur create2 = ScriptIntrinsicBlur.create(create, Element.U8_4(create));
        Allocation createFromBitmap = Allocation.createFromBitmap(create, createScaledBitmap);
        Allocation createFromBitmap2 = Allocation.createFromBitmap(create, bitmap2);
        create2.setRadius((float) radius);
        create2.setInput(createFromBitmap);
        // The blur reads the scaled input and writes into the copy's allocation, so the scaled
        // bitmap itself is left untouched.
        create2.forEach(createFromBitmap2);
        // The result is copied back into the bitmap that gets returned.
        createFromBitmap2.copyTo(bitmap2);
        return bitmap2;
    }

    /**
     * Null returns false. Text containing either of the two listed domain names anywhere, ignoring
     * case, is rejected before the standard email pattern has to match the whole string.
     */
    public static boolean isValidEmail(CharSequence charSequence) {
        if (charSequence == null) {
            return false;
        }
        if (charSequence.toString().toLowerCase().contains("mailinator.com") || charSequence.toString().toLowerCase().contains("yopmail.com")) {
            return false;
        }
        return Patterns.EMAIL_ADDRESS.matcher(charSequence).matches();
    }

    /**
     * True only when an active network exists and reports itself connected.
     */
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
            return false;
        }
        return true;
    }

    /**
     * Returns true when camera and storage are granted, or below API 23. Otherwise it asks for
     * storage and camera under the camera request code and returns false. The grant arrives later
     * in onRequestPermissionsResult, so the caller must try again from there.
     */
    public static boolean checkStoragePermissions(Activity activity) {
        boolean storageGranted = CommonPreferences.hasStoragePermissions(activity);
        boolean cameraGranted = CommonPreferences.hasCameraPermission(activity);
        if (Build.VERSION.SDK_INT >= 23) {
            if (!CommonPreferences.hasStoragePermissions(activity)) {
                showToast(activity.getApplicationContext(), "Please allow required permissions.");
            }
            if (cameraGranted) {
                if (storageGranted) {
                    return true;
                }
                ActivityCompat.requestPermissions(activity, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"}, AppConstants.getCameraPermissionRequestCode());
                return false;
            }
            ActivityCompat.requestPermissions(activity, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"}, AppConstants.getCameraPermissionRequestCode());
            return false;
        }
        return true;
    }

    /**
     * Describes the time until a "yyyy-MM-dd" date as months of 30 days plus leftover days.
     * Examples: 45 days gives "1 month 15 days", 30 gives "1 month", and 0 gives an empty string.
     * Null or empty input returns "0 day", and a parse failure returns "0".
     */
    public static String formatDaysUntil(String eventDate) {
        if (eventDate != null && !eventDate.equalsIgnoreCase("")) {
            String str = "";
            try {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                Date parse = simpleDateFormat.parse(eventDate);
                SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
                Date parse2 = simpleDateFormat.parse(simpleDateFormat2.format(new Date()));
                // Today's date in the device zone is parsed in UTC like the target date, so the
                // difference is a whole number of days, counted by truncating toward zero.
                long days = (parse.getTime() - parse2.getTime()) / 1000L / 60L / 60L / 24L;
                // A month here is always 30 days, not a calendar month.
                long months = days / 30L;
                long years = months / 12L;
                if (months != 0) {
                    Log.e("month", "" + months);
                    if (months == 1) {
                        str = months + " month";
                    } else {
                        str = months + " months";
                    }
                }
                long remainingDays = days - months * 30L;
                if (remainingDays == 0) {
                    return str;
                }
                if (remainingDays == 1) {
                    str = str + " " + remainingDays + " day";
                } else {
                    str = str + " " + remainingDays + " days";
                }
                return str;
            } catch (Exception e) {
                e.printStackTrace();
                return "0";
            }
        }
        return "0 day";
    }

    /**
     * Blank or null values leave the field's current text alone rather than clearing it.
     */
    public static void setEditTextValue(EditText editText, String value) {
        if (!(editText == null || value == null || value.trim().isEmpty())) {
            editText.setText(value);
        }
    }

    public static void setTextViewValue(TextView textView, String value) {
        if (!(textView == null || value == null || value.trim().isEmpty())) {
            textView.setText(value);
        }
    }

    /**
     * Index -1 means unset and leaves the text alone. Field type 2 reads orientation labels and 3
     * reads relationship labels. The index must be inside the array.
     */
    public static void setOrientationOrRelationship(TextView textView, int index, int fieldType) {
        Context context = We2App.appContext;
        if (!(textView == null || index == -1)) {
            AppConstants.getCode1005();
            if (fieldType == 2) {
                textView.setText(context.getResources().getStringArray(R.array.orientation_types)[index]);
            } else {
                AppConstants.getRelationshipTypeCode();
                if (fieldType == 3) {
                    textView.setText(context.getResources().getStringArray(R.array.relationship_types)[index]);
                }
            }
        }
    }

    /**
     * Writes only for field type 4, and only when the index is set and institute is not null. An
     * empty institute shows just the education label. Otherwise the text reads "label from
     * institute".
     */
    public static void setEducationText(TextView textView, int index, String institute, int fieldType) {
        Context context = We2App.appContext;
        if (!(textView == null || index == -1 || institute == null)) {
            AppConstants.getCode6();
            if (fieldType == 4) {
                CharSequence[] stringArray = context.getResources().getStringArray(R.array.education_types);
                if (index != -1 && !institute.isEmpty()) {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(stringArray[index]);
                    stringBuilder.append(" from ");
                    stringBuilder.append(institute);
                    textView.setText(stringBuilder.toString());
                } else if (index != -1) {
                    textView.setText(stringArray[index]);
                } else if (!institute.isEmpty()) {
                    textView.setText(institute);
                }
            }
        }
    }

    /**
     * Only field type 5 writes. Both parts give "position at company", otherwise whichever part is
     * not empty. A null in either part, or both empty, leaves the text unchanged.
     */
    public static void setWorkText(AppCompatTextView appCompatTextView, String jobPosition, String jobCompany, int fieldType) {
        Context context = We2App.appContext;
        if (!(appCompatTextView == null || jobPosition == null)) {
            if (jobCompany == null) {
                return;
            }
            AppConstants.getCode3();
            if (fieldType == 5) {
                if (!jobPosition.isEmpty() && !jobCompany.isEmpty()) {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(jobPosition);
                    stringBuilder.append(" at ");
                    stringBuilder.append(jobCompany);
                    appCompatTextView.setText(stringBuilder.toString());
                } else if (!jobPosition.isEmpty()) {
                    appCompatTextView.setText(jobPosition);
                } else if (!jobCompany.isEmpty()) {
                    appCompatTextView.setText(jobCompany);
                }
            }
        }
    }

    /**
     * Joins the labels whose index maps to true with commas and no spaces. Example: {0: true, 1:
     * false, 2: true} gives "A,C" for labels A, B, C. Field type 7 reads gender labels and 10
     * reads connection labels. Keys past the array end are ignored. An empty map leaves the text
     * alone, but a map with no true entries sets it to empty.
     */
    public static void setMultiSelectText(AppCompatTextView appCompatTextView, HashMap<Integer, Boolean> hashMap, int fieldType) {
        Context context = We2App.appContext;
        if (!(appCompatTextView == null || hashMap == null)) {
            if (hashMap.size() == 0) {
                return;
            }
            AppConstants.getCode5();
            StringBuilder stringBuilder;
            if (fieldType == 7) {
                CharSequence[] stringArray = context.getResources().getStringArray(R.array.gender_types);
                CharSequence charSequence = "";
                for (int index = 0; index < stringArray.length; index++) {
                    if (hashMap.get(Integer.valueOf(index)) != null && hashMap.get(Integer.valueOf(index)).booleanValue()) {
                        if (charSequence.equals("")) {
                            StringBuilder stringBuilder2 = new StringBuilder();
                            stringBuilder2.append(charSequence);
                            stringBuilder2.append(stringArray[index]);
                            charSequence = stringBuilder2.toString();
                        } else {
                            stringBuilder = new StringBuilder();
                            stringBuilder.append(charSequence);
                            stringBuilder.append(",");
                            stringBuilder.append(stringArray[index]);
                            charSequence = stringBuilder.toString();
                        }
                    }
                }
                appCompatTextView.setText(charSequence);
            } else {
                AppConstants.getCode7();
                if (fieldType == 10) {
                    CharSequence[] stringArray = context.getResources().getStringArray(R.array.connection_types);
                    CharSequence charSequence = "";
                    for (int index = 0; index < stringArray.length; index++) {
                        if (hashMap.get(Integer.valueOf(index)) != null && hashMap.get(Integer.valueOf(index)).booleanValue()) {
                            if (charSequence.equals("")) {
                                stringBuilder = new StringBuilder();
                                stringBuilder.append(charSequence);
                                stringBuilder.append(stringArray[index]);
                                charSequence = stringBuilder.toString();
                            } else {
                                StringBuilder stringBuilder3 = new StringBuilder();
                                stringBuilder3.append(charSequence);
                                stringBuilder3.append(",");
                                stringBuilder3.append(stringArray[index]);
                                charSequence = stringBuilder3.toString();
                            }
                        }
                    }
                    appCompatTextView.setText(charSequence);
                }
            }
        }
    }

    /**
     * Status 1 puts a green dot and 2 a yellow dot at the end of the text. 0 and every other value
     * remove the icon.
     */
    public static void setOnlineStatusIcon(Context context, TextView textView, int status) {
        if (status == 0) {
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else if (status == 1) {
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.drawable.round_green_circle_online_status), null);
        } else if (status == 2) {
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.drawable.round_yellow_circle_idle_status), null);
        } else {
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    /**
     * Turns a "yyyy-MM-dd HH:mm:ss" UTC timestamp into the largest non-zero unit ago. A month is
     * 30 days and a year 12 such months. Examples: 90 seconds gives "1 min ago", and 400 days
     * gives "1 year ago". Null or empty input returns an empty string, and a parse failure returns
     * "just now".
     */
    public static String timeAgo(String timestamp) {
        if (timestamp != null && !timestamp.equalsIgnoreCase("")) {
            try {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                Date parse = simpleDateFormat.parse(timestamp);
                SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // Formatting now and parsing it back in the device zone drops the milliseconds.
                // The parsed instant is unchanged, so the difference is whole seconds.
                long seconds = (simpleDateFormat2.parse(simpleDateFormat2.format(new Date())).getTime() - parse.getTime()) / 1000L;
                long minutes = seconds / 60L;
                long hours = minutes / 60L;
                long days = hours / 24L;
                long months = days / 30L;
                long years = months / 12L;
                if (years != 0) {
                    Log.e("year", "" + years);
                    if (years == 1) {
                        return years + " year ago";
                    }
                    return years + " years ago";
                }
                if (months != 0) {
                    Log.e("month", "" + months);
                    if (months == 1) {
                        return months + " month ago";
                    }
                    return months + " months ago";
                }
                if (days != 0) {
                    Log.e("days", "" + days);
                    if (days == 1) {
                        return days + " day ago";
                    }
                    return days + " days ago";
                }
                if (hours != 0) {
                    Log.e("hour", "" + hours);
                    if (hours == 1) {
                        return hours + " hour ago";
                    }
                    return hours + " hours ago";
                }
                if (minutes != 0) {
                    Log.e("min", "" + minutes);
                    if (minutes == 1) {
                        return minutes + " min ago";
                    }
                    return minutes + " mins ago";
                }
                Log.e("sec", "" + seconds);
                // One second or less, including times slightly in the future that round to zero
                // minutes, reads as "just now".
                if (seconds <= 1) {
                    return "just now";
                }
                return seconds + " secs ago";
            } catch (Exception e) {
                e.printStackTrace();
                return "just now";
            }
        }
        return "";
    }

    /**
     * Reads Settings.Secure.ANDROID_ID through the application context held in We2App.appContext,
     * so that context must be set before this is called.
     */
    public static String getAndroidId() {
        return Settings.Secure.getString(We2App.appContext.getContentResolver(), "android_id");
    }
}
