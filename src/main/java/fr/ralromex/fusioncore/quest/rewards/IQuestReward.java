package fr.ralromex.fusioncore.quest.rewards;

import com.google.gson.JsonObject;

import net.minecraft.entity.player.EntityPlayer;

/**
 * IQuestReward - Interface pour les différents types de récompenses
 */
public interface IQuestReward {
    
    /**
     * Type de la récompense
     */
    String getType();
    
    /**
     * Donne la récompense au joueur
     */
    void giveReward(EntityPlayer player);
    
    /**
     * Description pour l'affichage
     */
    String getDescription();
    
    /**
     * Sérialise en JsonObject
     */
    JsonObject toJson();
}
