package fr.ralromex.fusioncore.guards;

import java.util.UUID;

import net.minecraft.block.Block;
import net.minecraft.block.BlockDoor;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.IRangedAttackMob;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.EntityAILookIdle;
import net.minecraft.entity.ai.EntityAIWanderAvoidWater;
import net.minecraft.entity.ai.EntityAIWatchClosest;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.init.SoundEvents;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemSword;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumHand;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Entité Garde personnalisée
 * Avec système d'équipment, IA d'attaque et de comportement
 */
public class EntityGuard extends EntityCreature implements IRangedAttackMob {
    
    private static final Logger LOGGER = LogManager.getLogger("skyzerfusioncore");
    
    // DataWatcher keys pour synchronisation client/serveur
    private static final DataParameter<String> GUARD_TYPE = EntityDataManager.func_187226_a(EntityGuard.class, DataSerializers.field_187194_d);
    /**
     * Key ids follow the order of these declarations, so client and server must register them in
     * the same order.
     */
    private static final DataParameter<String> OWNER_UUID = EntityDataManager.func_187226_a(EntityGuard.class, DataSerializers.field_187194_d);
    private static final DataParameter<Integer> GUARD_MODE = EntityDataManager.func_187226_a(EntityGuard.class, DataSerializers.field_187192_b);
    private static final DataParameter<Integer> ATTACK_MODE = EntityDataManager.func_187226_a(EntityGuard.class, DataSerializers.field_187192_b);
    
    // Modes de garde
    public static final int MODE_FOLLOW = 0;
    public static final int MODE_PATROL = 1;
    
    // Modes d'attaque
    public static final int ATTACK_AGGRESSIVE = 0;  // Attaque tout le monde
    public static final int ATTACK_PROTECTOR = 1;   // Attaque uniquement les hostiles
    
    /**
     * These fields only mirror the synced values. The getters never read them and always go
     * through the data manager.
     */
    private GuardType guardType = GuardType.SWORD;
    private UUID ownerUUID = null;
    private int guardMode = MODE_FOLLOW;
    private int attackMode = ATTACK_AGGRESSIVE;
    
    // Coordonnées de patrouille (x, y, z) - utilisées en serveur uniquement
    private double patrolX = 0;
    private double patrolY = 0;
    private double patrolZ = 0;
    private static final int PATROL_RADIUS = 50;
    private int patrolRadius = PATROL_RADIUS;
    
    private int lastAttackTime = 0;
    /**
     * This starts at 0 and is compared with ticksExisted, so an archer's first shot waits until it
     * has lived 60 ticks.
     */
    private int lastArcherShotTime = 0; // Temps du dernier tir pour l'archer
    private float attackDamage = 4.0f;
    
    public EntityGuard(World worldIn) {
        super(worldIn);
        
        this.func_70105_a(0.6F, 1.8F);
        this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(120D);
        this.func_70606_j(120F);
        
        // Initialiser les tasks AI
        this.func_184651_r();

        
        // Équiper l'entité
        this.setEquipmentBasedOnMode();

        // Initialiser le mode d'attaque avec les AI
        if (!worldIn.field_72995_K) {
            // Target tasks are built only on the server.
            setAttackMode(ATTACK_AGGRESSIVE);
        }
        
        LOGGER.info("[RalromexFusionCore] Created new EntityGuard");
    }
    
    @Override
    protected void func_70088_a() {
        super.func_70088_a();
        // These defaults are registered during the super constructor, so the getters already
        // return them when the constructor equips the guard.
        this.field_70180_af.func_187214_a(GUARD_TYPE, GuardType.SWORD.name());
        this.field_70180_af.func_187214_a(OWNER_UUID, "");
        this.field_70180_af.func_187214_a(GUARD_MODE, MODE_FOLLOW);
        this.field_70180_af.func_187214_a(ATTACK_MODE, ATTACK_AGGRESSIVE);
    }
    
    /**
     * These are movement tasks only. setAttackMode replaces the whole target task list.
     */
    protected void func_184651_r() {
        // AI avec priorités - les AI de ciblage sont ajoutées dans setAttackMode()
        this.field_70714_bg.func_75776_a(1, new EntityAIFollowOwner(this, 1.0D, 7.0F, 20.0F));
        this.field_70714_bg.func_75776_a(2, new EntityAIWanderAvoidWater(this, 0.8D));
        this.field_70714_bg.func_75776_a(3, new EntityAIWatchClosest(this, EntityPlayer.class, 8.0F));
        this.field_70714_bg.func_75776_a(4, new EntityAILookIdle(this));
    }
    
    /**
     * Équipe l'entité avec des armures et l'arme selon son type
     */
    private void setEquipmentBasedOnMode() {
        // Créer l'armure en fer
        ItemStack helmet = new ItemStack(Items.field_151028_Y);
        ItemStack chestplate = new ItemStack(Items.field_151030_Z);
        ItemStack leggings = new ItemStack(Items.field_151165_aa);
        ItemStack boots = new ItemStack(Items.field_151167_ab);

        this.func_184201_a(EntityEquipmentSlot.HEAD, helmet);
        this.func_184201_a(EntityEquipmentSlot.CHEST, chestplate);
        this.func_184201_a(EntityEquipmentSlot.LEGS, leggings);
        this.func_184201_a(EntityEquipmentSlot.FEET, boots);       
        
        // Arme selon le type
        GuardType type = getGuardType();
        // The sword stays for any type not listed below.
        ItemStack mainHand = new ItemStack(Items.field_151040_l); // Valeur par défaut
        
        switch (type) {
            case SWORD:
                mainHand = new ItemStack(Items.field_151040_l);
                this.attackDamage = 4.0f;
                break;
            case AXE:
                mainHand = new ItemStack(Items.field_151036_c);
                this.attackDamage = 6.0f;
                break;
            case ARCHER:
                mainHand = new ItemStack(Items.field_151031_f);
                this.attackDamage = 3.0f;
                break;
            default:
                break;
        }
        
        this.func_184201_a(EntityEquipmentSlot.MAINHAND, mainHand);
    }
    
    public GuardType getGuardType() {
        String typeName = this.field_70180_af.func_187225_a(GUARD_TYPE);
        return GuardType.fromString(typeName);
    }
    
    public void setGuardType(GuardType type) {
        // The synced type is written before re-equipping because setEquipmentBasedOnMode reads the
        // type back from the data manager.
        this.field_70180_af.func_187227_b(GUARD_TYPE, type.name());
        this.guardType = type;
        this.setEquipmentBasedOnMode();
    }
    
    public UUID getOwnerUUID() {
        String uuid = this.field_70180_af.func_187225_a(OWNER_UUID);
        // An empty string is the no-owner marker written by setOwnerUUID. A malformed value also
        // counts as no owner.
        if (uuid == null || uuid.isEmpty()) {
            return null;
        }
        try {
            return UUID.fromString(uuid);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
    
    public void setOwnerUUID(UUID uuid) {
        this.field_70180_af.func_187227_b(OWNER_UUID, uuid != null ? uuid.toString() : "");
        this.ownerUUID = uuid;
    }
    
    public int getGuardMode() {
        return this.field_70180_af.func_187225_a(GUARD_MODE);
    }
    
    public void setGuardMode(int mode) {
        // The mode is written first because setAttackMode reads getGuardMode to choose which
        // target tasks to build.
        this.field_70180_af.func_187227_b(GUARD_MODE, mode);
        this.guardMode = mode;

        // Côté serveur : réappliquer le mode d'attaque selon le nouveau mode de garde
        if (!this.field_70170_p.field_72995_K) {
            // Réappliquer le mode d'attaque actuel (cela ajustera l'AI selon le nouveau mode de garde)
            setAttackMode(getAttackMode());
        }
    }
    
    public int getAttackMode() {
        return this.field_70180_af.func_187225_a(ATTACK_MODE);
    }
    
    public void setAttackMode(int mode) {
        LOGGER.info("[RalromexFusionCore] setAttackMode called: " + mode + " (was: " + this.attackMode + ")");
        this.field_70180_af.func_187227_b(ATTACK_MODE, mode);
        this.attackMode = mode;

        // Côté serveur : modifier les AI en fonction du mode d'attaque
        if (!this.field_70170_p.field_72995_K) {
            // Target tasks are cleared and rebuilt on every call, so repeated calls always leave
            // exactly one set.
            LOGGER.info("[RalromexFusionCore] Server side: clearing target tasks and recreating for mode: " + mode);

            // Supprimer les tasks de ciblage existantes
            this.field_70715_bh.field_75782_a.clear();

            // Arrêter toute attaque en cours
            this.func_70624_b(null);
            // Dropping the target and the path lets the rebuilt tasks pick a target under the new
            // rules. Null passes the setAttackTarget override and clears the target.
            this.func_70661_as().func_75499_g();

            // En mode PATROL, toujours être agressif (ignorer le mode d'attaque)
            if (getGuardMode() == MODE_PATROL) {
                // PATROL ignores the attack mode. It gets retaliation at 1 and general targeting
                // at 2, with no owner-protection task.
                this.field_70715_bh.func_75776_a(1, new GuardHurtByTargetAI(this));
                this.field_70715_bh.func_75776_a(2, new GuardTargetAI(this));
                LOGGER.info("[RalromexFusionCore] PATROL mode - always aggressive with GuardTargetAI");
            }
            // En mode FOLLOW seulement, appliquer le mode d'attaque
            else if (mode == ATTACK_AGGRESSIVE) {
                // Mode agressif (seulement en FOLLOW) : protection, riposte et ciblage général
                this.field_70715_bh.func_75776_a(1, new GuardProtectorAI(this));
                this.field_70715_bh.func_75776_a(2, new GuardHurtByTargetAI(this));
                this.field_70715_bh.func_75776_a(3, new GuardTargetAI(this));
                LOGGER.info("[RalromexFusionCore] FOLLOW + AGGRESSIVE - added GuardProtectorAI + GuardTargetAI");
            } else {
                // Mode protecteur : uniquement l'IA de protection
                this.field_70715_bh.func_75776_a(1, new GuardProtectorAI(this));
                LOGGER.info("[RalromexFusionCore] FOLLOW + PROTECTOR - added GuardProtectorAI");
            }
        }
    }
    
    public void setPatrolCenter(double x, double y, double z, int radius) {
        this.patrolX = x;
        this.patrolY = y;
        this.patrolZ = z;
        this.patrolRadius = radius;
    }
    
    public EntityPlayer getOwner() {
        if (getOwnerUUID() == null) return null;
        // The player is looked up only in this guard's world, so an owner who is offline or in
        // another dimension gives null and owner-based behaviour pauses.
        return this.field_70170_p.func_152378_a(getOwnerUUID());
    }
    
    @Override
    public void func_70636_d() {
        super.func_70636_d();
        
        // Order matters. A live target clears the path first, then handleAttack sets a new path in
        // the same tick, so attack movement wins over follow and patrol.
        if (!this.field_70170_p.field_72995_K) {
            // Synchronise le nom au client
            this.func_96094_a(getGuardType().getDisplayName());
            this.func_174805_g(true);
            
            // Vérifier s'il y a une cible d'attaque active
            if (this.func_70638_az() != null && this.func_70638_az().func_70089_S()) {
                // Arrêter la navigation en cours si une cible est active
                this.func_70661_as().func_75499_g();
            }
            // Sinon, gérer le comportement selon le mode
            else {
                int currentMode = getGuardMode();
                // Gérer le comportement selon le mode
                if (currentMode == MODE_FOLLOW) {
                    handleFollowMode();
                } else if (currentMode == MODE_PATROL) {
                    handlePatrolMode();
                }
            }
            
            // Ouvrir les portes
            this.openDoorsAround();
            
            // Gérer les attaques
            handleAttack();
        }
    }
    
    /**
     * Gère l'attaque selon le type de garde
     */
    private void handleAttack() {
        // Mode protecteur : sans cible vivante, ne rien faire
        if (this.getAttackMode() == ATTACK_PROTECTOR) {
            EntityLivingBase target = this.func_70638_az();
            if (target == null || !target.func_70089_S()) {
                return;
            }
        }
        
        // A missing or dead target ends the attack for this tick in both attack modes.
        EntityLivingBase target = this.func_70638_az();
        if (target == null || !target.func_70089_S()) {
            return;
        }
        
        double distance = this.func_70032_d(target);
        // Archer ranges: up to 15 blocks it circles and shoots, from 15 to 30 it approaches, and
        // at 30 or more it does nothing. Other types use the melee path.
        GuardType type = getGuardType();
        
        // Logique spécifique pour l'archer
        if (type == GuardType.ARCHER) {
            // Vérifier la portée d'attaque (15 blocs pour l'archer)
            if (distance <= 15.0) {
                // Toujours se positionner latéralement par rapport à la cible
                positionArcherLaterally(target);
                
                // Tirer une flèche si le cooldown est écoulé (3 secondes = 60 ticks)
                int ticksSinceLastShot = this.field_70173_aa - this.lastArcherShotTime;
                if (ticksSinceLastShot >= 60) {
                    // Tirer une flèche en arc
                    shootArrow(target);
                    this.lastArcherShotTime = this.field_70173_aa;
                    this.func_184609_a(EnumHand.MAIN_HAND);
                }
            } else if (distance > 15.0 && distance < 30.0) {
                // Se rapprocher si trop loin
                this.func_70661_as().func_75497_a(target, 1.0D);
            }
            return;
        }
        
        // Logique pour épée et hache
        float range = type.getAttackRange();
        
        // Outside the type's reach the guard paths at 0.8 and does not attack this tick.
        if (distance > range) {
            this.func_70661_as().func_75497_a(target, 0.8D);
            return;
        }
        
        // Hits happen only on ticks where ticksExisted is a multiple of 20. That means at most one
        // hit per second, and the first hit after reaching range can lag by up to 19 ticks.
        if (this.field_70173_aa % 20 != 0) {
            return;
        }
        
        this.func_184609_a(EnumHand.MAIN_HAND);
        this.func_184185_a(SoundEvents.field_187730_dW, 0.5F, 1.0F);
        
        // Damage comes from the held item, not from the guard type.
        float damage = getAttackDamage();
        target.func_70097_a(DamageSource.func_76358_a(this), damage);
    }
    
    /**
     * Calcule les dégâts selon l'équipement et le type
     */
    private float getAttackDamage() {
        // With a sword the damage is 4 plus the sword's own damage value. Any other held item
        // gives 5 and an empty hand gives 4, so an axe guard deals 5.
        ItemStack heldItem = this.func_184586_b(EnumHand.MAIN_HAND);
        float damage = 4.0f;
        
        if (heldItem != null && !heldItem.func_190926_b()) {
            if (heldItem.func_77973_b() instanceof ItemSword) {
                damage = 4.0f + ((ItemSword) heldItem.func_77973_b()).func_150931_i();
            } else {
                damage = 5.0f;
            }
        }
        
        return damage;
    }
    
    /**
     * Comportement pour le mode Suivre - suit le joueur constamment
     */
    private void handleFollowMode() {
        EntityPlayer owner = getOwner();
        if (owner == null || !owner.func_70089_S()) {
            return;
        }
        
        double distance = this.func_70032_d(owner);
        
        // The guard starts walking above 5.5 blocks and stops below 4.5. Between the two it keeps
        // its current path, so it does not start and stop every tick. Above 25 it teleports.
        if (distance > 25.0) {
            this.func_70012_b(owner.field_70165_t, owner.field_70163_u, owner.field_70161_v, this.field_70177_z, this.field_70125_A);
        } else if (distance > 5.5) {
            this.func_70661_as().func_75497_a(owner, 1.0D);
        } else if (distance < 4.5) {
            this.func_70661_as().func_75499_g();
        }
    }
    
    /**
     * Comportement pour le mode Patrouiller - patrouille dans un cercle autour de la position
     */
    private void handlePatrolMode() {
        if (this.func_70638_az() != null && this.func_70638_az().func_70089_S()) {
            return;
        }
        
        // A new point is picked only once navigation is idle, so each point is walked to before
        // the next one.
        if (this.func_70661_as().func_75500_f()) {
            // Offsets are uniform in [-radius, radius) on x and z, which is a square around the
            // centre. Y stays at the centre height.
            double x = patrolX + (this.field_70146_Z.nextDouble() - 0.5) * patrolRadius * 2;
            double y = patrolY;
            double z = patrolZ + (this.field_70146_Z.nextDouble() - 0.5) * patrolRadius * 2;
            
            double dx = x - patrolX;
            double dz = z - patrolZ;
            double distSq = dx * dx + dz * dz;
            double maxDistSq = patrolRadius * patrolRadius;
            
            // Corner points of the square lie outside the circle, so they are pulled in along the
            // same direction to 0.9 of the radius. For example, with radius 50, dx = dz = 40 gives
            // 56.6, which scales to about 31.8 each (45 from the centre).
            if (distSq > maxDistSq) {
                double dist = Math.sqrt(distSq);
                x = patrolX + (dx / dist) * patrolRadius * 0.9;
                z = patrolZ + (dz / dist) * patrolRadius * 0.9;
            }
            
            this.func_70661_as().func_75492_a(x, y, z, 0.6D);
        }
    }
    
    /**
     * Ouvre les portes alentour
     */
    private void openDoorsAround() {
        // Checks the 3×3×3 blocks around the truncated position on every server tick. This method
        // only opens doors and never closes them.
        for (int x = -1; x <= 1; x++) {
            for (int y = -1; y <= 1; y++) {
                for (int z = -1; z <= 1; z++) {
                    Block block = this.field_70170_p.func_180495_p(new BlockPos(
                        (int) this.field_70165_t + x,
                        (int) this.field_70163_u + y,
                        (int) this.field_70161_v + z
                    )).func_177230_c();
                    
                    if (block instanceof BlockDoor) {
                        BlockPos pos = new BlockPos((int) this.field_70165_t + x, (int) this.field_70163_u + y, (int) this.field_70161_v + z);
                        BlockDoor door = (BlockDoor) block;
                        IBlockState state = this.field_70170_p.func_180495_p(pos);
                        
                        // Only closed doors are written, which avoids a block update every tick
                        // for doors that are already open.
                        if (!state.func_177229_b(BlockDoor.field_176519_b)) {
                            this.field_70170_p.func_175656_a(pos, state.func_177226_a(BlockDoor.field_176519_b, true));
                        }
                    }
                }
            }
        }
    }
    
    @Override
    protected void func_110147_ax() {
        super.func_110147_ax();
        this.func_110148_a(SharedMonsterAttributes.field_111265_b).func_111128_a(32.0D);
        this.func_110148_a(SharedMonsterAttributes.field_111266_c).func_111128_a(0.5D);
        this.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.4D);
    }
    
    @Override
    protected SoundEvent func_184601_bQ(DamageSource damageSourceIn) {
        return SoundEvents.field_187543_bD;
    }
    
    @Override
    protected SoundEvent func_184615_bR() {
        return SoundEvents.field_187661_by;
    }
    
    @Override
    public void func_70624_b(EntityLivingBase entity) {
        // A refused candidate (the owner, another guard or a whitelisted entity) returns early and
        // leaves the previous target set. Null always reaches the parent and clears the target.
        if (entity instanceof EntityPlayer) {
            EntityPlayer player = (EntityPlayer) entity;
            if (this.getOwnerUUID() != null && player.func_110124_au().equals(this.getOwnerUUID())) {
                return;
            }
        }
        
        if (entity instanceof EntityGuard) {
            return;
        }
        
        if (entity != null && GuardWhitelistManager.isWhitelisted(entity)) {
            return;
        }
        
        super.func_70624_b(entity);
    }
    
    /**
     * Positionne l'archer latéralement par rapport à la cible
     */
    private void positionArcherLaterally(EntityLivingBase target) {
        // Calculer une position latérale selon l'identifiant de l'entité
        double angle = (this.func_145782_y() % 4) * (Math.PI / 2); // 0, 90, 180, ou 270 degrés
        // Example: entity id 6 gives 6 % 4 = 2, which is 180°, so the spot is 5 blocks on the
        // target's -x side.
        double targetX = target.field_70165_t + Math.cos(angle) * 5.0;
        double targetZ = target.field_70161_v + Math.sin(angle) * 5.0;
        
        double distance = this.func_70011_f(targetX, target.field_70163_u, targetZ);
        
        // Within 1 block of the spot the guard stops. The spot follows the target, so it is
        // recomputed every tick.
        if (distance > 1.0) {
            this.func_70661_as().func_75492_a(targetX, target.field_70163_u, targetZ, 1.0D);
        } else {
            this.func_70661_as().func_75499_g();
        }
    }
    
    /**
     * Tire une flèche vers la cible
     */
    private void shootArrow(EntityLivingBase target) {
        EntityGuardArrow arrow = new EntityGuardArrow(this.field_70170_p, this);
        
        // Positionner la flèche à la hauteur des yeux du lanceur
        arrow.func_70012_b(this.field_70165_t, this.field_70163_u + (double)this.func_70047_e() - 0.1D, this.field_70161_v, this.field_70177_z, this.field_70125_A);
        
        // Calculer la direction vers la cible
        double dx = target.field_70165_t - this.field_70165_t;
        // This aims at the target's mid-height, measured from the arrow's spawn height.
        double dy = target.field_70163_u + target.field_70131_O / 2.0D - arrow.field_70163_u;
        double dz = target.field_70161_v - this.field_70161_v;
        double horizontalDistance = Math.sqrt(dx * dx + dz * dz);
        
        // Appliquer une trajectoire en cloche (arc)
        float arrowVelocity = 1.6F; // Vitesse normale de flèche
        // Raising the aim by 5% of the horizontal distance offsets the arrow's drop; at 10 blocks
        // it adds 0.5. Inaccuracy 0 means no random spread.
        arrow.func_70186_c(dx, dy + horizontalDistance * 0.05D, dz, arrowVelocity, 0.0F);
        
        // Jouer le son de tir et spawner la flèche
        this.func_184185_a(SoundEvents.field_187737_v, 1.0F, 1.0F / (this.func_70681_au().nextFloat() * 0.4F + 0.8F));
        this.field_70170_p.func_72838_d(arrow);
    }
    
    /**
     * Override pour gérer l'attaque des projectiles (flèches)
     */
    @Override
    public void func_82196_d(EntityLivingBase target, float distanceFactor) {
        // Pour l'archer, cette méthode ne devrait pas être utilisée car on spawne des EntityArrow directement
        // Mais on l'override au cas où
        float archerDamage = 6.0f;
        // Deals 6 damage directly with an arrow damage source and spawns no projectile.
        target.func_70097_a(DamageSource.func_76354_b(this, this), archerDamage);
    }
    
    @Override
    public void func_184724_a(boolean swingArms) {
        // Aucune animation de bras levés
    }
    
    /**
     * Mort rapide : retire l'entité après 20 ticks sans le comportement parent
     */
    @Override
    protected void func_70609_aI() {
        // This counts on both sides, but only the server removes the entity, once deathTime
        // reaches 20.
        this.field_70725_aQ++;
        if (this.field_70725_aQ >= 20 && !this.field_70170_p.field_72995_K) {
            this.func_70106_y();
        }
    }
    
    @Override
    public void func_70014_b(NBTTagCompound compound) {
        super.func_70014_b(compound);
        compound.func_74778_a("GuardType", getGuardType().name());
        // The owner is written only when set, so on load its absence leaves the guard ownerless.
        if (getOwnerUUID() != null) {
            compound.func_74778_a("OwnerUUID", getOwnerUUID().toString());
        }
        compound.func_74768_a("GuardMode", getGuardMode());
        compound.func_74768_a("AttackMode", getAttackMode());
        compound.func_74780_a("PatrolX", patrolX);
        compound.func_74780_a("PatrolY", patrolY);
        compound.func_74780_a("PatrolZ", patrolZ);
        compound.func_74768_a("PatrolRadius", patrolRadius);
    }
    
    @Override
    public void func_70037_a(NBTTagCompound compound) {
        super.func_70037_a(compound);
        // Loading goes through the setters so the synced values, equipment and target tasks are
        // all rebuilt.
        if (compound.func_74764_b("GuardType")) {
            setGuardType(GuardType.fromString(compound.func_74779_i("GuardType")));
        }
        if (compound.func_74764_b("OwnerUUID")) {
            try {
                // A malformed UUID string is dropped and the guard stays without an owner.
                setOwnerUUID(UUID.fromString(compound.func_74779_i("OwnerUUID")));
            } catch (IllegalArgumentException ignored) {
            }
        }
        // GuardMode must load before AttackMode. setGuardMode rebuilds the target tasks with the
        // current attack mode, then the AttackMode branch rebuilds them with the saved one.
        if (compound.func_74764_b("GuardMode")) {
            setGuardMode(compound.func_74762_e("GuardMode"));
        }
        if (compound.func_74764_b("AttackMode")) {
            int loadedMode = compound.func_74762_e("AttackMode");
            LOGGER.info("[RalromexFusionCore] Loading AttackMode from NBT: " + loadedMode);
            setAttackMode(loadedMode);
        } else {
            LOGGER.warn("[RalromexFusionCore] No AttackMode in NBT, defaulting to AGGRESSIVE");
            setAttackMode(ATTACK_AGGRESSIVE);
        }
        // PatrolY and PatrolZ are read only when PatrolX exists, since all three are always
        // written together.
        if (compound.func_74764_b("PatrolX")) {
            this.patrolX = compound.func_74769_h("PatrolX");
            this.patrolY = compound.func_74769_h("PatrolY");
            this.patrolZ = compound.func_74769_h("PatrolZ");
        }
        if (compound.func_74764_b("PatrolRadius")) {
            this.patrolRadius = compound.func_74762_e("PatrolRadius");
        }
    }
    
    @Override
    public boolean func_70692_ba() {
        // The guard never despawns, whatever its distance to players.
        return false;
    }
}
