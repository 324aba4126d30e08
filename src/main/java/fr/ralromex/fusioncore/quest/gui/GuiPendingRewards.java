/*
 * Lists the quests that the client cache marks as completed but not yet claimed, and lets the
 * player claim one or all of them. loadPendingQuests rebuilds this list from the cache each time
 * the screen initialises. Each claim sends one PacketClaimReward per quest, removes the entries
 * from the list at once and asks the cache to resync. Drawing recomputes maxScroll from the list
 * height, and the wheel handler clamps against it, so scrolling has no range until the first draw.
 * The row and button layout is worked out separately in drawing and in click handling, and the two
 * must match.
 */
package fr.ralromex.fusioncore.quest.gui;

import fr.ralromex.fusioncore.quest.core.Quest;
import fr.ralromex.fusioncore.quest.core.QuestManager;
import fr.ralromex.fusioncore.quest.network.PacketClaimReward;
import fr.ralromex.fusioncore.quest.network.QuestPacketHandler;
import fr.ralromex.fusioncore.quest.rewards.IQuestReward;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.client.gui.GuiScreen;

import org.lwjgl.input.Mouse;

public class GuiPendingRewards extends GuiScreen {

    /**
     * Shared client-side cache instance, read for the completed and claimed sets and asked to
     * resync after a claim.
     */
    private ClientQuestDataCache questDataCache;
    private List<Quest> pendingQuests = new ArrayList<>();
    private int scrollOffset = 0;
    /**
     * Measured in pixels and recalculated on every draw.
     */
    private int maxScroll = 0;

    public GuiPendingRewards() {
        this.questDataCache = ClientQuestDataCache.getInstance();
    }

    @Override
    public void func_73866_w_() {
        super.func_73866_w_();
        loadPendingQuests();
    }

    private void loadPendingQuests() {
        pendingQuests.clear();
        Set<String> completed = questDataCache.getCompletedQuests();
        Set<String> claimed = questDataCache.getClaimedRewards();

        // Keeps only completed IDs that are not in the claimed set. IDs that QuestManager does not
        // know are dropped silently.
        for (String questId : completed) {
            if (!claimed.contains(questId)) {
                Quest quest = QuestManager.getInstance().getQuestById(questId);
                if (quest != null) {
                    pendingQuests.add(quest);
                }
            }
        }
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        func_73734_a(0, 0, this.field_146294_l, this.field_146295_m, 0xFF1A1A1A);

        // Width is capped at 400 but shrinks to the screen width minus 40. Height is the screen
        // height minus 80, which puts the buttons below the panel at py+panelH+10.
        int panelW = Math.min(400, this.field_146294_l - 40);
        int panelH = this.field_146295_m - 80;
        int px = (this.field_146294_l - panelW) / 2;
        int py = 40;

        func_73734_a(px, py, px + panelW, py + panelH, 0xFF252525);
        drawHollowRect(px, py, px + panelW, py + panelH, 0xFFFFD700, 2);

        this.func_73732_a(field_146289_q, "Recompenses en attente", this.field_146294_l / 2, py + 10, 0xFFFFD700);

        if (pendingQuests.isEmpty()) {
            this.func_73732_a(field_146289_q, "Aucune recompense a recuperer", this.field_146294_l / 2, py + panelH / 2, 0xFF888888);
        } else {
            int itemH = 70;
            int totalH = pendingQuests.size() * itemH;
            // Five quests give totalH 350; with panelH 400, maxScroll = max(0, 350 - 400 + 60) =
            // 10.
            maxScroll = Math.max(0, totalH - panelH + 60);
            int yOff = 35;

            for (int i = 0; i < pendingQuests.size(); i++) {
                int itemY = py + yOff + i * itemH - scrollOffset;
                // A row whose top falls above py+30 or below py+panelH-30 is skipped whole rather
                // than clipped.
                if (itemY < py + 30 || itemY > py + panelH - 30) continue;

                Quest quest = pendingQuests.get(i);
                drawQuestRewardItem(quest, px + 10, itemY, panelW - 20, itemH - 5, mouseX, mouseY);
            }
        }

        int btnY = py + panelH + 10;
        drawButton(this.field_146294_l / 2 - 100, btnY, 90, 22, "Fermer", mouseX, mouseY);
        if (!pendingQuests.isEmpty()) {
            drawButton(this.field_146294_l / 2 + 10, btnY, 90, 22, "Tout prendre", mouseX, mouseY, 0xFF4CAF50);
        }

        super.func_73863_a(mouseX, mouseY, partialTicks);
    }

    private void drawQuestRewardItem(Quest quest, int x, int y, int w, int h, int mouseX, int mouseY) {
        func_73734_a(x, y, x + w, y + h, 0xFF2A2A2A);

        // The quest id is shown when the quest has no title.
        String title = quest.getTitle() != null ? quest.getTitle() : quest.getId();
        field_146289_q.func_78276_b(title, x + 5, y + 5, 0xFFFFFFFF);

        int rewardY = y + 18;
        for (IQuestReward reward : quest.getRewards()) {
            // Stops before a line would start within 20 pixels of the row bottom. With h = 65,
            // lines fit at y+18, y+28 and y+38, and y+48 breaks, so at most three rewards are
            // shown.
            if (rewardY > y + h - 20) break;
            // Each description is trimmed to w-100 pixels so it leaves room for the claim button.
            String text = "  + " + field_146289_q.func_78269_a(reward.getDescription(), w - 100);
            field_146289_q.func_78276_b(text, x + 10, rewardY, 0xFFAAAAAA);
            rewardY += 10;
        }

        int btnW = 70;
        int btnH = 20;
        // The button is right-aligned 5 pixels inside the row and centred vertically; with h = 65,
        // btnY = y+22.
        int btnX = x + w - btnW - 5;
        int btnY = y + (h - btnH) / 2;
        drawButton(btnX, btnY, btnW, btnH, "Prendre", mouseX, mouseY, 0xFF4CAF50);
    }

    /**
     * Overload that uses the default blue.
     */
    private void drawButton(int x, int y, int w, int h, String text, int mouseX, int mouseY) {
        drawButton(x, y, w, h, text, mouseX, mouseY, 0xFF667EEA);
    }

    private void drawButton(int x, int y, int w, int h, String text, int mouseX, int mouseY, int color) {
        boolean hov = mouseX >= x && mouseX <= x + w && mouseY >= y && mouseY <= y + h;
        func_73734_a(x, y, x + w, y + h, hov ? lightenColor(color, 0.2f) : color);
        this.func_73732_a(field_146289_q, text, x + w / 2, y + (h - 8) / 2, 0xFFFFFFFF);
    }

    private void drawHollowRect(int x1, int y1, int x2, int y2, int color, int t) {
        func_73734_a(x1, y1, x2, y1 + t, color);
        func_73734_a(x1, y2 - t, x2, y2, color);
        func_73734_a(x1, y1, x1 + t, y2, color);
        func_73734_a(x2 - t, y1, x2, y2, color);
    }

    @Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        super.func_73864_a(mouseX, mouseY, mouseButton);

        int panelW = Math.min(400, this.field_146294_l - 40);
        int panelH = this.field_146295_m - 80;
        int px = (this.field_146294_l - panelW) / 2;
        int py = 40;

        int btnY = py + panelH + 10;
        // Close spans width/2-100 to width/2-10, matching the 90-pixel button that is drawn.
        if (mouseX >= this.field_146294_l / 2 - 100 && mouseX <= this.field_146294_l / 2 - 10 && mouseY >= btnY && mouseY <= btnY + 22) {
            this.field_146297_k.func_147108_a(new GuiQuest());
            return;
        }
        // Only active while the list is non-empty, which is also the only time the button is
        // drawn.
        if (!pendingQuests.isEmpty() && mouseX >= this.field_146294_l / 2 + 10 && mouseX <= this.field_146294_l / 2 + 100 && mouseY >= btnY && mouseY <= btnY + 22) {
            claimAllRewards();
            return;
        }

        int itemH = 70;
        int yOff = 35;
        for (int i = 0; i < pendingQuests.size(); i++) {
            int itemY = py + yOff + i * itemH - scrollOffset;
            // Same visibility test as drawing, so rows that are not drawn cannot be clicked.
            if (itemY < py + 30 || itemY > py + panelH - 30) continue;

            int btnW = 70;
            int btnH = 20;
            // Equals x + w - btnW - 5 with x = px+10 and w = panelW-20, which simplifies to px +
            // panelW - 85.
            int itemBtnX = px + 10 + panelW - 20 - btnW - 5;
            // The drawn row height is itemH - 5 = 65, so the button offset is (65 - 20) / 2 = 22.
            int itemBtnY = itemY + (itemH - 5 - btnH) / 2;
            if (mouseX >= itemBtnX && mouseX <= itemBtnX + btnW && mouseY >= itemBtnY && mouseY <= itemBtnY + btnH) {
                claimReward(pendingQuests.get(i).getId());
                return;
            }
        }
    }

    private void claimReward(String questId) {
        QuestPacketHandler.getInstance().sendToServer(new PacketClaimReward(questId));
        // The entry is removed locally without waiting for the server. requestSync then refreshes
        // the cache, but this list is rebuilt from the cache only on the next initialisation.
        pendingQuests.removeIf(q -> q.getId().equals(questId));
        questDataCache.requestSync();
    }

    private void claimAllRewards() {
        // Iterates over a copy and sends one packet per quest before the list is emptied.
        for (Quest quest : new ArrayList<>(pendingQuests)) {
            QuestPacketHandler.getInstance().sendToServer(new PacketClaimReward(quest.getId()));
        }
        pendingQuests.clear();
        questDataCache.requestSync();
    }

    @Override
    public void func_146274_d() throws IOException {
        super.func_146274_d();
        int wheel = Mouse.getEventDWheel();
        if (wheel != 0) {
            // Moves 30 pixels per wheel event, clamped to the range 0 to maxScroll; a positive
            // wheel value scrolls up.
            scrollOffset = Math.max(0, Math.min(maxScroll, scrollOffset + (wheel > 0 ? -30 : 30)));
        }
    }

    @Override
    public boolean func_73868_f() {
        return false;
    }

    private int lightenColor(int color, float amount) {
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = color & 0xFF;
        r = (int)(r + (255 - r) * amount);
        g = (int)(g + (255 - g) * amount);
        b = (int)(b + (255 - b) * amount);
        return 0xFF000000 | (r << 16) | (g << 8) | b;
    }
}
