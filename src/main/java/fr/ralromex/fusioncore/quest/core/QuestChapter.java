/*
 * Mutable model of one quest chapter: name, description, icon, parent group, display order,
 * optional background texture and unlock settings. The constructor gives every field a default,
 * with unlockedByDefault true, both unlock lists empty and the two optional strings null. toJson
 * writes the chapter into a Gson JsonObject, leaving out the optional strings while they are null.
 */
package fr.ralromex.fusioncore.quest.core;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;

/**
 * Représente un chapitre de quêtes - un groupe logique de quêtes avec un nom et un style distinct
 */
public class QuestChapter {
    
    private String id;
    private String name;
    private String description;
    private QuestIcon icon;
    private String parentGroup; // Groupe principal auquel appartient ce chapitre
    private int order; // Ordre d'affichage dans le groupe
    /**
     * Null means none, and toJson then omits "background_texture" entirely instead of writing JSON
     * null.
     */
    private String backgroundTexture; // Texture de fond optionnelle
    private boolean unlockedByDefault;
    private List<String> unlockRequiredQuests; // Quêtes à compléter pour débloquer ce chapitre
    private List<String> unlockRequiredChapters; // Chapitres à compléter pour débloquer

    public QuestChapter(String id) {
        this.id = id;
        this.name = "Untitled Chapter";
        this.description = "";
        this.icon = new QuestIcon(new ItemStack(Items.field_151122_aG));
        this.parentGroup = null;
        this.order = 0;
        this.backgroundTexture = null;
        // Chapters start unlocked, with empty quest and chapter requirement lists.
        this.unlockedByDefault = true;
        this.unlockRequiredQuests = new ArrayList<>();
        this.unlockRequiredChapters = new ArrayList<>();
    }

    // Getters et Setters
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    
    public QuestIcon getIcon() { return icon; }
    public void setIcon(QuestIcon icon) { this.icon = icon; }
    
    public String getParentGroup() { return parentGroup; }
    public void setParentGroup(String parentGroup) { this.parentGroup = parentGroup; }
    
    public int getOrder() { return order; }
    public void setOrder(int order) { this.order = order; }
    
    public String getBackgroundTexture() { return backgroundTexture; }
    public void setBackgroundTexture(String backgroundTexture) { this.backgroundTexture = backgroundTexture; }
    
    public boolean isUnlockedByDefault() { return unlockedByDefault; }
    public void setUnlockedByDefault(boolean unlockedByDefault) { this.unlockedByDefault = unlockedByDefault; }
    
    /**
     * Both getters return the stored lists themselves, so callers change the chapter's
     * requirements directly through them.
     */
    public List<String> getUnlockRequiredQuests() { return unlockRequiredQuests; }
    public void setUnlockRequiredQuests(List<String> unlockRequiredQuests) { this.unlockRequiredQuests = unlockRequiredQuests; }
    
    public List<String> getUnlockRequiredChapters() { return unlockRequiredChapters; }
    public void setUnlockRequiredChapters(List<String> unlockRequiredChapters) { this.unlockRequiredChapters = unlockRequiredChapters; }

    /**
     * The icon is dereferenced without a null check, so it must be set when this runs.
     * Quest.toJson, by contrast, skips a null icon. A null name or description is written as JSON
     * null.
     */
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("id", id);
        json.addProperty("name", name);
        json.addProperty("description", description);
        json.add("icon", icon.toJson());
        if (parentGroup != null) json.addProperty("parent_group", parentGroup);
        // order is always written, 0 when never set.
        json.addProperty("order", order);
        if (backgroundTexture != null) json.addProperty("background_texture", backgroundTexture);
        json.addProperty("unlocked_by_default", unlockedByDefault);
        
        JsonObject unlockReqs = new JsonObject();
        json.add("unlock_requirements", unlockReqs);
        
        return json;
    }

}
