// Stand-in for Mojang's authlib (FusionCore's host): only what the mod calls.
package com.mojang.authlib;

import java.util.UUID;

public class GameProfile {
    private final UUID id;
    private final String name;

    /**
     * Accepts a null id with a blank name; authlib throws when both are missing.
     */
    public GameProfile(UUID id, String name) { this.id = id; this.name = name; }

    public UUID getId() { return id; }
    public String getName() { return name; }

    @Override public boolean equals(Object o) {
        return o instanceof GameProfile && java.util.Objects.equals(id, ((GameProfile) o).id)
                && java.util.Objects.equals(name, ((GameProfile) o).name);
    }
    @Override public int hashCode() { return java.util.Objects.hash(id, name); }
}
