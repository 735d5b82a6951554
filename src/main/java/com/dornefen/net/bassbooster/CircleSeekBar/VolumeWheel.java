/*
 * Gives the shared dial view its own VolumeModel, so turning this wheel moves a volume reading of
 * 0 to 150.
 */
package com.dornefen.net.bassbooster.CircleSeekBar;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The volume dial.
 */
public class VolumeWheel extends DialWheel {
    private final VolumeModel model = new VolumeModel();

    public VolumeWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public VolumeModel getModel() {
        return model;
    }
}
