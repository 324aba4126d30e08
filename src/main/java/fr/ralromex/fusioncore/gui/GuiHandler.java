/*
 * Maps GUI IDs 6 to 11 to the server-side container and the client-side screen for the block at
 * the given coordinates. Each method looks up the tile entity at x, y, z and builds an object only
 * when the ID is known and the tile entity has the expected type. Any other ID or type yields
 * null. The two switches cover the same IDs in the same order. For IDs 8 and 9 the client screen
 * wraps a freshly built container of the same type the server creates.
 */
package fr.ralromex.fusioncore.gui;

import fr.ralromex.fusioncore.blocks.TileEntityAetherCondenser;
import fr.ralromex.fusioncore.blocks.TileEntityAetherStorageCell;
import fr.ralromex.fusioncore.blocks.TileEntityKiller;
import fr.ralromex.fusioncore.modulartools.ContainerModularWorkbench;
import fr.ralromex.fusioncore.modulartools.GuiModularWorkbench;
import fr.ralromex.fusioncore.modulartools.TileEntityModularWorkbench;
import fr.ralromex.fusioncore.socketing.extractor.ContainerGemExtractor;
import fr.ralromex.fusioncore.socketing.extractor.GuiGemExtractor;
import fr.ralromex.fusioncore.socketing.extractor.TileEntityGemExtractor;
import fr.ralromex.fusioncore.socketing.fusion.ContainerGemFusion;
import fr.ralromex.fusioncore.socketing.fusion.GuiGemFusion;
import fr.ralromex.fusioncore.socketing.fusion.TileEntityGemFusionAltar;

import javax.annotation.Nullable;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.network.IGuiHandler;

public class GuiHandler implements IGuiHandler {
    @Nullable
    @Override
    public Object getServerGuiElement(int ID, EntityPlayer player, net.minecraft.world.World world, int x, int y, int z) {
        BlockPos pos = new BlockPos(x, y, z);
        // May be null when no tile entity is at the position; every instanceof check then fails
        // and the method returns null.
        TileEntity te = world.func_175625_s(pos);

        // These IDs must match the IDs used when a GUI is opened, or the lookup falls through to
        // null.
        switch (ID) {
            case 6: // Aether Condenser
                if (te instanceof TileEntityAetherCondenser) {
                    return new ContainerAetherCondenser((TileEntityAetherCondenser) te, player);
                }
                break;
            case 7: // Aether Storage
                if (te instanceof TileEntityAetherStorageCell) {
                    return new ContainerAetherStorageCell((TileEntityAetherStorageCell) te, player);
                }
                break;
            case 8: // Gem Fusion Altar
                if (te instanceof TileEntityGemFusionAltar) {
                    return new ContainerGemFusion(player, (TileEntityGemFusionAltar) te);
                }
                break;
            case 9: // Gem Extractor
                if (te instanceof TileEntityGemExtractor) {
                    return new ContainerGemExtractor(player, (TileEntityGemExtractor) te);
                }
                break;
            case 10: // Modular Workbench
                if (te instanceof TileEntityModularWorkbench) {
                    return new ContainerModularWorkbench((TileEntityModularWorkbench) te, player);
                }
                break;
            case 11: // Entity Killer
                if (te instanceof TileEntityKiller) {
                    return new ContainerEntityKiller(player, (TileEntityKiller) te);
                }
                break;
        }

        // Reached for an unknown ID, e.g. 5, or when the block at the position no longer has the
        // expected tile entity.
        return null;
    }

    @Nullable
    @Override
    public Object getClientGuiElement(int ID, EntityPlayer player, net.minecraft.world.World world, int x, int y, int z) {
        BlockPos pos = new BlockPos(x, y, z);
        TileEntity te = world.func_175625_s(pos);

        switch (ID) {
            case 6: // Aether Condenser
                if (te instanceof TileEntityAetherCondenser) {
                    return new GuiAetherCondenser((TileEntityAetherCondenser) te, player);
                }
                break;
            case 7: // Aether Storage
                if (te instanceof TileEntityAetherStorageCell) {
                    return new GuiAetherStorageCell((TileEntityAetherStorageCell) te, player);
                }
                break;
            case 8: // Gem Fusion Altar
                if (te instanceof TileEntityGemFusionAltar) {
                    // The client builds its own container of the same type the server returns for
                    // this ID, so the screen has a container to bind to.
                    ContainerGemFusion container = new ContainerGemFusion(player, (TileEntityGemFusionAltar) te);
                    return new fr.ralromex.fusioncore.socketing.fusion.GuiGemFusion(player, container);
                }
                break;
            case 9: // Gem Extractor
                if (te instanceof TileEntityGemExtractor) {
                    ContainerGemExtractor container = new ContainerGemExtractor(player, (TileEntityGemExtractor) te);
                    return new fr.ralromex.fusioncore.socketing.extractor.GuiGemExtractor(player, container);
                }
                break;
            case 10: // Modular Workbench
                if (te instanceof TileEntityModularWorkbench) {
                    return new GuiModularWorkbench((TileEntityModularWorkbench) te, player);
                }
                break;
            case 11: // Entity Killer
                if (te instanceof TileEntityKiller) {
                    // This screen takes only the tile entity and no container; its edits travel to
                    // the server as a packet.
                    return new GuiEntityKiller((TileEntityKiller) te);
                }
                break;
        }

        // Null here means no client screen opens for this ID or position.
        return null;
    }
}
