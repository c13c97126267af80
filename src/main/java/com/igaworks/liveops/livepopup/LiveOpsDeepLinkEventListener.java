/*
 * Callback interface that hands deep-link data over as a String.
 */
package com.igaworks.liveops.livepopup;

public interface LiveOpsDeepLinkEventListener {
	public void onReceiveDeeplinkData(String deeplinkData);
}
