// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraftforge.fml.common;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.event.FMLEvent;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.event.FMLServerStoppingEvent;
import net.minecraftforge.fml.common.eventhandler.EventBus;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * FML's part for one mod in one process (integrated server and client together): instance and
 * proxy injection, @Mod.EventBusSubscriber classes from the mod's code location, then preInit,
 * registry events, init, postInit; server start and stop events.
 */
public class Loader {
    private static final Logger LOGGER = LogManager.getLogger("FML");
    /**
     * Only one mod is held; FML loads and keeps every mod it finds.
     */
    private static Object modInstance;
    private static String activeModId = "minecraft";
    private static List<Class<?>> modClasses = Collections.emptyList();

    /** Loads the mod once per process; a second call for the same class does nothing. */
    public static synchronized void loadMod(Class<?> modClass) {
        if (modInstance != null && modInstance.getClass() == modClass) {
            return;
        }
        Mod mod = modClass.getAnnotation(Mod.class);
        // A class without @Mod still loads, under its lowercased simple name; FML needs @Mod.
        String modId = mod == null ? modClass.getSimpleName().toLowerCase() : mod.modid();
        activeModId = modId;
        try {
            // Classes are found by loading each class file of the code location; FML reads their
            // annotations from bytecode instead.
            modClasses = scan(modClass);
            modInstance = modClass.getDeclaredConstructor().newInstance();
            for (Field f : modClass.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers())) {
                    continue;
                }
                f.setAccessible(true);
                if (f.isAnnotationPresent(Mod.Instance.class)) {
                    f.set(null, modInstance);
                }
                SidedProxy proxy = f.getAnnotation(SidedProxy.class);
                if (proxy != null) {
                    // The clientSide proxy is always built; FML picks clientSide or serverSide by
                    // the physical side.
                    f.set(null, Class.forName(proxy.clientSide(), true, modClass.getClassLoader()).getDeclaredConstructor().newInstance());
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not construct mod " + modId, e);
        }
        for (Class<?> cls : modClasses) {
            // Registered whatever the annotation's side and modid say; FML skips subscribers meant
            // for the other side.
            if (cls.isAnnotationPresent(Mod.EventBusSubscriber.class)) {
                MinecraftForge.EVENT_BUS.register(cls);
            }
        }
        LOGGER.info("Loading mod {} ({} classes, {} event bus subscribers)", modId, modClasses.size(),
            modClasses.stream().filter(c -> c.isAnnotationPresent(Mod.EventBusSubscriber.class)).count());
        dispatch(new FMLPreInitializationEvent(modId));
        // Only blocks, items and recipes get a registry event; Forge fires one for each registry,
        // such as biomes and sounds.
        MinecraftForge.EVENT_BUS.post(new RegistryEvent.Register<>(Block.class, ForgeRegistries.BLOCKS));
        MinecraftForge.EVENT_BUS.post(new RegistryEvent.Register<>(Item.class, ForgeRegistries.ITEMS));
        MinecraftForge.EVENT_BUS.post(new RegistryEvent.Register<>(IRecipe.class, ForgeRegistries.RECIPES));
        MinecraftForge.EVENT_BUS.post(new ModelRegistryEvent());
        dispatch(new FMLInitializationEvent());
        dispatch(new FMLPostInitializationEvent());
        activeModId = "minecraft";
    }

    /**
     * FML also sends about-to-start, started and stopped server events, which this stub never
     * does.
     */
    public static void serverStarting(MinecraftServer server) {
        dispatch(new FMLServerStartingEvent(server));
    }

    public static void serverStopping(MinecraftServer server) {
        dispatch(new FMLServerStoppingEvent());
    }

    /** Mod id that a registry name without a namespace gets (the mod's while it loads). */
    public static String activeModId() {
        return activeModId;
    }

    /** Every class of the mod's code location, loaded but not initialised. */
    public static List<Class<?>> modClasses() {
        return modClasses;
    }

    /** Calls the mod's @Mod.EventHandler methods that take this lifecycle event. */
    private static void dispatch(FMLEvent event) {
        if (modInstance == null) {
            return;
        }
        for (Method m : modInstance.getClass().getDeclaredMethods()) {
            if (m.isAnnotationPresent(Mod.EventHandler.class) && m.getParameterCount() == 1
                && m.getParameterTypes()[0].isInstance(event)) {
                m.setAccessible(true);
                EventBus.invoke(m, Modifier.isStatic(m.getModifiers()) ? null : modInstance, event);
            }
        }
    }

    /** Class names of the directory or jar the mod class came from, each loaded without initialising. */
    private static List<Class<?>> scan(Class<?> modClass) {
        List<String> names = new ArrayList<>();
        try {
            URL url = modClass.getProtectionDomain().getCodeSource().getLocation();
            File root = new File(url.toURI());
            if (root.isDirectory()) {
                collect(root, "", names);
            } else {
                try (JarFile jar = new JarFile(root)) {
                    Enumeration<JarEntry> en = jar.entries();
                    while (en.hasMoreElements()) {
                        String n = en.nextElement().getName();
                        if (n.endsWith(".class")) {
                            names.add(n.substring(0, n.length() - 6).replace('/', '.'));
                        }
                    }
                }
            }
        } catch (Exception e) {
            LOGGER.warn("Could not scan the code location of {}: {}", modClass.getName(), e.toString());
        }
        List<Class<?>> classes = new ArrayList<>();
        for (String n : names) {
            if (n.endsWith("module-info") || n.endsWith("package-info")) {
                continue;
            }
            try {
                classes.add(Class.forName(n, false, modClass.getClassLoader()));
            } catch (Throwable t) {
                // a class that cannot load (missing optional dependency) is skipped, as FML does
            }
        }
        return classes;
    }

    private static void collect(File dir, String prefix, List<String> out) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                collect(f, prefix + f.getName() + ".", out);
            } else if (f.getName().endsWith(".class")) {
                out.add(prefix + f.getName().substring(0, f.getName().length() - 6));
            }
        }
    }
}
