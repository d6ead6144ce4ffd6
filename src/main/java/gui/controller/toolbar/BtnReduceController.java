package gui.controller.toolbar;

import android.app.Activity;
import android.view.View;

/**
 * Classe controleur pour le bouton reduire : l'application passe en arriere-plan, l'ecran reste ouvert.
 */
public class BtnReduceController implements View.OnClickListener {

	/** Activite courante */
	private Activity activity = null;

	public BtnReduceController(Activity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.moveTaskToBack(true);
	}

}
