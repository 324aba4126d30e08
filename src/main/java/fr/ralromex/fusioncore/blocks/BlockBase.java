/*
 * Gives each mod block a skyzerfusioncore.-prefixed name through func_149663_c, its plain name as
 * registry name and CreativeTabRalromex.MAIN. It also adds hardness, resistance and light setters
 * that return BlockBase for chaining.
 */
package fr.ralromex.fusioncore.blocks;

import fr.ralromex.fusioncore.core.CreativeTabRalromex;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;

public class BlockBase extends Block {

    public BlockBase(String name, Material material) {
        super(material);
        this.func_149663_c("skyzerfusioncore." + name);
        this.setRegistryName(name);
        this.func_149647_a(CreativeTabRalromex.MAIN);
    }

    public BlockBase setHardness(float hardness) {
        super.func_149711_c(hardness);
        return this;
    }

    public BlockBase setResistance(float resistance) {
        super.func_149752_b(resistance);
        return this;
    }

    public BlockBase setLightLevel(float value) {
        super.func_149715_a(value);
        return this;
    }

    /**
     * The overrides route through the named setters, and those call super directly, so the pair
     * never recurses.
     */
    @Override
    public Block func_149711_c(float f) {
        return setHardness(f);
    }

    @Override
    public Block func_149752_b(float f) {
        return setResistance(f);
    }

    @Override
    public Block func_149715_a(float f) {
        return setLightLevel(f);
    }
}
