/*
 * Reads the two integration platform cookies that the app keeps under the keys "ck" and "sub_ck"
 * in the private SharedPreferences file PREFS. A value that was never stored comes back as "". The
 * single instance is made by framework() on its first call.
 */
package com.igaworks.liveops.pushservice;

import android.content.Context;

/** Push service: gives the integration platform cookies that the app keeps. */
public class LiveOpsPushService
{
	/** SharedPreferences file where the app keeps its integration platform cookies. */
	public static final String PREFS = "liveops_push_prefs";

	private static LiveOpsPushService service;

	private LiveOpsPushService(){}

	public static LiveOpsPushService framework(){
		if(service == null)
			service = new LiveOpsPushService();
		return service;
	}

	/** integration platform cookie, "" when none is kept */
	public String getCk(Context context){
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("ck", "");
	}

	/** integration platform sub cookie, "" when none is kept */
	public String getSck(Context context){
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("sub_ck", "");
	}
}
