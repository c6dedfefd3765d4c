package app.support.json.helpers;

import com.google.gson.Gson;

import java.util.HashMap;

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

    /**
     * A map of the given keys and values, taken in pairs: newHashMap("page", "CVVEntry") maps
     * "page" to "CVVEntry".
     */
    public static HashMap<String, String> newHashMap(String... keysAndValues) {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
