/*
 * Produces smooth pseudo-random values from 2D coordinates by summing octaves of value noise. Each
 * octave hashes the four integer grid corners around a point and blends them with cosine
 * interpolation; successive octaves double frequency and scale amplitude by persistence.
 */
package com.ps.npc.www.noise;

// ==================== 噪声生成器实现 ====================

/**
 * 分形噪声生成器
 * 使用分形布朗运动算法生成自然噪声效果
 */
public class FractalNoise {
    private double frequency = 0.0625;
    private double amplitude = 1.0;
    private double persistence = 0.65;
    private int octaves = 4;
    
    public FractalNoise(double frequency, double amplitude, double persistence, int octaves) {
        this.frequency = frequency;
        this.amplitude = amplitude;
        this.persistence = persistence;
        // At least one octave is always summed, even for zero or negative counts.
        this.octaves = Math.max(1, octaves);
    }
    
    private double interpolate(double a, double b, double x) {
        // Cosine easing: x = 0 gives a, x = 1 gives b, x = 0.5 gives their mean.
        double d = (1.0d - Math.cos(3.141592653589793d * x)) * 0.5d;
        return (a * (1.0d - d)) + (b * d);
    }
    
    private double hash(int x, int y) {
        int n = x + (y * 57);
        n ^= n << 13;
        int t = (n * n * 15731) + 789221;
        int t2 = (t * n) + 1376312589;
        int t3 = t2 & Integer.MAX_VALUE;
        double d = (double) t3;
        // The masked value is non-negative, so the result falls between -1 and 1.
        return 1.0d - (d / 1073741824.0d);
    }
    
    private double interpolatedNoise(double x, double y) {
        int integerX = (int) x;
        int integerY = (int) y;
        double fractionX = ((double) integerX);
        double fractionY = ((double) integerY);
        double h00 = hash(integerX, integerY);
        double h10 = hash(integerX + 1, integerY);
        double h01 = hash(integerX, integerY + 1);
        double h11 = hash(integerX + 1, integerY + 1);
        return interpolate(interpolate(h00, h10, x - fractionX), interpolate(h01, h11, x - fractionX), y - fractionY);
    }
    
    public double fractalNoise(double x, double y) {
        double total = 0.0d;
        double frequencyLocal = this.frequency;
        double amplitudeLocal = this.amplitude;
        // For example, frequency 0.03125, amplitude 1, persistence 0.65 and 2 octaves sample at
        // 0.03125 then 0.0625, weighted 1 then 0.65.
        for (int i = 0; i < this.octaves; i++) {
            total += interpolatedNoise(x * frequencyLocal, y * frequencyLocal) * amplitudeLocal;
            frequencyLocal *= 2.0d;
            amplitudeLocal *= this.persistence;
        }
        return total;
    }
}
