package agu.tools.graphic.view;

import android.content.Context;
import android.widget.Gallery;

/**
 * Defilement horizontal d'images (carrousel des pathologies). Les elements de l'adapter
 * doivent porter des Gallery.LayoutParams.
 */
public class CoverFlow extends Gallery {

	public CoverFlow(Context context) {
		super(context);
	}
}
