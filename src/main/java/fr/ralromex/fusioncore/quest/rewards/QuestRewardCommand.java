package fr.ralromex.fusioncore.quest.rewards;

import com.google.gson.JsonObject;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.server.MinecraftServer;

/**
 * QuestRewardCommand - Récompense qui exécute une commande côté serveur
 * Le texte {player} dans la commande est remplacé par le nom du joueur.
 */
public class QuestRewardCommand implements IQuestReward {
    
    private String command;
    
    public QuestRewardCommand(String command) {
        this.command = command;
    }
    
    @Override
    public String getType() {
        return "command";
    }
    
    @Override
    public void giveReward(EntityPlayer player) {
        MinecraftServer server = player.func_184102_h();
        // Without a server (client side) nothing runs.
        if (server == null || command == null || command.isEmpty()) return;
        
        // The command runs as the server, so it is not limited by the player's permission level.
        // Example: "give {player} minecraft:diamond 1" for Steve runs "give Steve minecraft:diamond 1".
        String toRun = command.replace("{player}", player.func_70005_c_());
        if (toRun.startsWith("/")) {
            toRun = toRun.substring(1);
        }
        server.func_71187_D().func_71556_a(server, toRun);
    }
    
    @Override
    public String getDescription() {
        return "Command: /" + (command.startsWith("/") ? command.substring(1) : command);
    }
    
    @Override
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("type", "command");
        json.addProperty("command", command);
        return json;
    }
}
