// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.entity.ai;

/** One AI behaviour; tasks sharing a mutex bit do not run together. */
public abstract class EntityAIBase {
    private int mutexBits;

    /** shouldExecute. */
    public abstract boolean func_75250_a();
    /** shouldContinueExecuting. */
    public boolean func_75253_b() { return func_75250_a(); }
    /** isInterruptible. */
    public boolean func_75252_g() { return true; }
    /** startExecuting. */
    public void func_75249_e() { }
    /** resetTask. */
    public void func_75251_c() { }
    /** updateTask. */
    public void func_75246_d() { }
    public void func_75248_a(int bits) { mutexBits = bits; }
    public int func_75247_h() { return mutexBits; }
}
