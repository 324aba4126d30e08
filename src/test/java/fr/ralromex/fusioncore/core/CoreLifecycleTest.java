/*
 * Checks what the mod leaves on disk. That covers the per-player JSON files, written at logout and
 * by the periodic auto-save and read back at login, and main.json compared against the built-in
 * defaults. It also covers the generated registry text files and the copying of quest defaults and
 * the wiki into a world folder. playerFile and readJson have package access, and CoreCommandsTest
 * uses them to check saved balances. Private methods of ConfigManager and RalromexFusionCore are
 * reached by reflection, so the tests can call them directly on the running instances.
 */
package fr.ralromex.fusioncore.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import fr.ralromex.fusioncore.RalromexFusionCore;
import fr.ralromex.fusioncore.TestHost;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import net.minecraft.entity.player.EntityPlayerMP;
import org.junit.Test;

/** Player data files, main.json and what the server start leaves on disk. */
public class CoreLifecycleTest {

    /**
     * Builds the path of the player's saved file inside the test world, named by the player's id
     * plus .json.
     */
    static File playerFile(EntityPlayerMP p) {
        return new File(TestHost.worldDir, "data/ralromex/playerdata/" + p.func_110124_au() + ".json");
    }

    /**
     * Reads the whole file as UTF-8 and parses it; the call throws if the content is not a JSON
     * object.
     */
    static JsonObject readJson(File f) throws Exception {
        return new JsonParser().parse(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    @Test
    public void loginLogoutSavesAndTheNextLoginReadsTheFileBack() throws Exception {
        EntityPlayerMP ada = login("CoreAda");
        String chat = TestHost.chatText(ada);
        assertTrue(chat, chat.contains("Welcome to Ralromex Adventure!"));
        assertTrue(chat, chat.contains("\u00c6ther: 0"));
        // The balance is changed only in memory, so the leave on the next line must be what writes
        // 4321 to the file.
        DatabaseManager.getInstance().getPlayerData(ada.func_110124_au()).setAether(4321);
        TestHost.host.leave(ada);
        JsonObject json = readJson(playerFile(ada));
        assertEquals("CoreAda", json.get("name").getAsString());
        assertEquals(4321, json.get("aether").getAsLong());
        // The file is edited while the player is offline, and the player logs in again. The
        // greeting then shows 777, not 4321, so login reads the file rather than a value kept from
        // before.
        json.addProperty("aether", 777);
        Files.write(playerFile(ada).toPath(), json.toString().getBytes(StandardCharsets.UTF_8));
        ada = login("CoreAda");
        chat = TestHost.chatText(ada);
        assertTrue(chat, chat.contains("\u00c6ther: 777"));
        TestHost.host.leave(ada);
    }

    /**
     * Joins through host.join and then fetches the EntityPlayerMP for that name from the server,
     * because this join call returns nothing the test uses.
     */
    private static EntityPlayerMP login(String name) {
        TestHost.host.join(name, false);
        return TestHost.server.func_184103_al().func_152612_a(name);
    }

    @Test
    public void serverTickCountsPlaytimeAndAutoSavesOnlinePlayers() throws Exception {
        EntityPlayerMP bob = TestHost.join("CoreBob", false);
        DatabaseManager.getInstance().getPlayerData(bob.func_110124_au()).setAether(55);
        // Deleting the file first means any file found after the ticks was written by the
        // auto-save during them, not by the join.
        assertTrue(playerFile(bob).delete());
        TestHost.tick(6000);
        // The auto-save counter is shared by every player and test, so one save falls somewhere in these 6000 ticks.
        assertEquals(55, readJson(playerFile(bob)).get("aether").getAsLong());
        long playtime = DatabaseManager.getInstance().getPlayerData(bob.func_110124_au()).getPlaytime();
        // At least 5980 of the 6000 ticks must be counted as playtime, which leaves a small
        // margin.
        assertTrue("playtime " + playtime, playtime >= 5980);
    }

    @Test
    public void mainJsonHoldsEveryDefaultAndKeepsItsOwnValues() throws Exception {
        JsonObject file = readJson(new File("config/ralromex/main.json"));
        // The defaults come from ConfigManager's private builder. webServer is left out of the
        // comparison, and its port and address are checked separately against the test's own
        // values.
        Method defaults = ConfigManager.class.getDeclaredMethod("createDefaultMainConfig");
        defaults.setAccessible(true);
        JsonObject def = (JsonObject) defaults.invoke(ConfigManager.getInstance());
        def.remove("webServer");
        assertHolds("", def, file);
        assertEquals(TestHost.webPort, file.getAsJsonObject("webServer").get("port").getAsInt());
        assertEquals("127.0.0.1", file.getAsJsonObject("webServer").get("serverIP").getAsString());
        // maxHomes of 3 is the same limit the home tests in CoreTeleportTest run into.
        assertEquals(3, file.getAsJsonObject("teleport").getAsJsonObject("home").get("maxHomes").getAsInt());
        // getInt takes a dotted path into the nested object; the 0 is only the fallback for a
        // missing key.
        assertEquals(TestHost.webPort, ConfigManager.getInstance().getInt("webServer.port", 0));
    }

    /**
     * Recursive subset check: every key in expected must exist in actual, nested objects are
     * compared key by key, and any other value must be equal, while extra keys in actual are
     * allowed. The path, for example '.teleport.home.maxHomes', names the failing key in the
     * message.
     */
    private static void assertHolds(String path, JsonObject expected, JsonObject actual) {
        for (Map.Entry<String, JsonElement> e : expected.entrySet()) {
            String p = path + "." + e.getKey();
            assertTrue("missing " + p, actual.has(e.getKey()));
            if (e.getValue().isJsonObject()) assertHolds(p, e.getValue().getAsJsonObject(), actual.getAsJsonObject(e.getKey()));
            else assertEquals(p, e.getValue(), actual.get(e.getKey()));
        }
    }

    @Test
    public void serverStartWroteTheWikiAndPreparedQuestDefaults() throws Exception {
        File gen = new File("config/ralromex/generated");
        // length() returns 0 for a missing file, so the single check covers both a missing file
        // and an empty one.
        for (String name : new String[] {"item_registry", "biome_registry", "dimension_registry", "entity_registry",
                "QUEST_SYSTEM_DOCUMENTATION", "README"}) {
            assertTrue(name, new File(gen, name + ".txt").length() > 0);
        }
        String items = new String(Files.readAllBytes(new File(gen, "item_registry.txt").toPath()), StandardCharsets.UTF_8);
        // The item registry must list the mod's aether crystal with its id and display name on one
        // line.
        assertTrue(items, items.contains("skyzerfusioncore:aether_crystal` - Aether Crystal"));
        // The booted world had no defaults and no wiki file: the folder is made, nothing copied.
        assertTrue(new File("config/ralromex/questdefault").isDirectory());
        assertFalse(new File(TestHost.worldDir, "skyzerquest/SKYZERQUEST_WIKI.md").exists());
    }

    @Test
    public void questDefaultsAndWikiAreCopiedOnlyIntoAWorldWithoutQuestData() throws Exception {
        File defaults = new File("config/ralromex/questdefault/groups/core_default.json");
        File wiki = new File("SKYZERQUEST_WIKI.md");
        // A fresh temporary directory serves as a world folder with no quest data yet.
        File world = Files.createTempDirectory("core-world").toFile();
        defaults.getParentFile().mkdirs();
        try {
            Files.write(defaults.toPath(), "{\"id\":\"core_default\"}".getBytes(StandardCharsets.UTF_8));
            Files.write(wiki.toPath(), "# wiki".getBytes(StandardCharsets.UTF_8));
            // Both copy methods are invoked by reflection on the running mod instance with that
            // folder.
            call("copyQuestDefaultsToNewWorld", world);
            call("copyQuestWikiToWorld", world);
            File copied = new File(world, "skyzerquest/groups/core_default.json");
            assertEquals("{\"id\":\"core_default\"}", new String(Files.readAllBytes(copied.toPath()), StandardCharsets.UTF_8));
            assertEquals("# wiki", new String(Files.readAllBytes(new File(world, "skyzerquest/SKYZERQUEST_WIKI.md").toPath()), StandardCharsets.UTF_8));
            // A world that already has quest data keeps its own files.
            Files.write(copied.toPath(), "{\"id\":\"mine\"}".getBytes(StandardCharsets.UTF_8));
            // The second copy runs after the world already has a groups file of its own, so it
            // must leave 'mine' in place.
            call("copyQuestDefaultsToNewWorld", world);
            assertEquals("{\"id\":\"mine\"}", new String(Files.readAllBytes(copied.toPath()), StandardCharsets.UTF_8));
        } finally {
            // The defaults file, its groups folder and the wiki are removed so the other tests
            // find no defaults; File.delete leaves the folder if anything else is still in it.
            defaults.delete();
            defaults.getParentFile().delete();
            wiki.delete();
        }
    }

    /**
     * Looks up a private method of RalromexFusionCore that takes one File, by name, and invokes it
     * on the running instance; a failure inside it arrives wrapped in a reflection exception.
     */
    private static void call(String method, File world) throws Exception {
        Method m = RalromexFusionCore.class.getDeclaredMethod(method, File.class);
        m.setAccessible(true);
        m.invoke(RalromexFusionCore.instance, world);
    }
}
