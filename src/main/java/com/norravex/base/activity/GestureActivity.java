/*
 * Feeds every touch event the activity dispatches to a GestureDetector and turns long horizontal
 * flings into leftGesture or rightGesture calls, which subclasses override; the other gesture
 * callbacks do nothing.
 */
package com.norravex.base.activity;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * activity的基类,实现手势
 */
public class GestureActivity  extends BaseActivity implements GestureDetector.OnGestureListener, View.OnTouchListener {

	private GestureDetector mGestureDetector;
	/**
	 * Minimum horizontal travel in pixels between the fling's first and last events. For example,
	 * a fling from x=400 to x=150 travels 250, which is above 180, so leftGesture is called.
	 */
	private static final int verticalMinDistance = 180;// 定义手势事件水平移动的距离
	/**
	 * With 0, any fling whose horizontal velocity is not exactly zero passes the speed test.
	 */
	private static final int minVelocity = 0;// 定义手势事件水平移动的最小速度

	private void initGesture() {
		mGestureDetector = new GestureDetector(this, this);
	}

	protected void rightGesture() {

	}

	protected void leftGesture() {

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The detector sees each event before normal dispatch and its result is ignored, so
		// gestures are still detected when a child view consumes the touch. The detector is
		// created in onCreate.
		mGestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initGesture();
	}

	// 用户轻触触屏，由1个MotionEvent ACTION_DOWN触发
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}
	/**
	 * 用户按下触摸屏、快速移动后松开即触发这个事件 1个MotionEvent ACTION_DOWN, 多个ACTION_MOVE, 1个ACTION_UP触发
	 * 参数解释： e1：第1个ACTION_DOWN MotionEvent 
	 * e2：最后一个ACTION_MOVE MotionEvent velocityX：X轴上的移动速度，像素/秒 velocityY：Y轴上的移动速度，像素/秒
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		if (e1.getX() - e2.getX() > verticalMinDistance
				&& Math.abs(velocityX) > minVelocity) {
			leftGesture();

		} else if (e2.getX() - e1.getX() > verticalMinDistance
				&& Math.abs(velocityX) > minVelocity) {
			rightGesture();

		}
		return false;
	}

	// 用户长按触摸屏
	@Override
	public void onLongPress(MotionEvent e) {

	}
	/**
	 * 拖动触屏时调用
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}
	@Override
	public void onShowPress(MotionEvent e) {

	}
	/**
	 * 用户（轻触触屏后）松开，由1个MotionEvent ACTION_UP触发
	 */
	@Override
	public boolean onSingleTapUp(MotionEvent e) {

		return false;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Views that register this activity as their OnTouchListener get the detector's result as
		// their consumed flag.
		return mGestureDetector.onTouchEvent(event);
	}
}
