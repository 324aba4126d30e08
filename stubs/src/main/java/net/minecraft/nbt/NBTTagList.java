// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NBTTagList extends NBTBase implements Iterable<NBTBase> {
    private final List<NBTBase> tagList = new ArrayList<NBTBase>();
    private byte tagType = 0;

    @Override public byte func_74732_a() { return 9; }
    @Override public boolean func_82582_d() { return tagList.isEmpty(); }

    /** appendTag: tags of another type than the list's are refused, as in the game. */
    public void func_74742_a(NBTBase tag) {
        // End tags and mismatched tags are dropped silently here; the game logs a warning for each
        // before dropping it.
        if (tag.func_74732_a() == 0) return;
        if (tagType == 0) tagType = tag.func_74732_a();
        else if (tagType != tag.func_74732_a()) return;
        tagList.add(tag);
    }

    /** removeTag */
    public NBTBase func_74744_a(int idx) { return tagList.remove(idx); }

    /** getCompoundTagAt */
    public NBTTagCompound func_150305_b(int i) {
        NBTBase t = i >= 0 && i < tagList.size() ? tagList.get(i) : null;
        return t instanceof NBTTagCompound ? (NBTTagCompound) t : new NBTTagCompound();
    }

    /** getStringTagAt */
    public String func_150307_f(int i) {
        NBTBase t = i >= 0 && i < tagList.size() ? tagList.get(i) : null;
        return t == null ? "" : t instanceof NBTTagString ? ((NBTTagString) t).func_150285_a_() : t.toString();
    }

    /** tagCount */
    public int func_74745_c() { return tagList.size(); }

    /** getTagType */
    public int func_150303_d() { return tagType; }

    @Override public Iterator<NBTBase> iterator() { return tagList.iterator(); }

    @Override
    public NBTTagList func_74737_b() {
        NBTTagList copy = new NBTTagList();
        copy.tagType = tagType;
        for (NBTBase t : tagList) copy.tagList.add(t.func_74737_b());
        return copy;
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder("[");
        for (int i = 0; i < tagList.size(); i++) b.append(i == 0 ? "" : ",").append(tagList.get(i));
        return b.append(']').toString();
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o) && tagType == ((NBTTagList) o).tagType && tagList.equals(((NBTTagList) o).tagList);
    }

    @Override public int hashCode() { return tagList.hashCode() ^ tagType; }
}
