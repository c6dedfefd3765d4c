/*
 * Gives the Robolectric tests one shared setup: a single StandInBackend per JVM, reached over real
 * OkHttp calls that act as other phones (sign-up with the OTP read from the backend log, photo
 * uploads), plus helpers that drive the app's own screens. The screen helpers lay a window out at
 * 1080×1920, scroll and tap list rows, walk the view tree for visible texts, and run the main
 * looper until a condition holds or a deadline passes. Every backend helper goes through
 * backend(), so the server is up before the first request. backendState and withoutPictureValue
 * reach into the server's private fields by reflection. Preferences written by storeSignedIn
 * persist across tests, so signedIn clears them first.
 */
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

    /**
     * Null until the first backend() call; read and set only under the class lock that the
     * synchronized backend() holds.
     */
    private static StandInBackend backend;

    /**
     * Starts the stand-in backend once per test JVM on a loopback port and points the app's
     * server settings at it. Test classes call it in a static block.
     */
    public static synchronized StandInBackend backend() {
        // When the we2.backend.port property is unset, Integer.getInteger yields the default 0,
        // and StandInBackend.start receives that value as is.
        if (backend == null) {
            // The build reserves the port and sets the app's server settings for the whole JVM, so
            // they hold before the first test's app starts.
            backend = StandInBackend.start(Integer.getInteger("we2.backend.port", 0));
        }
        return backend;
    }

    /**
     * Sends one request to the stand-in backend as another phone of the app would: multipart
     * text params and the user's access token. Returns the reply envelope.
     */
    public static JSONObject call(String endpoint, String accessToken, String... params) throws Exception {
        // Every request carries device_type 1 as its first part, ahead of the caller's params.
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("device_type", "1");
        for (int i = 0; i < params.length; i += 2) {
            body.addFormDataPart(params[i], params[i + 1]);
        }
        // endpoint is appended directly to baseUrl, so callers pass a bare name such as
        // "register".
        Request.Builder request = new Request.Builder().url(backend().baseUrl() + endpoint).post(body.build());
        // A null token sends no auth headers, as register and otp_verify are called. Otherwise the
        // same token goes in both an access_token header and a Bearer Authorization header.
        if (accessToken != null) {
            request.header("access_token", accessToken).header("Authorization", "Bearer " + accessToken);
        }
        // Each call uses a new OkHttpClient, and try-with-resources closes the response. The body
        // must be a JSON object, or the JSONObject constructor throws JSONException.
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return new JSONObject(response.body().string());
        }
    }

    /** The OTP the backend last sent to this email, read from its log as a person reads a mail. */
    public static String otpFor(String email) {
        // Scans the whole log and keeps the last match, so after several sign-ups or resends with
        // one email the newest OTP wins. Returns null when no line matches.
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
        // The register reply is not checked; the sign-up depends on the backend having logged an
        // OTP for this email.
        call("register", null, "email", email, "password", "secret123", "name", name, "gender", gender,
                "is_social_signup", "0", "referral_code", "", "city", "Pune", "country_code", "+91");
        // The verify reply's data object is returned; later helpers read access_token,
        // public_access_token and email from it.
        return call("otp_verify", null, "email", email, "otp", otpFor(email), "type", "1").getJSONObject("data");
    }

    /** Uploads a small photo as the user's profile photo (save_profile_photo); returns the user's data. */
    public static JSONObject withProfilePhoto(JSONObject user) throws Exception {
        // Unlike call(), this sends no device_type part and only the access_token header, with a
        // png() body named me.png under profile_pic.
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("photo_type", "2")
                .addFormDataPart("profile_pic", "me.png", okhttp3.RequestBody.create(okhttp3.MediaType.get("image/png"), png())).build();
        String token = user.getString("access_token");
        Request request = new Request.Builder().url(backend().baseUrl() + "save_profile_photo").post(body)
                .header("access_token", token).build();
        // The upload reply is closed unread. The user data returned comes from view_basic_profile
        // instead, so it carries whatever picture the backend stored.
        new OkHttpClient().newCall(request).execute().close();
        return call("view_basic_profile", token).getJSONObject("data");
    }

    /** Signs a new user up, with a unique email made from the name. */
    public static JSONObject user(String name, String gender) throws Exception {
        // nanoTime keeps repeated names from colliding on the shared backend, e.g. "Farzana" gives
        // farzana-<nanos>@example.com.
        return signUp(name, name.toLowerCase() + "-" + System.nanoTime() + "@example.com", gender);
    }

    /**
     * Signs a new user up (a unique email) and stores them as signed in on a phone with nothing
     * else stored (the stored preferences outlive a test).
     */
    public static JSONObject signedIn(String name, String gender) throws Exception {
        JSONObject user = user(name, gender);
        // Clearing first keeps values from an earlier test from lingering beside the new user.
        CommonPreferences.clearPreferences();
        storeSignedIn(user);
        return user;
    }

    /**
     * Creates the manifest's content providers, as the device does when the app starts (Robolectric
     * creates one only when it is first asked for); Picasso gets its context from its provider.
     */
    public static void startProviders() {
        // Acquiring a client by authority is what makes Robolectric instantiate the provider. The
        // client is closed at once, since only the creation matters.
        android.content.ContentProviderClient picasso = org.robolectric.RuntimeEnvironment.getApplication()
                .getContentResolver().acquireContentProviderClient("com.galbeto.we2.com.squareup.picasso");
        // Null when no provider is registered under that authority; then nothing is created.
        if (picasso != null) {
            picasso.close();
        }
    }

    /** Puts a small photo in the user's album (save_user_album_photo) as another phone would; returns its file name. */
    public static String withAlbumPhoto(JSONObject user, boolean isPublic, int position) throws Exception {
        // private_public_type is 1 for public and 0 for private; photo_position is sent as its
        // decimal text.
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("private_public_type", isPublic ? "1" : "0").addFormDataPart("photo_position", "" + position)
                .addFormDataPart("photo_type", "2").addFormDataPart("img", "album.png",
                        okhttp3.RequestBody.create(okhttp3.MediaType.get("image/png"), png())).build();
        Request request = new Request.Builder().url(backend().baseUrl() + "save_user_album_photo").post(body)
                .header("access_token", user.getString("access_token")).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // The returned file name is data.photo_url of the reply; a reply without data throws
            // JSONException.
            return new JSONObject(response.body().string()).getJSONObject("data").getString("photo_url");
        }
    }

    /** A small PNG: 8×8 red pixels. */
    public static byte[] png() {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFFCC0000);
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        // PNG is lossless, so the quality argument has no effect on the bytes.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        return bytes.toByteArray();
    }

    /** The result a gallery hands back to an image picker: a file Uri of a small PNG written to the cache. */
    public static android.content.Intent pickedImage() throws Exception {
        // nanoTime in the name gives each pick its own file in the cache dir.
        File file = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "picked-" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(png());
        }
        // Only the data Uri is set on the intent; it has no type or extras.
        return new android.content.Intent().setData(android.net.Uri.fromFile(file));
    }

    /** Lays the view's window out at phone size, so lists bind their rows. */
    public static void layOut(View view) {
        // Measuring the root rather than the view lays out the whole window, so a view nested in
        // it gets a real size.
        View root = view.getRootView();
        // EXACTLY specs force 1080×1920, whatever size the layout asks for.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** The list's row at this position, laid out (scrolled to when needed). */
    public static View row(androidx.recyclerview.widget.RecyclerView list, int position) {
        // The first layout gives the list a size. scrollToPosition only requests a scroll, so the
        // second layout is what brings the row into view and binds it.
        layOut(list);
        list.scrollToPosition(position);
        layOut(list);
        // Returns null if the row is still not laid out, e.g. for a position past the adapter's
        // count.
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** Pulls the list down, as a swipe hands it to the layout's refresh listener. */
    public static void pull(androidx.swiperefreshlayout.widget.SwipeRefreshLayout layout) throws Exception {
        // Reads the private mListener field by reflection and calls onRefresh directly, without
        // any gesture. If no listener is set, the cast value is null and the call throws
        // NullPointerException.
        java.lang.reflect.Field listener = androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /**
     * Taps the list row at this position: a click on a row that listens for clicks, else a touch
     * down and up on it (for lists that read touches).
     */
    public static void tapRow(androidx.recyclerview.widget.RecyclerView list, int position) {
        View row = row(list, position);
        // Rows with a click listener take performClick, and the looper is drained so that work
        // posted by the click runs before returning.
        if (row.hasOnClickListeners()) {
            row.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            return;
        }
        // The row's left and top are relative to the list, which is the coordinate space
        // dispatchTouchEvent on the list expects, so x and y are the row's centre there.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        // DOWN at now and UP 50 ms later at the same point, so the list sees a short tap rather
        // than a move.
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts shown in the dialog, in layout order. */
    public static List<String> texts(android.app.Dialog dialog) {
        List<String> texts = new ArrayList<>();
        // Walking from the decor view includes the dialog's title and buttons, not only its
        // content.
        collect(dialog.getWindow().getDecorView(), texts);
        return texts;
    }

    /** True once Picasso has put a loaded picture (not its placeholder) into the view. */
    public static boolean showsLoadedPicture(android.widget.ImageView view) {
        // Matched by the drawable's simple class name; any other drawable, such as a placeholder
        // or a gender icon, counts as not loaded.
        return view.getDrawable() != null && view.getDrawable().getClass().getSimpleName().equals("PicassoDrawable");
    }

    /**
     * Waits until Picasso shows a loaded picture in the view (from the view's supplier, looked up
     * again each time). Picasso hands finished loads over in batches 200 ms apart, so the clock is
     * moved on while waiting.
     */
    public static void waitForPicture(java.util.function.Supplier<android.widget.ImageView> view) {
        idleUntil(() -> {
            // Each check moves the looper clock 250 ms, more than one 200 ms batch. The view is
            // then looked up again, because a rebind can swap the ImageView.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250));
            return showsLoadedPicture(view.get());
        }, 10000);
    }

    /**
     * Part of the stand-in backend's state that no endpoint reads back (the saved device records,
     * a user's contacts or orders), read where the server keeps it; with an email, that user's.
     */
    public static Object backendState(String name, String... email) throws Exception {
        // The server's state sits in its private field named backend. A wrong field or method name
        // surfaces as a reflection exception.
        java.lang.reflect.Field field = StandInBackend.class.getDeclaredField("backend");
        field.setAccessible(true);
        Object state = field.get(backend());
        // Only the first email is used; with none, the named field is read from the server-wide
        // state.
        if (email.length > 0) {
            java.lang.reflect.Method byEmail = state.getClass().getDeclaredMethod("byEmail", String.class);
            byEmail.setAccessible(true);
            state = byEmail.invoke(state, email[0]);
        }
        // getDeclaredField looks only in the object's own class, not in its superclasses.
        java.lang.reflect.Field part = state.getClass().getDeclaredField(name);
        part.setAccessible(true);
        return part.get(state);
    }

    /** The backend keeps no picture value for the user, so its replies leave that field out. */
    public static JSONObject withoutPictureValue(JSONObject user) throws Exception {
        // Takes the same reflective path as backendState: the server state, then the record that
        // byEmail finds for user.email.
        java.lang.reflect.Field field = StandInBackend.class.getDeclaredField("backend");
        field.setAccessible(true);
        Object state = field.get(backend());
        java.lang.reflect.Method byEmail = state.getClass().getDeclaredMethod("byEmail", String.class);
        byEmail.setAccessible(true);
        Object record = byEmail.invoke(state, user.getString("email"));
        java.lang.reflect.Field picture = record.getClass().getDeclaredField("profilePic");
        picture.setAccessible(true);
        // Nulling profilePic changes only the server's record. The passed user JSON is returned
        // unchanged and may still hold its earlier picture value.
        picture.set(record, null);
        return user;
    }

    /** Stores the user as signed in on this phone, as the sign-in screen does. */
    public static void storeSignedIn(JSONObject user) throws Exception {
        // Writes three keys: the user JSON as text and both tokens. If the user lacks a token,
        // getString throws after user_data has already been written.
        CommonPreferences.putString("user_data", user.toString());
        CommonPreferences.putString("my_public_access_token", user.getString("public_access_token"));
        CommonPreferences.putString("access_token", user.getString("access_token"));
    }

    /**
     * Runs the main looper until the condition holds, as replies arrive on other threads.
     */
    public static void idleUntil(BooleanSupplier condition, long timeoutMillis) {
        // Uses a wall-clock deadline, not the looper's clock, because replies come from real
        // threads.
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!condition.getAsBoolean()) {
            // The deadline is checked only after a false result, so a condition that already holds
            // never times out, even with a timeout of 0.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // idle runs everything posted so far; the 20 ms sleep gives the backend's and OkHttp's
            // threads time to post more.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more idle after success, so callbacks posted along with the awaited state also run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper, its clock moving (for the delays screens post), until the activity
     * starts another; returns that intent.
     */
    public static android.content.Intent nextStarted(Activity activity, long timeoutMillis) {
        // A one-element array lets the lambda hand the intent back out.
        android.content.Intent[] next = new android.content.Intent[1];
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            // getNextStartedActivity removes the intent it returns, so it is kept in next[0]. Each
            // miss moves the clock 100 ms, e.g. a start posted 2 s later shows after about 20
            // rounds.
            return (next[0] = shadowOf(activity).getNextStartedActivity()) != null;
        }, timeoutMillis);
        return next[0];
    }

    /** The texts of the visible TextViews (buttons and fields too), in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    /**
     * Depth-first, parent before children, which gives layout order. A view that isn't VISIBLE
     * hides its whole subtree, and empty texts are skipped; EditText and Button are TextViews, so
     * their texts count.
     */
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
        // A window not yet laid out has width or height 0; 1080×1920 is used then, matching
        // layOut.
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory. mkdirs creates target/screens if it is
        // missing, and the same name overwrites the earlier file.
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
