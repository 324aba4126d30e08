package fr.ralromex.fusioncore.guards;

/**
 * Guard types available in RalromexFusionCore
 */
public enum GuardType {
    /** Sword Guard - Medium range melee fighter */
    SWORD("Sword Guard", 3.0f),
    
    /** Axe Guard - Melee fighter */
    AXE("Axe Guard", 4.0f),
    
    /** Archer Guard - Ranged fighter */
    ARCHER("Archer Guard", 0.0f);
    
    private final String displayName;
    private final float attackRange;

    GuardType(String displayName, float attackRange) {
        this.displayName = displayName;
        this.attackRange = attackRange;
    }

    public String getDisplayName() {
        return displayName;
    }

    public float getAttackRange() {
        return attackRange;
    }

    /**
     * Gets GuardType from string name
     */
    public static GuardType fromString(String name) {
        try {
            // Matching ignores case: "axe" gives AXE, and any unknown name gives SWORD. A null
            // name throws NullPointerException, which is not caught.
            return GuardType.valueOf(name.toUpperCase());
        } catch (IllegalArgumentException e) {
            // Invalid GuardType - fallback to SWORD
            return SWORD;
        }
    }
}
