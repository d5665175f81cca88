/*
 * Holds the Youku link scheme and its constants, and turns marker-bearing URLs into Intent
 * builders. getRelevantBy checks the markers in a fixed order: history, collect, column, subject.
 * The first match wins.
 */
package com.galtedex.partner.youku;

import android.text.TextUtils;

import com.galtedex.partner.PResult;

public class Youku {

	public static final String TAG = Youku.class.getSimpleName();

	public static final String PROVIDER_ID = "youku";

	public static final String HEAD = "ykew://";

	public static final String SPLIT = "&";

	public interface YKMedia {
		public static final String YOUKU_CHANNEL = "803";

		public static final String HISTORY = "804";

		public static final String SEARCH = "805";

		public static final String PERSON_CENTER_COLLECT = "1006";

		public static final String PERSON_CENTER_SERIES = "808";

		public static final String ALL = "1002";

		public static final String MOVIE = "96";

		public static final String TELEPLAY = "97";

		public static final String CARTOON = "100";

		public static final String VARIETY = "85";

		public static final String DOCUMENTARY = "84";

		public static final String EDUCATION = "87";
	}

	public static final String HISTORY = "@youku.history";

	public static boolean isHistory(String url) {
		if (TextUtils.isEmpty(url)) {
			return false;
		}
		return url.contains(Youku.HISTORY);
	}

	public static final String COLLECT = "@youku.collect";

	public static boolean isCollect(String url) {
		if (TextUtils.isEmpty(url)) {
			return false;
		}
		return url.contains(Youku.COLLECT);
	}

	public static final String COLUMN = "@youku.column";

	public static final String SUBJECT = "@youku.subject";

	public static PResult getRelevantBy(String url) {
		PResult r = new PResult();
		r.res = false;
		if (!TextUtils.isEmpty(url)) {
			if (isHistory(url)) {
				r.res = true;
				r.creator = new YoukuChannel(YKMedia.HISTORY);
			} else if (isCollect(url)) {
				r.res = true;
				r.creator = new YoukuChannel(YKMedia.PERSON_CENTER_COLLECT);
			} else {
				try {
					if (url.contains(COLUMN)) {
						r.res = true;
						int index = url.indexOf(COLUMN);
						String cid = url.substring(index + COLUMN.length() + 1);
						r.creator = new YoukuChannel(cid);
					} else if (url.contains(SUBJECT)) {
						r.res = true;
						int index = url.indexOf(SUBJECT);
						// Expects three comma-separated parts after the marker and separator, in
						// sid, img, title order; fewer parts throw on index access and also end as
						// a failed result.
						String[] strs = url
								.substring(index + SUBJECT.length() + 1).split(
										",");
						r.creator = new YoukuSubject(strs[0], strs[1], strs[2]);
					}
				} catch (Exception e) {
					// res was set true before parsing, so it is reset here when parsing throws.
					r.res = false;
				}
			}
		}
		return r;
	}
}
