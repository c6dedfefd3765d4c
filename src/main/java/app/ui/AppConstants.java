package app.ui;

/**
 * The app's constants: request and dialog codes, keys and the server URLs. Everything is static.
 * getCodeN() is N. The server URLs come from the setting "we2.base_url" (a system property), so a
 * build can point the app at another server; without it they are the app's own.
 */
public final class AppConstants {

    public static final String DEFAULT_BASE_URL = "https://api.example/web/v2/";
    public static final String BASE_URL_SETTING = "we2.base_url";
    public static final String IP_LOOKUP_URL_SETTING = "we2.ip_lookup_url";

    public static final String POST_IMAGES_FOLDER = getProfileImagesUrl();
    public static final String CHAT_IMAGE_PREFIX = "we2-chat-image://";
    public static final int REQUEST_GALLERY = 1001;
    public static final int REQUEST_CAMERA = 1002;
    public static final int REQUEST_CODE_UPLOAD_AUDIO = 1003;
    public static final int ID_BLOCK_OTHER_USER = 304;
    /** Blur radius for private photos; RenderScript allows at most 25. */
    public static final int PRIVATE_PHOTO_BLUR_RADIUS = 25;

    public static int pageSize = 10;

    public static String getBaseUrl() {
        return System.getProperty(BASE_URL_SETTING, DEFAULT_BASE_URL);
    }

    public static String getProfileImagesUrl() {
        return getBaseUrl() + "user_images/";
    }

    public static String getChatImagesUrl() {
        return getBaseUrl() + "chat_images/";
    }

    public static String getIpLookupUrl() {
        return System.getProperty(IP_LOOKUP_URL_SETTING, "https://api.example/ip/json");
    }

    public static String getChatImageScheme() {
        return CHAT_IMAGE_PREFIX;
    }

    public static String getPrivacyPolicy() {
        return "https://app-host.example/site_web/v2/web_pages/privacy_policy.html";
    }

    public static String getTermsAndUse() {
        return "https://app-host.example/site_web/v2/web_pages/terms_of_use.html";
    }

    public static String getAboutUs() {
        return "https://app-host.example/index.html";
    }

    public static String getWebPageType() {
        return "web_page_type";
    }

    public static String getRequestSelectionKey() {
        return "request_selection";
    }

    public static int getRequestSelectionGender() {
        return 1;
    }

    public static int getRequestSelectionOrientation() {
        return 2;
    }

    public static int getRequestSelectionRelationship() {
        return 3;
    }

    /** The likes tab's two page titles. */
    public static String[] getLikesTabTitles() {
        return new String[]{"Liked You", "Mutual Likes"};
    }

    public static String getSignUpPromptText() {
        return "Complete your profile";
    }

    public static void setPageSize(int size) {
        pageSize = size;
    }

    /** The result code OtherUserProfileActivity returns a like or pass with. */
    public static int getProfileActionResultCode() {
        return 110;
    }

    public static boolean isFeatureDisabled() {
        return !FeatureFlags.enableSecond;
    }

    public static int getLaunchCode() {
        return 1000;
    }

    public static int getBillingCode() {
        return 32459;
    }

    public static int getWebViewCode() {
        return 1;
    }

    public static int getWebPageTypeKey() {
        return 106;
    }

    public static int getPremiumDialogType() {
        return 0;
    }

    public static int getCameraRequestCode() {
        return REQUEST_CAMERA;
    }

    public static int getGalleryRequestCode() {
        return REQUEST_GALLERY;
    }

    public static int getNotificationSettingsCode() {
        return 102;
    }

    public static int getShareAppCode() {
        return 104;
    }

    public static int getDeleteAccountCode() {
        return 301;
    }

    public static int getResetAccountCode() {
        return 302;
    }

    public static int getSignOutCode() {
        return 303;
    }

    public static int getBlockUserCode() {
        return ID_BLOCK_OTHER_USER;
    }

    public static int getRecordPermissionRequestCode() {
        return 1005;
    }

    public static int getCameraPermissionRequestCode() {
        return 1006;
    }

    public static int getRelationshipTypeCode() {
        return 3;
    }

    public static int getDistanceFilterCode() {
        return 8;
    }

    public static int getCode8Alt() {
        return 1006;
    }

    public static int getCode2() {
        return 2;
    }

    public static int getCode3() {
        return 3;
    }

    public static int getCode4() {
        return 4;
    }

    public static int getCode5() {
        return 5;
    }

    public static int getCode6() {
        return 6;
    }

    public static int getCode7() {
        return 7;
    }

    public static int getCode9() {
        return 9;
    }

    public static int getCode11() {
        return 11;
    }

    public static int getCode102() {
        return 102;
    }

    public static int getCode103() {
        return 103;
    }

    public static int getCode104() {
        return 104;
    }

    public static int getCode106() {
        return 106;
    }

    public static int getCode110() {
        return 110;
    }

    public static int getCode303() {
        return 303;
    }

    public static int getCode304() {
        return 304;
    }

    public static int getCode1002() {
        return 1002;
    }

    public static int getCode1005() {
        return 1005;
    }

    public static int getCode1011() {
        return 1011;
    }

    public static int getCode1012() {
        return 1012;
    }

    /** Tab ids of the home screen's footer. */
    public static final class SortOption {
        public static int getOptionOne() {
            return 1;
        }

        public static int getOptionTwo() {
            return 2;
        }

        public static int getOptionThree() {
            return 3;
        }

        public static int getOptionFour() {
            return 4;
        }

        public static int getOptionFive() {
            return 5;
        }
    }

    public static final class ViewMode {
        /** An enquiry's status as the server sends it. */
        public static final class EnquiryStatusCodes {
            public static int getStatusPending() {
                return 0;
            }

            public static int getStatusInProgress() {
                return 1;
            }

            public static int getStatusCompleted() {
                return 2;
            }
        }
    }
}
