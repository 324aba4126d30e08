// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): the host's /summon.
package net.minecraft.command;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.World;

/** /summon ENTITY [X Y Z]: a new entity in the sender's world (at the sender by default); tells its id. */
public class CommandSummon extends CommandBase {
    public String func_71517_b() { return "summon"; }
    public String func_71518_a(ICommandSender sender) { return "/summon <entity> [x] [y] [z]"; }
    @Override public int func_82362_a() { return 2; }

    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        if (args.length != 1 && args.length != 4) throw new WrongUsageException(func_71518_a(sender));
        World world = sender.func_130014_f_();
        double[] at = CommandTeleport.position(sender, args, 1);
        Entity entity = EntityList.func_188429_b(new ResourceLocation(args[0]), world);
        if (entity == null) throw new CommandException("Unable to summon", args[0]);
        entity.func_70012_b(at[0], at[1], at[2], entity.field_70177_z, entity.field_70125_A);
        world.func_72838_d(entity);
        sender.func_145747_a(new TextComponentString("Summoned " + args[0] + " #" + entity.func_145782_y()));
    }
}
