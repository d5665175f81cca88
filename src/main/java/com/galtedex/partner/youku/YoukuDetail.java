/*
 * Builds a view Intent for a Youku detail link from a show id and cats, joined by the ampersand
 * separator.
 */
package com.galtedex.partner.youku;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.galtedex.partner.ICreator;

public class YoukuDetail extends ICreator {

	private String showid;

	private String cats;

	public YoukuDetail(String showid, String cats) {
		this.showid = showid;
		this.cats = cats;
	}

	public String getShowid() {
		return showid;
	}

	public void setShowid(String showid) {
		this.showid = showid;
	}

	public String getCats() {
		return cats;
	}

	public void setCats(String cats) {
		this.cats = cats;
	}

	@Override
	public Intent getIntent() {
		Intent i = new Intent(Intent.ACTION_VIEW);
		StringBuffer sb = new StringBuffer(Youku.HEAD);
		sb.append("detail?");

		sb.append("showid=");
		sb.append(filter(showid));

		sb.append(Youku.SPLIT);

		sb.append("cats=");
		sb.append(filter(cats));

		Log.d(Youku.TAG, "YoukuDetail data = " + sb.toString());
		i.setData(Uri.parse(sb.toString()));
		return i;
	}
}
