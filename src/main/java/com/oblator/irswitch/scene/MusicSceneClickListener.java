/*
 * Toggles which one of ten music scene keys is bound to a scene and keeps SceneManager in step. A
 * click on another key restores the old key's plain drawable and removes its record (id
 * selectedId, name baseName), then highlights the clicked key and adds a record for it. A second
 * click on the selected key restores it, clears selectedView, selectedId and selectedPosition, and
 * removes its record. Keys whose entry in states is 0 are ignored.
 */
package com.oblator.irswitch.scene;

import android.view.View;

import com.oblator.swit.smartqlinker.R;

class MusicSceneClickListener implements View.OnClickListener {

	MusicSceneClickListener(MusicSceneFragment fragment) {
		this.sceneFragment = fragment;
	}

	/**
	 * All selection state lives on this fragment; the listener only reads and rewrites it.
	 */
	final MusicSceneFragment sceneFragment;

	@Override
	public void onClick(View v) {
		// The tag must be an Integer indexing states and ids; it is stored even when the key is
		// then ignored.
		this.sceneFragment.selectedIndex = ((Integer) v.getTag()).intValue();
		this.sceneFragment.log("currentIndex: "
				+ this.sceneFragment.selectedIndex);
		if (this.sceneFragment.states[this.sceneFragment.selectedIndex] != 0) {
			if ((this.sceneFragment.selectedView != null)
					&& (this.sceneFragment.selectedView != v)) {
				// selectedPosition holds the old key's index, which picks its plain drawable;
				// unlike the TV and DVB grids, no key here is a Button.
				switch (this.sceneFragment.selectedPosition) {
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
							.setBackgroundResource(R.drawable.circle_channel);
					break;
				case 8:
					this.sceneFragment.selectedView
							.setBackgroundResource(R.drawable.circle_setting);
					break;
				case 9:
					this.sceneFragment.selectedView
							.setBackgroundResource(R.drawable.circle_custmize);
					break;
				}

				// Drops the old key's record using the id cached when it was selected.
				SceneManager.getInstance().removeScene(
						this.sceneFragment.selectedId,
						this.sceneFragment.baseName);
			}

			// Reached with selectedView == v only when the same key is clicked again, since the
			// block above handles any other selected key.
			if (this.sceneFragment.selectedView == v) {
				switch (this.sceneFragment.selectedPosition) {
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
							.setBackgroundResource(R.drawable.circle_channel);
					break;
				case 8:
					this.sceneFragment.selectedView
							.setBackgroundResource(R.drawable.circle_setting);
					break;
				case 9:
					this.sceneFragment.selectedView
							.setBackgroundResource(R.drawable.circle_custmize);
					break;
				}
				this.sceneFragment.selectedView = null;
				this.sceneFragment.selectedId = 0;
				// 100 matches none of cases 0 to 9, so later restores leave views untouched until
				// a key is selected again.
				this.sceneFragment.selectedPosition = 100;
				// selectedId is already 0, so the id comes from ids by the clicked index.
				SceneManager
						.getInstance()
						.removeScene(
								this.sceneFragment.ids[this.sceneFragment.selectedIndex],
								this.sceneFragment.baseName);
			} else {
				// Highlights the clicked key with its drawable ending in _g; selectedView,
				// selectedId and selectedPosition are then set so the next click can undo this.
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
					v.setBackgroundResource(R.drawable.circle_channel_g);
					break;
				case 8:
					v.setBackgroundResource(R.drawable.circle_setting_g);
					break;
				case 9:
					v.setBackgroundResource(R.drawable.circle_custmize_g);
					break;
				}
				this.sceneFragment.selectedView = v;
				this.sceneFragment.selectedId = this.sceneFragment.ids[this.sceneFragment.selectedIndex];
				this.sceneFragment.selectedPosition = this.sceneFragment.selectedIndex;
				// Example: tag 2 adds a record with code ids[2] and name baseName, unless addScene
				// finds that pair already stored.
				SceneRecord scene = new SceneRecord();
				scene.type = 6;
				scene.name = this.sceneFragment.baseName;
				scene.enabled = 1;
				scene.code = this.sceneFragment.ids[this.sceneFragment.selectedIndex];
				SceneManager.getInstance().addScene(scene);
			}
		}

	}
}
