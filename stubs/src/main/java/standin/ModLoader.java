// Stand-in for Forge's mod loader (not Forge): what FML does for ac_core, and no more.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeModificationEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

/**
 * Finds the mods (classpath roots holding META-INF/mods.toml), constructs each {@code @Mod} class
 * with its own mod bus, registers its {@code @Mod.EventBusSubscriber} classes on the bus they name,
 * then fires the registry events and EntityAttributeModificationEvent on the mod buses. Once per JVM.
 */
public final class ModLoader {
    private static final String MOD = "Lnet/minecraftforge/fml/common/Mod;";
    private static final String SUBSCRIBER = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;";
    private static final List<IEventBus> MOD_BUSES = new ArrayList<>();
    private static boolean loaded;

    public static synchronized void load() {
        if (loaded) {
            return;
        }
        loaded = true;
        // Vanilla content is registered before any mod.
        List.of(Attributes.f_22276_, MobEffects.HEAL, Items.BOW, EntityType.f_20532_, DamageTypes.GENERIC);
        List<ClassNode> classes = scan();
        for (ClassNode mod : classes) {
            String modId = value(mod, MOD, "value");
            if (modId != null) {
                ModList.get().loadedMods().add(modId);
            }
        }
        try {
            // Mods are constructed in scan order, not sorted by declared dependencies as FML does.
            for (ClassNode mod : classes) {
                String modId = value(mod, MOD, "value");
                if (modId == null) {
                    continue;
                }
                EventBus modBus = new EventBus();
                MOD_BUSES.add(modBus);
                // Needs a public constructor taking FMLJavaModLoadingContext; FML also constructs
                // a mod through a no-argument constructor.
                Class.forName(mod.name.replace('/', '.')).getConstructor(FMLJavaModLoadingContext.class)
                        .newInstance(new FMLJavaModLoadingContext(modBus));
                for (ClassNode c : classes) {
                    if (modId.equals(value(c, SUBSCRIBER, "modid"))) {
                        Object bus = value(c, SUBSCRIBER, "bus");
                        (bus instanceof String[] e && e[1].equals("MOD") ? modBus : MinecraftForge.EVENT_BUS)
                                .register(Class.forName(c.name.replace('/', '.')));
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Mod construction failed", e);
        }
        // Only these four registries get a RegisterEvent, each posted on every mod bus before the
        // next registry; FML posts one for every registry.
        for (Object registry : List.of(ForgeRegistries.ATTRIBUTES, ForgeRegistries.MOB_EFFECTS, ForgeRegistries.ITEMS,
                ForgeRegistries.ENTITY_TYPES)) {
            MOD_BUSES.forEach(bus -> bus.post(new RegisterEvent((net.minecraftforge.registries.IForgeRegistry<?>) registry)));
        }
        // No setup events such as FMLCommonSetupEvent are posted afterwards, unlike FML.
        MOD_BUSES.forEach(bus -> bus.post(new EntityAttributeModificationEvent()));
    }

    @SuppressWarnings("unchecked")
    private static <T> T value(ClassNode c, String annotation, String key) {
        for (AnnotationNode a : c.visibleAnnotations == null ? Collections.<AnnotationNode>emptyList() : c.visibleAnnotations) {
            if (a.desc.equals(annotation)) {
                for (int i = 0; a.values != null && i < a.values.size(); i += 2) {
                    if (a.values.get(i).equals(key)) {
                        return (T) a.values.get(i + 1);
                    }
                }
                // A subscriber without modid yields null and is registered on no bus, whereas FML
                // assigns it to the mod of its own file.
                return annotation.equals(SUBSCRIBER) && key.equals("modid") ? null : (T) "";
            }
        }
        return null;
    }

    /** The classes of every classpath root that holds a mods.toml, read without loading them. */
    private static List<ClassNode> scan() {
        List<ClassNode> classes = new ArrayList<>();
        try {
            for (URL url : Collections.list(ClassLoader.getSystemResources("META-INF/mods.toml"))) {
                if (url.getProtocol().equals("jar")) {
                    try (JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile()) {
                        for (JarEntry entry : Collections.list(jar.entries())) {
                            if (entry.getName().endsWith(".class")) {
                                classes.add(read(jar.getInputStream(entry)));
                            }
                        }
                    }
                } else {
                    Path root = Path.of(url.toURI()).getParent().getParent();
                    try (Stream<Path> files = Files.walk(root)) {
                        for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                            classes.add(read(Files.newInputStream(file)));
                        }
                    }
                }
            }
        } catch (IOException | java.net.URISyntaxException e) {
            throw new IllegalStateException("Mod scan failed", e);
        }
        return classes;
    }

    private static ClassNode read(InputStream in) throws IOException {
        try (in) {
            ClassNode node = new ClassNode();
            new ClassReader(in).accept(node, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
            return node;
        }
    }

    private ModLoader() {
    }
}
