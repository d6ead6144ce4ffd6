package com.ixvedex.toolbox.misc.math;

import Jama.EigenvalueDecomposition;
import Jama.Matrix;

import java.io.Serializable;
import java.text.DecimalFormat;

/**
 * An ellipse given by centre (x, y), semi-axes a and b, and orientation theta. The String getters
 * format values in cm through the shared df.
 */
public class Ellipse implements Serializable{	
	private static final long serialVersionUID = 1667670647337770177L;
	public static DecimalFormat df = new DecimalFormat("##.#");
	public double x;
	public double y;
	public double a;
	public double b;
	/** orientation in radians */
	public double theta;

	public Ellipse(double x,double y,double a,double b, double theta) {
		super();
		this.x = x;
		this.y = y;
		this.a = a;
		this.b = b;
		this.theta = theta;
		// df is static, so these settings reach every instance. The minimum of 1 prints 0 as "0.0"
		// rather than "0".
		df.setMaximumFractionDigits(1);
		df.setMinimumFractionDigits(1);
	}
	
	public Ellipse(double[] mu, Matrix sigma) throws Exception {	
		if (mu.length!=2 || sigma.getRowDimension()!=2 || sigma.getColumnDimension()!=2)throw new Exception("Ellipse: normal distribution dimension is not 2");			
		EigenvalueDecomposition eigSigma = sigma.eig();
		double[] eigVal = eigSigma.getRealEigenvalues();
		double[][] eigVect = eigSigma.getV().getArray();
		// Each semi-axis is the square root of an eigenvalue along its eigenvector. A negative
		// eigenvalue gives NaN.
		double len = Math.sqrt(eigVal[0]);
		double ax = len* eigVect[0][0];
		double ay = len* eigVect[1][0];
		len = Math.sqrt(eigVal[1]);
		double bx = len* eigVect[0][1];
		double by = len* eigVect[1][1];
		
		this.x = mu[0];
		this.y = mu[1];
		double a = Math.sqrt(ax*ax+ay*ay);
		double b = Math.sqrt(bx*bx+by*by);
		// Swapping keeps a >= b, so theta always follows the longer axis.
		if (a<b){
			double t = ax; ax=bx; bx=t; t=ay; ay=by; by=t; t=a; a=b; b=t;
		}
		this.a = a;
		this.b = b;
		// atan2 returns theta in (-pi, pi].
		this.theta = Math.atan2(ay,ax);
	}
	
    /**
     * Détermine l'aire de l'ellipse en cm carré.
     * @return Une chaîne de caractère correspondant à l'aire de l'ellipse en cm carré.
     */
	public String area(){		
		// For example, a = b = 10 gives pi * 100 * 0.001281, about 0.40, printed "0.4".
		double y_cm = Math.PI*a*b*0.001281;
		return df.format(y_cm);
	}

    /**
     * Détermine la position du centre de l'ellipse sur l'axe des abscisses en cm.
     * @return Une chaîne de caractère donnant la position du centre de l'ellipse sur l'axe des abscisses en cm.
     */
	public String getX(){
		// For example, x = 906 gives (302 / 1208) * 43 = 10.75, printed "10.8" with df's half-even
		// rounding.
		double x1 = x - 604;
		return String.valueOf(df.format((x1/1208)*43));
	}

    /**
     * Détermine la position du centre de l'ellipse sur l'axe des ordonnées en cm.
     * @return Une chaîne de caractère donnant la position du centre de l'ellipse sur l'axe des ordonnées en cm.
     */
	public String getY(){
		// The sign is flipped, so a smaller pixel y gives a larger result. For example, y = -264
		// gives 23.7.
		double y1 = 396 - y;
		return String.valueOf(df.format((y1/660)*23.7));
	}

    public Vec2 getSemiMajorAxis(){
        return new Vec2(a,0).rotate(new Angle(theta));
    } 
    public Vec2 getSemiMinorAxis(){
        return new Vec2(0,b).rotate(new Angle(theta));
    }

}
