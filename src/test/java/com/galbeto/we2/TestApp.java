package com.galbeto.we2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.common.CommonPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

import standin.backend.StandInBackend;

/**
 * What the tests and the start share: the in-process stand-in backend, waiting for replies, and
 * reading a screen's texts and picture.
 */
public final class TestApp {

    private static StandInBackend backend;

    /**
     * Starts the stand-in backend once per test JVM on a loopback port and points the app's
     * server settings at it. Call it before the app's classes load (a test class's static block).
     */
    public static synchronized StandInBackend backend() {
        if (backend == null) {
            backend = StandInBackend.start(0);
            System.setProperty("we2.base_url", backend.baseUrl());
            System.setProperty("we2.ip_lookup_url", backend.ipLookupUrl());
        }
        return backend;
    }

    /**
     * Sends one request to the stand-in backend as another phone of the app would: multipart
     * text params and the user's access token. Returns the reply envelope.
     */
    public static JSONObject call(String endpoint, String accessToken, String... params) throws Exception {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("device_type", "1");
        for (int i = 0; i < params.length; i += 2) {
            body.addFormDataPart(params[i], params[i + 1]);
        }
        Request.Builder request = new Request.Builder().url(backend().baseUrl() + endpoint).post(body.build());
        if (accessToken != null) {
            request.header("access_token", accessToken).header("Authorization", "Bearer " + accessToken);
        }
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return new JSONObject(response.body().string());
        }
    }

    /** The OTP the backend last sent to this email, read from its log as a person reads a mail. */
    public static String otpFor(String email) {
        String otp = null;
        for (String line : backend().log()) {
            if (line.startsWith("OTP for " + email + ": ")) {
                otp = line.substring(line.lastIndexOf(' ') + 1);
            }
        }
        return otp;
    }

    /** Signs a user up and verifies the email; returns the user's data (user_data). */
    public static JSONObject signUp(String name, String email, String gender) throws Exception {
        call("register", null, "email", email, "password", "secret123", "name", name, "gender", gender,
                "is_social_signup", "0", "referral_code", "", "city", "Pune", "country_code", "+91");
        return call("otp_verify", null, "email", email, "otp", otpFor(email), "type", "1").getJSONObject("data");
    }

    /** Stores the user as signed in on this phone, as the sign-in screen does. */
    public static void storeSignedIn(JSONObject user) throws Exception {
        CommonPreferences.putString("user_data", user.toString());
        CommonPreferences.putString("my_public_access_token", user.getString("public_access_token"));
        CommonPreferences.putString("access_token", user.getString("access_token"));
    }

    /**
     * Runs the main looper until the condition holds, as replies arrive on other threads.
     */
    public static void idleUntil(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the visible TextViews (buttons and fields too), in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Draws the activity's window into target/screens/name.png. Needs GraphicsMode NATIVE. */
    public static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
