/*
 * Sends a tracking-complete notice for the app. completeTrackingSession reads the app key from the
 * manifest meta-data and builds a JSON payload from that key, the push service cookies, a puid and
 * the user number. It wraps this payload in an envelope and passes it, with the caller's listener,
 * to a daemon LiveOpsHTTPSThread that posts it. The single instance comes from getInstance.
 */
package com.igaworks.liveops.net;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.igaworks.core.DeviceIDManger;
import com.igaworks.core.RequestParameter;
import com.igaworks.liveops.pushservice.LiveOpsPushService;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**To complete tracking
 */
public class AdbrixRequestManager extends LiveOpsNetConfiguration
{
	private static AdbrixRequestManager am;
	
	private AdbrixRequestManager(){}
	
	public static AdbrixRequestManager getInstance(){
		// The instance is created on the first call, and every later call reuses it.
		if(am == null)
			am = new AdbrixRequestManager();
		return am;
	}

	//Create Thread : Weak Reference
	private void createWeakReferenceThread(Context context, int ssl_port, String json, ILiveOpsHTTPSCallback listener, String url)
	{
		try
		{
			// The strong reference keeps the thread from the garbage collector until it has started.
			Thread thread = new LiveOpsHTTPSThread(context, url, json,listener,ssl_port);
			WeakReference<Thread> threadW = new WeakReference<Thread>(thread);
			// A daemon thread does not keep the JVM running by itself.
			thread.setDaemon(true);
			thread.start();
		}
		catch (Exception e)
		{
			// A failure to create or start the thread is only logged, and the listener is not
			// invoked here.
			e.printStackTrace();
			Log.e("IGAWORKS_LiveOps >> AdbrixReqManager", "AdbrixReqManager Thread Error:"+e.getMessage());
		}
	}
	
	public void completeTrackingSession(Context context, final ILiveOpsHTTPSCallback listener)
	{
		JSONObject data = new JSONObject();
		JSONObject result = new JSONObject();
		ApplicationInfo ai;
		String appKey = "";
		try 
		{
			ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// metaData is null when the application tag declares no meta-data entries.
			if(ai.metaData == null)
			{
				throw new Exception("LiveOps SDK can not find meta-data tags required. Please check that meta-data tag is in the application tag.");
			}
			else
			{
				// adbrix_app_key wins when both keys exist. String.valueOf also turns non-string
				// meta-data values, such as numbers, into text.
				if(ai.metaData.containsKey("adbrix_app_key"))
				{
					appKey = String.valueOf(ai.metaData.get("adbrix_app_key"));
				}
				else if(ai.metaData.containsKey("igaworks_app_key")){
					appKey = String.valueOf(ai.metaData.get("igaworks_app_key"));
				}
				else
				{
					appKey = "";
					throw new Exception("LiveOps SDK can not find meta-data tag named 'igaworks_app_key'. please check a menifest file and add 'igaworks_app_key'. ");
				}
			}
		}  catch (Exception e) 
		{
			e.printStackTrace();
			// Any failure while reading the meta-data, including a missing key, reaches the caller
			// as an unchecked exception.
			throw new RuntimeException(new Exception("LiveOps >> AndroidManifest.xml setting Error : Check AndroidManifest.xml file -> Are meta-data tags in application tag"));
		}
		if(appKey.equals(""))
		{
			Log.e("LiveOps", "completeTrackingSession exception: LiveOps SDK can not find meta-data tag named 'igaworks_app_key'. please check a menifest file and add 'igaworks_app_key'.");
		}
		else
		{
			try
			{
				data.put("ak", appKey);
				
				data.put("ck", LiveOpsPushService.framework().getCk(context));
				data.put("sub_ck", LiveOpsPushService.framework().getSck(context));
				
				RequestParameter param = RequestParameter.getATRequestParameter(context);
				DeviceIDManger mgr = DeviceIDManger.getInstance(context);
				data.put("puid", mgr.getAESPuid(context));
				
				data.put("adbrix_user_no", param.getADBrixUserNo());
				
				// The envelope repeats the app key, carries the payload as a string, and sets
				// isEncode to false.
				result.put("ak", appKey);
				result.put("json", data.toString());
				result.put("isEncode", false);
			}
			catch (Exception e)
			{
				// If a put fails, the request is still sent with only the fields added before the
				// failure.
				Log.e("LiveOps", "completeTrackingSession exception: " + e.toString());
			}
			Log.d("LiveOps", result.toString());
			// Sent over TLS on port 443, so the keys and ids are not readable in transit.
			createWeakReferenceThread(context, 443, result.toString(), listener,"https://liveops.ad-brix.com/v1/Message/PushTrackingComplete");
		}
	}
}
