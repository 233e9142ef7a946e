package com.example.bbc.utility;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * JSON through Gson. @Expose is not honoured, so local-only fields are kept in the job files.
 * Dates use one fixed pattern both ways, so they survive a round trip.
 */
public class Parser<T> {
    /**
     * Util.dateToLongDateString writes the same pattern; it carries no time zone, so dates are
     * read and written in device time.
     */
    public static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

    private static final Gson gson = new GsonBuilder().setDateFormat(DATE_FORMAT).create();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * T is erased at runtime, hence the Class argument; generic types like List<X> cannot be
     * parsed this way.
     */
    public T parse(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
