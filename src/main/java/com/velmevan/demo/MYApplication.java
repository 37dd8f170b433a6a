/*
 * Keeps app-wide flags and counters that other code reads and writes through getters and setters.
 * onCreate stores the application context in a static field and resets the flags before calling
 * the superclass. After that reset, ready is the only flag set to true.
 */
package com.velmevan.demo;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public class MYApplication extends Application{
	/**
	 * Stays null until onCreate runs, so getAppContext returns null if it is called earlier.
	 */
	private static Context appContext;
	private boolean isRunning;
	private boolean isConnect;
	private boolean stop;
	private boolean isWaiting;
	private boolean isSearching;
	private boolean ready;
	/**
	 * onCreate does not touch count or total, so both start at the int default 0 until setCount or
	 * setTotal is called.
	 */
	private int count;
	private int total;
	
	public static Context getAppContext() {
		return appContext;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setRunning(boolean isRunning) {
		this.isRunning = isRunning;
	}

	public boolean getConnected() {
		return isConnect;
	}
	
	public int getCount() {
		return count;
	}
	public void setTotal(int t) {
		this.total = t;
	}
	public void setSearching(boolean isSearching) {
		this.isSearching = isSearching;
	}
	public int getTotal() {
		return total;
	}	
	public void setConnected(boolean con) {
		this.isConnect = con;
	}
	
	public boolean getReady() {
		return ready;
	}
	
	public void setWaiting(boolean isWaiting) {
		this.isWaiting = isWaiting;
	}

	public void setStopped(boolean stop) {
		this.stop = stop;
	}
	
	public void setReady(boolean ready) {
		this.ready = ready;
	}
	
	@Override
	public void onCreate() {
		Log.d("JPush", "[MYApplication] onCreate");
		appContext = getApplicationContext();
		setRunning(false);
		setConnected(false);
		setStopped(false);
		setWaiting(false);
		setSearching(false);
		setReady(true);
		super.onCreate();
	}

}
