// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.world.biome;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistryEntry;

/** One biome per dimension in the stand-in: plains (0), hell (-1), sky (1). */
public class Biome extends IForgeRegistryEntry.Impl<Biome> {
    private static Biome plains, hell, sky;

    private final String name;
    private final float temperature;
    private final float rainfall;

    public Biome(String name, float temperature, float rainfall) {
        this.name = name;
        this.temperature = temperature;
        this.rainfall = rainfall;
    }

    /** getBiomeName */
    public String func_185359_l() { return name; }

    /** getDefaultTemperature */
    public float func_185353_n() { return temperature; }

    /** getRainfall */
    public float func_76727_i() { return rainfall; }

    /** The biome of a dimension's world (registers the three on first use). */
    public static synchronized Biome forDimension(int dimension) {
        if (plains == null) {
            plains = reg("plains", new Biome("Plains", 0.8F, 0.4F));
            hell = reg("hell", new Biome("Hell", 2.0F, 0.0F));
            sky = reg("sky", new Biome("The End", 0.5F, 0.5F));
        }
        return dimension == -1 ? hell : dimension == 1 ? sky : plains;
    }

    private static Biome reg(String id, Biome b) {
        b.setRegistryName(new ResourceLocation("minecraft", id));
        ForgeRegistries.BIOMES.register(b);
        return b;
    }

    @Override
    public String toString() { return name; }
}
