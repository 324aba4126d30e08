/*
 * Lets a player edit the goal list of one quest on the client. The constructor copies each goal of
 * the quest into a GoalData, and the list and the two shared text fields edit those copies. Saving
 * rebuilds the quest's goals from the copies and sends a SAVE PacketQuestEdit to the server. Typed
 * text reaches the selected copy only through updateSelectionFromFields, which runs before a
 * selection change, an add, Appliquer and a save. Drawing and click handling repeat the same
 * layout numbers, so a change in one must be copied to the other.
 */
package fr.ralromex.fusioncore.quest.gui;

import com.google.gson.JsonObject;

import fr.ralromex.fusioncore.quest.core.Quest;
import fr.ralromex.fusioncore.quest.goals.IQuestGoal;
import fr.ralromex.fusioncore.quest.goals.QuestGoalBreak;
import fr.ralromex.fusioncore.quest.goals.QuestGoalCollect;
import fr.ralromex.fusioncore.quest.goals.QuestGoalCraft;
import fr.ralromex.fusioncore.quest.goals.QuestGoalExploreBiome;
import fr.ralromex.fusioncore.quest.goals.QuestGoalExploreDimension;
import fr.ralromex.fusioncore.quest.goals.QuestGoalKill;
import fr.ralromex.fusioncore.quest.goals.QuestGoalPlace;
import fr.ralromex.fusioncore.quest.goals.QuestGoalSmelt;
import fr.ralromex.fusioncore.quest.goals.QuestGoalWalking;
import fr.ralromex.fusioncore.quest.network.PacketQuestEdit;
import fr.ralromex.fusioncore.quest.network.QuestPacketHandler;
import fr.ralromex.fusioncore.quest.storage.QuestLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiTextField;
import net.minecraft.client.renderer.GlStateManager;

/**
 * GUI pour éditer les objectifs d'une quête existante.
 */
public class GuiEditGoals extends GuiScreen {

    /**
     * Changed only by saveAndClose. Cancel and ESC leave it as it was.
     */
    private final Quest quest;
    /**
     * Working copies in save order. Adding and removing here never touches the quest until a save.
     */
    private List<GoalData> goals;
    /**
     * Index into goals, or -1 for none. Every read checks it against goals.size() before use.
     */
    private int selectedGoalIndex = -1;

    /**
     * One target field and one amount field are shared by all goals. They hold the selected goal's
     * values only after updateFieldsFromSelection.
     */
    private GuiTextField targetField;
    private GuiTextField amountField;
    /**
     * While true, a click either picks a type or closes the menu, and ESC closes the menu instead
     * of leaving the screen.
     */
    private boolean showAddMenu = false;

    // Types d'objectifs disponibles
    private static final String[] GOAL_TYPES = {
        "Collect", "Walking", "Explore Biome", "Explore Dimension",
        "Kill", "Place", "Break"
    };

    /**
     * A mutable copy of one goal, reduced to type, target, amount and the collect consume flag.
     */
    private static class GoalData {
        String type;
        String target;
        int amount;
        /**
         * Starts true and is only used when building a collect goal. Only the loading constructor
         * reads it from a QuestGoalCollect.
         */
        boolean consume = true;
        // The goal as loaded: what the editor does not show (meta, NBT, name...) is kept while its target is unedited
        IQuestGoal original;

        /**
         * The target comes from the id getter of the concrete goal class. A dimension id is kept
         * as text, so dimension -1 becomes "-1". Any other class gets "", which toGoal then
         * compares against.
         */
        GoalData(IQuestGoal goal) {
            this.type = goal.getType();
            this.amount = goal.getRequiredProgress();
            this.original = goal;

            if (goal instanceof QuestGoalCollect) {
                this.target = ((QuestGoalCollect) goal).getItemId();
                this.consume = ((QuestGoalCollect) goal).isConsume();
            } else if (goal instanceof QuestGoalKill) {
                this.target = ((QuestGoalKill) goal).getEntityId();
            } else if (goal instanceof QuestGoalPlace) {
                this.target = ((QuestGoalPlace) goal).getBlockId();
            } else if (goal instanceof QuestGoalBreak) {
                this.target = ((QuestGoalBreak) goal).getBlockId();
            } else if (goal instanceof QuestGoalCraft) {
                this.target = ((QuestGoalCraft) goal).getItemId();
            } else if (goal instanceof QuestGoalSmelt) {
                this.target = ((QuestGoalSmelt) goal).getItemId();
            } else if (goal instanceof QuestGoalExploreBiome) {
                this.target = ((QuestGoalExploreBiome) goal).getBiomeId();
            } else if (goal instanceof QuestGoalExploreDimension) {
                this.target = String.valueOf(((QuestGoalExploreDimension) goal).getDimensionId());
            } else {
                this.target = "";
            }
        }

        /**
         * Used for goals from the add menu. With original left null, toGoal always builds these
         * from the type switch.
         */
        GoalData(String type, String target, int amount) {
            this.type = type;
            this.target = target;
            this.amount = amount;
        }

        /**
         * The keys are lowercase with underscores, matching what the add menu builds from
         * GOAL_TYPES ("Explore Biome" becomes "explore_biome"). The explore goals take no amount
         * and walking takes no target, so those edits are dropped here. A goal whose target is
         * unedited is rebuilt from its loaded JSON with the new amount; one with an edited target
         * and an unknown type gives null, and saveAndClose skips it.
         */
        IQuestGoal toGoal() {
            // The target is derived again from the original with the loading constructor, so the
            // check means "target not edited". For example, a loaded collect goal for
            // "minecraft:diamond" with its amount changed from 10 to 32 passes here and is
            // reloaded from its own JSON with amount 32.
            if (original != null && Objects.equals(target, new GoalData(original).target)) {
                JsonObject json = original.toJson();
                // A walking goal stores its count under "distance", and every other goal under
                // "amount".
                json.addProperty(original instanceof QuestGoalWalking ? "distance" : "amount", amount);
                return QuestLoader.loadGoalFromJson(json);
            }
            switch (type) {
                case "collect":
                    return new QuestGoalCollect(target, amount, consume);
                case "walking":
                    return new QuestGoalWalking(amount);
                case "explore_biome":
                    return new QuestGoalExploreBiome(target);
                case "explore_dimension":
                    // A target that is not an integer, such as "nether", gives dimension 0. "-1"
                    // gives -1.
                    try {
                        return new QuestGoalExploreDimension(Integer.parseInt(target));
                    } catch (NumberFormatException e) {
                        return new QuestGoalExploreDimension(0);
                    }
                case "kill":
                    return new QuestGoalKill(target, amount);
                case "place":
                    return new QuestGoalPlace(target, amount);
                case "break":
                    return new QuestGoalBreak(target, amount);
                case "craft":
                    return new QuestGoalCraft(target, amount);
                case "smelt":
                    return new QuestGoalSmelt(target, amount);
                default:
                    return null;
            }
        }

        /**
         * Text for the list row and the preview. Craft, smelt and unknown types show only the type
         * name.
         */
        String getDescription() {
            switch (type) {
                case "collect": return "Collecter " + amount + "x " + target;
                case "walking": return "Marcher " + amount + " blocks";
                case "explore_biome": return "Explorer biome: " + target;
                case "explore_dimension": return "Explorer dimension " + target;
                case "kill": return "Tuer " + amount + "x " + target;
                case "place": return "Placer " + amount + "x " + target;
                case "break": return "Casser " + amount + "x " + target;
                default: return type;
            }
        }
    }

    /**
     * Only copies the goals, and saving is what replaces them in the quest.
     */
    public GuiEditGoals(Quest quest) {
        this.quest = quest;
        this.goals = new ArrayList<>();

        for (IQuestGoal goal : quest.getGoals()) {
            goals.add(new GoalData(goal));
        }
    }

    /**
     * Recreates both fields on each call and then refills them from the current selection, so a
     * goal stays selected across a rebuild. The positions given here are replaced while drawing.
     */
    @Override
    public void func_73866_w_() {
        super.func_73866_w_();

        int editX = this.field_146294_l / 2 + 30;

        this.targetField = new GuiTextField(0, this.field_146289_q, editX, 120, 180, 18);
        // Caps the target text at 100 characters.
        this.targetField.func_146203_f(100);

        this.amountField = new GuiTextField(1, this.field_146289_q, editX, 160, 80, 18);
        // Ten characters fit any int digit string, but a value above Integer.MAX_VALUE, such as
        // 9999999999, fails to parse and is stored as 1.
        this.amountField.func_146203_f(10);

        updateFieldsFromSelection();
    }

    /**
     * A null target is shown as an empty field. With no valid selection, both fields are cleared.
     */
    private void updateFieldsFromSelection() {
        if (selectedGoalIndex >= 0 && selectedGoalIndex < goals.size()) {
            GoalData goal = goals.get(selectedGoalIndex);
            targetField.func_146180_a(goal.target != null ? goal.target : "");
            amountField.func_146180_a(String.valueOf(goal.amount));
        } else {
            targetField.func_146180_a("");
            amountField.func_146180_a("");
        }
    }

    /**
     * Writes the fields into the selected goal. An amount that does not parse, such as "" or
     * "abc", becomes 1. Nothing is written when no goal is selected.
     */
    private void updateSelectionFromFields() {
        if (selectedGoalIndex >= 0 && selectedGoalIndex < goals.size()) {
            GoalData goal = goals.get(selectedGoalIndex);
            goal.target = targetField.func_146179_b();
            try {
                goal.amount = Integer.parseInt(amountField.func_146179_b());
            } catch (NumberFormatException e) {
                goal.amount = 1;
            }
        }
    }

    /**
     * Draws the panel, the goal list, the edit area and the buttons, then the add menu on top when
     * it is open.
     */
    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        this.func_146276_q_();

        GlStateManager.func_179098_w();
        GlStateManager.func_179131_c(1.0f, 1.0f, 1.0f, 1.0f);

        int panelW = 550;
        int panelH = 320;
        // Centres the 550-wide panel on field_146294_l. With 854 that gives px = 152.
        int px = (this.field_146294_l - panelW) / 2;
        int py = 30;

        this.func_73734_a(px, py, px + panelW, py + panelH, 0xFF2A2A2A);
        this.drawHollowRect(px, py, px + panelW, py + panelH, 0xFF667EEA, 2);

        this.func_73732_a(this.field_146289_q, "Editer Objectifs - " + quest.getTitle(),
                this.field_146294_l / 2, py + 8, 0xFFFFFFFF);

        // Liste des objectifs (gauche)
        int listX = px + 10;
        int listY = py + 30;
        int listW = 220;
        int listH = 230;

        this.func_73734_a(listX, listY, listX + listW, listY + listH, 0xFF1A1A1A);
        this.field_146289_q.func_175063_a("Objectifs:", listX + 5, listY + 5, 0xFFFFDD00);

        int goalY = listY + 20;
        // Rows are 22 apart from listY + 20 and stop once goalY passes listY + 205. That allows at
        // most 9 rows (k = 0 to 8), and goals beyond them are neither drawn nor clickable.
        for (int i = 0; i < goals.size() && goalY <= listY + listH - 25; i++) {
            GoalData goal = goals.get(i);
            boolean selected = (i == selectedGoalIndex);
            boolean hovered = mouseX >= listX + 5 && mouseX <= listX + listW - 5
                    && mouseY >= goalY && mouseY <= goalY + 18;

            // A selected row keeps its colour even when hovered.
            int bgColor = selected ? 0xFF667EEA : (hovered ? 0xFF3A3A3A : 0xFF2A2A2A);
            this.func_73734_a(listX + 5, goalY, listX + listW - 5, goalY + 18, bgColor);

            String desc = field_146289_q.func_78269_a(goal.type + ": " + goal.getDescription(), listW - 15);
            this.field_146289_q.func_175063_a(desc, listX + 8, goalY + 5, 0xFFFFFFFF);

            goalY += 22;
        }

        // Boutons liste
        drawButton(listX, listY + listH + 5, 105, 20, "+ Ajouter", mouseX, mouseY, 0xFF4CAF50);
        drawButton(listX + 115, listY + listH + 5, 105, 20, "- Supprimer", mouseX, mouseY, 0xFFF44336);

        // Détails de l'objectif (droite)
        int editX = px + 245;
        int editY = py + 30;

        this.func_73734_a(editX, editY, editX + 290, editY + 230, 0xFF1A1A1A);
        this.field_146289_q.func_175063_a("Modifier l'objectif:", editX + 5, editY + 5, 0xFFFFDD00);

        if (selectedGoalIndex >= 0 && selectedGoalIndex < goals.size()) {
            GoalData goal = goals.get(selectedGoalIndex);

            // The type is shown from the stored key, so "explore_biome" reads EXPLORE_BIOME.
            this.field_146289_q.func_175063_a("Type: " + goal.type.toUpperCase(), editX + 10, editY + 25, 0xFFCCCCCC);

            // Label target
            String targetLabel = getTargetLabel(goal.type);
            this.field_146289_q.func_175063_a(targetLabel, editX + 10, editY + 50, 0xFFCCCCCC);
            // The fields are moved into the edit area on every frame while a goal is selected.
            targetField.field_146209_f = editX + 10;
            targetField.field_146210_g = editY + 62;
            targetField.func_146194_f();

            // Amount
            this.field_146289_q.func_175063_a("Quantite:", editX + 10, editY + 90, 0xFFCCCCCC);
            amountField.field_146209_f = editX + 10;
            amountField.field_146210_g = editY + 102;
            amountField.func_146194_f();

            // Bouton appliquer
            drawButton(editX + 10, editY + 140, 120, 22, "Appliquer", mouseX, mouseY, 0xFF2196F3);

            // Preview
            this.field_146289_q.func_175063_a("Apercu:", editX + 10, editY + 175, 0xFF888888);
            // The preview uses the stored values, so typed text appears here only after Appliquer
            // or another write-back.
            String preview = goal.getDescription();
            this.field_146289_q.func_175063_a(field_146289_q.func_78269_a(preview, 270), editX + 10, editY + 190, 0xFFFFFFFF);
        } else {
            this.field_146289_q.func_175063_a("Selectionnez un objectif", editX + 10, editY + 50, 0xFF888888);
            this.field_146289_q.func_175063_a("ou ajoutez-en un nouveau", editX + 10, editY + 65, 0xFF888888);
        }

        // Boutons principaux
        int btnY = py + panelH - 35;
        drawButton(px + panelW - 180, btnY, 80, 25, "Sauver", mouseX, mouseY, 0xFF4CAF50);
        drawButton(px + panelW - 90, btnY, 80, 25, "Annuler", mouseX, mouseY, 0xFF666666);

        // Menu d'ajout
        if (showAddMenu) {
            drawAddGoalMenu(mouseX, mouseY);
        }

        // Called after the custom drawing, so whatever the superclass draws lands on top.
        super.func_73863_a(mouseX, mouseY, partialTicks);
    }

    private String getTargetLabel(String type) {
        switch (type) {
            case "collect": return "Item ID (ex: minecraft:diamond):";
            case "kill": return "Entite (ex: minecraft:zombie):";
            case "place": case "break": return "Block ID (ex: minecraft:stone):";
            case "explore_biome": return "Biome ID (ex: minecraft:plains):";
            case "explore_dimension": return "Dimension ID (0=Overworld):";
            case "walking": return "Distance (blocks):";
            default: return "Cible:";
        }
    }

    private void drawAddGoalMenu(int mouseX, int mouseY) {
        int menuW = 150;
        // Seven types give a height of 7 * 20 + 10 = 150.
        int menuH = GOAL_TYPES.length * 20 + 10;
        int mx = this.field_146294_l / 2 - menuW / 2;
        int my = this.field_146295_m / 2 - menuH / 2;

        this.func_73734_a(mx - 5, my - 5, mx + menuW + 5, my + menuH + 5, 0xCC000000);
        this.func_73734_a(mx, my, mx + menuW, my + menuH, 0xFF2A2A2A);
        this.drawHollowRect(mx, my, mx + menuW, my + menuH, 0xFF4CAF50, 1);

        int yOff = 5;
        for (String type : GOAL_TYPES) {
            // Each hover row is 18 high on a 20 step, the same test the click handler uses.
            boolean hov = mouseX >= mx && mouseX <= mx + menuW && mouseY >= my + yOff && mouseY <= my + yOff + 18;
            if (hov) {
                this.func_73734_a(mx + 2, my + yOff, mx + menuW - 2, my + yOff + 18, 0xFF3A3A3A);
            }
            this.field_146289_q.func_175063_a(type, mx + 5, my + yOff + 5, 0xFFFFFFFF);
            yOff += 20;
        }
    }

    /**
     * The fields see every click first. After that, an open add menu takes the click on its own,
     * then list rows, then the buttons, each returning once it matches.
     */
    @Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        super.func_73864_a(mouseX, mouseY, mouseButton);
        targetField.func_146192_a(mouseX, mouseY, mouseButton);
        amountField.func_146192_a(mouseX, mouseY, mouseButton);

        int panelW = 550;
        int panelH = 320;
        int px = (this.field_146294_l - panelW) / 2;
        int py = 30;

        int listX = px + 10;
        int listY = py + 30;
        int listW = 220;
        int listH = 230;

        int editX = px + 245;
        int editY = py + 30;

        // Menu d'ajout ouvert
        if (showAddMenu) {
            int menuW = 150;
            int menuH = GOAL_TYPES.length * 20 + 10;
            int mx = this.field_146294_l / 2 - menuW / 2;
            int my = this.field_146295_m / 2 - menuH / 2;

            int yOff = 5;
            for (int i = 0; i < GOAL_TYPES.length; i++) {
                if (mouseX >= mx && mouseX <= mx + menuW && mouseY >= my + yOff && mouseY <= my + yOff + 18) {
                    // The label becomes the key used by GoalData: "Explore Dimension" becomes
                    // "explore_dimension".
                    addGoal(GOAL_TYPES[i].toLowerCase().replace(" ", "_"));
                    showAddMenu = false;
                    return;
                }
                yOff += 20;
            }
            // A click outside every menu row closes the menu without adding a goal.
            showAddMenu = false;
            return;
        }

        // Clic sur la liste
        int goalY = listY + 20;
        for (int i = 0; i < goals.size() && goalY <= listY + listH - 25; i++) {
            if (mouseX >= listX + 5 && mouseX <= listX + listW - 5 && mouseY >= goalY && mouseY <= goalY + 18) {
                // The old goal is saved from the fields before the index changes, or the typed
                // values would be shown over the new goal.
                updateSelectionFromFields();
                selectedGoalIndex = i;
                updateFieldsFromSelection();
                return;
            }
            goalY += 22;
        }

        // Bouton Ajouter
        if (mouseX >= listX && mouseX <= listX + 105 && mouseY >= listY + listH + 5 && mouseY <= listY + listH + 25) {
            // Only opens the menu, and the next click is handled by the menu branch.
            showAddMenu = true;
            return;
        }

        // Bouton Supprimer
        if (mouseX >= listX + 115 && mouseX <= listX + 220 && mouseY >= listY + listH + 5 && mouseY <= listY + listH + 25) {
            // Field edits of the removed goal are dropped with it. The selection resets to none
            // and the fields clear.
            if (selectedGoalIndex >= 0 && selectedGoalIndex < goals.size()) {
                goals.remove(selectedGoalIndex);
                selectedGoalIndex = -1;
                updateFieldsFromSelection();
            }
            return;
        }

        // Bouton Appliquer
        if (selectedGoalIndex >= 0 && mouseX >= editX + 10 && mouseX <= editX + 130 && mouseY >= editY + 140 && mouseY <= editY + 162) {
            // Only this write-back updates the preview without changing the selection.
            updateSelectionFromFields();
            return;
        }

        // Boutons principaux
        int btnY = py + panelH - 35;
        // The hit area spans 80 wide, matching the drawn Sauver button at px + panelW - 180.
        if (mouseX >= px + panelW - 180 && mouseX <= px + panelW - 100 && mouseY >= btnY && mouseY <= btnY + 25) {
            saveAndClose();
            return;
        }
        if (mouseX >= px + panelW - 90 && mouseX <= px + panelW - 10 && mouseY >= btnY && mouseY <= btnY + 25) {
            // Leaves without writing the copies back into the quest.
            field_146297_k.func_147108_a(new GuiQuest());
            return;
        }
    }

    /**
     * Each new goal gets an amount of 10, except walking, which gets 100. Types without a case
     * keep an empty target.
     */
    private void addGoal(String type) {
        String defaultTarget = "";
        int defaultAmount = 10;

        switch (type) {
            case "collect": defaultTarget = "minecraft:diamond"; break;
            case "walking": defaultAmount = 100; break;
            case "explore_biome": defaultTarget = "minecraft:plains"; break;
            case "explore_dimension": defaultTarget = "0"; break;
            case "kill": defaultTarget = "minecraft:zombie"; break;
            case "place": case "break": defaultTarget = "minecraft:stone"; break;
        }

        // Writes the current fields into the previous selection before the new goal takes it.
        updateSelectionFromFields();
        goals.add(new GoalData(type, defaultTarget, defaultAmount));
        selectedGoalIndex = goals.size() - 1;
        updateFieldsFromSelection();
    }

    /**
     * Writes back the open edit, replaces all the quest's goals in list order and drops any whose
     * toGoal gives null. It then sends the whole quest and opens GuiQuest.
     */
    private void saveAndClose() {
        updateSelectionFromFields();

        // Mettre à jour les objectifs de la quête
        quest.getGoals().clear();
        for (GoalData data : goals) {
            IQuestGoal goal = data.toGoal();
            if (goal != null) {
                quest.getGoals().add(goal);
            }
        }

        // Envoyer la mise à jour au serveur
        QuestPacketHandler.getInstance().sendToServer(
            new PacketQuestEdit(PacketQuestEdit.Action.SAVE, quest)
        );

        field_146297_k.func_147108_a(new GuiQuest());
    }

    @Override
    protected void func_73869_a(char typedChar, int keyCode) throws IOException {
        // Key code 1 is ESC. The first press closes an open add menu, and the next leaves without
        // saving.
        if (keyCode == 1) { // ESC
            if (showAddMenu) {
                showAddMenu = false;
            } else {
                field_146297_k.func_147108_a(new GuiQuest());
            }
            return;
        }

        // Each key is offered to both fields, and GuiTextField decides which one takes it.
        targetField.func_146201_a(typedChar, keyCode);
        amountField.func_146201_a(typedChar, keyCode);

        super.func_73869_a(typedChar, keyCode);
    }

    @Override
    public void func_73876_c() {
        // Both fields are updated on each tick.
        targetField.func_146178_a();
        amountField.func_146178_a();
    }

    /**
     * Returns false on every call.
     */
    @Override
    public boolean func_73868_f() {
        return false;
    }

    /**
     * A hovered button is drawn 20% lighter. The text is centred by taking 8 from the height for
     * vertical placement.
     */
    private void drawButton(int x, int y, int w, int h, String text, int mx, int my, int color) {
        boolean hov = mx >= x && mx <= x + w && my >= y && my <= y + h;
        this.func_73734_a(x, y, x + w, y + h, hov ? lightenColor(color, 0.2f) : color);
        this.func_73732_a(this.field_146289_q, text, x + w / 2, y + (h - 8) / 2, 0xFFFFFFFF);
    }

    /**
     * Draws four bands of thickness t inside the given box, top, bottom, left and right.
     */
    private void drawHollowRect(int x1, int y1, int x2, int y2, int color, int t) {
        this.func_73734_a(x1, y1, x2, y1 + t, color);
        this.func_73734_a(x1, y2 - t, x2, y2, color);
        this.func_73734_a(x1, y1, x1 + t, y2, color);
        this.func_73734_a(x2 - t, y1, x2, y2, color);
    }

    /**
     * Moves each channel the fraction amt toward 255 and forces alpha to FF. For 0xFF4CAF50 at
     * 0.2: red 76 becomes 111, green 175 becomes 191 and blue 80 becomes 115, which gives
     * 0xFF6FBF73.
     */
    private int lightenColor(int color, float amt) {
        int r = (color >> 16) & 0xFF, g = (color >> 8) & 0xFF, b = color & 0xFF;
        return 0xFF000000 | ((int)(r + (255 - r) * amt) << 16) | ((int)(g + (255 - g) * amt) << 8) | ((int)(b + (255 - b) * amt));
    }
}
