package com.igaworks.liveops.net;

/** Receives the server's answer to a request. */
public interface ILiveOpsHTTPSCallback
{
	/** @param result the server's answer, or null when the request failed */
	public void callback(String result);
}
