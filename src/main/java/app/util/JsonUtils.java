/*
 * Parses JSON with Gson into a given class or into a List of that class. It builds the
 * ParameterizedType that Gson needs at run time, because generic type arguments are erased. Parse
 * failures are printed and become an empty list or null instead of being thrown.
 */
package app.util;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class JsonUtils {

    /**
     * Describes List<T> for the element class passed in, so Gson builds elements of that class
     * rather than generic maps.
     */
    public static class ListType<T> implements ParameterizedType {

        private Class<?> wrapped;

        public ListType(Class<T> wrapper) {
            this.wrapped = wrapper;
        }

        @Override
        public Type[] getActualTypeArguments() {
            return new Type[]{wrapped};
        }

        @Override
        public Type getOwnerType() {
            return null;
        }

        @Override
        public Type getRawType() {
            return List.class;
        }
    }

    // Generic class type
    public static class GenericClassType<T> implements ParameterizedType {

        private Class<T> raw;

        public GenericClassType(Class<T> raw) {
            this.raw = raw;
        }

        @Override
        public Type[] getActualTypeArguments() {
            return new Type[]{raw};
        }

        @Override
        public Type getOwnerType() {
            return null;
        }

        @Override
        public Type getRawType() {
            return raw;
        }
    }

    public static <T> List<T> fromJsonList(String json, Class<T> type) {

        try {
            Gson gsonParser = new Gson();

            ListType<T> listType = new ListType<>(type);

            List<T> items = gsonParser.fromJson(json, listType);

            // Gson returns null for empty JSON text, and that null is replaced with an empty list.
            // Only syntax errors are caught here; other exceptions reach the caller.
            if (items == null) {
                items = new ArrayList<>();
            }

            return items;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        return new ArrayList<>();
    }

    public static <T> T fromJson(String json, Class<T> type) {

        if (json == null) {
            return null;
        }

        try {
            Gson gsonParser = new Gson();

            GenericClassType<T> classType = new GenericClassType<>(type);

            return gsonParser.fromJson(json, classType);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
