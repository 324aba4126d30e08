// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.entity.ai;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** A priority list of tasks, run every tick: start, continue or stop, then update the running ones. */
public class EntityAITasks {
    public final Set<EntityAITaskEntry> field_75782_a = new LinkedHashSet<EntityAITaskEntry>();

    public void func_75776_a(int priority, EntityAIBase task) { field_75782_a.add(new EntityAITaskEntry(priority, task)); }

    /** onUpdateTasks. */
    public void func_75774_a() {
        // Each call re-checks every task; Minecraft's EntityAITasks does this full check only
        // every third tick and otherwise re-checks only the running tasks.
        List<EntityAITaskEntry> entries = new ArrayList<EntityAITaskEntry>(field_75782_a);
        entries.sort((a, b) -> Integer.compare(a.field_75731_b, b.field_75731_b));
        for (EntityAITaskEntry e : entries) {
            if (e.field_188524_c) {
                if (!canUse(e, entries) || !e.field_75733_a.func_75253_b()) {
                    e.field_188524_c = false;
                    e.field_75733_a.func_75251_c();
                }
            } else if (canUse(e, entries) && e.field_75733_a.func_75250_a()) {
                e.field_188524_c = true;
                e.field_75733_a.func_75249_e();
            }
        }
        for (EntityAITaskEntry e : entries) {
            if (e.field_188524_c && field_75782_a.contains(e)) e.field_75733_a.func_75246_d();
        }
    }

    private boolean canUse(EntityAITaskEntry entry, List<EntityAITaskEntry> entries) {
        for (EntityAITaskEntry other : entries) {
            if (other == entry || !other.field_188524_c) continue;
            if ((entry.field_75733_a.func_75247_h() & other.field_75733_a.func_75247_h()) == 0) continue;
            if (other.field_75731_b <= entry.field_75731_b || !other.field_75733_a.func_75252_g()) return false;
        }
        return true;
    }

    /** A task with its priority and whether it runs. */
    public class EntityAITaskEntry {
        public final EntityAIBase field_75733_a;
        public final int field_75731_b;
        public boolean field_188524_c;

        public EntityAITaskEntry(int priority, EntityAIBase task) { this.field_75731_b = priority; this.field_75733_a = task; }
    }
}
