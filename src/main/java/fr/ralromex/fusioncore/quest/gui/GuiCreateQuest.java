/*
 * Builds a one-goal quest from a form and sends it to the server as a CREATE edit. The constructor
 * fixes the chapter, the world position and the goal type. func_73866_w_ creates four text fields,
 * and func_73863_a draws the panel, labels, shape tiles and the Creer/Annuler buttons.
 * func_73864_a repeats the same coordinates to hit-test clicks, so layout changes must be made in
 * both. createQuest reads the fields, lets createGoal turn goalType, target and amount into a
 * goal, sends the quest and hands off to a new GuiQuest; Annuler and Escape hand off the same way
 * without sending anything.
 */
package fr.ralromex.fusioncore.quest.gui;

import fr.ralromex.fusioncore.quest.core.Position;
import fr.ralromex.fusioncore.quest.core.Quest;
import fr.ralromex.fusioncore.quest.core.QuestIcon;
import fr.ralromex.fusioncore.quest.core.QuestShape;
import fr.ralromex.fusioncore.quest.goals.IQuestGoal;
import fr.ralromex.fusioncore.quest.goals.QuestGoalBreak;
import fr.ralromex.fusioncore.quest.goals.QuestGoalCollect;
import fr.ralromex.fusioncore.quest.goals.QuestGoalExploreBiome;
import fr.ralromex.fusioncore.quest.goals.QuestGoalExploreDimension;
import fr.ralromex.fusioncore.quest.goals.QuestGoalKill;
import fr.ralromex.fusioncore.quest.goals.QuestGoalPlace;
import fr.ralromex.fusioncore.quest.goals.QuestGoalWalking;
import fr.ralromex.fusioncore.quest.network.PacketQuestEdit;
import fr.ralromex.fusioncore.quest.network.QuestPacketHandler;

import java.io.IOException;
import java.util.UUID;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiTextField;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import org.lwjgl.input.Keyboard;

/**
 * GUI for creating a new quest with a specific goal type
 */
public class GuiCreateQuest extends GuiScreen {

    /**
     * goalType selects both the default target text and the goal class built on create. The opener
     * (/questadmin edit new) refuses a type that createGoal does not make.
     */
    private final String chapterId;
    /**
     * worldX and worldY are stored unchanged and are used only as the quest's Position in
     * createQuest.
     */
    private final int worldX;
    private final int worldY;
    private final String goalType;

    private GuiTextField titleField;
    private GuiTextField descriptionField;
    private GuiTextField targetField;
    private GuiTextField amountField;

    /**
     * This stays the default until a click on a shape tile in func_73864_a replaces it.
     */
    private QuestShape selectedShape = QuestShape.SQUARE;
    /**
     * No control in this screen changes the two colours, so every quest created here gets these
     * two strings.
     */
    private String bgColor = "#3a3a3a";
    private String borderColor = "#667eea";

    public GuiCreateQuest(String chapterId, int worldX, int worldY, String goalType) {
        this.chapterId = chapterId;
        this.worldX = worldX;
        this.worldY = worldY;
        this.goalType = goalType;
    }

    @Override
    public void func_73866_w_() {
        super.func_73866_w_();

        // Fields are 200 wide from centerX - 100, on a 45-pixel step from y 50. func_73863_a draws
        // their labels 5 pixels lower on the same step, so the two layouts must move together.
        int centerX = field_146294_l / 2;
        int startY = 50;

        // Title field
        titleField = new GuiTextField(0, field_146289_q, centerX - 100, startY, 200, 20);
        titleField.func_146203_f(50);
        titleField.func_146180_a("Nouvelle Quete");
        titleField.func_146195_b(true);

        // Description field
        descriptionField = new GuiTextField(1, field_146289_q, centerX - 100, startY + 45, 200, 20);
        descriptionField.func_146203_f(200);
        descriptionField.func_146180_a("Description de la quete");

        // Target field (item, mob, biome, etc.)
        targetField = new GuiTextField(2, field_146289_q, centerX - 100, startY + 90, 200, 20);
        targetField.func_146203_f(100);
        // The prefill comes from getDefaultTarget, so it has the form createGoal expects for
        // goalType; explore_dimension gets "0" because createGoal parses it as an integer.
        targetField.func_146180_a(getDefaultTarget());

        // Amount field
        amountField = new GuiTextField(3, field_146289_q, centerX - 100, startY + 135, 200, 20);
        // The 10-character cap still allows values beyond int range, such as 9999999999, which
        // createQuest fails to parse and replaces with 10.
        amountField.func_146203_f(10);
        amountField.func_146180_a("10");
    }

    /**
     * Its cases match createGoal's. Walking gets an empty target because createGoal ignores target
     * for it, and an unknown type also falls to the empty string.
     */
    private String getDefaultTarget() {
        switch (goalType) {
            case "collect":
                return "minecraft:diamond";
            case "walking":
                return "";
            case "explore_biome":
                return "minecraft:plains";
            case "explore_dimension":
                return "0";
            case "kill":
                return "minecraft:zombie";
            case "place":
                return "minecraft:stone";
            case "break":
                return "minecraft:stone";
            default:
                return "";
        }
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        this.func_146276_q_();

        GlStateManager.func_179098_w();
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);

        // Main panel
        int centerX = field_146294_l / 2;
        int panelW = 300;
        int panelH = 320;
        int px = centerX - panelW / 2;
        int py = 30;

        func_73734_a(px, py, px + panelW, py + panelH, 0xFF2A2A2A);
        drawHollowRect(px, py, px + panelW, py + panelH, 0xFF667EEA, 2);

        // Title
        func_73732_a(field_146289_q, "Creer une Quete - " + goalType.toUpperCase(),
                    centerX, py + 8, 0xFFFFFFFF);

        int startY = 50;

        // Labels and fields
        field_146289_q.func_175063_a("Titre:", px + 10, startY + 5, 0xFFCCCCCC);
        titleField.func_146194_f();

        field_146289_q.func_175063_a("Description:", px + 10, startY + 50, 0xFFCCCCCC);
        descriptionField.func_146194_f();

        // Walking shows N/A because createGoal ignores its target, yet the target field is still
        // drawn and still receives keys.
        String targetLabel = goalType.equals("walking") ? "N/A" : "Cible (item/mob/biome):";
        field_146289_q.func_175063_a(targetLabel, px + 10, startY + 95, 0xFFCCCCCC);
        targetField.func_146194_f();

        field_146289_q.func_175063_a("Quantite:", px + 10, startY + 140, 0xFFCCCCCC);
        amountField.func_146194_f();

        // Shape selector
        field_146289_q.func_175063_a("Forme:", px + 10, startY + 175, 0xFFCCCCCC);
        // Tiles are 30 pixels square, 35 apart from px + 60, one per QuestShape constant in
        // declaration order, each labelled with the upper-cased first letter of getName().
        int shapeX = px + 60;
        QuestShape[] shapes = QuestShape.values();
        for (int i = 0; i < shapes.length; i++) {
            boolean selected = shapes[i] == selectedShape;
            boolean hovered = mouseX >= shapeX && mouseX <= shapeX + 30 &&
                            mouseY >= startY + 170 && mouseY <= startY + 200;

            func_73734_a(shapeX, startY + 170, shapeX + 30, startY + 200,
                        selected ? 0xFF667EEA : (hovered ? 0xFF444444 : 0xFF333333));
            func_73732_a(field_146289_q, shapes[i].getName().substring(0, 1).toUpperCase(),
                        shapeX + 15, startY + 180, 0xFFFFFFFF);
            shapeX += 35;
        }

        // Buttons
        int btnY = py + panelH - 40;
        drawButton(centerX - 110, btnY, 100, 25, "Creer", mouseX, mouseY, 0xFF4CAF50);
        drawButton(centerX + 10, btnY, 100, 25, "Annuler", mouseX, mouseY, 0xFF666666);

        super.func_73863_a(mouseX, mouseY, partialTicks);
    }

    @Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        // The super handler and all four text fields see every click before this screen's own hit
        // tests run.
        super.func_73864_a(mouseX, mouseY, mouseButton);

        titleField.func_146192_a(mouseX, mouseY, mouseButton);
        descriptionField.func_146192_a(mouseX, mouseY, mouseButton);
        targetField.func_146192_a(mouseX, mouseY, mouseButton);
        amountField.func_146192_a(mouseX, mouseY, mouseButton);

        int centerX = field_146294_l / 2;
        int panelW = 300;
        int px = centerX - panelW / 2;
        int startY = 50;
        int py = 30;
        int panelH = 320;

        // Shape selection
        int shapeX = px + 60;
        QuestShape[] shapes = QuestShape.values();
        // This loop mirrors the tile loop in func_73863_a. Bounds are inclusive and tiles are 5
        // pixels apart, so a click matches at most one tile, and the return keeps it from reaching
        // the button tests.
        for (int i = 0; i < shapes.length; i++) {
            if (mouseX >= shapeX && mouseX <= shapeX + 30 &&
                mouseY >= startY + 170 && mouseY <= startY + 200) {
                selectedShape = shapes[i];
                return;
            }
            shapeX += 35;
        }

        // Buttons
        int btnY = py + panelH - 40;
        if (mouseX >= centerX - 110 && mouseX <= centerX - 10 && mouseY >= btnY && mouseY <= btnY + 25) {
            createQuest();
            return;
        }
        if (mouseX >= centerX + 10 && mouseX <= centerX + 110 && mouseY >= btnY && mouseY <= btnY + 25) {
            field_146297_k.func_147108_a(new GuiQuest());
            return;
        }
    }

    private void createQuest() {
        // The id is quest_ followed by the first 8 characters of a random UUID string, e.g.
        // quest_1f3a9c0d; nothing here checks it against existing quests.
        String id = "quest_" + UUID.randomUUID().toString().substring(0, 8);
        String title = titleField.func_146179_b();
        String description = descriptionField.func_146179_b();
        String target = targetField.func_146179_b();
        int amount;

        // An empty field or an out-of-range value such as 9999999999 falls back to 10. Any value
        // that parses, including 0 or a negative number, is passed on as typed.
        try {
            amount = Integer.parseInt(amountField.func_146179_b());
        } catch (NumberFormatException e) {
            amount = 10;
        }

        // Create the quest
        Quest quest = new Quest(id);
        quest.setTitle(title);
        quest.setDescription(description);
        quest.setChapterId(chapterId);
        quest.setPosition(new Position(worldX, worldY));
        quest.setShape(selectedShape);
        quest.getColors().setBackgroundColor(bgColor);
        quest.getColors().setBorderColor(borderColor);
        // Every quest created here starts with the same fixed icon item.
        quest.setIcon(new QuestIcon(new ItemStack(Items.field_151121_aF)));

        // Add the appropriate goal based on type
        IQuestGoal goal = createGoal(goalType, target, amount);
        if (goal != null) {
            quest.getGoals().add(goal);
        }

        // The quest is only sent, with no copy kept here, and the screen moves on at once without
        // waiting for a reply.
        QuestPacketHandler.getInstance().sendToServer(new PacketQuestEdit(PacketQuestEdit.Action.CREATE, quest));
        field_146297_k.func_147108_a(new GuiQuest());
    }

    /**
     * Each type uses only part of the input. Walking takes only amount, explore_biome only target,
     * and explore_dimension only target read as an integer. Collect, kill, place and break take
     * both, and collect also passes true.
     */
    public static IQuestGoal createGoal(String type, String target, int amount) {
        switch (type) {
            case "collect":
                return new QuestGoalCollect(target, amount, true);
            case "walking":
                return new QuestGoalWalking(amount);
            case "explore_biome":
                return new QuestGoalExploreBiome(target);
            case "explore_dimension":
                // A non-numeric target such as "nether" becomes dimension 0 instead of failing.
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
            default:
                return null;
        }
    }

    @Override
    protected void func_73869_a(char typedChar, int keyCode) throws IOException {
        // Escape returns before the fields or the super handler see the key, and sends nothing.
        if (keyCode == Keyboard.KEY_ESCAPE) {
            field_146297_k.func_147108_a(new GuiQuest());
            return;
        }

        // Each key is offered to all four fields in turn; which of them acts on it is left to
        // GuiTextField.
        titleField.func_146201_a(typedChar, keyCode);
        descriptionField.func_146201_a(typedChar, keyCode);
        targetField.func_146201_a(typedChar, keyCode);
        amountField.func_146201_a(typedChar, keyCode);

        super.func_73869_a(typedChar, keyCode);
    }

    @Override
    public void func_73876_c() {
        titleField.func_146178_a();
        descriptionField.func_146178_a();
        targetField.func_146178_a();
        amountField.func_146178_a();
    }

    @Override
    public boolean func_73868_f() {
        return false;
    }

    /**
     * Hover uses inclusive bounds like the click tests and swaps in a colour lightened by 0.2.
     * Text is centred horizontally and placed (h - 8) / 2 below the top, which is 8 for h = 25.
     */
    private void drawButton(int x, int y, int w, int h, String text, int mouseX, int mouseY, int color) {
        boolean hov = (mouseX >= x && mouseX <= x + w && mouseY >= y && mouseY <= y + h);
        func_73734_a(x, y, x + w, y + h, hov ? lightenColor(color, 0.2f) : color);
        func_73732_a(field_146289_q, text, x + w / 2, y + (h - 8) / 2, 0xFFFFFFFF);
    }

    /**
     * Four filled bands of thickness t run along the inside edges, so the outline stays within
     * x1..x2 and y1..y2; the corners are painted twice.
     */
    private void drawHollowRect(int x1, int y1, int x2, int y2, int color, int t) {
        func_73734_a(x1, y1, x2, y1 + t, color);
        func_73734_a(x1, y2 - t, x2, y2, color);
        func_73734_a(x1, y1, x1 + t, y2, color);
        func_73734_a(x2 - t, y1, x2, y2, color);
    }

    /**
     * Each channel moves amt of the way toward 255 and is truncated. For 0xFF4CAF50 at 0.2: r 76 +
     * 179*0.2 = 111, g 175 + 80*0.2 = 191, b 80 + 175*0.2 = 115, giving 0xFF6FBF73. Input alpha is
     * dropped and the result's alpha byte is always 0xFF.
     */
    private int lightenColor(int color, float amt) {
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = color & 0xFF;
        return 0xFF000000 | ((int)(r + (255 - r) * amt) << 16) |
               ((int)(g + (255 - g) * amt) << 8) | (int)(b + (255 - b) * amt);
    }
}
