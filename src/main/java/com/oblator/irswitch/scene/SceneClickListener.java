/*
 * Toggles one scene per click on the grid buttons: the clicked button turns green and a scene
 * record is added, and clicking the same button again grays it and removes the scene.
 */
package com.oblator.irswitch.scene;

import android.view.View;
import android.widget.Button;

class SceneClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		outerFragment.selectedIndex = (Integer) v.getTag();
		Button btn = (Button) v;

		// Runs before actionButton is replaced, so pendingIndex still holds the previous scene id;
		// e.g. with id 5 active, a click on id 9 removes 5, then adds 9.
		if (outerFragment.actionButton != null && outerFragment.actionButton != v ) {
			outerFragment.actionButton.setTextColor(0xff555555);
			SceneManager.getInstance().removeScene(outerFragment.pendingIndex,outerFragment.remoteId);
		}

		if (v == outerFragment.actionButton) {
			btn.setTextColor(0xff555555);
			SceneManager.getInstance().removeScene(outerFragment.sceneIds[outerFragment.selectedIndex],outerFragment.remoteId);
			outerFragment.actionButton = null;
			outerFragment.pendingIndex = 0;
		} else {
			btn.setTextColor(0xff00ff00);
			outerFragment.actionButton = btn;
			outerFragment.pendingIndex = outerFragment.sceneIds[outerFragment.selectedIndex];
			SceneRecord sr = new SceneRecord();
			sr.type = 6;
			sr.name = outerFragment.remoteId;
			sr.enabled = 1;
			sr.code = outerFragment.sceneIds[outerFragment.selectedIndex];
			SceneManager.getInstance().addScene(sr);
		}
	}
	
    final ZidingyiSceneFragment outerFragment;
    SceneClickListener(ZidingyiSceneFragment z){
    	outerFragment=z;
    }

}
