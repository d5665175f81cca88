/*
 * Contract for display output resolution: read the current mode, list the supported modes, set a
 * mode, and check whether the screen manager is usable. Modes are plain strings, and setResolution
 * takes the same form that getResolution and getSupportResolutions return.
 */
package com.galtedex.systemsettingbusiness.interf.business;

/** 描述： 此类  分辨率管理类<br>
*  类名：  IProresolutionSetBusiness 
*/
public interface IProresolutionSetBusiness{
	 	/**
	 	 * Each value is line count, then p or i for progressive or interlaced, then the rate after
	 	 * an underscore, for example "1080i_50". The 4k2k values carry only a rate, or smpte.
	 	 */
	 	public String DISP_1080P_60HZ = "1080p_60";
	    public String DISP_1080P_50HZ= "1080p_50";
	    public String DISP_1080I_60HZ = "1080i_60";
	    public String DISP_1080I_50HZ = "1080i_50";
	    public String DISP_720P_60HZ = "720p_60";
	    public String DISP_720P_50HZ = "720p_50";
	    public String DISP_4K2K_24HZ = "4k2k_24";
	    public String DISP_4K2K_25HZ = "4k2k_25";
	    public String DISP_4K2K_30HZ = "4k2k_30";
	    public String DISP_4K2K_SMPTE = "4k2k_smpte";
	    
	    /**
	     * Aspect matching mode names, kept apart from the resolution strings above.
	     */
	    public String MATCHMODE_PAN_SCAN = "pan_scan";
	    public String MATCHMODE_LETTER_BOX = "letter_box";
	    public String MATCHMODE_COMBINED = "combined";
	    public String MATCHMODE_IGNORE = "ignore";
	/**
	 * 描述：获取当前分辨率. <br>
	 * @return
	 */
	public String getResolution();
	/**
	 * 描述：获取当前支持的分辨率列表. <br>
	 * @return
	 */
	public String[] getSupportResolutions();
	
	/**
	 * 描述：设置分辨率
	 * @param resolution
	 */
	public void setResolution(String resolution);
	
	public boolean checkScreenManager();
}
