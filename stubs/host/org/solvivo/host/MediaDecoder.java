// Stand-in for the box's media decoder: gives Robolectric's MediaPlayer the length of the WAV data a source holds (file, descriptor, http URL); a file or descriptor it cannot read fails with an IOException, an http URL through onError after prepareAsync, as on the box.
package org.solvivo.host;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

public class MediaDecoder {
	/** The descriptors handed to MediaPlayer, by the name Robolectric gives their data source. */
	private static final Map<String, FileChannel> descriptors = new HashMap<String, FileChannel>();
	private static final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();

	/** From now on (Robolectric resets it after each test), MediaPlayer reads its sources through this decoder. */
	public static void install() {
		DataSource.setFileDescriptorTransform((fd, offset) -> {
			String name = "fd:" + System.identityHashCode(fd) + "@" + offset;
			try {
				descriptors.put(name, new FileInputStream(fd).getChannel().position(offset));
			} catch (IOException e) {
				descriptors.remove(name);
			}
			return name;
		});
		players.clear();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			String name = ReflectionHelpers.getField(source, "dataSource");
			try (InputStream in = open(name)) {
				return new MediaInfo(durationMs(in), 0);
			} catch (IOException e) {
				if (!name.startsWith("http")) {
					return MediaDecoder.<RuntimeException>raise(e);
				}
				// a stream is read once preparing: the player that prepareAsync left preparing gets the error
				new Handler(Looper.getMainLooper()).post(() -> {
					for (ShadowMediaPlayer player : players) {
						if (source.equals(player.getDataSource()) && player.getState() == ShadowMediaPlayer.State.PREPARING) {
							player.invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
						}
					}
				});
				return new MediaInfo(0, -1);
			}
		});
	}

	private static InputStream open(String name) throws IOException {
		FileChannel channel = descriptors.remove(name);
		if (channel != null) {
			// the caller keeps the descriptor: read it without closing it
			return new DataInputStream(Channels.newInputStream(channel)) {
				@Override
				public void close() {
				}
			};
		}
		if (name.startsWith("http://") || name.startsWith("https://")) {
			return new URL(name).openStream();
		}
		return new FileInputStream(name.startsWith("file://") ? name.substring(7) : name);
	}

	/** The length of RIFF WAVE data: the size of its data chunk over the byte rate of its fmt chunk. */
	private static int durationMs(InputStream stream) throws IOException {
		DataInputStream in = new DataInputStream(stream);
		byte[] id = new byte[4];
		in.readFully(id);
		int size = le(in);
		byte[] wave = new byte[4];
		in.readFully(wave);
		if (!new String(id, "ISO-8859-1").equals("RIFF") || !new String(wave, "ISO-8859-1").equals("WAVE")) {
			throw new IOException("Prepare failed.: status=0x1 (not a media file)");
		}
		long byteRate = 0;
		while (true) {
			in.readFully(id);
			size = le(in);
			String chunk = new String(id, "ISO-8859-1");
			if (chunk.equals("data") && byteRate > 0) {
				return (int) (size * 1000L / byteRate);
			}
			byte[] body = new byte[size + (size & 1)];
			in.readFully(body);
			if (chunk.equals("fmt ") && size >= 12) {
				byteRate = (body[8] & 0xffL) | (body[9] & 0xffL) << 8 | (body[10] & 0xffL) << 16 | (body[11] & 0xffL) << 24;
			}
		}
	}

	private static int le(DataInputStream in) throws IOException {
		return Integer.reverseBytes(in.readInt());
	}

	/** Throws a checked exception through the provider, as MediaPlayer.setDataSource would throw it. */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> MediaInfo raise(Throwable e) throws T {
		throw (T) e;
	}
}
