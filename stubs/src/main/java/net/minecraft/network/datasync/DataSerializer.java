// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.network.datasync;

public interface DataSerializer<T> {
    default T func_192717_a(T value) { return value; } // copyValue
}
