package fr.ralromex.fusioncore.web.security;

import java.util.UUID;

/**
 * Représente les données associées à un token d'authentification web.
 * Contient l'UUID du joueur, son niveau de permission et le timestamp de création.
 */
public class TokenData {

    /**
     * All fields are final, so a token's owner, rights and creation time never change after it is
     * issued.
     */
    private final UUID playerUUID;
    private final boolean isAdmin;
    private final long timestamp;

    public TokenData(UUID playerUUID, boolean isAdmin, long timestamp) {
        this.playerUUID = playerUUID;
        this.isAdmin = isAdmin;
        this.timestamp = timestamp;
    }

    /**
     * Récupère l'UUID du joueur associé au token.
     *
     * @return UUID du joueur
     */
    public UUID getPlayerUUID() {
        return playerUUID;
    }

    /**
     * Vérifie si le joueur associé au token a les droits administrateur.
     *
     * @return true si le joueur est admin, false sinon
     */
    public boolean isAdmin() {
        return isAdmin;
    }

    /**
     * Récupère le timestamp de création du token.
     *
     * @return timestamp en millisecondes
     */
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Vérifie si le token a expiré (après 24 heures).
     *
     * @return true si le token a expiré, false sinon
     */
    public boolean isExpired() {
        long currentTime = System.currentTimeMillis();
        // 86,400,000 ms, small enough not to overflow int arithmetic. The strict comparison keeps
        // a token valid at exactly 24 hours old.
        long expirationTime = 24 * 60 * 60 * 1000; // 24 heures en millisecondes
        return (currentTime - timestamp) > expirationTime;
    }
}
