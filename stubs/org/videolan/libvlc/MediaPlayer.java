/*
 * Stand-in for libVLC's MediaPlayer (see LibVLC): no decoding. It keeps the state and a clock and
 * sends Playing, Paused, Stopped, or EncounteredError for a media whose address has no scheme, to
 * the listener on the main thread. Live streams have no length, so getLength is 0.
 */
package org.videolan.libvlc;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;

public class MediaPlayer {

    public static class Event {
        public static final int Playing = 0x104;
        public static final int Paused = 0x105;
        public static final int Stopped = 0x106;
        public static final int EndReached = 0x109;
        public static final int EncounteredError = 0x10a;

        public final int type;

        Event(int type) {
            this.type = type;
        }
    }

    public interface EventListener {
        void onEvent(Event event);
    }

    /** The video output: nothing is drawn, so binding and unbinding a view do nothing. */
    public static class VLCVout {
        public void setVideoView(SurfaceView view) {
        }

        public void attachViews() {
        }

        public void detachViews() {
        }
    }

    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private final VLCVout vout = new VLCVout();
    private EventListener listener;
    private Media media;
    private boolean playing;
    private long time;
    private long startedAt;

    public MediaPlayer(LibVLC libVLC) {
    }

    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    public void setMedia(Media media) {
        this.media = media;
    }

    public VLCVout getVLCVout() {
        return vout;
    }

    public void play() {
        if (media == null || media.uri.getScheme() == null) {
            send(Event.EncounteredError);
        } else if (!playing) {
            startedAt = SystemClock.uptimeMillis();
            playing = true;
            send(Event.Playing);
        }
    }

    public void pause() {
        if (playing) {
            time = getTime();
            playing = false;
            send(Event.Paused);
        }
    }

    public void stop() {
        playing = false;
        time = 0;
        send(Event.Stopped);
    }

    public boolean isPlaying() {
        return playing;
    }

    public long getTime() {
        return playing ? time + SystemClock.uptimeMillis() - startedAt : time;
    }

    public void setTime(long time) {
        this.time = time;
        startedAt = SystemClock.uptimeMillis();
    }

    public long getLength() {
        return 0;
    }

    /** Nothing native is held here, so there is nothing to free. */
    public void release() {
    }

    private void send(final int type) {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onEvent(new Event(type));
                }
            }
        });
    }
}
