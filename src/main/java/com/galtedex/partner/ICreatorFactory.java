/*
 * Picks a partner Intent builder. getDetailBy matches only the Youku provider id, ignoring case.
 * getRelevantBy works from a URL and returns null instead of a failed result.
 */
package com.galtedex.partner;

import com.galtedex.partner.youku.Youku;
import com.galtedex.partner.youku.YoukuDetail;

public class ICreatorFactory {
	public static PResult getDetailBy(String providerId, String showid,
			String cats) {
		PResult r = new PResult();
		r.res = false;
		if (Youku.PROVIDER_ID.equalsIgnoreCase(providerId)) {
			r.res = true;
			r.creator = new YoukuDetail(showid, cats);
		}
		return r;
	}

	public static PResult getRelevantBy(String url) {
		PResult r = Youku.getRelevantBy(url);
		if (r == null || !r.res) {
			r = null;
		}
		return r;
	}
}
