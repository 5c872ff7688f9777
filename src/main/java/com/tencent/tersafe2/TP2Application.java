/*
 * Initializes the TP2 SDK with 9000 when the process starts, then reports a user login.
 */
package com.tencent.tersafe2;

import android.app.Application;

public class TP2Application extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		TP2Sdk.init(9000);
		
		// if you want start safe 
		TP2Sdk.onUserLogin(1, 101, "YOUR_OPEN_ID", "Paladin");
	}
}
