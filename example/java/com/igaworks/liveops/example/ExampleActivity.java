/*
 * Builds three popup campaigns with out-of-order orders, sorts them in a space with
 * CampaignComparator and logs them, then evaluates one condition, shows a check box beside a
 * label, and posts the push tracking completion. The tracking answer comes back through a callback
 * after onCreate has returned, and it is stored in trackingAnswer for ExampleRun to poll.
 */
package com.igaworks.liveops.example;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.igaworks.liveops.livepopup.CustomCheckBox;
import com.igaworks.liveops.livepopup.LiveOpsConditionChecker;
import com.igaworks.liveops.model.CampaignComparator;
import com.igaworks.liveops.model.LiveOpsPopupCampaign;
import com.igaworks.liveops.model.LiveOpsPopupSpace;
import com.igaworks.liveops.net.AdbrixRequestManager;
import com.igaworks.liveops.net.ILiveOpsHTTPSCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** An app's screen that uses the library's jobs. */
public class ExampleActivity extends Activity {
    static final String TAG = "LiveOpsExample";
    CustomCheckBox checkBox;
    /**
     * Stays null until the callback runs; volatile makes the callback's write visible to the
     * thread that polls it.
     */
    volatile String trackingAnswer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        List<LiveOpsPopupCampaign> campaigns = new ArrayList<>();
        String[] names = {"summer sale", "welcome", "new stage"};
        // Orders pair with names by index, so the sorted log reads welcome (0), new stage (1),
        // summer sale (2).
        int[] orders = {2, 0, 1};
        for (int i = 0; i < names.length; i++) {
            LiveOpsPopupCampaign campaign = new LiveOpsPopupCampaign();
            campaign.setCampaignName(names[i]);
            campaign.setOrder(orders[i]);
            campaigns.add(campaign);
        }
        LiveOpsPopupSpace space = new LiveOpsPopupSpace("main_space", 1, campaigns);
        Collections.sort(space.getCampaigns(), new CampaignComparator());
        for (LiveOpsPopupCampaign campaign : space.getCampaigns()) {
            Log.i(TAG, "campaign " + campaign.getOrder() + ": " + campaign.getCampaignName());
        }

        // The string "12" is parsed as a number, as the checker's tests show for numeric strings,
        // so 12 >= 10 logs true.
        boolean match = LiveOpsConditionChecker.isMatch(this, LiveOpsConditionChecker.OP_GREATER_OR_EQUAL, "12", 10);
        Log.i(TAG, "condition \"12\" greater_or_equal 10: " + match);

        LinearLayout row = new LinearLayout(this);
        checkBox = new CustomCheckBox(this);
        TextView label = new TextView(this);
        label.setText("Don't show today");
        row.addView(checkBox);
        row.addView(label);
        setContentView(row);

        // Returns before the answer arrives; the callback may run on another thread.
        AdbrixRequestManager.getInstance().completeTrackingSession(this, new ILiveOpsHTTPSCallback() {
            @Override
            public void callback(String result) {
                trackingAnswer = result;
                Log.i(TAG, "tracking answer: " + result);
            }
        });
    }
}
