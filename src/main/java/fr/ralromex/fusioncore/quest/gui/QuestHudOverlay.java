/*
 * After each full-overlay render pass, draws a tracker in the top-right corner that lists up to
 * five of the player's unfinished active quests, each with its title, an averaged progress bar and
 * a percentage. Player data is fetched from DatabaseManager on every pass and filtered into
 * QuestInfo pairs of quest definition and progress before any drawing. Nothing appears until a
 * player exists and QuestManager reports itself initialized, nor when no unfinished known quest
 * remains.
 */
package fr.ralromex.fusioncore.quest.gui;

import fr.ralromex.fusioncore.core.DatabaseManager;
import fr.ralromex.fusioncore.data.PlayerData;
import fr.ralromex.fusioncore.quest.core.Quest;
import fr.ralromex.fusioncore.quest.core.QuestManager;
import fr.ralromex.fusioncore.quest.progress.GoalProgress;
import fr.ralromex.fusioncore.quest.progress.QuestProgress;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/**
 * HUD Overlay qui affiche les quêtes actives du joueur avec leur progression
 */
public class QuestHudOverlay extends Gui {
    
    /**
     * The client instance is captured once at construction and reused for the player, font and
     * resolution lookups.
     */
    private Minecraft mc;
    
    public QuestHudOverlay() {
        this.mc = Minecraft.func_71410_x();
    }
    
    @SubscribeEvent
    public void onRenderGameOverlay(RenderGameOverlayEvent.Post event) {
        // Handles only the ALL element, so the tracker is drawn once per pass instead of once for
        // each overlay element.
        if (event.getType() != RenderGameOverlayEvent.ElementType.ALL) {
            return;
        }
        
        if (mc.field_71439_g == null || !QuestManager.getInstance().isInitialized()) {
            return;
        }
        
        // The scaled size keeps the tracker placed in GUI units whatever the window size and GUI
        // scale.
        ScaledResolution res = new ScaledResolution(mc);
        int screenWidth = res.func_78326_a();
        int screenHeight = res.func_78328_b();
        
        // Afficher les quêtes actives en haut à droite
        drawQuestTracker(screenWidth, screenHeight);
    }
    
    private void drawQuestTracker(int screenWidth, int screenHeight) {
        // Charger les données du joueur
        PlayerData data = DatabaseManager.getInstance().getPlayerData(mc.field_71439_g.func_110124_au());
        
        // Récupérer les quêtes actives
        List<QuestInfo> activeQuests = new ArrayList<>();
        for (QuestProgress progress : data.getRalromexActiveQuests().values()) {
            // Completed entries are skipped, as is any progress whose quest id QuestManager does
            // not know.
            if (!progress.isCompleted()) {
                Quest quest = QuestManager.getInstance().getQuest(progress.getQuestId());
                if (quest != null) {
                    activeQuests.add(new QuestInfo(quest, progress));
                }
            }
        }
        
        // Limiter à 5 quêtes maximum
        int maxQuests = 5;
        if (activeQuests.size() > maxQuests) {
            // subList keeps the first five in the map's iteration order; it returns a view of the
            // list, which is only read afterwards.
            activeQuests = activeQuests.subList(0, maxQuests);
        }
        
        if (activeQuests.isEmpty()) {
            return;
        }
        
        // Position du tracker
        int x = screenWidth - 250;
        int y = 10;
        int width = 240;
        int questHeight = 40;
        
        // Titre
        func_73731_b(mc.field_71466_p, "§6§l⭐ Quêtes Actives", x, y, 0xFFFFFFFF);
        y += 15;
        
        // Dessiner chaque quête
        for (QuestInfo info : activeQuests) {
            drawQuestEntry(info, x, y, width, questHeight);
            // Each entry takes 40 px plus a 5 px gap, so five entries end at y = 10 + 15 + 5 * 45
            // - 5 = 245.
            y += questHeight + 5;
        }
    }
    
    private void drawQuestEntry(QuestInfo info, int x, int y, int width, int height) {
        // Fond
        func_73734_a(x, y, x + width, y + height, 0x80000000);
        drawHollowRect(x, y, x + width, y + height, 0xFF667EEA, 1);
        
        // Titre de la quête
        String title = info.quest.getTitle();
        // A long title becomes 27 characters plus three dots, so the drawn title is never longer
        // than 30 characters.
        if (title.length() > 30) {
            title = title.substring(0, 27) + "...";
        }
        func_73731_b(mc.field_71466_p, "§f" + title, x + 5, y + 5, 0xFFFFFFFF);
        
        // Progression globale
        float totalProgress = 0;
        for (GoalProgress goalProgress : info.progress.getGoalsProgress()) {
            totalProgress += goalProgress.getProgressPercentage();
        }
        // The result is the plain mean of the goal percentages, with each goal weighing the same;
        // goals at 100 and 50 give 75.
        totalProgress /= info.progress.getGoalsProgress().size();
        
        // Barre de progression
        int barX = x + 5;
        int barY = y + 20;
        int barWidth = width - 10;
        int barHeight = 6;
        
        // Fond de la barre
        func_73734_a(barX, barY, barX + barWidth, barY + barHeight, 0xFF333333);
        
        // Progression
        int progressWidth = (int)((barWidth * totalProgress) / 100f);
        // The bar turns green only once the mean reaches 100.
        int progressColor = totalProgress < 100 ? 0xFF667EEA : 0xFF4CAF50;
        func_73734_a(barX, barY, barX + progressWidth, barY + barHeight, progressColor);
        
        // Pourcentage
        String percentText = String.format("%.0f%%", totalProgress);
        // Right-aligned 5 px inside the entry using the measured text width.
        int textX = x + width - mc.field_71466_p.func_78256_a(percentText) - 5;
        func_73731_b(mc.field_71466_p, "§7" + percentText, textX, y + 30, 0xFFAAAAAA);
    }
    
    private void drawHollowRect(int x1, int y1, int x2, int y2, int color, int thickness) {
        func_73734_a(x1, y1, x2, y1 + thickness, color); // Haut
        func_73734_a(x1, y2 - thickness, x2, y2, color); // Bas
        func_73734_a(x1, y1, x1 + thickness, y2, color); // Gauche
        func_73734_a(x2 - thickness, y1, x2, y2, color); // Droite
    }
    
    /**
     * Keeps each quest beside the progress record it was matched with, so drawing needs no second
     * lookup.
     */
    private static class QuestInfo {
        Quest quest;
        QuestProgress progress;
        
        QuestInfo(Quest quest, QuestProgress progress) {
            this.quest = quest;
            this.progress = progress;
        }
    }
}
