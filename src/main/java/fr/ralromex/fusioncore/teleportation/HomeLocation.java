package fr.ralromex.fusioncore.teleportation;

import com.google.gson.JsonObject;

import java.util.Locale;

import net.minecraft.world.World;

/**
 * A saved teleport destination: a named position, dimension and facing.
 * Used for player homes and as the target of spawn and random teleports.
 */
public class HomeLocation {
    private final String name;
    private final int dimension;
    private final double x;
    private final double y;
    private final double z;
    private final float yaw;
    private final float pitch;

    /**
     * The dimension is taken from the world's provider.
     */
    public HomeLocation(String name, World world, double x, double y, double z, float yaw, float pitch) {
        this(name, world.field_73011_w.getDimension(), x, y, z, yaw, pitch);
    }

    public HomeLocation(String name, int dimension, double x, double y, double z, float yaw, float pitch) {
        this.name = name;
        this.dimension = dimension;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public String getName() { return name; }
    public int getDimension() { return dimension; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public float getYaw() { return yaw; }
    public float getPitch() { return pitch; }

    private String getDimensionName() {
        switch (dimension) {
            case -1: return "Nether";
            case 0: return "Overworld";
            case 1: return "End";
            default: return "Dimension " + dimension;
        }
    }

    /**
     * The name is not written: it is the key under which PlayerData stores the home.
     */
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("dimension", dimension);
        json.addProperty("x", x);
        json.addProperty("y", y);
        json.addProperty("z", z);
        json.addProperty("yaw", yaw);
        json.addProperty("pitch", pitch);
        return json;
    }

    public static HomeLocation fromJson(JsonObject json, String name) {
        return new HomeLocation(
            name,
            json.get("dimension").getAsInt(),
            json.get("x").getAsDouble(),
            json.get("y").getAsDouble(),
            json.get("z").getAsDouble(),
            json.get("yaw").getAsFloat(),
            json.get("pitch").getAsFloat()
        );
    }

    @Override
    public String toString() {
        // Example: "X: 10.5, Y: 64.0, Z: -2.5 (Overworld)".
        return String.format(Locale.ROOT, "X: %.1f, Y: %.1f, Z: %.1f (%s)", x, y, z, getDimensionName());
    }
}
