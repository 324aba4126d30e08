// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.potion;

/** An active effect: potion, remaining ticks, amplifier (0 = level I). */
public class PotionEffect {
    private final Potion potion;
    private int duration, amplifier;
    private boolean ambient, showParticles;

    public PotionEffect(Potion potion, int duration, int amplifier) { this(potion, duration, amplifier, false, true); }
    public PotionEffect(Potion potion, int duration, int amplifier, boolean ambient, boolean showParticles) {
        this.potion = potion; this.duration = duration; this.amplifier = amplifier;
        this.ambient = ambient; this.showParticles = showParticles;
    }

    public Potion func_188419_a() { return potion; }
    public int func_76459_b() { return duration; }
    public int func_76458_c() { return amplifier; }

    /** combine: a stronger effect wins; the same strength keeps the longer time. */
    public void func_76452_a(PotionEffect other) {
        if (other.amplifier > amplifier) {
            amplifier = other.amplifier; duration = other.duration;
        } else if (other.amplifier == amplifier && other.duration > duration) {
            duration = other.duration;
        }
        ambient = other.ambient; showParticles = other.showParticles;
    }

    /** One tick; false once it has run out. */
    public boolean tick() { return duration == Integer.MAX_VALUE || --duration > 0; }

    @Override
    public String toString() { return potion + " x " + (amplifier + 1) + ", Duration: " + duration; }
}
