// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.util.text.translation;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Map;

/** Translator shared by chat components and the client: the mod's en_us.lang plus a few host keys. */
public class I18n {
    private static Map<String, String> table;

    private static synchronized Map<String, String> table() {
        if (table != null) return table;
        Map<String, String> t = new HashMap<>();
        t.put("commands.generic.usage", "Usage: %s");
        t.put("commands.generic.notFound", "Unknown command. Try /help for a list of commands");
        t.put("commands.generic.permission", "You do not have permission to use this command");
        t.put("commands.generic.player.notFound", "Player '%s' cannot be found");
        t.put("commands.generic.num.invalid", "'%s' is not a valid number");
        t.put("commands.generic.num.tooSmall", "The number you have entered (%s) is too small, it must be at least %s");
        t.put("commands.generic.num.tooBig", "The number you have entered (%s) is too big, it must be at most %s");
        t.put("commands.generic.exception", "An unknown error occurred while attempting to perform this command");
        ClassLoader cl = I18n.class.getClassLoader();
        try (InputStream in = cl.getResourceAsStream("assets/skyzerfusioncore/lang/en_us.lang")) {
            if (in != null) {
                BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
                String line;
                while ((line = r.readLine()) != null) {
                    if (line.isEmpty() || line.startsWith("#")) continue;
                    int eq = line.indexOf('=');
                    // Values are kept as written; the real loader rewrites %d and %f placeholders
                    // to %s, so those can fail to format here.
                    if (eq > 0) t.put(line.substring(0, eq), line.substring(eq + 1));
                }
            }
        } catch (Exception ignored) {
        }
        return table = t;
    }

    public static boolean func_94522_b(String key) { return table().containsKey(key); } // canTranslate

    public static String func_74838_a(String key) { return func_74837_a(key); }       // translateToLocal

    public static String func_74837_a(String key, Object... args) {                 // translateToLocalFormatted
        String pattern = table().get(key);
        // A missing key gives the key followed by each argument after a space; the real translator
        // gives the key itself.
        if (pattern == null) {
            StringBuilder sb = new StringBuilder(String.valueOf(key));
            if (args != null) for (Object a : args) sb.append(' ').append(a);
            return sb.toString();
        }
        if (args == null || args.length == 0) return pattern;
        try {
            return String.format(pattern, args);
        } catch (IllegalFormatException e) {
            return "Format error: " + pattern;
        }
    }
}
