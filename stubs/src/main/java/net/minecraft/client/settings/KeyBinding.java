// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.client.settings;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.input.Keyboard;

/** A key binding; the console presses it by description or key name (pressByName). */
public class KeyBinding implements Comparable<KeyBinding> {

    public static final List<KeyBinding> ALL = new ArrayList<>();

    private final String description;
    private int keyCode;
    private int pressTime;

    public KeyBinding(String description, int keyCode, String category) {
        this.description = description;
        this.keyCode = keyCode;
        synchronized (ALL) {
            ALL.add(this);
        }
    }

    /** isPressed: true once per press. */
    public boolean func_151468_f() {
        if (pressTime == 0) {
            return false;
        }
        pressTime--;
        return true;
    }

    public String func_151464_g() {
        return description;
    }

    public int func_151463_i() {
        return keyCode;
    }

    public void press() {
        pressTime++;
    }

    public static String keyName(int code) {
        try {
            String name = Keyboard.getKeyName(code);
            return name == null ? String.valueOf(code) : name;
        } catch (Throwable t) {
            return String.valueOf(code);
        }
    }

    /** Finds a binding by full description, its last dotted part, or its key name (e.g. "G"); null if none. */
    public static KeyBinding find(String name) {
        synchronized (ALL) {
            for (KeyBinding k : ALL) {
                String d = k.description;
                if (d.equalsIgnoreCase(name) || d.substring(d.lastIndexOf('.') + 1).equalsIgnoreCase(name)) {
                    return k;
                }
            }
            for (KeyBinding k : ALL) {
                if (keyName(k.keyCode).equalsIgnoreCase(name)) {
                    return k;
                }
            }
        }
        return null;
    }

    /** Presses the binding found by find(name); null if none. */
    public static KeyBinding pressByName(String name) {
        KeyBinding k = find(name);
        if (k != null) {
            k.press();
        }
        return k;
    }

    @Override
    public int compareTo(KeyBinding other) {
        return description.compareTo(other.description);
    }
}
