/*
 * Holds a quest's two display colours as strings and converts them to and from a JSON object with
 * the keys "background" and "border". fromJson reads back exactly the keys toJson writes, and a
 * missing key falls back to a fixed colour.
 */
package fr.ralromex.fusioncore.quest.core;

import com.google.gson.JsonObject;

/**
 * Couleurs d'affichage d'une quête, au format "#RRGGBB"
 */
public class QuestColors {
    
    /**
     * Both colours stay mutable after construction, so the setters change what the next toJson
     * writes.
     */
    private String backgroundColor;
    private String borderColor;
    
    public QuestColors(String backgroundColor, String borderColor) {
        this.backgroundColor = backgroundColor;
        this.borderColor = borderColor;
    }
    
    public String getBackgroundColor() { return backgroundColor; }
    public void setBackgroundColor(String backgroundColor) { this.backgroundColor = backgroundColor; }
    
    public String getBorderColor() { return borderColor; }
    public void setBorderColor(String borderColor) { this.borderColor = borderColor; }
    
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("background", backgroundColor);
        json.addProperty("border", borderColor);
        return json;
    }
    
    /**
     * Absent keys keep the quest defaults (the config's default_quest_bg_color and
     * default_quest_border_color).
     */
    public static QuestColors fromJson(JsonObject json) {
        String background = json.has("background") ? json.get("background").getAsString() : "#667eea";
        String border = json.has("border") ? json.get("border").getAsString() : "#7dd3fc";
        return new QuestColors(background, border);
    }
}
