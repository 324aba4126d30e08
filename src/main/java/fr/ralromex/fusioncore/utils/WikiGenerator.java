/*
 * Writes six Markdown-style text files into one output folder under a given config directory: four
 * dumps of what the game's item, biome, dimension and entity registries hold at call time, plus a
 * fixed quest-format guide and an index. generateWiki is the only public entry point. It sets the
 * shared static outputDirectory, then calls the six private generators in turn. Each generator
 * builds its whole text in a StringBuilder and hands it to writeFile, which overwrites the target
 * file as UTF-8 and logs write failures instead of throwing them. The registry dumps group and
 * sort their entries so that repeated runs list things in a stable order.
 */
package fr.ralromex.fusioncore.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.EntityList;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.DimensionType;
import net.minecraft.world.biome.Biome;
import net.minecraftforge.common.DimensionManager;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Wiki Generator - Automatically generates documentation from the game's registries.
 *
 * Generates the following files in config/ralromex/generated/:
 * - item_registry.txt - All items with metadata info
 * - biome_registry.txt - All biomes
 * - dimension_registry.txt - All dimensions
 * - entity_registry.txt - All entities
 * - QUEST_SYSTEM_DOCUMENTATION.txt - Complete quest system guide
 * - README.txt - Quick reference guide
 */
public class WikiGenerator {

    /**
     * A single logger is shared by every method here, and each message carries the
     * "[RalromexFusionCore]" prefix so that wiki output can be found in the log.
     */
    private static final Logger LOGGER = LogManager.getLogger("skyzerfusioncore");
    /**
     * This field is null until generateWiki assigns it. The generators read it but never set it,
     * and they are private and reached only through generateWiki, so they always see the folder of
     * the current call. Calls that run at the same time would share this one field.
     */
    private static File outputDirectory;

    /**
     * Generate all wiki documentation.
     *
     * @param configDir The config directory
     */
    public static void generateWiki(File configDir) {
        // Set on every call and shared by all the generators below, which resolve their files
        // against it. They are only called after this assignment. With configDir "config" the
        // files go to "config/ralromex/generated".
        outputDirectory = new File(configDir, "ralromex/generated");

        // The boolean returned by mkdirs is not checked. If the folder cannot be created, each
        // later writeFile fails on its own and logs an error, and generation still runs to the
        // end.
        if (!outputDirectory.exists()) {
            outputDirectory.mkdirs();
        }

        // The start and completion messages bracket the per-file messages that the six generators
        // log.
        LOGGER.info("[RalromexFusionCore] Generating wiki documentation...");

        // The timing covers all six generators, including the registry walks and the disk writes.
        long startTime = System.currentTimeMillis();

        // Generate each file
        generateItemRegistry();
        // The generators share no data except outputDirectory, so their order only sets the order
        // of the log lines. writeFile catches only IOException. An exception thrown while reading
        // a registry, outside writeFile, leaves this method, so the remaining files are not
        // written and the completion message is not logged.
        generateBiomeRegistry();
        generateDimensionRegistry();
        generateEntityRegistry();
        generateQuestSystemDocs();
        generateWikiIndex();

        // This is elapsed wall-clock time in milliseconds. For example, a start at 1000 and an end
        // at 1250 logs "completed in 250ms".
        long duration = System.currentTimeMillis() - startTime;
        LOGGER.info("[RalromexFusionCore] Wiki generation completed in " + duration + "ms");
    }

    /**
     * Generate item registry documentation.
     */
    private static void generateItemRegistry() {
        // The file name is a literal that is repeated in the text of the quest guide and README.
        // Renaming it here does not update those references.
        File file = new File(outputDirectory, "item_registry.txt");
        StringBuilder sb = new StringBuilder();

        sb.append("# Item Registry\n\n");
        // new Date() is formatted with Date.toString, which uses the JVM's default time zone.
        sb.append("**Generated:** ").append(new Date()).append("\n\n");
        sb.append("Complete list of all registered items in the game.\n\n");
        sb.append("## Format\n\n");
        sb.append("Each entry follows: `modid:id:metadata` - Display Name\n\n");
        // This separator must stay the first "---\n\n" in the builder. The total-count insert near
        // the end of this method finds its position with indexOf, which returns the first match.
        sb.append("---\n\n");

        // Group items by mod
        Map<String, List<Item>> itemsByMod = new TreeMap<>();

        // Items are added to each mod's list in the registry's iteration order, and they are not
        // sorted afterwards. Only the mod groups are sorted, by the TreeMap key. An item with a
        // null registry name is left out of every group and every count.
        for (Item item : ForgeRegistries.ITEMS) {
            ResourceLocation rl = item.getRegistryName();
            if (rl != null) {
                // The string stored here as modid is the grouping key. Because the map is a
                // TreeMap, the "## modid" sections come out in ascending string order, so "alpha"
                // comes before "beta".
                String modid = rl.func_110624_b();
                itemsByMod.computeIfAbsent(modid, k -> new ArrayList<>()).add(item);
            }
        }

        // Write items grouped by mod
        int totalItems = 0;
        // Each mod yields one header, its item lines and a blank line.
        for (Map.Entry<String, List<Item>> entry : itemsByMod.entrySet()) {
            String modid = entry.getKey();
            List<Item> items = entry.getValue();

            // This count is the number of Item objects in the group. It is not the number of lines
            // written below it, which can be larger when func_77614_k is true.
            sb.append("## ").append(modid).append(" (").append(items.size()).append(" items)\n\n");

            for (Item item : items) {
                // This check repeats the one done while grouping, so in practice it always passes,
                // because only items with a registry name were added to the lists.
                ResourceLocation rl = item.getRegistryName();
                if (rl != null) {
                    // When func_77614_k returns true, every stack that func_150895_a adds gets its
                    // own line with a metadata suffix. Otherwise the item gets a single line with
                    // no suffix.
                    if (item.func_77614_k()) {
                        // Item has sub-items (metadata)
                        // Collect all sub-items using getSubItems
                        NonNullList<ItemStack> subItems = NonNullList.func_191196_a();
                        // The catch below covers the whole block, including the display-name calls
                        // inside the loop. If the failure happens partway through, the stack lines
                        // already appended stay in the builder, a ":0" line is appended after
                        // them, and totalItems counts them all.
                        try {
                            // If this call adds no stacks, a single ":0" line is written for the
                            // item after the loop.
                            item.func_150895_a(CreativeTabs.field_78027_g, subItems);

                            // Each stack adds one line and one count. For an item "modid:gem"
                            // whose stacks have metadata 0 and 1, this writes "- `modid:gem:0` -
                            // …" and "- `modid:gem:1` - …" and adds 2 to totalItems. Two stacks
                            // with the same metadata would produce two matching lines.
                            for (ItemStack stack : subItems) {
                                int meta = stack.func_77960_j();
                                sb.append("- `").append(rl).append(":").append(meta).append("` - ")
                                  .append(stack.func_82833_r()).append("\n");
                                totalItems++;
                            }
                            // This fallback uses func_77653_i on a fresh ItemStack of the item,
                            // the same call as the catch branch and the plain-item branch, so its
                            // line has the same shape as theirs.
                            if (subItems.isEmpty()) {
                                sb.append("- `").append(rl).append(":0` - ").append(item.func_77653_i(new ItemStack(item))).append("\n");
                                totalItems++;
                            }
                        } catch (Exception e) {
                            // Fallback if getSubItems fails
                            sb.append("- `").append(rl).append(":0` - ").append(item.func_77653_i(new ItemStack(item))).append("\n");
                            totalItems++;
                        }
                    } else {
                        // Simple item without metadata
                        sb.append("- `").append(rl).append("` - ").append(item.func_77653_i(new ItemStack(item))).append("\n");
                        totalItems++;
                    }
                }
            }

            // A blank line ends each mod section, so the next "## " header starts a new paragraph.
            sb.append("\n");
        }

        // The total is only known after every group is written, so it is inserted after the header
        // block, below the "# Item Registry" title. It counts written lines, not Item objects: one
        // subtype item that yields 16 stacks adds 16 here but only 1 to its mod's header count.
        sb.insert(sb.indexOf("---\n\n") + "---\n\n".length(), "**Total Items:** " + totalItems + "\n\n");

        // The file is written only after the whole text is built, including the inserted total, so
        // the file is never written in pieces.
        writeFile(file, sb.toString());
        // Here "items" is the number of lines written and "mods" is the number of groups. With the
        // example above, one mod whose only item yields two stacks logs "2 items from 1 mods".
        LOGGER.info("[RalromexFusionCore] Generated item registry: " + totalItems + " items from " + itemsByMod.size() + " mods");
    }

    /**
     * Generate biome registry documentation.
     */
    private static void generateBiomeRegistry() {
        // As with the item dump, this file name is also repeated as a literal in the quest guide
        // and README.
        File file = new File(outputDirectory, "biome_registry.txt");
        StringBuilder sb = new StringBuilder();

        sb.append("# Biome Registry\n\n");
        sb.append("**Generated:** ").append(new Date()).append("\n\n");
        sb.append("Complete list of all registered biomes in the game.\n\n");
        sb.append("---\n\n");

        // Collect and sort biomes
        List<Biome> biomes = new ArrayList<>();
        // All biomes are copied into a list so they can be sorted. Registry iteration order is not
        // used in the output.
        for (Biome biome : ForgeRegistries.BIOMES) {
            biomes.add(biome);
        }

        // The sort key is the whole registry name as a string, so the part before the colon
        // decides first: "a:zone" sorts before "b:area".
        biomes.sort(Comparator.comparing(b -> b.getRegistryName().toString()));

        // The total is the size of the collected list, written before the entries. It is the
        // number of biomes read from the registry.
        sb.append("**Total Biomes:** ").append(biomes.size()).append("\n\n");

        for (Biome biome : biomes) {
            ResourceLocation rl = biome.getRegistryName();
            if (rl != null) {
                // Each line shows the registry name, the value from func_185359_l, and two float
                // values labelled Temp and Rain. Both floats go through "%.2f", which rounds to
                // two decimals (0.8 becomes "0.80") and uses the default locale, so the decimal
                // mark can be a comma on some systems.
                sb.append("- `").append(rl).append("` - ").append(biome.func_185359_l())
                  .append(" (Temp: ").append(String.format("%.2f", biome.func_185353_n()))
                  .append(", Rain: ").append(String.format("%.2f", biome.func_76727_i())).append(")\n");
            }
        }

        // The biome file is written only after every line is built, like the item file.
        writeFile(file, sb.toString());
        LOGGER.info("[RalromexFusionCore] Generated biome registry: " + biomes.size() + " biomes");
    }

    /**
     * Generate dimension registry documentation.
     */
    private static void generateDimensionRegistry() {
        // The file is named per dimension, and each line below is keyed by numeric dimension ID.
        File file = new File(outputDirectory, "dimension_registry.txt");
        StringBuilder sb = new StringBuilder();

        sb.append("# Dimension Registry\n\n");
        sb.append("**Generated:** ").append(new Date()).append("\n\n");
        sb.append("Complete list of all registered dimensions in the game.\n\n");
        sb.append("---\n\n");

        // Collect and sort dimensions
        Set<Integer> dimensionIds = new TreeSet<>(Arrays.asList(DimensionManager.getIDs()));

        // The TreeSet sorts the IDs in numeric order and drops repeats, so IDs -1, 0 and 1 are
        // listed in that order and counted once each.
        sb.append("**Total Dimensions:** ").append(dimensionIds.size()).append("\n\n");

        for (Integer dimId : dimensionIds) {
            // "Unknown" stays as the name when the provider type is null or when either call in
            // the try block throws, so every ID still gets a line.
            String name = "Unknown";

            try {
                // An exception here affects only this one ID. The loop goes on to the next ID.
                DimensionType dimType = DimensionManager.getProviderType(dimId);
                if (dimType != null) {
                    name = dimType.func_186065_b(); // DimensionType name
                }
            } catch (Exception e) {
                // Ignore
            }

            // This produces lines such as "- **ID 7:** `Unknown`", with the name wrapped in
            // backticks.
            sb.append("- **ID ").append(dimId).append(":** `").append(name).append("`\n");
        }

        writeFile(file, sb.toString());
        LOGGER.info("[RalromexFusionCore] Generated dimension registry: " + dimensionIds.size() + " dimensions");
    }

    /**
     * Generate entity registry documentation.
     */
    private static void generateEntityRegistry() {
        // The file is named per entity, and the entities are grouped by the part of the name
        // before the colon, like the item dump.
        File file = new File(outputDirectory, "entity_registry.txt");
        StringBuilder sb = new StringBuilder();

        sb.append("# Entity Registry\n\n");
        sb.append("**Generated:** ").append(new Date()).append("\n\n");
        sb.append("Complete list of all registered entities in the game.\n\n");
        sb.append("---\n\n");

        // Collect and sort entities
        Set<ResourceLocation> entityNames = net.minecraft.entity.EntityList.func_180124_b();
        // The set is copied into a list so it can be sorted. The sorted order is then carried into
        // the groups below.
        List<ResourceLocation> sortedEntities = new ArrayList<>(entityNames);
        sortedEntities.sort(Comparator.comparing(ResourceLocation::toString));

        // Group by mod
        Map<String, List<ResourceLocation>> entitiesByMod = new TreeMap<>();
        // Grouping runs over the already sorted list, and ArrayList keeps insertion order, so each
        // mod's entries stay sorted without a second sort. The TreeMap orders the mod sections
        // themselves.
        for (ResourceLocation rl : sortedEntities) {
            String modid = rl.func_110624_b();
            entitiesByMod.computeIfAbsent(modid, k -> new ArrayList<>()).add(rl);
        }

        // Each name goes into exactly one group, so this total equals the sum of the "(n
        // entities)" counts in the section headers.
        sb.append("**Total Entities:** ").append(sortedEntities.size()).append("\n\n");

        for (Map.Entry<String, List<ResourceLocation>> entry : entitiesByMod.entrySet()) {
            String modid = entry.getKey();
            List<ResourceLocation> entities = entry.getValue();

            sb.append("## ").append(modid).append(" (").append(entities.size()).append(" entities)\n\n");

            // Only the registry name is written for each entity, with no display name or extra
            // data.
            for (ResourceLocation rl : entities) {
                sb.append("- `").append(rl).append("`\n");
            }

            sb.append("\n");
        }

        // As in the other dumps, the file is written once, after the builder holds the complete
        // text.
        writeFile(file, sb.toString());
        LOGGER.info("[RalromexFusionCore] Generated entity registry: " + sortedEntities.size() + " entities from " + entitiesByMod.size() + " mods");
    }

    /**
     * Generate quest system documentation.
     */
    private static void generateQuestSystemDocs() {
        // Apart from the two new Date() stamps, the content of this file is fixed text. The method
        // reads no quest files and checks none of the formats it describes.
        File file = new File(outputDirectory, "QUEST_SYSTEM_DOCUMENTATION.txt");
        StringBuilder sb = new StringBuilder();

        sb.append("# 📖 Quest System - Complete Documentation\n\n");
        sb.append("**RalromexFusionCore Quest System**\n\n");
        sb.append("**Generated:** ").append(new Date()).append("\n\n");
        sb.append("This is a comprehensive guide to creating and managing quests in RalromexFusionCore.\n\n");
        sb.append("---\n\n");

        // Table of Contents
        sb.append("## 📋 Table of Contents\n\n");
        // These entries are plain text. None of them is generated from the section headings
        // further down, so a renamed or reordered section has to be edited in both places.
        sb.append("1. [Overview](#overview)\n");
        sb.append("2. [File Structure](#file-structure)\n");
        sb.append("3. [Quest Format](#quest-format)\n");
        sb.append("4. [Task Types](#task-types)\n");
        sb.append("5. [Rewards System](#rewards-system)\n");
        sb.append("6. [Dependencies](#dependencies)\n");
        sb.append("7. [Unlocks System](#unlocks-system)\n");
        sb.append("8. [Complete Examples](#complete-examples)\n");
        sb.append("9. [Best Practices](#best-practices)\n");
        sb.append("10. [Troubleshooting](#troubleshooting)\n\n");
        sb.append("---\n\n");

        // Overview
        sb.append("## 1. Overview\n\n");
        sb.append("The Quest System is a JSON-based progression system with:\n\n");
        // The "15" and "3" are literals. They match the 15 rows of the task table and the three
        // reward blocks written below, but they are not computed, so adding a task or reward type
        // means editing this line by hand.
        sb.append("- **15 Task Types** - Craft, Collect, Kill, Visit, and more\n");
        sb.append("- **3 Reward Types** - Guaranteed, Random, Choice\n");
        sb.append("- **Dependency System** - Chain quests together\n");
        sb.append("- **Progressive Unlocks** - Lock items, recipes, dimensions, JEI categories\n");
        sb.append("- **Chapter Organization** - Group quests into chapters\n\n");
        sb.append("---\n\n");

        // File Structure
        sb.append("## 2. File Structure\n\n");
        // The tree drawing uses Unicode box-drawing characters. These reach the file intact
        // because writeFile encodes as UTF-8.
        sb.append("```\n");
        sb.append("config/ralromex/quests/\n");
        sb.append("└── chapters/\n");
        sb.append("    ├── 01_getting_started.json\n");
        sb.append("    ├── 02_basic_tech.json\n");
        sb.append("    ├── 03_basic_magic.json\n");
        sb.append("    └── ...\n");
        sb.append("```\n\n");
        // The two bullet lists earlier use "\n" between lines, and each section ends with a blank
        // line followed by "---". Keeping that pattern keeps the headings separate when the file
        // is rendered as Markdown.
        sb.append("Each JSON file can contain one quest. The file name doesn't matter.\n\n");
        sb.append("---\n\n");

        // Quest Format
        sb.append("## 3. Quest Format\n\n");
        sb.append("### Minimal Quest Example\n\n");
        sb.append("```json\n");
        sb.append("{\n");
        sb.append("  \"questId\": \"my_first_quest\",\n");
        sb.append("  \"chapterId\": \"01_getting_started\",\n");
        sb.append("  \"title\": \"My First Quest\",\n");
        sb.append("  \"description\": \"A simple quest to get started\",\n");
        sb.append("  \"tasks\": [\n");
        sb.append("    {\n");
        sb.append("      \"taskId\": \"task1\",\n");
        sb.append("      \"type\": \"COLLECT\",\n");
        sb.append("      \"item\": \"minecraft:dirt\",\n");
        sb.append("      \"count\": 10\n");
        sb.append("    }\n");
        sb.append("  ]\n");
        sb.append("}\n");
        sb.append("```\n\n");

        sb.append("### Complete Quest Structure\n\n");
        sb.append("```json\n");
        sb.append("{\n");
        // The "//" notes inside this block are part of the written text, not Java comments. They
        // make the block an annotated illustration: a strict JSON parser rejects comments, so
        // readers cannot paste it as is.
        sb.append("  // === REQUIRED FIELDS ===\n");
        sb.append("  \"questId\": \"unique_quest_id\",          // Must be unique across all quests\n");
        sb.append("  \"chapterId\": \"chapter_identifier\",      // Groups quests together\n");
        sb.append("  \"title\": \"Quest Display Name\",          // Shown in quest book\n");
        sb.append("\n");
        sb.append("  // === OPTIONAL FIELDS ===\n");
        sb.append("  \"description\": \"Detailed description\",  // Quest details\n");
        sb.append("  \"icon\": \"minecraft:diamond\",            // Item ID for quest icon\n");
        sb.append("\n");
        sb.append("  \"position\": {                           // Position in quest tree GUI\n");
        sb.append("    \"x\": 100,\n");
        sb.append("    \"y\": 50\n");
        sb.append("  },\n");
        sb.append("\n");
        sb.append("  \"dependencies\": { ... },                // See Dependencies section\n");
        sb.append("  \"tasks\": [ ... ],                       // See Task Types section\n");
        sb.append("  \"rewards\": { ... },                     // See Rewards section\n");
        sb.append("  \"unlock\": { ... },                      // See Unlocks section\n");
        sb.append("  \"metadata\": { ... }                     // See Metadata section\n");
        sb.append("}\n");
        sb.append("```\n\n");
        sb.append("---\n\n");

        // Task Types
        sb.append("## 4. Task Types\n\n");
        sb.append("### Available Task Types\n\n");
        // The task table is written row by row. Each row must keep the three pipe-separated cells
        // of the header line, or Markdown renderers misalign the columns.
        sb.append("| Type | Description | Required Fields |\n");
        sb.append("|------|-------------|----------------|\n");
        sb.append("| `CRAFT` | Craft X items | `item`, `count` |\n");
        sb.append("| `COLLECT` | Have X items in inventory | `item`, `count` |\n");
        sb.append("| `KILL` | Kill X mobs (any type) | `count` |\n");
        sb.append("| `KILL_SPECIFIC` | Kill specific entity | `entity`, `count` |\n");
        sb.append("| `VISIT_DIMENSION` | Travel to dimension | `target` (dimension ID) |\n");
        sb.append("| `VISIT_BIOME` | Find biome | `target` (biome ID) |\n");
        sb.append("| `ADVANCEMENT` | Trigger advancement | `target` (advancement ID) |\n");
        sb.append("| `OBSERVATION` | Stay near block/entity | `target`, `count` (seconds) |\n");
        sb.append("| `USE_ITEM` | Use item X times | `item`, `count` |\n");
        sb.append("| `BREAK_BLOCK` | Mine X blocks | `target`, `count` |\n");
        sb.append("| `PLACE_BLOCK` | Place X blocks | `target`, `count` |\n");
        sb.append("| `INTERACT` | Interact with block/entity | `target`, `count` |\n");
        sb.append("| `CONSUME` | Eat/drink items | `item`, `count` |\n");
        sb.append("| `EXPERIENCE` | Reach XP level | `count` (level) |\n");
        sb.append("| `CUSTOM_TRIGGER` | Custom event via API | `target` (event ID) |\n\n");

        sb.append("### Task Examples\n\n");
        sb.append("```json\n");
        // The example blocks below sit in one fenced block, separated by blank lines, with "//"
        // labels in the text to say which task each block shows.
        sb.append("// CRAFT task\n");
        sb.append("{\n");
        sb.append("  \"taskId\": \"craft_pickaxe\",\n");
        sb.append("  \"type\": \"CRAFT\",\n");
        sb.append("  \"item\": \"minecraft:diamond_pickaxe\",\n");
        sb.append("  \"count\": 1,\n");
        sb.append("  \"consume\": false  // Don't consume on completion\n");
        sb.append("}\n\n");

        sb.append("// VISIT_DIMENSION task\n");
        sb.append("{\n");
        sb.append("  \"taskId\": \"visit_nether\",\n");
        sb.append("  \"type\": \"VISIT_DIMENSION\",\n");
        sb.append("  \"target\": \"-1\",  // Nether dimension ID\n");
        sb.append("  \"count\": 1\n");
        sb.append("}\n\n");

        sb.append("// KILL_SPECIFIC task\n");
        sb.append("{\n");
        sb.append("  \"taskId\": \"kill_ender_dragon\",\n");
        sb.append("  \"type\": \"KILL_SPECIFIC\",\n");
        sb.append("  \"entity\": \"minecraft:ender_dragon\",\n");
        sb.append("  \"count\": 1\n");
        sb.append("}\n");
        sb.append("```\n\n");
        sb.append("---\n\n");

        // Rewards System
        sb.append("## 5. Rewards System\n\n");
        sb.append("### Reward Types\n\n");
        // The three reward shapes are written as separate fenced JSON blocks, each showing one key
        // under "rewards".
        sb.append("**1. Guaranteed Rewards** - Always given\n\n");
        sb.append("```json\n");
        sb.append("\"rewards\": {\n");
        sb.append("  \"guaranteed\": [\n");
        sb.append("    {\"type\": \"item\", \"item\": \"minecraft:diamond\", \"amount\": 5},\n");
        sb.append("    {\"type\": \"xp\", \"amount\": 500},\n");
        sb.append("    {\"type\": \"aether\", \"amount\": 250},\n");
        sb.append("    {\"type\": \"skill_points\", \"amount\": 1},\n");
        sb.append("    {\"type\": \"home_slot\", \"amount\": 1}\n");
        sb.append("  ]\n");
        sb.append("}\n");
        sb.append("```\n\n");

        sb.append("**2. Random Rewards** - Weighted random selection\n\n");
        sb.append("```json\n");
        sb.append("\"rewards\": {\n");
        sb.append("  \"random\": {\n");
        // The "1-3" and "2-5" counts are written as quoted strings here. The text does not say how
        // they are read.
        sb.append("    \"rolls\": 2,  // Number of rewards to give\n");
        sb.append("    \"pool\": [\n");
        sb.append("      {\"item\": \"minecraft:diamond\", \"count\": \"1-3\", \"weight\": 5},\n");
        sb.append("      {\"item\": \"minecraft:emerald\", \"count\": \"2-5\", \"weight\": 10}\n");
        sb.append("    ]\n");
        sb.append("  }\n");
        sb.append("}\n");
        sb.append("```\n\n");

        sb.append("**3. Choice Rewards** - Player selects one option\n\n");
        sb.append("```json\n");
        sb.append("\"rewards\": {\n");
        sb.append("  \"choice\": {\n");
        sb.append("    \"choose\": 1,  // How many to choose\n");
        sb.append("    \"options\": [\n");
        sb.append("      {\"type\": \"home_slot\", \"description\": \"+1 Home Slot\"},\n");
        // "Æ" is a non-ASCII character, so it also depends on the UTF-8 writer to reach the file
        // correctly.
        sb.append("      {\"type\": \"aether\", \"amount\": 500, \"description\": \"500 Æther\"}\n");
        sb.append("    ]\n");
        sb.append("  }\n");
        sb.append("}\n");
        sb.append("```\n\n");

        sb.append("### Available Reward Types\n\n");
        // This table lists nine reward types, which is more than the three shapes named in the
        // overview. The overview counts the reward blocks, not the type strings.
        sb.append("| Type | Description | Fields |\n");
        sb.append("|------|-------------|--------|\n");
        sb.append("| `item` | Give ItemStack | `item`, `amount` |\n");
        sb.append("| `xp` | Give XP points | `amount` |\n");
        sb.append("| `aether` | Give Æther energy | `amount` |\n");
        sb.append("| `skill_points` | Give skill points | `amount` |\n");
        sb.append("| `home_slot` | Increase home slots | `amount` |\n");
        sb.append("| `unlock_recipe` | Unlock recipe | `value` (recipe ID) |\n");
        sb.append("| `unlock_item` | Unlock item | `value` (item ID) |\n");
        sb.append("| `unlock_dimension` | Unlock dimension | `value` (dimension ID) |\n");
        sb.append("| `command` | Execute command | `value` (command) |\n\n");
        sb.append("---\n\n");

        // Dependencies
        sb.append("## 6. Dependencies\n\n");
        sb.append("Control which quests must be completed before this one unlocks.\n\n");
        sb.append("```json\n");
        sb.append("\"dependencies\": {\n");
        // The example shows "requireAll" choosing AND or OR across the required list, and the
        // bullets after it spell out both cases with the lists [A, B].
        sb.append("  \"required\": [\"quest_id_1\", \"quest_id_2\"],  // Must complete these\n");
        sb.append("  \"optional\": [\"quest_id_3\"],               // Optional dependencies\n");
        sb.append("  \"requireAll\": true  // true = AND logic, false = OR logic\n");
        sb.append("}\n");
        sb.append("```\n\n");
        sb.append("**Examples:**\n\n");
        sb.append("- `requireAll: true` with `[A, B]` → Must complete **both** A and B\n");
        sb.append("- `requireAll: false` with `[A, B]` → Must complete **either** A or B\n");
        sb.append("- No dependencies → Quest available immediately\n\n");
        sb.append("---\n\n");

        // Unlocks System
        sb.append("## 7. Unlocks System\n\n");
        sb.append("Lock content until quest completion.\n\n");
        sb.append("```json\n");
        sb.append("\"unlock\": {\n");
        // The wildcard patterns here match the forms explained in the "Wildcard Support" list that
        // follows.
        sb.append("  \"items\": [\"mekanism:machineblock:*\"],  // Unlock all machine blocks\n");
        sb.append("  \"recipes\": [\"mekanism:generators/*\"],  // Unlock generator recipes\n");
        sb.append("  \"dimensions\": [\"1\"],                  // Unlock End dimension\n");
        sb.append("  \"jeiCategories\": [\"mekanism.crusher\"] // Show in JEI\n");
        sb.append("}\n");
        sb.append("```\n\n");
        sb.append("**Wildcard Support:**\n");
        sb.append("- `modid:*` → All items from mod\n");
        sb.append("- `modid:item:*` → All metadata variants\n");
        sb.append("- `modid:path/*` → All items matching pattern\n\n");
        sb.append("---\n\n");

        // Complete Examples
        sb.append("## 8. Complete Examples\n\n");
        // Both complete examples are written one line at a time. The lines holding only two spaces
        // leave an indented blank row inside the JSON.
        sb.append("### Example 1: Simple Collection Quest\n\n");
        sb.append("```json\n");
        sb.append("{\n");
        sb.append("  \"questId\": \"gather_wood\",\n");
        sb.append("  \"chapterId\": \"01_getting_started\",\n");
        sb.append("  \"title\": \"Gather Wood\",\n");
        sb.append("  \"description\": \"Collect 64 oak logs to start your adventure.\",\n");
        sb.append("  \"icon\": \"minecraft:log\",\n");
        sb.append("  \"position\": {\"x\": 0, \"y\": 0},\n");
        sb.append("  \n");
        sb.append("  \"tasks\": [\n");
        sb.append("    {\n");
        sb.append("      \"taskId\": \"collect_logs\",\n");
        sb.append("      \"type\": \"COLLECT\",\n");
        sb.append("      \"item\": \"minecraft:log\",\n");
        sb.append("      \"count\": 64\n");
        sb.append("    }\n");
        sb.append("  ],\n");
        sb.append("  \n");
        sb.append("  \"rewards\": {\n");
        sb.append("    \"guaranteed\": [\n");
        sb.append("      {\"type\": \"item\", \"item\": \"minecraft:apple\", \"amount\": 5},\n");
        sb.append("      {\"type\": \"xp\", \"amount\": 100}\n");
        sb.append("    ]\n");
        sb.append("  }\n");
        sb.append("}\n");
        sb.append("```\n\n");

        sb.append("### Example 2: Tech Progression Quest\n\n");
        sb.append("```json\n");
        sb.append("{\n");
        sb.append("  \"questId\": \"tech_basic_generator\",\n");
        sb.append("  \"chapterId\": \"02_basic_tech\",\n");
        sb.append("  \"title\": \"Power Generation Basics\",\n");
        sb.append("  \"description\": \"Craft your first Heat Generator.\",\n");
        // The icon and item values here use the "modid:id:metadata" form that the item dump writes
        // for subtype items.
        sb.append("  \"icon\": \"mekanism:basicblock:8\",\n");
        sb.append("  \"position\": {\"x\": 100, \"y\": 50},\n");
        sb.append("  \n");
        sb.append("  \"dependencies\": {\n");
        sb.append("    \"required\": [\"gather_iron\"],\n");
        sb.append("    \"requireAll\": true\n");
        sb.append("  },\n");
        sb.append("  \n");
        sb.append("  \"tasks\": [\n");
        sb.append("    {\n");
        sb.append("      \"taskId\": \"craft_generator\",\n");
        sb.append("      \"type\": \"CRAFT\",\n");
        sb.append("      \"item\": \"mekanism:basicblock:8\",\n");
        sb.append("      \"count\": 1\n");
        sb.append("    }\n");
        sb.append("  ],\n");
        sb.append("  \n");
        sb.append("  \"rewards\": {\n");
        sb.append("    \"guaranteed\": [\n");
        sb.append("      {\"type\": \"item\", \"item\": \"minecraft:coal\", \"amount\": 32},\n");
        sb.append("      {\"type\": \"aether\", \"amount\": 500}\n");
        sb.append("    ],\n");
        sb.append("    \"choice\": {\n");
        sb.append("      \"choose\": 1,\n");
        sb.append("      \"options\": [\n");
        sb.append("        {\"type\": \"skill_points\", \"amount\": 1, \"description\": \"1 Tech Skill Point\"},\n");
        sb.append("        {\"type\": \"aether\", \"amount\": 1000, \"description\": \"1000 Extra Æther\"}\n");
        sb.append("      ]\n");
        sb.append("    }\n");
        sb.append("  },\n");
        sb.append("  \n");
        sb.append("  \"unlock\": {\n");
        sb.append("    \"items\": [\"mekanism:machineblock:*\"],\n");
        sb.append("    \"recipes\": [\"mekanism:generators/*\"],\n");
        sb.append("    \"jeiCategories\": [\"mekanism.crusher\"]\n");
        sb.append("  },\n");
        sb.append("  \n");
        sb.append("  \"metadata\": {\n");
        sb.append("    \"repeatable\": false,\n");
        sb.append("    \"hidden\": false\n");
        sb.append("  }\n");
        sb.append("}\n");
        sb.append("```\n\n");
        sb.append("---\n\n");

        // Best Practices
        sb.append("## 9. Best Practices\n\n");
        // The best-practice lists are plain advice text. Nothing in this class enforces them.
        sb.append("### Quest IDs\n");
        sb.append("- Use descriptive names: `tech_basic_generator` not `quest1`\n");
        sb.append("- Include chapter prefix: `01_getting_started_first_tree`\n");
        sb.append("- Use underscores not spaces\n\n");

        sb.append("### Task Design\n");
        sb.append("- Keep counts reasonable (don't ask for 10,000 items)\n");
        sb.append("- Use `consume: false` for \"check\" quests\n");
        sb.append("- Combine multiple small tasks into one quest\n\n");

        sb.append("### Rewards Balance\n");
        sb.append("- Early quests: 100-500 Æther\n");
        sb.append("- Mid-game: 500-2000 Æther\n");
        sb.append("- End-game: 2000+ Æther\n");
        sb.append("- Skill points: 1 per major quest\n\n");

        sb.append("### Dependencies\n");
        sb.append("- Create clear progression paths\n");
        sb.append("- Avoid circular dependencies\n");
        sb.append("- Test dependency chains thoroughly\n\n");

        sb.append("### Unlocks\n");
        sb.append("- Lock OP items behind progression\n");
        sb.append("- Use wildcards for mod-wide unlocks\n");
        sb.append("- Don't lock vanilla essentials (crafting table, furnace)\n\n");
        sb.append("---\n\n");

        // Troubleshooting
        sb.append("## 10. Troubleshooting\n\n");
        // The troubleshooting steps refer to a reload command and to the registry dumps that the
        // other generators in this class produce.
        sb.append("### Quest Not Loading\n");
        sb.append("1. Check JSON syntax (use validator: jsonlint.com)\n");
        sb.append("2. Verify all required fields are present\n");
        sb.append("3. Check server logs for parsing errors\n");
        sb.append("4. Ensure quest ID is unique\n\n");

        sb.append("### Quest Not Appearing\n");
        sb.append("1. Check `hidden: false` in metadata\n");
        sb.append("2. Verify dependencies are met\n");
        sb.append("3. Reload quests with `/ralromex reload quests`\n\n");

        sb.append("### Tasks Not Tracking\n");
        sb.append("1. Verify task type is correct\n");
        sb.append("2. Check item/entity IDs match registry\n");
        sb.append("3. Use registry dumps (this wiki!) to find correct IDs\n\n");

        sb.append("### Unlocks Not Working\n");
        sb.append("1. Verify pattern syntax (wildcards)\n");
        sb.append("2. Check JEI categories exist\n");
        sb.append("3. Ensure quest is marked as completed\n\n");
        sb.append("---\n\n");

        // These four file names are separate literals. They must be kept in step with the names
        // used in the four registry generators above.
        sb.append("## 📚 Additional Resources\n\n");
        sb.append("- **Item Registry:** `item_registry.txt` - Find all item IDs\n");
        sb.append("- **Biome Registry:** `biome_registry.txt` - Find all biome IDs\n");
        sb.append("- **Entity Registry:** `entity_registry.txt` - Find all entity IDs\n");
        sb.append("- **Dimension Registry:** `dimension_registry.txt` - Find all dimension IDs\n\n");

        // This path is fixed text. It is not derived from outputDirectory or from any quest
        // loader.
        sb.append("**Quest Files Location:** `config/ralromex/quests/chapters/`\n\n");
        // A second timestamp is written at the end of the guide, so the file has one at both the
        // top and the bottom.
        sb.append("**Wiki Generated:** ").append(new Date()).append("\n");

        // The guide has no computed content, so this message reports no count, unlike the registry
        // messages.
        writeFile(file, sb.toString());
        LOGGER.info("[RalromexFusionCore] Generated quest system documentation");
    }

    /**
     * Generate wiki index with quick reference.
     */
    private static void generateWikiIndex() {
        // The index has no dependency on the other five files. It only names them, so it can be
        // written even if some of the earlier writes failed.
        File file = new File(outputDirectory, "README.txt");
        StringBuilder sb = new StringBuilder();

        sb.append("# 📚 RalromexFusionCore Wiki\n\n");
        sb.append("**Auto-generated documentation for the RalromexFusionCore modpack**\n\n");
        sb.append("**Generated:** ").append(new Date()).append("\n\n");
        sb.append("---\n\n");

        sb.append("## 📖 Documentation Files\n\n");
        sb.append("### Registry Dumps\n");
        // The file names in this list repeat the literals used by each generator. Changing one in
        // only one place leaves the index pointing at a name that does not exist.
        sb.append("- **Item Registry** (item_registry.txt) - Complete list of all items\n");
        sb.append("- **Biome Registry** (biome_registry.txt) - Complete list of all biomes\n");
        sb.append("- **Dimension Registry** (dimension_registry.txt) - Complete list of all dimensions\n");
        sb.append("- **Entity Registry** (entity_registry.txt) - Complete list of all entities\n\n");

        sb.append("### Quest System\n");
        sb.append("- **Quest System Documentation** (QUEST_SYSTEM_DOCUMENTATION.txt) - Complete guide to creating quests\n\n");

        sb.append("---\n\n");

        sb.append("## 🎯 Quick Start: Creating a Quest\n\n");
        sb.append("1. Open `config/ralromex/quests/chapters/`\n");
        sb.append("2. Create a new JSON file (e.g., `my_quest.json`)\n");
        sb.append("3. Use the Quest System Documentation (QUEST_SYSTEM_DOCUMENTATION.txt) as reference\n");
        sb.append("4. Use registry dumps to find item/biome/entity/dimension IDs\n");
        // The steps in this quick-start list point readers to the quest guide and the registry
        // dumps written during the same generateWiki call.
        sb.append("5. Reload with `/ralromex reload quests` or restart server\n\n");

        sb.append("---\n\n");

        sb.append("## 📊 Statistics\n\n");
        // Both of these lines are fixed text. The location shown does not follow outputDirectory,
        // so it differs from the real folder whenever configDir is not "config".
        sb.append("This wiki was generated automatically when the world loaded.\n\n");
        sb.append("**Location:** `config/ralromex/generated/`\n\n");

        // Like the quest guide, the index has no computed parts apart from its timestamp.
        writeFile(file, sb.toString());
        LOGGER.info("[RalromexFusionCore] Generated wiki index");
    }

    /**
     * Helper method to write content to a file.
     *
     * @param file The file to write
     * @param content The content to write
     */
    private static void writeFile(File file, String content) {
        // The writer replaces any existing file of the same name. It encodes as UTF-8, so the
        // emoji and "Æ" in the documentation are written intact.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            // The content is written in one call, and try-with-resources closes the writer even
            // when the write throws. FileOutputStream truncates the file when it is opened, so a
            // failure at this point can leave a partial file behind.
            writer.write(content);
        } catch (IOException e) {
            // The error is logged with the file name and stack trace, then swallowed. The
            // generator that called writeFile still logs its success line, and generateWiki goes
            // on to the next file.
            LOGGER.error("[RalromexFusionCore] Failed to write wiki file: " + file.getName(), e);
        }
    }
}
