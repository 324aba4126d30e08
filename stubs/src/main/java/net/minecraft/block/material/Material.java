// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.block.material;

public class Material {
    public static final Material field_151579_a = new Material(false, false, true);  // AIR
    public static final Material field_151577_b = new Material(true, false, false);  // GRASS
    public static final Material field_151578_c = new Material(true, false, false);  // GROUND
    public static final Material field_151575_d = new Material(true, false, false);  // WOOD
    public static final Material field_151576_e = new Material(true, false, false);  // ROCK
    public static final Material field_151573_f = new Material(true, false, false);  // IRON
    public static final Material field_151586_h = new Material(false, true, true);   // WATER
    public static final Material field_151587_i = new Material(false, true, true);   // LAVA
    public static final Material field_151585_k = new Material(false, false, false); // PLANTS
    public static final Material field_151581_o = new Material(false, false, true);  // FIRE
    public static final Material field_151595_p = new Material(true, false, false);  // SAND
    public static final Material field_151594_q = new Material(false, false, false); // CIRCUITS
    public static final Material field_151592_s = new Material(true, false, false);  // GLASS

    private final boolean solid, liquid, replaceable;

    /**
     * Takes three fixed flags where vanilla takes a map colour and gets solidity, liquidity and
     * replaceability from subclasses and setters.
     */
    public Material(boolean solid, boolean liquid, boolean replaceable) {
        this.solid = solid;
        this.liquid = liquid;
        this.replaceable = replaceable;
    }

    /** isSolid */
    public boolean func_76220_a() { return solid; }
    /** isLiquid */
    public boolean func_76224_d() { return liquid; }
    /** isReplaceable */
    public boolean func_76222_j() { return replaceable; }
    /** blocksMovement */
    public boolean func_76230_c() { return solid; }
}
