// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): the host's /give.
package net.minecraft.command;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.JsonToNBT;
import net.minecraft.nbt.NBTException;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextComponentString;

/** /give PLAYER ITEM [COUNT [META [NBT]]]: into the inventory, what does not fit drops at the player. */
public class CommandGive extends CommandBase {
    public String func_71517_b() { return "give"; }
    public String func_71518_a(ICommandSender sender) { return "/give <player> <item> [count] [meta] [nbt]"; }
    @Override public int func_82362_a() { return 2; }

    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        if (args.length < 2) throw new WrongUsageException(func_71518_a(sender));
        EntityPlayerMP player = func_184888_a(server, sender, args[0]);
        Item item = Item.func_111206_d(args[1]);
        // An unknown item gives this untranslated message here; Minecraft reports the
        // "commands.give.item.notFound" key instead.
        if (item == null) throw new CommandException("No such item:", args[1]);
        int count = args.length > 2 ? func_175764_a(args[2], 1, 64) : 1;
        ItemStack stack = new ItemStack(item, count, args.length > 3 ? func_180528_a(args[3], 0) : 0);
        if (args.length > 4) {
            try {
                stack.func_77982_d(JsonToNBT.func_180713_a(func_82360_a(sender, args, 4)));
            } catch (NBTException e) {
                throw new CommandException("Invalid NBT:", e.getMessage());
            }
        }
        String name = stack.func_82833_r();
        player.field_71071_by.func_70441_a(stack);
        if (!stack.func_190926_b()) player.func_71019_a(stack, false);
        // Minecraft sends the translated "commands.give.success" message to command listeners
        // rather than this plain text.
        sender.func_145747_a(new TextComponentString("Gave " + count + " [" + name + "] to " + player.func_70005_c_()));
    }
}
