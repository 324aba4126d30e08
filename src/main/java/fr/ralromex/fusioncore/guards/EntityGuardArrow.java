package fr.ralromex.fusioncore.guards;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.projectile.EntityArrow;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.World;

/**
 * Flèche personnalisée pour l'archer - ne peut pas toucher les gardes ni son tireur
 */
public class EntityGuardArrow extends EntityArrow {
    
    /**
     * The game uses the world-only constructor to recreate the arrow on clients and from saves.
     */
    public EntityGuardArrow(World worldIn) {
        super(worldIn);
    }
    
    public EntityGuardArrow(World worldIn, EntityLivingBase shooter) {
        super(worldIn, shooter);
    }
    
    public EntityGuardArrow(World worldIn, double x, double y, double z) {
        super(worldIn, x, y, z);
    }
    
    @Override
    protected ItemStack func_184550_j() {
        // EntityArrow requires this. It returns a plain arrow.
        return new ItemStack(Items.field_151032_g);
    }
    
    /**
     * Override pour empêcher de toucher les gardes et le tireur
     */
    @Override
    protected void func_184549_a(RayTraceResult raytraceResult) {
        // Si la cible est une entité
        if (raytraceResult.field_72308_g instanceof EntityLivingBase) {
            EntityLivingBase entity = (EntityLivingBase) raytraceResult.field_72308_g;
            
            // Ignorer le shooter
            if (this.field_70250_c != null && this.field_70250_c == entity) {
                // A hit on the shooter or on another guard returns with no damage and no removal,
                // so neither one destroys the arrow.
                return; // Ne pas toucher le lanceur
            }
            
            // Ignorer les autres gardes
            if (entity instanceof EntityGuard) {
                return;
            }
            
            // Appliquer les dégâts normalement
            entity.func_70097_a(DamageSource.func_76353_a(this, this.field_70250_c), 6.0f);
            // Any other hit, including blocks and non-living entities, removes the arrow at once,
            // so it never sticks in the ground.
            this.func_70106_y();
        } else {
            // Sinon, supprimer la flèche
            this.func_70106_y();
        }
    }
    
    @Override
    public void func_70014_b(NBTTagCompound compound) {
        super.func_70014_b(compound);
    }
    
    @Override
    public void func_70037_a(NBTTagCompound compound) {
        super.func_70037_a(compound);
    }
}
