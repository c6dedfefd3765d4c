package app.ui;

/**
 * Intent extra keys and values the screens share.
 */
public final class IntentKeys {

    public static String getOtherUserProfileKey() {
        return "other_user_profile_object";
    }

    public static String getComingFromSignupKey() {
        return "is_coming_from_signup";
    }

    /** The "from_activity_path" value for ChangePasswordActivity when reached from the settings. */
    public static int getFromActivityPath() {
        return getChangePasswordPath();
    }

    public static int getResetPasswordPath() {
        return 1;
    }

    public static int getChangePasswordPath() {
        return 2;
    }
}
