// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.multiplayer.PlayerControllerMP;
import net.minecraft.client.renderer.RenderItem;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.World;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.common.MinecraftForge;

/** The one client of the process: it shares the integrated server's worlds and player objects. */
public class Minecraft {

    public static final int SCREEN_WIDTH = 427;
    public static final int SCREEN_HEIGHT = 240;
    private static final Minecraft INSTANCE = new Minecraft();

    public EntityPlayer field_71439_g;
    public World field_71441_e;
    public GuiScreen field_71462_r;
    public final FontRenderer field_71466_p = new FontRenderer();
    public final PlayerControllerMP field_71442_b = new PlayerControllerMP(this);
    private final TextureManager textureManager = new TextureManager();
    private final RenderItem renderItem = new RenderItem();

    public static Minecraft func_71410_x() {
        return INSTANCE;
    }

    /** The console host sets the acting player (null when nobody plays); the world follows the player. */
    public void setPlayer(EntityPlayer player) {
        this.field_71439_g = player;
        syncWorld();
    }

    /** The client world is the acting player's (it changes with the player's dimension). */
    public void syncWorld() {
        this.field_71441_e = field_71439_g == null ? null : field_71439_g.field_70170_p;
    }

    /** displayGuiScreen: closes the open screen (null keeps none open), opens the new one at 427x240. */
    public void func_147108_a(GuiScreen screen) {
        GuiScreen old = this.field_71462_r;
        this.field_71462_r = screen;
        if (old != null && old != screen) {
            old.func_146281_b();
        }
        if (screen != null) {
            screen.func_146280_a(this, SCREEN_WIDTH, SCREEN_HEIGHT);
        }
    }

    /** addScheduledTask: runs on the game loop (the integrated server's), or now when none runs. */
    public void func_152344_a(Runnable task) {
        MinecraftServer server = MinecraftServer.current();
        if (server != null) {
            server.func_152344_a(task);
        } else {
            task.run();
        }
    }

    public boolean func_71356_B() {
        return true;
    }

    public TextureManager func_110434_K() {
        return textureManager;
    }

    public RenderItem func_175599_af() {
        return renderItem;
    }

    // ---- console helpers ----

    /** Draws the open screen once and returns its text; buttons show as "[id] label". */
    public List<String> describeScreen() {
        return describeScreen(-1, -1);
    }

    /** Draws the open screen once with the mouse at x, y (what it shows on hover, e.g. tooltips). */
    public List<String> describeScreen(int mouseX, int mouseY) {
        syncWorld();
        List<String> out = new ArrayList<>();
        GuiScreen screen = field_71462_r;
        if (screen == null) {
            return out;
        }
        FontRenderer.DRAWN.clear();
        screen.func_73876_c();
        screen.func_73863_a(mouseX, mouseY, 0.0F);
        out.add("== " + screen.getClass().getSimpleName() + " ==");
        out.addAll(FontRenderer.DRAWN);
        FontRenderer.DRAWN.clear();
        return out;
    }

    /** Clicks the button with this id on the open screen; false if there is none (or it is disabled). */
    public boolean pressButton(int id) throws java.io.IOException {
        return field_71462_r != null && field_71462_r.pressButton(id);
    }

    /**
     * Left-clicks the open screen at "X Y", or at the middle of the first drawn text equal to (else
     * containing) the given words, for screens that draw their own buttons; false if there is none.
     */
    public boolean click(String target) throws java.io.IOException {
        GuiScreen screen = field_71462_r;
        if (screen == null) {
            return false;
        }
        String[] xy = target.trim().split(" ");
        if (xy.length == 2 && xy[0].matches("-?\\d+") && xy[1].matches("-?\\d+")) {
            screen.click(Integer.parseInt(xy[0]), Integer.parseInt(xy[1]));
            return true;
        }
        FontRenderer.DRAWN_AT.clear();
        describeScreen();
        List<Object[]> drawn = new ArrayList<>(FontRenderer.DRAWN_AT);
        FontRenderer.DRAWN_AT.clear();
        for (int pass = 0; pass < 2; pass++) {
            for (Object[] text : drawn) {
                if (pass == 0 ? text[0].equals(target) : ((String) text[0]).contains(target)) {
                    screen.click((Integer) text[1], (Integer) text[2]);
                    return true;
                }
            }
        }
        return false;
    }

    /** Types text into the open screen, key by key; "\n" is Enter. */
    public void typeText(String text) throws java.io.IOException {
        if (field_71462_r != null) {
            field_71462_r.typeText(text);
        }
    }

    /** Draws one frame of the in-game overlay and world text; returns what was drawn. */
    public List<String> drawHud() {
        syncWorld();
        FontRenderer.DRAWN.clear();
        MinecraftForge.EVENT_BUS.post(new RenderWorldLastEvent(1.0F));
        RenderGameOverlayEvent parent = new RenderGameOverlayEvent(1.0F, new ScaledResolution(this));
        net.minecraft.client.gui.Gui.recordRects = true;
        MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Pre(parent, RenderGameOverlayEvent.ElementType.ALL));
        for (RenderGameOverlayEvent.ElementType type : new RenderGameOverlayEvent.ElementType[] {
                RenderGameOverlayEvent.ElementType.HOTBAR, RenderGameOverlayEvent.ElementType.TEXT }) {
            if (!MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Pre(parent, type))) {
                MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Post(parent, type));
            }
        }
        MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Post(parent, RenderGameOverlayEvent.ElementType.ALL));
        net.minecraft.client.gui.Gui.recordRects = false;
        List<String> out = new ArrayList<>(FontRenderer.DRAWN);
        FontRenderer.DRAWN.clear();
        return out;
    }
}
