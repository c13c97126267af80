package com.igaworks.liveops.model;

/** popup campaign Object.*/
public class LiveOpsPopupCampaign
{
	/** campaign Id */
	private String campaignId = "";
	/** popup space key which is unique key of popup space */
	private String popupSpaceId = "";
	/** campaign name */
	private String campaignName = "";
	/** order of popup campaigns */
	private int order = -1;
	/** popup notice type */
	private int noticeViewType = -1;
	/** popup image url*/
	private String img = "";
	/** web page url */
	private String webPageUrl = "";
	/** link type */
	private int noticeLinkType = -1;
	/** button text */
	private String buttonText = "";
	/** link url */
	private String linkUrl = "";
	/** deeplink */
	private String deepLink = "";
	/** deeplink type */
	private int deepLinkNo = -1;
	/** deeplink url */
	private String deepLinkUrl = "";
	/** whether stopTodayOption should be provided */
	private boolean stopTodayOption = true;
	/** integration platform cookie */
	private String ck = "";
	/** integration platform sub cookie */
	private String sub_ck = "";

	/** return campaignId */
	public String getCampaignId(){
		// String fields default to an empty string, but every setter stores null unchanged if
		// given null.
		return this.campaignId;
	}
	/** set campaign id with campaignId param */
	public void setCampaignId(String campaignId){
		this.campaignId = campaignId;
	}
	/** return popupSpaceId */
	public String getPopupSpaceId(){
		return this.popupSpaceId;
	}
	/** set popupSpaceId with popupSpaceId param */
	public void setPopupSpaceId(String popupSpaceId){
		this.popupSpaceId = popupSpaceId;
	}
	/** return campaignName */
	public String getCampaignName(){
		return this.campaignName;
	}
	/** set campaignName with campaignName param */
	public void setCampaignName(String campaignName){
		this.campaignName = campaignName;
	}
	/** return order of each campaigns */
	public int getOrder(){
		// An unset order stays -1, so CampaignComparator sorts such campaigns before any campaign
		// with order 0 or higher.
		return this.order;
	}
	/** set order with order param */
	public void setOrder(int order){
		// Changing order does not re-sort a list that is already sorted; sort it again with
		// CampaignComparator.
		this.order = order;
	}
	/** return popup notice type*/
	public int getNoticeViewType(){
		// Stays -1 until set, so -1 means no view type was assigned.
		return this.noticeViewType;
	}
	/** set noticeViewType with noticeViewType param */
	public void setNoticeViewType(int noticeViewType){
		this.noticeViewType = noticeViewType;
	}
	/** return image url */
	public String getImg(){
		return this.img;
	}
	/** set img with img param */
	public void setImg(String img){
		this.img = img;
	}
	/** return web page url */
	public String getWebPageUrl(){
		return this.webPageUrl;
	}
	/** set webPageUrl with webPageUrl param */
	public void setWebPageUrl(String webPageUrl){
		this.webPageUrl = webPageUrl;
	}
	/** return link type */
	public int getNoticeLinkType(){
		// Stays -1 until set, so -1 means no link type was assigned.
		return this.noticeLinkType;
	}
	/** set noticeLinkType with noticeLinkType param */
	public void setNoticeLinkType(int noticeLinkType){
		this.noticeLinkType = noticeLinkType;
	}
	/** return text of button*/
	public String getButtonText(){
		return this.buttonText;
	}
	/** set buttonText with buttonText param */
	public void setButtonText(String buttonText){
		this.buttonText = buttonText;
	}
	/** return link url */
	public String getLinkUrl(){
		return this.linkUrl;
	}
	/** set linkUrl with linkUrl param */
	public void setLinkUrl(String linkUrl){
		this.linkUrl = linkUrl;
	}
	/** return DeepLink  */
	public String getDeepLink(){
		return this.deepLink;
	}
	/** set deepLink with deepLink param */
	public void setDeepLink(String deepLink){
		this.deepLink = deepLink;
	}
	/** return deeplink type */
	public int getDeepLinkNo(){
		// Stays -1 until set, so -1 means no deeplink type was assigned.
		return this.deepLinkNo;
	}
	/** set deepLinkNo with deepLinkNo param */
	public void setDeepLinkNo(int deepLinkNo){
		this.deepLinkNo = deepLinkNo;
	}
	/** return deeplink url */
	public String getDeepLinkUrl(){
		return this.deepLinkUrl;
	}
	/** set deepLinkUrl with deepLinkUrl param */
	public void setDeepLinkUrl(String deepLinkUrl){
		this.deepLinkUrl = deepLinkUrl;
	}
	/** return whether stopTodayOption should  be provided*/
	public boolean getStopTodayOption(){
		// Defaults to true, so the option is offered unless setStopTodayOption(false) is called.
		return this.stopTodayOption;
	}
	/** set stopTodayOption with isprovide param */
	public void setStopTodayOption(boolean isprovide){
		this.stopTodayOption = isprovide;
	}
	/** get integration platform cookie */
	public String getCk(){
		return this.ck;
	}
	/** set integration platform cookie - param ck */
	public void setCk(String ck){
		this.ck = ck;
	}
	/** get integration platform sub cookie */
	public String getSub_ck(){
		return this.sub_ck;
	}
	/** set integration platform sub cookie - param sub_ck */
	public void setSub_ck(String sub_ck){
		this.sub_ck = sub_ck;
	}
}
