/*
 * Modulates each pixel of an editable bitmap in place with a noise map: every channel becomes
 * baseLevel times itself plus noiseStrength times itself times the noise value, capped at 255. The
 * map is regenerated from the noise source at the bitmap's size on each apply.
 */
package com.ps.npc.www.noise;

import com.ps.npc.www.filter.BitmapFilter;
import com.ps.npc.www.filter.EditableBitmap;

// ==================== 颗粒噪声滤镜实现 ====================

/**
 * 颗粒噪声滤镜
 * 在图片上叠加噪声纹理效果
 */
public class GrainFilter implements BitmapFilter {
    private NoiseSource noiseSource;
    private float[][] noiseMap = null;
    private double noiseStrength = 0.5d;
    private double baseLevel = 0.5d;
    
    public GrainFilter(NoiseSource source, double noiseStrength, double baseLevel) {
        this.noiseSource = source;
        // Both weights are clamped into 0 to 1 whatever the caller passes.
        this.noiseStrength = Math.max(0.0d, Math.min(1.0d, noiseStrength));
        this.baseLevel = Math.max(0.0d, Math.min(1.0d, baseLevel));
    }
    
    @Override
    public EditableBitmap apply(EditableBitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        
        if (this.noiseSource != null) {
            this.noiseMap = this.noiseSource.generate(width, height);
        }
        // With no source the map stays null and the bitmap is returned untouched.
        if (this.noiseMap == null) {
            return bitmap;
        }
        
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                double noise = (double) this.noiseMap[y][x];
                double r = (double) bitmap.getRed(x, y);
                double g = (double) bitmap.getGreen(x, y);
                double b = (double) bitmap.getBlue(x, y);
                // Example: base 0.5, strength 0.5, red 200, noise 0.8 gives 100 + 80 = 180.
                byte red = (byte) ((int) Math.min(255.0d, (this.baseLevel * r) + (this.noiseStrength * r * noise)));
                byte green = (byte) ((int) Math.min(255.0d, (this.baseLevel * g) + (this.noiseStrength * g * noise)));
                byte blue = (byte) ((int) Math.min(255.0d, (this.baseLevel * b) + (this.noiseStrength * b * noise)));
                bitmap.setPixel(x, y, red, green, blue);
            }
        }
        return bitmap;
    }
}
