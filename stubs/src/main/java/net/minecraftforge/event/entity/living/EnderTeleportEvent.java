// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraftforge.event.entity.living;

import net.minecraft.entity.EntityLivingBase;
import net.minecraftforge.fml.common.eventhandler.Cancelable;

/** Posted when an ender pearl lands; the landing damage may change. */
@Cancelable
public class EnderTeleportEvent extends LivingEvent {
    private float attackDamage;

    public EnderTeleportEvent(EntityLivingBase entity, float attackDamage) {
        super(entity);
        this.attackDamage = attackDamage;
    }

    public float getAttackDamage() {
        return attackDamage;
    }

    public void setAttackDamage(float attackDamage) {
        this.attackDamage = attackDamage;
    }
}
