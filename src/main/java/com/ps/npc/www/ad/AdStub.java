package com.ps.npc.www.ad;

/**
 * 空占位类
 */
public class AdStub {
}
