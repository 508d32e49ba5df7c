package com.ps.npc.www.ad;

/**
 * 空实现类
 */
public class EmptyStub {
}
