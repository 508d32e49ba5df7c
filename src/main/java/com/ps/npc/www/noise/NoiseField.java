/*
 * Generates a height-by-width map of values in 0 to 1 by taking the absolute sine of a diagonal
 * ramp plus fractal noise, sampled at seed-offset coordinates. reseed picks a new seed, changing
 * the next map.
 */
package com.ps.npc.www.noise;

import com.ps.npc.www.filter.RandomUtil;

// ==================== 基础噪声场实现 ====================
/**
 * 基础噪声场
 * 使用周期性函数和随机值混合生成噪声
 */
public class NoiseField implements NoiseSource {
    private FractalNoise valueNoise;
    private int seed;
    private double xRange = 5.0;
    private double yRange = 10.0;
    
    public NoiseField() {
        this.valueNoise = new FractalNoise(0.03125, 1.0, 0.65, 2);
        reseed();
    }
    
    @Override
    public float[][] generate(int width, int height) {
        float[][] noiseMap = new float[height][width];
        // The ramp spans 5 across and 10 down: at width 100, x = 50 contributes 2.5 before noise.
        double dx = xRange / (double) width;
        double dy = yRange / (double) height;
        
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                double fx = (double) x;
                double fy = (double) y;
                double n = Math.sin((dx * fx + dy * fy + this.valueNoise.fractalNoise((double) (x + this.seed), (double) (y + this.seed))) * 3.141592653589793d);
                noiseMap[y][x] = Math.min(1.0F, (float) Math.abs(n));
            }
        }
        return noiseMap;
    }
    
    public void reseed() {
        this.seed = RandomUtil.randomInt(1, 5000);
    }
}
