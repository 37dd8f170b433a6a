package com.oblator.irswitch.scene;

import android.view.View;
import android.widget.Button;

import com.oblator.swit.smartqlinker.R;

/**
 * Toggles one selected button at a time. The selected button shows its _g drawable, and its scene
 * is registered under baseName.
 */
class TvSceneClickListener implements View.OnClickListener {

	TvSceneClickListener(TVSceneFragment fragment) {
		this.sceneFragment = fragment;
	}

	final TVSceneFragment sceneFragment;

	@Override
	public void onClick(View v) {
		// The tag must be an Integer from 0 to 18, the indices the drawable switches cover.
		this.sceneFragment.selectedIndex = ((Integer) v.getTag()).intValue();
		this.sceneFragment.log("currentIndex: "
				+ this.sceneFragment.selectedIndex);
		// Taps on items whose state is 0 are ignored, and the current selection is left unchanged.
		if (this.sceneFragment.states[this.sceneFragment.selectedIndex] != 0) {
			// When a different item was selected, this restores it by selectedPosition and removes
			// its scene. Because selectedView still differs from v, the else branch below then
			// highlights the new item. For example, with 2 selected and 5 tapped, 2 returns to
			// center_l, ids[2] is removed, and 5 gets center_d_g.
			if ((this.sceneFragment.selectedView != null)
					&& (this.sceneFragment.selectedView != v)) {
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
							.setBackgroundResource(R.drawable.voice_up);
					break;
				case 8:
					this.sceneFragment.selectedView
							.setBackgroundResource(R.drawable.voice_down);
					break;
				// Index 9 marks selection by text colour, so the view at that index must be a
				// Button.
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
				// Indices 17 and 18 share one drawable, as do 7/13 and 8/14.
				case 17:
					this.sceneFragment.selectedView
							.setBackgroundResource(R.drawable.circle_custmize);
					break;
				case 18:
					this.sceneFragment.selectedView
							.setBackgroundResource(R.drawable.circle_custmize);
					break;
				}

				// selectedId is the scene id stored when the old item was picked.
				SceneManager.getInstance().removeScene(
						this.sceneFragment.selectedId,
						this.sceneFragment.baseName);
			}

			// Tapping the selected item again deselects it.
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
				this.sceneFragment.selectedId = 0;
				// 100 matches no case, so a later restore on it changes nothing.
				this.sceneFragment.selectedPosition = 100;
				// This is the same id that was stored in selectedId when this item was picked.
				SceneManager
						.getInstance()
						.removeScene(
								this.sceneFragment.ids[this.sceneFragment.selectedIndex],
								this.sceneFragment.baseName);
			} else {
				// Each highlight uses the _g variant of the drawable that the restore switches set
				// for the same index.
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
				// This text colour marks index 9 as selected. The restore branches put it back.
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
				// selectedView, selectedId and selectedPosition move together so that the next tap
				// can reverse this selection.
				this.sceneFragment.selectedView = v;
				this.sceneFragment.selectedId = this.sceneFragment.ids[this.sceneFragment.selectedIndex];
				this.sceneFragment.selectedPosition = this.sceneFragment.selectedIndex;
				// The scene is registered as type 6 under baseName. addScene ignores it when the
				// code and name pair already exists.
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
