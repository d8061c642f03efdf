package com.norravex.widget.dfth;

/**
 * 心电回看的协调者：进度条拖动和波形拖动都交给它去读文件、刷新波形
 */
public interface ECGHistoryMediator {

    /**
     * 进度条拖到 progress（数据点位置）
     */
    void seekBarChange(int progress);

    /**
     * 波形被左右拖动，pos 为相对当前位置移动的数据点数（向左拖为正，往后看）
     */
    void waveChange(int pos);
}
