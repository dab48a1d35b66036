/*
 * Stand-in for libVLC's Media (see LibVLC): it only holds the address to play.
 */
package org.videolan.libvlc;

import android.net.Uri;

public class Media {
    final Uri uri;

    public Media(LibVLC libVLC, Uri uri) {
        this.uri = uri;
    }

    /** Nothing native is held here, so there is nothing to free. */
    public void release() {
    }
}
