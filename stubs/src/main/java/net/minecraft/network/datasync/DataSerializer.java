// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.network.datasync;

public interface DataSerializer<T> {
}
