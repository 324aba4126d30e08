package fr.ralromex.fusioncore.web.security;

import fr.ralromex.fusioncore.core.Reference;

import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Gestionnaire des tokens d'authentification pour l'interface web.
 * Gère la création, validation et suppression des tokens de session.
 */
public class TokenManager {

    /**
     * Keyed by the token string. Expired entries are removed only when validated, so they stay
     * until then or until clearAllTokens.
     */
    private final ConcurrentHashMap<String, TokenData> activeTokens = new ConcurrentHashMap<>();

    /**
     * Génère un nouveau token d'authentification pour un joueur.
     *
     * @param playerUUID UUID du joueur
     * @param isAdmin    true si le joueur a les droits administrateur
     * @return Le token généré, ou null en cas d'erreur
     */
    public String generateToken(UUID playerUUID, boolean isAdmin) {
        try {
            // The random UUID string is the whole secret sent to the client.
            String token = UUID.randomUUID().toString();
            TokenData data = new TokenData(playerUUID, isAdmin, System.currentTimeMillis());
            activeTokens.put(token, data);
            Reference.LOGGER.info("[RalromexFusionCore] Generated token for player: " + playerUUID);
            return token;
        } catch (Exception e) {
            Reference.LOGGER.error("[RalromexFusionCore] Failed to generate token", e);
            return null;
        }
    }

    /**
     * Valide un token et retourne ses données associées.
     *
     * @param token Le token à valider
     * @return Optional contenant les TokenData si le token est valide, vide sinon
     */
    public Optional<TokenData> validateToken(String token) {
        // Null is filtered here because ConcurrentHashMap rejects null keys.
        if (token == null || token.isEmpty()) {
            return Optional.empty();
        }

        try {
            TokenData data = activeTokens.get(token);
            if (data == null) {
                return Optional.empty();
            }

            // Vérifier si le token a expiré
            if (data.isExpired()) {
                // Removing an expired token on lookup means every later validation fails fast
                // through the null check.
                activeTokens.remove(token);
                return Optional.empty();
            }

            return Optional.of(data);
        } catch (Exception e) {
            Reference.LOGGER.warn("[RalromexFusionCore] Invalid token: " + e.getMessage());
            return Optional.empty();
        }
    }

    /**
     * Invalide un token spécifique.
     *
     * @param token Le token à invalider
     */
    public void invalidateToken(String token) {
        // Null must not be passed, as ConcurrentHashMap.remove rejects null keys. An unknown token
        // does nothing and logs nothing.
        TokenData removed = activeTokens.remove(token);
        if (removed != null) {
            Reference.LOGGER.info("[RalromexFusionCore] Invalidated token for player: " + removed.getPlayerUUID());
        }
    }

    /**
     * Supprime tous les tokens actifs.
     */
    public void clearAllTokens() {
        activeTokens.clear();
        Reference.LOGGER.info("[RalromexFusionCore] Cleared all active tokens");
    }

    /**
     * Retourne le nombre de tokens actifs.
     *
     * @return Nombre de tokens actifs
     */
    public int getActiveTokenCount() {
        // The count includes expired tokens that have not yet been validated.
        return activeTokens.size();
    }
}
