/*
 * Wraps a LibVLC media player in a SurfaceView. The constructors create the LibVLC instance and
 * the player and register an event listener. initPlayer stores the activity and the callback and
 * loads a media URI, and play binds this view as the video output and starts playback. Player
 * events set mPlayState and are passed on to the callback. When setSurfaceSize reports a new video
 * size, a message is posted to the handler, which resizes the view's layout params from the screen
 * size and the current fit mode.
 */
package cn.com.gartarex.ipfox.player;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.socks.library.KLog;

import org.videolan.libvlc.IVideoPlayer;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;

/**
 * Surface view that shows LibVLC output and reports playback state through the
 * VLCPlayStateCallBack given to initPlayer.
 */
public class VLCPlayer extends SurfaceView implements IVideoPlayer{

    /**
     * Becomes null in destroy, and play then does nothing.
     */
    public LibVLC mLibVLC;
    private Context mContext;
    Media media;
    MediaPlayer mediaPlayer;
    /**
     * Codes written only by the event listener: -1 before any event or after an error, 0 end
     * reached, 1 playing, 2 paused, 3 stopped.
     */
    private int mPlayState = -1;

    //bufferingCB
    VLCPlayStateCallBack mCb = null;

    private int mSurfaceAlign;

    // media player
    private int mVideoHeight;
    /**
     * mVideoWidth and mVideoHeight hold the last size passed to setSurfaceSize and start at 0, so
     * the first report always counts as a change.
     */
    private int mVideoWidth;
    /**
     * Message code for mHandler. It is compared only against msg.what, so sharing the value 1 with
     * SURFACE_FIT_HORIZONTAL causes no clash.
     */
    private final static int SURFACE_SIZE = 1;
    /**
     * Selects one of the SURFACE_* fit modes below. Nothing in this class reassigns it, so
     * changeSurfaceSize uses SURFACE_FILL and sizes the view to the full screen.
     */
    private int mCurrentSize = SURFACE_FILL;
    private final static int SURFACE_BEST_FIT = 0;
    private final static int SURFACE_FIT_HORIZONTAL = 1;
    private final static int SURFACE_FIT_VERTICAL = 2;
    private final static int SURFACE_FILL = 3;
    private final static int SURFACE_16_9 = 4;
    private final static int SURFACE_4_3 = 5;
    private final static int SURFACE_ORIGINAL = 6;

    public VLCPlayer(Context context) {
        super(context);
        init();
    }

    public VLCPlayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public VLCPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * LibVLC and MediaPlayer are created only when absent, so a repeated call reuses both and only
     * registers the listener again. If creation throws, the method returns before any listener is
     * set.
     */
    public void init(){
        try {
            if (mLibVLC == null){
                KLog.i("VLCPlayer mLibVLC == null");
                mLibVLC = new LibVLC();
            }
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer(mLibVLC);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Each call registers a new listener object in place of the previous one.
        mediaPlayer.setEventListener(new MediaPlayer.EventListener() {
            @Override
            public void onEvent(MediaPlayer.Event event) {
                switch (event.type){
                    case MediaPlayer.Event.EndReached:
                        //播放完
                        KLog.i("MediaPlayerEndReached");
                        mPlayState = 0;
                        mCb.end();//使用回调
                        break;
                    case MediaPlayer.Event.EncounteredError:
                        //播放错误
                        KLog.i("MediaPlayerEncounteredError");
                        mPlayState = -1;
                        mCb.error();
                        break;
                    case MediaPlayer.Event.Playing:
                        //正在播放
                        try{
                            // An exception from getLength or from the callback is only logged, and
                            // mPlayState is still set to 1.
                            mCb.playing(mediaPlayer.getLength());
                            KLog.i("mLibVLC.length:"+mediaPlayer.getLength());
                            KLog.i("MediaPlayerPlaying");
                        }catch (Exception e){
                            KLog.e(e.toString());
                        }
                        mPlayState = 1;
                        break;
                    case MediaPlayer.Event.Paused:
                        //暂停播放
                        mPlayState = 2;
                        mCb.pause();//使用回调
                        break;
                    case MediaPlayer.Event.Stopped:
                        mPlayState = 3;
                        KLog.i("MediaPlayerStopped");
                        // An exception from the stopped callback is only logged.
                        try{
                            mCb.stopped();//使用回调
                        }catch (Exception e){
                            KLog.i("MediaPlayerStopped");
                        }
                        break;
                }
            }
        });
    }

    /**
     * 初始化VLC播放器
     * @param context  Activtiy
     * @param cb   视频正在缓冲-buffering-回调函数
     */
    public void initPlayer(Activity context, VLCPlayStateCallBack cb, Uri uri) {
        // Must run before play and before any resize: it sets mCb, which the listener calls, and
        // mContext, which changeSurfaceSize casts to Activity.
        KLog.i("VLCPlayer initPlayer == ");
        mContext = context;
        mCb = cb; //buffering回调函数
        // Keeps the display on while this view is visible.
        setKeepScreenOn(true);

        final PixelFormat info = new PixelFormat();
        PixelFormat.getPixelFormatInfo(PixelFormat.RGBX_8888, info);
        int pitch = info.bytesPerPixel;
        mSurfaceAlign = (16 / pitch) - 1;

        // The media is built with the same LibVLC instance that owns mediaPlayer.
        media = new Media(mLibVLC,uri);
        mediaPlayer.setMedia(media);
        // The player keeps its own hold on the media, so this one is let go at once.
        media.release();
    }

    /**
     * 播放
     */
    public void play(){
        if (mLibVLC != null ){
            // init sets the listener again, which stop removes.
            init();
            try {
                // Views are detached before this view is set and attached again, so every play
                // call binds the output to this surface. A failure in detach or attach is printed,
                // and playback still starts.
                mediaPlayer.getVLCVout().detachViews();
            }catch (Exception e){
                e.printStackTrace();
            }
            mediaPlayer.getVLCVout().setVideoView(this);
            try {
                mediaPlayer.getVLCVout().attachViews();
            }catch (Exception e){
                e.printStackTrace();
            }
            mediaPlayer.play();
        }
    }


    /**
     * 获取当前播放时间
     * @return
     */
    public long getPlayTime(){
        // The check is on media, which only initPlayer sets, so this returns -1 before initPlayer.
        // getTotalLenght also uses -1 when there is no player.
        if (media != null){
            return mediaPlayer.getTime();
        }else {
            return -1;
        }
    }

    /**
     * 获取视频总时间
     * @return
     */
    public long getTotalLenght(){
        if (mediaPlayer != null){
            return mediaPlayer.getLength();
        }else {
            return -1;
        }
    }

    public boolean isPlaying(){
        if (mediaPlayer != null){
            return mediaPlayer.isPlaying();
        }else {
            return false;
        }
    }

    public void destroy() { //销毁播放器
        KLog.i("VLCPlayer destroy == ");
        // stop only acts while playing and clears the listener. The second stop also covers a
        // paused player. Both native objects are then released, and clearing mLibVLC makes later
        // play calls do nothing.
        stop();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        if (mLibVLC != null) {
            mLibVLC.release();
        }
        mLibVLC=null;
    }


    public void stop(){
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            // The listener is removed before stopping, so this call sends no Stopped callback to
            // mCb. play sets it again.
            mediaPlayer.setEventListener(null);
            mediaPlayer.stop();

        }
    }

    /**
     * 暂停播放
     */
    public void pause(){
        // Acts only while playing, so calling it on a paused player does not resume it.
        if (isPlaying()){
            mediaPlayer.pause();
        }
    }
    /**
     * 设置视频播放的时间
     * @param time
     */
    public void setMovieTime(long time){
        // Pauses if playing, seeks, then always calls play, so a paused or stopped player also
        // starts at the new time. mediaPlayer must already exist.
        if (isPlaying()){
            mediaPlayer.pause();
        }
        mediaPlayer.setTime(time);
        mediaPlayer.play();
    }

    /**
     * 生成播放时间 时：分：秒
     * @param mi  毫秒
     * @return  String
     */
    public static String getTimeFormat(long mi){
        // Example: 3,725,000 ms gives hour 1. The remainder 125,000 gives minute 2, and 5,000
        // gives second 5, so the result is "1:2:5". Fields are not zero-padded and leftover
        // milliseconds are dropped.
        long hour = mi / 1000 / 60 / 60;
        long minute = (mi - hour * 60L * 60L *1000L) / 1000 / 60;
        long second = (mi - hour * 60L * 60L *1000L - minute * 60L * 1000L)/1000;
        return hour+":"+minute+":"+second;
    }


    @Override
    public void setSurfaceSize(int width, int height, int visible_width, int visible_height, int sar_num, int sar_den) {
        Log.i("MichaelVlcP","setSurfaceSize");
        Log.i("MichaelVlcP","\u8c03\u7528\u4e86setSurfaceSize");
        // Only a change in width or height posts a resize. The message is handled on the thread
        // whose looper was current when this view was built, not on the thread that calls this
        // method.
        if (mVideoHeight != height || mVideoWidth != width) {

            mVideoHeight = height;
            mVideoWidth = width;
            KLog.i("mVideoHeight =="+height);
            KLog.i("mVideoWidth =="+width);
            Message msg = mHandler.obtainMessage(SURFACE_SIZE);
            mHandler.sendMessage(msg);
        }
    }

    @SuppressLint("HandlerLeak")
    private final VideoPlayerHandler mHandler = new VideoPlayerHandler(this);

    /**
     * Drops the message when getOwner returns null. The only message it handles is SURFACE_SIZE.
     */
    class VideoPlayerHandler extends WeakHandler<VLCPlayer> {
        public VideoPlayerHandler(VLCPlayer owner) {
            super(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            VLCPlayer player = getOwner();
            if (player == null)
                return;

            switch (msg.what) {
                case SURFACE_SIZE:
                    player.changeSurfaceSize();
                    break;
            }
        }
    }

    /**
     * The screen size is the starting target, and each mode then shrinks one side to keep an
     * aspect ratio or replaces both.
     */
    private void changeSurfaceSize() {
        // get screen size
        int dw = ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth();
        int dh = ((Activity) mContext).getWindowManager().getDefaultDisplay().getHeight();
        KLog.i("dWidth == "+dw);
        KLog.i("dHeight == "+dh);

        // calculate aspect ratio
        double ar = (double) mVideoWidth / (double) mVideoHeight;
        // calculate display aspect ratio
        double dar = (double) dw / (double) dh;

        // Example for SURFACE_BEST_FIT: a 1920x1080 screen gives dar 1.78, and 640x480 video gives
        // ar 1.33. Since dar is not below ar, dw = 1080 * 1.33 = 1440 and dh stays 1080.
        // SURFACE_16_9 and SURFACE_4_3 use a fixed ar in place of the video's ratio.
        switch (mCurrentSize) {
            case SURFACE_BEST_FIT:
                if (dar < ar)
                    dh = (int) (dw / ar);
                else
                    dw = (int) (dh * ar);
                break;
            case SURFACE_FIT_HORIZONTAL:
                dh = (int) (dw / ar);
                break;
            case SURFACE_FIT_VERTICAL:
                dw = (int) (dh * ar);
                break;
            case SURFACE_FILL:
                break;
            case SURFACE_16_9:
                ar = 16.0 / 9.0;
                if (dar < ar)
                    dh = (int) (dw / ar);
                else
                    dw = (int) (dh * ar);
                break;
            case SURFACE_4_3:
                ar = 4.0 / 3.0;
                if (dar < ar)
                    dh = (int) (dw / ar);
                else
                    dw = (int) (dh * ar);
                break;
            case SURFACE_ORIGINAL:
                dh = mVideoHeight;
                dw = mVideoWidth;
                break;
        }
        // The view must already have layout params from its parent. The computed pixel sizes
        // replace whatever width and height were there.
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.width = dw;
        lp.height = dh;
        setLayoutParams(lp);
    }
}
