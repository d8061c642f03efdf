/*
 * A seek bar that passes only user-made progress changes to a bound ECGHistoryMediator, which uses
 * the progress as a start point for the history view.
 */
package com.norravex.widget.dfth;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * 心电回看进度条：max 为可回看的起点数，用户拖动时通知 ECGHistoryMediator。
 * 代码里 setProgress（例如波形拖动后同步进度）不会再通知，避免重复刷新。
 */
public class ECGLookProgressBar extends SeekBar {

    /**
     * Stays null until bindMediator is called, so changes made before then are not reported.
     */
    private ECGHistoryMediator mMediator;

    public ECGLookProgressBar(Context context) {
        this(context, null);
    }

    public ECGLookProgressBar(Context context, AttributeSet attrs) {
        // Passes the platform seek bar style, so the bar looks like a plain SeekBar whether it is
        // built from code or from XML.
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public ECGLookProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // SeekBar holds only one change listener, so a listener set later by other code would
        // replace this one and stop the reports.
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && mMediator != null) {
                    mMediator.seekBarChange(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public void bindMediator(ECGHistoryMediator mediator) {
        mMediator = mediator;
    }
}
