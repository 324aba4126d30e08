package fr.ralromex.fusioncore.quest.gui;

import fr.ralromex.fusioncore.quest.core.Quest;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;

/**
 * Gestionnaire du mode édition pour les quêtes
 */
public class QuestEditManager {
    
    /**
     * Created on the first getInstance call and kept for the rest of the session.
     */
    private static QuestEditManager instance;
    private boolean editMode = false;
    
    private QuestEditManager() {}
    
    public static QuestEditManager getInstance() {
        if (instance == null) {
            instance = new QuestEditManager();
        }
        return instance;
    }
    
    /**
     * Vérifie si le mode édition est actif
     */
    public boolean isEditMode() {
        // The stored flag only counts while canEdit holds. It is not cleared when rights are lost,
        // so it comes back if they return.
        return editMode && canEdit();
    }
    
    /**
     * Active/désactive le mode édition
     */
    public void setEditMode(boolean mode) {
        // Without edit rights the call is ignored and the flag keeps its last value.
        if (canEdit()) {
            this.editMode = mode;
        }
    }
    
    /**
     * Bascule le mode édition
     */
    public void toggleEditMode() {
        if (canEdit()) {
            this.editMode = !this.editMode;
        }
    }
    
    /**
     * Vérifie si le joueur peut éditer les quêtes
     * Conditions :
     * - Le joueur a le nom réservé OU
     * - le joueur est en mode créatif OU
     * - le contrôleur du joueur est en mode créatif
     */
    public boolean canEdit() {
        Minecraft mc = Minecraft.func_71410_x();
        
        if (mc.field_71439_g == null) {
            return false;
        }
        
        // Vérifier le nom réservé
        String playerName = mc.field_71439_g.func_70005_c_();
        // This is an exact, case-sensitive name match.
        if ("QuestAdmin".equals(playerName)) {
            return true;
        }
        
        // Vérifier le mode créatif
        if (mc.field_71439_g.func_184812_l_()) {
            return true;
        }
        
        // Vérifier le mode créatif du contrôleur
        if (mc.field_71442_b != null && mc.field_71442_b.func_78758_h()) {
            return true;
        }
        
        return false;
    }
    
    /**
     * Passe en mode édition et ouvre l'éditeur d'une partie de la quête
     * (title, description, goals, rewards, icon, colors, dependencies) ; false sans droit d'édition
     */
    public boolean openEditor(Quest quest, String part) {
        switch (part) {
            case "description": return open(new GuiTextInput(quest, false));
            case "goals": return open(new GuiEditGoals(quest));
            case "rewards": return open(new GuiEditRewards(quest));
            case "icon": return open(new GuiIconPicker(quest));
            case "colors": return open(new GuiColorPicker(quest));
            case "dependencies": return open(new GuiDependencies(quest));
            default: return open(new GuiTextInput(quest, true));
        }
    }

    /**
     * Passe en mode édition et ouvre la création d'une quête dans ce chapitre
     */
    public boolean openCreate(String chapterId, String goalType) {
        return open(new GuiCreateQuest(chapterId, 0, 0, goalType));
    }

    private boolean open(GuiScreen screen) {
        setEditMode(true);
        if (!isEditMode()) {
            return false;
        }
        // Sur le thread client, après ce qui y est déjà en attente
        Minecraft mc = Minecraft.func_71410_x();
        mc.func_152344_a(() -> mc.func_147108_a(screen));
        return true;
    }

    /**
     * Vérifie si le joueur PEUT éditer (même si le mode n'est pas activé)
     */
    public boolean canPotentiallyEdit() {
        Minecraft mc = Minecraft.func_71410_x();
        
        if (mc.field_71439_g == null) {
            return false;
        }
        
        // Vérifier le nom réservé
        String playerName = mc.field_71439_g.func_70005_c_();
        if ("QuestAdmin".equals(playerName)) {
            return true;
        }
        
        // En mode solo : créatif OU cheats activés
        if (mc.func_71356_B()) {
            return mc.field_71439_g.func_184812_l_() || 
                   mc.field_71441_e.func_72912_H().func_76086_u();
        }
        
        // En mode multi : créatif
        return mc.field_71439_g.func_184812_l_();
    }
}
