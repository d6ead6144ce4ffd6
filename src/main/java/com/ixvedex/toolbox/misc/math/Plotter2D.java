/*
 * Summarizes paired integer coordinates as a cyan Ellipse2D with drawn axes, from their equally
 * weighted mean and covariance.
 */
package com.ixvedex.toolbox.misc.math;

import Jama.Matrix;

import android.graphics.Color;
import android.graphics.Point;

import com.ixvedex.toolbox.misc.math.statistics.NormalDistribution;

import java.util.ArrayList;

public class Plotter2D {
	public static Ellipse2D creerEllipse(int[] T1, int[] T2, int nbVal) {
		
		ArrayList<Point> list_sample = new ArrayList<Point>();
		// Pairs T1[j] with T2[j]; both arrays need at least nbVal entries.
		for(int j = 0; j < nbVal; j++){
			Point p = new Point();
			p.x = T1[j];
			p.y = T2[j];
			list_sample.add(p);
		}
		
		double weight[] = new double[list_sample.size()];
		for (int i = 0 ; i < weight.length;i++)
			weight[i] = 1.;

		// The results
		double[] mu = new double[2];
		// One-element array so estimate can return the covariance matrix.
		Matrix sigma[] = new Matrix[1];
		NormalDistribution.estimate(list_sample, weight, mu, sigma);
		
        // display the underlying distribution
        Ellipse2D ellipse = null;
		// If the constructor throws, the stack trace is printed and null is returned.
		try {
			ellipse = new Ellipse2D(mu,sigma[0],true,Color.CYAN);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return ellipse;

	}
}
