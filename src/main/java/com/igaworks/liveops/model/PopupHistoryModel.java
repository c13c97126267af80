package com.igaworks.liveops.model;

/** contains data of each popup history */
public class PopupHistoryModel 
{
	/** key of popup history table */
	private int key;
	/** spacekey */
	private String space_key;
	/** campaign id */
	private String campaign_id;
	/** count of shown */
	private int notice_count;
	/** last shown time */
	private String last_time_shown;
	/** json array of shown date */
	private String notice_history;
	/** whether popup should be provided */
	private int isShowTodayOption = 0;
	/**whether popup has conversion campaign */
	private int isDoConversionTrue = 0;
	/**whether popup has a first time impression campaign */
	private int isFirstTimeImpression = 0;
	/**
	 * @return isFirstTimeImpression
	 */
	public int getIsFirstTimeImpression()
	{
		// These flags are kept as ints with 0 as the default, not as booleans.
		return this.isFirstTimeImpression;
	}
	/**
	 * set isFirstTimeImpression with isFirstTimeImpression param
	 * @param isFirstTimeImpression
	 */
	public void setIsFirstTimeImpression(int isFirstTimeImpression)
	{
		this.isFirstTimeImpression = isFirstTimeImpression;
	}
	/**
	 * @return isShowTodayOption
	 */
	public int getIsShowTodayOption()
	{
		return this.isShowTodayOption;
	}
	/**
	 * set isShowTodayOption with isShowTodayOption param
	 * @param isShowTodayOption
	 */
	public void setIsShowTodayOption(int isShowTodayOption)
	{
		this.isShowTodayOption = isShowTodayOption;
	}
	/**
	 * @return isDoConversionTrue
	 */
	public int getIsDoConversionTrue()
	{
		return this.isDoConversionTrue;
	}
	/**
	 * setisDoConversionTrue with isDoConversionTrue param
	 * @param isDoConversionTrue
	 */
	public void setIsDoConversionTrue(int isDoConversionTrue)
	{
		this.isDoConversionTrue = isDoConversionTrue;
	}
	/**
	 * @return key of popup history table
	 */
	public int getKey()
	{
		// Stays 0 until set, because int fields start at zero.
		return this.key;
	}
	/**
	 * set key with key param
	 * @param key
	 */
	public void setKey(int key)
	{
		this.key = key;
	}
	/**
	 * @return unique key of popup space
	 */
	public String getSpace_key()
	{
		return this.space_key;
	}
	/**
	 * set Space_key with space_key param
	 * @param space_key
	 */
	public void setSpace_key(String space_key)
	{
		this.space_key = space_key;
	}
	/**
	 * @return campaign id
	 */
	public String getCampaign_id()
	{
		return this.campaign_id;
	}
	/**
	 * set campaign_id with campaign_id param
	 * @param campaign_id
	 */
	public void setCampaign_id(String campaign_id)
	{
		this.campaign_id = campaign_id;
	}
	/**
	 * @return count of shown 
	 */
	public int getNotice_count(){
		// Starts at 0 and nothing here increments it, so callers must set the new count.
		return this.notice_count;
	}
	/**
	 * set notice_count with notice_count param
	 * @param notice_count
	 */
	public void setNotice_count(int notice_count)
	{
		this.notice_count = notice_count;
	}
	/**
	 * @return last shown time
	 */
	public String getLast_time_shown()
	{
		// Null until set. The stored text keeps whatever format the caller gave it.
		return this.last_time_shown;
	}
	/**
	 * set last_time_shown with last_time_shown param
	 * @param last_time_shown
	 */
	public void setLast_time_shown(String last_time_shown)
	{
		this.last_time_shown = last_time_shown;
	}
	/**
	 * @return json array of shown date 
	 */
	public String get_notice_history()
	{
		// Raw JSON array text that callers parse themselves. It is null until set.
		return notice_history;
	}
	/**
	 * set notice_history with today_notice_history param
	 * @param today_notice_history
	 */
	public void set_notice_history(String today_notice_history)
	{
		this.notice_history = today_notice_history;
	}
}
