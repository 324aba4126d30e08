package fr.ralromex.fusioncore.socketing.fusion;

import java.util.List;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

/**
 * Gem fusion recipes logic
 */
public class GemFusionRecipes {
    
    /**
     * Gets the result of a 3-gem fusion
     */
    public static ItemStack getFusionResult(List<ItemStack> gems) {
        if (gems.size() != 3) {
            return ItemStack.field_190927_a;
        }
        
        String gem1 = gems.get(0).func_77973_b().getRegistryName().func_110623_a();
        String gem2 = gems.get(1).func_77973_b().getRegistryName().func_110623_a();
        String gem3 = gems.get(2).func_77973_b().getRegistryName().func_110623_a();
        
        // 3 same gems -> Perfect gem
        if (gem1.equals(gem2) && gem2.equals(gem3)) {
            return createPerfectGem(gems.get(0));
        }
        
        // 3 different gems -> Hybrid gem
        if (!gem1.equals(gem2) && !gem2.equals(gem3) && !gem1.equals(gem3)) {
            return createHybridGem(gems);
        }
        
        // 2 same + 1 different -> Invalid
        return ItemStack.field_190927_a;
    }
    
    /**
     * Creates a Perfect gem
     */
    private static ItemStack createPerfectGem(ItemStack baseGem) {
        ItemStack perfect = baseGem.func_77946_l();
        perfect.func_190920_e(1);
        
        NBTTagCompound nbt = perfect.func_77942_o() ? perfect.func_77978_p() : new NBTTagCompound();
        nbt.func_74757_a("Perfect", true);
        perfect.func_77982_d(nbt);
        
        // Change name to "Perfect [Gem]"
        NBTTagCompound display = new NBTTagCompound();
        String baseName = baseGem.func_82833_r();
        display.func_74778_a("Name", "\u00a76Perfect " + baseName);
        nbt.func_74782_a("display", display);
        perfect.func_77982_d(nbt);
        
        return perfect;
    }
    
    /**
     * Creates a Hybrid gem (mix of 3 elements)
     */
    private static ItemStack createHybridGem(List<ItemStack> gems) {
        // Use first gem as base
        ItemStack hybrid = gems.get(0).func_77946_l();
        hybrid.func_190920_e(1);
        
        NBTTagCompound nbt = hybrid.func_77942_o() ? hybrid.func_77978_p() : new NBTTagCompound();
        nbt.func_74757_a("Hybrid", true);
        
        // Store component gems
        nbt.func_74778_a("Gem1", gems.get(0).func_77973_b().getRegistryName().func_110623_a());
        nbt.func_74778_a("Gem2", gems.get(1).func_77973_b().getRegistryName().func_110623_a());
        nbt.func_74778_a("Gem3", gems.get(2).func_77973_b().getRegistryName().func_110623_a());
        
        hybrid.func_77982_d(nbt);
        
        // Custom name
        NBTTagCompound display = new NBTTagCompound();
        display.func_74778_a("Name", "\u00a7dHybrid Gem");
        nbt.func_74782_a("display", display);
        hybrid.func_77982_d(nbt);
        
        return hybrid;
    }
    
    /**
     * Checks if a gem is a Perfect gem
     */
    public static boolean isPerfectGem(ItemStack gem) {
        if (gem.func_190926_b()) return false;
        NBTTagCompound nbt = gem.func_77978_p();
        return nbt != null && nbt.func_74767_n("Perfect");
    }
    
    /**
     * Checks if a gem is a Hybrid gem
     */
    public static boolean isHybridGem(ItemStack gem) {
        if (gem.func_190926_b()) return false;
        NBTTagCompound nbt = gem.func_77978_p();
        return nbt != null && nbt.func_74767_n("Hybrid");
    }
    
    /**
     * Gets the component gems of a Hybrid gem
     */
    public static String[] getHybridGemSources(ItemStack gem) {
        if (!isHybridGem(gem)) return new String[0];
        
        NBTTagCompound nbt = gem.func_77978_p();
        return new String[] {
            nbt.func_74779_i("Gem1"),
            nbt.func_74779_i("Gem2"),
            nbt.func_74779_i("Gem3")
        };
    }
}
