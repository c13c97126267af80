/*
 * Sorts popup campaigns ascending by their order value, so lower values come first and equal
 * values compare as 0.
 */
package com.igaworks.liveops.model;

import java.util.Comparator;

/** Comparator <br>Object is sorted based on order field. */
public class CampaignComparator implements Comparator<LiveOpsPopupCampaign>
{
	@Override
	public int compare(LiveOpsPopupCampaign lhs, LiveOpsPopupCampaign rhs)
	{
		int prior1 = lhs.getOrder();
		int prior2 = rhs.getOrder();
		if (prior1 > prior2)
			return 1;
		else if (prior1 == prior2)
			return 0;
		else
			return -1;
	}
}
