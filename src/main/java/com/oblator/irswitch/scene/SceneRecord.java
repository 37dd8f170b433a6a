/*
 * Plain mutable record that SceneManager identifies by code and name.
 */
package com.oblator.irswitch.scene;

public class SceneRecord {
	public String name;
	public int code;
	public int type;
	public int enabled;
}
