/*
 * Handler that keeps the owner passed at construction and returns it from getOwner.
 */
package cn.com.gartarex.ipfox.player;

import android.os.Handler;

public class WeakHandler<T> extends Handler {

    private T owner;

    public WeakHandler(T owner) {
        this.owner = owner;
    }
    public T getOwner() {
        return owner;
    }
}
