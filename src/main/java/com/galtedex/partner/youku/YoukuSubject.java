/*
 * Builds a view Intent for a Youku subject link from sid, img and title, the three parts
 * Youku.getRelevantBy reads from a subject URL.
 */
package com.galtedex.partner.youku;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.galtedex.partner.ICreator;

public class YoukuSubject extends ICreator {
	private String sid;

	private String img;

	private String title;

	public YoukuSubject(String sid, String img, String title) {
		this.sid = sid;
		this.img = img;
		this.title = title;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public Intent getIntent() {
		Intent i = new Intent(Intent.ACTION_VIEW);
		StringBuffer sb = new StringBuffer(Youku.HEAD);
		sb.append("subject?");

		sb.append("sid=");
		sb.append(filter(sid));

		sb.append(Youku.SPLIT);
		sb.append("img=");
		sb.append(filter(img));
		sb.append(Youku.SPLIT);
		sb.append("title=");
		sb.append(filter(title));

		Log.d(Youku.TAG, "YoukuSubject data = " + sb.toString());
		i.setData(Uri.parse(sb.toString()));
		return i;
	}
}
