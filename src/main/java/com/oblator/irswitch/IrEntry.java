/*
 * Holds the label and detail strings of one list row.
 */
package com.oblator.irswitch;

public class IrEntry {
	private String label;
	private String detail;

	public IrEntry(String label, String detail) {
		super();
		this.label = label;
		this.detail = detail;
	}
}
