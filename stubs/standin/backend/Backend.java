// Stand-in for the app's backend server, which can't be had here: the endpoints, working on in-memory state.
package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import standin.backend.Records.Act;
import standin.backend.Records.Call;
import standin.backend.Records.Message;
import standin.backend.Records.Photo;
import standin.backend.Records.Upload;
import standin.backend.Records.User;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/** Answers one endpoint at a time (the caller holds the lock) in the envelope the app reads. */
final class Backend {
    static final int PAGE_SIZE = 10;
    static final int REFERRAL_POINTS = 10;
    static final long OTP_LIFE = 10 * 60 * 1000L;
    static final List<String> PROFILE_KEYS = Arrays.asList("name", "gender", "dob", "city", "region", "country",
            "country_code", "zip_code", "lat", "lng", "phone_number", "about_me");
    /**
     * The profile sections (view_/update_&lt;name&gt;_profile) and their fields; # marks numbers. A number
     * not sent is the value after its =, or -1 (not set, as the app sends a choice nobody picked).
     */
    static final Map<String, List<String>> SECTIONS = Map.of("relationship", List.of("#orientation", "#relationship"),
            "educational", List.of("#education", "institute", "job_position", "job_company", "#smoking_habit",
            "#drink_habit"), "searching_for", List.of("gender_looking", "connection_for", "#lower_age=18",
            "#upper_age=60", "#lower_distance=0", "#upper_distance=5000"));
    static final List<String> PRIVACY_KEYS = Arrays.asList("message_privacy_1", "message_privacy_2", "age_privacy",
            "album_privacy");
    /** The privacy settings only premium users may turn on. */
    static final List<String> PREMIUM_PRIVACY_KEYS = PRIVACY_KEYS.subList(1, 4);
    static final List<String> PUSH_KEYS = Arrays.asList("new_incoming_messages", "someone_likes_you",
            "someone_like_you_back", "someone_visits_you", "someone_visits_your_album", "someone_gets_online",
            "someone_uploads_new_photo", "offers_and_discounts", "new_features");
    static final List<String> SMS_KEYS = Arrays.asList("sms_new_incoming_messages", "sms_someone_likes_you",
            "sms_someone_like_you_back", "sms_someone_visits_you", "sms_offers_and_discounts", "sms_new_features");

    interface Mine {
        Map<String, Object> run(User me, Call c);
    }

    interface Theirs {
        Map<String, Object> run(User me, User other, Call c);
    }

    final File folder;
    final List<String> log = Collections.synchronizedList(new ArrayList<>());
    final List<User> users = new ArrayList<>();
    final List<Message> messages = new ArrayList<>();
    final List<Map<String, Object>> reports = new ArrayList<>();
    final Map<String, Map<String, Object>> devices = new LinkedHashMap<>();
    final Map<String, User> chatImages = new HashMap<>();
    final Map<String, Mine> mine = new HashMap<>();
    final Map<String, Theirs> theirs = new HashMap<>();
    final SecureRandom random = new SecureRandom();
    String baseUrl = "";
    int latestVersion = 25;
    boolean forcedUpdate;
    volatile String[] ipDetails = {"Mumbai", "Maharashtra", "India", "IN", "400001", "19.0760", "72.8777"};
    int nextUserId = 1;
    int nextId = 1;

    Backend(File folder) {
        this.folder = folder;
        mine.put("do_sign_out", this::signOut);
        mine.put("change_password", this::changePassword);
        mine.put("view_basic_profile", (me, c) -> ok("Basic profile", userData(me)));
        mine.put("update_basic_profile", this::updateBasic);
        mine.put("save_email_phone_details", this::saveEmailPhone);
        for (String section : SECTIONS.keySet()) {
            mine.put("view_" + section + "_profile", (me, c) -> ok("Profile section",
                    me.sections.getOrDefault(section, sectionData(me, section, new Call(c.remote)))));
            mine.put("update_" + section + "_profile", (me, c) -> updateSection(me, section, c));
            theirs.put("view_other_" + section + "_profile", (me, other, c) -> ok("Profile section",
                    other.sections.get(section)));
        }
        mine.put("save_online_time", (me, c) -> ok("Online time saved", map("online_status", onlineStatus(me))));
        mine.put("save_order_details", this::saveOrder);
        mine.put("save_profile_photo", this::saveProfilePhoto);
        mine.put("get_user_album_photo", this::album);
        mine.put("save_user_album_photo", this::saveAlbumPhoto);
        mine.put("delete_user_album_photo", this::deleteAlbumPhoto);
        mine.put("get_privacy_settings", (me, c) -> ok("Privacy settings", new LinkedHashMap<>(me.privacy)));
        mine.put("save_privacy_settings", this::savePrivacy);
        mine.put("get_notification_settings", this::notifications);
        mine.put("save_notification_settings", this::saveNotifications);
        mine.put("reset_own_user", this::reset);
        mine.put("get_referral_code", (me, c) -> ok("Referral code", map("referral_code", me.referralCode,
                "total_reward_points", me.points)));
        mine.put("get_reffered_profiles", this::referredProfiles);
        mine.put("get_my_enquiry_listing", (me, c) -> ok("Enquiries", page(new ArrayList<>(me.enquiries), c)));
        mine.put("get_blocked_profiles", this::blockedProfiles);
        mine.put("view_other_user_listing", this::listing);
        mine.put("get_search_user_listing", this::search);
        mine.put("see_who_liked_you", this::likedMe);
        mine.put("see_mutual_likes", this::mutualLikes);
        mine.put("see_who_visited_you", this::visitors);
        mine.put("get_bottom_tab_badge_count", this::badges);
        mine.put("get_inbox_listing", this::inbox);
        mine.put("save_user_contacts", this::saveContacts);
        mine.put("save_chat_photo", this::saveChatPhoto);
        theirs.put("other_user_profile_action", this::profileAction);
        theirs.put("view_other_user_profile", (me, other, c) -> visit(me, other, other.visitors, "Profile viewed"));
        theirs.put("view_album_other_user", (me, other, c) -> visit(me, other, other.albumVisitors, "Album viewed"));
        theirs.put("get_user_like_info", this::likeInfo);
        theirs.put("get_user_block_info", (me, other, c) -> ok("Block status",
                map("block_status", me.blocked.containsKey(other.id) ? "1" : "-1")));
        theirs.put("block_other_user", this::block);
        theirs.put("report_other_user", this::report);
        theirs.put("get_chat_message", this::chatMessages);
        theirs.put("is_load_more_chat_message", this::loadMore);
        theirs.put("send_message_other_user", this::sendMessage);
        theirs.put("view_send_chat_image", this::viewChatImage);
    }

    void say(String line) {
        System.out.println(line);
        log.add(line);
    }

    /** The reply for one endpoint, or null when there is no such endpoint. */
    Map<String, Object> handle(String name, Call c) {
        String token = token(c);
        User me = token == null ? null : find(u -> token.equals(u.accessToken));
        if (me != null) {
            me.lastSeen = now();
        }
        // The access log (not printed): which endpoint each user called.
        log.add(name + " by " + (me == null ? "-" : me.email));
        switch (name) {
            case "register": return register(c);
            case "login": return login(c);
            case "social_login": return socialLogin(c);
            case "otp_verify": return otpVerify(c);
            case "resend_otp": case "forgot_password": return mailOtp(c);
            case "get_app_version": return appVersion(c);
            default: break;
        }
        if (token != null && me == null) {
            return reply("unauthenticated", "Your session has expired, please sign in again");
        }
        if (name.equals("save_user_device_token")) {
            return saveDeviceToken(me, c);
        } else if (name.equals("get_is_premium")) {
            return premiumInfo(me, "Premium status");
        } else if (!mine.containsKey(name) && !theirs.containsKey(name)) {
            return null;
        } else if (me == null) {
            return reply("unauthenticated", "Please sign in");
        } else if (!me.verified) {
            return fail("Please verify your email first");
        } else if (mine.containsKey(name)) {
            return mine.get(name).run(me, c);
        }
        User other = byPublicToken(c.get("public_access_token"));
        return other == null ? fail("User not found") : theirs.get(name).run(me, other, c);
    }

    // ---- sign-up and sign-in

    Map<String, Object> register(Call c) {
        String email = c.get("email").toLowerCase(Locale.ROOT);
        boolean social = c.get("is_social_signup").equals("1");
        User referrer = c.get("referral_code").isEmpty() ? null
                : find(u -> u.referralCode.equalsIgnoreCase(c.get("referral_code")));
        if (!email.matches("[^@\\s]+@[^@\\s]+")) {
            return fail("Please enter a valid email address");
        } else if (byEmail(email) != null) {
            return fail("This email is already registered, please sign in");
        } else if (!social && c.get("password").isEmpty()) {
            return fail("Please enter a password");
        } else if (referrer == null && !c.get("referral_code").isEmpty()) {
            return fail("Invalid referral code");
        }
        User u = new User(nextUserId++, now());
        u.email = email;
        u.password = c.get("password");
        PROFILE_KEYS.forEach(key -> u.profile.put(key, c.get(key)));
        u.profile.put("zip_code", c.get("zip_code").replace(" ", ""));
        u.social = social;
        u.socialId = c.get("social_id");
        u.socialType = c.get("social_type");
        u.accessToken = newToken(32);
        u.publicToken = newToken(24);
        do {
            u.referralCode = newToken(6).toUpperCase(Locale.ROOT);
        } while (find(each -> each.referralCode.equals(u.referralCode)) != null);
        u.lastSeen = u.createdAt;
        if (!c.get("profile_pic_url").isEmpty()) {
            u.profilePic = c.get("profile_pic_url");
            u.profilePicType = "0";
        }
        addDevice(u, c);
        PRIVACY_KEYS.forEach(key -> u.privacy.put(key, 0));
        PUSH_KEYS.forEach(key -> u.notifications.put(key, 1));
        SMS_KEYS.forEach(key -> u.notifications.put(key, 1));
        if (referrer != null) {
            u.referredBy = referrer;
            referrer.points += REFERRAL_POINTS;
        }
        users.add(u);
        u.verified = social;
        if (!social) {
            sendOtp(u);
        }
        return ok(social ? "Registered successfully" : "Registered successfully, an OTP has been sent to your email",
                userData(u));
    }

    Map<String, Object> login(Call c) {
        User u = byEmail(c.get("email"));
        if (u == null || u.password.isEmpty() || !u.password.equals(c.get("password"))) {
            return fail("Invalid email or password");
        }
        signIn(u, c);
        if (!u.verified) {
            sendOtp(u);
            return ok("Please verify your email, an OTP has been sent to your email", userData(u));
        }
        return ok("Signed in successfully", userData(u));
    }

    Map<String, Object> socialLogin(Call c) {
        String socialId = c.get("social_id");
        User u = find(each -> !socialId.isEmpty() && each.socialId.equals(socialId)
                && each.socialType.equals(c.get("social_type")));
        if (u == null) {
            u = byEmail(c.get("email"));
        }
        if (u == null) {
            return with(ok("No account yet, please complete the sign-up", null), "is_account_exist", false);
        }
        if (u.socialId.isEmpty()) {
            u.socialId = socialId;
            u.socialType = c.get("social_type");
        }
        u.verified = true;
        signIn(u, c);
        return with(ok("Signed in successfully", userData(u)), "is_account_exist", true);
    }

    Map<String, Object> otpVerify(Call c) {
        User u = find(each -> String.valueOf(each.id).equals(c.get("user_id")));
        if (u == null) {
            u = byEmail(c.get("email"));
        }
        if (u == null) {
            return fail("User not found");
        } else if (u.otp == null || now() > u.otpExpires) {
            return fail("The OTP has expired, please ask for a new one");
        } else if (!u.otp.equals(c.get("otp"))) {
            return fail("Invalid OTP");
        }
        u.otp = null;
        u.verified = true;
        signIn(u, c);
        return ok("OTP verified successfully", userData(u));
    }

    /** resend_otp and forgot_password: a new OTP by mail; otp_verify then takes it. */
    Map<String, Object> mailOtp(Call c) {
        User u = byEmail(c.get("email"));
        if (u == null) {
            return fail("This email is not registered");
        }
        sendOtp(u);
        return ok("An OTP has been sent to your email", map("user_id", u.id));
    }

    Map<String, Object> signOut(User me, Call c) {
        me.deviceTokens.remove(c.get("device_token"));
        me.accessToken = null;
        return ok("Signed out successfully", null);
    }

    Map<String, Object> changePassword(User me, Call c) {
        String newPassword = c.params.getOrDefault("new_password", "").trim();
        if (!me.password.equals(c.params.getOrDefault("old_password", "").trim())) {
            return fail("Your old password is not correct");
        } else if (newPassword.isEmpty()) {
            return fail("Please enter a new password");
        }
        me.password = newPassword;
        return ok("Password changed successfully", null);
    }

    Map<String, Object> saveDeviceToken(User me, Call c) {
        String device = c.get("device_token");
        if (device.isEmpty()) {
            return fail("Device token is missing");
        }
        Map<String, Object> record = map("device_token", device, "device_type", c.get("device_type"),
                "registration_status", c.get("registration_status"), "user_id", me == null ? "" : "" + me.id);
        devices.put(device, record);
        if (me != null) {
            me.deviceTokens.add(device);
        }
        return ok("Device token saved", new LinkedHashMap<>(record));
    }

    Map<String, Object> appVersion(Call c) {
        int code = c.num("app_version_code", 0);
        Map<String, Object> ads = new LinkedHashMap<>();
        for (String kind : ("message_send profile like album chat_screen inbox_loading chat_loading"
                + " inbox_click").split(" ")) {
            ads.put("ad_" + kind + "_count_min", 5);
            ads.put("ad_" + kind + "_count_max", 7);
        }
        return ok(code < latestVersion ? "A new version is available" : "You have the latest version",
                map("today_date", utc(now()).substring(0, 10), "is_force_update", code < latestVersion && forcedUpdate,
                "is_update_required", code < latestVersion, "base_url", baseUrl,
                "merchant_key", "", "merchant_id", "", "merchant_salt", "", "ads_data_bean", ads,
                "is_show_native_ads", false, "is_show_bottoms_ads", false, "is_show_interstitial_ads", false,
                "paytm_bonus_percentage", PAGE_SIZE, "is_show_all_ads", false));
    }

    /** The premium flags, top-level as IsPremiumApiResponse reads them; all off unless a test set them. */
    Map<String, Object> premiumInfo(User me, String message) {
        boolean premium = me != null && me.premium;
        boolean trueList = me != null && me.trueList;
        return with(ok(message, null), "is_premium", premium ? 1 : 0, "is_true_list", trueList ? 1 : 0,
                "is_chat_image_send", premium, "is_chat_image_view", premium,
                "premium_expiry_date", premium ? utc(me.premiumUntil) : null,
                "true_list_expiry_date", trueList ? utc(me.trueListUntil) : null);
    }

    /** Keeps the order as sent; only a test's own call to the server turns premium on. */
    Map<String, Object> saveOrder(User me, Call c) {
        Map<String, String> order = new LinkedHashMap<>(c.params);
        order.put("saved_at", utc(now()));
        me.orders.add(order);
        return premiumInfo(me, "Order details saved");
    }

    // ---- own profile

    Map<String, Object> updateBasic(User me, Call c) {
        if (!c.get("dob").isEmpty() && age(c.get("dob")) < 0) {
            return fail("Please enter the date of birth as yyyy-MM-dd");
        } else if (c.has("name") && c.get("name").isEmpty()) {
            return fail("Please enter your name");
        }
        for (String key : new String[] {"name", "dob", "city", "phone_number", "country_code", "about_me"}) {
            me.profile.put(key, c.has(key) ? c.get(key) : me.get(key));
        }
        return ok("Profile updated successfully", userData(me));
    }

    Map<String, Object> saveEmailPhone(User me, Call c) {
        User owner = byEmail(c.get("email"));
        if (owner != null && owner != me) {
            return fail("This email is already registered");
        }
        me.email = c.get("email").isEmpty() ? me.email : c.get("email").toLowerCase(Locale.ROOT);
        for (String key : new String[] {"phone_number", "country_code"}) {
            me.profile.put(key, c.get(key).isEmpty() ? me.get(key) : c.get(key));
        }
        return ok("Details saved successfully", userData(me));
    }

    /** A profile section's fields as the call sends them; one never saved reads as if sent with nothing. */
    Map<String, Object> sectionData(User me, String section, Call c) {
        Map<String, Object> data = map("user_id", me.id);
        for (String field : SECTIONS.get(section)) {
            String[] key = field.replace("#", "").split("=");
            data.put(key[0], field.startsWith("#") ? (Object) c.num(key[0], key.length > 1 ? Integer.parseInt(key[1]) : -1)
                    : c.get(key[0]));
        }
        return data;
    }

    /** Saves a profile section whole, as the app sends it. */
    Map<String, Object> updateSection(User me, String section, Call c) {
        Map<String, Object> data = sectionData(me, section, c);
        if (section.equals("searching_for") && (int) data.get("lower_age") > (int) data.get("upper_age")) {
            return fail("The lower age must not be above the upper age");
        }
        if (section.equals("relationship") && c.get("gender").matches("[123]")) {
            // The basics screen sends the gender with the relationship profile (gender_types index + 1).
            me.profile.put("gender", c.get("gender"));
        }
        me.sections.put(section, data);
        return ok(section.replace('_', ' ') + " profile saved", data);
    }

    Map<String, Object> savePrivacy(User me, Call c) {
        for (String key : PRIVACY_KEYS) {
            boolean allowed = me.premium || !PREMIUM_PRIVACY_KEYS.contains(key);
            me.privacy.put(key, c.has(key) ? (allowed && c.get(key).equals("1") ? 1 : 0) : me.privacy.get(key));
        }
        return ok("Privacy settings saved", new LinkedHashMap<>(me.privacy));
    }

    Map<String, Object> notifications(User me, Call c) {
        Map<String, Object> push = new LinkedHashMap<>();
        PUSH_KEYS.forEach(key -> push.put(key, me.notifications.get(key)));
        Map<String, Object> sms = new LinkedHashMap<>();
        SMS_KEYS.forEach(key -> sms.put(key, me.notifications.get(key)));
        return ok("Notification settings", map("push_notifications", push, "sms_notifications", sms));
    }

    Map<String, Object> saveNotifications(User me, Call c) {
        me.notifications.replaceAll((key, value) -> c.has(key) ? (c.get(key).equals("1") ? 1 : 0) : value);
        return notifications(me, c);
    }

    Map<String, Object> reset(User me, Call c) {
        me.acts.clear();
        return ok("Your account has been reset, the profiles you liked or passed will show again", null);
    }

    // ---- photos

    Map<String, Object> saveProfilePhoto(User me, Call c) {
        String file = store(c.files.get("profile_pic"), "user_images", me);
        if (file == null) {
            return fail("Please choose a photo");
        }
        me.profilePic = file;
        me.profilePicType = "1";
        return ok("Profile photo updated successfully", map("profile_pic", file, "profile_pic_type", "1"));
    }

    Map<String, Object> album(User me, Call c) {
        User owner = c.get("public_access_token").isEmpty() ? me : byPublicToken(c.get("public_access_token"));
        if (owner == null || owner.blocked.containsKey(me.id)) {
            return fail("User not found");
        }
        boolean locked = owner != me && on(owner, "album_privacy") && !me.premium && !mutual(me, owner);
        List<Object> photos = new ArrayList<>();
        List<Photo> album = new ArrayList<>(owner.album);
        // Public photos first, each tab's in slot order, as the album screen walks them.
        album.sort(Comparator.comparing((Photo p) -> !p.isPublic).thenComparingInt(p -> Integer.parseInt(p.position)));
        for (Photo p : album) {
            photos.add(map("photo_id", "" + p.id, "photo_url", p.file, "is_public", p.isPublic ? 1 : 0,
                    "is_deleted", "0", "photo_position", p.position, "photo_type", p.type, "is_remote_url", true,
                    "is_premium_mutual_required", locked));
        }
        return ok(photos.isEmpty() ? "No photos yet" : "Album photos", photos);
    }

    Map<String, Object> saveAlbumPhoto(User me, Call c) {
        String file = store(c.files.get("img"), "user_images", me);
        if (file == null) {
            return fail("Please choose a photo");
        }
        Photo p = new Photo(nextId++, file, !c.get("private_public_type").equals("0"),
                c.get("photo_position").isEmpty() ? "0" : c.get("photo_position"),
                c.get("photo_type").isEmpty() ? "2" : c.get("photo_type"), now());
        me.album.removeIf(taken -> taken.isPublic == p.isPublic && taken.position.equals(p.position));
        me.album.add(p);
        return ok("Photo uploaded successfully", map("photo_id", "" + p.id, "photo_url", file));
    }

    Map<String, Object> deleteAlbumPhoto(User me, Call c) {
        for (Photo p : me.album) {
            if (("" + p.id).equals(c.get("photo_id")) || p.file.equals(c.get("photo_url"))) {
                me.album.remove(p);
                new File(new File(folder, "user_images"), p.file).delete();
                return ok("Photo deleted successfully", null);
            }
        }
        return fail("Photo not found");
    }

    Map<String, Object> saveChatPhoto(User me, Call c) {
        String file = store(c.files.get("chat_img"), "chat_images", me);
        if (file == null) {
            return fail("Please choose a photo");
        }
        chatImages.put(file, me);
        return with(ok("Photo uploaded successfully", map("chat_image_url", file)), "chat_image_url", file);
    }

    /** Operation 2 tells that a chat photo was sent, 1 that the user opened one: answers what the user may do. */
    Map<String, Object> viewChatImage(User me, User other, Call c) {
        String file = c.get("chat_image_url");
        if (!chatImages.containsKey(file)) {
            return fail("Photo not found");
        }
        return premiumInfo(me, c.get("operation_type").equals("1") ? "Photo viewed" : "Photo sent");
    }

    String store(Upload upload, String kind, User me) {
        if (upload == null || upload.bytes.length == 0) {
            return null;
        }
        String ext = upload.fileName.replaceAll("^.*\\.", "").toLowerCase(Locale.ROOT);
        String name = me.id + "_" + newToken(12) + "." + (ext.matches("[a-z0-9]{1,5}") ? ext : "jpg");
        try {
            File dir = new File(folder, kind);
            dir.mkdirs();
            Files.write(new File(dir, name).toPath(), upload.bytes);
            return name;
        } catch (IOException e) {
            return null;
        }
    }

    // ---- other users

    Map<String, Object> listing(User me, Call c) {
        Set<String> wanted = genders(c.get("gender_looking"));
        int lower = c.num("lower_age", 0);
        int upper = c.num("upper_age", 0);
        List<Object> out = new ArrayList<>();
        for (User u : users) {
            int age = on(u, "age_privacy") ? 0 : age(u.get("dob"));
            if (u == me || !u.verified || hidden(me, u) || me.acts.containsKey(u.id)
                    || (wanted != null && !wanted.contains(u.get("gender")))
                    || (age > 0 && ((lower > 0 && age < lower) || (upper > 0 && age > upper)))) {
                continue;
            }
            out.add(person(u, me));
        }
        return ok(out.isEmpty() ? "No more profiles for now" : "Profiles", page(out, c));
    }

    Map<String, Object> search(User me, Call c) {
        String keyword = c.get("search_user_keyword").toLowerCase(Locale.ROOT);
        List<Object> out = new ArrayList<>();
        for (User u : users) {
            if (!keyword.isEmpty() && u != me && u.verified && !hidden(me, u)
                    && (u.get("name").toLowerCase(Locale.ROOT).contains(keyword) || u.email.equals(keyword))) {
                out.add(person(u, me));
            }
        }
        return out.isEmpty() ? reply("false", "No user found", out) : ok("Users found", page(out, c));
    }

    Map<String, Object> profileAction(User me, User other, Call c) {
        int operation = c.get("operation_type").equals("-1") ? -1 : 1;
        if (other == me || hidden(me, other)) {
            return fail(other == me ? "You can't like or pass your own profile" : "This profile is not available");
        }
        me.acts.put(other.id, new Act(operation, now()));
        boolean mutual = mutual(me, other);
        return with(ok(operation == -1 ? "You passed " + other.get("name") : mutual ? "It's a match! You and "
                + other.get("name") + " like each other" : "You liked " + other.get("name"),
                map("match_status", "" + operation, "is_mutual", mutual)), "operation_type", "" + operation,
                "is_mutual", mutual);
    }

    Map<String, Object> visit(User me, User other, Map<Integer, Long> visits, String message) {
        if (other != me && !hidden(me, other)) {
            visits.put(me.id, now());
        }
        return ok(message, null);
    }

    Map<String, Object> likeInfo(User me, User other, Call c) {
        Act act = me.acts.get(other.id);
        return ok("Match status", map("match_status", act == null ? "0" : "" + act.operation,
                "is_liked_by_other", likes(other, me), "is_mutual", mutual(me, other)));
    }

    Map<String, Object> block(User me, User other, Call c) {
        String operation = (c.has("operation_type") ? c.get("operation_type") : c.get("block_operation_type"))
                .equals("-1") ? "-1" : "1";
        if (other == me) {
            return fail("You can't block yourself");
        } else if (operation.equals("1")) {
            me.blocked.put(other.id, now());
        } else {
            me.blocked.remove(other.id);
        }
        return with(ok(other.get("name") + (operation.equals("1") ? " has been blocked" : " has been unblocked"),
                map("block_status", operation)), "operation_type", operation);
    }

    Map<String, Object> report(User me, User other, Call c) {
        reports.add(map("reporter", me.id, "reported", other.id, "reason", c.num("report_reason_position", 0),
                "created_at", utc(now())));
        return ok(other.get("name") + " has been reported, thank you", null);
    }

    Map<String, Object> likedMe(User me, Call c) {
        Map<User, Long> found = new HashMap<>();
        for (User u : users) {
            if (likes(u, me) && !hidden(me, u)) {
                found.put(u, u.acts.get(me.id).at);
            }
        }
        me.likesSeenAt = now();
        return ok("Who liked you", page(timeItems(found, me), c));
    }

    Map<String, Object> mutualLikes(User me, Call c) {
        Map<User, Long> found = new HashMap<>();
        for (User u : users) {
            if (mutual(me, u) && !hidden(me, u)) {
                found.put(u, Math.max(me.acts.get(u.id).at, u.acts.get(me.id).at));
            }
        }
        return ok("Mutual likes", page(timeItems(found, me), c));
    }

    Map<String, Object> visitors(User me, Call c) {
        Map<User, Long> found = byUser(me.visitors);
        found.keySet().removeIf(u -> hidden(me, u));
        me.visitsSeenAt = now();
        return ok("Who visited you", page(timeItems(found, me), c));
    }

    /** Flat list items (name, age … time_ago), newest first. */
    List<Object> timeItems(Map<User, Long> found, User me) {
        List<Object> out = new ArrayList<>();
        for (Map.Entry<User, Long> entry : newestFirst(found)) {
            Map<String, Object> item = person(entry.getKey(), me);
            item.put("time_ago", utc(entry.getValue()));
            item.put("created_at", utc(entry.getValue()));
            out.add(item);
        }
        return out;
    }

    Map<String, Object> badges(User me, Call c) {
        long likes = users.stream().filter(u -> likes(u, me) && u.acts.get(me.id).at > me.likesSeenAt
                && !hidden(me, u)).count();
        long visits = byUser(me.visitors).entrySet().stream().filter(e -> e.getValue() > me.visitsSeenAt
                && !hidden(me, e.getKey())).count();
        long unread = messages.stream().filter(m -> m.receiver == me && !m.read && !hidden(me, m.sender)).count();
        return ok("Badge counts", map("like_badge_count", likes, "visit_badge_count", visits,
                "msg_badge_count", unread));
    }

    Map<String, Object> referredProfiles(User me, Call c) {
        List<Object> out = new ArrayList<>();
        for (User u : referred(me)) {
            out.add(map("other_user_data", person(u, me), "created_at", utc(u.createdAt)));
        }
        return ok("Referred profiles", page(out, c));
    }

    Map<String, Object> blockedProfiles(User me, Call c) {
        List<Object> out = new ArrayList<>();
        for (Map.Entry<User, Long> entry : newestFirst(byUser(me.blocked))) {
            out.add(map("other_user_data", person(entry.getKey(), me), "created_at", utc(entry.getValue())));
        }
        return ok("Blocked profiles", page(out, c));
    }

    Map<User, Long> byUser(Map<Integer, Long> times) {
        Map<User, Long> found = new HashMap<>();
        times.forEach((id, at) -> found.put(find(u -> u.id == id), at));
        return found;
    }

    static List<Map.Entry<User, Long>> newestFirst(Map<User, Long> times) {
        List<Map.Entry<User, Long>> entries = new ArrayList<>(times.entrySet());
        entries.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        return entries;
    }

    // ---- chat

    /** Newest first, PAGE_SIZE a page; type 2 pages through the first total_count messages only. */
    Map<String, Object> chatMessages(User me, User other, Call c) {
        List<Message> talk = conversation(me, other);
        int total = c.get("type").equals("2") ? Math.min(talk.size(), c.num("total_count", talk.size())) : talk.size();
        int end = total - (Math.max(1, c.num("page", 1)) - 1) * PAGE_SIZE;
        List<Object> out = new ArrayList<>();
        for (int i = end - 1; i >= Math.max(0, end - PAGE_SIZE); i--) {
            out.add(messageData(talk.get(i)));
        }
        talk.forEach(m -> m.read = m.read || m.receiver == me);
        return ok(out.isEmpty() ? "No messages" : "Messages", out);
    }

    Map<String, Object> loadMore(User me, User other, Call c) {
        int total = conversation(me, other).size();
        return with(ok("Load more", null), "is_load_more", total > PAGE_SIZE, "total_count", total);
    }

    Map<String, Object> sendMessage(User me, User other, Call c) {
        String text = c.params.getOrDefault("message_text", "").trim();
        String refusal = null;
        if (text.isEmpty() || other == me) {
            return fail(text.isEmpty() ? "Please enter a message" : "You can't message yourself");
        } else if (hidden(me, other)) {
            refusal = "You can't send messages to " + other.get("name") + ".";
        } else if (on(other, "message_privacy_2") && !me.premium) {
            refusal = other.get("name") + " accepts messages only from premium members.";
        } else if (on(other, "message_privacy_1") && !likes(other, me)) {
            refusal = other.get("name") + " accepts messages only from people they liked.";
        }
        if (refusal != null) {
            return ok(refusal, messageData(new Message(0, me, other, refusal, now())));
        }
        Message m = new Message(nextId++, me, other, text, now());
        messages.add(m);
        return ok("Message sent", messageData(m));
    }

    /** One row per conversation partner: the last message, its read state and the unread count. */
    Map<String, Object> inbox(User me, Call c) {
        Map<User, Message> last = new HashMap<>();
        Map<User, Integer> unread = new HashMap<>();
        for (Message m : messages) {
            User partner = m.sender == me ? m.receiver : m.receiver == me ? m.sender : null;
            if (partner != null && !hidden(me, partner)) {
                last.put(partner, m);
                unread.merge(partner, m.receiver == me && !m.read ? 1 : 0, Integer::sum);
            }
        }
        List<Message> rows = new ArrayList<>(last.values());
        rows.sort((a, b) -> Integer.compare(b.id, a.id));
        List<Object> out = new ArrayList<>();
        for (Message m : rows) {
            User partner = m.sender == me ? m.receiver : m.sender;
            out.add(map("message_id", m.id, "message_text", m.text, "created_at", utc(m.at),
                    "is_received", m.receiver == me, "is_read", m.read ? 1 : 0, "unread_count", unread.get(partner),
                    "other_user_data", person(partner, me)));
        }
        return ok(out.isEmpty() ? "No conversations yet" : "Conversations", page(out, c));
    }

    Map<String, Object> saveContacts(User me, Call c) {
        JsonElement parsed;
        try {
            parsed = JsonParser.parseString(c.params.getOrDefault("contacts", ""));
        } catch (RuntimeException e) {
            parsed = null;
        }
        if (parsed == null || !parsed.isJsonArray()) {
            return fail("contacts must be a JSON array");
        }
        me.contacts.clear();
        parsed.getAsJsonArray().forEach(me.contacts::add);
        return with(ok("Contacts saved", map("count", me.contacts.size())), "contact_book_status", "1");
    }

    List<Message> conversation(User me, User other) {
        return messages.stream().filter(m -> (m.sender == me && m.receiver == other)
                || (m.sender == other && m.receiver == me)).collect(Collectors.toList());
    }

    Map<String, Object> messageData(Message m) {
        return map("message_id", m.id, "message_text", m.text, "created_at", utc(m.at), "sender_user_id", m.sender.id,
                "sender_public_access_token", m.sender.publicToken, "public_access_token", m.receiver.publicToken,
                "is_read", m.read ? 1 : 0);
    }

    // ---- shapes

    /** The user's own record, as the app stores it under user_data. */
    Map<String, Object> userData(User u) {
        Map<String, Object> m = map("user_id", "" + u.id, "email", u.email);
        m.putAll(u.profile);
        m.putAll(map("age", "" + Math.max(0, age(u.get("dob"))), "profile_pic", u.profilePic,
                "profile_pic_type", u.profilePicType, "public_access_token", u.publicToken,
                "access_token", u.accessToken == null ? "" : u.accessToken, "is_email_verified", u.verified ? 1 : 0,
                "is_social_signup", u.social ? 1 : 0, "is_premium", u.premium ? 1 : 0, "isPremium", u.premium ? 1 : 0,
                "is_true_list", u.trueList ? 1 : 0, "referral_code", u.referralCode, "total_reward_points", u.points,
                "online_status", onlineStatus(u), "created_at", utc(u.createdAt)));
        return m;
    }

    /** Another user as cards and list rows show one (the app's Person); no null strings. */
    Map<String, Object> person(User u, User viewer) {
        boolean ageHidden = u != viewer && on(u, "age_privacy");
        return map("id", u.id, "user_id", "" + u.id, "name", u.get("name"), "gender", u.get("gender"),
                "city", u.get("city"),
                "profile_pic_url", u.profilePic, "profile_pic_type", u.profilePicType,
                "public_access_token", u.publicToken, "about_me", u.get("about_me"),
                "age", ageHidden ? "0" : "" + Math.max(0, age(u.get("dob"))), "online_status", onlineStatus(u));
    }

    static Map<String, Object> reply(String status, String message) {
        return map("status", status, "error", !status.equals("true"), "message", message);
    }

    static Map<String, Object> reply(String status, String message, Object data) {
        return with(reply(status, message), "data", data);
    }

    /** The reply with top-level fields added. */
    static Map<String, Object> with(Map<String, Object> reply, Object... pairs) {
        reply.putAll(map(pairs));
        return reply;
    }

    static Map<String, Object> ok(String message, Object data) {
        return reply("true", message, data);
    }

    static Map<String, Object> fail(String message) {
        return reply("false", message, null);
    }

    static Map<String, Object> map(Object... pairs) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            m.put((String) pairs[i], pairs[i + 1]);
        }
        return m;
    }

    static List<Object> page(List<Object> all, Call c) {
        int from = Math.min(all.size(), (Math.max(1, c.num("page", 1)) - 1) * PAGE_SIZE);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }

    // ---- helpers

    void sendOtp(User u) {
        u.otp = String.format("%06d", random.nextInt(1000000));
        u.otpExpires = now() + OTP_LIFE;
        say("OTP for " + u.email + ": " + u.otp);
    }

    void signIn(User u, Call c) {
        u.accessToken = u.accessToken == null ? newToken(32) : u.accessToken;
        u.lastSeen = now();
        addDevice(u, c);
    }

    static void addDevice(User u, Call c) {
        if (!c.get("device_token").isEmpty()) {
            u.deviceTokens.add(c.get("device_token"));
        }
    }

    static String token(Call c) {
        String token = c.headers.getOrDefault("access_token", "").trim();
        String auth = c.headers.getOrDefault("Authorization", "");
        if ((token.isEmpty() || token.equals("0")) && auth.startsWith("Bearer ")) {
            token = auth.substring(7).trim();
        }
        return token.isEmpty() || token.equals("0") ? null : token;
    }

    /** Genders that gender_looking (indexes into gender_types: 0 male, 1 female) asks for; null for anyone. */
    static Set<String> genders(String csv) {
        Set<String> wanted = new HashSet<>();
        for (String index : csv.replace(" ", "").split(",")) {
            wanted.add(index.equals("0") ? "1" : index.equals("1") ? "2" : index.isEmpty() ? "" : "any");
        }
        wanted.remove("");
        return wanted.isEmpty() || !Arrays.asList("1", "2").containsAll(wanted) ? null : wanted;
    }

    static boolean hidden(User a, User b) {
        return a.blocked.containsKey(b.id) || b.blocked.containsKey(a.id);
    }

    /** A privacy setting in force: the premium-only ones count only while the user is premium. */
    static boolean on(User u, String key) {
        return u.privacy.get(key) == 1 && (u.premium || !PREMIUM_PRIVACY_KEYS.contains(key));
    }

    static boolean likes(User a, User b) {
        Act act = a.acts.get(b.id);
        return act != null && act.operation == 1;
    }

    static boolean mutual(User a, User b) {
        return likes(a, b) && likes(b, a);
    }

    List<User> referred(User me) {
        return users.stream().filter(u -> u.referredBy == me).collect(Collectors.toList());
    }

    /** 1 online (active in the last 5 minutes), 2 idle (30 minutes), 0 away. */
    static int onlineStatus(User u) {
        long idle = now() - u.lastSeen;
        return idle < 5 * 60 * 1000L ? 1 : idle < 30 * 60 * 1000L ? 2 : 0;
    }

    /** Years since a yyyy-MM-dd date; 0 when there is none, -1 when it does not parse. */
    static int age(String dob) {
        try {
            return dob.isEmpty() ? 0 : Period.between(LocalDate.parse(dob), LocalDate.now()).getYears();
        } catch (RuntimeException e) {
            return -1;
        }
    }

    User find(Predicate<User> test) {
        for (User u : users) {
            if (test.test(u)) {
                return u;
            }
        }
        return null;
    }

    User byEmail(String email) {
        String wanted = email.trim().toLowerCase(Locale.ROOT);
        return wanted.isEmpty() ? null : find(u -> u.email.equals(wanted));
    }

    User byPublicToken(String token) {
        return find(u -> u.publicToken.equals(token));
    }

    String newToken(int length) {
        StringBuilder s = new StringBuilder();
        while (s.length() < length) {
            s.append(Integer.toHexString(random.nextInt(16)));
        }
        return s.toString();
    }

    static long now() {
        return System.currentTimeMillis();
    }

    static String utc(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }
}
