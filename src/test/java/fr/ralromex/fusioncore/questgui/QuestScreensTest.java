/*
 * Exercises the quest screens as a creative-mode admin. Class setup joins the admin and saves an
 * empty chapter, and before every test a quest with three goals and four rewards is saved again
 * under the same id. Each test issues commands through cmd, reads the open screen's class name
 * through screen, presses labelled elements through click, and checks stored data through quest,
 * which asks the QuestManager again on every call. TestHost.chat is called before actions whose
 * messages are later read with chatText. Teardown deletes the quests the tests made, then the
 * chapter, and puts the admin back in survival.
 */
package fr.ralromex.fusioncore.questgui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import fr.ralromex.fusioncore.TestHost;
import fr.ralromex.fusioncore.core.DatabaseManager;
import fr.ralromex.fusioncore.data.PlayerData;
import fr.ralromex.fusioncore.quest.core.Quest;
import fr.ralromex.fusioncore.quest.core.QuestChapter;
import fr.ralromex.fusioncore.quest.core.QuestManager;
import fr.ralromex.fusioncore.quest.goals.IQuestGoal;
import fr.ralromex.fusioncore.quest.goals.QuestGoalCollect;
import fr.ralromex.fusioncore.quest.goals.QuestGoalCraft;
import fr.ralromex.fusioncore.quest.goals.QuestGoalSmelt;
import fr.ralromex.fusioncore.quest.rewards.IQuestReward;
import fr.ralromex.fusioncore.quest.rewards.QuestRewardCommand;
import fr.ralromex.fusioncore.quest.rewards.QuestRewardItem;
import fr.ralromex.fusioncore.quest.rewards.QuestRewardMoney;
import fr.ralromex.fusioncore.quest.rewards.QuestRewardTable;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The quest screens, opened by /questadmin edit and /quest rewards, driven by the console's screen verbs. */
public class QuestScreensTest {

    /**
     * Shared by every test and assigned only in setUp; freshQuest calls join again but keeps no
     * result.
     */
    static EntityPlayerMP admin;
    static final Minecraft mc = Minecraft.func_71410_x();

    @BeforeClass
    public static void setUp() {
        admin = TestHost.join("WebberAdmin", true);
        // The chapter must exist before quests name it: the create tests pass webber_gui, and the
        // error test relies on webber_nochapter never being saved.
        QuestManager.getInstance().saveChapter(new QuestChapter("webber_gui"));
    }

    @Before
    public void freshQuest() {
        Quest q = new Quest("webber_gq");
        q.setTitle("Webber Edit");
        q.setChapterId("webber_gui");
        // Goals go in the order collect, craft, smelt with amounts 4, 2 and 3. The goals test
        // expects "[collect 7, craft 2, smelt 3]" back after only the first amount is edited.
        q.addGoal(new QuestGoalCollect("minecraft:dirt", 4, false));
        q.addGoal(new QuestGoalCraft("minecraft:stick", 2));
        q.addGoal(new QuestGoalSmelt("minecraft:iron_ingot", 3));
        // The item reward has metadata 1, an NBT flag and a display name, so the rewards test can
        // check that these details survive a save that edits only the money reward.
        QuestRewardItem item = new QuestRewardItem("minecraft:diamond", 2);
        item.setMetadata(1);
        NBTTagCompound tag = new NBTTagCompound();
        tag.func_74757_a("webber", true);
        item.setNbt(tag);
        item.setDisplayName("Shiny");
        q.addReward(item);
        // The reward order item, reward_table, command, money fixes the indices the rewards test
        // casts: 1 for the table and 3 for the money.
        q.addReward(new QuestRewardTable("webber_table", 2));
        q.addReward(new QuestRewardCommand("say webber"));
        q.addReward(new QuestRewardMoney(5));
        QuestManager.getInstance().saveQuest(q);
        TestHost.join("WebberAdmin", true);
        // The edit command refuses a player who is not in creative mode, as the first test shows
        // by switching to survival, so each test starts from creative.
        TestHost.run(admin, "/gamemode creative");
        mc.func_147108_a(null);
        TestHost.chat(admin);
    }

    @AfterClass
    public static void tearDown() {
        mc.func_147108_a(null);
        // A copy of the list is iterated so that deleting quests cannot disturb the loop.
        for (Quest q : new ArrayList<>(QuestManager.getInstance().getAllQuests())) {
            // The chapter test catches the pending-reward quests and any created quest. The title
            // test also catches the quest the create test names, wherever it ends up.
            if ("webber_gui".equals(q.getChapterId()) || "Nouvelle Quete Webber".equals(q.getTitle())) {
                QuestManager.getInstance().deleteQuest(q.getId());
            }
        }
        QuestManager.getInstance().deleteQuest("webber_gq");
        QuestManager.getInstance().deleteChapter("webber_gui");
        TestHost.run(admin, "/gamemode survival");
        TestHost.host.leave(admin);
    }

    /**
     * Runs a line as the admin, then advances one tick before the caller checks the result.
     */
    static void cmd(String line) {
        TestHost.run(admin, line);
        TestHost.tick(1);
    }

    /**
     * Gives the open screen's simple class name, or "none" when there is no screen, so assertions
     * compare plain strings.
     */
    static String screen() {
        return mc.field_71462_r == null ? "none" : mc.field_71462_r.getClass().getSimpleName();
    }

    /**
     * On failure the message includes the screen description, which shows the labels that were
     * actually there. A successful click is followed by one tick.
     */
    static void click(String label) throws Exception {
        assertTrue("no '" + label + "' on " + mc.describeScreen(), mc.click(label));
        TestHost.tick(1);
    }

    /**
     * No reference is cached, so each call returns what the screens last saved.
     */
    static Quest quest() {
        return QuestManager.getInstance().getQuest("webber_gq");
    }

    @Test
    public void editOpensEachEditorOnlyForACreativeAdmin() {
        // Each pair maps a part argument to the screen it must open. Both the empty part and
        // "description" open the text input.
        String[][] parts = {{"", "GuiTextInput"}, {"description", "GuiTextInput"}, {"goals", "GuiEditGoals"},
            {"rewards", "GuiEditRewards"}, {"icon", "GuiIconPicker"}, {"colors", "GuiColorPicker"},
            {"dependencies", "GuiDependencies"}};
        for (String[] p : parts) {
            mc.func_147108_a(null);
            cmd("/questadmin edit webber_gq " + p[0]);
            assertEquals(p[0], p[1], screen());
        }
        // With new, a chapter and a goal type, the command opens the creation screen instead of an
        // editor.
        cmd("/questadmin edit new webber_gui kill");
        assertEquals("GuiCreateQuest", screen());

        mc.func_147108_a(null);
        TestHost.chat(admin);
        // There are four failing requests in a row: an unknown quest, an unknown part, an unknown
        // chapter, and a valid request made in survival. Each must leave its own chat message, and
        // none may leave a screen open.
        cmd("/questadmin edit webber_nope goals");
        cmd("/questadmin edit webber_gq nonsense");
        cmd("/questadmin edit new webber_nochapter");
        TestHost.run(admin, "/gamemode survival");
        cmd("/questadmin edit webber_gq goals");
        String chat = TestHost.chatText(admin);
        assertTrue(chat, chat.contains("Quête introuvable: webber_nope"));
        assertTrue(chat, chat.contains("Partie inconnue: nonsense"));
        assertTrue(chat, chat.contains("Chapitre introuvable: webber_nochapter"));
        assertTrue(chat, chat.contains("mode créatif"));
        assertEquals("none", screen());
    }

    @Test
    public void editNewRefusesAGoalTypeTheCreateScreenDoesNotMake() {
        // edit new accepts only some goal types. kill is accepted elsewhere, while a misspelling
        // and craft are both refused with the same message.
        cmd("/questadmin edit new webber_gui typo");
        cmd("/questadmin edit new webber_gui craft");
        assertEquals("none", screen());
        String chat = TestHost.chatText(admin);
        assertTrue(chat, chat.contains("Type d'objectif inconnu: typo") && chat.contains("Type d'objectif inconnu: craft"));
    }

    @Test
    public void goalsSaveChangesTheEditedGoalAndKeepsCraftAndSmelt() throws Exception {
        cmd("/questadmin edit webber_gq goals");
        // Row labels show the type and amount, so this opens the first goal, the collect of 4.
        click("collect: Collecter 4x");
        click("[4]");
        // The backspace removes the 4 and the 7 takes its place, so the goal becomes collect 7.
        mc.typeText("\b7");
        click("Sauver");
        assertEquals("GuiQuest", screen());
        List<String> goals = new ArrayList<>();
        for (IQuestGoal g : quest().getGoals()) goals.add(g.getType() + " " + g.getRequiredProgress());
        // Only the first amount changes. Craft and smelt keep their types and amounts, and the
        // next line checks that craft keeps its item id.
        assertEquals("[collect 7, craft 2, smelt 3]", goals.toString());
        assertEquals("minecraft:stick", ((QuestGoalCraft) quest().getGoals().get(1)).getItemId());
    }

    @Test
    public void goalsSaveKeepsMetaAndNameOfAGoalWhoseAmountChanged() throws Exception {
        // A planks goal with metadata 2 and a display name is set as the first goal on the quest
        // the manager returns, so the editor shows it as "Collecter 2x". Changing its amount from
        // 2 to 5 must carry both details over.
        QuestGoalCollect planks = new QuestGoalCollect("minecraft:planks", 2, false);
        planks.setMetadata(2);
        planks.setDisplayName("Birch Planks");
        quest().getGoals().set(0, planks);
        cmd("/questadmin edit webber_gq goals");
        click("collect: Collecter 2x");
        click("[2]");
        mc.typeText("\b5");
        click("Sauver");
        QuestGoalCollect saved = (QuestGoalCollect) quest().getGoals().get(0);
        assertEquals(5, saved.getAmount());
        assertEquals(2, saved.getMetadata());
        assertEquals("Birch Planks", saved.getDisplayName());
    }

    @Test
    public void rewardsSaveChangesTheEditedRewardAndKeepsTablesCommandsAndItemDetails() throws Exception {
        cmd("/questadmin edit webber_gq rewards");
        click("Money: $5.00");
        click("[5.0]");
        // Three backspaces clear the "5.0" in the field before 9 is typed, giving a fixed amount
        // of 9.0.
        mc.typeText("\b\b\b9");
        click("Sauver");
        assertEquals("GuiQuest", screen());
        List<String> types = new ArrayList<>();
        for (IQuestReward r : quest().getRewards()) types.add(r.getType());
        assertEquals("[item, reward_table, command, money]", types.toString());
        QuestRewardItem item = (QuestRewardItem) quest().getRewards().get(0);
        assertEquals(1, item.getMetadata());
        assertEquals("Shiny", item.getDisplayName());
        assertTrue(item.getNbt().func_74767_n("webber"));
        assertEquals(2, ((QuestRewardTable) quest().getRewards().get(1)).getRolls());
        assertEquals(9.0, ((QuestRewardMoney) quest().getRewards().get(3)).getFixedAmount(), 0.001);
    }

    @Test
    public void dependenciesAnnulerLeavesTheTypeAsItWas() throws Exception {
        cmd("/questadmin edit webber_gq dependencies");
        // The type button is clicked before Annuler, and cancelling must leave the stored
        // dependency type at ALL_REQUIRED.
        click("Type: TOUTES requises");
        click("Annuler");
        assertEquals(Quest.DependencyType.ALL_REQUIRED, quest().getDependencyType());
    }

    @Test
    public void createMakesAQuestInTheChapter() throws Exception {
        cmd("/questadmin edit new webber_gui kill");
        // Typed text is added to the default title, so the new quest is titled "Nouvelle Quete
        // Webber", the title that teardown also looks for.
        mc.typeText(" Webber");
        click("Creer");
        assertEquals("GuiQuest", screen());
        // The created quest's id is not known, so it is found by title among the chapter's quests.
        // Its first goal must have the type given on the command line.
        List<Quest> made = QuestManager.getInstance().getQuestsInChapter("webber_gui");
        Quest created = null;
        for (Quest q : made) if ("Nouvelle Quete Webber".equals(q.getTitle())) created = q;
        assertTrue(made.toString(), created != null);
        assertEquals("kill", created.getGoals().get(0).getType());
    }

    @Test
    public void titleSavesOnEnterAndEscAndBackLeadToGuiQuestWhoseButtonGivesTheAddress() throws Exception {
        cmd("/questadmin edit webber_gq title");
        // The trailing newline submits the field, so " Two" added to "Webber Edit" is saved as
        // "Webber Edit Two".
        mc.typeText(" Two\n");
        TestHost.tick(1);
        assertEquals("Webber Edit Two", quest().getTitle());
        assertEquals("GuiQuest", screen());

        cmd("/questadmin edit webber_gq colors");
        // The escape character leaves the colour picker and returns to the quest screen, as
        // Annuler does on the goals editor.
        mc.typeText("\u001b");
        assertEquals("GuiQuest", screen());
        cmd("/questadmin edit webber_gq goals");
        click("Annuler");
        assertEquals("GuiQuest", screen());
        assertEquals(3, quest().getGoals().size());

        TestHost.chat(admin);
        // Button 0 of the quest screen posts the local web address on TestHost.webPort to chat,
        // and no screen is open afterwards.
        assertTrue(mc.pressButton(0));
        String chat = TestHost.chatText(admin);
        assertTrue(chat, chat.contains("http://127.0.0.1:" + TestHost.webPort));
        assertNull(mc.field_71462_r);
    }

    @Test
    public void pendingRewardsClaimOneThenAll() throws Exception {
        // Two quests with money rewards of 10 and 20 are completed through the admin command;
        // claiming both should add 30.
        for (int i = 1; i <= 2; i++) {
            Quest q = new Quest("webber_p" + i);
            q.setTitle("Webber Pending " + i);
            q.setChapterId("webber_gui");
            q.addReward(new QuestRewardMoney(10 * i));
            QuestManager.getInstance().saveQuest(q);
            cmd("/questadmin complete WebberAdmin webber_p" + i);
        }
        PlayerData data = DatabaseManager.getInstance().getPlayerData(admin.func_110124_au());
        // Money is zeroed and both ids are removed from the claimed set, so both quests are listed
        // as pending and the final balance shows exactly what the claims paid.
        data.setMoney(0);
        data.getRalromexClaimedRewards().remove("webber_p1");
        data.getRalromexClaimedRewards().remove("webber_p2");

        cmd("/quest rewards");
        assertEquals("GuiPendingRewards", screen());
        String shown = String.join("\n", mc.describeScreen());
        assertTrue(shown, shown.contains("Webber Pending 1") && shown.contains("Webber Pending 2"));
        click("Prendre");
        // A single Prendre click claims exactly one of the two quests.
        assertEquals(1, (int) data.getRalromexClaimedRewards().stream().filter(id -> id.startsWith("webber_p")).count());
        // Tout prendre claims the rest. Money ends at 30 (10 + 20), not 40 or more, so the first
        // reward is not paid a second time.
        click("Tout prendre");
        assertTrue(data.getRalromexClaimedRewards().contains("webber_p1") && data.getRalromexClaimedRewards().contains("webber_p2"));
        assertEquals(30.0, data.getMoney(), 0.001);
    }
}
