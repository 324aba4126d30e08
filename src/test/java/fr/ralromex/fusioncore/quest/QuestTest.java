/*
 * Runs the quest, shop and auto-sell features end to end on a test host. Each test writes JSON
 * under the world's skyzerquest folder, reloads the managers and joins players whose names start
 * with Quester. It then drives those players through commands, host actions, posted events and
 * packets, and checks their stored data, inventory, chat and client screen. The helpers share DIR
 * and QM, so a written file only counts after a reload or init. JUnit runs cleanUp after each test
 * to remove those players, delete the written files and reload both managers, which keeps tests
 * from seeing each other's quests or shop.
 */
package fr.ralromex.fusioncore.quest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Set;

import fr.ralromex.fusioncore.TestHost;
import fr.ralromex.fusioncore.core.DatabaseManager;
import fr.ralromex.fusioncore.data.PlayerData;
import fr.ralromex.fusioncore.quest.core.Quest;
import fr.ralromex.fusioncore.quest.core.QuestGroup;
import fr.ralromex.fusioncore.quest.core.QuestManager;
import fr.ralromex.fusioncore.quest.gui.ClientQuestDataCache;
import fr.ralromex.fusioncore.quest.gui.GuiPendingRewards;
import fr.ralromex.fusioncore.quest.gui.GuiQuest;
import fr.ralromex.fusioncore.quest.gui.GuiShop;
import fr.ralromex.fusioncore.quest.network.PacketClaimReward;
import fr.ralromex.fusioncore.quest.network.PacketGiveCollectItems;
import fr.ralromex.fusioncore.quest.network.PacketQuestEdit;
import fr.ralromex.fusioncore.quest.network.PacketQuestProgressSync;
import fr.ralromex.fusioncore.quest.network.PacketRequestSync;
import fr.ralromex.fusioncore.quest.network.PacketShopTransaction;
import fr.ralromex.fusioncore.quest.network.QuestPacketHandler;
import fr.ralromex.fusioncore.quest.progress.GoalProgress;
import fr.ralromex.fusioncore.quest.progress.QuestProgress;
import fr.ralromex.fusioncore.quest.shop.ShopManager;
import fr.ralromex.fusioncore.teleportation.TeleportUtils;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.monster.EntityZombie;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.JsonToNBT;
import net.minecraft.util.DamageSource;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;
import org.junit.After;
import org.junit.Test;

/** Quests, the shop and the auto-sell block, server side: files in the world's skyzerquest folder. */
public class QuestTest {
    /**
     * Every helper writes here and cleanUp deletes from here, so quest, config and shop files live
     * inside TestHost's world directory.
     */
    static final File DIR = new File(TestHost.worldDir, "skyzerquest");
    /**
     * The loaded state is shared by all tests; reload, shutdown and init change it in place, which
     * is why cleanUp reloads it at the end.
     */
    static final QuestManager QM = QuestManager.getInstance();

    // ---------- helpers ----------
    static String j(String s) { return s.replace('\'', '"'); }

    /**
     * The path is relative to DIR, and the text passes through j first, so every single quote
     * becomes a double quote and the JSON can hold no apostrophe. An existing file is replaced,
     * and nothing is reloaded here.
     */
    static void write(String path, String json) throws Exception {
        File f = new File(DIR, path);
        // Folders such as chapters/quester_c/quests do not exist on a first write, and Files.write
        // would fail without them.
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), j(json).getBytes(StandardCharsets.UTF_8));
    }

    /** A quest file in chapter quester_c. */
    static void quest(String id, String rest) throws Exception {
        // The chapter descriptor is rewritten on every call so the quest folder has a chapter. The
        // packet test later expects the id quester_c back from getChapterId.
        write("chapters/quester_c/chapter.json", "{'id':'quester_c','name':'Quester'}");
        // rest is spliced after the id with a comma, so it must be bare object members; quest("q",
        // "'repeatable':true") writes {"id":"q","repeatable":true}.
        write("chapters/quester_c/quests/" + id + ".json", "{'id':'" + id + "'," + rest + "}");
    }

    /**
     * The true flag gives the commands and packets the rights they need, as the ops-only test
     * shows by contrast with a false join; the Quester prefix lets cleanUp remove it.
     */
    static EntityPlayerMP admin() { return TestHost.join("QuesterAdmin", true); }

    static void reloadQuests() {
        // Quest files only matter once this reload has run, and quests start at login, so tests
        // call this before joining the player under test.
        TestHost.run(admin(), "/ralromex reload quests");
    }

    /**
     * The items go into one category, quester_cat, given as comma-joined item objects, and the
     * reload makes them available as soon as the call returns.
     */
    static void shop(String items) throws Exception {
        write("shop.json", "{'categories':[{'id':'quester_cat','name':'Quester Cat','display_order':1,'items':[" + items + "]}]}");
        ShopManager.getInstance().reload();
    }

    /**
     * Tests set money and read quest state through this object and then expect commands to see the
     * same values, so it is the data the server acts on.
     */
    static PlayerData data(EntityPlayerMP p) { return DatabaseManager.getInstance().getPlayerData(p.func_110124_au()); }

    static ItemStack stack(String id, int n, int meta, String nbt) throws Exception {
        ItemStack s = new ItemStack(Item.func_111206_d(id), n, meta);
        // nbt uses Minecraft's tag syntax such as {q:1b}, not strict JSON. Null leaves the stack
        // untagged.
        if (nbt != null) s.func_77982_d(JsonToNBT.func_180713_a(nbt));
        return s;
    }

    /**
     * Empty stacks are skipped and only an exact meta match counts, so count(p,
     * "minecraft:planks", 2) sees the reward prize but not meta-1 planks from collect items.
     */
    static int count(EntityPlayerMP p, String id, int meta) {
        int n = 0;
        for (ItemStack s : p.field_71071_by.field_70462_a)
            if (!s.func_190926_b() && s.func_77973_b() == Item.func_111206_d(id) && s.func_77960_j() == meta) n += s.func_190916_E();
        return n;
    }

    /**
     * goal is an index into the quest's goals array; for example 5 is the kill goal of
     * quester_play. This throws NullPointerException when the quest is not active for the player.
     */
    static int progress(EntityPlayerMP p, String quest, int goal) {
        return data(p).getRalromexActiveQuests().get(quest).getGoalProgress(goal).getCurrent();
    }

    /**
     * Deletes depth-first, because a folder can only be removed once empty. listFiles gives null
     * for plain files and missing paths, so one call handles both, and a missing path does
     * nothing.
     */
    static void delete(File f) {
        File[] kids = f.listFiles();
        if (kids != null) for (File k : kids) delete(k);
        f.delete();
    }

    /**
     * Players leave first, then the written files are deleted, then both managers reload. That way
     * the next test starts from what remains on disk, with default config and no shop file.
     */
    @After
    public void cleanUp() {
        // Only names with the Quester prefix are removed, which is why every test player uses it.
        for (String name : TestHost.server.func_71213_z())
            if (name.startsWith("Quester")) TestHost.host.leave(TestHost.server.func_184103_al().func_152612_a(name));
        delete(new File(DIR, "chapters/quester_c"));
        // The group is removed both as a .json file and as a folder of the same name, so cleanup
        // works whichever form the save produced.
        for (String f : new String[] {"groups/quester_grp.json", "groups/quester_grp", "reward_tables/quester_tbl.json", "config.json", "shop.json"})
            delete(new File(DIR, f));
        // This reload must come after the deletes, or the removed quests and groups would stay
        // loaded.
        QM.reload();
        ShopManager.getInstance().reload();
        Minecraft.func_71410_x().func_147108_a(null);
    }

    // ---------- 1. loading and saving ----------
    @Test
    public void savedQuestDataLoadsBackAsItWas() throws Exception {
        // Turning the claim screen off makes the saved config differ from its default, so the last
        // assert can tell the value was read back.
        write("config.json", "{'enable_reward_claim_gui':false}");
        write("reward_tables/quester_tbl.json", "{'id':'quester_tbl','entries':[{'item':'minecraft:emerald','amount':1,'weight':1}]}");
        // One goal carries meta and nbt, and every reward shape appears, so a round trip that
        // drops any field changes the JSON string compared below.
        quest("quester_load", "'title':'Load','goals':[{'type':'collect','item':'minecraft:planks','meta':1,'amount':2,'nbt':'{q:1b}'}],"
                + "'rewards':[{'type':'item','item':'minecraft:planks','amount':3,'meta':2,'nbt':'{q:1b}','display_name':'Prize'},"
                + "{'type':'command','command':'say hi'},{'type':'reward_table','table_id':'quester_tbl','rolls':2},{'type':'money','min':1,'max':2}]");
        reloadQuests();
        // The serialised quest is the reference for after the restart; the nbt text must already
        // read {q:1b} after loading.
        String before = QM.getQuest("quester_load").toJson().toString();
        assertTrue(before, before.contains("{q:1b}"));
        QM.saveGroup(new QuestGroup("quester_grp"));

        // The folder for init is taken from the running server before shutdown, so init reads the
        // same skyzerquest files.
        File world = TestHost.server.func_71218_a(0).func_72860_G().func_75765_b();
        // shutdown followed by init stands in for a restart: everything asserted next has to come
        // back from disk.
        QM.shutdown();
        QM.init(world);

        assertEquals(before, QM.getQuest("quester_load").toJson().toString());
        assertNotNull(QM.getGroup("quester_grp"));
        assertNotNull(QM.getRewardTable("quester_tbl"));
        assertFalse(QM.getConfig().isEnableRewardClaimGui());
    }

    @Test
    public void configKeepsEveryWrittenValueAcrossRestart() throws Exception {
        // None of these keys is read back through a getter, so the check is that values written by
        // hand survive the restart.
        write("config.json", "{'quest_log_size':42,'auto_sell_block_settings':{'enable_statistics':false},'ui_settings':{'theme':'light','grid_size':16}}");
        QM.reload();
        File world = TestHost.server.func_71218_a(0).func_72860_G().func_75765_b();
        QM.shutdown();
        QM.init(world);
        // Whitespace is stripped so pretty-printed output compares the same as the compact text
        // written above.
        String file = new String(Files.readAllBytes(new File(DIR, "config.json").toPath()), StandardCharsets.UTF_8).replaceAll("\\s", "");
        assertTrue(file, file.contains("\"quest_log_size\":42") && file.contains("\"enable_statistics\":false")
                && file.contains("\"theme\":\"light\"") && file.contains("\"grid_size\":16"));
    }

    // ---------- 2. auto-start at login, dependencies all / one ----------
    @Test
    public void loginStartsQuestsWhoseDependenciesAreMet() throws Exception {
        // The distance is far beyond anything walked in the test, so every quest stays active
        // instead of completing.
        String walk = "'goals':[{'type':'walking','distance':100000}]";
        quest("quester_a", walk);
        quest("quester_x", walk);
        // A plain array of ids is the list form of dependencies; the object forms that follow name
        // one_required and all_required explicitly.
        quest("quester_b", walk + ",'dependencies':['quester_a']");
        quest("quester_one", walk + ",'dependencies':{'type':'one_required','quests':['quester_a','quester_x']}");
        quest("quester_all", walk + ",'dependencies':{'type':'all_required','quests':['quester_a','quester_x']}");
        reloadQuests();

        // On first login only quests without dependencies start, here quester_a and quester_x.
        EntityPlayerMP p = TestHost.join("QuesterLogin", false);
        Set<String> active = data(p).getRalromexActiveQuests().keySet();
        assertTrue(active.contains("quester_a") && active.contains("quester_x"));
        assertFalse(active.contains("quester_b") || active.contains("quester_one") || active.contains("quester_all"));

        // Completing quester_a changes nothing until a new login, since starting happens there.
        // After it, quester_b and one_required are met by quester_a alone, while all_required
        // still waits on quester_x.
        TestHost.run(admin(), "/questadmin complete QuesterLogin quester_a");
        TestHost.host.leave(p);
        p = TestHost.join("QuesterLogin", false);
        active = data(p).getRalromexActiveQuests().keySet();
        assertTrue(active.contains("quester_b") && active.contains("quester_one"));
        assertFalse(active.contains("quester_all"));
    }

    // ---------- 3. goals advance from play ----------
    @Test
    public void goalsAdvanceFromPlayAndCompleteTheQuest() throws Exception {
        // Goal indices run 0 walking, 1 place, 2 break, 3 craft, 4 smelt, 5 kill, 6 dimension, 7
        // biome and 8 collect; progress(p, ..., n) reads them by these numbers.
        quest("quester_play", "'title':'Play Quest','goals':[{'type':'walking','distance':3},{'type':'place','block':'minecraft:stone','amount':1},"
                + "{'type':'break','block':'minecraft:stone','amount':1},{'type':'craft','item':'minecraft:stick','amount':4},"
                + "{'type':'smelt','item':'minecraft:iron_ingot','amount':2},{'type':'kill','entity':'zombie','amount':1},"
                + "{'type':'explore_dimension','dimension':-1},{'type':'explore_biome','biome':'minecraft:hell'},"
                + "{'type':'collect','item':'minecraft:emerald','amount':3}]");
        reloadQuests();
        EntityPlayerMP p = TestHost.join("QuesterPlay", false);

        // walking: a quarter block a tick adds up to 3 blocks in 12 ticks
        double x = p.field_70165_t, y = p.field_70163_u, z = p.field_70161_v;
        TestHost.tick(1);
        TeleportUtils.teleport(p, x, y, z + 100, 0, 0); // a teleport there and back is no walk
        TestHost.tick(1);
        TeleportUtils.teleport(p, x, y, z, 0, 0);
        TestHost.tick(1);
        // Zero after the two 100-block jumps shows that teleport moves are not counted as walking.
        assertEquals(0, progress(p, "quester_play", 0));
        for (int i = 1; i <= 12; i++) {
            // Each position is computed from the saved start rather than added to the current one,
            // so step i lands at z + 0.25 × i.
            p.func_70107_b(x, y, z + 0.25 * i);
            TestHost.tick(1);
        }
        // The twelve quarter steps give 12 × 0.25 = 3 blocks, which equals the goal distance.
        assertEquals(3, progress(p, "quester_play", 0));

        // Stone goes into slot 0, and 0 is set on the inventory before the place action. Placing
        // and then breaking at the same spot advances goals 1 and 2.
        p.field_71071_by.func_70299_a(0, stack("minecraft:stone", 1, 0, null));
        p.field_71071_by.field_70461_c = 0;
        TestHost.host.handle("place 5000 64 0");
        TestHost.host.handle("break 5000 64 0");
        // The craft event is posted directly with four sticks, exactly goal 3's amount.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.ItemCraftedEvent(p, stack("minecraft:stick", 4, 0, null), null));
        // Two ingots match the smelt goal's amount of 2.
        p.field_71071_by.func_70299_a(1, stack("minecraft:iron_ingot", 2, 0, null));
        TestHost.host.handle("smelt 1");
        EntityZombie zombie = new EntityZombie(p.field_70170_p);
        zombie.func_70107_b(5001, 64, 0);
        p.field_70170_p.func_72838_d(zombie);
        // The damage source is built from p, so the kill is credited to this player; 1000 is far
        // above a zombie's health.
        zombie.func_70097_a(DamageSource.func_76365_a(p), 1000F);
        // Three emeralds meet collect goal 8; the ticks spent in dimension -1 below give the goal
        // time to see them.
        p.field_71071_by.func_70441_a(stack("minecraft:emerald", 3, 0, null));
        assertEquals(1, progress(p, "quester_play", 5));
        TestHost.chat(p);

        // Twenty ticks in dimension -1 meet both the dimension goal and the minecraft:hell biome
        // goal, which are the last ones left before completion.
        p.func_184204_a(-1);
        TestHost.tick(20);
        p.func_184204_a(0);
        assertTrue(data(p).getRalromexCompletedQuests().contains("quester_play"));
        String chat = TestHost.chatText(p);
        assertTrue(chat, chat.contains("★ Quête Complétée: Play Quest") && chat.contains("/quest rewards"));
    }

    @Test
    public void goalsMatchItemMetaAndNbt() throws Exception {
        // The first goal writes meta in the item id, the second as a separate key, and both forms
        // must filter the same way.
        quest("quester_match", "'goals':[{'type':'collect','item':'minecraft:planks:1','amount':2,'nbt':'{q:1b}'},"
                + "{'type':'craft','item':'minecraft:stick','meta':2,'amount':5}]");
        reloadQuests();
        EntityPlayerMP p = TestHost.join("QuesterMatch", false);
        p.field_71071_by.func_70441_a(stack("minecraft:planks", 5, 1, null));
        p.field_71071_by.func_70441_a(stack("minecraft:planks", 5, 2, "{q:1b}"));
        p.field_71071_by.func_70441_a(stack("minecraft:planks", 5, 1, "{q:2b}"));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.ItemCraftedEvent(p, stack("minecraft:stick", 4, 0, null), null));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.ItemCraftedEvent(p, stack("minecraft:paper", 4, 2, null), null));
        TestHost.tick(20);
        // No plank stack has meta 1 and nbt {q:1b} together, and neither event is a stick with
        // meta 2, so both goals stay at 0.
        assertEquals(0, progress(p, "quester_match", 0));
        assertEquals(0, progress(p, "quester_match", 1));

        p.field_71071_by.func_70441_a(stack("minecraft:planks", 1, 1, "{q:1b}"));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.ItemCraftedEvent(p, stack("minecraft:stick", 3, 2, null), null));
        TestHost.tick(20);
        // The single tagged meta-1 plank gives 1, and the three meta-2 sticks give 3, short of 5.
        assertEquals(1, progress(p, "quester_match", 0));
        assertEquals(3, progress(p, "quester_match", 1));
    }

    // ---------- 4. rewards ----------
    @Test
    public void claimingGivesEveryRewardOnce() throws Exception {
        write("config.json", "{'enable_reward_claim_gui':false}");
        // A weight of 0 must never be picked, so both rolls land on the emerald.
        write("reward_tables/quester_tbl.json", "{'id':'quester_tbl','entries':[{'item':'minecraft:diamond','amount':1,'weight':0},"
                + "{'item':'minecraft:emerald','amount':1,'weight':5}]}");
        // Money comes from a fixed 10, a roll of 1 to 2 and the command's 7, for 18 to 19 in all.
        // The command uses {player}, which stands for the claiming player.
        quest("quester_rw", "'goals':[{'type':'walking','distance':100000}],'rewards':[{'type':'money','amount':10},{'type':'money','min':1,'max':2},"
                + "{'type':'xp_level','min':2,'max':3},{'type':'item','item':'minecraft:planks','amount':3,'meta':2,'nbt':'{q:1b}','display_name':'Prize'},"
                + "{'type':'reward_table','table_id':'quester_tbl','rolls':2},{'type':'command','command':'/questadmin money add {player} 7'}]");
        reloadQuests();
        EntityPlayerMP p = TestHost.join("QuesterClaim", false);
        // Starting from zero makes the money bounds below exact.
        data(p).setMoney(0);
        TestHost.run(p, "/quest rewards");
        // Before completion there is nothing pending, and the command says so in chat.
        assertTrue(TestHost.chatText(p).contains("Aucune récompense en attente."));

        TestHost.run(admin(), "/questadmin complete QuesterClaim quester_rw");
        TestHost.run(p, "/quest rewards");
        double money = data(p).getMoney();
        assertTrue("money " + money, money >= 18 && money <= 19);
        assertTrue(p.field_71068_ca >= 2 && p.field_71068_ca <= 3);
        assertEquals(2, count(p, "minecraft:emerald", 0));
        assertEquals(0, count(p, "minecraft:diamond", 0));
        // Emeralds have meta 0, so the first stack with meta 2 is the planks prize.
        ItemStack prize = p.field_71071_by.field_70462_a.stream().filter(s -> s.func_77960_j() == 2).findFirst().get();
        assertEquals(3, prize.func_190916_E());
        assertEquals("Prize", prize.func_82833_r());
        assertTrue(prize.func_77978_p().func_74767_n("q"));

        // A second claim must add nothing: money stays at the same value and the planks stay at
        // three.
        TestHost.run(p, "/quest rewards");
        assertEquals(money, data(p).getMoney(), 0);
        assertEquals(3, count(p, "minecraft:planks", 2));
    }

    @Test
    public void aRepeatableQuestStartsAgainOnceDone() throws Exception {
        quest("quester_again", "'repeatable':true,'goals':[{'type':'place','block':'minecraft:stone','amount':1}]");
        reloadQuests();
        EntityPlayerMP p = TestHost.join("QuesterAgain", false);
        // Breaking the block clears the spot for the second place. Each place completes the quest
        // once, and the repeatable quest restarts in between, so the count reaches 2.
        for (int i = 0; i < 2; i++) {
            p.field_71071_by.func_70299_a(0, stack("minecraft:stone", 1, 0, null));
            p.field_71071_by.field_70461_c = 0;
            TestHost.host.handle("place 5010 64 0");
            TestHost.host.handle("break 5010 64 0");
        }
        assertEquals(2, data(p).getQuestsCompleted());
    }

    // ---------- 5. /quest ----------
    @Test
    public void questCommandOpensScreensListsAndDefersToClaimScreen() throws Exception {
        quest("quester_list", "'title':'List Quest','goals':[{'type':'walking','distance':1000}]");
        quest("quester_done", "'goals':[{'type':'walking','distance':1000}],'rewards':[{'type':'money','amount':50}]");
        reloadQuests();
        EntityPlayerMP p = TestHost.join("QuesterCmd", false);
        TestHost.run(p, "/quest");
        TestHost.tick(1);
        // The screen is checked one tick later, after the command has had time to open it.
        assertTrue(Minecraft.func_71410_x().field_71462_r instanceof GuiQuest);

        TestHost.run(admin(), "/questadmin complete QuesterCmd quester_done");
        TestHost.host.setActor(p);
        TestHost.run(p, "/quest list");
        String chat = TestHost.chatText(p);
        // Each active quest is listed by title and id, with each goal shown as current/target.
        assertTrue(chat, chat.contains("• List Quest (quester_list)") && chat.contains("Walk 1000 blocks: 0/1000"));
        assertTrue(chat, chat.contains("Quêtes complétées: 1"));

        // With the claim screen on, the command opens it instead of granting, so the reward stays
        // unclaimed.
        TestHost.run(p, "/quest rewards"); // enable_reward_claim_gui defaults to on
        TestHost.tick(1);
        assertTrue(Minecraft.func_71410_x().field_71462_r instanceof GuiPendingRewards);
        assertFalse(data(p).getRalromexClaimedRewards().contains("quester_done"));
    }

    // ---------- 6. /shop ----------
    static final String GEM = "{'id':'quester_gem','item':'minecraft:emerald','buy_price':10,'sell_price':4,'stock':3,'max_stack_per_transaction':5}";

    @Test
    public void shopBuysSellsAndKeepsStockAcrossRestart() throws Exception {
        shop(GEM);
        EntityPlayerMP p = TestHost.join("QuesterShop", false);
        data(p).setMoney(100);
        TestHost.run(p, "/shop list");
        String chat = TestHost.chatText(p);
        // Prices are shown with two decimals and a dollar sign, under the category name.
        assertTrue(chat, chat.contains("Quester Cat") && chat.contains("quester_gem") && chat.contains("Achat: 10.00$") && chat.contains("Vente: 4.00$"));

        TestHost.run(p, "/shop buy quester_gem 2");
        TestHost.run(p, "/shop sell quester_gem 1");
        assertTrue(TestHost.chatText(p).contains("Bought 2x"));
        // 100 − 2 × 10 + 1 × 4 = 84.
        assertEquals(84, data(p).getMoney(), 1e-9);
        assertEquals(1, count(p, "minecraft:emerald", 0));

        ShopManager.getInstance().shutdown();
        ShopManager.getInstance().init(DIR, QM.getConfig());
        // Stock goes 3 − 2 = 1 and the sale does not raise it, so 1 is what survives the restart.
        assertEquals(1, ShopManager.getInstance().findItem("quester_gem").getStock());

        // A shop file that does not read is kept as the admin wrote it, not saved over on shutdown.
        write("shop.json", "{'categories':[");
        // The file cannot be parsed, and after shutdown its bytes must be unchanged.
        ShopManager.getInstance().reload();
        ShopManager.getInstance().shutdown();
        assertEquals("{\"categories\":[", new String(Files.readAllBytes(new File(DIR, "shop.json").toPath()), StandardCharsets.UTF_8));
        // The good file is restored and the manager restarted, so /shop has something to open.
        shop(GEM);
        ShopManager.getInstance().init(DIR, QM.getConfig());

        TestHost.run(p, "/shop");
        TestHost.tick(1);
        assertTrue(Minecraft.func_71410_x().field_71462_r instanceof GuiShop);
    }

    @Test
    public void shopRefusesWithoutMoneyStockItemsOrPrice() throws Exception {
        // quester_keep has no sell price, which gives the "cannot be sold" case.
        shop(GEM + ",{'id':'quester_keep','item':'minecraft:diamond','buy_price':1}");
        EntityPlayerMP p = TestHost.join("QuesterPoor", false);
        data(p).setMoney(15);
        // With 15 in hand: 2 × 10 exceeds it; 6 is over the limit of 5 and 0 is under 1. For the
        // last case, 4 is within the limit but above the stock of 3, and although 40 also exceeds
        // the money, the stock message is expected. Money must be unchanged after all of them.
        String[][] cases = {{"buy quester_gem 2", "Not enough money"}, {"buy quester_gem 6", "Invalid amount"},
            {"buy quester_gem 0", "Invalid amount"}, {"sell quester_gem 1", "Not enough items"},
            {"sell quester_keep 1", "Item cannot be sold"}, {"buy quester_none 1", "Item not found"},
            {"buy quester_gem 4", "Not enough stock"}};
        for (String[] c : cases) {
            TestHost.run(p, "/shop " + c[0]);
            String chat = TestHost.chatText(p);
            assertTrue(c[0] + ": " + chat, chat.contains(c[1]));
        }
        assertEquals(15, data(p).getMoney(), 0);
    }

    // ---------- 7. /questadmin ----------
    @Test
    public void questAdminManagesQuestsAndMoneyForOpsOnly() throws Exception {
        // quester_never exists nowhere, so give must refuse the quest, while complete and reset
        // work on it anyway.
        quest("quester_adm", "'goals':[{'type':'walking','distance':100000}],'dependencies':['quester_never']");
        reloadQuests();
        EntityPlayerMP p = TestHost.join("QuesterPleb", false);
        data(p).setMoney(10);
        // A non-op's command must leave the money untouched.
        TestHost.run(p, "/questadmin money set QuesterPleb 999");
        assertEquals(10, data(p).getMoney(), 0);

        EntityPlayerMP op = admin();
        TestHost.run(op, "/questadmin give QuesterPleb quester_adm");
        assertFalse(data(p).getRalromexActiveQuests().containsKey("quester_adm")); // dependency unmet
        TestHost.run(op, "/questadmin complete QuesterPleb quester_adm");
        assertTrue(data(p).getRalromexCompletedQuests().contains("quester_adm"));
        TestHost.run(op, "/questadmin reset QuesterPleb quester_adm");
        assertFalse(data(p).getRalromexCompletedQuests().contains("quester_adm"));

        TestHost.run(op, "/questadmin money add QuesterPleb 5");
        // 10 + 5 = 15, and removing 100 is refused with a message to the operator rather than
        // going negative.
        TestHost.run(op, "/questadmin money remove QuesterPleb 100");
        assertEquals(15, data(p).getMoney(), 0);
        assertTrue(TestHost.chatText(op).contains("QuesterPleb n'a pas assez d'argent!"));
        TestHost.run(op, "/questadmin money set QuesterPleb 42");
        assertEquals(42, data(p).getMoney(), 0);
    }

    // ---------- 8. auto-sell block ----------
    @Test
    public void autoSellBlockSellsWhatIsInsertedForItsOwner() throws Exception {
        // The shop entry's id is the item name itself, and it has only a sell price.
        shop("{'id':'minecraft:diamond','item':'minecraft:diamond','sell_price':3}");
        EntityPlayerMP owner = TestHost.join("QuesterSeller", false);
        data(owner).setMoney(0);
        TestHost.run(admin(), "/give QuesterSeller skyzerfusioncore:auto_sell");
        owner.field_71071_by.field_70461_c = 0;
        TestHost.host.setActor(owner);
        TestHost.host.handle("place 5010 64 0");

        owner.field_71071_by.func_70299_a(1, stack("minecraft:diamond", 5, 0, null));
        owner.field_71071_by.field_70461_c = 1;
        TestHost.host.handle("insert 5010 64 0");
        // The whole held stack of five is taken at once; the money arrives one tick later, at 5 ×
        // 3 = 15.
        assertTrue(owner.func_184614_ca().func_190926_b());
        TestHost.tick(1);
        assertEquals(15, data(owner).getMoney(), 1e-9);

        TestHost.host.handle("use 5010 64 0");
        String chat = TestHost.chatText(owner);
        // The owner's use shows owner, total earned and count sold; a second player's use gets the
        // ownership notice instead.
        assertTrue(chat, chat.contains("Propriétaire: QuesterSeller") && chat.contains("Total gagné: 15.00$") && chat.contains("Items vendus: 5"));
        EntityPlayerMP other = TestHost.join("QuesterOther", false);
        TestHost.host.handle("use 5010 64 0");
        assertTrue(TestHost.chatText(other).contains("Ce bloc appartient à QuesterSeller"));
        // The repeatable-quest test places stone at 5010 64 0, so the auto-sell block is not left
        // at that position.
        owner.field_70170_p.func_175698_g(new net.minecraft.util.math.BlockPos(5010, 64, 0));
    }

    // ---------- 9. quest packets ----------
    @Test
    public void questPacketsDoTheirServerWork() throws Exception {
        write("reward_tables/quester_tbl.json", "{'id':'quester_tbl','entries':[{'item':'minecraft:emerald','amount':1,'weight':1}]}");
        quest("quester_edit", "'title':'Before','goals':[{'type':'collect','item':'minecraft:planks','meta':1,'amount':4}],"
                + "'rewards':[{'type':'item','item':'minecraft:planks','amount':3,'meta':2,'nbt':'{q:1b}','display_name':'Prize'},"
                + "{'type':'command','command':'say hi'},{'type':'reward_table','table_id':'quester_tbl','rolls':2},{'type':'money','amount':5}]");
        shop(GEM);
        reloadQuests();
        EntityPlayerMP op = admin();
        Quest edited = QM.getQuest("quester_edit");
        // The rewards JSON from before the edit is kept to check that a save changing only the
        // title keeps every reward.
        String rewards = edited.toJson().get("rewards").toString();
        edited.setTitle("After");
        QuestPacketHandler.getInstance().sendToServer(new PacketQuestEdit(PacketQuestEdit.Action.SAVE, edited));
        TestHost.tick(1);
        Quest saved = QM.getQuest("quester_edit");
        // The stored quest is a new object, and it still carries the chapter the edited copy came
        // from.
        assertNotSame(edited, saved);
        assertEquals("quester_c", saved.getChapterId());
        assertEquals(rewards, saved.toJson().get("rewards").toString());
        String file = new String(Files.readAllBytes(new File(DIR, "chapters/quester_c/quests/quester_edit.json").toPath()), StandardCharsets.UTF_8);
        // The file on disk carries the new title and the reward table and command rewards.
        assertTrue(file, file.contains("\"After\"") && file.contains("\"table_id\"") && file.contains("say hi"));

        EntityPlayerMP pleb = TestHost.join("QuesterPacket", false);
        QuestPacketHandler.getInstance().sendToServer(new PacketQuestEdit("quester_edit"));
        TestHost.tick(1);
        // The single-id edit packet leaves the quest in place here.
        assertNotNull(QM.getQuest("quester_edit"));

        data(pleb).setMoney(20);
        QuestPacketHandler.getInstance().sendToServer(new PacketGiveCollectItems("quester_edit", 0));
        QuestPacketHandler.getInstance().sendToServer(new PacketShopTransaction(true, "quester_cat", "quester_gem", 1));
        TestHost.run(op, "/questadmin complete QuesterPacket quester_edit");
        QuestPacketHandler.getInstance().sendToServer(new PacketClaimReward("quester_edit"));
        QuestPacketHandler.getInstance().sendToServer(new PacketRequestSync());
        TestHost.tick(1);
        // Planks with meta 1 come only from collect items, and the reward planks have meta 2, so
        // zero means that request gave nothing.
        assertEquals(0, count(pleb, "minecraft:planks", 1)); // the collect items are for quest editors only
        // One emerald is bought, and the table's single entry of weight 1 gives one per roll over
        // two rolls, so 1 + 2 = 3.
        assertEquals(3, count(pleb, "minecraft:emerald", 0)); // one bought, two from the table
        assertTrue(data(pleb).getRalromexClaimedRewards().contains("quester_edit"));
        // 20 − 10 for the gem + 5 reward money = 15, and the sync request carries the same figure
        // into the client cache.
        assertEquals(15, data(pleb).getMoney(), 1e-9);
        assertEquals(15, ClientQuestDataCache.getInstance().getMoney(), 1e-9);

        QuestProgress progress = new QuestProgress("quester_edit");
        progress.addGoalProgress(new GoalProgress(0, 4));
        progress.getGoalProgress(0).setProgress(3);
        // The client cache receives 3 of 4 for goal 0, read back at the end.
        QuestPacketHandler.getInstance().sendTo(new PacketQuestProgressSync("quester_edit", progress), pleb);
        admin();
        int planks = count(op, "minecraft:planks", 1);
        QuestPacketHandler.getInstance().sendToServer(new PacketGiveCollectItems("quester_edit", 0));
        TestHost.tick(1);
        // Collect items give the goal's full amount of 4, so the count rises by exactly that.
        assertEquals(planks + 4, count(op, "minecraft:planks", 1));
        assertEquals(3, ClientQuestDataCache.getInstance().getActiveQuests().get("quester_edit").getGoalProgress(0).getCurrent());
    }
}
