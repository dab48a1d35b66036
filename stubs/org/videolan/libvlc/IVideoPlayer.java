/*
 * Stand-in for libVLC's IVideoPlayer (see LibVLC): the view that libVLC tells of a new video size.
 */
package org.videolan.libvlc;

public interface IVideoPlayer {
    void setSurfaceSize(int width, int height, int visible_width, int visible_height, int sar_num, int sar_den);
}
