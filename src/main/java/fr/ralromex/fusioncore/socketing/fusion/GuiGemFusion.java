/*
 * Client screen for the altar. It draws a coloured panel with a title and shows whether all eight
 * pedestals are in place. It lists up to three gems read from the altar and compares the player's
 * Æther with the 10,000 cost. Pressing Fuse only sends the altar's position to the server in a
 * PacketFuseGems.
 */
package fr.ralromex.fusioncore.socketing.fusion;

import fr.ralromex.fusioncore.core.DatabaseManager;
import fr.ralromex.fusioncore.data.PlayerData;
import fr.ralromex.fusioncore.network.PacketFuseGems;
import fr.ralromex.fusioncore.network.PacketHandler;
import fr.ralromex.fusioncore.utils.ChatUtils;

import java.io.IOException;
import java.util.List;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

import org.lwjgl.opengl.GL11;

/**
 * GUI for Gem Fusion Altar
 */
public class GuiGemFusion extends GuiContainer {
    
    private static final int GUI_WIDTH = 176;
    private static final int GUI_HEIGHT = 166;
    
    private final EntityPlayer player;
    private final TileEntityGemFusionAltar altar;
    
    private GuiButton fuseButton;
    
    public GuiGemFusion(EntityPlayer player, ContainerGemFusion container) {
        super(container);
        this.player = player;
        this.altar = container.getAltar();
        
        this.field_146999_f = GUI_WIDTH;
        this.field_147000_g = GUI_HEIGHT;
    }
    
    @Override
    public void func_73866_w_() {
        super.func_73866_w_();
        
        // These give the top-left corner of the centred panel. For example, on a screen 427 wide,
        // (427 - 176) / 2 = 125.
        int centerX = (this.field_146294_l - this.field_146999_f) / 2;
        int centerY = (this.field_146295_m - this.field_147000_g) / 2;
        
        // The button handler below checks for id 0. The button spans x 60 to 120 and y 100 to 120
        // inside the panel.
        fuseButton = new GuiButton(0, centerX + 60, centerY + 100, 60, 20, "Fuse");
        this.field_146292_n.add(fuseButton);
    }
    
    @Override
    protected void func_146284_a(GuiButton button) throws IOException {
        if (button.field_146127_k == 0) { // Fuse button
            // The packet carries only the altar position, not the gems or the player's Æther.
            PacketHandler.INSTANCE.sendToServer(new PacketFuseGems(altar.func_174877_v()));
        }
    }
    
    @Override
    protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        
        int centerX = (this.field_146294_l - this.field_146999_f) / 2;
        int centerY = (this.field_146295_m - this.field_147000_g) / 2;
        
        // Draw background
        func_73734_a(centerX, centerY, centerX + this.field_146999_f, centerY + this.field_147000_g, 0xFF2D1B69);
        func_73734_a(centerX + 2, centerY + 2, centerX + this.field_146999_f - 2, centerY + this.field_147000_g - 2, 0xFF1A0F3D);
        
        // Title
        String title = "Gem Fusion Altar";
        int titleWidth = this.field_146289_q.func_78256_a(title);
        // The title is centred using the font's measured width.
        this.field_146289_q.func_78276_b(title, centerX + (this.field_146999_f - titleWidth) / 2, centerY + 8, 0x00D4FF);
    }
    
    @Override
    protected void func_146979_b(int mouseX, int mouseY) {
        // Multiblock status
        boolean isValid = altar.isMultiblockValid();
        String status = isValid ? ChatUtils.GREEN + "\u2713 Multiblock OK" : ChatUtils.RED + "\u2717 Multiblock incomplet";
        this.field_146289_q.func_78276_b(status, 10, 25, 0xFFFFFF);
        
        // Show placed gems
        List<ItemStack> gems = altar.getPlacedGems();
        // getPlacedGems stops at three, so the count shown never goes above 3/3, even with gems on
        // more pedestals.
        this.field_146289_q.func_78276_b(ChatUtils.GRAY + "Gemmes: " + ChatUtils.WHITE + gems.size() + "/3", 10, 40, 0xFFFFFF);
        
        int yOffset = 55;
        // Each gem line is drawn 12 pixels below the previous one, starting at y 55.
        for (int i = 0; i < gems.size() && i < 3; i++) {
            ItemStack gem = gems.get(i);
            String gemName = gem.func_82833_r();
            this.field_146289_q.func_78276_b(ChatUtils.AQUA + (i + 1) + ". " + ChatUtils.WHITE + gemName, 15, yOffset, 0xFFFFFF);
            yOffset += 12;
        }
        
        // Fusion cost
        PlayerData data = DatabaseManager.getInstance().getPlayerData(player.func_110124_au());
        long aether = data.getAether();
        // The cost turns green at 10,000 Æther or more, the same threshold the altar's fusion
        // uses; 9,999 shows red.
        String costColor = aether >= 10000 ? ChatUtils.GREEN : ChatUtils.RED;
        
        this.field_146289_q.func_78276_b(ChatUtils.GRAY + "Co\u00fbt: " + costColor + "10,000 \u00c6", 10, 110, 0xFFFFFF);
        this.field_146289_q.func_78276_b(ChatUtils.GRAY + "Disponible: " + ChatUtils.YELLOW + aether + " \u00c6", 10, 125, 0xFFFFFF);
    }
}
