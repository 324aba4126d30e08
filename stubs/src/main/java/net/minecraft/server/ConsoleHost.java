// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.crafting.CraftingManager;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.NonNullList;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.server.integrated.IntegratedServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.common.Loader;

/**
 * Plays the game at a terminal: loads the mod, starts the integrated server on a world folder
 * (args[0], default "world"; the working directory is the game directory), runs the game loop at
 * 20 ticks a second and reads one verb per line from stdin. End of input acts as "stop".
 */
public class ConsoleHost {
    /** A console verb; it runs on the game loop thread unless registered as console-side. */
    public interface Verb {
        void run(ConsoleHost host, String[] args) throws Exception;
    }

    public static final Map<String, Verb> VERBS = new LinkedHashMap<>();
    private static final Map<String, Boolean> ON_LOOP = new LinkedHashMap<>();

    public final MinecraftServer server;
    public EntityPlayerMP actor;
    private volatile boolean running = true;
    /** True while a game-loop thread runs; otherwise (tests step the loop) work runs on the caller's thread. */
    private volatile boolean looping;

    public ConsoleHost(MinecraftServer server) { this.server = server; }

    public static void verb(String name, boolean onLoop, Verb verb) {
        VERBS.put(name, verb);
        ON_LOOP.put(name, onLoop);
    }

    static {
        verb("join", true, (h, a) -> h.join(a[0], a.length > 1 && a[1].equalsIgnoreCase("op")));
        verb("leave", true, (h, a) -> h.leave(h.player(a[0])));
        verb("as", true, (h, a) -> h.setActor(h.player(a[0])));
        verb("wait", false, (h, a) -> Thread.sleep((long) (Double.parseDouble(a[0]) * 1000)));
        verb("inv", true, (h, a) -> h.printInventory(h.actor()));
        verb("entities", true, (h, a) -> h.printEntities());
        verb("stop", true, (h, a) -> h.stop());
        verb("use", true, (h, a) -> { if (a.length == 0) h.useItem(h.actor()); else h.useBlock(h.actor(), pos(a)); });
        verb("place", true, (h, a) -> h.place(h.actor(), pos(a)));
        verb("break", true, (h, a) -> h.breakBlock(h.actor(), pos(a)));
        verb("attack", true, (h, a) -> h.attack(h.actor(), h.entity(a[0])));
        verb("interact", true, (h, a) -> h.interact(h.actor(), h.entity(a[0])));
        verb("hold", true, (h, a) -> {
            int slot = Integer.parseInt(a[0]);
            if (slot < 0 || slot > 8) throw new IllegalArgumentException("hotbar slot is 0-8");
            h.actor().field_71071_by.field_70461_c = slot;
            System.out.println("Holding slot " + slot + ": " + (h.actor().func_184614_ca().func_190926_b() ? "nothing" : describe(h.actor().func_184614_ca())));
        });
        verb("sneak", true, (h, a) -> {
            h.actor().func_70095_a(a[0].equalsIgnoreCase("on"));
            System.out.println("Sneaking: " + h.actor().func_70093_af());
        });
        verb("craft", true, (h, a) -> h.craft(h.actor(), a));
        verb("swap", true, (h, a) -> {
            ItemStack main = h.actor().func_184614_ca();
            h.actor().func_184611_a(EnumHand.MAIN_HAND, h.actor().func_184592_cb());
            h.actor().func_184611_a(EnumHand.OFF_HAND, main);
            System.out.println("Off hand: " + (main.func_190926_b() ? "nothing" : describe(main)));
        });
        verb("smelt", true, (h, a) -> h.smelt(h.actor(), Integer.parseInt(a[0])));
        verb("insert", true, (h, a) -> h.insert(h.actor(), pos(a)));
        net.minecraft.client.ClientConsoleVerbs.register();
    }

    public static void main(String[] args) throws Exception {
        File worldDir = new File(args.length > 0 ? args[0] : "world");
        Loader.loadMod(Class.forName("fr.ralromex.fusioncore.RalromexFusionCore"));
        MinecraftServer server = new IntegratedServer(new File("."), worldDir);
        server.startServer();
        ConsoleHost host = new ConsoleHost(server);
        EntityPlayer.chatListener = (player, text) ->
                System.out.println("[" + player.func_70005_c_() + "] " + TextFormatting.func_110646_a(text.func_150260_c()));
        Thread loop = new Thread(host::gameLoop, "Server thread");
        host.looping = true;
        loop.start();
        boolean echo = System.console() == null;
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while (host.running && (line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            if (echo) System.out.println("> " + line);
            host.handle(line);
        }
        if (host.running) host.handle("stop");
        loop.join(5000);
        System.out.flush();
        System.exit(0);
    }

    private void gameLoop() {
        long next = System.nanoTime();
        while (running) {
            try {
                server.tick();
            } catch (Throwable t) {
                MinecraftServer.LOGGER.error("Exception in server tick loop", t);
            }
            next += 50_000_000L;
            long sleep = (next - System.nanoTime()) / 1_000_000L;
            if (sleep > 0) {
                try {
                    Thread.sleep(sleep);
                } catch (InterruptedException e) {
                    return;
                }
            } else {
                next = System.nanoTime();
            }
        }
    }

    /** Runs one console line: a /command as the acting player, or a verb of the table. */
    public void handle(String line) {
        try {
            if (line.startsWith("/")) {
                onLoop(() -> {
                    ICommandSender sender = actor != null ? actor : server;
                    server.getCommandHandler().func_71556_a(sender, line);
                    return null;
                });
                return;
            }
            String[] parts = line.split("\\s+");
            Verb verb = VERBS.get(parts[0].toLowerCase());
            if (verb == null) {
                System.out.println("Unknown verb: " + parts[0] + " (known: " + String.join(", ", VERBS.keySet()) + ")");
                return;
            }
            String[] args = Arrays.copyOfRange(parts, 1, parts.length);
            if (ON_LOOP.get(parts[0].toLowerCase())) onLoop(() -> { verb.run(this, args); return null; });
            else verb.run(this, args);
        } catch (ArrayIndexOutOfBoundsException e) {
            System.out.println("Missing argument for: " + line);
        } catch (Exception e) {
            System.out.println("Error: " + e);
        }
    }

    /** Runs the task on the game loop thread and waits for it. */
    public <T> T onLoop(Callable<T> task) throws Exception {
        FutureTask<T> f = new FutureTask<>(task);
        if (!running || !looping) f.run();
        else server.func_152344_a(f);
        try {
            return f.get();
        } catch (ExecutionException e) {
            Throwable c = e.getCause();
            if (c instanceof Exception) throw (Exception) c;
            throw e;
        }
    }

    // ---- verbs ----
    public void join(String name, boolean op) {
        if (server.func_184103_al().func_152612_a(name) != null) {
            System.out.println(name + " is already online");
            return;
        }
        WorldServer world = server.func_71218_a(0);
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        EntityPlayerMP player = new EntityPlayerMP(server, world, name, id);
        BlockPos spawn = world.func_175694_M();
        player.func_70012_b(spawn.func_177958_n() + 0.5, spawn.func_177956_o(), spawn.func_177952_p() + 0.5, 0f, 0f);
        server.func_184103_al().login(player, op);
        System.out.println(name + " joined" + (op ? " (op)" : ""));
        if (actor == null) setActor(player);
    }

    public void leave(EntityPlayerMP player) {
        server.func_184103_al().logout(player);
        System.out.println(player.func_70005_c_() + " left");
        if (actor == player) {
            List<EntityPlayerMP> rest = server.func_184103_al().func_181057_v();
            setActor(rest.isEmpty() ? null : rest.get(0));
        }
    }

    /** The acting player is also the client's player. */
    public void setActor(EntityPlayerMP player) {
        actor = player;
        Minecraft.func_71410_x().setPlayer(player);
    }

    public EntityPlayerMP player(String name) {
        EntityPlayerMP p = server.func_184103_al().func_152612_a(name);
        if (p == null) throw new IllegalArgumentException("no player online named " + name);
        return p;
    }

    public EntityPlayerMP actor() {
        if (actor == null) throw new IllegalStateException("nobody has joined");
        return actor;
    }

    public void printInventory(EntityPlayerMP p) {
        System.out.println("Inventory of " + p.func_70005_c_() + ":");
        for (int i = 0; i < p.field_71071_by.func_70302_i_(); i++) {
            ItemStack s = p.field_71071_by.func_70301_a(i);
            if (!s.func_190926_b()) System.out.println("  " + i + ": " + describe(s));
        }
    }

    public static String describe(ItemStack s) {
        return s.func_190916_E() + " x " + s.func_77973_b().getRegistryName() + (s.func_77960_j() != 0 ? "@" + s.func_77960_j() : "")
                + " \"" + TextFormatting.func_110646_a(s.func_82833_r()) + "\"" + (s.func_77942_o() ? " " + s.func_77978_p() : "");
    }

    public void printEntities() {
        WorldServer world = actor != null ? actor.func_71121_q() : server.func_71218_a(0);
        for (Entity e : world.field_72996_f)
            System.out.println(String.format("  #%d %s \"%s\" at %.1f %.1f %.1f", e.func_145782_y(), e.getClass().getSimpleName(),
                    e.func_70005_c_(), e.field_70165_t, e.field_70163_u, e.field_70161_v));
    }

    private static BlockPos pos(String[] a) {
        return new BlockPos(Integer.parseInt(a[0]), Integer.parseInt(a[1]), Integer.parseInt(a[2]));
    }

    public Entity entity(String id) {
        Entity e = actor().field_70170_p.func_73045_a(Integer.parseInt(id.replace("#", "")));
        if (e == null) throw new IllegalArgumentException("no entity #" + id + " in " + actor().func_70005_c_() + "'s world");
        return e;
    }

    private static String block(World w, BlockPos p) {
        IBlockState s = w.func_180495_p(p);
        return s.func_177230_c().getRegistryName() + (s.func_177230_c().func_176201_c(s) != 0 ? "@" + s.func_177230_c().func_176201_c(s) : "");
    }

    /** Right-click in the air: main hand, then off hand (an empty hand is skipped), until one succeeds. */
    public EnumActionResult useItem(EntityPlayerMP p) {
        EnumActionResult r = EnumActionResult.PASS;
        for (EnumHand hand : EnumHand.values()) {
            if (p.func_184586_b(hand).func_190926_b()) continue;
            r = rightClickItem(p, hand);
            System.out.println("use " + hand + ": " + r);
            if (r == EnumActionResult.SUCCESS) break;
        }
        if (p.func_184614_ca().func_190926_b() && p.func_184592_cb().func_190926_b()) System.out.println("use: both hands empty");
        return r;
    }

    /** RightClickItem, then Item.onItemRightClick; the returned stack replaces the held one. */
    private EnumActionResult rightClickItem(EntityPlayerMP p, EnumHand hand) {
        PlayerInteractEvent.RightClickItem ev = new PlayerInteractEvent.RightClickItem(p, hand);
        if (MinecraftForge.EVENT_BUS.post(ev)) return ev.getCancellationResult();
        ItemStack stack = p.func_184586_b(hand);
        // Item cooldowns are not checked here, unlike Minecraft's right-click handling, which
        // returns PASS while the held item is cooling down.
        ActionResult<ItemStack> r = stack.func_77973_b().func_77659_a(p.field_70170_p, p, hand);
        if (r.func_188398_b() != stack) p.func_184611_a(hand, r.func_188398_b());
        return r.func_188397_a();
    }

    /** Right-click on the top face of a block, per hand: RightClickBlock, onBlockActivated (unless sneaking), onItemUse, else the item in the air. */
    public void useBlock(EntityPlayerMP p, BlockPos pos) {
        World w = p.field_70170_p;
        for (EnumHand hand : EnumHand.values()) {
            ItemStack stack = p.func_184586_b(hand);
            EnumActionResult r = EnumActionResult.PASS;
            // The click always lands on the top face at its centre (0.5, 1.0, 0.5); in Minecraft
            // the face and the hit point come from where the player is looking.
            PlayerInteractEvent.RightClickBlock ev = new PlayerInteractEvent.RightClickBlock(p, hand, pos, EnumFacing.UP,
                    new Vec3d(pos.func_177958_n() + 0.5, pos.func_177956_o() + 1.0, pos.func_177952_p() + 0.5));
            if (MinecraftForge.EVENT_BUS.post(ev)) r = ev.getCancellationResult();
            else {
                IBlockState state = w.func_180495_p(pos);
                boolean bypass = p.func_184614_ca().func_190926_b() && p.func_184592_cb().func_190926_b();
                if ((!p.func_70093_af() || bypass) && state.func_177230_c().func_180639_a(w, pos, state, p, hand, EnumFacing.UP, 0.5F, 1.0F, 0.5F)) r = EnumActionResult.SUCCESS;
                else if (!stack.func_190926_b()) r = itemUse(p, pos, hand, EnumFacing.UP);
            }
            System.out.println("use " + hand + " on " + block(w, pos) + ": " + r);
            if (r == EnumActionResult.SUCCESS) return;
            if (!p.func_184586_b(hand).func_190926_b() && (r = rightClickItem(p, hand)) != EnumActionResult.PASS) {
                System.out.println("use " + hand + ": " + r);
                if (r == EnumActionResult.SUCCESS) return;
            }
        }
    }

    /** Item.onItemUse as Forge wraps it: a block it placed posts PlaceEvent; canceled, the block and the stack are put back. */
    private EnumActionResult itemUse(EntityPlayerMP p, BlockPos pos, EnumHand hand, EnumFacing face) {
        World w = p.field_70170_p;
        ItemStack stack = p.func_184586_b(hand), before = stack.func_77946_l();
        BlockPos[] spots = {pos, pos.func_177972_a(face)};
        IBlockState[] old = {w.func_180495_p(spots[0]), w.func_180495_p(spots[1])};
        EnumActionResult r = stack.func_77973_b().func_180614_a(p, w, pos, hand, face, 0.5F, 1.0F, 0.5F);
        if (r != EnumActionResult.SUCCESS) return r;
        for (int i = 0; i < 2; i++) {
            IBlockState now = w.func_180495_p(spots[i]);
            if (now == old[i]) continue;
            BlockEvent.PlaceEvent ev = new BlockEvent.PlaceEvent(w, spots[i], now, w.func_180495_p(spots[i].func_177972_a(face.func_176734_d())), p, hand);
            if (MinecraftForge.EVENT_BUS.post(ev)) {
                w.func_175656_a(spots[i], old[i]);
                p.func_184611_a(hand, before);
                return EnumActionResult.FAIL;
            }
        }
        return r;
    }

    /** Places the held ItemBlock (main hand, else off hand) at pos: onItemUse on the top of the block below. */
    public void place(EntityPlayerMP p, BlockPos pos) {
        World w = p.field_70170_p;
        EnumHand hand = p.func_184614_ca().func_77973_b() instanceof ItemBlock ? EnumHand.MAIN_HAND
                : p.func_184592_cb().func_77973_b() instanceof ItemBlock ? EnumHand.OFF_HAND : null;
        if (hand == null) throw new IllegalStateException("not holding a block");
        if (!w.func_175623_d(pos)) throw new IllegalStateException("occupied by " + block(w, pos));
        BlockPos below = pos.func_177977_b();
        EnumActionResult r = itemUse(p, w.func_175623_d(below) ? pos : below, hand, EnumFacing.UP);
        System.out.println("place: " + r + ", " + pos.func_177958_n() + " " + pos.func_177956_o() + " " + pos.func_177952_p() + " is " + block(w, pos));
    }

    /** Breaks as a player: BreakEvent, removedByPlayer, then (survival) the held item's onBlockDestroyed and harvestBlock. */
    public void breakBlock(EntityPlayerMP p, BlockPos pos) {
        World w = p.field_70170_p;
        IBlockState state = w.func_180495_p(pos);
        Block block = state.func_177230_c();
        if (w.func_175623_d(pos)) throw new IllegalStateException("no block there");
        TileEntity te = w.func_175625_s(pos);
        String name = block(w, pos);
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(w, pos, state, p))) {
            System.out.println("break " + name + ": canceled");
            return;
        }
        if (p.func_184812_l_()) {
            block.removedByPlayer(state, w, pos, p, false);
            System.out.println("break " + name + ": removed (creative)");
            return;
        }
        ItemStack stack = p.func_184614_ca(), copy = stack.func_77946_l();
        boolean canHarvest = canHarvest(state, stack, p);
        // The block breaks at once and the dig speed is only printed; in Minecraft the dig speed
        // decides how many ticks of mining the break takes.
        System.out.println(String.format("break %s: dig speed %.2f", name, p.getDigSpeed(state, pos)));
        if (!stack.func_190926_b()) stack.func_77973_b().func_179218_a(stack, w, state, pos, p);
        boolean removed = block.removedByPlayer(state, w, pos, p, canHarvest);
        if (removed && canHarvest) block.func_180657_a(w, p, pos, state, te, copy);
        System.out.println("break " + name + ": " + (removed ? canHarvest ? "harvested" : "removed, no drops" : "not removed"));
    }

    /** Forge's canHarvestBlock: no tool needed (not rock or metal), else the tool class level. */
    private static boolean canHarvest(IBlockState state, ItemStack stack, EntityPlayerMP p) {
        Material m = state.func_185904_a();
        // Only rock and iron count as needing a tool here, while Forge asks the block's material
        // whether a tool is required, so other such materials are always harvestable in this stub.
        if (m != Material.field_151576_e && m != Material.field_151573_f) return true;
        String tool = state.func_177230_c().getHarvestTool(state);
        int level = stack.func_190926_b() || tool == null ? -1 : stack.func_77973_b().getHarvestLevel(stack, tool, p, state);
        return level < 0 ? stack.func_150998_b(state) : level >= state.func_177230_c().getHarvestLevel(state);
    }

    public void attack(EntityPlayerMP p, Entity target) {
        p.func_71059_n(target);
        System.out.println("attack #" + target.func_145782_y() + " " + target.func_70005_c_() + (target instanceof EntityLivingBase
                ? String.format(": health %.1f/%.1f", ((EntityLivingBase) target).func_110143_aJ(), ((EntityLivingBase) target).func_110138_aP()) : "")
                + (target.func_70089_S() ? "" : " (dead)"));
    }

    /** Right-click an entity, per hand: EntityInteract, processInitialInteract, else the held item in the air. */
    public void interact(EntityPlayerMP p, Entity target) {
        for (EnumHand hand : EnumHand.values()) {
            PlayerInteractEvent.EntityInteract ev = new PlayerInteractEvent.EntityInteract(p, hand, target);
            EnumActionResult r = MinecraftForge.EVENT_BUS.post(ev) ? ev.getCancellationResult()
                    : target.func_184230_a(p, hand) ? EnumActionResult.SUCCESS : EnumActionResult.PASS;
            System.out.println("interact " + hand + " #" + target.func_145782_y() + ": " + r);
            if (r == EnumActionResult.SUCCESS) return;
            if (!p.func_184586_b(hand).func_190926_b() && (r = rightClickItem(p, hand)) != EnumActionResult.PASS) {
                System.out.println("use " + hand + ": " + r);
                if (r == EnumActionResult.SUCCESS) return;
            }
        }
    }

    /** A 2x2 (4 slots) or 3x3 (9 slots) grid of inventory slots ("-" empty): result given, one of each cell used up. */
    public void craft(EntityPlayerMP p, String[] cells) {
        int size = cells.length == 4 ? 2 : cells.length == 9 ? 3 : 0;
        if (size == 0) throw new IllegalArgumentException("craft takes 4 or 9 cells (inventory slots or -)");
        InventoryPlayer inv = p.field_71071_by;
        InventoryCrafting grid = new InventoryCrafting(null, size, size);
        int[] slots = new int[cells.length];
        Map<Integer, Integer> uses = new LinkedHashMap<>();
        for (int i = 0; i < cells.length; i++) {
            slots[i] = cells[i].equals("-") ? -1 : Integer.parseInt(cells[i]);
            if (slots[i] < 0) continue;
            ItemStack s = inv.func_70301_a(slots[i]);
            if (uses.merge(slots[i], 1, Integer::sum) > s.func_190916_E()) throw new IllegalStateException("slot " + slots[i] + (s.func_190926_b() ? " is empty" : " has too few items"));
            grid.func_70299_a(i, s.func_77946_l());
        }
        IRecipe recipe = CraftingManager.func_192413_b(grid, p.field_70170_p);
        if (recipe == null) {
            System.out.println("craft: no recipe matches");
            return;
        }
        ItemStack result = recipe.func_77572_b(grid);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.ItemCraftedEvent(p, result, grid));
        NonNullList<ItemStack> rest = recipe.func_179532_b(grid);
        for (int i = 0; i < cells.length; i++) if (slots[i] >= 0) inv.func_70298_a(slots[i], 1);
        for (int i = 0; i < rest.size(); i++) {
            if (rest.get(i).func_190926_b()) continue;
            if (inv.func_70301_a(slots[i]).func_190926_b()) inv.func_70299_a(slots[i], rest.get(i));
            else if (!inv.func_70441_a(rest.get(i)) || !rest.get(i).func_190926_b()) p.func_71019_a(rest.get(i), false);
        }
        System.out.println("craft: " + describe(result));
        inv.func_70441_a(result);
        if (!result.func_190926_b()) p.func_71019_a(result, false);
    }

    /** The stack in the slot counts as just taken out of a furnace's output (there is no furnace): ItemSmeltedEvent. */
    public void smelt(EntityPlayerMP p, int slot) {
        ItemStack s = p.field_71071_by.func_70301_a(slot);
        if (s.func_190926_b()) throw new IllegalStateException("slot " + slot + " is empty");
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.ItemSmeltedEvent(p, s));
        System.out.println("smelt: " + describe(s));
    }

    /** Feeds the held stack into the block's item handler from above, as a hopper does; what does not fit stays in hand. */
    public void insert(EntityPlayerMP p, BlockPos pos) {
        TileEntity te = p.field_70170_p.func_175625_s(pos);
        if (te == null || !te.hasCapability(net.minecraftforge.items.CapabilityItemHandler.ITEM_HANDLER_CAPABILITY, EnumFacing.UP))
            throw new IllegalStateException("no item handler at " + block(p.field_70170_p, pos));
        net.minecraftforge.items.IItemHandler h = te.getCapability(net.minecraftforge.items.CapabilityItemHandler.ITEM_HANDLER_CAPABILITY, EnumFacing.UP);
        ItemStack rest = p.func_184614_ca();
        for (int i = 0; i < h.getSlots() && !rest.func_190926_b(); i++) rest = h.insertItem(i, rest, false);
        p.func_184611_a(EnumHand.MAIN_HAND, rest);
        System.out.println("insert: " + (rest.func_190926_b() ? "all" : describe(rest) + " left"));
    }

    public void stop() {
        for (EntityPlayerMP p : server.func_184103_al().func_181057_v()) server.func_184103_al().logout(p);
        setActor(null);
        server.stopServer();
        running = false;
        System.out.println("Server stopped");
    }
}
