package com.galtedex.spirit;

import java.io.Serializable;
import java.util.List;

/**
 * Parsed from the activity's "spirit.PARAM" extra. A null check means no version check and a plain
 * launch. A null market means no fallback commands.
 */
public class SpiritModel implements Serializable { 
	    /**
	     * Fixed so serialized copies carried in intent extras stay readable.
	     */
	    private static final long serialVersionUID = 79417L;

		private String pkgName;
	    private CheckModel check;
	    private List<MarketModel> market;
	    
	    public String getPkgName() {
	        return pkgName;
	    }
	    public void setPkgName(String pkgName) {
	        this.pkgName = pkgName;
	    }
	    public CheckModel getCheck() {
	        return check;
	    }
	    public void setCheck(CheckModel check) {
	        this.check = check;
	    }
	    public List<MarketModel> getMarket() {
	        return market;
	    }
	    public void setMarket(List<MarketModel> market) {
	        this.market = market;
	    }
}
