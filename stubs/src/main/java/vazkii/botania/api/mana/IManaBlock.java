// Stand-in for Botania's mana API: only what the mod calls.
package vazkii.botania.api.mana;

public interface IManaBlock {
    int getCurrentMana();
}
