package com.ixvedex.toolbox.misc.math.function;

/**
 * Approximations of the error function.
 */
public class ErrorFunction {

	/**
	 * Error function approximation.
	 * 
	 * @param z
	 *          (double)
	 * @return error function applied to z.
	 */
	public static double erf(double z) {
		// t depends only on |z|; the sign is restored at the end through erf(-z) = -erf(z).
		double t = 1.0 / (1.0 + 0.5 * Math.abs(z));

		// use Horner's method
		double ans = 1 - t
				* Math.exp(-z * z - 1.26551223 + t
						* (1.00002368 + t * (0.37409196 + t * (0.09678418 + t * (-0.18628806 + t * (0.27886807 + t * (-1.13520398 + t * (1.48851587 + t * (-0.82215223 + t * (0.17087277))))))))));
		// At z = 0 the fit gives about -3e-8 rather than exactly 0.
		if (z >= 0.0) {
			return ans;
		} else {
			return -ans;
		}
	}

	/**
	 * Error function, lower precision approximation.
	 * 
	 * @param z
	 *          (double)
	 * @return error function applied to z.
	 */
	public static double erf2(double z) {
		// Cheaper three-term fit of the same form, with the sign handled as in erf.
		double t = 1.0 / (1.0 + 0.47047 * Math.abs(z));
		double poly = t * (0.3480242 + t * (-0.0958798 + t * (0.7478556)));
		double ans = 1.0 - poly * Math.exp(-z * z);
		if (z >= 0.0) {
			return ans;
		} else {
			return -ans;
		}

	}

	/**
	 * Phi(z) = integ (-inf, z, Normal(0,1))
	 * 
	 * @return value.
	 */
	public static double Phi(double z) {
		// Dividing by sqrt(2) puts the unit normal on erf's scale, so Phi(0) = 0.5.
		return 0.5 * (1 + erf(z / Math.sqrt(2.0)));
	}
}
