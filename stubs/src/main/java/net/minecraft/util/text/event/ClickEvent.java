// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.util.text.event;

public class ClickEvent {
    public enum Action { RUN_COMMAND, SUGGEST_COMMAND }

    private final Action action;
    private final String value;

    public ClickEvent(Action action, String value) { this.action = action; this.value = value; }

    public Action func_150669_a() { return action; } // getAction
    public String func_150668_b() { return value; }  // getValue

    @Override public String toString() { return "ClickEvent{" + action + ", " + value + "}"; }
}
