// Stand-in for Minecraft's Vec3.
package net.minecraft.world.phys;

public class Vec3 {
    public static final Vec3 f_82478_ = new Vec3(0.0D, 0.0D, 0.0D);
    public final double f_82479_;
    public final double f_82480_;
    public final double f_82481_;

    public Vec3(double x, double y, double z) {
        this.f_82479_ = x;
        this.f_82480_ = y;
        this.f_82481_ = z;
    }

    public static Vec3 m_82498_(float xRot, float yRot) {
        double pitch = Math.toRadians(xRot);
        return new Vec3(-Math.sin(Math.toRadians(yRot)) * Math.cos(pitch), -Math.sin(pitch), Math.cos(Math.toRadians(yRot)) * Math.cos(pitch));
    }

    public Vec3 m_82541_() {
        // A zero vector gives NaN components here, where the game returns the zero vector for
        // lengths below 1.0E-4.
        return m_82490_(1.0D / Math.sqrt(m_82556_()));
    }

    public double m_82556_() {
        return f_82479_ * f_82479_ + f_82480_ * f_82480_ + f_82481_ * f_82481_;
    }

    public double m_165925_() {
        return f_82479_ * f_82479_ + f_82481_ * f_82481_;
    }

    public Vec3 m_82490_(double factor) {
        return new Vec3(f_82479_ * factor, f_82480_ * factor, f_82481_ * factor);
    }
}
