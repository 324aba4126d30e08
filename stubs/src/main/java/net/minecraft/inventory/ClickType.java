// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.inventory;

public enum ClickType { PICKUP, QUICK_MOVE }
