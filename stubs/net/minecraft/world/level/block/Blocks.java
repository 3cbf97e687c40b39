// Stand-in for Minecraft's Blocks.
package net.minecraft.world.level.block;

public final class Blocks {
    /**
     * Plain instances with no properties or registry names.
     */
    public static final Block AIR = new Block();
    public static final Block STONE = new Block();
    public static final Block GLASS = new AbstractGlassBlock();
    public static final Block f_50185_ = new IronBarsBlock();
    public static final Block f_50183_ = new IronBarsBlock();
}
