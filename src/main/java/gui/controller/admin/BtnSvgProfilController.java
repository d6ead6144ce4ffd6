/*
 * Validates the profile form and saves it. It creates a new practitioner profile when the spinner
 * shows Nouveau profil and otherwise updates the selected one, which can also rename it. Checks
 * run in a fixed order, and the first failure shows its dialog and stops. After a save, a request
 * goes to the server on a background thread when a network connection exists, and the spinner list
 * is reloaded with the saved name selected. Device addresses are stored in upper case with colons.
 */
package gui.controller.admin;

import agu.appli.stimpc.R;

import android.bluetooth.BluetoothAdapter;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import globals.StimData;

import gui.ActivityAdmin;
import gui.adapter.StimProfilAdapter;

import network.data.DataInserter;
import network.data.RequestBuilder;
import network.tools.CheckNetwork;

import utils.StimProfilManager;
import utils.bdd.StimDataAccess;

/**
 * Classe gestionnaire du bouton sauvegarder un profil du menu admin.
 */
public class BtnSvgProfilController implements View.OnClickListener{
	/**
	 * Le formulaire à sauvegarder. 
	 */
	private View formulaire;
	/**
	 * L'activité parent. 
	 */
	private ActivityAdmin activity;
	
	/**
	 * Constructeur
	 * @param activity: l'activité parent.
	 * @param formulaire: partie de l'interface contenant les éléments à sauvegarder.
	 */
	public BtnSvgProfilController(ActivityAdmin activity,View formulaire){
		this.formulaire = formulaire;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The trimmed name must be non-empty and contain only letters, digits, accented e letters,
		// ï, spaces and hyphens. It may have at most 29 characters, since 30 or more is refused.
		if( ((EditText)formulaire.findViewWithTag("NOMPROFIL")).getText().toString().trim().compareTo("") == 0)
			activity.showDialog(activity.getText(R.string.erreur_saisie_praticien).toString());
		else if( !((EditText)formulaire.findViewWithTag("NOMPROFIL")).getText().toString().trim().matches("[A-Za-z0-9\u00e9\u00e8\u00eb\u00ea\u00ef -]+"))
			activity.showDialog(activity.getText(R.string.erreur_saisie_praticien_char).toString());
		else if( ((EditText)formulaire.findViewWithTag("NOMPROFIL")).getText().toString().trim().length()>=30)
			activity.showDialog(activity.getText(R.string.erreur_saisie_praticien_length).toString());
		else if( !(((EditText)formulaire.findViewWithTag("MAC_ABDORESPI")).getText().toString().matches("[0-9A-Fa-f]+") && ((EditText)formulaire.findViewWithTag("MAC_ABDORESPI")).getText().toString().trim().length() == 12))
			activity.showDialog(new StringBuilder().append(activity.getText(R.string.erreur_saisie_mac).toString()).append(activity.getText(R.string.label_macspiro).toString()).append(".").toString());
		else{
			// Reaching here means the field is exactly 12 hex digits, because the regex refuses
			// spaces and so the trimmed length equals the raw one. After upper-casing, each pair
			// is split by a colon, e.g. a1b2c3d4e5f6 becomes A1:B2:C3:D4:E5:F6.
			String tmp = ((EditText)formulaire.findViewWithTag("MAC_ABDORESPI")).getText().toString().toUpperCase();
			String mac_abdorespi = new StringBuilder().append(tmp.substring(0, 2)).append(":").append(tmp.substring(2, 4)).append(":").append(tmp.substring(4, 6)).append(":").append(tmp.substring(6, 8)).append(":").append(tmp.substring(8, 10)).append(":").append(tmp.substring(10, 12)).toString();
			// The three remaining addresses go through the same check and formatting in turn: test
			// abdo, then uro, then balance. Each error message names the device that failed.
			if( !(((EditText)formulaire.findViewWithTag("MAC_TESTABDO")).getText().toString().matches("[0-9A-Fa-f]+") && ((EditText)formulaire.findViewWithTag("MAC_TESTABDO")).getText().toString().trim().length() == 12))
				activity.showDialog(new StringBuilder().append(activity.getText(R.string.erreur_saisie_mac).toString()).append(activity.getText(R.string.label_macabdo).toString()).append(".").toString());
			else{
				tmp = ((EditText)formulaire.findViewWithTag("MAC_TESTABDO")).getText().toString().toUpperCase();
				String mac_testabdo = new StringBuilder().append(tmp.substring(0, 2)).append(":").append(tmp.substring(2, 4)).append(":").append(tmp.substring(4, 6)).append(":").append(tmp.substring(6, 8)).append(":").append(tmp.substring(8, 10)).append(":").append(tmp.substring(10, 12)).toString();
				if( !(((EditText)formulaire.findViewWithTag("MAC_URO")).getText().toString().matches("[0-9A-Fa-f]+") && ((EditText)formulaire.findViewWithTag("MAC_URO")).getText().toString().trim().length() == 12))
					activity.showDialog(new StringBuilder().append(activity.getText(R.string.erreur_saisie_mac).toString()).append(activity.getText(R.string.label_macuro).toString()).append(".").toString());
				else{
					tmp = ((EditText)formulaire.findViewWithTag("MAC_URO")).getText().toString().toUpperCase();
					String mac_uro = new StringBuilder().append(tmp.substring(0, 2)).append(":").append(tmp.substring(2, 4)).append(":").append(tmp.substring(4, 6)).append(":").append(tmp.substring(6, 8)).append(":").append(tmp.substring(8, 10)).append(":").append(tmp.substring(10, 12)).toString();
					if( !(((EditText)formulaire.findViewWithTag("MAC_BALANCE")).getText().toString().matches("[0-9A-Fa-f]+") && ((EditText)formulaire.findViewWithTag("MAC_BALANCE")).getText().toString().trim().length() == 12))
						activity.showDialog(new StringBuilder().append(activity.getText(R.string.erreur_saisie_mac).toString()).append(activity.getText(R.string.label_macbalance).toString()).append(".").toString());
					else{
						tmp = ((EditText)formulaire.findViewWithTag("MAC_BALANCE")).getText().toString().toUpperCase();
						String mac_balance = new StringBuilder().append(tmp.substring(0, 2)).append(":").append(tmp.substring(2, 4)).append(":").append(tmp.substring(4, 6)).append(":").append(tmp.substring(6, 8)).append(":").append(tmp.substring(8, 10)).append(":").append(tmp.substring(10, 12)).toString();
						// An empty PDF directory is replaced by data in the field itself, so the
						// save below reads data.
						if( ((EditText)formulaire.findViewWithTag("DIRPDFSAVE")).getText().toString().compareTo("") == 0)
							((EditText)formulaire.findViewWithTag("DIRPDFSAVE")).setText("data");
						// Profiles are saved here with an empty password and email.
						String password = "";
						String email = "";
						// The spinner's current label decides between create and update, so a new
						// profile is made only while Nouveau profil is selected.
						if( ((TextView)((Spinner)formulaire.findViewWithTag("PROFIL")).getSelectedView()).getText().toString().compareTo("Nouveau profil")==0){
							// The name admin belongs to the administrator profile, whose index 2
							// the login and password controllers compare against. Refusing the
							// name returns before the list refresh.
							if( ((TextView)formulaire.findViewWithTag("NOMPROFIL")).getText().toString().trim().compareTo("admin") != 0){
								// Argument order is name, password, cabinet, uro, test abdo, abdo
								// respi, balance, PDF directory, email.
								StimDataAccess.createProfil( ((EditText)formulaire.findViewWithTag("NOMPROFIL")).getText().toString().trim(), password, ((EditText)formulaire.findViewWithTag("CABINET")).getText().toString().trim(), mac_uro, mac_testabdo, mac_abdorespi, mac_balance, ((EditText)formulaire.findViewWithTag("DIRPDFSAVE")).getText().toString().trim(), email);

								// Without a connection the profile is still saved locally and the
								// success dialog still shows; only the remote insert is skipped.
								if(CheckNetwork.hasConnection(activity)){
									
									// Values for the request are read back through
									// StimProfilManager by the saved name rather than taken from
									// the form, then have their colons removed.
									StimProfilManager profil = new StimProfilManager(((EditText)formulaire.findViewWithTag("NOMPROFIL")).getText().toString().trim());
									String macLocal = BluetoothAdapter.getDefaultAdapter().getAddress();
									System.out.println(RequestBuilder.insertMac(StimData.appProperties.getProperty("NUMSERIE"),macLocal.replace(":", ""), profil.getPraticienName(), 
											profil.getMAC_URO().replace(":", ""),
											profil.getMAC_TESTABDO().replace(":", ""),
											profil.getMAC_ABDORESPI().replace(":", ""),
											profil.getMAC_BALANCE().replace(":", "")));
									// The insert carries the NUMSERIE property from the settings
									// page, the local Bluetooth address without colons, the name
									// and the four addresses. It runs on its own thread so the
									// click does not wait for it.
									Thread thread = new Thread(new DataInserter(RequestBuilder.insertMac(StimData.appProperties.getProperty("NUMSERIE"),macLocal.replace(":", ""), profil.getPraticienName(), 
											profil.getMAC_URO().replace(":", ""),
											profil.getMAC_TESTABDO().replace(":", ""),
											profil.getMAC_ABDORESPI().replace(":", ""),
											profil.getMAC_BALANCE().replace(":", ""))));
									thread.start();
								}

								activity.showDialog(new StringBuilder().append(((TextView)((Spinner)formulaire.findViewWithTag("PROFIL")).getSelectedView()).getText().toString()).append(" ").append(activity.getText(R.string.validation_profil_fin_cree)).toString());
							}
							else{
								activity.showDialog("Le nom de profil admin est r\u00e9serv\u00e9.");
								return;
							}
						}
						else{
							// The selected label is passed as the old name and the form's name as
							// the new one, which is how a profile gets renamed.
							StimDataAccess.updateProfil( ((TextView)((Spinner)formulaire.findViewWithTag("PROFIL")).getSelectedView()).getText().toString().trim(), ((EditText)formulaire.findViewWithTag("NOMPROFIL")).getText().toString().trim(), password, ((EditText)formulaire.findViewWithTag("CABINET")).getText().toString().trim(), mac_uro, mac_testabdo, mac_abdorespi, mac_balance, ((EditText)formulaire.findViewWithTag("DIRPDFSAVE")).getText().toString().trim(), email);

							if(CheckNetwork.hasConnection(activity)){

								StimProfilManager profil = new StimProfilManager(((EditText)formulaire.findViewWithTag("NOMPROFIL")).getText().toString().trim());
								String macLocal = BluetoothAdapter.getDefaultAdapter().getAddress();


								// Unlike the insert, the update request carries no serial number.
								Thread thread = new Thread(new DataInserter(RequestBuilder.updateMac(macLocal.replace(":", ""), profil.getPraticienName(), 
										profil.getMAC_URO().replace(":", ""),
										profil.getMAC_TESTABDO().replace(":", ""),
										profil.getMAC_ABDORESPI().replace(":", ""),
										profil.getMAC_BALANCE().replace(":", ""))));
								thread.start();
							}

							activity.showDialog(new StringBuilder().append(((TextView)((Spinner)formulaire.findViewWithTag("PROFIL")).getSelectedView()).getText().toString()).append(" ").append(activity.getText(R.string.validation_profil_fin_maj)).toString());
						}
						((StimProfilAdapter)((Spinner)formulaire.findViewWithTag("PROFIL")).getAdapter()).clear();
						((StimProfilAdapter)((Spinner)formulaire.findViewWithTag("PROFIL")).getAdapter()).add("Nouveau profil");
						((StimProfilAdapter)((Spinner)formulaire.findViewWithTag("PROFIL")).getAdapter()).addAll(StimDataAccess.getListPraticien());
						// After the reload, the saved name's position in the fresh list is
						// selected. The form therefore keeps showing the profile just saved, even
						// after a rename.
						int p = ((StimProfilAdapter)((Spinner)formulaire.findViewWithTag("PROFIL")).getAdapter()).getPosition(((EditText)formulaire.findViewWithTag("NOMPROFIL")).getText().toString().trim());
						((Spinner)formulaire.findViewWithTag("PROFIL")).setSelection(p);
						((Spinner)formulaire.findViewWithTag("PROFIL")).setSelected(true);
						formulaire.invalidate();
					}
				}
			}
		}
	}
}
