/*
 * Sends one API call described by a RequestBuilder and routes the JSON reply back to its callback.
 * execute and executeWithProgress read the stored access token, stop like (code 130) and message
 * (code 135) requests when the user has no profile picture, build a client through ApiClient, then
 * pick a RetroDataRequest method from the HTTP method and whether files or params are present.
 * buildParams, buildBodies and buildFileParts turn builder.params and builder.fileParams into
 * Retrofit arguments. onResponse and onError run on the main thread, close the progress dialog and
 * either call the callback or clear the stored session and return to SignInActivity.
 */
package app.network.request;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.galbeto.we2.R;
import com.galbeto.we2.activities.SignInActivity;
import com.galbeto.we2.apirequest.RetroDataRequest;
import com.google.gson.internal.LinkedTreeMap;

import app.common.CommonPreferences;
import app.ui.DialogHelper;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;

public class ApiRequest {

    public Activity activity;
    public RequestBuilder builder;
    /**
     * Reloaded from preferences on each execute call; a stored "0" becomes empty, so ApiClient
     * adds no interceptor and the first argument is just "Bearer ".
     */
    public String accessToken = "";
    /**
     * Set only by executeWithProgress; after a plain execute it stays null and onResponse and
     * onError skip the dismissal.
     */
    public Dialog progressDialog;


    public ApiRequest(Activity activity, RequestBuilder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    /**
     * Routing: a non-GET with no file map uses dataRequestPostWithQuery when params are present,
     * otherwise dataRequest; a non-GET with a file map, even an empty one, uses
     * dataRequestMultiPart; a GET with code 128 uses dataRequestGetWithTag; any other GET uses
     * dataRequestGet.
     */
    public void execute() throws UnsupportedEncodingException, JSONException {

        accessToken = CommonPreferences.getString("access_token");
        if (accessToken.equalsIgnoreCase("0"))
            accessToken = "";

        // like request
        if (builder.config.code == 130) {
            // A null, empty or "image_removed" picture path counts as no picture; the request is
            // dropped after the dialog and the callback is never called.
            if (activity != null && activity instanceof Activity && (CommonPreferences.getUserData().getProfile_pic() == null || CommonPreferences.getUserData().getProfile_pic().isEmpty() || CommonPreferences.getUserData().getProfile_pic().contains("image_removed"))) {
                DialogHelper.showHtmlOkDialog(activity, activity.getString(R.string.please_upload_your_profile_pic_before_like), null);
                return;
            }
        }

        // message request
        if (builder.config.code == 135) {
            if (activity != null && activity instanceof Activity && (CommonPreferences.getUserData().getProfile_pic() == null || CommonPreferences.getUserData().getProfile_pic().isEmpty() || CommonPreferences.getUserData().getProfile_pic().contains("image_removed"))) {
                DialogHelper.showHtmlOkDialog(activity, activity.getString(R.string.please_upload_your_profile_pic_before_message), null);
                return;
            }
        }

        // A new client per call, so the token read above decides whether the header interceptor is
        // attached.
        Retrofit client = ApiClient.createClient(accessToken);
        RetroDataRequest apiService = client.create(RetroDataRequest.class);
        if (builder.config.method != RequestConfig.GET)
            if (builder.fileParams == null)
                if (builder.params != null && builder.params.size() > 0) {
                    // buildParams and buildBodies run inside flatMap on the io scheduler when the
                    // chain is subscribed; for a non-GET buildParams returns an empty map, so
                    // every param travels as a text/plain part.
                    Observable.just(apiService).retry(3).subscribeOn(Schedulers.io()).flatMap(request -> Observable.concatArray(request.dataRequestPostWithQuery("Bearer " + accessToken, builder.config.url, buildParams(), buildBodies()).subscribeOn(Schedulers.newThread()))).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onResponse, this::onError);
                } else {
                    // For a non-GET, buildParams gives an empty query map here and builder.params
                    // goes through unchanged as the body argument.
                    Observable.just(apiService).retry(3).subscribeOn(Schedulers.io()).flatMap(request -> Observable.concatArray(request.dataRequest("Bearer " + accessToken, builder.config.url, buildParams(), builder.params).subscribeOn(Schedulers.newThread()))).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onResponse, this::onError);
                }
            else
                Observable.just(apiService).retry(3).subscribeOn(Schedulers.io()).flatMap(request -> Observable.concatArray(request.dataRequestMultiPart(builder.config.url, buildParams(), buildBodies(), buildFileParts()).subscribeOn(Schedulers.newThread()))).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onResponse, this::onError);
        else if (builder.config.code == 128)
            // this GET request sends the request tag instead of the params
            Observable.just(apiService).retry(3).subscribeOn(Schedulers.io()).flatMap(request -> Observable.concatArray(request.dataRequestGetWithTag(builder.config.url, builder.requestTag).subscribeOn(Schedulers.newThread()))).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onResponse, this::onError);
        else
            Observable.just(apiService).retry(3).subscribeOn(Schedulers.io()).flatMap(request -> Observable.concatArray(request.dataRequestGet(builder.config.url, buildParams()).subscribeOn(Schedulers.newThread()))).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onResponse, this::onError);
    }

    /**
     * For GET, packs every param into one JSON object, wraps it in a one-element array and returns
     * it as the string under the single key "data"; params {id:"5"} become
     * {"data":"[{\"id\":\"5\"}]"}. For any other method it returns an empty map and leaves params
     * untouched.
     */
    public HashMap<String, String> buildParams() {
        HashMap<String, String> temp = new HashMap<>();


        JSONArray jsonArray = null;
        JSONObject dataObject = null;

        ArrayList<String> keyObj = new ArrayList<>();
        // The JSON object exists only for GET; for other methods dataObject stays null and the
        // loop only collects keys.
        if (builder.config.method == RequestConfig.GET) {
            dataObject = new JSONObject();
        }
        Set<Map.Entry<String, String>> set = builder.params.entrySet();
        for (Map.Entry<String, String> me : set) {
            keyObj.add(me.getKey());

            if (builder.config.method == RequestConfig.GET) {
                try {
                    // With org.json on Android, a null value removes the key instead of storing
                    // JSON null.
                    dataObject.put(me.getKey(), me.getValue());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }

        jsonArray = new JSONArray();
        if (builder.config.method == RequestConfig.GET) {
            jsonArray.put(dataObject);
            temp.put("data", jsonArray.toString());
            // Params are cleared after packing, so packing the same builder a second time sends
            // [{}].
            builder.params = new HashMap<>();
        }
        return temp;
    }

    /**
     * Turns each param into a text/plain RequestBody under the same key, for use as a multipart
     * form field; builder.params must not be null here.
     */
    public HashMap<String, RequestBody> buildBodies() {
        HashMap<String, RequestBody> temp = new HashMap<>();
        Set<Map.Entry<String, String>> set = builder.params.entrySet();

        for (Map.Entry<String, String> me : set) {
            String key = me.getKey();
            String value = me.getValue();

            RequestBody body = RequestBody.create(MediaType.get("text/plain"), value);
            temp.put(key, body);
        }
        return temp;
    }

    /**
     * Shows a progress dialog that cannot be cancelled and has no dim, then sends the request much
     * as execute does. Differences: every GET goes through dataRequestGetWithQuery with config.query, and
     * code 128 gets no special case.
     */
    public void executeWithProgress() throws UnsupportedEncodingException, JSONException {

        // The dialog is built and shown before the checks below, so each early return has to
        // dismiss it.
        progressDialog = new Dialog(activity);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.view_progress);
        progressDialog.getWindow().setBackgroundDrawable(new
                ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ImageView view = progressDialog.findViewById(R.id.iv_image);



        // A failing show() is ignored and the request still goes ahead.
        try {
            progressDialog.setCancelable(false);
            progressDialog.show();
        } catch (Exception e) {

        }

        accessToken = CommonPreferences.getString("access_token");
        if (accessToken.equalsIgnoreCase("0"))
            accessToken = "";

        // like request
        if (builder.config.code == 130) {
            if (activity != null && activity instanceof Activity && (CommonPreferences.getUserData().getProfile_pic() == null || CommonPreferences.getUserData().getProfile_pic().isEmpty() || CommonPreferences.getUserData().getProfile_pic().contains("image_removed"))) {
                progressDialog.dismiss();
                DialogHelper.showHtmlOkDialog(activity, activity.getString(R.string.please_upload_your_profile_pic_before_like), null);
                return;
            }
        }

        // message request
        if (builder.config.code == 135) {
            if (activity != null && activity instanceof Activity && (CommonPreferences.getUserData().getProfile_pic() == null || CommonPreferences.getUserData().getProfile_pic().isEmpty() || CommonPreferences.getUserData().getProfile_pic().contains("image_removed"))) {
                progressDialog.dismiss();
                DialogHelper.showHtmlOkDialog(activity, activity.getString(R.string.please_upload_your_profile_pic_before_message), null);
                return;
            }
        }

        Retrofit client = ApiClient.createClient(accessToken);
        RetroDataRequest apiService = client.create(RetroDataRequest.class);
        // Non-GET routing matches execute; GET differs, as the method comment notes.
        if (builder.config.method != RequestConfig.GET) {
            if (builder.fileParams == null)
                if (builder.params != null && builder.params.size() > 0) {
                    Observable.just(apiService).retry(3).subscribeOn(Schedulers.io()).flatMap(request -> Observable.concatArray(request.dataRequestPostWithQuery("Bearer " + accessToken, builder.config.url, buildParams(), buildBodies()).subscribeOn(Schedulers.newThread()))).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onResponse, this::onError);
                } else {
                    Observable.just(apiService).retry(3).subscribeOn(Schedulers.io()).flatMap(request -> Observable.concatArray(request.dataRequest("Bearer " + accessToken, builder.config.url, buildParams(), builder.params).subscribeOn(Schedulers.newThread()))).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onResponse, this::onError);
                }
            else
                Observable.just(apiService).retry(3).subscribeOn(Schedulers.io()).flatMap(request -> Observable.concatArray(request.dataRequestMultiPart(builder.config.url, buildParams(), buildBodies(), buildFileParts()).subscribeOn(Schedulers.newThread()))).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onResponse, this::onError);
        } else if (builder.config.method == RequestConfig.GET) {
            // Sends config.query alongside the packed "data" map from buildParams, which also
            // empties builder.params.
            Observable.just(apiService).retry(3).subscribeOn(Schedulers.io()).flatMap(request -> Observable.concatArray(request.dataRequestGetWithQuery(builder.config.url, builder.config.query, buildParams()).subscribeOn(Schedulers.newThread()))).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onResponse, this::onError);
        } else
            Observable.just(apiService).retry(3).subscribeOn(Schedulers.io()).flatMap(request -> Observable.concatArray(request.dataRequestGet(builder.config.url, buildParams()).subscribeOn(Schedulers.newThread()))).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onResponse, this::onError);
    }





    /**
     * Makes one form part per file, named by its map key and carrying the file's own name, with
     * the whole file as a multipart/form-data body. A null key throws NullPointerException, which
     * leaves the method and drops the parts already built.
     */
    public List<MultipartBody.Part> buildFileParts() {
        List<MultipartBody.Part> list = new ArrayList<>();
        Set<Map.Entry<String, File>> set = builder.fileParams.entrySet();

        for (Map.Entry<String, File> me : set) {
            File value = me.getValue();
            String key = me.getKey();
            // OkHttp reads the file when the body is written during sending, not here.
            RequestBody body = RequestBody.create(MediaType.get("multipart/form-data"), value);
            String fileName = value.getName();
            if (key == null) {
                throw new NullPointerException("name == null");
            }
            // Content-Disposition header of the form-data part: form-data; name="key"; filename="name"
            MultipartBody.Part part = MultipartBody.Part.createFormData(key, fileName, body);
            list.add(part);
        }

        return list;
    }

    /**
     * Handles transport and HTTP errors on the main thread. Only a message containing
     * "unauthorized" in any case gets handling, such as Retrofit's "HTTP 401 Unauthorized":
     * session and user data are cleared, a toast is shown and SignInActivity starts in a new,
     * cleared task. Other errors are only printed and the callback is never told.
     */
    public final void onError(Throwable throwable) {
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {

            }

        }
        // The appended space keeps a null message from throwing on toLowerCase: it becomes "null
        // ".
        String errorMessage = throwable.getMessage() + " ";
        throwable.printStackTrace();
        if (errorMessage.toLowerCase().contains("unauthorized")) {
            CommonPreferences.showToast(activity.getApplicationContext(), "Sorry ! your account has been blocked because of violating terms of User.");
            CommonPreferences.clearPreferences();
            CommonPreferences.clearUserData();

            Intent intent = new Intent(activity, SignInActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
            // finishAffinity also closes the activities below this one in the same task.
            activity.finishAffinity();
        }

    }

    /**
     * Branches on the "status" field, compared ignoring case. "true" with message "Inactive" logs
     * the user out; other "true" replies go to onSuccess with message or msg. "false" replies go
     * to onError unless user_active_status is false, which logs out. "unauthenticated" logs out.
     * Any other status, or "true" or "false" with neither message nor msg, reaches no callback.
     */
    public final void onResponse(LinkedTreeMap data) {
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
            }
        }

        try {
            // Gson produces LinkedTreeMap for a JSON object and JSONObject(Map) wraps nested maps
            // as JSONObjects; Gson reads untyped numbers as Double, so an id of 5 is passed on as
            // 5.0.
            JSONObject object = new JSONObject(data);

                // getString converts a boolean true to "true", so status may be a JSON boolean or
                // a string; a missing status throws and ends in the catch below.
                if (object.getString("status").equalsIgnoreCase("true")) {
                    if(object.has("message")){

                    if(object.getString("message").equals("Inactive")){
                            CommonPreferences.clearPreferences();
                            CommonPreferences.clearUserData();


                            // The reply must also have "error"; otherwise getString throws after
                            // the session is cleared and no redirect happens.
                            CommonPreferences.showToast(activity, object.getString("error"));
                            Intent intent = new Intent(activity, SignInActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            activity.startActivity(intent);
                            activity.finishAffinity();

                        }else{
                            builder.callback.onSuccess(object.toString(), object.getString("message"), builder.config);
                        }
                    }else if(object.has("msg")){
                        builder.callback.onSuccess(object.toString(), object.getString("msg"), builder.config);
                    }

                } else if (object.getString("status").equalsIgnoreCase("false")) {



                        // getBoolean also accepts the strings "true" and "false".
                        if (object.has("user_active_status") && !object.getBoolean("user_active_status")) {
                            CommonPreferences.clearPreferences();
                            CommonPreferences.clearUserData();

                            CommonPreferences.showToast(activity, object.getString("message"));
                            Intent intent = new Intent(activity, SignInActivity.class);
                            // setFlags replaces all flags, so after these three lines the intent
                            // holds only CLEAR_TOP and CLEAR_TASK, without NEW_TASK.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            activity.startActivity(intent);
                            activity.finishAffinity();
                        } else {

                            if (object.has("message")) {
                                builder.callback.onError(object.toString(), object.getString("message"), builder.config);
                            } else if (object.has("msg")) {
                                builder.callback.onError(object.toString(), object.getString("msg"), builder.config);
                            }
                        }

                }else if (object.getString("status").equalsIgnoreCase("unauthenticated")) {

                // Unlike the other logout branches, this one shows no toast.
                CommonPreferences.clearPreferences();
                    CommonPreferences.clearUserData();
                Intent intent = new Intent(activity, SignInActivity.class);
                intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK | android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP | android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
                activity.finishAffinity();
            }

        } catch (Exception e) {

            // Parse failures and any exception thrown by the callback itself, including
            // onSuccess's JSONException, end here and are only printed.
            e.printStackTrace();
        }

    }
}
