package com.ixvedex.toolbox.misc.math;

import android.graphics.Point;
import android.graphics.PointF;

import java.io.Serializable;
import java.text.NumberFormat;

/**
 * Mutable 2D vector of doubles. setX, setY and reset change an instance in place, while the
 * arithmetic methods always return a new object. Because of this, the shared constants below can
 * be altered by anyone holding them, so pass a copy where a caller may modify the value.
 * equals(Vec2) is an overload, not an override of Object.equals, and hashCode is inherited, so
 * hash collections and Object.equals compare by identity.
 */
public class Vec2 implements Serializable
{
	/**
	 * Numeric version of serialization
	 */
	private static final long serialVersionUID = -3624541050133625096L;

	

	/**
	 *  <span lang="fr">Le vecteur nul: <i>(0, 0)</i></span>
	 *  <span lang="en">The 0 vector: <i>(0, 0)</i></span>
	 *  <span lang="it">Il vector 0: <i>(0, 0)</i></span>
	 */
	public static final Vec2 ZERO = new Vec2(0.0,0.0);
	
	/**
	 *  <span lang="fr">Vecteur de coordonnées unitaires: <i>(1, 1)</i></span>
	 *  <span lang="en">The vector of unitary coordinates: <i>(1, 1)</i></span>
	 *  <span lang="it">Il vector di coordinate unitaria: <i>(1, 1)</i></span>
	 */
	public static final Vec2 ONE = new Vec2(1.0,1.0);
	
	/**
	 *  <span lang="fr">Vecteur de base sur l'axe des x: <i>(1, 0)</i></span>
	 *  <span lang="en">Basis vector along the x axis: <i>(1, 0)</i></span>
	 *  <span lang="it">Vector de base lungo l'asse di x: <i>(1, 0)</i></span>
	 */
	public static final Vec2 UNIT_X = new Vec2(1.0,0.0);
	
	/**
	 *	<span lang="fr">Vecteur unitaire sur l'axe des y: <i>(0, 1)</i></span>
	 *  <span lang="en">Unit vector along the y-axis: <i>(0, 1)</i></span>
	 *  <span lang="it">Vector unitario lungo l'asse di y: <i>(0, 1)</i></span>
	 */
	public static final Vec2 UNIT_Y = new Vec2(0.0,1.0);
	
	/**
	 * <span lang="fr">Vecteur opposé au vecteur unitaire sur l'axe des x: <i>(-1, 0)</i></span>
	 * <span lang="en">Opposite the unit vector along the axis of x: <i>(-1, 0)</i></span>
	 * <span lang="it">Opposite al vector unitario lungo l'asse di x: <i>(-1, 0)</i></span>
	 */
	public static final Vec2 UNIT_NEGATIVE_X = new Vec2(-1.0,0.0);
	
	/**
	 * <span lang="fr">Vecteur opposé au vecteur unitaire sur l'axe des y: <i>(0, -1)</i></span>
	 * <span lang="en">Opposite the unit vector along the y-axis: <i>(0, -1)</i></span>
	 * <span lang="it">Opposite al vector unitario lungo l'asse di y: <i>(0, -1)</i></span>
	 */
	public static final Vec2 UNIT_NEGATIVE_Y = new Vec2(0.0,-1.0);
	
	
	
	/**
	 * <span lang="fr">Convertit un tableau de <i>Point</i> (objet affichable) en tableau <i>Vec2</i>(objet vectoriel mathématique)</span>
	 * <span lang="en">Converts a <i>Point</i> array (displayable object) table in<i>Vec2</i> (mathematical object vector)</span>
	 * <span lang="it">Converte array <i>Point</i> (oggetto displayable) array in <i>Vec2</i> (mathematical object vector)</span>
	 */
	
	public static Vec2[] fromPoint2D (Point[] tab)
	{
		Vec2[] result = new Vec2[tab.length];
		for (int i=0; i<tab.length; i++)
		{
			// int coordinates widen to double exactly. A null element throws NullPointerException.
			result[i] = new Vec2(tab[i]);
		}
		
		return result;
	}
	
	/**
	 * <span lang="fr">Convertit un tableau <i>Vec2</i> (objet vectoriel mathématique) en tableau de <i>PointF</i> (objet affichable)</span>
	 * <span lang="en">Converts a <i>Vec2</i> array (mathematical object vector) to <i>PointF</i> array (displayable object)</span>
	 * <span lang="it">Converte array <i>Vec2</i> (mathematical object vector) array in <i>PointF</i> (displayable object)</span>
	 */
	public static PointF[] toPoint2D (Vec2[] tab)
	{
		PointF[] result = new PointF[tab.length];
		for (int i=0; i<tab.length; i++)
		{
			// A null element throws NullPointerException. Each PointF is a new object.
			result[i] = tab[i].getPointF();
		}
		
		return result;
	}
	
	/**
	 * <span lang="fr">Applique une matrice de tranformation 2D à un tableau de <i>Vec2</i></span>
	 * <span lang="en">Applies a 2D transformation matrix to a series of <i>Vec2</i></span>
	 * <span lang="it">Applica una matrice di tranformation 2D di un array <i>Vec2</i></span>
	 */
	public static Vec2[] transform (Vec2[] tab, double[][] m)
	{
		Vec2[] result = new Vec2[tab.length];
		for (int i=0; i<tab.length; i++)
		{
			// Each point is lifted to homogeneous (x, y, 1), multiplied by the row-major matrix m,
			// and divided back by the resulting third component. m needs at least 3 rows of at
			// least 3 entries. For example, m = {{1,0,5},{0,1,-2},{0,0,1}} moves (1, 1) to (6,
			// -1). A resulting third component of 0 gives infinite or NaN coordinates, not an
			// exception.
			result[i] = new Vec2(new Vec3(tab[i].x, tab[i].y, 1.0).transformBy(m));
		}
		
		return result;
	}
	/**
	 * <span lang="fr">Retourne un vecteur intermédiaire selon le ratio entre deux vecteurs.<br/>Si la valeur montant est nulle, la méthode retourne avectorDbut.<br/>Si la valeur montant est 1, la méthode retourne avectorFinal.</span>
	 * <span lang="en">Returns an intermediate vector according to the value of the multiplicative variable between two vectors.<br/>If the rising value is always 0, the method returns vectorFirst.<br/>If the ascending value is 1, the method returns vectorEnd.</span>
	 * <span lang="it">Restituisce un vector interposto tra due vector in base a un valore di un coefficiente.<br/>Se questo coefficiente vale 0, il metodo restituisce vectorIniziale.<br/>Se questo coefficent vale 1, il metodo restituisce vectorFine.</span>
	 */
	public static Vec2 interpolation(Vec2 v1, Vec2 v2, double t)
	{
		// At or beyond either end, the input object itself is returned, not a copy, so changing
		// the result changes v1 or v2. Between the ends, t = 0.25 with v1 = (0, 0) and v2 = (4, 8)
		// gives (1, 2).
		if (t<=0.0)
		{
			return v1;
		}
		else if (t>=1.0)
		{
			return v2;
		}
		
		double s = 1.0-t;
		return new Vec2(v1.x*s+v2.x*t,v1.y*s+v2.y*t);
	}	
	
	
	
	
	
	// convert homogeneous coordinates to Cartesian
	/**
	 * <span lang="fr">Construit un vecteur à partir d'un vecteur homogène.<br />Les coordonnées du vecteur sont identiques à celle du vecteur intitial divisées par sa composante homogène.</span>
	 * <span lang="en">Builds a vector from a homogenous vector.<br />The vector coordinates will be the initial vector coordiantes divided by its homogenous coordinates.</span>
	 * <span lang="it">Costruisce un vettore mediante un vector omogeneo. <br />Le coordinate d vettore sarà l'iniziale coordinate vettoriali divise dalla sua coordinata omogenea.</span>
	 */
	public Vec2 (Vec3 v)
	{
		// Division by z follows IEEE rules, so z = 0 yields infinite or NaN coordinates rather
		// than throwing. Example: (4, 6, 2) becomes (2, 3).
		this (v.x/v.z, v.y/v.z);
	}
	
	
	// this class only contains 2 coordinates
	protected double 
	x = 0.0,
	y = 0.0;
	

	/**
	 * <span lang="fr">Construit un vecteur de coordonnées nulles: <i>(0,0)</i></span>
	 * <span lang="en">Builds a vector with coordinates set to 0: <i>(0,0)</i></span>
	 * <span lang="it">Costruisce un vector coordinate null: <i>(0,0)</i></span>
	 */
	public Vec2 ()
	{
		
	}
	
	/**
	 * <span lang="fr">Construit un vecteur de coordonnées x et y</span>
	 * <span lang="en">Builds a vector with x and y coordinates</span>
	 * <span lang="it">Costruisce un vector secondo coordinate x e y</span>
	 */
	public Vec2 (double x, double y)
	{
		this.x = x;
		this.y = y;
	}
	
	public Vec2(PointF point) {
		this.x = point.x;
		this.y = point.y;
	}

	public Vec2(Point point) {
		this.x = point.x;
		this.y = point.y;
	}
	/**
	 * <span lang="fr">Construit une copie du vecteur donné</span>
	 * <span lang="en">Builds a copy of the given vector</span>
	 * <span lang="it">Costruisce in base al vector uguale</span>
	 */
	public Vec2 (Vec2 v)
	{
		// A null source leaves the new vector at (0, 0) instead of throwing.
		if (v!=null)
		{
			x = v.x;
			y = v.y;
		}
	}
	
	
	
	// create Vec2 from a simple double array {x,y}
	/**
	 * <span lang="fr">Construit un vecteur à partir d'un tableau de 2 double. </span>
	 * <span lang="en">Builds a vector with the contents of a double[2] array.</span>
	 * <span lang="it">Costruisce un vector secondo array one double [2].</span>
	 */
	public Vec2 (double[] p)
	{
		// Any length other than 2 silently leaves (0, 0), and a null array throws
		// NullPointerException.
		if (p.length==2)
		{
			x = p[0];
			y = p[1];
		}
	}
	
	
	// create Vec2 from a simple Number array {x,y}
	/**
	 * <span lang="fr">Construit un vecteur à partir d'un tableau de 2 <i>Number</i>.</span>
	 * <span lang="en">Builds a vector with the contents of a <i>Number</i>[2] array.</span>
	 * <span lang="it">Costruisce un vector secondo array di due<i> Number</i>.</span>
	 */
	public <T extends Number> Vec2 (T[] p)
	{
		// Same length rule as the double[] constructor. A null element throws NullPointerException
		// on doubleValue.
		if (p.length==2)
		{
			x = p[0].doubleValue();
			y = p[1].doubleValue();
		}
	}
	
	public PointF getPointF() {
		// Narrowing to float keeps about 7 significant digits, so a round trip through PointF can
		// change the coordinates.
		return new PointF((float)x, (float)y);
	}
	
	
	
	// clone this Vector
	/**
	 * <span lang="fr">Duplique le vecteur courant.</span>
	 * <span lang="en">Duplicates current Vector.</span>
	 * <span lang="it">Replica il vector corrente</span>
	 */
	public Vec2 clone()
	{
		// Built with the copy constructor, not Object.clone, so Cloneable is not needed and the
		// result is always a plain Vec2. Vec3 overrides this method.
		return new Vec2 (this);
	}
	
	// returns absolute values of the coordinates
	/**
	 * <span lang="fr">Construit un vecteur en prenant la valeur absolue des coordonnées du vecteur courant.</span>
	 * <span lang="en">Builds a Vector using the absolute value of the current Vec2 coordinates.</span>
	 * <span lang="it">Costruisce un vector secondo valore assoluto dato vector secondo coordinate corrente.</span>
	 */
	public Vec2 abs()
	{
		return new Vec2(Math.abs(x),Math.abs(y));
	}

	// setter
	/**
	 * <span lang="fr">Affecte une nouvelle valeur à la coordonnée x du vecteur courant.</span>
	 * <span lang="en">Sets the current vector x coordinate to a new value.</span>
	 * <span lang="it">Obiettivo nuevo valor a coordinate x dato vector corrente.</span>
	 */
	public void setX (double x)
	{
		this.x = x;
	}

	/**
	 * <span lang="fr">Affecte une nouvelle valeur à la coordonnée y du vecteur courant.</span>
	 * <span lang="en">Sets the current vector y coordinate to a new value.</span>
	 * <span lang="it">Obiettivo nuevo valor a coordinate y dato vector corrente.</span>
	 */
	public void setY (double y)
	{
		this.y = y;
	}
	
	/**
	 * <span lang="fr">Initialise les coordonnées du vecteur courant à celle du vecteur fourni en argument.</span>
	 * <span lang="en">Sets the coordinates of the current vector to the those of the given vector.</span>
	 * <span lang="it">Initialise coordinate dal vector courant to those fornito dal vector livello di analisi arg.</span>
	 */
	public void reset(Vec2 p)
	{
		// Copies the values, so later changes to p do not affect this vector. p must not be null.
		x = p.x;
		y = p.y;
	}
	
	// getter
	public double[] tab()
	{
		// A new array is built on each call, so writing into it never changes the vector.
		double tab [] = {x,y};
		return tab;
	}
	
	/**
	 * <span lang="fr">Retourne la coordonnée x du vecteur courant.</span>
	 * <span lang="en">Returns the x coordinate of the current vector.</span>
	 * <span lang="it">Restituisce il valore della coordinate x del vector corrente.</span>
	 */
	public double x()
	{
		return x;
	}
	/**
	 * <span lang="fr">Retourne le carré de la coordonnée x du vecteur courant.</span>
	 * <span lang="en">Returns the square value of the x coordinate of the current vector.</span>
	 * <span lang="it">Restituisce il quadrato del valore della coordinate x del vector corrente.</span>
	 */
	public double x2()
	{
		return x*x;
	}
	/**
	 * <span lang="fr">Retourne la coordonnée y du vecteur courant.</span>
	 * <span lang="en">Returns the y coordinate of the current vector.</span>
	 * <span lang="it">Restituisce il valore della coordinate y del vector corrente.</span>
	 */
	public double y()
	{
		return y;
	}
	/**
	 * <span lang="fr">Retourne la carré de la coordonnée y du vecteur courant.</span>
	 * <span lang="en">Returns the square value of the y coordinate of the current vector.</span>
	 * <span lang="it">Restituisce il quadrato del valore della coordinate y del vector corrente.</span>
	 */
	public double y2()
	{
		return y*y;
	}
	
	/**
	 * <span lang="fr">Retourne la plus petite coordonnée du vecteur courant.</span>
	 * <span lang="en">Returns the smallest coordinate of the current vector.</span>
	 * <span lang="it">Restituisce il piccolo valore coordinate dal vector corrente.</span>
	 */
	public double min ()
	{
		return Math.min(x,y);
	}
	
	/**
	 * <span lang="fr">Retourne la plus grande coordonnée du vecteur-objet courant.</span>
	 * <span lang="en">Returns the greatest coordinate of the current vector.</span>
	 * <span lang="it">Restituisce il piu 'grande vettore coordinate dal vector corrente.</span>
	 */
	public double max ()
	{
		return Math.max(x,y);
	}
	
	/**
	 * <span lang="fr">Retourne le vecteur composé des plus petites coordonnées des deux vecteurs tel que <i>montant.x()=Math.min(x1,x2)<br />montant.y()=Math.min(y1, y2)</i>.</span>
	 * <span lang="en">Returns the vector the smaller coordinates of two vectors such that <i> smallest.x () = Math.min (x1, x2) <br/> smallest.y () = Math.min ( y1, y2) </i>.</span>
	 * <span lang="it">Restituisce il vector formato dalla coordinate minore di due vettori da solo <i> piccolo x () = Math.min (x1, x2) <br /> piccolo y () = Math.min (y1, y2) </i>.</span>
	 */
	public Vec2 min2 (Vec2 p)
	{
		// A null argument gives a copy of this rather than throwing. Example: (1, 5) with (3, 2)
		// gives (1, 2).
		return (p==null ? new Vec2(this) : new Vec2(Math.min(x,p.x),Math.min(y,p.y)));
	}
	
	/**
	 * <span lang="fr">Retourne le vecteur composé des plus grandes coordonnées des deux vecteurs tel que <i>max.x() = Math.max(x1, x2)<br />max.y() = Math.max(y1, y2)</i>.</span>
	 * <span lang="en">Returns the vector of the larger coordinates of two vectors such that <i>major.x() = Math.max(x1, x2)<br/>major.y() = Math.max(y1, y2)</i>.</span>
	 * <span lang="it">Restituisce il vector composto da coordinate piu grandi di due vettori per esempio <i>major.x() = Math.max(x1, x2)<br/>major.y() = Math.max(y1, y2)</i>.</span>
	 */
	public Vec2 max2 (Vec2 p)
	{
		return (p==null ? new Vec2(this) : new Vec2(Math.max(x,p.x),Math.max(y,p.y)));
	}
	
	/**
	 * <span lang="fr">Retourne le vecteur moyen</span>
	 * <span lang="en">Returns the mean vector</span>
	 * <span lang="it">Restituisce il vector medio</span>
	 */
	public Vec2 moy (Vec2 p)
	{
		// Midpoint: (0, 0) and (4, 2) give (2, 1). A null argument gives a copy of this.
		return (p==null ? new Vec2(this) : add(p).multiply2(0.5));
	}
	
	
	/**
	 * <span lang="fr">Retourne le vecteur orthogonal déduit en échangeant les coordonnées et en changeant le signe de la nouvelle coordonnée x.</span>
	 * <span lang="en">Returns the orthogonal vector obtained by swapping the coordinates and negating the new x coordinate.</span>
	 * <span lang="it">Restituisce il vector ortogonale ottenuto scambiando le coordinate e cambiando il segno della nuova coordinata x.</span>
	 */
	public Vec2 perpendicular()
	{
		// Quarter turn of the same length: (1, 0) becomes (0, 1), and for finite input the dot
		// product with this is always 0.
		return new Vec2(-y, x);
	}
	
	/**
	 * <span lang="fr">Retourne le vecteur opposé au vecteur courant.</span>
	 * <span lang="en">Returns the vector opposite to the current vector.</span>
	 * <span lang="it">Restituisce il vector opposite al vector corrente.</span>
	 */
	public Vec2 reflect()
	{
		return new Vec2(-x, -y);
	}
	
	/**
	 * <span lang="fr">Retourne le vecteur multiplié par l'élément neutre pour l'addition -1: <i>inverse() = -vectorCourant</i></span>
	 * <span lang="en">Returns the vector opposite to the current vector: <i>inverse() = -currentVector()</i></span>
	 * <span lang="it">Restituisce il-vector corrente come prodotto per lo zero additivo: <i>inverse() = -currentVector()</i></span>
	 */
	public Vec2 inverse()
	{
		return new Vec2(-x,-y);
	}
	
	// quelques normes
	/**
	 * <span lang="fr">Retourne la 1-norme Manhattan du vecteur courant |x|+|y|</span>
	 * <span lang="en">Returns the Manhattan normOne of the current vector: |x|+|y|</span>
	 * <span lang="it">Restituisce il Manhattan normOne del corrente vettoriale: |x|+|y|</span>
	 */
	public double normOne(){
		return Math.abs(x)+Math.abs(y);
	}
	
	/**
	 *  <span lang="fr">Retourne l'infini-norme du vecteur courant max(|x|, |y|)</span>
	 *  <span lang="en">Returns the infinite norm of the current vector: max(|x|, |y|)</span>
	 *  <span lang="it">Restituisce l'infinito norma corrente vettoriale: max(|x|, |y|)</span>
	 */
	public double normInf()
	{
		return Math.max(Math.abs(x),Math.abs(y));
	}
	/**
	 *  <span lang="fr">Retourne la p-norme du vecteur courant, ou 0 si p &lt; 1</span>
	 *  <span lang="en">Returns the p-norm of the current vector, or 0 if p &lt; 1</span>
	 *  <span lang="it">Restituisce la p-norma del vector corrente, o 0 se p &lt; 1</span>
	 */
	public double norm(double n)
	{
		// Exponents below 1 return 0. n = 1 and n = 2 take exact shortcuts, and other exponents go
		// through pow: n = 3 on (1, 2) gives 9^(1/3), about 2.08. A NaN exponent passes every test
		// and returns NaN.
		if (n<1)
			return 0.0;
		else if (n==1.0)
			return normOne();
		else if (n==2.0)
			return norm();
		
		return Math.pow(Math.pow(Math.abs(x),n)+Math.pow(Math.abs(y),n),1.0/n);
	}
	
	// returns the length : 2-norm (Euclidian norm)
	/**
	 *  <span lang="fr">Retourne le module du vecteur, la 2-norme. Équivalent de <code>norm()</code></span>
	 *  <span lang="en">Returns the module, the 2-norm of the of the current vector. It is equal to <code>norm()</code></span>
	 *  <span lang="it">Restituisce il modulo del vector, la 2-norm. Equivalente di <code>norm()</code></span>
	 */
	public double length()
	{ 
		return norm();
	}
	/**
	 *  <span lang="fr">Retourne le module du vecteur, la 2-norme. Équivalent de <code>lenght()</code></span>
	 *  <span lang="en">Returns the module, the 2-norm of the of the current vector. It is equal to <code>lenght()</code></span>
	 *  <span lang="it">Restituisce il modulo del vector, la 2-norm. Equivalente di <code>lenght()</code></span>
	 */
	public double norm()
	{
		// Math.hypot avoids the overflow and underflow that squaring would cause, so very large or
		// very tiny components still give a finite length, unlike norm2().
		return Math.hypot(x, y);
	}
	
	/**
	 * <span lang="fr">Retourne la distance entre le point-objet et le vecteur-objet p2</span>
	 * <span lang="en">Returns the distance between current point-object and p2 vector-object</span>
	 * <span lang="it">Restituisce la distanza tra il punto-objet e il vector-objet p2</span>
	 */
	public double distance(Vec2 p2)
	{
		// Example: (0, 0) to (3, 4) is 5. On a Vec3 receiver, subtract(Vec2) returns a Vec2, so
		// this version ignores z.
		return subtract(p2).norm();
	}
	
	
	/**
	 * <span lang="fr">Retourne le carré du module du vecteur courant</span>
	 * <span lang="en">Returns the square of the module of the current vector.</span>
	 * <span lang="it">Restituisce il quadrato del modulo del vector corrente.</span>
	 */
	public double norm2() {	return x*x+y*y; }
	
	
	/**
	 * <span lang="fr">Retourne un vecteur unitaire (de longueur 1) colinéaire au vecteur courant.</span>
	 * <span lang="en">Returns a unit vector having the same direction than the current one.</span>
	 * <span lang="it">Restituisce un vector unitario sia (in lunghezza 1) vector-oggetto collineare alla corrente.</span>
	 */
	public Vec2 normalize()
	{
		double n = norm();
		// A zero-length vector has no direction, so a fresh copy of ZERO is returned instead of
		// dividing by 0. Returning ZERO itself would let the caller overwrite the shared constant.
		// Otherwise each component is scaled by 1/n: (3, 4) has n = 5 and gives (0.6, 0.8).
		return (n==0.0 ? ZERO.clone() : new Vec2 (x*(1.0/n), y*(1.0/n)));
	}
	
	
	/**
	 * <span lang="fr">Retourne un vecteur résultat de l'addition vectorielle de v au vecteur courant.</span>
	 * <span lang="en">Returns the result of the vectorial addition vector of v to the current vector.</span>
	 * <span lang="it">Restituisce il vector-oggetto risultato dall'addizione vettoriale del vector v al vector corrente.</span>
	 */
	public Vec2 add (Vec2 v)
	{
		return new Vec2(x+v.x,y+v.y);
	}
	
	
	/**
	 * <span lang="fr">Retourne un vecteur-objet résultat de la soustraction vectorielle du vecteur v au vecteur-objet courant.</span>
	 * <span lang="en">Returns the result of the vectorial subtraction of v from the current vector.</span>
	 * <span lang="it">Restituisce il vector-oggetto risultato dalla sottrazione vettoriale del vector v al vector corrente.</span>
	 */
	public Vec2 subtract (Vec2 v)
	{
		return new Vec2(x-v.x,y-v.y);
	}
	
	/**
	 * <span lang="fr">Retourne le vecteur courant multiplié par un scalaire (additionné le même nombre de fois sur lui-même).</span>
	 * <span lang="en">Return the current vector multiplied by a scalar (added the same number of times on themselves).</span>
	 * <span lang="it">Restituisce il corrente il corrente vector multiplicato per uno scalare: scalare.</span>
	 */
	public Vec2 multiply2 (double scalar)
	{
		return new Vec2(x*scalar, y*scalar);
	}
	
	/**
	 * <span lang="fr">Retourne le produit de chaque coordonnée du vecteur avec les coordonnées correspondantes du vecteur fourni en argument.</span>
	 * <span lang="en">Returns the product vector, each component being the result of the multiplication of each coordinates of the current vector by the equivalent component provided by the given vector argument.</span>
	 * <span lang="it">Restituisce il vector prodotto, in cui ogni componente risulta dalla moltiplicazione delle coordinate del corrente vector da qualsiasi vector-oggetto coordinate equivalente fornita da questo argument.</span>
	 */
	public Vec2 multiply2 (Vec2 v)
	{
		return new Vec2(x*v.x, y*v.y);
	}
	
	/**
	 * <span lang="fr">Retourne le vecteur courant divisé par l'argument (ou null si l'argument est nul).</span>
	 * <span lang="en">Returns the current vector divided by the argument (or null if the given argument is equal to zero).</span>
	 * <span lang="it">Restituisce il vector corrente diviso per l'argument (o null se l'argument fornito è uguale a zero).</span>
	 */
	public Vec2 divide2 (double scalar)
	{
		// Callers must check for null. A scalar of -0.0 also equals 0 and returns null, while NaN
		// is not caught.
		return (scalar==0 ? null : new Vec2(x/scalar, y/scalar));
	}
	
	/**
	 * <span lang="fr">Retourne le quotient de chaque coordonnée du vecteur par la coordonnée correspondante du vecteur fourni en argument (ou null si l'une d'elles est nulle).</span>
	 * <span lang="en">Returns the quotient of each coordinate of the vector by the corresponding coordinate of the given vector argument (or null if one of them is zero).</span>
	 * <span lang="it">Restituisce il quoziente di ogni coordinata del vector per la coordinata corrispondente del vector fornito come argument (o null se una di esse è zero).</span>
	 */
	public Vec2 divide2 (Vec2 v)
	{
		// Null when either divisor component is zero, even if the other component could be
		// divided.
		return (v.x==0 || v.y==0 ? null : new Vec2(x/v.x, y/v.y));
	}
	
	
	/**
	 * <span lang="fr">Retourne l'angle formé entre le vecteur courant et le vecteur fourni en argument</span>
	 * <span lang="en">Returns the angle separating the current vector and the given argument vector</span>
	 * <span lang="it">Restituisce l'angolo tra il corrente il vector corrente e il vector arguments presentate come arguments</span>
	 */
	public Angle angle(Vec2 p)
	{
		// The result lies in [0, π] and carries no turning direction. If either vector has zero
		// length the ratio is 0/0, and NaN is passed to Angle. Example: (1, 0) and (0, 1) give
		// π/2.
		return new Angle (Math.acos(Math.max(-1.0, Math.min(1.0, this.dot(p)/(this.norm()*p.norm())))));
	}
	
	
	/**
	 * <span lang="fr">Retourne l'angle orienté du vecteur courant vers le vecteur fourni en argument, ramené entre -180 et 180 degrés.</span>
	 * <span lang="en">Returns the oriented angle from the current vector to the given vector, clamped between -180 and 180 degrees.</span>
	 * <span lang="it">Restituisce l'angolo orientato dal vector corrente al vector fornito, compreso tra -180 e 180 gradi.</span>
	 */
	public Angle angleOriented(Vec2 p)
	{
		double angle1 = Math.atan2(y, x);
		double angle2 = Math.atan2(p.y, p.x);
		
		// Each atan2 lies in (-π, π], so the raw difference spans (-2π, 2π). Going from 170° to
		// -170° gives -340°, which is why the clamp to the documented range is applied.
		return new Angle (angle2 - angle1).clamp(Angle.CLAMP._minus180_plus180);
	}
	
	/**
	 * Standard 2x2 rotation, counterclockwise in y-up axes and clockwise on a y-down screen. cos
	 * and sin are read once, and the length is kept. A quarter turn maps (1, 0) to about (0, 1),
	 * up to rounding in cos.
	 */
	public Vec2 rotate(Angle a)
	{
		double cos = a.cos();
		double sin = a.sin();
		
		return new Vec2(x*cos-y*sin,x*sin+y*cos);
	}

	// quelques tests
	
	/**
	 * <span lang="fr">Retourne vrai si la coordonnée x est positive.</span>
	 * <span lang="en">Returns true if the x coordinate is positive.</span>
	 * <span lang="it">Restituisce vero se il valore della coordinate x positivo.</span>
	 */
	public boolean xPositive ()
	{
		// Zero and -0.0 count as positive, and NaN does not.
		return (x >=0);
	}
	
	/**
	 * <span lang="fr">Retourne vrai si la coordonnée y est positive.</span>
	 * <span lang="en">Returns true if the y coordinate is positive.</span>
	 * <span lang="it">Restituisce vero se il valore della coordinate x y positivo.</span>
	 */
	public boolean yPositive ()
	{
		return (y >=0);
	}
	
	/**
	 * <span lang="fr">Retourne l'identifiant de la coordonnée de plus grande amplitude.</span>
	 * <span lang="en">Returns the identifier of the dimension of the greatest component.</span>
	 * <span lang="it">Restituisce l'identificatore della dimensione del piu 'grande componente.</span>
	 */
	public int maxDimensionId()
	{
		// Compares signed values, not magnitudes, and ties go to x: (-5, 1) gives 1, and (2, 2)
		// gives 0.
		return (x>=y ? 0 : 1);
	}
	
	/**
	 * <span lang="fr">Returns the component of the given dimension.</span>
	 * <span lang="en">Retourne la composante de la dimension donnée.</span>
	 * <span lang="it">Restituisce la componente della dimensione fornita.</span>
	 */
	public double getDimensionSize(int dimension)
	{
		switch (dimension)
		{
			case 0: return x;
			case 1: return y;
			// Any id other than 0 or 1 reads as 0.0 instead of throwing. Vec3 adds id 2.
			default: return 0.0f;
		}
	}
	
	
	/**
	 * <span lang="fr">Retourne le produit scalaire du vecteur courant avec le vecteur-objet fourni en argument.</span>
	 * <span lang="en">Returns the result of the scalar product of the current vector and the vector-object given as argument.</span>
	 * <span lang="it">Restituisce il risultato del prodotto scalare del vector corrente e il vector-oggetto fornita in qualità di arguments.</span>
	 */
	public double dot(Vec2 v)
	{
		return x*v.x + y*v.y;
	}
	
	/**
	 * <span lang="fr">Returns the sign of the cross product of the current vector and the given vector-object argument.</span>
	 * <span lang="en">Retourne le signe du produit vectoriel du vecteur courant par le vecteur-objet fourni en argument.</span>
	 * <span lang="it">Restituisce il segno del prodotto vector del corrente vector da qualsiasi vector-oggetto fornita dal valore arguments.</span>
	 */
	public double signOfCrossProduct (Vec2 p2)
	{
		// Returns -1.0, 0.0 or 1.0 as a double. It is positive when p2 lies counterclockwise of
		// this in y-up axes, so (1, 0) then (0, 1) gives 1.0. NaN input gives NaN.
		return Math.signum(x*p2.y-y*p2.x);
	}
	
	
	// cross product of 2 Vec2: z component that would belong to a Vec3
	/**
	 * <span lang="fr">Retourne la coordonnée z du produit vectoriel des deux vecteurs-objets fournis en arguments</span>
	 * <span lang="en">Retourne la coordonnée z du produit vectoriel des deux vecteurs-objets fournis en arguments</span>
	 * <span lang="it">Retourne la coordonnée z du produit vectoriel des deux vecteurs-objets fournis en arguments</span>
	 */
	static public double cross2(Vec2 p1, Vec2 p2)
	{
		// Equals twice the signed area of the triangle (origin, p1, p2): (1, 0) and (0, 1) give 1.
		return p1.x*p2.y - p1.y*p2.x;
	}

	
	
	
	// est-ce-que le vecteur courant est orthogonal à l'autre
	/**
	 * <span lang="fr">Retourne vrai si le vecteur courant est orthogonal à l'autre vecteur-objet.</span>
	 * <span lang="en">Retourne vrai si le vecteur courant est orthogonal à l'autre vecteur-objet.</span>
	 * <span lang="it">Restituisce vero se il corrente vector è ortogonale all'altro vector-oggetto.</span>
	 */
	public boolean isOrthogonal(Vec2 p)
	{
		// Exact floating-point comparison with no tolerance, so vectors that are orthogonal only
		// up to rounding return false. A zero vector is orthogonal to everything.
		return (this.dot(p)==0.0);
	}
	
	
	/**
	 * <span lang="fr">Retourne vrai si les vecteurs sont colinéaires, pointant dans la même direction (ou dans la direction opposée).</span>
	 * <span lang="en">Retourne vrai si les vecteurs sont colinéaires, pointant dans la même direction (ou dans la direction opposée).</span>
	 * <span lang="it">Restituisce vero se il corrente vector è collineare all'altro vector-oggetto.</span>
	 */
	public boolean isColinear(Vec2 p)
	{	
		// Exact test on the 2D cross product, with no tolerance. A zero vector counts as colinear
		// with any vector.
		return (x*p.y-y*p.x==0.0);
	}
	
	
	/**
	 * <span lang="fr">Retourne vrai si le vecteur-objet courant est nul.</span>
	 * <span lang="en">Retourne vrai si le vecteur-objet courant est nul.</span>
	 * <span lang="it">Restituisce vero se il corrente vector-oggetto è nullo..</span>
	 */
	public boolean isNul()
	{
		// Exact comparison. Since -0.0 equals 0.0, a vector of negative zeros counts as null,
		// while NaN components never do.
		return equals(ZERO);
	}
	
	/**
	 * <span lang="fr">Retourne vrai si les vecteurs courants et argument ont des valeurs identiques pour toutes les coordonnées..</span>
	 * <span lang="en">Retourne vrai si les vecteurs courants et argument ont des valeurs identiques pour toutes les coordonnées..</span>
	 * <span lang="it">Restituisce vero se i corrente correnti e arguments correnti coordinano tutti valori uguali.</span>
	 */
	public boolean equals (Vec2 v)
	{
		// v must not be null. This overload is chosen by the argument's static type, so a Vec3
		// receiver given a Vec2-typed argument compares only x and y.
		return (x==v.x && y==v.y);
	}
	
	
	
	
	@Override
	public String toString ()
	{
		return new String ("("+x+", "+y+")");
	}
	
	/**
	 * <span lang="fr">Retourne les coordonnées du vecteur formatées avec le format numérique donné.</span>
	 * <span lang="en">Returns the vector coordinates formatted with the given number format.</span>
	 * <span lang="it">Restituisce le coordinate del vector formattate con il formato numerico fornito.</span>
	 */
	public String toString (NumberFormat nf)
	{
		// nf must not be null. Its rounding and locale decide the text.
		return new String ("("+nf.format(x)+", "+nf.format(y)+")");
	}
	
	
	/**
	 * <span lang="fr">Retourne les coordonnées vectorielles dans un format XML</span>
	 * <span lang="en">Returns the vector components in XML format</span>
	 * <span lang="it">Restituisce vectorial coordina in formato XML</span>
	 */
	public String toXML ()
	{
		// Emits two sibling elements with no enclosing element, so the caller must wrap them. Vec3
		// appends a <z> element.
		return new String ("<x>"+Double.toString(x)+"</x>"
				+"<y>"+Double.toString(y)+"</y>");
	}
}
