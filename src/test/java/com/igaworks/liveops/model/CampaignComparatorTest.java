/*
 * Sorts four campaigns in a space with CampaignComparator and expects ascending order: the
 * campaign never given an order comes first, reading back as -1, and Integer.MAX_VALUE comes last.
 * Pairing -1 with Integer.MAX_VALUE would overflow a comparison done by subtraction.
 */
package com.igaworks.liveops.model;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class CampaignComparatorTest {

    @Test
    public void sortsASpacesCampaignsByOrderWithUnsetFirst() {
        List<LiveOpsPopupCampaign> campaigns = new ArrayList<>();
        for (int order : new int[] {3, Integer.MAX_VALUE, 0, -1}) {
            LiveOpsPopupCampaign campaign = new LiveOpsPopupCampaign();
            // -1 marks a campaign left without setOrder; the assertion expects getOrder to report
            // -1 for it.
            if (order != -1) {
                campaign.setOrder(order);
            }
            campaigns.add(campaign);
        }
        LiveOpsPopupSpace space = new LiveOpsPopupSpace("space", 1, campaigns);

        // The list from getCampaigns is sorted and then read back from the space, so the test
        // passes only if that call gives the space's own list.
        Collections.sort(space.getCampaigns(), new CampaignComparator());

        List<Integer> orders = new ArrayList<>();
        for (LiveOpsPopupCampaign campaign : space.getCampaigns()) {
            orders.add(campaign.getOrder());
        }
        assertEquals(List.of(-1, 0, 3, Integer.MAX_VALUE), orders);
    }
}
