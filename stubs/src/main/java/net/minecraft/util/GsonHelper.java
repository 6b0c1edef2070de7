// Stand-in for Minecraft 1.20.1 (not the game): only what ac_core and its tests call.
package net.minecraft.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

/** Typed reads of JSON members; a missing required member or a wrong type is a syntax error. */
public final class GsonHelper {
    private static JsonElement member(JsonObject json, String name) {
        if (!json.has(name)) {
            throw new JsonSyntaxException("Missing " + name);
        }
        return json.get(name);
    }

    private static JsonSyntaxException expected(String name, String type) {
        return new JsonSyntaxException("Expected " + name + " to be " + type);
    }

    public static String m_13906_(JsonObject json, String name) {
        JsonElement e = member(json, name);
        // Only a JSON string passes in this stub; the game's GsonHelper takes any JSON primitive,
        // reading a number or boolean as its text.
        if (!e.isJsonPrimitive() || !e.getAsJsonPrimitive().isString()) {
            throw expected(name, "a string");
        }
        return e.getAsString();
    }

    public static String m_13851_(JsonObject json, String name, String fallback) {
        return json.has(name) ? m_13906_(json, name) : fallback;
    }

    public static JsonArray m_13933_(JsonObject json, String name) {
        JsonElement e = member(json, name);
        if (!e.isJsonArray()) {
            throw expected(name, "a JsonArray");
        }
        return e.getAsJsonArray();
    }

    public static JsonArray m_13832_(JsonObject json, String name, JsonArray fallback) {
        return json.has(name) ? m_13933_(json, name) : fallback;
    }

    public static JsonObject m_13841_(JsonObject json, String name, JsonObject fallback) {
        if (!json.has(name)) {
            return fallback;
        }
        if (!json.get(name).isJsonObject()) {
            throw expected(name, "a JsonObject");
        }
        return json.getAsJsonObject(name);
    }

    public static int m_13824_(JsonObject json, String name, int fallback) {
        if (!json.has(name)) {
            return fallback;
        }
        JsonElement e = json.get(name);
        if (!e.isJsonPrimitive() || !e.getAsJsonPrimitive().isNumber()) {
            throw expected(name, "an int");
        }
        return e.getAsInt();
    }

    public static boolean m_13855_(JsonObject json, String name, boolean fallback) {
        if (!json.has(name)) {
            return fallback;
        }
        JsonElement e = json.get(name);
        // Only a JSON boolean passes here; the game's helper takes any primitive and lets Gson
        // convert it.
        if (!e.isJsonPrimitive() || !e.getAsJsonPrimitive().isBoolean()) {
            throw expected(name, "a Boolean");
        }
        return e.getAsBoolean();
    }

    private GsonHelper() {
    }
}
