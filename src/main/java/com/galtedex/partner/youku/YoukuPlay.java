/*
 * Builds a view Intent for a Youku play link from six values. Each value becomes a named query
 * parameter in a fixed order: showid, cats, vid, title, img, point.
 */
package com.galtedex.partner.youku;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.galtedex.partner.ICreator;

public class YoukuPlay extends ICreator {
	private String showid;

	private String cats;

	private String vid;

	private String title;

	private String img;

	private String point;

	/**
	 * Short form for callers without a show id or point; both stay null and are written as empty
	 * parameters.
	 */
	public YoukuPlay(String cats, String vid, String title, String img) {
		this(cats, vid, title, img, null, null);
	}

	public YoukuPlay(String cats, String vid, String title, String img,
			String showid, String point) {
		this.cats = cats;
		this.vid = vid;
		this.title = title;
		this.img = img;
		this.showid = showid;
		this.point = point;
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

	public String getVid() {
		return vid;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getPoint() {
		return point;
	}

	public void setPoint(String point) {
		this.point = point;
	}

	@Override
	public Intent getIntent() {
		Intent i = new Intent(Intent.ACTION_VIEW);
		StringBuffer sb = new StringBuffer(Youku.HEAD);
		sb.append("play?");
		sb.append("showid=");
		sb.append(filter(showid));

		sb.append(Youku.SPLIT);

		sb.append("cats=");
		sb.append(filter(cats));
		sb.append(Youku.SPLIT);
		sb.append("vid=");
		sb.append(filter(vid));
		sb.append(Youku.SPLIT);

		sb.append("title=");
		// Only title and img go through Uri.encode, so spaces, slashes or ampersands in them do
		// not split the query; the other values go in as given.
		sb.append(Uri.encode(filter(title)));
		sb.append(Youku.SPLIT);

		sb.append("img=");
		sb.append(Uri.encode(filter(img)));

		sb.append(Youku.SPLIT);
		sb.append("point=");
		sb.append(filter(point));
		Log.d(Youku.TAG, "YoukuPlay data = " + sb.toString());
		i.setData(Uri.parse(sb.toString()));
		return i;
	}
}
