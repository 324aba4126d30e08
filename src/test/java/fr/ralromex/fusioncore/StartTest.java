package fr.ralromex.fusioncore;

import static org.junit.Assert.assertTrue;

import java.io.File;

import net.minecraft.entity.player.EntityPlayerMP;
import org.junit.Test;

/** The start: the mod boots through the loader, a player joins, sets a home and lists it, and his data is saved. */
public class StartTest {
    @Test
    public void joinSetHomeListHomesAndSavePlayerFile() {
        EntityPlayerMP steve = TestHost.join("Steve", true);
        TestHost.run(steve, "/sethome base");
        TestHost.run(steve, "/homes");
        String chat = TestHost.chatText(steve);
        assertTrue(chat, chat.contains("Home 'base' has been set!"));
        assertTrue(chat, chat.contains("• base - X: 0.5, Y: 64.0, Z: 0.5 (Overworld)"));
        TestHost.host.leave(steve);
        assertTrue(new File(TestHost.worldDir, "data/ralromex/playerdata/" + steve.func_110124_au() + ".json").isFile());
    }
}
