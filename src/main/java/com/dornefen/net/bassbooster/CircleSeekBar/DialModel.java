package com.dornefen.net.bassbooster.CircleSeekBar;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * The reading of a round dial in nicks, from 0 to a maximum. A turn is clamped to that range and
 * reaches the listeners only while that kind of dial is switched on.
 */
public abstract class DialModel<L> {
    /** The kinds of dial switched on; changedenable on any instance switches its whole kind. */
    private static final HashSet<Class<?>> ON = new HashSet<>();
    private final int maxNick;
    private int currentNick;
    private final ArrayList<L> listeners = new ArrayList<>();

    DialModel(int maxNick) {
        this.maxNick = maxNick;
    }

    public void addListener(L listener) {
        listeners.add(listener);
    }

    public int getCurrentNick() {
        return currentNick;
    }

    int getMaxNick() {
        return maxNick;
    }

    public void changedenable(boolean enable) {
        if (enable) {
            ON.add(getClass());
        } else {
            ON.remove(getClass());
        }
    }

    void turnTo(int nick) {
        int target = Math.max(0, Math.min(maxNick, nick));
        int nicksChanged = target - currentNick;
        if (nicksChanged == 0 || !ON.contains(getClass())) {
            return;
        }
        currentNick = target;
        for (L listener : listeners) {
            callListener(listener, nicksChanged);
        }
    }

    abstract void callListener(L listener, int nicksChanged);
}
