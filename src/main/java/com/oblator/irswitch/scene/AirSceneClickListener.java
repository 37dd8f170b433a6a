/*
 * Stores the clicked view's Integer tag as the fragment's current index, then passes that index
 * and the view to selectItem.
 */
package com.oblator.irswitch.scene;

import android.view.View;

class AirSceneClickListener implements View.OnClickListener {

	AirSceneClickListener(AirSceneFragment sceneFragment) {
		this.sceneFragment = sceneFragment;
	}

	final AirSceneFragment sceneFragment;

	@Override
	public void onClick(View v) {
		this.sceneFragment.currentIndex = ((Integer) v.getTag()).intValue();
		this.sceneFragment.selectItem(this.sceneFragment.currentIndex, v);
	}
}
