// Stand-in for the app's backend server, which can't be had here: the records it keeps in memory.
package standin.backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/** The records the server keeps: requests, users, their acts, messages and photos. */
final class Records {
    private Records() {
    }

    /** One request as the server received it: headers, text params and uploaded files. */
    static final class Call {
        final String remote;
        final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, Upload> files = new LinkedHashMap<>();

        Call(String remote) {
            this.remote = remote;
        }

        /** The param trimmed, or "" when it is absent; the literal "null" the app sends for nulls counts as absent. */
        String get(String key) {
            String value = params.get(key);
            if (value == null || value.trim().equals("null")) {
                return "";
            }
            return value.trim();
        }

        boolean has(String key) {
            return params.containsKey(key);
        }

        int num(String key, int otherwise) {
            try {
                return (int) Double.parseDouble(get(key));
            } catch (NumberFormatException e) {
                return otherwise;
            }
        }
    }

    /** A file part of a multipart request. */
    static final class Upload {
        final String fileName;
        final byte[] bytes;

        Upload(String fileName, byte[] bytes) {
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    /** A signed-up user and everything the user did. */
    static final class User {
        final int id;
        final long createdAt;
        String email;
        String password = "";
        /** The profile's text fields, by the names the app sends (name, gender, dob, city …). */
        final Map<String, String> profile = new LinkedHashMap<>();
        String profilePic = "";
        String profilePicType = "1";
        String socialId = "";
        String socialType = "";
        boolean social;
        boolean verified;
        String accessToken;
        String publicToken;
        String referralCode;
        User referredBy;
        int points;
        String otp;
        long otpExpires;
        boolean premium;
        boolean trueList;
        long premiumUntil;
        long trueListUntil;
        long lastSeen;
        long likesSeenAt;
        long visitsSeenAt;
        /** Profile sections (relationship, educational, searching_for) by name, absent until filled. */
        final Map<String, Map<String, Object>> sections = new HashMap<>();
        final Map<String, Integer> privacy = new LinkedHashMap<>();
        final Map<String, Integer> notifications = new LinkedHashMap<>();
        final Set<String> deviceTokens = new LinkedHashSet<>();
        /** Likes (1) and passes (-1) this user gave, by target user id. */
        final Map<Integer, Act> acts = new HashMap<>();
        /** Users this user blocked, by id, with the time. */
        final Map<Integer, Long> blocked = new HashMap<>();
        /** Who visited this user's profile and album, by visitor id, with the last time. */
        final Map<Integer, Long> visitors = new HashMap<>();
        final Map<Integer, Long> albumVisitors = new HashMap<>();
        final List<Photo> album = new ArrayList<>();
        final List<Object> contacts = new ArrayList<>();
        final List<Map<String, String>> orders = new ArrayList<>();
        final List<Map<String, Object>> enquiries = new ArrayList<>();

        User(int id, long createdAt) {
            this.id = id;
            this.createdAt = createdAt;
        }

        String get(String key) {
            return profile.getOrDefault(key, "");
        }
    }

    /** A like or a pass, with its time. */
    static final class Act {
        final int operation;
        final long at;

        Act(int operation, long at) {
            this.operation = operation;
            this.at = at;
        }
    }

    /** A chat message between two users. */
    static final class Message {
        final int id;
        final User sender;
        final User receiver;
        final String text;
        final long at;
        boolean read;

        Message(int id, User sender, User receiver, String text, long at) {
            this.id = id;
            this.sender = sender;
            this.receiver = receiver;
            this.text = text;
            this.at = at;
        }
    }

    /** An album photo; the file lives in the server's user_images folder. */
    static final class Photo {
        final int id;
        final String file;
        final boolean isPublic;
        final String position;
        final String type;
        final long at;

        Photo(int id, String file, boolean isPublic, String position, String type, long at) {
            this.id = id;
            this.file = file;
            this.isPublic = isPublic;
            this.position = position;
            this.type = type;
            this.at = at;
        }
    }
}
