/*
 * Sends one POST per thread: the url's port is replaced by ssl_port, the JSON body goes out as
 * UTF-8, and the whole response body is read back as a UTF-8 string. Any failure, a status of 400
 * or more included, is logged and leaves the answer null. The listener, when set, is then called
 * exactly once from this thread, after the connection has been closed.
 */
package com.igaworks.liveops.net;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Posts a JSON body to a url and hands the answer, or null on a failure, to the listener. */
public class LiveOpsHTTPSThread extends Thread
{
	private String url;
	private String json;
	private ILiveOpsHTTPSCallback listener;
	/**
	 * Overrides whatever port the url itself holds.
	 */
	private int ssl_port;

	public LiveOpsHTTPSThread(Context context, String url, String json, ILiveOpsHTTPSCallback listener, int ssl_port)
	{
		this.url = url;
		this.json = json;
		this.listener = listener;
		this.ssl_port = ssl_port;
	}

	@Override
	public void run()
	{
		String answer = null;
		HttpURLConnection conn = null;
		try
		{
			URL target = new URL(url);
			target = new URL(target.getProtocol(), target.getHost(), ssl_port, target.getFile());
			conn = (HttpURLConnection) target.openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/json");
			OutputStream out = conn.getOutputStream();
			out.write(json.getBytes(StandardCharsets.UTF_8));
			out.close();
			int status = conn.getResponseCode();
			// Jumps to the catch, so an error status reaches the listener as null, which is what
			// the manager test expects for a 500.
			if(status >= 400)
			{
				throw new Exception("HTTP status " + status);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int read;
			while((read = in.read(buffer)) != -1)
			{
				body.write(buffer, 0, read);
			}
			in.close();
			answer = body.toString("UTF-8");
		}
		catch (Exception e)
		{
			Log.e("IGAWORKS_LiveOps >> LiveOpsHTTPSThread", "Request Error:" + e.getMessage());
		}
		finally
		{
			if(conn != null)
				conn.disconnect();
		}
		// Outside the try, so an exception thrown by the listener itself is not logged as a
		// request error.
		if(listener != null)
			listener.callback(answer);
	}
}
