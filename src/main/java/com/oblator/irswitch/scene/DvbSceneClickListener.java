/*
 * Toggles which single key of the DVB scene grid is bound to a scene, and mirrors that choice in
 * SceneManager. Each click reads the key's index from the view tag, and a key whose state is 0 is
 * ignored. A click on another key restores the old key's normal look and removes its record, then
 * highlights the new key and adds a record for it. A click on the already selected key restores it
 * and clears the selection, so through this listener at most one key stays selected.
 */
package com.oblator.irswitch.scene;

import android.view.View;
import android.widget.Button;

import com.oblator.swit.smartqlinker.R;

class DvbSceneClickListener implements View.OnClickListener {

	DvbSceneClickListener(DVBSceneFragment fragment) {
		this.sceneFragment = fragment;
	}

	/**
	 * The listener keeps no state of its own; the selected view, index and id all live on this
	 * fragment.
	 */
	final DVBSceneFragment sceneFragment;

	@Override
	public void onClick(View v) {
		// The tag must be an Integer that indexes sceneStates and sceneIds; it is stored before
		// the state check, so it changes even for an ignored key.
		this.sceneFragment.selectedIndex = ((Integer) v.getTag()).intValue();
		this.sceneFragment.logMessage("currentIndex: "
				+ this.sceneFragment.selectedIndex);
		// A state of 0 marks a key that cannot be chosen; apart from the index and the log line,
		// the click then does nothing.
		if (this.sceneFragment.sceneStates[this.sceneFragment.selectedIndex] != 0) {
			// Switching case: a different key was selected. It is deselected here, and because
			// selectedView still differs from v, the else branch below then selects v.
			if ((this.sceneFragment.selectedView != null)
					&& (this.sceneFragment.selectedView != v)) {
				// lastIndex is the index the old key had when it was selected, so it picks that
				// key's normal drawable.
				switch (this.sceneFragment.lastIndex) {
				case 0:
					this.sceneFragment.selectedView
							.setBackgroundResource(R.drawable.voice_silience);
					break;
				case 1:
					this.sceneFragment.selectedView
							.setBackgroundResource(R.drawable.onoff);
					break;
				case 2:
					this.sceneFragment.selectedView
							.setBackgroundResource(R.drawable.center_l);
					break;
				case 3:
					this.sceneFragment.selectedView
							.setBackgroundResource(R.drawable.center_u);
					break;
				case 4:
					this.sceneFragment.selectedView
							.setBackgroundResource(R.drawable.center_r);
					break;
				case 5:
					this.sceneFragment.selectedView
							.setBackgroundResource(R.drawable.center_d);
					break;
				case 6:
					this.sceneFragment.selectedView
							.setBackgroundResource(R.drawable.center_c);
					break;
				case 7:
					this.sceneFragment.selectedView
							.setBackgroundResource(R.drawable.voice_up);
					break;
				case 8:
					this.sceneFragment.selectedView
							.setBackgroundResource(R.drawable.voice_down);
					break;
				// Key 9 is a Button whose text color, not its background, shows selection; the
				// cast throws if that view is not a Button.
				case 9:
					((Button) this.sceneFragment.selectedView)
							.setTextColor(-11184811);
					break;
				case 10:
					this.sceneFragment.selectedView
							.setBackgroundResource(R.drawable.circle_back);
					break;
				case 11:
					this.sceneFragment.selectedView
							.setBackgroundResource(R.drawable.circle_menu);
					break;
				case 12:
					this.sceneFragment.selectedView
							.setBackgroundResource(R.drawable.circle_main);
					break;
				// Indices 13 and 14 reuse the drawables of 7 and 8, and 17 and 18 share one
				// drawable.
				case 13:
					this.sceneFragment.selectedView
							.setBackgroundResource(R.drawable.voice_up);
					break;
				case 14:
					this.sceneFragment.selectedView
							.setBackgroundResource(R.drawable.voice_down);
					break;

				case 15:
					this.sceneFragment.selectedView
							.setBackgroundResource(R.drawable.circle_channel);
					break;
				case 16:
					this.sceneFragment.selectedView
							.setBackgroundResource(R.drawable.circle_setting);
					break;
				case 17:
					this.sceneFragment.selectedView
							.setBackgroundResource(R.drawable.circle_custmize);
					break;
				case 18:
					this.sceneFragment.selectedView
							.setBackgroundResource(R.drawable.circle_custmize);
					break;
				}

				// Removes the old key's record by the id saved when it was selected, with irMac as
				// the record name.
				SceneManager
						.getInstance()
						.removeScene(
								this.sceneFragment.selectedValue,
								this.sceneFragment.irMac);
			}

			// Same key clicked twice toggles it off; the block above needs selectedView != v, so
			// only one of the two restores runs per click.
			if (this.sceneFragment.selectedView == v) {
				switch (this.sceneFragment.lastIndex) {
				case 0:
					this.sceneFragment.selectedView
							.setBackgroundResource(R.drawable.voice_silience);
					break;
				case 1:
					this.sceneFragment.selectedView
							.setBackgroundResource(R.drawable.onoff);
					break;
				case 2:
					this.sceneFragment.selectedView
							.setBackgroundResource(R.drawable.center_l);
					break;
				case 3:
					this.sceneFragment.selectedView
							.setBackgroundResource(R.drawable.center_u);
					break;
				case 4:
					this.sceneFragment.selectedView
							.setBackgroundResource(R.drawable.center_r);
					break;
				case 5:
					this.sceneFragment.selectedView
							.setBackgroundResource(R.drawable.center_d);
					break;
				case 6:
					this.sceneFragment.selectedView
							.setBackgroundResource(R.drawable.center_c);
					break;
				case 7:
					this.sceneFragment.selectedView
							.setBackgroundResource(R.drawable.voice_up);
					break;
				case 8:
					this.sceneFragment.selectedView
							.setBackgroundResource(R.drawable.voice_down);
					break;
				case 9:
					((Button) this.sceneFragment.selectedView)
							.setTextColor(-11184811);
					break;
				case 10:
					this.sceneFragment.selectedView
							.setBackgroundResource(R.drawable.circle_back);
					break;
				case 11:
					this.sceneFragment.selectedView
							.setBackgroundResource(R.drawable.circle_menu);
					break;
				case 12:
					this.sceneFragment.selectedView
							.setBackgroundResource(R.drawable.circle_main);
					break;
				case 13:
					this.sceneFragment.selectedView
							.setBackgroundResource(R.drawable.voice_up);
					break;
				case 14:
					this.sceneFragment.selectedView
							.setBackgroundResource(R.drawable.voice_down);
					break;

				case 15:
					this.sceneFragment.selectedView
							.setBackgroundResource(R.drawable.circle_channel);
					break;
				case 16:
					this.sceneFragment.selectedView
							.setBackgroundResource(R.drawable.circle_setting);
					break;
				case 17:
					this.sceneFragment.selectedView
							.setBackgroundResource(R.drawable.circle_custmize);
					break;
				case 18:
					this.sceneFragment.selectedView
							.setBackgroundResource(R.drawable.circle_custmize);
					break;
				}

				this.sceneFragment.selectedView = null;
				this.sceneFragment.selectedValue = 0;
				// 100 matches no case in the restore switches, so it stands for no selected key.
				this.sceneFragment.lastIndex = 100;
				// selectedValue was just zeroed, so the id is read from sceneIds; for this key
				// both give the same value.
				SceneManager
						.getInstance()
						.removeScene(
								this.sceneFragment.sceneIds[this.sceneFragment.selectedIndex],
								this.sceneFragment.irMac);
			} else {
				// Selects v by swapping in the drawable ending in _g that pairs with the key's
				// normal one, chosen by its own index.
				switch (this.sceneFragment.selectedIndex) {
				case 0:
					v.setBackgroundResource(R.drawable.voice_slience_g);
					break;
				case 1:
					v.setBackgroundResource(R.drawable.onoff_g);
					break;
				case 2:
					v.setBackgroundResource(R.drawable.center_l_g);
					break;
				case 3:
					v.setBackgroundResource(R.drawable.center_u_g);
					break;
				case 4:
					v.setBackgroundResource(R.drawable.center_r_g);
					break;
				case 5:
					v.setBackgroundResource(R.drawable.center_d_g);
					break;
				case 6:
					v.setBackgroundResource(R.drawable.center_c_g);
					break;
				case 7:
					v.setBackgroundResource(R.drawable.voice_up_g);
					break;
				case 8:
					v.setBackgroundResource(R.drawable.voice_down_g);
					break;
				case 9:
					((Button) v).setTextColor(-16711936);
					break;
				case 10:
					v.setBackgroundResource(R.drawable.circle_back_g);
					break;
				case 11:
					v.setBackgroundResource(R.drawable.circle_menu_g);
					break;
				case 12:
					v.setBackgroundResource(R.drawable.circle_main_g);
					break;
				case 13:
					v.setBackgroundResource(R.drawable.voice_up_g);
					break;
				case 14:
					v.setBackgroundResource(R.drawable.voice_down_g);
					break;

				case 15:
					v.setBackgroundResource(R.drawable.circle_channel_g);
					break;
				case 16:
					v.setBackgroundResource(R.drawable.circle_setting_g);
					break;
				case 17:
					v.setBackgroundResource(R.drawable.circle_custmize_g);
					break;
				case 18:
					v.setBackgroundResource(R.drawable.circle_custmize_g);
					break;
				}
				// These three fields must stay in step: the next click uses lastIndex to restore
				// this view and selectedValue to remove this record.
				this.sceneFragment.selectedView = v;
				this.sceneFragment.selectedValue = this.sceneFragment.sceneIds[this.sceneFragment.selectedIndex];
				this.sceneFragment.lastIndex = this.sceneFragment.selectedIndex;
				// addScene skips this record if one with the same code and irMac is already
				// stored. Example: tag 3 adds code sceneIds[3] under name irMac.
				SceneRecord scene = new SceneRecord();
				scene.type = 6;
				scene.name = this.sceneFragment.irMac;
				scene.enabled = 1;
				scene.code = this.sceneFragment.sceneIds[this.sceneFragment.selectedIndex];
				SceneManager.getInstance().addScene(scene);
			}
		}

	}
}
