package com.ixvedex.toolbox.misc.math;

import java.text.NumberFormat;

/**
 * Adds z to Vec2. Overloads are picked by the static argument type. Inherited methods that take or
 * return Vec2, such as add(Vec2), rotate(Angle), perpendicular or multiply2, return a plain Vec2
 * and drop z even on a Vec3 receiver. ZERO, ONE and the other constants hide Vec2's constants of
 * the same name.
 */
public class Vec3 extends Vec2
{
	/**
     *	Numeric version of serialization 
     */
	private static final long serialVersionUID = 4856692965372406766L;

	
	/**
	 * <span lang="fr">Le vecteur nul: <i>(0, 0, 0)</i></span>
	 * <span lang="en">The 0 vector: <i>(0, 0, 0)</i></span>
	 * <span lang="it">Il vector 0: <i>(0, 0, 0)</i></span>
	 */
	public static final Vec3 ZERO = new Vec3 (0.0, 0.0, 0.0);
	
	/**
	 * <span lang="fr">Vecteur de coordonnées unitaires: <i>(1, 1, 1)</i></span>
	 * <span lang="en">The vector of unitary coordinates: <i>(1, 1, 1)</i></span>
	 * <span lang="it">Il vector di coordinate unitaria: <i>(1, 1, 1)</i></span>
	 */
	public static final Vec3 ONE = new Vec3 (1.0, 1.0, 1.0);
	
	/**
	 * <span lang="fr">Vecteur de base sur l'axe des x: <i>(1, 0, 0)</i></span>
	 * <span lang="en">Basis vector along the x axis: <i>(1, 0, 0)</i></span>
	 * <span lang="it">Vector di base lungo l'asse di x: <i>(1, 0, 0)</i></span>
	 */
	public static final Vec3 UNIT_X = new Vec3 (1.0, 0.0, 0.0);
	
	
	/**
	 * <span lang="fr">Vecteur unitaire sur l'axe des y: <i>(0, 1, 0)</i></span>
	 * <span lang="en">Unit vector along the y-axis: <i>(0, 1, 0)</i></span>
	 * <span lang="it">Vector unitario lungo l'asse di y: <i>(0, 1, 0)</i></span>
	 */
	public static final Vec3 UNIT_Y = new Vec3 (0.0, 1.0, 0.0);
	/**
	 * <span lang="fr">Vecteur unitaire sur l'axe des z: <i>(0, 0, 1)</i></span>
	 * <span lang="en">Unit vector along the z-axis: <i>(0, 0, 1)</i></span>
	 * <span lang="it">Vector unitario lungo l'asse di z: <i>(0, 0, 1)</i></span>
	 */
	public static final Vec3 UNIT_Z = new Vec3 (0.0, 0.0, 1.0);
	
	
	
	/**
	 * <span lang="fr">Vecteur opposé au vecteur unitaire sur l'axe des x: <i>(-1, 0, 0)</i></span>
	 * <span lang="en">Opposite the unit vector along the axis of x: <i>(-1, 0, 0)</i></span>
	 * <span lang="it">Opposite al unitario vector lungo l'asse di x: <i>(-1, 0, 0)</i></span>
	 */
	public static final Vec3 UNIT_NEGATIVE_X = new Vec3 (-1.0, 0.0, 0.0);
	
	
	/**
	 * <span lang="fr">Vecteur opposé au vecteur unitaire sur l'axe des y: <i>(0, -1, 0)</i></span>
	 * <span lang="en">Opposite the unit vector along the y-axis: <i>(0, -1, 0)</i></span>
	 * <span lang="it">Opposite al unitario vector lungo l'asse di y: <i>(0, -1, 0)</i></span>
	 */
	public static final Vec3 UNIT_NEGATIVE_Y = new Vec3 (0.0, -1.0, 0.0);
	/**
	 * <span lang="fr">Vecteur opposé au vecteur unitaire sur l'axe des z: <i>(0, 0, -1)</i></span>
	 * <span lang="en">Opposite the unit vector along the z-axis: <i>(0, 0, -1)</i></span>
	 * <span lang="it">Opposite al unitario vector lungo l'asse di z: <i>(0, 0, -1)</i></span>
	 */
	public static final Vec3 UNIT_NEGATIVE_Z = new Vec3 (0.0, 0.0, -1.0);
	
	
	/**
	 * <span lang="fr">Vecteur unitaire dans le plan x,y: <i>(1, 1, 0)</i></span>
	 * <span lang="en">Unit vector in the x, y plane: <i>(1, 1, 0)</i></span>
	 * <span lang="it">Vector unitario nel piano di x, y: <i>(1, 1, 0)</i></span>
	 */
	public static final Vec3 XY =  new Vec3 (1.0, 1.0, 0.0);
	

	
	
	/**
	 * <span lang="fr">Intensités lumineuses  en couleurs primaires</span>
	 * <span lang="en">Offer colors to photometric intentities of primary colors</span>
	 * <span lang="it">Intentities photometrica di colori primario</span>
	 */

	public static final Vec3 BLACK 	= ZERO;
	/**
	 * BLACK and these colors are the very objects ZERO, ONE and the unit axes. Changing one
	 * through setX, setY or setZ changes the other as well.
	 */
	public static final Vec3 WHITE 	= ONE;
	public static final Vec3 RED 	= UNIT_X;
	public static final Vec3 GREEN 	= UNIT_Y;
	public static final Vec3 BLUE 	= UNIT_Z;
	/**
	 * Static fields initialise in text order, so these sums must stay below RED, GREEN and BLUE or
	 * they read null. YELLOW is (1, 1, 0), CYAN is (0, 1, 1) and MAGENTA is (1, 0, 1), each a new
	 * object.
	 */
	public static final Vec3 YELLOW = RED.add(GREEN);
	public static final Vec3 CYAN 	= GREEN.add(BLUE);
	public static final Vec3 MAGENTA = BLUE.add(RED);
	
	
	
	
	
	/**
	 * <span lang="fr">Calcule du déterminant de la matrice 3x3 et 3 colonnes représentées par les 3 vecteurs passés en arguments</span>
	 * <span lang="en">Calculate the determinant of the matrix 3x3 3 columns represented by 3 vectors passed as arguments</span>
	 * <span lang="it">Calcolare il determinante della matrice 3x3 con 3 colonne dei vector-oggetto come arguments</span>
	 */
	public static double determinant(Vec3 vecteur1, Vec3 vecteur2, Vec3 vecteur3)
	{
		// Scalar triple product v1 · (v2 × v3). It is 1 for UNIT_X, UNIT_Y and UNIT_Z, 0 when the
		// three vectors lie in one plane, and it changes sign when two arguments are swapped.
		return 	vecteur1.x() * vecteur2.y() * vecteur3.z() 
		+		vecteur2.x() * vecteur3.y() * vecteur1.z() 
		+		vecteur3.x() * vecteur1.y() * vecteur2.z() 
		-		vecteur1.x() * vecteur3.y() * vecteur2.z() 
		-		vecteur2.x() * vecteur1.y() * vecteur3.z() 
		-		vecteur3.x() * vecteur2.y() * vecteur1.z();
	}
	
	
	
	//-----------------------------------------------------------------------------------------------
	/**
	 * <span lang="fr">Interpolation linéaire entre les deux couleurs</span>
	 * <span lang="en">Linear interpolation between two colors</span>
	 * <span lang="it">Linear interpolation tra due colori</span>
	 */
	public static Vec3 interpolation(Vec3 v1, Vec3 v2, double t)
	{
		// At the ends the input object itself is returned. Midway, t = 0.5 between BLACK and WHITE
		// gives (0.5, 0.5, 0.5).
		if (t<=0.0)
		{
			return v1;
		}
		else if (t>=1.0)
		{
			return v2;
		}
		
		double s = 1.0-t;
		return new Vec3(v1.x*s+v2.x*t,v1.y*s+v2.y*t,v1.z*s+v2.z*t);
	}	

		
	
	/**
	 * <span lang="fr">Construit un vecteur à partir d'un vecteur homogène.<br/>Les coordonnées du vecteur sont identiques à celle du vecteur intitial divisées par sa composante homogène.</span>
	 * <span lang="en">Builds a vector from a homogeneous vector.<br/>The vector coordinates will be the initial vector coordinates divided by its homogeneous coordinate.</span>
	 * <span lang="it">Construire un vector di sensore di vector.<br/>Le coordinate del vector di base saranno identici alle coordinate di vector divisa per la sua coordinata omogenea.</span>
	 */
	public Vec3 (Vec4 v)
	{
		// w = 0 gives infinite or NaN coordinates, not an exception. Example: (2, 4, 6, 2) gives
		// (1, 2, 3).
		this (v.x/v.w, v.y/v.w, v.z/v.w);
	}

	
	
	protected double z = 0.0;
	
	
	/**
	 * <span lang="fr">Construit un vecteur de coordonnées nulles: <i>(0,0,0)</i></span>
	 * <span lang="en">Builds a vector with coordinates set to 0: <i>(0,0,0)</i></span>
	 * <span lang="it">Costruire un vector di sensore con coordinate 0: <i>(0,0,0)</i></span>
	 */
	public Vec3 () 
	{

	}
	
	/**
	 * <span lang="fr">Construit un vecteur de coordonnées x, y et z.</span>
	 * <span lang="en">Builds a vector with x, y and z coordinates.</span>
	 * <span lang="it">Costruire un vector con le coordinate x, y e z.</span>
	 */
	public Vec3 (double x, double y, double z)
	{
		super (x,y);
		this.z = z;
	}
	
	
	
	
	/**
	 * <span lang="fr">Construit un vettore mediante un numero intero rappresentando un colore in formato RGB</span>
	 * <span lang="en">Builds an Vec3 from a RGB color representing integer</span>
	 * <span lang="it">Costruire un vector di sensore da un numero RGB intero che rappresenta un colore</span>
	 */
	public Vec3(int color)
	{
		// Channels come out as 0..255, not scaled to 0..1, and the top byte is ignored. Example:
		// 0xFF8000 gives (255, 128, 0).
		x = (color >> 16) & 0xFF;// red
		y = (color >>  8) & 0xFF;// green
		z = (color >>  0) & 0xFF;// blue
	}	
	
	
	/**
	 * <span lang="fr">Replica il vector</span>
	 * <span lang="en">Copy constructor</span>
	 * <span lang="it">Replica il vector</span>
	 */
	public Vec3 (Vec3 v)
	{
		// A null source leaves (0, 0, 0).
		if (v!=null)
		{
			x = v.x;
			y = v.y;
			z = v.z;
		}
	}
	

	
	
	/**
	 * <span lang="fr">Converts an RGB color contened in a 32bits integer to a vector.</span>
	 * <span lang="en">Costruire un vector di sensore da un colore RGB contenute in un numero intero 32bit.</span>
	 * <span lang="it">Costruire un vector di sensore da un colore RGB contenute in un numero intero 32bit.</span>
	 */
	public static Vec3 fromColor(int color)
	{
		return new Vec3(color);
	}
	
	
	
	// create Vec3 from a simple double array {x,y,z}
	/**
	 * <span lang="fr">Costruire un vector secondo array di 3 doubles.</span>
	 * <span lang="en">Builds a vector with the contents of a double[3] array.</span>
	 * <span lang="it">Costruire un vector di sensore da un array di 3 doubles.</span>
	 */
	public Vec3 (double[] p)
	{
		// Any length other than 3 silently leaves (0, 0, 0), and a null array throws
		// NullPointerException.
		if (p.length==3)
		{
			x = p[0];
			y = p[1];
			z = p[2];
		}
	}
	
	
	// create Vec3 from a simple Number array {x,y,z}
	/**
	 * <span lang="fr">Costruire un vector secondo array di 3 <i>Number</i>.</span>
	 * <span lang="en">Builds a vector with the contents of a <i>Number</i>[3] array.</span>
	 * <span lang="it">Costruire un vector di sensore con le coordinate dei <i>Number</i>[3].</span>
	 */
	public <T extends Number> Vec3 (T[] p)
	{
		// Same length rule as the double[] constructor. A null element throws
		// NullPointerException.
		if (p.length==3)
		{
			x = p[0].doubleValue();
			y = p[1].doubleValue();
			z = p[2].doubleValue();
		}
	}
	
	
	/**
	 * <span lang="fr">Duplique le vecteur courant.</span>
	 * <span lang="en">Duplicates current Vector.</span>
	 * <span lang="it">Replica il vector corrente.	</span>
	 */
	public Vec3 clone()
	{
		return new Vec3 (this);
	}
	
	/**
	 * <span lang="fr">Construit un vecteur en prenant la valeur absolue des coordonnées du vecteur courant.</span>
	 * <span lang="en">Builds a Vector using the absolute value of the current Vec3 coordinates.</span>
	 * <span lang="it">Costruire un vector di sensore con il valore assoluto dato secondo le coordinate vector corrente.</span>
	 */
	public Vec3 abs()
	{
		return new Vec3(Math.abs(x),Math.abs(y),Math.abs(z));
	}
	
	/**
	 * <span lang="fr">Affecte une nouvelle valeur à la coordonnée z du vecteur courant.	 *  </span>
	 * <span lang="en">Sets the current vector z coordinate to a new value.</span>
	 * <span lang="it">Obiettivo nuevo valor a coordinate z dato vector corrente.</span>
	 */
	public Vec3 setZ (double z)
	{
		// Returns this for chaining, unlike setX and setY, which return void.
		this.z = z;
		return this;
	}

	/**
	 * <span lang="fr">Initialise les coordonnées du vecteur courant à celle du vecteur fourni en argument.</span>
	 * <span lang="en">Sets the coordinates of the current vector to the those of the given vector.</span>
	 * <span lang="it">Initialise coordinate dal vector courant to livello di analisi arg.</span>
	 */
	public void reset(Vec3 p)
	{
		// This is an overload, so a Vec2-typed argument selects Vec2.reset and leaves z unchanged.
		// p must not be null.
		super.reset(p);
		this.z = p.z;
	}
	
	

	/**
	 * <span lang="fr">Retourne un tableau contenant les composantes du vecteur.</span>
	 * <span lang="en">Returns an array containing the vector components.</span>
	 * <span lang="it">Restituisce un array contenente i campi del vector.</span>
	 */
	public double[] tab()
	{
		double tab [] = {x,y,z};
		return tab;
	}
	
	
	/**
	 * <span lang="fr">Retourne une matrice de symétrie oblique : les composantes prises de x,y,z</span>
	 * <span lang="en">Returns a skew symmetric matrix built using the vector coordinates</span>
	 * <span lang="it">Restituisce una matrice di symétrie oblique: i componenti presi di x, y, z</span>
	 */
	// get the matrix created from the coordinates
	public double[][] toSkewSymetricMatrix()
	{
		// w.transformBy(this.toSkewSymetricMatrix()) equals this.cross(w). The matrix is
		// antisymmetric, with zeros on the diagonal.
		return new double[][]{{0,-z,y},{z,0,-x},{-y,x,0}};
	}
	

	
	
	
	/**
	 * <span lang="fr">Retourne la coordonnée z du vecteur courant.</span>
	 * <span lang="en">Returns the z coordinate of the current vector.</span>
	 * <span lang="it">Restituisce il valore della coordinate z vector corrente.</span>
	 */
	public double z()
	{
		return z;
	}
	/**
	 * <span lang="fr">Retourne le carré de la coordonnée z du vecteur courant.</span>
	 * <span lang="en">Returns the square value of the z coordinate of the current vector.</span>
	 * <span lang="it">Restituisce il quadrato volore della coordinate z vector corrente.</span>
	 */
	public double z2()
	{
		return z*z;
	}
	
	
	
	/**
	 * <span lang="fr">Retourne la plus petite coordonnée du vecteur-objet courant</span>
	 * <span lang="en">Returns the smallest coordinate of the current vector.</span>
	 * <span lang="it">Restituisce il piu piccola coordinate vector corrente.</span>
	 */
	public double min ()
	{
		// Includes z and compares signed values, not magnitudes.
		return Math.min(super.min(),z);
	}
	
	/**
	 * <span lang="fr">Retourne la plus grande coordonnée du vecteur-objet courant</span>
	 * <span lang="en">Returns the greatest coordinate of the current vector.</span>
	 * <span lang="it">Restituisce la piu grande coordinata del vector corrente.</span>
	 */
	public double max ()
	{
		return Math.max(super.max(),z);
	}
	
	/**
	 * <span lang="fr">Retourne le vecteur composé des plus petites coordonnées des deux vecteurs tel que <i>montant x() = Math.min(x1,x2)<br />montant y() = Math.min(y1, y2) <br />montant z() = Math.min(z1, z2)</i>.</span>
	 * <span lang="en">Returns the vector the smaller coordinates of two vectors such that <i>smallest x() = Math.min(x1,x2)<br/>smallest y() = Math.min(y1, y2)<br/>smallest z() = Math.min(z1, z2)</i>.</span>
	 * <span lang="it">Restituisce il vector composto da coordinate piu piccole di due vettori per esempio <i>minore x() = Math.min(x1,x2)<br/>minore y() = Math.min(y1, y2)<br/>minore z() = Math.min(z1, z2)</i>.</span>
	 */
	public Vec3 min3 (Vec3 p)
	{
		// A null argument gives a copy of this. Example: (1, 5, 2) with (3, 2, 2) gives (1, 2, 2).
		return (p==null ? new Vec3(this) : new Vec3(Math.min(x,p.x),Math.min(y,p.y),Math.min(z,p.z)));
	}
	/**
	 * <span lang="fr">Retourne le vecteur composé des plus grandes coordonnées des deux vecteurs tel que <i>montant.x()=Math.max(x1,x2)<br/>montant.y()=Math.max(y1,y2)<br/>montant.z()=Math.max(z1,z2)</i>.</span>
	 * <span lang="en">Returns the vector of the larger coordinates of two vectors such that <i>major.x() = Math.max(x1, x2)<br/>major.y() = Math.max(y1, y2)<br/>major.z() = Math.max (z1, z2)</i>.</span>
	 * <span lang="it">Restituisce il vector composto da coordinate piu grandi di due vettori per esempio <i>major.x() = Math.max(x1, x2)<br/>major.y() = Math.max(y1, y2)<br/>major.z() = Math.max(z1, z2)</i>.</span>
	 */
	public Vec3 max3 (Vec3 p)
	{
		return (p==null ? new Vec3(this) : new Vec3(Math.max(x,p.x),Math.max(y,p.y),Math.max(z,p.z)));
	}
	/**
	 * <span lang="fr">Retourne le vecteur moyen</span>
	 * <span lang="en">Returns the mean vector</span>
	 * <span lang="it">Restituisce il vector medio</span>
	 */
	public Vec3 moy (Vec3 p)
	{
		// Midpoint. A null argument gives a clone.
		return (p==null ? clone() : add(p).multiply3(0.5));
	}
	
	
	/** 
	 * TODO : clamp à [0,1] est-il le seul comportement acceptable??
	 */
	/**
	 * <span lang="fr">Retourne la coordonnée x du vecteur en tronquant sa valeur entre 0 et 1: <i>r = Math.min(Math.max(x,0),1)</i></span>
	 * <span lang="en">Returns the current vector x coordinate truncated between 0 and 1: <i>r = Math.min(Math.max(x,0),1)</i></span>
	 * <span lang="it">Restituisce il vector corrente x tronca tra 0 e.1: <i>r = Math.min(Math.max(x,0),1)</i></span>
	 */
	public double r ()
	{
		// The values are clamped for color use: 1.5 gives 1.0 and -0.2 gives 0.0. NaN fails both
		// tests and is returned unchanged, and g() and b() apply the same rule to y and z.
		return (x<=0.0 ? 0.0 : (x>1.0 ? 1.0 : x));
	}
	
	/**
	 * <span lang="fr">Retourne la coordonnée y du vecteur en tronquant sa valeur entre 0 et 1: <i>g = Math.min(Math.max(y,0),1)</i></span>
	 * <span lang="en">Returns the current vector y coordinate truncated between 0 and 1: <i>g = Math.min(Math.max(y,0),1)</i></span>
	 * <span lang="it">Restituisce il vector corrente y tronca tra 0 e.1: <i>g = Math.min(Math.max(y,0),1)</i></span>
	 */
	public double g ()
	{
		return (y<=0.0 ? 0.0 : (y>1.0 ? 1.0 : y));
	}
	
	/**
	 * <span lang="fr">Retourne la coordonnée z du vecteur en tronquant sa valeur entre 0 et 1: <i>b = Math.min(Math.max(z,0),1)</i></span>
	 * <span lang="en">Returns the current vector z coordinate truncated between 0 and 1: <i> b = Math.min(Math.max(z,0),1)</i></span>
	 * <span lang="it">Restituisce il vector corrente z tronca tra 0 e.1: <i> b = Math.min(Math.max(z,0),1)</i></span>
	 */
	public double b ()
	{
		return (z<=0.0 ? 0.0 : (z>1.0 ? 1.0 : z));
	}
	
	/**
	 * <span lang="fr">Retourne le vecteur opposé</span>
	 * <span lang="en">Returns the vector opposed to the current one</span>
	 * <span lang="it">Restituisce il vector opposta alla corrente</span>
	 */
	public Vec3 reflect()
	{
		return new Vec3(-x, -y, -z);
	}
	
	/**
	 * <span lang="fr">Retourne le vecteur multiplié par l'élément neutre pour l'addition -1</span>
	 * <span lang="en">Returns the vector opposite to current vector, ie current vector multiplied by -1</span>
	 * <span lang="it">Restituisce il-vector corrente, che è anche questo argument di prodotto/moltiplicazione per-1</span>
	 */
	public Vec3 inverse()
	{
		return new Vec3(-x,-y,-z);
	}
		
	// quelques normes
	public double normOne(){
		return Math.abs(x)+Math.abs(y)+Math.abs(z);
	}
	public double normInf()
	{
		return Math.max(Math.max(Math.abs(x),Math.abs(y)),Math.abs(z));
	}
	public double norm(double n)
	{
		if (n<1)
			return 0.0;
		else if (n==1.0)
			return normOne();
		else if (n==2.0)
			return norm();
		
		return Math.pow(Math.pow(Math.abs(x),n)+Math.pow(Math.abs(y),n)+Math.pow(Math.abs(z),n),1.0/n);
	}
	// returns the length : 2-norm (Euclidian norm)
	/**
	 *  <span lang="fr">Retourne le module du vecteur</span>
	 *  <span lang="en">Retourne le module du vecteur</span>
	 *  <span lang="it">Restituisce il modulo del vector</span>
	 */
	public double norm()
	{
		// Squares are summed before the root, so a component beyond about 1.3e154 makes norm2
		// infinite and the length infinite.
		return Math.sqrt(norm2());
	}
	
	/**
	 * <span lang="fr">Retourne la distance entre le vecteur-objet courant et v</span>
	 * <span lang="en">Returns the distance between current vector-object and v</span>
	 * <span lang="it">Restituisce la distanza tra il vector-oggetto courant e v</span>
	 */
	public double distance(Vec3 p2)
	{
		// This is an overload, so a Vec2-typed argument selects Vec2.distance, which ignores z.
		return subtract(p2).norm();
	}
	
	/**
	 * <span lang="fr">Retourne le carré du module du vecteur</span>
	 * <span lang="en">Returns the square of the vector-object's module </span>
	 * <span lang="it">Restituisce il quadrato del vector-oggetto della modulo</span>
	 */
	public double norm2()
	{
		return x*x+y*y+z*z;
	}

	/**
	 * <span lang="fr">Retourne un vecteur-objet unitaire (de longueur 1) colinéaire au vecteur-objet courant.<br/>Si le vecteur-objet courant est nul, le vecteur nul est retourné.</span>
	 * <span lang="en">Returns a unit vector having the same direction than the current one.</span>
	 * <span lang="it">Restituisce un'unita vector-oggetto (in lunghezza 1) collineare al vector-oggetto corrente.</span>
	 */
	public Vec3 normalize()
	{ 
		double n = norm();
		// A zero vector gives a fresh copy of the shared constant, as in Vec2. Otherwise (0, 3, 4)
		// gives (0, 0.6, 0.8).
		return (n==0 ? ZERO.clone() : new Vec3 (x*(1.0/n), y*(1.0/n), z*(1.0/n)));
	}
	
	
	/**
	 * <span lang="fr">Retourne la somme vectorielle du vecteur-objet argument avec le vecteur-objet courant.</span>
	 * <span lang="en">Returns the result of the vectorial addition vector of v to the current vector.</span>
	 * <span lang="it">Restituisce il vector-oggetto risultato dall'addizione vettoriale del vector v al vector corrente.</span>
	 */
	public Vec3 add (Vec3 v)
	{
		return new Vec3(x+v.x,y+v.y,z+v.z);
	}
	
	
	/**
	 * <span lang="fr">Retourne la soustraction vectorielle du vecteur-objet argument au vecteur-objet courant.</span>
	 * <span lang="en">Returns the subtraction of the vector-object argument to the current vector-object.</span>
	 * <span lang="it">Restituisce la soustrazione vettoriale del vector-objetto argument a le vector-oggetto corret.</span>
	 */
	public Vec3 subtract (Vec3 v)
	{
		return new Vec3(x-v.x,y-v.y,z-v.z);
	}
	
	/**
	 * <span lang="fr">Retourne le vecteur courant multiplié par un scalaire (additionné le même nombre de fois sur lui-même).</span>
	 * <span lang="en">Return the current vector multiplied by a scalar (added the same number of times on themselves).</span>
	 * <span lang="it">Restituisce il corrente il corrente vector multiplicato per uno scalare: scalare.</span>
	 */
	public Vec3 multiply3 (double scalar)
	{
		return new Vec3 (x*scalar, y*scalar, z*scalar);
	}
	
	/**
	 * <span lang="fr">Retourne le produit de chaque coordonnée du vecteur avec les coordonnées correspondantes du vecteur fourni en argument.</span>
	 * <span lang="en">Return the field-by-field product of the current vector by the vector given as argument .</span>
	 * <span lang="it">Restituisce il prodotto campo-per-campo del corrente vector del vector-oggetto fornito come argument.</span>
	 */
	public Vec3 multiply3 (Vec3 v)
	{
		return new Vec3 (x*v.x, y*v.y, z*v.z);
	}
	
	/**
	 * <span lang="fr">Retourne le vecteur courant divisé par l'argument (ou null si l'argument est nul).</span>
	 * <span lang="en">Returns the current vector divided by the argument (or null if the given argument is equal to zero).</span>
	 * <span lang="it">Restituisce il vector corrente diviso per l'argument (o null se l'argument fornito è uguale a zero).</span>
	 */
	public Vec3 divide3 (double scalar)
	{
		// Returns null for a zero scalar, including -0.0.
		return (scalar==0 ? null : new Vec3 (x/scalar, y/scalar, z/scalar));
	}
	
	/**
	 * <span lang="fr">Retourne le quotient de chaque coordonnée du vecteur par la coordonnée correspondante du vecteur fourni en argument (ou null si l'une d'elles est nulle).</span>
	 * <span lang="en">Returns the quotient of each coordinate of the vector by the corresponding coordinate of the given vector argument (or null if one of them is zero).</span>
	 * <span lang="it">Restituisce il quoziente di ogni coordinata del vector per la coordinata corrispondente del vector fornito come argument (o null se una di esse è zero).</span>
	 */
	public Vec3 divide3 (Vec3 v)
	{
		// Null when any divisor component is zero.
		return (v.x==0 || v.y==0 || v.z==0 ? null : new Vec3 (x/v.x, y/v.y, z/v.z));
	}
	/**
	 * <span lang="fr">Retourne l'angle formé entre le vecteur courant et le vecteur fourni en argument</span>
	 * <span lang="en">Returns the angle separating the current vector and the given argument vector</span>
	 * <span lang="it">Restituisce l'angolo tra il corrente il vector corrente e il vector arguments presentate come arguments</span>
	 */
	public Angle angle(Vec3 p)
	{   
		// The result lies in [0, π]. A zero-length vector on either side gives NaN.
		return new Angle (Math.acos(Math.max(-1.0, Math.min(1.0, this.dot(p)/(this.norm()*p.norm())))));
	}
	/**
	 * <span lang="fr">Retourne le vecter-objet résultat de la rotation de ce vecteur par l'angle passé en paramètre autour du vecteur-objet v</span>
	 * <span lang="en">Returns the vector-object resulting of the rotation of this vector around vector-object v</span>
	 * <span lang="it">Restituisce il vector-oggetto risultante dalla rotazione di questo attorno al vector-oggetto v</span>
	 */
	public Vec3 rotate(Angle a, Vec3 v)
	{
		// Delegates to transformBy(Quaternion), which returns null when it receives null.
		return this.transformBy(Quaternion.fromAxisAngle(a, v));
	}
	
	
	// quelques tests
	/**
	 * <span lang="fr">Retourne vrai si la coordonnée z du vecteur courant est positive.</span>
	 * <span lang="en">Returns true if the z coordinate is positive.</span>
	 * <span lang="it">Restituisce vero se il valore della coordinate z è positivo.</span>
	 */
	public boolean zPositive ()
	{
		return (z >=0);
	}
	
	@Override
	public int maxDimensionId()
	{
		// Compares signed values. Ties go to x, but a tie between y and z goes to z: (1, 3, 3)
		// gives 2, and (2, 2, 2) gives 0.
		if (x>=y)
		{
			return (x>=z ? 0 : 2);
		}
		else
		{
			return (z>=y ? 2 : 1);
		}
	}
	
	@Override
	public double getDimensionSize(int dimension)
	{
		switch (dimension)
		{
			// Ids 0 and 1 are handled by Vec2, and any other id reads as 0.0.
			case 2: return z;
			default: return super.getDimensionSize(dimension);
		}
	}
	
	
	
	/**
	 * <span lang="fr">Retourne vrai si le vecteur-objet courant est orthogonal au vecteur fourni en argument</span>
	 * <span lang="en">Returns true if the current vector-object is orthogonal to the given argument vector-object</span>
	 * <span lang="it">Restituisce vero se il corrente vector-oggetto è ortogonale al vector-oggetto arguments presentate come arguments</span>
	 */
	public boolean isOrthogonal(Vec3 p)
	{
		// Exact comparison without tolerance.
		return (this.dot(p)==0.0);
	}
	
	
	/**
	 * <span lang="fr">Retourne vrai si le vecteur-objet courant et le vecteur-objet argument sont colinéaires (pointent dans la même direction ou dans une direction opposée).</span>
	 * <span lang="en">Returns true if the current vector-object and the argument vector-object are colinear (point to the same direction or to the opposite direction).</span>
	 * <span lang="it">Restituisce vero se il corrente vector-oggetto e l'argument vector-oggetto sono collineari (presentate-presentate alla stessa direzione o a una direzione opposta).</span>
	 */
	public boolean isColinear(Vec3 p)
	{	
		boolean c1, c2, c3;
		// Each plane's 2D cross product must be exactly zero, with no tolerance. A zero vector is
		// colinear with everything.
		c1 = (x*p.y-y*p.x==0.0);
		c2 = (x*p.z-z*p.x==0.0);
		c3 = (y*p.z-z*p.y==0.0);
		
		return (c1 && c2 && c3);
	}
	
	
	
	/**
	 * <span lang="fr">Retourne le produit scalaire du vecteur-objet courant avec la vecteur fourni en argument.</span>
	 * <span lang="en">Returns the result of the scalar product of the current vector-object and the vector-object given as argument.</span>
	 * <span lang="it">Restituisce il risultato del prodotto scalare del vector-oggetto corrente e il vector-oggetto fornita in qualità di arguments.</span>
	 */
	public double dot(Vec3 v)
	{
		return x*v.x + y*v.y + z*v.z;
	}
	
	
	/**
	 * <span lang="fr">Retourne le produit vectoriel du vecteur courant avec le vecteur-objet fourni en argument.</span>
	 * <span lang="en">Returns the vector product of the current vector by the vector argument.</span>
	 * <span lang="it">Restituisce il prodotto vector del corrente vector per l'argument vector.</span>
	 */
	public Vec3 cross(Vec3 v)
	{
		// Right-handed: UNIT_X.cross(UNIT_Y) is UNIT_Z, and swapping the operands negates the
		// result.
		return new Vec3(	y*v.z-z*v.y,
				z*v.x-x*v.z,
				x*v.y-y*v.x);
	}
	
	/**
	 * <span lang="fr">Retourne le résultat de la transformation d'un vecteur par quaternion donné en argument</span>
	 * <span lang="en">Returns the result of the transformation of a vector by a given quaternion</span>
	 * <span lang="it">Restituisce il risultato della trasformazione del patrimonio netto vector per un dato quaternion</span>
	 */
	public Vec3 transformBy(Quaternion q)
	{
		// Callers get null, not an exception, for a null quaternion.
		if (q==null){
			return null;
		}
		
		// The vector is wrapped as a quaternion with a fourth component of 0 and conjugated as q *
		// v * q^-1. The order matters: swapping q and its inverse applies the opposite rotation.
		Quaternion algebraicVec3 = new Quaternion(x,y,z,0.0);
		algebraicVec3 = q.multiply(algebraicVec3);
		algebraicVec3 = algebraicVec3.multiply(q.getInverse());
		
		// The fourth component of the product is discarded.
		return new Vec3(algebraicVec3.x,algebraicVec3.y,algebraicVec3.z);
	}
	
	/**
	 * <span lang="fr">Retourne le vecteur transformé par la matrice 3x3 argument.</span>
	 * <span lang="en">Returns the vector transformed by the 3x3 matrix in argument.</span>
	 * <span lang="it">Restituisce il vector trasformato dalla matrice 3x3 fornita come argument.</span>
	 */
	public Vec3 transformBy(double[][] m)
	{
		// Row-major m multiplies this vector as a column. m needs at least 3 rows of at least 3
		// entries, and anything beyond that is ignored. Vec2.transform relies on this with z = 1.
		return new Vec3 (	m[0][0]*x + m[0][1]*y + m[0][2]*z,
				m[1][0]*x + m[1][1]*y + m[1][2]*z,
				m[2][0]*x + m[2][1]*y + m[2][2]*z);
	}
	
	
	/**
	 * <span lang="fr">Retourne vrai si les vecteurs courants et argument ont des valeurs identiques pour toutes les coordonnées..</span>
	 * <span lang="en">Retourne vrai si les vecteurs courants et argument ont des valeurs identiques pour toutes les coordonnées..</span>
	 * <span lang="it">Restituisce vero se i corrente correnti e arguments correnti coordinano tutti valori uguali.</span>
	 */
	public boolean equals (Vec3 v)
	{
		// Overload of equals(Vec2). With a Vec2-typed argument, the inherited version compares
		// only x and y.
		return (x==v.x && y==v.y && z==v.z);
	}
	
	/**
	 * <span lang="fr">Retourne vrai si toutes les coordonnées du vecteur courant sont nulles.</span>
	 * <span lang="en">Returns true if all the coordinates of the current vector are zero.</span>
	 * <span lang="it">Restituisce vero se tutte le coordinate del vector corrente sono nulle.</span>
	 */
	public boolean isNul()
	{
		// ZERO here resolves to Vec3.ZERO, so all three components must be exactly zero.
		return equals(ZERO);
	}
	
	
	@Override
	public String toString ()
	{
		return new String ("("+x+", "+y+", "+z+")");
	}
	
	
	public String toString (NumberFormat nf)
	{
		return new String ("("+nf.format(x)+", "+nf.format(y)+", "+nf.format(z)+")");
	}
	
	
	public String toXML ()
	{
		// Produces the x, y and z elements in that order, with no enclosing element.
		return new String (super.toXML()+"<z>"+Double.toString(z)+"</z>");
	}
}
