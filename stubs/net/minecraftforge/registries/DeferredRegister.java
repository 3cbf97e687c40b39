// Stand-in for Forge's DeferredRegister: creates its entries when its registry's event reaches the bus it is attached to.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class DeferredRegister<T> {
    private final Map<ResourceLocation, T> registry;
    private final String modid;
    private final Map<RegistryObject<? extends T>, Supplier<? extends T>> entries = new LinkedHashMap<>();

    private DeferredRegister(Map<ResourceLocation, T> registry, String modid) {
        this.registry = registry;
        this.modid = modid;
    }

    public static <T> DeferredRegister<T> create(Map<ResourceLocation, T> registry, String modid) {
        return new DeferredRegister<>(registry, modid);
    }

    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        RegistryObject<I> entry = new RegistryObject<>(new ResourceLocation(modid, name));
        // A repeated name is not rejected as Forge does; both suppliers run and the later value
        // replaces the earlier one in the registry.
        entries.put(entry, supplier);
        return entry;
    }

    public void register(IEventBus bus) {
        bus.register(this);
    }

    // The registry itself is the event posted when its entries are due.
    @SubscribeEvent
    public void onRegister(Map<ResourceLocation, ?> event) {
        if (event != registry) {
            return;
        }
        entries.forEach((entry, supplier) -> {
            T value = supplier.get();
            registry.put(entry.name, value);
            ((RegistryObject<T>) entry).value = value;
        });
    }
}
