package com.ixvedex.toolbox.misc.math;

/**
 * <span lang="fr">Vecteur homogène (x, y, z, w): Vec3(Vec4) le ramène en coordonnées cartésiennes.</span>
 * <span lang="en">Homogeneous vector (x, y, z, w): Vec3(Vec4) converts it to Cartesian coordinates.</span>
 */
public class Vec4
{
	protected double x, y, z, w;

	public Vec4 (double x, double y, double z, double w)
	{
		this.x = x;
		this.y = y;
		this.z = z;
		this.w = w;
	}
}
