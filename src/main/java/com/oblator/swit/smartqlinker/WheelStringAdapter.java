/*
 * Adapts an object array for a wheel picker by returning each element's toString. An out-of-range
 * index gives null, and the maximum length is passed through unchanged.
 */
package com.oblator.swit.smartqlinker;

/**
 * 字符串类型滚轮适配器，将对象数组以字符串形式提供给滚轮控件。
 * <p>
 * 实现WheelAdapter接口，通过items数组提供数据源，
 * 并可附带一个最大长度参数。
 */
public class WheelStringAdapter implements WheelAdapter {
	/** 数据源 */
	private Object[] items;
	/** 条目最大长度 */
	private int maxLength;

	/** 构造函数，使用默认最大长度-1。 */
	public WheelStringAdapter(Object[] items) {
		// Stores -1 as the maximum length when none is given; this class never checks the value.
		this(items, -1);
	}

	/** 构造函数，指定最大长度参数。 */
	public WheelStringAdapter(Object[] items, int maxLength) {
		this.items = items;
		this.maxLength = maxLength;
	}

	@Override
	public int getItemsCount() {
		return this.items.length;
	}

	/**
	 * For items {1, 2, 3}, getItem(1) returns "2", and getItem(3) or getItem(-1) returns null.
	 */
	@Override
	public String getItem(int index) {
		// 索引越界时返回null，防止数组越界异常
		return index >= 0 && index < this.items.length ? this.items[index]
				.toString() : null;
	}

	@Override
	public int getMaximumLength() {
		return this.maxLength;
	}
}
