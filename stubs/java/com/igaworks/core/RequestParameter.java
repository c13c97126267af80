// Stand-in for the maker's core SDK class of this name, which cannot be had here: it gives only
// what this library calls, the user number that the app keeps.
package com.igaworks.core;

import android.content.Context;

public class RequestParameter
{
	private static final String PREFS = "igaworks_core_prefs";
	private static RequestParameter parameter;
	private Context context;

	private RequestParameter(Context context)
	{
		this.context = context.getApplicationContext();
	}

	public static RequestParameter getATRequestParameter(Context context)
	{
		if(parameter == null)
			parameter = new RequestParameter(context);
		return parameter;
	}

	/** The user number kept in SharedPreferences, -1 when none is kept. */
	public long getADBrixUserNo()
	{
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getLong("adbrix_user_no", -1);
	}
}
