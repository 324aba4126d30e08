/*
 * Holds an input item and an output gem and removes the item's first socketed gem after a
 * tick-driven delay. startExtraction validates both stacks, optionally charges 1,000 Æther, and
 * sets isExtracting, boosted and a zero progress. Each tick then counts up to 60, and
 * finishExtraction makes one random roll that decides whether the item keeps its sockets, loses
 * one or is destroyed. In all three outcomes the gem goes to the output when GEM_MAP knows its id.
 * Stacks, progress and the boost flag are written to NBT, so a run in progress resumes after a
 * reload.
 */
package fr.ralromex.fusioncore.socketing.extractor;

import fr.ralromex.fusioncore.core.DatabaseManager;
import fr.ralromex.fusioncore.data.PlayerData;
import fr.ralromex.fusioncore.items.ItemRegistry;
import fr.ralromex.fusioncore.socketing.SocketData;
import fr.ralromex.fusioncore.utils.ChatUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ITickable;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class TileEntityGemExtractor extends TileEntity implements ITickable {
    /**
     * One static generator is shared by every extractor, and each finished extraction draws
     * exactly one float from it.
     */
    private static final Random RANDOM = new Random();
    /**
     * This is both the amount deducted for a boosted start and the minimum balance needed to
     * boost.
     */
    private static final long BASE_AETHER_COST = 1000;
    
    private ItemStack inputStack = ItemStack.field_190927_a;
    private ItemStack outputStack = ItemStack.field_190927_a;
    
    // Map gem IDs to items
    private static final Map<String, Item> GEM_MAP = new HashMap<>();
    static {
        // Gem ids missing from this map leave createGemOutput without an item, so the output stack
        // stays as it was.
        GEM_MAP.put("ruby_gem", ItemRegistry.RUBY_GEM);
        GEM_MAP.put("sapphire_gem", ItemRegistry.SAPPHIRE_GEM);
        GEM_MAP.put("emerald_gem", ItemRegistry.EMERALD_GEM);
        GEM_MAP.put("topaz_gem", ItemRegistry.TOPAZ_GEM);
        GEM_MAP.put("amethyst_gem", ItemRegistry.AMETHYST_GEM);
        GEM_MAP.put("onyx_gem", ItemRegistry.ONYX_GEM);
        GEM_MAP.put("opal_gem", ItemRegistry.OPAL_GEM);
        GEM_MAP.put("diamond_gem", ItemRegistry.DIAMOND_GEM);
        GEM_MAP.put("void_gem", ItemRegistry.VOID_GEM);
        GEM_MAP.put("blood_gem", ItemRegistry.BLOOD_GEM);
        GEM_MAP.put("soul_gem", ItemRegistry.SOUL_GEM);
        GEM_MAP.put("cosmic_gem", ItemRegistry.COSMIC_GEM);
        // Cursed gems
        GEM_MAP.put("cursed_ruby_gem", ItemRegistry.CURSED_RUBY_GEM);
        GEM_MAP.put("cursed_sapphire_gem", ItemRegistry.CURSED_SAPPHIRE_GEM);
        GEM_MAP.put("cursed_emerald_gem", ItemRegistry.CURSED_EMERALD_GEM);
        GEM_MAP.put("cursed_void_gem", ItemRegistry.CURSED_VOID_GEM);
    }
    
    private boolean isExtracting = false;
    private int extractionProgress = 0;
    /**
     * The GUI progress bar divides by the same 60.
     */
    private static final int EXTRACTION_TIME = 60; // ticks (3 seconds)
    // Whether the current extraction was paid for with Aether
    private boolean boosted = false;

    @Override
    public void func_73660_a() {
        // Nothing happens while the world's field_72995_K is true. Otherwise each tick of a
        // running extraction adds one, and the tick that brings progress to 60 calls
        // finishExtraction.
        if (field_145850_b.field_72995_K) return;

        if (isExtracting) {
            extractionProgress++;
            if (extractionProgress >= EXTRACTION_TIME) {
                finishExtraction();
            }
        }
    }

    /**
     * Returns true only when a run starts. An empty input or a run already in progress refuses
     * silently. An occupied output or a gemless item refuses with a ChatUtils error. Æther is
     * checked and spent only after those checks pass, so a refused request never costs Æther.
     */
    public boolean startExtraction(EntityPlayer player, boolean useAether) {
        if (inputStack.func_190926_b()) return false;
        if (isExtracting) return false;
        // The output must be empty because createGemOutput replaces outputStack outright.
        if (!outputStack.func_190926_b()) {
            ChatUtils.sendError(player, "Take the gem from the output slot first!");
            return false;
        }
        
        // Check if item has socketed gems
        java.util.List<String> gems = SocketData.getSocketedGems(inputStack);
        if (gems.isEmpty()) {
            ChatUtils.sendError(player, "This item has no socketed gems!");
            return false;
        }

        if (useAether) {
            UUID playerUUID = player.func_110124_au();
            PlayerData data = DatabaseManager.getInstance().getPlayerData(playerUUID);
            
            if (data.getAether() < BASE_AETHER_COST) {
                ChatUtils.sendError(player, "Not enough \u00c6ther! Need 1,000 \u00c6 to boost odds.");
                return false;
            }
            
            // The balance is deducted and saved at start, so the cost is paid whatever the later
            // roll gives.
            data.setAether(data.getAether() - BASE_AETHER_COST);
            DatabaseManager.getInstance().savePlayerData(data);
            ChatUtils.sendSuccess(player, "Odds boosted! -1,000 \u00c6ther");
        }

        // This is kept until finishExtraction reads it, and it is saved to NBT in the meantime.
        boosted = useAether;
        isExtracting = true;
        extractionProgress = 0;
        func_70296_d();
        return true;
    }

    private void finishExtraction() {
        // State is reset before the early returns below, so if the input was emptied or lost its
        // gems during the run, the run simply ends with no roll.
        isExtracting = false;
        extractionProgress = 0;

        if (inputStack.func_190926_b()) return;

        List<SocketData.GemData> gems = SocketData.getSocketedGemData(inputStack);
        if (gems.isEmpty()) return;

        // Extract the first socketed gem
        SocketData.GemData extractedGem = gems.get(0);

        // Boosted: 80% safe / 15% socket loss / 5% item lost; otherwise 70% / 20% / 10%
        float safeChance = boosted ? 0.80f : 0.70f;
        // The thresholds are cumulative. Boosted, a roll below 0.80 keeps the sockets, below 0.95
        // loses a socket, and anything else destroys the item. A roll of 0.92 loses a socket when
        // boosted but destroys the item when not.
        float downgradeChance = boosted ? 0.95f : 0.90f;
        // Clearing the flag right after reading it makes the boost apply to this one roll only.
        boosted = false;

        float roll = RANDOM.nextFloat();

        if (roll < safeChance) {
            // Safe extraction: gem removed, item keeps sockets
            removeGemFromItem(0);
            createGemOutput(extractedGem);
        } else if (roll < downgradeChance) {
            // Socket reduction: gem removed, lose 1 socket
            removeGemFromItem(0);
            // The gem entry is removed before the socket count drops by one.
            reduceSockets();
            createGemOutput(extractedGem);
        } else {
            // Failure: item destroyed, gem still returned
            inputStack = ItemStack.field_190927_a;
            createGemOutput(extractedGem);
        }

        func_70296_d();
    }

    /**
     * Removes this gem's entry from the "Gems" list; the remaining gems keep their order and their
     * perfect, hybrid and source keys.
     */
    private void removeGemFromItem(int gemIndex) {
        List<String> gems = SocketData.getSocketedGems(inputStack);
        // An index past the end of the list returns without changing anything, which also covers
        // an empty list.
        if (gemIndex >= gems.size()) return;

        // Type 10 is the NBT compound tag type; removing an entry shifts every later gem down one
        // place.
        inputStack.func_77978_p().func_150295_c(SocketData.NBT_GEMS, 10).func_74744_a(gemIndex);
    }

    private void reduceSockets() {
        int currentSockets = SocketData.getSocketCount(inputStack);
        // The socket count never goes below zero.
        if (currentSockets > 0) {
            SocketData.setSocketCount(inputStack, currentSockets - 1);
        }
    }

    private void createGemOutput(SocketData.GemData gemData) {
        // Replaces the output with a single gem, carrying Perfect and Hybrid as boolean tags and a
        // hybrid's sources as Gem1-Gem3.
        Item gemItem = GEM_MAP.get(gemData.gemId);
        // An unknown id leaves outputStack unchanged.
        if (gemItem != null) {
            outputStack = new ItemStack(gemItem, 1);
            // Preserve perfect/hybrid status in NBT
            if (gemData.isPerfect || gemData.isHybrid) {
                // A tag compound is created first so the boolean and string writes below have
                // somewhere to go.
                if (!outputStack.func_77942_o()) {
                    outputStack.func_77982_d(new NBTTagCompound());
                }
                if (gemData.isPerfect) {
                    outputStack.func_77978_p().func_74757_a("Perfect", true);
                }
                if (gemData.isHybrid) {
                    outputStack.func_77978_p().func_74757_a("Hybrid", true);
                    // Sources under the keys insertGemStack reads back
                    for (int i = 0; i < gemData.hybridSources.length; i++) {
                        // Sources are stored one per key starting at 1, so a hybrid with two
                        // sources gets Gem1 and Gem2.
                        outputStack.func_77978_p().func_74778_a("Gem" + (i + 1), gemData.hybridSources[i]);
                    }
                }
            }
        }
    }

    public void dropInventoryItems(World world, BlockPos pos) {
        if (!inputStack.func_190926_b()) {
            // Each non-empty stack becomes its own item entity at the block's integer coordinates.
            EntityItem entityItem = new EntityItem(world, pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p(), inputStack);
            world.func_72838_d(entityItem);
        }
        if (!outputStack.func_190926_b()) {
            EntityItem entityItem = new EntityItem(world, pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p(), outputStack);
            world.func_72838_d(entityItem);
        }
    }

    // Getters and setters
    public ItemStack getInputStack() {
        return inputStack;
    }

    public void setInputStack(ItemStack stack) {
        // Both setters mark the tile entity dirty, which is what InventoryGemExtractor relies on
        // for whole-stack writes.
        this.inputStack = stack;
        func_70296_d();
    }

    public ItemStack getOutputStack() {
        return outputStack;
    }

    public void setOutputStack(ItemStack stack) {
        this.outputStack = stack;
        func_70296_d();
    }

    public boolean isExtracting() {
        return isExtracting;
    }

    public int getExtractionProgress() {
        return extractionProgress;
    }

    @Override
    public NBTTagCompound func_189515_b(NBTTagCompound compound) {
        super.func_189515_b(compound);
        
        // Empty stacks are not written, and on read an absent key leaves the field at its current
        // value.
        if (!inputStack.func_190926_b()) {
            NBTTagCompound inputTag = new NBTTagCompound();
            inputStack.func_77955_b(inputTag);
            compound.func_74782_a("Input", inputTag);
        }
        
        if (!outputStack.func_190926_b()) {
            NBTTagCompound outputTag = new NBTTagCompound();
            outputStack.func_77955_b(outputTag);
            compound.func_74782_a("Output", outputTag);
        }
        
        compound.func_74757_a("IsExtracting", isExtracting);
        // Progress and the boost flag are saved along with IsExtracting, so a reloaded run
        // continues from the same tick with the same odds.
        compound.func_74768_a("Progress", extractionProgress);
        compound.func_74757_a("Boosted", boosted);
        return compound;
    }

    @Override
    public void func_145839_a(NBTTagCompound compound) {
        super.func_145839_a(compound);
        
        if (compound.func_74764_b("Input")) {
            // The stack is rebuilt from the saved compound under the same key that func_189515_b
            // wrote.
            inputStack = new ItemStack(compound.func_74775_l("Input"));
        }
        
        if (compound.func_74764_b("Output")) {
            outputStack = new ItemStack(compound.func_74775_l("Output"));
        }
        
        isExtracting = compound.func_74767_n("IsExtracting");
        extractionProgress = compound.func_74762_e("Progress");
        boosted = compound.func_74767_n("Boosted");
    }
}
