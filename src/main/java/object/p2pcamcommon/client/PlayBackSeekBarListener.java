/*
 * Seek bar listener for the playback screen whose three callbacks all have empty bodies, so
 * dragging or releasing the bar changes nothing.
 */
package object.p2pcamcommon.client;

import android.widget.SeekBar;

class PlayBackSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final PlayBackActivity activity;

    PlayBackSeekBarListener(final PlayBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
