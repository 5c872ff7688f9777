/*
 * Stateless numeric helpers: a least-squares line fit over integer points, degree-radian
 * conversion through PI, and two-decimal truncation.
 */
package com.tencent.memorytools.math;

import java.util.List;

public class LocalMath {

	public static final double PI = 3.14159265358979323846;
	public static double tan1 = 0.13165249758739586;
	public static double tan2 = 0.1139356083016455;

	/**
	 * 把输入点集用最小二乘法转换为直线方程
	 * 注意：函数不能为平行于Y轴的直线（此时不能转化为Y=AX+B的形式）
	 * @param points 输入的点
	 * @return 实数对表示直线（y=a*x+b）的系数形式（a，b）
	 */
	public static Point<Double,Double> LSF(List<Point<Integer,Integer>> points){
		// Closed-form fit: (0,1),(1,3),(2,5) gives N=3, Sx=3, Sy=9, Sxy=13, Sx2=5 and denominator
		// 6, so b=1 and a=2.
		double a,b;
		int N = points.size();
		double Sy = 0;
		double Sxy = 0;
		double Sx2 = 0;
		double Sx = 0;
		for(Point<Integer,Integer> p : points)
		{
			Sy += p.y;
			Sx += p.x;
			Sxy += p.x*p.y;
			Sx2 += p.x*p.x;
		}
		//计算截距
		b = (Sx2*Sy - Sx*Sxy) / (N*Sx2 - Sx*Sx);
		//计算斜率
		a = (N*Sxy - Sx*Sy) / (N*Sx2 - Sx*Sx);
		return new Point<Double,Double>(a,b);
	}

	/**
	 * 弧度转角度
	 */
	public static double rad2degree(double rad)
	{
		return rad*180/PI;
	}

	/**
	 * 角度转弧度
	 */
	public static double degree2rad(double degree)
	{
		return degree*PI/180;
	}

	/**
	 * 截断到两位小数（不做四舍五入）
	 * @return 保留两位小数的数
	 */
	public static double around(double f)
	{
		// The int cast truncates toward zero: 3.149 gives 314 and then 3.14, while -1.239 gives
		// -123 and then -1.23.
		int big = (int) (f*100);
		return big*1.0/100;
	}
}
