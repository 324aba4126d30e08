package fr.ralromex.fusioncore.core;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Reference {

    // Mod Info
    public static final String MODID = "skyzerfusioncore";
    /**
     * Also feeds LOG_PREFIX, which becomes "[RalromexFusionCore] ".
     */
    public static final String NAME = "RalromexFusionCore";
    public static final String VERSION = "1.0-SNAPSHOT-1.12.2";
    /**
     * A bracketed single version accepts exactly 1.12.2 and no other version.
     */
    public static final String ACCEPTED_VERSIONS = "[1.12.2]";

    // Logger
    public static final Logger LOGGER = LogManager.getLogger(MODID);

    // Mod Instance
    public static Object MOD_INSTANCE;

    // Proxies
    public static final String CLIENT_PROXY = "fr.ralromex.fusioncore.proxy.ClientProxy";
    /**
     * These strings must match the fully qualified proxy class names.
     */
    public static final String COMMON_PROXY = "fr.ralromex.fusioncore.proxy.CommonProxy";

    // Data Storage Paths
    public static final String CONFIG_DIR = "config/ralromex/";
    /**
     * These paths are relative, so they resolve against the server's working directory. DB_PATH
     * becomes "data/ralromex/playerdata.db".
     */
    public static final String DATA_DIR = "data/ralromex/";
    public static final String DB_PATH = DATA_DIR + "playerdata.db";

    // GUI IDs
    public static final int GUI_SKILL_TREE = 2;
    /**
     * Each GUI ID must stay distinct, because the ID alone selects which screen opens.
     */
    public static final int GUI_HOMES = 3;
    public static final int GUI_SHOP = 4;
    public static final int GUI_STATS = 5;
    public static final int GUI_AETHER_CONDENSER = 6;
    public static final int GUI_AETHER_STORAGE_CELL = 7;
    public static final int GUI_GEM_FUSION_ALTAR = 8;
    public static final int GUI_GEM_EXTRACTOR = 9;
    public static final int GUI_MODULAR_WORKBENCH = 10;
    public static final int GUI_ENTITY_KILLER = 11;

    // Network Channel
    public static final String NETWORK_CHANNEL = "skyzerfusion";

    // Prefix for log messages
    public static final String LOG_PREFIX = "[" + Reference.NAME + "] ";
}
