/*
 * A mutable entry in BasicGameRmSfc's user list. It is matched by us_id and starts not ready.
 */
package com.veldaren.android.baseapp;

/**
 * A room user and whether that user is ready.
 */
public class BasicGmUsRdyInfo {
	public String us_id;
	public boolean us_isrdy = false;

	public BasicGmUsRdyInfo(String us_id) {
		this.us_id = us_id;
	}
}
