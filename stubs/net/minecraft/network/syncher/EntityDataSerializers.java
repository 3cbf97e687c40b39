// Stand-in for Minecraft's EntityDataSerializers: each serializer is the class of the values it carries.
package net.minecraft.network.syncher;

public final class EntityDataSerializers {
    public static final Class<Byte> f_135027_ = Byte.class;
    public static final Class<Boolean> f_135035_ = Boolean.class;
}
