/*
 * Stand-in for libVLC's Java side (org.videolan.libvlc). libVLC is a native renderer that can't
 * run here: these classes keep the player's state and clock and send its events, with no
 * decoding. This class is only the handle that Media and MediaPlayer are made with.
 */
package org.videolan.libvlc;

public class LibVLC {

    /** Nothing native is held here, so there is nothing to free. */
    public void release() {
    }
}
