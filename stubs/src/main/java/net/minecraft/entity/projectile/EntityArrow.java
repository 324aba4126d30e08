// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.entity.projectile;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;

/** An arrow: flies by its motion (gravity 0.05), hits the first living entity on its way or a block. */
public abstract class EntityArrow extends Entity {
    /**
     * No critical bonus, knockback or fire here, all of which the game's arrow applies.
     */
    public Entity field_70250_c;
    protected boolean field_70254_i;   // inGround
    private double damage = 2.0D;
    private int ticksInAir, ticksInGround;

    public EntityArrow(World worldIn) {
        super(worldIn);
        func_70105_a(0.5F, 0.5F);
    }

    public EntityArrow(World worldIn, double x, double y, double z) {
        this(worldIn);
        func_70107_b(x, y, z);
    }

    public EntityArrow(World worldIn, EntityLivingBase shooter) {
        this(worldIn, shooter.field_70165_t, shooter.field_70163_u + shooter.func_70047_e() - 0.1D, shooter.field_70161_v);
        this.field_70250_c = shooter;
    }

    /** getArrowStack: what a pickup gives. */
    protected abstract ItemStack func_184550_j();

    /** shoot: along (x,y,z) at the velocity, spread by inaccuracy. */
    public void func_70186_c(double x, double y, double z, float velocity, float inaccuracy) {
        double len = Math.sqrt(x * x + y * y + z * z);
        if (len == 0) return;
        x = x / len + field_70146_Z.nextGaussian() * 0.0075D * inaccuracy;
        y = y / len + field_70146_Z.nextGaussian() * 0.0075D * inaccuracy;
        z = z / len + field_70146_Z.nextGaussian() * 0.0075D * inaccuracy;
        field_70159_w = x * velocity; field_70181_x = y * velocity; field_70179_y = z * velocity;
        field_70177_z = (float) Math.toDegrees(Math.atan2(x, z));
        field_70125_A = (float) Math.toDegrees(Math.atan2(y, Math.sqrt(x * x + z * z)));
    }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        if (field_70254_i) {
            if (++ticksInGround >= 1200) func_70106_y();
            return;
        }
        ++ticksInAir;
        double sx = field_70165_t, sy = field_70163_u, sz = field_70161_v;
        double ex = sx + field_70159_w, ey = sy + field_70181_x, ez = sz + field_70179_y;
        RayTraceResult hit = null;
        double best = Double.MAX_VALUE;
        if (field_70170_p != null) {
            List<Entity> all = new ArrayList<Entity>(field_70170_p.field_72996_f);
            for (Entity e : all) {
                if (!(e instanceof EntityLivingBase) || e == this || !e.func_70089_S()) continue;
                if (e == field_70250_c && ticksInAir < 5) continue;
                double t = intercept(e, sx, sy, sz, ex, ey, ez);
                if (t >= 0 && t < best) { best = t; hit = new RayTraceResult(e); }
            }
            if (hit == null) {
                // Blocks are found by sampling about four points per block of travel, so a thin
                // corner can be skipped; the game ray-traces the exact path.
                int steps = (int) Math.ceil(Math.sqrt(field_70159_w * field_70159_w + field_70181_x * field_70181_x + field_70179_y * field_70179_y) * 4) + 1;
                for (int i = 1; i <= steps && hit == null; i++) {
                    double f = (double) i / steps;
                    BlockPos pos = new BlockPos((int) Math.floor(sx + (ex - sx) * f), (int) Math.floor(sy + (ey - sy) * f), (int) Math.floor(sz + (ez - sz) * f));
                    if (pos.func_177956_o() >= 0 && pos.func_177956_o() < 256 && !field_70170_p.func_175623_d(pos)) {
                        hit = new RayTraceResult(new Vec3d(sx + (ex - sx) * f, sy + (ey - sy) * f, sz + (ez - sz) * f));
                    }
                }
            }
        }
        if (hit != null) {
            func_184549_a(hit);
            if (field_70128_L || field_70254_i) return;
        }
        field_70165_t = ex; field_70163_u = ey; field_70161_v = ez;
        // Drag is 0.99 even in water here; the game slows arrows in water by 0.6 per tick.
        field_70159_w *= 0.99D; field_70181_x = field_70181_x * 0.99D - 0.05D; field_70179_y *= 0.99D;
        if (field_70163_u < -64.0D) func_70106_y();
    }

    /** Fraction of the segment where it enters the entity's box, or -1. */
    private static double intercept(Entity e, double sx, double sy, double sz, double ex, double ey, double ez) {
        double w = e.field_70130_N / 2.0D + 0.3D;
        double[] min = { e.field_70165_t - w, e.field_70163_u - 0.3D, e.field_70161_v - w };
        double[] max = { e.field_70165_t + w, e.field_70163_u + e.field_70131_O + 0.3D, e.field_70161_v + w };
        double[] s = { sx, sy, sz }, d = { ex - sx, ey - sy, ez - sz };
        double lo = 0.0D, hi = 1.0D;
        for (int i = 0; i < 3; i++) {
            if (Math.abs(d[i]) < 1.0E-9D) {
                if (s[i] < min[i] || s[i] > max[i]) return -1;
            } else {
                double a = (min[i] - s[i]) / d[i], b = (max[i] - s[i]) / d[i];
                lo = Math.max(lo, Math.min(a, b));
                hi = Math.min(hi, Math.max(a, b));
                if (lo > hi) return -1;
            }
        }
        return lo;
    }

    /** onHit: damage the entity hit (velocity x damage) and vanish, or stick in the block. */
    protected void func_184549_a(RayTraceResult result) {
        if (result.field_72308_g != null) {
            double speed = Math.sqrt(field_70159_w * field_70159_w + field_70181_x * field_70181_x + field_70179_y * field_70179_y);
            float amount = (float) Math.ceil(speed * damage);
            DamageSource source = DamageSource.func_76353_a(this, field_70250_c == null ? this : field_70250_c);
            if (result.field_72308_g.func_70097_a(source, amount)) func_70106_y();
            else { field_70159_w *= -0.1D; field_70181_x *= -0.1D; field_70179_y *= -0.1D; }
        } else {
            // The struck block is not remembered, so the arrow stays stuck even if that block is
            // removed; the game's arrow checks its block each tick and falls again.
            if (result.field_72307_f != null) func_70107_b(result.field_72307_f.field_72450_a, result.field_72307_f.field_72448_b, result.field_72307_f.field_72449_c);
            field_70159_w = field_70181_x = field_70179_y = 0.0D;
            field_70254_i = true;
        }
    }

    @Override
    public void func_70014_b(NBTTagCompound compound) { compound.func_74780_a("damage", damage); }
    @Override
    public void func_70037_a(NBTTagCompound compound) { if (compound.func_74764_b("damage")) damage = compound.func_74769_h("damage"); }
}
