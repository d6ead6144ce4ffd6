package com.ixvedex.toolbox.misc.math;

import Jama.Matrix;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A class for ellipses that can be displayed on a Canvas.
 */
public class Ellipse2D extends Ellipse implements Serializable {
	
	private static final long serialVersionUID = -4297379658912587188L;

	public String date = "initDate";
	public String x_ = "initX";
	public String y_ = "initY";
	public String aire_ = "initAire";
	public String temps_stable = "init_temps_stable";
    public boolean drawAxis;
    public final int color;
    public double[] mu;
    public Matrix sigma;
    
    /**
     * Constructeur de la classe Ellipse2D.
     * @param x Abscisse du centre de l'ellipse (en pixels).
     * @param y Ordonnée du centre de l'ellipse (en pixels).
     * @param a Longeur du demi grand axe de l'ellipse (en pixels).
     * @param b Longeur du demi petit axe de l'ellipse (en pixels).
     * @param theta Angle entre le grand axe de l'ellipse et l'axe des abscisses (en radians).
     * @param drawAxis <code>true</code> si on doit dessiner les axes de l'ellipse,
     * <code>false</code> si non.
     * @param color Couleur de l'ellipse
     */
    public Ellipse2D(double x, double y, double a, double b, double theta,
            boolean drawAxis, int color) {
        // This leaves mu and sigma null and keeps x_, y_ and aire_ at their init values.
        super(x,y,a,b,theta);
        this.drawAxis = drawAxis;
        this.color = color;
    	DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
    	date = dateFormat.format(new Date());
    }
    
    public Ellipse2D(double[] mu, Matrix sigma,
            boolean drawAxis, int color) throws Exception {
        // Throws when mu or sigma is not two-dimensional, so no partial object escapes.
        super(mu,sigma);
        this.mu = mu;
        this.sigma = sigma;
    	DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
    	date = dateFormat.format(new Date());
    	// The cm strings are computed once here. Later changes to x, y, a or b do not update them.
    	aire_ = area();
    	x_ = getX();
    	y_ = getY();
        this.drawAxis = drawAxis;
        // color is final, so every constructor must assign it.
        this.color = color;
    }
    
    @Override
    public String toString() {
    	String temp_mu = "";
    	if (mu != null) for (double d : mu) {
    		temp_mu += " " + String.valueOf(d);
    	}
    	String temp_sigma = "";
    	if (sigma != null) for (double[] d : sigma.getArray()) {
    		// Each row is read as exactly two values, which assumes a 2x2 sigma.
    		temp_sigma += " " + String.valueOf(d[0]) + " " + String.valueOf(d[1]);
    	}
    	return "Ellipse2D: " + " x=" + x_ + ", y=" + y_ + ", aire=" + aire_ + 
    			", temps_stable=" + temps_stable + ","
    					+ "mu=" + temp_mu + "," + "sigma=" + temp_sigma;
    }
    
    /**
     * Permet de dessiner l'ellipse sur le Canvas à un écart-type (voir draw1, draw2 et draw3),
     * avec la couleur de l'ellipse.
     * @param canvas Le <code>Canvas</code> où on dessine l'ellipse.
     */
    public void draw(Canvas canvas){
    	// Passing 0 selects this ellipse's own color.
    	draw1(canvas, 0); // by default, use this color
    }
    /**
     * The ratio scales both semi-axes: 1, 2 or 3 times a and b.
     */
    public void draw1(Canvas canvas, int color){
    	draw(canvas,1.,color);
    }
    public void draw2(Canvas canvas, int color){
    	draw(canvas,2.,color);
    }
    public void draw3(Canvas canvas, int color){
    	draw(canvas,3.,color);
    }
    
    public int getColor() {
		return color;
	}
    
    public double[] getMu() {
		return mu;
	}

	public Matrix getSigma() {
		return sigma;
	}

	/**
     * Permet de dessiner une ellipse sur le Canvas.
     * @param canvas Le <code>Canvas</code> où on dessine l'ellipse.
     * @param ratio Facteur appliqué aux demi-axes de l'ellipse.
     * @param color La couleur donnée à l'ellipse (0 pour utiliser la couleur de l'ellipse)
     */
    public void draw(Canvas canvas, double ratio, int color){
    	
    	Paint p = new Paint();
    	double A = ratio * this.a;
    	double B = ratio * this.b;
    	// Because 0 means "own color", a caller cannot pass 0 to request that exact color.
    	p.setColor( (color == 0) ? this.color : color);  // by default, use this color

        // Canvas.rotate attend des degrés, theta est en radians
    	float degrees = (float) Math.toDegrees(theta);
        //Permet de faire tourner le X axis
    	canvas.rotate(degrees, (float)x, (float)y);
        // draw
	    canvas.drawArc(new RectF  ((float)(x - A),  (float)(y - B), 
	    		(float)(x + A), (float)(y + B)),
	    		0.0f, 360.f, false, p);
	    
        if (this.drawAxis){
     	    // dessiner grand axe
	    	canvas.drawLine((float)(x-A), (float)y,(float)(x+A), (float)y, p);
     	    // dessiner petit axe
	    	canvas.drawLine((float)(x), (float)(y-B), (float)(x), (float)(y+B), p);
        }

        // Annule la rotation du Canvas
    	canvas.rotate(-degrees, (float)x, (float)y);
    }
    
    public void setTemps_Stable(String temps){
    	this.temps_stable = temps;
    }
}
