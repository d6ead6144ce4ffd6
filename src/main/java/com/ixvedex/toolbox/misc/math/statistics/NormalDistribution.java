package com.ixvedex.toolbox.misc.math.statistics;

import Jama.Matrix;

import android.graphics.Point;

import com.ixvedex.toolbox.misc.math.function.ErrorFunction;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * class dealing with Normal Distribution
 */
public class NormalDistribution {

	/**
	 * About 2.5066; shared by every scalar density call.
	 */
	private static final double SQRT2PI = Math.sqrt(2.d * Math.PI);
	// the mean
	private double[] mu = null;
	// the standard deviation or square root of the variance
	private Matrix sigma = null;

	/**
	 * new NormalDistribution
	 * @param mu mean
	 * @param sigma standard deviation
	 */
	public NormalDistribution(double[] mu, Matrix sigma) {
		// Both arguments are kept by reference, so later changes by the caller show through;
		// copy() gives an independent instance.
		this.mu = mu;
		this.sigma = sigma;
	}

	/**
	 * getter for mu
	 * @return mu
	 */
	public double[] getMu() {
		return mu;
	}

	/**
	 * getter for sigma
	 * @return sigma
	 */
	public Matrix getSigma() {
		return sigma;
	}

	/**
	 * to String method
	 * @param format to use
	 * @return string
	 */
	public String toString(DecimalFormat format) {
		StringBuilder sb = new StringBuilder();
		sb.append("mu: [");
		for (double d : this.mu) {
			sb.append(" " + format.format(d));
		}
		sb.append(" ]\r\n");

		sb.append("sigma:\r\n");
		// getArray exposes Jama's backing array; every row is printed with the width of row 0, so
		// the matrix is taken as rectangular.
		double[][] array = this.sigma.getArray();
		for (int i = 0; i < array.length; i++) {
			sb.append("[");
			for (int j = 0; j < array[0].length; j++) {
				sb.append(" " + format.format(array[i][j]));
			}
			sb.append(" ]\r\n");
		}

		return sb.toString();
	}

	/**
	 * Duplicates this instance.
	 * @return a copy of this instance
	 */
	public NormalDistribution copy() {
		double[] muCpy = new double[mu.length];
		System.arraycopy(mu, 0, muCpy, 0, mu.length);
		// The mean array is duplicated and the matrix copied, so the two instances share no state.
		return new NormalDistribution(muCpy, sigma.copy());
	}
	
	
	/** Clone the object: see copy */
	@Override
	protected Object clone() throws CloneNotSupportedException {
		// Delegates to copy() rather than super.clone(), so the fields are not shared.
		return copy();
	}

	/**
	 * Maximum Likelihood Estimation
	 * @param sample values
	 * @return NormalDistribution
	 */
	public static NormalDistribution estimate1D(double[] sample) {
		double[] mu = new double[1];
		double[] sigma = new double[1];
		NormalDistribution nd = null;
		try {
			estimate1D(sample, mu, sigma);
			// The 1x1 matrix holds the standard deviation, not the variance. On invalid input the
			// trace is printed and null is returned.
			nd = new NormalDistribution(mu, new Matrix(new double[][] { { sigma[0] } }));
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		return nd;
	}

	/**
	 * Maximum Likelihood Estimation
	 * @param sample values
	 * @param mu mean
	 * @param sigma standard deviation
	 * @throws IllegalArgumentException
	 */
	public static void estimate1D(double[] sample, double[] mu, double[] sigma) throws IllegalArgumentException {
		int n = sample.length;
		if (n <= 0 || mu == null || sigma == null) {
			throw new IllegalArgumentException("arguments must not be null");
		}

		// Exactly one output slot each; results are written only after these checks pass.
		if (mu.length != sigma.length || mu.length != 1) {
			throw new IllegalArgumentException("arguments length must be 1");
		}

		// calcul de la moyenne
		double mean = 0.d;
		for (int i = 0; i < n; i++) {
			mean += sample[i];
		}
		mean /= n;

		// calcul de la standard deviation corrige
		double s2 = 0.d;
		for (int i = 0; i < n; i++) {
			double tmp = sample[i] - mean;
			s2 += (tmp * tmp);
		}
		s2 /= n;

		// estimateur corrige
		final double variance = n * s2 / (n - 1.d);

		mu[0] = mean;
		sigma[0] = Math.sqrt(variance);
	}

	/**
	 * Maximum Likelihood Estimation
	 * @param list_sample List of points
	 * @param weight weights
	 * @param mu average
	 * @param sigma standart deviation
	 * @throws IllegalArgumentException
	 */
	public static void estimate(ArrayList<Point> list_sample, double[] weight, double[] mu, Matrix[] sigma)
			throws IllegalArgumentException {

		// Dimension 0 reads Point.x and dimension 1 reads Point.y; weight needs at least n
		// entries.
		final int x = 0;
		final int nbD = 2;
		int n = list_sample.size();
		if (n <= 0) {
			throw new IllegalArgumentException();
		}

		if (nbD != mu.length) {
			throw new IllegalArgumentException();
		}

		// calcul de la moyenne
		for (int d = 0; d < nbD; d++) {
			mu[d] = 0;
			// weight sum
			double weightSum = 0;

			for (int i = 0; i < n; i++) {
				if (d == x) {
					mu[d] += list_sample.get(i).x * weight[i];
				} else {
					mu[d] += list_sample.get(i).y * weight[i];
				}

				// calcul de la somme des weights
				weightSum += weight[i];
			}
			// Each coordinate is divided by the sum of weights, so the weights need not add up to
			// 1.
			mu[d] /= weightSum;
		}

		// calcul de la standard deviation
		Matrix v = new Matrix(nbD, 1);
		Matrix M = new Matrix(nbD, nbD, 0.);
		for (int i = 0; i < n; i++) {

			// construction du vecteur des differences
			for (int d = 0; d < nbD; d++) {
				if (d == x) {
					v.set(d, 0, list_sample.get(i).x - mu[d]);
				} else {
					v.set(d, 0, list_sample.get(i).y - mu[d]);
				}
			}

			// Sums outer products of deviations; weights are not used here, so every point counts
			// equally in the covariance.
			M.plusEquals((v.times(v.transpose())));
		}
		M.timesEquals(1.d / (n - 1.d));
		sigma[0] = M;
	}

	/**
	 * create a 1D Random Normal Distribution with a given mean and standard
	 * deviation
	 * @param mu the mean
	 * @param sigma the standard deviation
	 * @return a random value
	 */
	public static double random1D(double mu, double sigma) {
		// Box-Muller transform: two uniform draws give one standard normal value, which is then
		// scaled by sigma and shifted by mu.
		return Math.sqrt(-2.d * Math.log(Math.random())) * sigma * Math.cos(2.d * Math.PI * Math.random()) + mu;
	}

	/**
	 * create a 1D Random Normal Distribution with a mean of zero and a standard
	 * deviation of one
	 * @return a random value.
	 */
	public static double random1D() {
		return NormalDistribution.random1D(0.d, 1.d);
	}

	/**
	 * create a Nd Random Normal Distribution
	 * 
	 * @param mu array that contains the different mean
	 * @param sigma covariance matrix
	 * @return array that contains the different random values
	 */
	public static double[] random(double[] mu, Matrix sigma) {
		final int dim = mu.length;
		double[] T = new double[dim];
		for (int d = 0; d < dim; d++) {
			T[d] = NormalDistribution.random1D(0.d, 1.d);
		}
		// With L the Cholesky factor of sigma, mu + L*T has covariance L*L^T = sigma; sigma is
		// taken as a symmetric positive definite covariance matrix.
		Matrix L = sigma.chol().getL();
		return new Matrix(mu, dim).plus(L.times(new Matrix(T, dim))).getColumnPackedCopy();
	}

	/**
	 * Probability density function
	 * 
	 * @param x (double[]) the values to caculate
	 * @param mu the mean for each dimension
	 * @param sigma the standard deviation for each dimension
	 * @return the probability
	 */
	public static double[] N(double[] x, double[] mu, double[] sigma) {
		double[] result;
		// Mismatched or empty arrays return null instead of throwing.
		if (x.length == mu.length && x.length == sigma.length && x.length > 0) {
			result = new double[x.length];
			for (int i = 0; i < x.length; i++) {
				result[i] = N(x[i], mu[i], sigma[i]);
			}

		} else {
			result = null;
		}

		return result;
	}

	/**
	 * Probability density function
	 * 
	 * @param x the value
	 * @param mu the mean
	 * @param sigma the standard deviation
	 * @return (double) x
	 */
	public static double N(double x, double mu, double sigma) {
		final double tmp = (x - mu) / sigma;
		// Example: N(0, 0, 1) = 1 / 2.5066 ≈ 0.3989.
		return 1.d / (SQRT2PI * sigma) * Math.exp(-0.5d * tmp * tmp);
	}

	/**
	 * Probability density function
	 * 
	 * @param x (double[]) the values to calculate
	 * @param mu the mean
	 * @param sigma the standard deviation
	 * @return (double) x
	 */
	public static double N(double[] x, double[] mu, Matrix sigma) {
		final int dim = mu.length;
		final double n = dim;

		Matrix vX = new Matrix(x, dim);
		Matrix vMu = new Matrix(mu, dim);
		Matrix v = vX.minus(vMu);

		// Here sigma is the full covariance matrix; both its determinant and inverse are used, so
		// it must be non-singular. x must have the same length as mu.
		return 1 / (Math.pow(2 * Math.PI, n / 2.0) * Math.sqrt(sigma.det()))
				* Math.exp(-0.5 * v.transpose().times(sigma.inverse()).times(v).get(0, 0));
	}

	/**
	 * Full width at half maximum
	 * @param delta standard deviation
	 * @return FWHM
	 */
	public static double fwhm(double delta) {
		// 2*sqrt(2 ln 2) ≈ 2.3548, so delta = 1 gives a width of about 2.355.
		return Math.sqrt(2 * Math.log(2)) * 2.d * delta;
	}

	/**
	 * Probability that a standard normal value lies within [-delta, delta]
	 * @param delta bound
	 * @return probability
	 */
	public static double cdf(double delta) {
		// Two-sided probability, not the usual cumulative function: delta = 1 gives about 0.6827.
		return ErrorFunction.erf(delta / Math.sqrt(2.d));
	}

	public static void main(String[] args) {

	}
}
