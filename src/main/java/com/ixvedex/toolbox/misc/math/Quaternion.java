package com.ixvedex.toolbox.misc.math;

/**
 * <span lang="fr">Quaternion (x, y, z, w), w étant la partie réelle. Sert aux rotations de Vec3 (q v q^-1).</span>
 * <span lang="en">Quaternion (x, y, z, w), w being the real part. Used to rotate a Vec3 (q v q^-1).</span>
 */
public class Quaternion
{
	protected double x, y, z, w;

	public Quaternion (double x, double y, double z, double w)
	{
		this.x = x;
		this.y = y;
		this.z = z;
		this.w = w;
	}

	/**
	 * <span lang="fr">Quaternion unitaire de la rotation d'angle a autour de l'axe (normalisé ici), ou null si l'axe est nul.</span>
	 * <span lang="en">Unit quaternion of the rotation by angle a around the axis (normalised here), or null for a zero axis.</span>
	 */
	public static Quaternion fromAxisAngle(Angle a, Vec3 axis)
	{
		if (a==null || axis==null || axis.norm()==0.0)
			return null;
		Vec3 n = axis.normalize();
		double s = Math.sin(a.radians()/2.0);
		return new Quaternion(n.x()*s, n.y()*s, n.z()*s, Math.cos(a.radians()/2.0));
	}

	/**
	 * <span lang="fr">Produit de Hamilton this * q (non commutatif).</span>
	 * <span lang="en">Hamilton product this * q (not commutative).</span>
	 */
	public Quaternion multiply(Quaternion q)
	{
		return new Quaternion(	w*q.x + x*q.w + y*q.z - z*q.y,
				w*q.y - x*q.z + y*q.w + z*q.x,
				w*q.z + x*q.y - y*q.x + z*q.w,
				w*q.w - x*q.x - y*q.y - z*q.z);
	}

	/**
	 * <span lang="fr">Inverse: conjugué divisé par le carré de la norme (le conjugué pour un quaternion unitaire).</span>
	 * <span lang="en">Inverse: conjugate divided by the squared norm (the conjugate for a unit quaternion).</span>
	 */
	public Quaternion getInverse()
	{
		double n2 = x*x + y*y + z*z + w*w;
		return new Quaternion(-x/n2, -y/n2, -z/n2, w/n2);
	}
}
