package com.igaworks.liveops.model;

import java.util.List;

/** popup space Object */
public class LiveOpsPopupSpace {
	/** unique key of popup space */
    private String popupSpaceKey;
    /** popup placement type */
    private int placementType = -1;
    /** list of popup campaigns */
    private List<LiveOpsPopupCampaign> campaigns;
    
    /** constructor 
	 * @param spaceKey 
	 * @param placementType
	 * @param campaigns*/
    public LiveOpsPopupSpace(String spaceKey, int placementType, List<LiveOpsPopupCampaign> campaigns)
    {
        this.popupSpaceKey = spaceKey;
        // The -1 field default is always replaced here, because this is the only constructor.
        this.placementType = placementType;
        // Keeps the caller's list itself, so later changes to that list show through getCampaigns.
        this.campaigns = campaigns;
    }
    /** return uniq key of popup space*/
    public String getSpaceKey()
    {
        return this.popupSpaceKey;
    }
    /** set spacekey with spacekey param */
    public void setSpaceKey(String spacekey)
    {
        this.popupSpaceKey = spacekey;
    }
    /**return popup placement type*/
    public int getPlacementType()
    {
        return this.placementType;
    }
    /** set placementtype with placementtype param*/
    public void setPlacementType(int placementtype)
    {
        this.placementType = placementtype;
    }
    /** return list of popup campaign objects */
    public List<LiveOpsPopupCampaign> getCampaigns()
    {
        // Returns the stored list, not a copy. It is null if null was passed in.
        return this.campaigns;
    }
    /** set campaigns with campaigns param*/
    public void setCampaigns(List<LiveOpsPopupCampaign> campaigns)
    {
        this.campaigns = campaigns;
    }
}
