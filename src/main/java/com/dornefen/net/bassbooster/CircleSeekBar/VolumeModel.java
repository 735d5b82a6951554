package com.dornefen.net.bassbooster.CircleSeekBar;

/**
 * The volume dial's reading, 0 to 150; changedenable switches every volume dial on or off.
 */
public class VolumeModel extends DialModel<VolumeModel.Listener> {
    public interface Listener {
        void onDialPositionChanged(VolumeModel sender, int nicksChanged);
    }

    public VolumeModel() {
        super(150);
    }

    @Override
    void callListener(Listener listener, int nicksChanged) {
        listener.onDialPositionChanged(this, nicksChanged);
    }
}
