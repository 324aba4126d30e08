/*
 * Tests the web dashboard against the booted server over real HTTP on the loopback address. It
 * covers name login, bearer and query tokens, the player, quest and shop routes, the page and item
 * icons, the O key that sends a login link, and the quest HUD. setUp joins an admin and a normal
 * player first, then saves two quests and adds two shop items, which the tests share through
 * static fields; tearDown removes them all again. http makes one blocking call. httpTicking is
 * used where a route waits on the game loop, which this thread has to keep ticking. Tests that
 * change a player's inventory clear it at the end or use a player of their own.
 */
package fr.ralromex.fusioncore.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import fr.ralromex.fusioncore.TestHost;
import fr.ralromex.fusioncore.core.DatabaseManager;
import fr.ralromex.fusioncore.data.PlayerData;
import fr.ralromex.fusioncore.quest.core.Quest;
import fr.ralromex.fusioncore.quest.core.QuestManager;
import fr.ralromex.fusioncore.quest.goals.QuestGoalCollect;
import fr.ralromex.fusioncore.quest.rewards.QuestRewardMoney;
import fr.ralromex.fusioncore.quest.shop.ShopCategory;
import fr.ralromex.fusioncore.quest.shop.ShopItem;
import fr.ralromex.fusioncore.quest.shop.ShopManager;
import fr.ralromex.fusioncore.web.security.TokenData;
import fr.ralromex.fusioncore.web.security.TokenManager;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.FutureTask;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The web dashboard's HTTP API, page and icons, the O key and the quest HUD, on the booted server. */
public class WebApiTest {

    /**
     * Joined without admin rights; most tests log in with this name.
     */
    static EntityPlayerMP player;
    /**
     * Joined with admin rights; used where a route is limited to admins.
     */
    static EntityPlayerMP op;
    /**
     * The first category in sorted order, which receives the two test items.
     */
    static ShopCategory category;
    /**
     * Buyable at 2 and sellable at 1, at most 5 per transaction.
     */
    static ShopItem dirt;
    /**
     * Has a sell price but no buy price, so buying it is refused.
     */
    static ShopItem notForSale;

    @BeforeClass
    public static void setUp() {
        // The second argument gives admin rights; the auth test checks that WebberOp is an admin
        // and Webber is not.
        op = TestHost.join("WebberOp", true);
        player = TestHost.join("Webber", false);
        // Created after the joins, so no login auto-starts them.
        Quest q = new Quest("webber_q1");
        q.setTitle("Webber Dirt");
        q.setChapterId("webber_ch");
        // webber_q1 needs 2 dirt collected and pays 25 money; webber_q2 below depends on it, so it
        // can't start first.
        q.addGoal(new QuestGoalCollect("minecraft:dirt", 2, false));
        q.addReward(new QuestRewardMoney(25));
        QuestManager.getInstance().saveQuest(q);
        Quest locked = new Quest("webber_q2");
        locked.setTitle("Webber Locked");
        locked.setChapterId("webber_ch");
        locked.addDependency("webber_q1");
        QuestManager.getInstance().saveQuest(locked);

        // Items are added to a live category, so tearDown has to take them out again, using the
        // same objects.
        category = ShopManager.getInstance().getCategoriesSorted().get(0);
        dirt = new ShopItem("webber_dirt", new ItemStack(Item.func_111206_d("minecraft:dirt")));
        dirt.setBuyPrice(2);
        dirt.setSellPrice(1);
        dirt.setMaxStackPerTransaction(5);
        notForSale = new ShopItem("webber_nosale", new ItemStack(Items.field_151045_i));
        notForSale.setSellPrice(10);
        category.addItem(dirt);
        category.addItem(notForSale);
    }

    @AfterClass
    public static void tearDown() {
        QuestManager.getInstance().deleteQuest("webber_q1");
        QuestManager.getInstance().deleteQuest("webber_q2");
        category.getItems().remove(dirt);
        category.getItems().remove(notForSale);
        TestHost.host.leave(player);
        TestHost.host.leave(op);
    }

    /**
     * One HTTP answer: the status code, the content type and the raw body, read as UTF-8 text or
     * as a JSON object on demand.
     */
    static final class Resp {
        int code;
        String type;
        byte[] body;
        JsonObject json() { return new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject(); }
        String text() { return new String(body, StandardCharsets.UTF_8); }
    }

    static Resp http(String method, String path, String token, String body) throws IOException {
        // Calls always go to the loopback address and to the port the test host started the web
        // server on.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + TestHost.webPort + path).openConnection();
        c.setRequestMethod(method);
        // A null token sends no Authorization header; that is how unauthenticated calls are made.
        if (token != null) c.setRequestProperty("Authorization", "Bearer " + token);
        if (body != null) {
            c.setDoOutput(true);
            try (OutputStream os = c.getOutputStream()) { os.write(body.getBytes(StandardCharsets.UTF_8)); }
        }
        Resp r = new Resp();
        r.code = c.getResponseCode();
        r.type = c.getContentType();
        // HttpURLConnection throws from getInputStream for error codes, so codes of 400 and above
        // read the error stream instead. That stream may be null, in which case the body stays
        // empty.
        InputStream in = r.code < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // read returns -1 at the end of the stream, which ends the loop.
        if (in != null) try (InputStream s = in) { byte[] b = new byte[4096]; int n; while ((n = s.read(b)) > 0) out.write(b, 0, n); }
        r.body = out.toByteArray();
        return r;
    }

    /** A shop call changes the inventory on the game loop, so the loop ticks until the answer is in, then once more. */
    static Resp httpTicking(String method, String path, String token, String body) throws Exception {
        // The call runs on its own thread because the route waits for the game loop, and only this
        // thread ticks that loop. A direct http call here would block the very thread the answer
        // depends on.
        FutureTask<Resp> call = new FutureTask<>(() -> http(method, path, token, body));
        new Thread(call).start();
        while (!call.isDone()) {
            TestHost.tick(1);
            // A short pause between ticks while the answer is pending.
            Thread.sleep(2);
        }
        TestHost.tick(1);
        // get rethrows any failure of the call, wrapped, so a failed request fails the test.
        return call.get();
    }

    static String login(String name) throws IOException {
        // The JSON body is built by concatenation, so names must need no escaping; the names used
        // here are plain letters.
        Resp r = http("POST", "/api/auth", null, "{\"playerName\":\"" + name + "\"}");
        assertEquals(r.text(), 200, r.code);
        // The returned token is what later calls send, either as a Bearer header or as ?token=.
        return r.json().get("token").getAsString();
    }

    static PlayerData data(EntityPlayerMP p) {
        return DatabaseManager.getInstance().getPlayerData(p.func_110124_au());
    }

    @Test
    public void serverAnswersHealthAndStopsAndStartsAgain() throws Exception {
        Resp r = http("GET", "/api/health", null, null);
        assertEquals(200, r.code);
        assertEquals("ok", r.json().get("status").getAsString());
        // getServerURL must name the same loopback address and port that the tests call.
        assertEquals("http://127.0.0.1:" + TestHost.webPort, WebServerManager.getInstance().getServerURL());

        // With the server stopped, the connection is refused, which HttpURLConnection reports as
        // ConnectException.
        WebServerManager.getInstance().stop();
        try {
            http("GET", "/api/health", null, null);
            fail("still answering after stop");
        } catch (ConnectException expected) {
        } finally {
            // The server is restarted in finally so later tests still have it, even when the
            // assertion fails.
            WebServerManager.getInstance().start();
        }
        // The restarted server answers again on the same port.
        assertEquals(200, http("GET", "/api/health", null, null).code);
    }

    @Test
    public void authGivesTokensWithAdminFlagAndLogoutEndsThem() throws Exception {
        Resp r = http("POST", "/api/auth", null, "{\"playerName\":\"Webber\"}");
        assertEquals(200, r.code);
        // Webber joined without admin rights, so the flag is false.
        assertFalse(r.json().get("isAdmin").getAsBoolean());
        // The returned UUID is the online player's.
        assertEquals(player.func_110124_au().toString(), r.json().get("playerUUID").getAsString());
        String token = r.json().get("token").getAsString();
        assertTrue(http("POST", "/api/auth", null, "{\"playerName\":\"WebberOp\"}").json().get("isAdmin").getAsBoolean());
        // A name that never joined gets 404.
        assertEquals(404, http("POST", "/api/auth", null, "{\"playerName\":\"WebberNobody\"}").code);

        // The page sends a Bearer header; links and images send ?token=.
        assertEquals(200, http("GET", "/api/player/me", token, null).code);
        assertEquals(200, http("GET", "/api/player/me?token=" + token, null, null).code);
        assertEquals(401, http("GET", "/api/player/me", null, null).code);
        // An unknown token is refused just like a missing one.
        assertEquals(401, http("GET", "/api/quests", "not-a-token", null).code);
        assertEquals(401, http("GET", "/api/shop/balance", null, null).code);

        assertEquals(200, http("POST", "/api/logout", token, null).code);
        // After logout, the same token is refused.
        assertEquals(401, http("GET", "/api/player/me", token, null).code);

        // From another address, a name is no proof: no token
        String status = authFromElsewhere("WebberOp");
        // null means the machine has no non-loopback IPv4 address to test from; the test accepts
        // that.
        assertTrue(status, status == null || status.contains(" 403 "));
    }

    /** The status line of a name login from this machine's first address that is not loopback (as a browser elsewhere), null without one. */
    static String authFromElsewhere(String name) throws IOException {
        // Only the first IPv4, non-loopback address found is used, and the method returns on it.
        for (NetworkInterface nic : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            for (InetAddress a : Collections.list(nic.getInetAddresses())) {
                if (!(a instanceof Inet4Address) || a.isLoopbackAddress()) continue;
                try (Socket s = new Socket()) {
                    // Binding the client side to that address makes the server see a non-loopback
                    // source, while the target stays 127.0.0.1.
                    s.bind(new InetSocketAddress(a, 0));
                    s.connect(new InetSocketAddress("127.0.0.1", TestHost.webPort));
                    String body = "{\"playerName\":\"" + name + "\"}";
                    // A raw HTTP/1.1 request. Content-Length uses the string length, which equals
                    // the byte count for ASCII names like the one passed here. Connection: close
                    // lets the server end the stream after answering.
                    s.getOutputStream().write(("POST /api/auth HTTP/1.1\r\nHost: localhost\r\nContent-Length: " + body.length()
                            + "\r\nConnection: close\r\n\r\n" + body).getBytes(StandardCharsets.UTF_8));
                    // Only the status line is read, a line such as "HTTP/1.1 403 …"; the caller
                    // looks for " 403 " in it.
                    return new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8)).readLine();
                }
            }
        }
        return null;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void expiredTokenIsRefused() throws Exception {
        TokenManager tokens = WebServerManager.getInstance().getTokenManager();
        // The map of live tokens is private, so reflection inserts an entry directly, without a
        // login.
        Field f = TokenManager.class.getDeclaredField("activeTokens");
        f.setAccessible(true);
        ((Map<String, TokenData>) f.get(tokens)).put("webber-old", new TokenData(player.func_110124_au(), false,
                System.currentTimeMillis() - 25L * 3600 * 1000));
        // A token stamped 25 hours before now is refused with 401.
        assertEquals(401, http("GET", "/api/player/me", "webber-old", null).code);
    }

    @Test
    public void playerRoutes() throws Exception {
        String token = login("Webber");
        String admin = login("WebberOp");
        // Money and three diamonds are set directly, so the routes' answers can be compared with
        // known values.
        data(player).setMoney(42);
        player.field_71071_by.func_70441_a(new ItemStack(Items.field_151045_i, 3));

        JsonObject me = http("GET", "/api/player/me", token, null).json();
        assertEquals("Webber", me.get("name").getAsString());
        assertEquals(42.0, me.get("money").getAsDouble(), 0.001);

        String inv = http("GET", "/api/player/inventory", token, null).text();
        assertTrue(inv, inv.contains("\"item\":\"minecraft:diamond\"") && inv.contains("\"count\":3"));

        String path = "/api/player/" + player.func_110124_au();
        // Reading a player by UUID is limited to admins: the player's own token gets 403, even for
        // its own UUID.
        assertEquals(403, http("GET", path, token, null).code);
        Resp r = http("GET", path, admin, null);
        assertEquals(200, r.code);
        assertEquals("Webber", r.json().get("name").getAsString());
        // A path segment that is not a UUID gets 400 from an admin.
        assertEquals(400, http("GET", "/api/player/not-a-uuid", admin, null).code);
        // The diamonds are cleared so later tests that count Webber's items start empty.
        player.field_71071_by.func_174888_l();
    }

    @Test
    public void offlinePlayerTokenCannotReachInventoryOrShop() throws Exception {
        EntityPlayerMP gone = TestHost.join("WebberGone", false);
        String token = login("WebberGone");
        // The token outlives the session: it is still accepted, but routes that need the online
        // player answer 404.
        TestHost.host.leave(gone);
        assertEquals(404, http("GET", "/api/player/inventory", token, null).code);
        assertEquals(404, http("POST", "/api/shop/buy", token, "{\"itemId\":\"webber_dirt\",\"quantity\":1}").code);
        assertEquals(404, http("POST", "/api/quests/webber_q1/accept", token, null).code);
    }

    @Test
    public void questsListAcceptAndCompleteClaimsRewards() throws Exception {
        String token = login("Webber");
        // A tick of another test starts every quest Webber may start; this one starts them by hand.
        data(player).getRalromexActiveQuests().clear();
        String list = http("GET", "/api/quests", token, null).text();
        assertTrue(list, list.contains("\"id\":\"webber_q1\""));
        // Each of these read routes must answer 200 for a normal player.
        for (String route : new String[] {"active", "progress", "groups", "chapters", "reward-tables", "config"}) {
            assertEquals(route, 200, http("GET", "/api/quests/" + route, token, null).code);
        }
        assertEquals("Webber Dirt", http("GET", "/api/quests/webber_q1", token, null).json().get("title").getAsString());
        assertEquals(404, http("GET", "/api/quests/webber_nope", token, null).code);
        assertEquals(404, http("POST", "/api/quests/webber_nope/accept", token, null).code);

        // A dependency not met, then the start, then a second start.
        assertEquals(400, http("POST", "/api/quests/webber_q2/accept", token, null).code);
        assertEquals(200, http("POST", "/api/quests/webber_q1/accept", token, null).code);
        // A quest that is already active can't be started a second time.
        assertEquals(400, http("POST", "/api/quests/webber_q1/accept", token, null).code);
        JsonObject active = http("GET", "/api/quests/active", token, null).json();
        assertTrue(active.toString(), active.toString().contains("webber_q1"));

        // The HUD shows the unfinished quest with its progress (one dirt of two).
        player.field_71071_by.func_70441_a(new ItemStack(Item.func_111206_d("minecraft:dirt"), 1));
        // Webber joins again, then 20 ticks run before the client HUD is drawn; its lines are
        // joined so one contains check covers them all.
        TestHost.join("Webber", false);
        TestHost.tick(20);
        String hud = String.join("\n", Minecraft.func_71410_x().drawHud());
        // 1 dirt of the 2 needed shows as 50%.
        assertTrue(hud, hud.contains("Webber Dirt") && hud.contains("50%"));

        Resp early = http("POST", "/api/quests/webber_q1/complete", token, null);
        assertEquals(400, early.code);
        // Completion is refused while goals are unmet, with this exact error text.
        assertEquals("Quest goals not completed", early.json().get("error").getAsString());

        player.field_71071_by.func_70441_a(new ItemStack(Item.func_111206_d("minecraft:dirt"), 1));
        TestHost.tick(20);
        hud = String.join("\n", Minecraft.func_71410_x().drawHud());
        // With 2 dirt the goals are met, and the quest drops off the HUD even before it is
        // completed.
        assertFalse(hud, hud.contains("Webber Dirt"));
        double before = data(player).getMoney();
        assertEquals(200, http("POST", "/api/quests/webber_q1/complete", token, null).code);
        // The reward is QuestRewardMoney(25), so money rises by exactly 25.
        assertEquals(before + 25, data(player).getMoney(), 0.001);
        // The quest id is recorded as claimed.
        assertTrue(data(player).getRalromexClaimedRewards().contains("webber_q1"));
        // The dirt is cleared so it doesn't feed later collect checks.
        player.field_71071_by.func_174888_l();
    }

    @Test
    public void shopBuysAndSellsCopiesAndRefusesWhatShopManagerRefuses() throws Exception {
        // Its own player: the ticking calls below would otherwise feed Webber's quests.
        EntityPlayerMP shopper = TestHost.join("WebberShop", false);
        String token = login("WebberShop");
        data(shopper).setMoney(100);
        shopper.field_71071_by.func_174888_l();
        assertTrue(http("GET", "/api/shop/items", token, null).text().contains("\"id\":\"webber_dirt\""));
        assertTrue(http("GET", "/api/shop/categories", token, null).text().contains("\"id\":\"webber_nosale\""));
        assertEquals(100.0, http("GET", "/api/shop/balance", token, null).json().get("balance").getAsDouble(), 0.001);

        // 3 dirt at 2 each costs 6, so 100 becomes 94.
        Resp r = httpTicking("POST", "/api/shop/buy", token, "{\"itemId\":\"webber_dirt\",\"quantity\":3}");
        assertEquals(r.text(), 200, r.code);
        assertEquals(94.0, data(shopper).getMoney(), 0.001);
        assertEquals(3, count(shopper, "minecraft:dirt"));
        // The shop keeps its own stack.
        assertEquals(1, dirt.getItem().func_190916_E());

        // Selling 2 at 1 each pays 2, so 94 becomes 96 and 3 dirt become 1.
        r = httpTicking("POST", "/api/shop/sell", token, "{\"itemId\":\"webber_dirt\",\"quantity\":2}");
        assertEquals(r.text(), 200, r.code);
        assertEquals(96.0, data(shopper).getMoney(), 0.001);
        assertEquals(1, count(shopper, "minecraft:dirt"));
        assertEquals(1, dirt.getItem().func_190916_E());

        // Refusals leave the money as it is.
        assertEquals(400, http("POST", "/api/shop/buy", token, "{\"itemId\":\"webber_nosale\",\"quantity\":1}").code);
        // A quantity of 6 exceeds the limit of 5 per transaction.
        assertEquals(400, http("POST", "/api/shop/buy", token, "{\"itemId\":\"webber_dirt\",\"quantity\":6}").code);
        // Selling 5 while holding only 1 dirt is refused.
        assertEquals(400, httpTicking("POST", "/api/shop/sell", token, "{\"itemId\":\"webber_dirt\",\"quantity\":5}").code);
        // Shop items are looked up by their shop id, not the game item id, so this gets 404.
        assertEquals(404, http("POST", "/api/shop/buy", token, "{\"itemId\":\"minecraft:dirt\",\"quantity\":1}").code);
        // Money of 1 is below the price of 2.
        data(shopper).setMoney(1);
        assertEquals("Insufficient money", http("POST", "/api/shop/buy", token, "{\"itemId\":\"webber_dirt\",\"quantity\":1}").json().get("error").getAsString());
        // Neither the money nor the dirt changed through the refusals.
        assertEquals(1.0, data(shopper).getMoney(), 0.001);
        assertEquals(1, count(shopper, "minecraft:dirt"));
        // The shopper leaves so it doesn't stay online for other tests.
        TestHost.host.leave(shopper);
    }

    /**
     * Sums the stack sizes of every slot, among all those the inventory reports, whose item's
     * registry name matches the id.
     */
    static int count(EntityPlayerMP p, String id) {
        int n = 0;
        for (int i = 0; i < p.field_71071_by.func_70302_i_(); i++) {
            ItemStack s = p.field_71071_by.func_70301_a(i);
            if (!s.func_190926_b() && s.func_77973_b().getRegistryName().toString().equals(id)) n += s.func_190916_E();
        }
        return n;
    }

    @Test
    public void pageAndIcons() throws Exception {
        // An invalid token in the query doesn't stop the page from being served; the test only
        // checks that it is HTML that calls the auth and shop routes.
        Resp page = http("GET", "/?token=abc", null, null);
        assertEquals(200, page.code);
        assertTrue(page.type.startsWith("text/html"));
        assertTrue(page.text().contains("/api/auth") && page.text().contains("/api/shop/categories"));

        Resp icon = http("GET", "/api/items/icon?item=skyzerfusioncore:ruby_gem", null, null);
        assertEquals(200, icon.code);
        assertEquals("image/png", icon.type);
        // 0x89 is the first byte of the PNG signature.
        assertEquals((byte) 0x89, icon.body[0]);
        // An item block falls back to the blocks folder.
        assertEquals(200, http("GET", "/api/items/icon?item=skyzerfusioncore:aether_condenser", null, null).code);
        // An unknown item id gets 404.
        assertEquals(404, http("GET", "/api/items/icon?item=skyzerfusioncore:webber_none", null, null).code);
        // An id containing ../ is refused with 400 instead of being resolved as a path.
        assertEquals(400, http("GET", "/api/items/icon?item=skyzerfusioncore:../web/index", null, null).code);
    }

    /**
     * The timeout fails the test if the key's request hangs instead of giving up.
     */
    @Test(timeout = 30000)
    public void keyOGivesAUrlWithAWorkingTokenInChat() throws Exception {
        EntityPlayerMP p = TestHost.join("Webber", false);
        TestHost.host.handle("key O");
        String chat = TestHost.chatText(p);
        String prefix = "http://127.0.0.1:" + TestHost.webPort + "?token=";
        int at = chat.indexOf(prefix);
        assertTrue(chat, at >= 0);
        // The token runs from the prefix to the next whitespace; it must parse as a UUID and work
        // as a bearer token.
        String token = chat.substring(at + prefix.length()).split("\\s")[0];
        assertNotNull(UUID.fromString(token));
        assertEquals("Webber", http("GET", "/api/player/me", token, null).json().get("name").getAsString());

        // A server that takes the call and never answers: the key gives up instead of freezing the game
        WebConfig config = WebServerManager.getInstance().getConfig();
        // A backlog of 1 and no accept: the connection is taken by the system but never answered.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            // The config port now points at the silent socket, so the key's login call goes there.
            config.setPort(silent.getLocalPort());
            TestHost.host.handle("key O");
        } finally {
            // The real port is restored in finally so later tests reach the web server.
            config.setPort(TestHost.webPort);
        }
        // Once its call gives up, the key reports the failure in chat.
        assertTrue(TestHost.chatText(p).contains("Failed to authenticate"));
    }

}
