/*
 * Extends ViewPager so that swipe paging can be turned off through a flag shared by all instances,
 * while setCurrentItem(int) always jumps to the page without animation. When paging is off, touch
 * events are neither consumed nor intercepted, so child views still receive them. If
 * AppConfig.finished is also set, a leftward flick shows a short toast hint. Start and end
 * coordinates are kept in fields between the down and up events of one gesture.
 */
package com.oblator.swit.smartqlinker;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Toast;

import com.velmevan.demo.MYApplication;

/**
 * 可禁止滑动的ViewPager
 */
public class NoScrollViewpager extends ViewPager {

	/**
	 * Static, so setNoScroll on any instance changes the behaviour of every NoScrollViewpager.
	 */
	public static boolean noScroll = false;  
	private float startX = 0;
	private float startY = 0;
	private float endX = 0;
	private float endY = 0;
	public NoScrollViewpager(Context context) {
		super(context);
	}

	public NoScrollViewpager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
	}
	@Override
	public void setCurrentItem(int item, boolean smoothScroll) {
		super.setCurrentItem(item, smoothScroll);
	}
	@Override
	public void setCurrentItem(int item) {
		super.setCurrentItem(item,false);
	}
	
	
	public void setNoScroll(boolean noScroll) {
		NoScrollViewpager.noScroll = noScroll;
	}

	// 取消滚动事件
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false leaves the event unconsumed, so the pager never drags while paging is
		// off.
		return noScroll?false:super.onTouchEvent(event);
	}
	// 取消滚动事件
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Stays false while paging is off, so the pager never takes the gesture away from its
		// children.
		boolean result = false;
		if(noScroll){
			
			// The swipe hint is only checked while AppConfig.finished is true.
			if(AppConfig.finished){
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					startX = event.getX();
					startY = event.getY();
					Log.d("startX", "---"+event.getX());
					Log.d("startY", "---"+event.getY());
				}
				if(event.getAction() == MotionEvent.ACTION_UP){
					endX = event.getX();
					endY = event.getY();
					Log.d("endX", "---"+event.getX());
					Log.d("endY", "---"+event.getY());
					Log.d("sddsx", ""+(startX-endX));
					// Example: a down event at (300, 100) and an up event at (250, 120) give
					// startX - endX = 50, which is over 20, and a vertical drift of 20, which is
					// under 40, so the toast is shown.
					if(startX -endX >20 ){
						Log.d("sdds", ""+(endY-startY));
						if((endY>startY&&endY -startY <40)||(endY<startY&&endY -startY >-40)){
							Log.d("请先", "------");
							Toast.makeText(MYApplication.getAppContext(), getResources().getString(R.string.exit_sort), Toast.LENGTH_SHORT).show();
						}
					}
				}
				
			}
			
		}else{
			result = super.onInterceptTouchEvent(event);
		}
		return result;
	}
}
