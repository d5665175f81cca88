// Stand-in for the box's TV channel service (another app, bound by action com.galtedex.ls.channelService): channels from its data folder, the current channel is the one last set, the ranking from how long each was current.
package org.solvivo.host;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.LongSupplier;

import com.galtedex.logicnumber.stpservice.ILogicService;
import com.galtedex.logicnumber.stpservice.LogicInfo;
import com.galtedex.logicnumber.stpservice.Ranking;
import com.google.gson.Gson;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IInterface;

public class TvChannelService extends ILogicService.Stub {
	public static final String ACTION = "com.galtedex.ls.channelService";

	private final List<LogicInfo> channels;
	private final LongSupplier clock;
	/** Each channel set, with the time it became current; it stays current until the next one. */
	private final List<LogicInfo> watched = new ArrayList<LogicInfo>();
	private final List<Long> since = new ArrayList<Long>();

	/** Reads channels.json of the folder (LogicInfo objects as Gson reads them); clock gives the time in ms. */
	public TvChannelService(File folder, LongSupplier clock) throws IOException {
		try (Reader in = new FileReader(new File(folder, "channels.json"), StandardCharsets.UTF_8)) {
			channels = new ArrayList<LogicInfo>(Arrays.asList(new Gson().fromJson(in, LogicInfo[].class)));
		}
		this.clock = clock;
	}

	/** Lets the app bind this service by its action, as if the service's app were installed. */
	public TvChannelService bind(Application app) {
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(ACTION),
				new ComponentName("com.galtedex.ls", "com.galtedex.ls.ChannelService"), this);
		return this;
	}

	/** Another app's service: the calls come as parcels through transact, never as local calls. */
	@Override
	public IInterface queryLocalInterface(String descriptor) {
		return null;
	}

	@Override
	public synchronized LogicInfo getCurrChannel() {
		return watched.isEmpty() ? null : watched.get(watched.size() - 1);
	}

	@Override
	public synchronized void setCurrChannel(String url) {
		LogicInfo channel = null;
		for (LogicInfo info : channels) {
			if (url.equals(info.getElement()) || url.equals("dvb://" + info.getAppUrl())) {
				channel = info;
			}
		}
		if (channel == null) {
			channel = new LogicInfo();
			channel.setElement(url);
			channels.add(channel);
		}
		watched.add(channel);
		since.add(clock.getAsLong());
	}

	/** The count channels watched longest (seconds), within the hours timeZone[0] to timeZone[1] of each day if given. */
	@Override
	public synchronized List<Ranking> getRanking(int count, int[] timeZone) {
		Map<LogicInfo, Double> seconds = new LinkedHashMap<LogicInfo, Double>();
		long now = clock.getAsLong();
		for (int i = 0; i < watched.size(); i++) {
			long end = i + 1 < since.size() ? since.get(i + 1) : now;
			double s = overlap(since.get(i), end, timeZone) / 1000.0;
			seconds.merge(watched.get(i), s, Double::sum);
		}
		List<Ranking> rankings = new ArrayList<Ranking>();
		for (Map.Entry<LogicInfo, Double> entry : seconds.entrySet()) {
			if (entry.getValue() > 0) {
				Ranking ranking = new Ranking();
				ranking.setLogicInfo(entry.getKey());
				ranking.setDuration(entry.getValue());
				rankings.add(ranking);
			}
		}
		rankings.sort((a, b) -> Double.compare(b.getDuration(), a.getDuration()));
		return rankings.subList(0, Math.min(Math.max(count, 0), rankings.size()));
	}

	private static long overlap(long start, long end, int[] hours) {
		if (hours == null || hours.length < 2) {
			return end - start;
		}
		ZoneId zone = ZoneId.systemDefault();
		long total = 0;
		for (LocalDate day = Instant.ofEpochMilli(start).atZone(zone).toLocalDate().minusDays(1);
				day.atStartOfDay(zone).toInstant().toEpochMilli() < end; day = day.plusDays(1)) {
			long from = day.atStartOfDay(zone).plusHours(hours[0]).toInstant().toEpochMilli();
			long to = day.atStartOfDay(zone).plusHours(hours[1] > hours[0] ? hours[1] : hours[1] + 24).toInstant().toEpochMilli();
			total += Math.max(0, Math.min(end, to) - Math.max(start, from));
		}
		return total;
	}
}
