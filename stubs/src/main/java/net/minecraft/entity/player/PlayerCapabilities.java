// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.entity.player;

/** What a player may do (game mode flags). */
public class PlayerCapabilities {
    public boolean field_75102_a;   // disableDamage
    public boolean field_75100_b;   // isFlying
    public boolean field_75101_c;   // allowFlying
    public boolean field_75098_d;   // isCreativeMode
}
