/*
 * Callback interface that reports whether receiving a resource succeeded.
 */
package com.igaworks.liveops.livepopup;

public interface LiveOpsPopupResourceEventListener {
	public void onReceiveResource(boolean isSuccess);
}
