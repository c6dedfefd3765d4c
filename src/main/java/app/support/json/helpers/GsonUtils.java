package app.support.json.helpers;

import com.google.gson.Gson;

/**
 * Small JSON and text helpers that the screens share.
 */
public final class GsonUtils {

    /**
     * Parses json into type. A null result (empty or "null" input) throws, naming the expression
     * that produced it.
     */
    public static <T> T fromJson(String json, Class<T> type, String expression) {
        T value = new Gson().fromJson(json, type);
        if (value == null) {
            throw new IllegalStateException(expression + " must not be null");
        }
        return value;
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }
}
