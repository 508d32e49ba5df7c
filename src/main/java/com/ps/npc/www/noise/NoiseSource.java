package com.ps.npc.www.noise;

// ==================== 噪声源接口 ====================
/**
 * 噪声源接口
 * 定义噪声生成的基本契约
 */
public interface NoiseSource {
    /**
     * 生成噪声场
     * @param width 宽度
     * @param height 高度
     * @return 二维噪声数组，值范围 [0.0, 1.0]
     */
    float[][] generate(int width, int height);
}
