package gui.controller.param;

import agu.appli.stimpc.R;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import globals.StimData;

import gui.ActivityParameter;

import utils.bdd.StimDataAccess;

/**
 * Classe gestionnaire du bouton OK de la page de parametrage : enregistre le profil du praticien
 * connecte, ou cree le nouveau profil si aucun praticien n'est connecte.
 */
public class BtnParamOkController implements View.OnClickListener {
	/**
	 * L'activité parent.
	 */
	private ActivityParameter activity;
	/**
	 * Le formulaire à sauvegarder (champs retrouves par leur tag).
	 */
	private RelativeLayout formulaire;

	public BtnParamOkController(ActivityParameter activity, RelativeLayout formulaire) {
		this.activity = activity;
		this.formulaire = formulaire;
	}

	@Override
	public void onClick(View v) {
		String praticien = text("PRATICIEN").trim();
		// Nouveau profil : memes controles du nom que dans le menu admin
		if (StimData.profilProp == null) {
			if (praticien.compareTo("") == 0 || praticien.compareTo("admin") == 0) {
				activity.showDialog(activity.getText(R.string.erreur_saisie_praticien).toString());
				return;
			} else if (!praticien.matches("[A-Za-z0-9\u00e9\u00e8\u00eb\u00ea\u00ef -]+")) {
				activity.showDialog(activity.getText(R.string.erreur_saisie_praticien_char).toString());
				return;
			} else if (praticien.length() >= 30) {
				activity.showDialog(activity.getText(R.string.erreur_saisie_praticien_length).toString());
				return;
			}
		}
		String mac_abdorespi = mac("MAC_ABDORESPI", R.string.label_macspiro);
		if (mac_abdorespi == null) return;
		String mac_testabdo = mac("MAC_TESTABDO", R.string.label_macabdo);
		if (mac_testabdo == null) return;
		String mac_uro = mac("MAC_URO", R.string.label_macuro);
		if (mac_uro == null) return;
		String mac_balance = mac("MAC_BALANCE", R.string.label_macbalance);
		if (mac_balance == null) return;

		if (text("DIRPDFSAVE").compareTo("") == 0)
			((EditText)formulaire.findViewWithTag("DIRPDFSAVE")).setText("data");
		String dir = text("DIRPDFSAVE").trim();

		if (StimData.profilProp != null) {
			StimDataAccess.restoreProfil(StimData.profilProp.getPraticienName(), mac_uro, mac_testabdo, mac_abdorespi, mac_balance, dir);
			StimData.profilProp.reload();
			activity.showDialog(StimData.profilProp.getPraticienName() + " " + activity.getText(R.string.validation_profil_fin_maj));
		} else if (StimDataAccess.createProfil(praticien, "", text("CABINET").trim(), mac_uro, mac_testabdo, mac_abdorespi, mac_balance, dir, "")) {
			activity.showDialog(praticien + " " + activity.getText(R.string.validation_profil_fin_cree));
		} else {
			// nom deja pris (praticien_name est unique)
			activity.showDialog(activity.getText(R.string.erreur_saisie_praticien).toString());
		}
	}

	private String text(String tag) {
		return ((EditText)formulaire.findViewWithTag(tag)).getText().toString();
	}

	/**
	 * Adresse MAC du champ au format XX:XX:XX:XX:XX:XX, ou null apres le message d'erreur si la saisie
	 * n'est pas 12 chiffres hexadecimaux.
	 */
	private String mac(String tag, int label) {
		String tmp = text(tag).toUpperCase();
		if (!tmp.matches("[0-9A-F]{12}")) {
			activity.showDialog(activity.getText(R.string.erreur_saisie_mac).toString() + activity.getText(label).toString() + ".");
			return null;
		}
		StringBuilder mac = new StringBuilder(tmp.substring(0, 2));
		for (int i = 2; i < 12; i += 2)
			mac.append(":").append(tmp.substring(i, i + 2));
		return mac.toString();
	}
}
