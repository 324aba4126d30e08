// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.util;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;

/** What hurt an entity: a type name, flags, and for entity damage the immediate and true source. */
public class DamageSource {
    public static final DamageSource field_76372_a = new DamageSource("inFire").func_76348_h();
    /**
     * Unlike the game, where outOfWorld, magic and indirectMagic also bypass armor, this stub has
     * no armor flag and sets only the flag each shows.
     */
    public static final DamageSource field_76380_i = new DamageSource("outOfWorld").setOutOfWorld();
    public static final DamageSource field_76377_j = new DamageSource("generic");
    public static final DamageSource field_76376_m = new DamageSource("magic").func_82726_p();

    public final String field_76373_n;
    private boolean fire, magic, absolute, projectile, creative;

    public DamageSource(String damageType) { this.field_76373_n = damageType; }

    private DamageSource setOutOfWorld() { creative = true; return this; }
    public DamageSource func_76348_h() { fire = true; return this; }
    public DamageSource func_82726_p() { magic = true; return this; }
    public DamageSource func_76349_b() { projectile = true; return this; }

    public String func_76355_l() { return field_76373_n; }
    public Entity func_76346_g() { return null; }
    public boolean func_76347_k() { return fire; }
    public boolean func_82725_o() { return magic; }
    /**
     * Always false here, since nothing in this stub sets absolute; in the game some sources do set
     * it.
     */
    public boolean func_151517_h() { return absolute; }
    public boolean func_76357_e() { return creative; }

    public static DamageSource func_76358_a(EntityLivingBase mob) { return new Direct("mob", mob); }
    public static DamageSource func_76365_a(EntityPlayer player) { return new Direct("player", player); }
    public static DamageSource func_76353_a(Entity arrow, Entity shooter) { return new Indirect("arrow", arrow, shooter).func_76349_b(); }
    public static DamageSource func_76354_b(Entity source, Entity indirect) { return new Indirect("indirectMagic", source, indirect).func_82726_p(); }

    @Override
    public String toString() { return "DamageSource[" + field_76373_n + "]"; }

    /** Damage dealt by an entity itself (vanilla's EntityDamageSource). */
    public static class Direct extends DamageSource {
        protected final Entity source;
        public Direct(String type, Entity source) { super(type); this.source = source; }
        @Override public Entity func_76346_g() { return source; }
    }

    /** Damage from a projectile whose true source is its shooter (vanilla's EntityDamageSourceIndirect). */
    public static class Indirect extends Direct {
        private final Entity indirect;
        public Indirect(String type, Entity source, Entity indirect) { super(type, source); this.indirect = indirect; }
        @Override public Entity func_76346_g() { return indirect; }
    }
}
