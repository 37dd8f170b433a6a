package com.velmevan.demo;

/**
 * Holds a key and a value with getters only. The default constructor sets both to empty strings.
 */
public class KeyValuePair {
	private String key;
	private String value;

	public KeyValuePair() {
		key = "";
		value = "";
	}

	public KeyValuePair(String k, String v) {
		this.key = k;
		this.value = v;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

}
