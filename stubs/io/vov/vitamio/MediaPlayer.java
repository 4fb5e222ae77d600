// Stand-in for the Vitamio media player (io.vov.vitamio.MediaPlayer). It plays no sound: it only
// goes through the player's states (idle, initialized, prepared, started, paused, error,
// released), and a call made in the wrong state is reported to the OnErrorListener.
package io.vov.vitamio;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.net.URI;

public class MediaPlayer {

	public interface OnErrorListener {
		boolean onError(MediaPlayer mp, int what, int extra);
	}

	public static final int MEDIA_ERROR_UNKNOWN = 1;
	/** The extra code of an error caused by a call in the wrong state. */
	public static final int ERROR_INVALID_STATE = -38;

	static final int IDLE = 0, INITIALIZED = 1, PREPARED = 2, STARTED = 3, PAUSED = 4, ERROR = 5, END = 6;

	private int state = IDLE;
	private String dataSource;
	private OnErrorListener onErrorListener;
	private final Handler handler;

	public MediaPlayer(Context context) {
		Looper looper = Looper.myLooper();
		handler = new Handler(looper != null ? looper : Looper.getMainLooper());
	}

	/** Nothing is streamed, so the choice has no effect. */
	public void setAdaptiveStream(boolean adaptive) {
	}

	public void setOnErrorListener(OnErrorListener listener) {
		onErrorListener = listener;
	}

	public void setDataSource(String path) throws IOException {
		if (state != IDLE) {
			throw new IllegalStateException("setDataSource in state " + state);
		}
		if (path == null || path.length() == 0) {
			throw new IllegalArgumentException("no data source");
		}
		dataSource = path;
		state = INITIALIZED;
	}

	/** Checks that the source can be opened: an existing file, or a URI with a scheme and host. */
	public void prepare() throws IOException {
		if (state != INITIALIZED) {
			throw new IllegalStateException("prepare in state " + state);
		}
		URI uri;
		try {
			uri = new URI(dataSource);
		} catch (Exception e) {
			throw new IOException("bad data source " + dataSource);
		}
		boolean opens;
		if (uri.getScheme() == null) {
			opens = new File(dataSource).isFile();
		} else if ("file".equals(uri.getScheme())) {
			opens = new File(uri.getPath()).isFile();
		} else {
			opens = uri.getHost() != null;
		}
		if (!opens) {
			throw new IOException("cannot open " + dataSource);
		}
		state = PREPARED;
	}

	public void start() {
		if (state == PREPARED || state == PAUSED || state == STARTED) {
			state = STARTED;
		} else {
			invalidState();
		}
	}

	public void pause() {
		if (state == STARTED || state == PAUSED) {
			state = PAUSED;
		} else {
			invalidState();
		}
	}

	public boolean isPlaying() {
		return state == STARTED;
	}

	public void reset() {
		if (state != END) {
			state = IDLE;
			dataSource = null;
		}
	}

	public void release() {
		state = END;
		dataSource = null;
		onErrorListener = null;
	}

	private void invalidState() {
		if (state == END) {
			throw new IllegalStateException("player released");
		}
		final OnErrorListener listener = onErrorListener;
		state = ERROR;
		if (listener != null) {
			handler.post(new Runnable() {
				public void run() {
					listener.onError(MediaPlayer.this, MEDIA_ERROR_UNKNOWN, ERROR_INVALID_STATE);
				}
			});
		}
	}
}
