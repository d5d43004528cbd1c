package com.c.a;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The parameters of one event for the game's script: put(key, value) adds a string, int or boolean,
 * and toString() gives the pairs as one JSON object, in the order they were put.
 */
public class JsonParameter {

    private final JSONObject json = new JSONObject();

    public void put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
