/*
 * Pairs a title with a subtitle for one row of a scene list.
 */
package com.oblator.irswitch.scene;

public class SceneItem {
	private String name;
	private String subtitle;

	public SceneItem(String name, String subtitle) {
		super();
		this.name = name;
		this.subtitle = subtitle;
	}

}
