package com.dornefen.net.bassbooster.CircleSeekBar;

/**
 * The stereo dial's reading, 0 to 1000; changedenable switches every stereo dial on or off.
 */
public class StereoModel extends DialModel<StereoModel.Listener> {
    public interface Listener {
        void onDialPositionChanged(StereoModel sender, int nicksChanged);
    }

    public StereoModel() {
        super(1000);
    }

    @Override
    void callListener(Listener listener, int nicksChanged) {
        listener.onDialPositionChanged(this, nicksChanged);
    }
}
