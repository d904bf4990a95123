/*
 * Holds only the PlayMode values read and set through MusicPlayer's play-mode methods.
 */
package com.cn21.ecloud.service.music;

/**
 * 音乐播放的设置
 */
public class MusicPlayConfig {

    /**
     * 播放模式：顺序循环、单曲循环、随机
     */
    public enum PlayMode {
        CYCLE_ORDER, CYCLE_SINGLE_FIRST, CYCLE_RANDOM
    }
}
