package com.tencent.memorytools.math;

/**
 * 二元组，如坐标点(x, y)或直线系数(a, b)
 */
public class Point<X, Y> {
	public X x;
	public Y y;

	public Point() {
	}

	public Point(X x, Y y) {
		this.x = x;
		this.y = y;
	}
}
