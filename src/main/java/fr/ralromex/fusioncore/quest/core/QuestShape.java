/*
 * Lists the quest shape choices, each with a lowercase name used for text form.
 */
package fr.ralromex.fusioncore.quest.core;

/**
 * Formes disponibles pour les quêtes
 */
public enum QuestShape {
    SQUARE("square"),
    CIRCLE("circle"),
    DIAMOND("diamond"),
    TRIANGLE("triangle"),
    GEAR("gear"),
    STAR("star"),
    HEXAGON("hexagon");

    private final String name;

    QuestShape(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Case-insensitive match on that name; an unknown or null name gives SQUARE.
     */
    public static QuestShape fromString(String name) {
        for (QuestShape shape : values()) {
            if (shape.name.equalsIgnoreCase(name)) {
                return shape;
            }
        }
        return SQUARE; // default
    }

    @Override
    public String toString() {
        return name;
    }
}
