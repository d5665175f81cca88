package com.galtedex.partner.youku;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.galtedex.partner.ICreator;

public class YoukuChannel extends ICreator {
	private String cid;

	public YoukuChannel(String cid) {
		this.cid = cid;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	@Override
	public Intent getIntent() {
		Intent i = new Intent(Intent.ACTION_VIEW);
		StringBuffer sb = new StringBuffer(Youku.HEAD);
		sb.append("channel?");

		sb.append("cid=");
		sb.append(filter(cid));

		Log.d(Youku.TAG, "YoukuChannel data = " + sb.toString());
		i.setData(Uri.parse(sb.toString()));
		return i;
	}

}
