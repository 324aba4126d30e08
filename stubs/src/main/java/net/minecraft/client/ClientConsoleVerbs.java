// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.client;

import net.minecraft.client.settings.KeyBinding;
import net.minecraft.server.ConsoleHost;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.gameevent.InputEvent;

/** The console's client verbs: key, screen, press, type, close, hud. ConsoleHost calls register() once. */
public class ClientConsoleVerbs {

    public static void register() {
        ConsoleHost.verb("key", true, (h, a) -> key(a[0]));
        ConsoleHost.verb("screen", true, (h, a) -> print(Minecraft.func_71410_x().describeScreen(), "(no screen open)"));
        ConsoleHost.verb("press", true, (h, a) -> {
            if (!Minecraft.func_71410_x().pressButton(Integer.parseInt(a[0]))) {
                System.out.println("No enabled button " + a[0] + " on the open screen");
            }
        });
        ConsoleHost.verb("type", true, (h, a) -> Minecraft.func_71410_x().typeText(String.join(" ", a)));
        ConsoleHost.verb("close", true, (h, a) -> {
            Minecraft mc = Minecraft.func_71410_x();
            if (mc.field_71462_r != null) {
                mc.field_71462_r.typeText("\u001b");
            }
            if (mc.field_71462_r != null) {
                mc.func_147108_a(null);
            }
        });
        ConsoleHost.verb("hud", true, (h, a) -> print(Minecraft.func_71410_x().drawHud(), "(nothing drawn)"));
    }

    /** Presses a key binding (by description, its last part, or key name): KeyInputEvent now, client tick next. */
    public static void key(String name) {
        Minecraft.func_71410_x().syncWorld();
        KeyBinding key = KeyBinding.pressByName(name);
        if (key == null) {
            StringBuilder known = new StringBuilder();
            for (KeyBinding k : KeyBinding.ALL) {
                known.append(' ').append(KeyBinding.keyName(k.func_151463_i())).append('=').append(k.func_151464_g());
            }
            System.out.println("No key binding " + name + " (known:" + known + ")");
            return;
        }
        MinecraftForge.EVENT_BUS.post(new InputEvent.KeyInputEvent());
        Minecraft mc = Minecraft.func_71410_x();
        mc.func_152344_a(() -> mc.func_152344_a(KeyBinding::releaseAll));
    }

    private static void print(java.util.List<String> lines, String empty) {
        if (lines.isEmpty()) {
            System.out.println(empty);
        }
        for (String line : lines) {
            System.out.println("  " + line);
        }
    }
}
