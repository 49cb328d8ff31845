package app.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * JSON to objects with one shared Gson.
 */
public final class Json {

    private static final Gson GSON = new Gson();

    private Json() {
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    /** A JSON array to a list of the given element type. */
    @SuppressWarnings("unchecked")
    public static <T> List<T> toList(String json, Class<T> elementType) {
        return (List<T>) GSON.fromJson(json, TypeToken.getParameterized(List.class, elementType).getType());
    }
}
