package com.dornefen.net.bassbooster.CircleSeekBar;

/**
 * The bass dial's reading, 0 to 1000; changedenable switches every bass dial on or off.
 */
public class BassModel extends DialModel<BassModel.Listener> {
    public interface Listener {
        void onDialPositionChanged(BassModel sender, int nicksChanged);
    }

    public BassModel() {
        super(1000);
    }

    @Override
    void callListener(Listener listener, int nicksChanged) {
        listener.onDialPositionChanged(this, nicksChanged);
    }
}
