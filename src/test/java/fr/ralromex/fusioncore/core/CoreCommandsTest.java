/*
 * Drives the /pay, /balance, /getitemnbt and /ralromex commands as real players through TestHost,
 * then checks the chat replies, the stored player data and, for /pay, the saved JSON file. Each
 * test joins its own named players and sets their balances directly through DatabaseManager. It
 * then runs a command line with TestHost.run and reads the chat back with TestHost.chatText. The
 * reload test writes a quest group file before running the command. Its finally block deletes that
 * file and reloads quests, so the shared QuestManager ends up as it started for the other tests.
 */
package fr.ralromex.fusioncore.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import fr.ralromex.fusioncore.TestHost;
import fr.ralromex.fusioncore.data.PlayerData;
import fr.ralromex.fusioncore.quest.core.QuestManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumHand;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.event.ClickEvent;
import org.junit.Test;

/** /pay, /balance, /getitemnbt and /ralromex. */
public class CoreCommandsTest {

    /**
     * Returns the live PlayerData that DatabaseManager holds for the player, which is what the
     * commands read and change. Its key is the same id that names the player's JSON file under
     * data/ralromex/playerdata.
     */
    static PlayerData data(EntityPlayerMP p) {
        return DatabaseManager.getInstance().getPlayerData(p.func_110124_au());
    }

    @Test
    public void payMovesAetherBetweenBothPlayersAndSavesThem() throws Exception {
        EntityPlayerMP payee = TestHost.join("CorePayee", false);
        EntityPlayerMP payer = TestHost.join("CorePayer", false);
        data(payer).setAether(1000);
        data(payee).setAether(0);
        // The partial line '/pay CorePaye' is passed to the command handler, and the list it
        // returns must contain the full name CorePayee before the payment itself is tried.
        assertTrue(TestHost.server.getCommandHandler().func_180524_a(payer, "/pay CorePaye", null).contains("CorePayee"));
        TestHost.run(payer, "/pay CorePayee 300");
        assertEquals(700, data(payer).getAether());
        assertEquals(300, data(payee).getAether());
        assertTrue(TestHost.chatText(payee).contains("Received 300 \u00c6 from CorePayer"));
        // The payee's file on disk already holds 300 right after the payment, so a payment saves
        // the receiving side immediately.
        assertEquals(300, CoreLifecycleTest.readJson(CoreLifecycleTest.playerFile(payee)).get("aether").getAsLong());
        // A second payment straight after the first hits the cooldown, and the payer still has
        // 700, so a refused payment takes nothing.
        TestHost.run(payer, "/pay CorePayee 1");
        String chat = TestHost.chatText(payer);
        assertTrue(chat, chat.contains("Payment cooldown active!"));
        assertEquals(700, data(payer).getAether());
    }

    @Test
    public void payRefusesUnknownPlayersBadAmountsSelfAndMissingFunds() {
        TestHost.join("CorePayee", false);
        EntityPlayerMP poor = TestHost.join("CorePoor", false);
        data(poor).setAether(50);
        // Each pair is a command line and a fragment its reply must contain. A player holding 50
        // runs all of them, so the funds case asks for 60. The limit case sends 1000001, one above
        // the 1,000,000 maximum, which String.format prints with grouping separators as the reply
        // does.
        String[][] cases = {
            {"/pay CoreNobody 5", "Player 'CoreNobody' not found or is offline!"},
            {"/pay CorePayee abc", "Invalid amount! Must be a number"},
            {"/pay CorePayee 0", "Amount must be positive!"},
            {"/pay CorePayee 1000001", "Maximum transaction amount is " + String.format("%,d", 1000000)},
            {"/pay CorePoor 5", "You cannot pay yourself!"},
            {"/pay CorePayee 60", "Insufficient \u00c6ther! You have 50 \u00c6, need 60 \u00c6"},
            {"/pay CorePayee", "Usage: /pay <player> <amount>"},
        };
        // The chat is read after every command, and the failure message joins the command and the
        // chat, so a wrong reply shows which case gave it.
        for (String[] c : cases) {
            TestHost.run(poor, c[0]);
            String chat = TestHost.chatText(poor);
            assertTrue(c[0] + " -> " + chat, chat.contains(c[1]));
        }
        // None of the refused payments may change the 50 the player started with.
        assertEquals(50, data(poor).getAether());
    }

    @Test
    public void balanceShowsAetherAndQuestMoney() {
        EntityPlayerMP p = TestHost.join("CoreRich", false);
        data(p).setAether(1234567);
        data(p).setMoney(12.5);
        TestHost.run(p, "/balance");
        String chat = TestHost.chatText(p);
        // %,d groups 1234567 in the JVM's default locale, so the check matches whatever separator
        // the reply uses there; the quest money is checked with two decimals, 12.50.
        assertTrue(chat, chat.contains("\u00c6ther: " + String.format("%,d", 1234567) + " \u00c6"));
        assertTrue(chat, chat.contains("Quest money: " + String.format("%.2f", 12.5)));
    }

    @Test
    public void getItemNbtOffersTheHeldItemsTagAsClickableText() {
        EntityPlayerMP p = TestHost.join("CoreNbt", true);
        // The main hand is emptied first to get the refusal message.
        p.func_184611_a(EnumHand.MAIN_HAND, ItemStack.field_190927_a);
        TestHost.run(p, "/getitemnbt");
        String chat = TestHost.chatText(p);
        assertTrue(chat, chat.contains("You must hold an item in your hand!"));
        ItemStack stick = new ItemStack(Items.field_151055_y);
        NBTTagCompound tag = new NBTTagCompound();
        tag.func_74768_a("CoreMark", 7);
        stick.func_77982_d(tag);
        p.func_184611_a(EnumHand.MAIN_HAND, stick);
        TestHost.run(p, "/getitemnbt");
        // After the command the player receives a message whose style carries a suggest-command
        // click event. The event's value must equal the tag's string form, so clicking it puts the
        // NBT into the chat box.
        ITextComponent msg = p.receivedMessages.get(0);
        assertTrue(msg.func_150260_c(), msg.func_150260_c().contains("Item NBT:"));
        ClickEvent click = msg.func_150256_b().func_150235_h();
        assertEquals(ClickEvent.Action.SUGGEST_COMMAND, click.func_150669_a());
        assertEquals(tag.toString(), click.func_150668_b());
    }

    @Test
    public void ralromexReloadQuestsReadsTheQuestFilesForOpsOnly() throws Exception {
        // The group file is written into the live quest directory, so the finally block has to
        // remove it and reload; otherwise later tests would still see the core_reload group.
        File group = new File(QuestManager.getInstance().getQuestDirectory(), "groups/core_reload.json");
        group.getParentFile().mkdirs();
        Files.write(group.toPath(), "{\"id\":\"core_reload\"}".getBytes(StandardCharsets.UTF_8));
        try {
            EntityPlayerMP user = TestHost.join("CoreUser", false);
            // A non-op's reload is refused and must not load the new group; only after the op's
            // reload does getGroup find it.
            TestHost.run(user, "/ralromex reload quests");
            assertTrue(TestHost.chatText(user).contains("You do not have permission"));
            assertNull(QuestManager.getInstance().getGroup("core_reload"));
            EntityPlayerMP op = TestHost.join("CoreOp", true);
            TestHost.run(op, "/ralromex reload quests");
            assertTrue(TestHost.chatText(op).contains("Quests reloaded!"));
            assertNotNull(QuestManager.getInstance().getGroup("core_reload"));
        } finally {
            group.delete();
            QuestManager.getInstance().reload();
        }
    }
}
