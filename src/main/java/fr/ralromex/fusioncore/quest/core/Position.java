package fr.ralromex.fusioncore.quest.core;

import com.google.gson.JsonObject;

/**
 * Position d'une quête dans l'arbre de quêtes (coordonnées de la grille de l'éditeur)
 */
public class Position {
    
    private final int x;
    private final int y;
    
    public Position(int x, int y) {
        this.x = x;
        this.y = y;
    }
    
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("x", x);
        json.addProperty("y", y);
        return json;
    }
    
    /**
     * A missing key reads as 0, so {"x": 100} gives (100, 0).
     */
    public static Position fromJson(JsonObject json) {
        int x = json.has("x") ? json.get("x").getAsInt() : 0;
        int y = json.has("y") ? json.get("y").getAsInt() : 0;
        return new Position(x, y);
    }
}
