// Stand-in for Minecraft 1.20.1 (not the game): only what ac_core and its tests call.
package net.minecraft.network.chat;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.minecraftforge.fml.ModList;

/** Chat text: literal, or a translation key resolved through the loaded mods' en_us lang files. */
public final class Component {
    private static final Map<String, String> LANG = new HashMap<>();
    private final String text;
    private final boolean translatable;

    private Component(String text, boolean translatable) {
        this.text = text;
        this.translatable = translatable;
    }

    public static Component m_237113_(String text) {
        return new Component(text, false);
    }

    public static Component m_237115_(String key) {
        return new Component(key, true);
    }

    /** The translation key, or the literal text. */
    public String key() {
        return text;
    }

    public String getString() {
        return translatable ? translate(text) : text;
    }

    private static synchronized String translate(String key) {
        if (LANG.isEmpty()) {
            for (String mod : ModList.get().loadedMods()) {
                var in = ClassLoader.getSystemResourceAsStream("assets/" + mod + "/lang/en_us.json");
                if (in == null) {
                    continue;
                }
                JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                json.entrySet().forEach(e -> LANG.put(e.getKey(), e.getValue().getAsString()));
            }
        }
        return LANG.getOrDefault(key, key);
    }

    @Override
    public String toString() {
        return getString();
    }
}
