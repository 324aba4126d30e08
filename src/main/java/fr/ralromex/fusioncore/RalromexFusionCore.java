/*
 * Drives the mod through Forge's lifecycle events. preInit stores the instance and logger, then
 * runs the proxy and sets up config, the capability, guard entities, both packet channels, tile
 * entities and the GUI handler. init registers this object and five listener objects on the event
 * bus. serverStarting opens the database, seeds and loads quest data in a skyzerquest folder,
 * starts the shop, wiki generation and HTTP server, then registers the commands. serverStopping
 * stops the HTTP server, quest manager, shop manager and database in that order. The logger is a
 * static field assigned only in preInit.
 */
package fr.ralromex.fusioncore;

import fr.ralromex.fusioncore.blocks.BlockRegistry;
import fr.ralromex.fusioncore.commands.CommandBack;
import fr.ralromex.fusioncore.commands.CommandBalance;
import fr.ralromex.fusioncore.commands.CommandDelHome;
import fr.ralromex.fusioncore.commands.CommandGetItemNBT;
import fr.ralromex.fusioncore.commands.CommandHome;
import fr.ralromex.fusioncore.commands.CommandHomes;
import fr.ralromex.fusioncore.commands.CommandPay;
import fr.ralromex.fusioncore.commands.CommandRTP;
import fr.ralromex.fusioncore.commands.CommandSetHome;
import fr.ralromex.fusioncore.commands.CommandRalromex;
import fr.ralromex.fusioncore.commands.CommandSpawn;
import fr.ralromex.fusioncore.commands.CommandTPA;
import fr.ralromex.fusioncore.commands.CommandTPNo;
import fr.ralromex.fusioncore.commands.CommandTPYes;
import fr.ralromex.fusioncore.commands.CommandTattoo;
import fr.ralromex.fusioncore.core.ConfigManager;
import fr.ralromex.fusioncore.core.DatabaseManager;
import fr.ralromex.fusioncore.core.Reference;
import fr.ralromex.fusioncore.death.DeathEventHandler;
import fr.ralromex.fusioncore.economy.EconomyManager;
import fr.ralromex.fusioncore.energy.CapabilityAether;
import fr.ralromex.fusioncore.guards.GuardEventHandler;
import fr.ralromex.fusioncore.guards.GuardRegistry;
import fr.ralromex.fusioncore.gui.GuiHandler;
import fr.ralromex.fusioncore.network.PacketHandler;
import fr.ralromex.fusioncore.proxy.CommonProxy;
import fr.ralromex.fusioncore.quest.commands.CommandQuest;
import fr.ralromex.fusioncore.quest.commands.CommandQuestAdmin;
import fr.ralromex.fusioncore.quest.commands.CommandShop;
import fr.ralromex.fusioncore.quest.core.QuestManager;
import fr.ralromex.fusioncore.quest.events.QuestEventHandler;
import fr.ralromex.fusioncore.quest.network.QuestPacketHandler;
import fr.ralromex.fusioncore.quest.shop.ShopManager;
import fr.ralromex.fusioncore.teleportation.TeleportEventHandler;
import fr.ralromex.fusioncore.utils.WikiGenerator;
import fr.ralromex.fusioncore.web.WebServerManager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.SidedProxy;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.event.FMLServerStoppingEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.common.network.NetworkRegistry;

import org.apache.logging.log4j.Logger;

@Mod(
    modid = "skyzerfusioncore",
    name = "RalromexFusionCore",
    version = "1.0-SNAPSHOT-1.12.2",
    acceptedMinecraftVersions = "[1.12.2]"
)
public class RalromexFusionCore {

    /**
     * Forge fills this with the mod object for this modid. preInit copies it into
     * Reference.MOD_INSTANCE, and it is passed to the GUI handler registration and to openGui
     * calls.
     */
    @Mod.Instance(value = "skyzerfusioncore")
    public static RalromexFusionCore instance;

    /**
     * Forge picks ClientProxy or CommonProxy by side. Each lifecycle phase calls the matching
     * proxy method before doing its shared work.
     */
    @SidedProxy(
        clientSide = "fr.ralromex.fusioncore.proxy.ClientProxy",
        serverSide = "fr.ralromex.fusioncore.proxy.CommonProxy"
    )
    public static CommonProxy proxy;

    /**
     * Static so other classes can reach it through getLogger. It stays null until preInit assigns
     * it from the event.
     */
    private static Logger logger;

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        // Assigned before any other step in this method, so every call below runs with
        // Reference.MOD_INSTANCE already set.
        Reference.MOD_INSTANCE = instance;
        logger = event.getModLog();
        logger.info("[RalromexFusionCore] Initializing RalromexFusionCore v1.0-SNAPSHOT-1.12.2");

        // The side-specific pre-init runs before ConfigManager.init in this method.
        proxy.preInit();

        // Initialiser ConfigManager
        ConfigManager.getInstance().init();

        CapabilityAether.register();
        GuardRegistry.registerEntities();

        // Both packet channels are set up here, before any event listener is registered in init
        // and before any command is registered at server start.
        PacketHandler.init();
        QuestPacketHandler.init();

        BlockRegistry.initTileEntities();

        // openGui calls made with this mod instance, such as the storage cell's id 7, are routed
        // to this GuiHandler.
        NetworkRegistry.INSTANCE.registerGuiHandler(instance, new GuiHandler());
        logger.info("[RalromexFusionCore] Pre-initialization complete");
    }

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        logger.info("[RalromexFusionCore] Initialization phase");
        proxy.init();

        // Registering this object is what subscribes onServerTick to ServerTickEvent.
        MinecraftForge.EVENT_BUS.register(this);
        MinecraftForge.EVENT_BUS.register(new TeleportEventHandler());
        MinecraftForge.EVENT_BUS.register(new DeathEventHandler());
        // GuardRegistry is used in two ways: statically for entity registration in preInit, and
        // here as an event-bus listener instance.
        MinecraftForge.EVENT_BUS.register(new GuardRegistry());
        MinecraftForge.EVENT_BUS.register(new GuardEventHandler());
        MinecraftForge.EVENT_BUS.register(new QuestEventHandler());

        logger.info("[RalromexFusionCore] Initialization complete");
    }

    @Mod.EventHandler
    public void postInit(FMLPostInitializationEvent event) {
        logger.info("[RalromexFusionCore] Post-initialization phase");
        proxy.postInit();
        logger.info("[RalromexFusionCore] Post-initialization complete");
    }

    @Mod.EventHandler
    public void serverStarting(FMLServerStartingEvent event) {
        logger.info("[RalromexFusionCore] Server starting - initializing database");

        // The database comes up first at server start and is shut down last on stop.
        DatabaseManager.getInstance().init(event.getServer());

        // This copy must run before copyQuestWikiToWorld. That call creates skyzerquest and writes
        // a file into it, which would make the folder non-empty and make this copy skip. It also
        // runs before QuestManager.init is given the same directory.
        copyQuestDefaultsToNewWorld(event.getServer().func_71218_a(0).func_72860_G().func_75765_b());

        QuestManager.getInstance().init(event.getServer().func_71218_a(0).func_72860_G().func_75765_b());

        // Runs on every start with REPLACE_EXISTING, so the world's copy of the wiki is refreshed
        // from the root file each time.
        copyQuestWikiToWorld(event.getServer().func_71218_a(0).func_72860_G().func_75765_b());

        // Receives the skyzerquest folder and QuestManager's config object, so it is started after
        // QuestManager.init.
        ShopManager.getInstance().init(
            new File(event.getServer().func_71218_a(0).func_72860_G().func_75765_b(), "skyzerquest"),
            QuestManager.getInstance().getConfig()
        );

        // Uses the File returned by func_71209_f("config"), not the world directory used by the
        // steps above.
        WikiGenerator.generateWiki(event.getServer().func_71209_f("config"));

        // Démarrer le serveur HTTP embarqué
        WebServerManager.getInstance().start();

        // Commands are registered only after every manager above has been initialised.
        event.registerServerCommand(new CommandRalromex());

        event.registerServerCommand(new CommandSetHome());
        event.registerServerCommand(new CommandHome());
        event.registerServerCommand(new CommandDelHome());
        event.registerServerCommand(new CommandHomes());
        event.registerServerCommand(new CommandSpawn());
        event.registerServerCommand(new CommandRTP());
        event.registerServerCommand(new CommandBalance());
        event.registerServerCommand(new CommandPay());
        event.registerServerCommand(new CommandBack());
        event.registerServerCommand(new CommandTattoo());
        event.registerServerCommand(new CommandTPA());
        event.registerServerCommand(new CommandTPYes());
        event.registerServerCommand(new CommandTPNo());
        event.registerServerCommand(new CommandQuest());
        event.registerServerCommand(new CommandQuestAdmin());
        event.registerServerCommand(new CommandShop());
        event.registerServerCommand(new CommandGetItemNBT());

        // The returned value is discarded. The call serves only to obtain the singleton at this
        // point, after command registration.
        EconomyManager.getInstance();

        logger.info("[RalromexFusionCore] Server starting complete");
    }

    @Mod.EventHandler
    public void serverStopping(FMLServerStoppingEvent event) {
        logger.info("[RalromexFusionCore] Server stopping - saving data");
        // Arrêter le serveur HTTP avant la base de données
        WebServerManager.getInstance().stop();
        // The quest and shop managers shut down before the database, which closes last.
        QuestManager.getInstance().shutdown();
        ShopManager.getInstance().shutdown();
        DatabaseManager.getInstance().shutdown();
        logger.info("[RalromexFusionCore] Server stopping complete");
    }

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
    }

    public static Logger getLogger() {
        return logger;
    }

    /**
     * Copies config/ralromex/questdefault into worldDir/skyzerquest, but only when the world has no
     * quest data yet. The path is relative to the process working directory. Any exception is
     * logged, not rethrown, so server startup continues.
     */
    private void copyQuestDefaultsToNewWorld(File worldDir) {
        try {
            File questDir = new File(worldDir, "skyzerquest");
            File defaultDir = new File("config/ralromex/questdefault");

            // A missing questdefault is created and the method returns at once, so nothing is
            // copied on that start. Files placed there later apply to any world whose quest folder
            // is still empty at a later start.
            if (!defaultDir.exists()) {
                defaultDir.mkdirs();
                logger.info("[RalromexFusionCore] Created questdefault directory: " + defaultDir.getAbsolutePath());
                logger.info("[RalromexFusionCore] Place your default quest/shop files here for new worlds");
                return;
            }

            // Ne copier QUE si le dossier de monde N'A PAS encore de données de quête
            boolean isEmpty = !questDir.exists() || (questDir.list() == null || questDir.list().length == 0);
            if (!isEmpty) {
                logger.info("[RalromexFusionCore] World already has quest data, skipping defaults copy");
                return;
            }

            // Checked before questDir.mkdirs, so an existing but empty questdefault never leaves
            // an empty skyzerquest folder behind.
            String[] defaultFiles = defaultDir.list();
            if (defaultFiles == null || defaultFiles.length == 0) {
                logger.info("[RalromexFusionCore] questdefault is empty, no defaults to copy");
                return;
            }

            // Copier toute la structure récursivement
            questDir.mkdirs();
            copyDirectoryRecursive(defaultDir, questDir);
            // The count covers only the top-level entries of questdefault. For example, one folder
            // holding ten files logs 1 item.
            logger.info("[RalromexFusionCore] Copied quest defaults to new world: " + defaultFiles.length + " items");

        } catch (Exception e) {
            // Only the message is logged, without a stack trace, and startup continues.
            logger.error("[RalromexFusionCore] Failed to copy quest defaults: " + e.getMessage());
        }
    }

    /**
     * Mirrors source into dest. Directories are created as needed and walked child by child, and
     * plain files overwrite any file of the same name. A null listFiles result silently skips that
     * directory's contents. An IOException stops the walk and reaches the caller's catch, leaving
     * a partial copy.
     */
    private void copyDirectoryRecursive(File source, File dest) throws IOException {
        if (source.isDirectory()) {
            if (!dest.exists()) dest.mkdirs();
            File[] children = source.listFiles();
            if (children != null) {
                for (File child : children) {
                    copyDirectoryRecursive(child, new File(dest, child.getName()));
                }
            }
        } else {
            Files.copy(source.toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /**
     * Copie SKYZERQUEST_WIKI.md depuis la racine vers le dossier de quêtes du monde
     */
    private void copyQuestWikiToWorld(File worldDir) {
        try {
            // This relative path is resolved against the process working directory, not the world
            // or config folder.
            File wikiSource = new File("SKYZERQUEST_WIKI.md");

            if (!wikiSource.exists()) {
                logger.warn("[RalromexFusionCore] SKYZERQUEST_WIKI.md not found in root, skipping copy");
                return;
            }

            File questDir = new File(worldDir, "skyzerquest");
            // Ensures the target folder exists even when the defaults copy created nothing.
            questDir.mkdirs();

            File wikiDest = new File(questDir, "SKYZERQUEST_WIKI.md");
            Files.copy(
                wikiSource.toPath(),
                wikiDest.toPath(),
                StandardCopyOption.REPLACE_EXISTING
            );

            logger.info("[RalromexFusionCore] Copied SKYZERQUEST_WIKI.md to world folder");
        } catch (Exception e) {
            logger.error("[RalromexFusionCore] Failed to copy wiki: " + e.getMessage());
        }
    }
}
