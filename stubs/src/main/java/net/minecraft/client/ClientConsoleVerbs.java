// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.client;

import net.minecraft.client.settings.KeyBinding;
import net.minecraft.server.ConsoleHost;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.gameevent.InputEvent;

/** The console's client verbs: key, screen, press, click, slot, tooltip, type, close, hud. ConsoleHost calls register() once. */
public class ClientConsoleVerbs {

    public static void register() {
        ConsoleHost.verb("key", true, (h, a) -> key(a[0]));
        ConsoleHost.verb("screen", true, (h, a) -> print(a.length < 2 ? Minecraft.func_71410_x().describeScreen()
                : Minecraft.func_71410_x().describeScreen(Integer.parseInt(a[0]), Integer.parseInt(a[1])), "(no screen open)"));
        ConsoleHost.verb("press", true, (h, a) -> {
            if (!Minecraft.func_71410_x().pressButton(Integer.parseInt(a[0]))) {
                System.out.println("No enabled button " + a[0] + " on the open screen");
            }
        });
        ConsoleHost.verb("click", true, (h, a) -> {
            if (!Minecraft.func_71410_x().click(String.join(" ", a))) {
                System.out.println("Nothing to click: " + String.join(" ", a));
            }
        });
        ConsoleHost.verb("slot", true, (h, a) -> slot(h.actor(), a.length == 0 ? -1 : Integer.parseInt(a[0]), a.length > 1 && a[1].equalsIgnoreCase("shift")));
        ConsoleHost.verb("tooltip", true, (h, a) -> {
            net.minecraft.item.ItemStack s = a.length == 0 ? h.actor().func_184614_ca() : h.actor().field_71071_by.func_70301_a(Integer.parseInt(a[0]));
            print(s.func_190926_b() ? new java.util.ArrayList<>() : s.func_82840_a(h.actor(), net.minecraft.client.util.ITooltipFlag.TooltipFlags.NORMAL), "(no item)");
        });
        ConsoleHost.verb("type", true, (h, a) -> Minecraft.func_71410_x().typeText(String.join(" ", a).replace("\\b", "\b").replace("\\n", "\n")));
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
    }

    /** Clicks slot N of the open container (shift: QUICK_MOVE), as the client's window click reaches the server (no N: none); prints the slots. */
    public static void slot(net.minecraft.entity.player.EntityPlayer p, int n, boolean shift) {
        net.minecraft.inventory.Container c = p.field_71070_bA;
        // Minecraft's client reaches slotClick through the player controller, which also sends a
        // click packet to the server; here slotClick runs once, on the player's own container.
        c.func_184996_a(n, 0, shift ? net.minecraft.inventory.ClickType.QUICK_MOVE : net.minecraft.inventory.ClickType.PICKUP, p);
        for (net.minecraft.inventory.Slot s : c.field_75151_b) {
            if (s.func_75216_d()) System.out.println("  slot " + s.field_75222_d + ": " + ConsoleHost.describe(s.func_75211_c()));
        }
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
