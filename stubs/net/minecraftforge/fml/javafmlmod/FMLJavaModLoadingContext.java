// Stand-in for FML's FMLJavaModLoadingContext, with FML's loading of the mod as the game does it at start.
package net.minecraftforge.fml.javafmlmod;

import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

public final class FMLJavaModLoadingContext {
    public static final Map<ResourceKey<CreativeModeTab>, List<ItemLike>> TAB_CONTENTS = new LinkedHashMap<>();
    public static final Map<EntityType<?>, EntityRendererProvider<?>> RENDERERS = new HashMap<>();
    private static final IEventBus MOD_EVENT_BUS = new IEventBus();
    private static Object mod;

    public static FMLJavaModLoadingContext get() {
        // Each call gives a new object, but every one returns the same static mod bus; FML's get
        // returns the context of the mod being loaded.
        return new FMLJavaModLoadingContext();
    }

    public IEventBus getModEventBus() {
        return MOD_EVENT_BUS;
    }

    public static Object load(String modClassName, Dist dist) throws Exception {
        // Loading happens once per run, so a second call returns the first mod and ignores its
        // arguments.
        if (mod != null) {
            return mod;
        }
        Class<?> modClass = Class.forName(modClassName);
        String modid = modClass.getAnnotation(Mod.class).value();
        mod = modClass.getConstructor().newInstance();
        // Only classes under the mod class's own package are scanned, whereas FML scans every
        // class in the mod file.
        for (Class<?> type : classesOfPackage(modClass)) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null && subscriber.modid().equals(modid) && List.of(subscriber.value()).contains(dist)) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? MOD_EVENT_BUS : MinecraftForge.EVENT_BUS).register(type);
            }
        }
        // Each registry map is itself posted as the event, in the order of ForgeRegistries.ALL,
        // before attributes, creative tab contents and, on the client, renderers.
        ForgeRegistries.ALL.forEach(MOD_EVENT_BUS::post);
        MOD_EVENT_BUS.post(new EntityAttributeCreationEvent());
        for (ResourceKey<CreativeModeTab> tab : CreativeModeTabs.ALL) {
            TAB_CONTENTS.put(tab, MOD_EVENT_BUS.post(new BuildCreativeModeTabContentsEvent(tab)).accepted);
        }
        if (dist == Dist.CLIENT) {
            RENDERERS.putAll(MOD_EVENT_BUS.post(new EntityRenderersEvent.RegisterRenderers()).renderers);
        }
        return mod;
    }

    private static List<Class<?>> classesOfPackage(Class<?> modClass) throws Exception {
        Path location = Path.of(modClass.getProtectionDomain().getCodeSource().getLocation().toURI());
        Path root = Files.isDirectory(location) ? location : FileSystems.newFileSystem(location).getPath("/");
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root.resolve(modClass.getPackageName().replace('.', '/')))) {
            for (Path file : files.filter(path -> path.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace('/', '.');
                classes.add(Class.forName(name.substring(0, name.length() - 6), false, modClass.getClassLoader()));
            }
        }
        return classes;
    }
}
