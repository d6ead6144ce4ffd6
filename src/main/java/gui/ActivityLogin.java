/*
 * Builds the login screen in code, after running some start-up work. That work is first-boot
 * setup, a database copy and migration and, when a network connection exists, an app-update check.
 * It also runs a two-way profile sync with a remote list keyed by the device's Bluetooth MAC. The
 * sync result arrives through a Handler on the UI thread. The handler merges profiles into the
 * local database and refreshes the practitioner list adapter. All sizes are scaled from a
 * 1920x1032 design by per-axis coefficients, and getPassword adds the password widgets when a
 * practitioner is chosen.
 */
package gui;

import agu.appli.stimpc.R;
import agu.tools.fileSystem.FileUtil;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import globals.StimData;

import gui.adapter.StimLoginAdapter;
import gui.controller.login.BtnAdminController;
import gui.controller.login.BtnQuitterController;
import gui.controller.login.BtnValiderController;
import gui.controller.login.NewProfilController;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import network.data.DataInserter;
import network.data.DataRetriever;
import network.data.DataUpdater;
import network.data.RequestBuilder;
import network.data.TabletteData;
import network.tools.CheckNetwork;

import utils.StimFirstBoot;
import utils.StimPCUpdater;
import utils.StimProfilManager;
import utils.bdd.StimDataAccess;

public class ActivityLogin extends Activity {

	/**
	 * Reference design size in pixels; every position and size below is this design value
	 * multiplied by the ratio of the real screen to these numbers.
	 */
	private int orig_height = 1032;
	private int orig_width = 1920;
	/**
	 * Screen-to-design ratios per axis; coeff_text takes the smaller of the two so text keeps its
	 * proportions whatever the aspect ratio.
	 */
	private float coeff_height;
	private float coeff_width;
	private float coeff_text;
	private RelativeLayout rl;
	private Point scrSize = new Point();
	private EditText password;
	/**
	 * Holds the receiver only while it waits for Bluetooth to turn on; cleared once the receiver
	 * unregisters itself, so onDestroy does not unregister it a second time.
	 */
	private BroadcastReceiver btReceiver = null;

	ArrayAdapter<String> adapter = null;
	private ListView listPraticien = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		// Clears the shared profile properties before the rest of start-up runs.
		StimData.profilProp = null;


		if(StimData.appProperties.isFirstBoot())
			new StimFirstBoot();

		// Copies the database to a temporary file before the migration call below changes it; the
		// sync handler later copies that temporary file on to a save file.
		File current = new File("/mnt/sdcard/agu.appli.stimpc/database");
		File save = new File("/mnt/sdcard/agu.appli.stimpc/databaseTmp");
		FileUtil.copy(current, save);
		StimDataAccess.update3v19();
		
		try {
			// Kept in shared state and sent with the software-version request further down; if the
			// package lookup fails, the earlier value stays.
			StimData.version = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		if(CheckNetwork.hasConnection(this)){

			// Stays ".." when the version file is absent or cannot be opened; otherwise it becomes
			// that file's first line, which names the package file looked up below.
			String versionUpdate = "..";
			File version = new File("/mnt/sdcard/agu.appli.stimpc/update/version");
			if(version.exists())
			{
				FileInputStream fip = null;
				try { fip = new FileInputStream(version);}
				catch(FileNotFoundException e) { e.printStackTrace();}
				if (fip != null){
					StringBuilder sb = new StringBuilder();
					BufferedReader reader = new BufferedReader(new InputStreamReader(fip),1000);
					try {versionUpdate = reader.readLine();}
					catch(IOException e) { e.printStackTrace(); }
				}
				if(fip != null){
					try { fip.close();
					}
					catch(IOException e) { e.printStackTrace();}
				}
			}
			// Three outcomes. A package whose version differs from the installed one goes to the
			// system installer. One matching the installed version means the update is done, so it
			// and its leftovers are deleted. No package at all starts the updater service.
			File file = new File("/mnt/sdcard/agu.appli.stimpc/update/StimPC."+versionUpdate+".apk");
			if(file.exists())
			{
				try {
					String versionName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
					// Exact string comparison, not version ordering: any difference, older or
					// newer, leads to installation.
					if (versionName.compareTo(versionUpdate)!=0)
					{
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setDataAndType(Uri.fromFile(new File("/mnt/sdcard/agu.appli.stimpc/update/StimPC."+versionUpdate+".apk")), "application/vnd.android.package-archive");
						startActivity(intent);
					}
					else
					{
						file.delete();
						new File("/mnt/sdcard/agu.appli.stimpc/update/version").delete();
						File[] ftmp = new File("/mnt/sdcard/agu.appli.stimpc/update").listFiles();
						if(ftmp != null)
						{
							for(int i = 0; i < ftmp.length; i++)
							{
								// Removes every file in the update folder whose path contains
								// "apk", not only the current package.
								if(ftmp[i].getPath().contains("apk"))
								{
									ftmp[i].delete();
								}
							}
						}
					}
				} 
				catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}	
			}
			else
			{
				Intent serviceIntent = new Intent(this, StimPCUpdater.class);
				serviceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				this.startService(serviceIntent);
			}


		}


		if(CheckNetwork.hasConnection(this)){
			// Created on the main thread, so handleMessage runs there and may touch the adapter
			// and list view; only message 0, carrying the remote profile list, is handled.
			final Handler hdl = new Handler(){
				public void handleMessage(Message msg){
					switch(msg.what){
					case 0:
						String profils[] = StimDataAccess.getListPraticien();
						ArrayList<TabletteData> tlist = (ArrayList<TabletteData>)msg.obj;
						for(int i = 0; i < profils.length; i++){
							boolean exist = false;
							for(int j = 0 ; j < tlist.size() ; j++){
								// Local profile found remotely: name, password, cabinet and PDF
								// folder are kept and the four device MACs are replaced by the
								// remote ones. The regex adds a colon after each pair of
								// characters except the last, so "A1B2C3" becomes "A1:B2:C3".
								if(tlist.get(j).getProfil().compareTo(profils[i]) == 0){
									exist = true;
									StimProfilManager profil = new StimProfilManager(profils[i]);
									
									StimDataAccess.updateProfil(profil.getPraticienName(),profil.getPraticienName(),
											profil.getPassword(), profil.getCabinet(), tlist.get(j).getMacUro().replaceAll("(..)(?!$)", "$1:"), 
											tlist.get(j).getMacAbdo().replaceAll("(..)(?!$)", "$1:"), 
											tlist.get(j).getMacSpiro().replaceAll("(..)(?!$)", "$1:"), 
											tlist.get(j).getMacBalance().replaceAll("(..)(?!$)", "$1:"), 
											profil.getPdfFolderPath(), "");
									break;
								}
							}
							// Local profile absent remotely: it is sent to the remote base on a
							// background thread, with this device's MAC and the profile's own MACs
							// stripped of colons.
							if(!exist){
								// Injection du nouveau profile dans la base cloud
								StimProfilManager profil = new StimProfilManager(profils[i]);
								// Get la mac du terminal
								String macLocal = BluetoothAdapter.getDefaultAdapter().getAddress();
								
								new Thread(new DataInserter(RequestBuilder.insertMac(StimData.appProperties.getProperty("NUMSERIE"), macLocal.replace(":",""), profil.getPraticienName(), profil.getMAC_URO().replace(":",""), profil.getMAC_TESTABDO().replace(":",""), profil.getMAC_ABDORESPI().replace(":",""), profil.getMAC_BALANCE().replace(":","")))).start();
							}
						}
						// Second pass the other way: each remote profile with no local match is
						// created locally with empty password and cabinet, colon-formatted MACs
						// and the "data" folder.
						for(int i = 0; i < tlist.size(); i++){
							boolean exist = false;
							for(int j = 0 ; j < profils.length ; j++){
								if(tlist.get(i).getProfil().compareTo(profils[j]) == 0){
									exist = true;
									break;
								}
							}
							if(!exist)
								StimDataAccess.createProfil(tlist.get(i).getProfil(), "", "", tlist.get(i).getMacUro().replaceAll("(..)(?!$)", "$1:"), tlist.get(i).getMacAbdo().replaceAll("(..)(?!$)", "$1:"), tlist.get(i).getMacSpiro().replaceAll("(..)(?!$)", "$1:"), tlist.get(i).getMacBalance().replaceAll("(..)(?!$)", "$1:"), "data", "");
						}
						// Reloads the list from the database so profiles created or updated above
						// are shown.
						if(listPraticien!=null){
							adapter.clear();
							adapter.addAll(StimDataAccess.getListPraticien());
							listPraticien.invalidate();
						}

						// Only once the sync has finished is the pre-migration copy passed on to
						// the save file.
						File current = new File("/mnt/sdcard/agu.appli.stimpc/databaseTmp");
						File save = new File("/mnt/sdcard/agu.appli.stimpc/databaseSave");
						FileUtil.copy(current, save);

						break;
					}
				}
			};
			final BluetoothAdapter badapt = BluetoothAdapter.getDefaultAdapter();
			// If Bluetooth is off, it is switched on and the remote requests wait in the receiver
			// below until the adapter reports STATE_ON; otherwise they start at once in the else
			// branch.
			if (!badapt.isEnabled()){
				badapt.enable();
				final BroadcastReceiver mReceiver = new BroadcastReceiver() {
					@Override
					public void onReceive(Context context, Intent intent) {
						String action = intent.getAction();
						// Quand le changement d'etat du bluetooth se produit
						if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
							final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,
									BluetoothAdapter.ERROR);
							switch (state) {
							case BluetoothAdapter.STATE_ON:
								// Get la mac du terminal
								String macLocal = badapt.getAddress();
								System.out.println(macLocal);
								System.out.println(RequestBuilder.getList(macLocal.replace(":","")));
								// Two background requests keyed by the MAC without colons: one
								// fetches this device's profile list, answered through hdl; the
								// other reports the installed version, with no handler for the
								// reply.
								new Thread(new DataRetriever(hdl,RequestBuilder.getList(macLocal.replace(":","")))).start();
								new Thread(new DataUpdater(null,RequestBuilder.updateSoftVersion(macLocal.replace(":",""),StimData.version))).start();
								// Unregisters after the first STATE_ON so the requests go out
								// once, and clears btReceiver so onDestroy skips it.
								ActivityLogin.this.unregisterReceiver(this);
								btReceiver = null;
								break;
							}
						}
					}
				};
				registerReceiver(mReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
				btReceiver = mReceiver;
			}
			else{
				// Get la mac du terminal
				String macLocal = badapt.getAddress();
				System.out.println(macLocal);
				System.out.println(RequestBuilder.getList(macLocal.replace(":","")));
				new Thread(new DataRetriever(hdl,RequestBuilder.getList(macLocal.replace(":","")))).start();
				new Thread(new DataUpdater(null,RequestBuilder.updateSoftVersion(macLocal.replace(":",""),StimData.version))).start();
			}
		}




		// Example: a 1280x800 screen gives coeff_height 800/1032 ≈ 0.775 and coeff_width 1280/1920
		// ≈ 0.667. coeff_text is then 0.667, and the quit button below is 140 by 51 pixels.
		getWindowManager().getDefaultDisplay().getSize(scrSize);
		coeff_height = (float) scrSize.y / orig_height;
		coeff_width = (float) scrSize.x / orig_width;
		if(coeff_height > coeff_width)
			coeff_text = coeff_width;
		else
			coeff_text = coeff_height;
		rl = new RelativeLayout(this);
		rl.setBackgroundResource(R.drawable.fondlogin);
		rl.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		Button btn_quitter = new Button(this);
		btn_quitter.setText(R.string.button_quitter_app);
		btn_quitter.setTextColor(Color.rgb(56, 62, 79));
		btn_quitter.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf"));
		btn_quitter.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30*coeff_text);
		btn_quitter.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		// State sets are matched in order and the first match wins, so the empty catch-all set has
		// to be added last or pressed and focused would never show.
		StateListDrawable states = new StateListDrawable();
		states.addState(new int[] {android.R.attr.state_pressed},
				getResources().getDrawable(R.drawable.fondbouton_menu_pressed));
		states.addState(new int[] {android.R.attr.state_focused},
				getResources().getDrawable(R.drawable.fondbouton_menu));
		states.addState(new int[] { }, 
				getResources().getDrawable(R.drawable.fondbouton_menu)); 
		btn_quitter.setBackgroundDrawable(states);
		final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int)(210*coeff_width), (int)(66*coeff_height));
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp.rightMargin = (int)(50*coeff_width);
		lp.topMargin = (int)(7*coeff_width);
		btn_quitter.setLayoutParams(lp);
		Drawable icon = getResources().getDrawable(R.drawable.icone_quit);
		icon.setBounds(0,0,(int)(50*coeff_height),(int)(50*coeff_height));
		btn_quitter.setCompoundDrawables(icon, null, null, null);
		rl.addView(btn_quitter);
		btn_quitter.setOnClickListener(new BtnQuitterController(this));
		listPraticien = new ListView(this);
		listPraticien.setFastScrollEnabled(true);
		listPraticien.setDivider(null);
		// Fixed scaled width and a height taken from content, centred on the screen both ways.
		final RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams((int)(617*coeff_width), RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp1.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lp1.addRule(RelativeLayout.CENTER_VERTICAL);
		listPraticien.setLayoutParams(lp1);
		adapter = new StimLoginAdapter(this);
		// Filled from the local database now; the sync handler refills it when the remote list
		// arrives.
		adapter.addAll(StimDataAccess.getListPraticien());
		listPraticien.setAdapter(adapter);
		rl.addView(listPraticien);

		// Created here but added to the layout only by getPassword.
		password = new EditText(this);
		password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		password.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		password.setBackgroundResource(R.drawable.champtexte);

		// Bouton ADMIN
		Button btnAdmin = new Button(this);
		states = new StateListDrawable();
		states.addState(new int[] {android.R.attr.state_pressed},
				getResources().getDrawable(R.drawable.fondbouton_carre_pressed));
		states.addState(new int[] {android.R.attr.state_focused},
				getResources().getDrawable(R.drawable.fondbouton_carre));
		states.addState(new int[] { }, 
				getResources().getDrawable(R.drawable.fondbouton_carre)); 
		btnAdmin.setBackgroundDrawable(states);
		icon = getResources().getDrawable(R.drawable.icone_admin);
		icon.setBounds(0,0,(int)(80*coeff_width),(int)(80*coeff_height));
		btnAdmin.setCompoundDrawables(icon, null, null, null);
		btnAdmin.setPadding((int)(30*coeff_width), (int)(30*coeff_height), (int)(30*coeff_width), (int)(30*coeff_height));
		final RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams((int)(140*coeff_width), (int)(140*coeff_height));
		lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp2.rightMargin = (int)(25*coeff_width);
		// 65 equals the label's bottom margin of 25 plus its height of 40, so the button sits
		// directly on top of its label.
		lp2.bottomMargin = (int)(65*coeff_height);
		btnAdmin.setLayoutParams(lp2);
		rl.addView(btnAdmin);
		TextView btnAdminLabel = new TextView(this);
		btnAdminLabel.setText(R.string.bouton_admin);
		btnAdminLabel.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf"));
		btnAdminLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36*coeff_width);
		btnAdminLabel.setGravity(Gravity.CENTER);
		btnAdminLabel.setTextColor(Color.rgb(1, 12, 55));
		final RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams((int)(140*coeff_width), (int)(40*coeff_height));
		lp3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp3.rightMargin = (int)(25*coeff_width);
		lp3.bottomMargin = (int)(25*coeff_height);
		btnAdminLabel.setLayoutParams(lp3);
		rl.addView(btnAdminLabel);
		btnAdmin.setOnClickListener(new BtnAdminController(this));

		// Bouton NOUVEAU PROFIL (page parametre sans praticien connecte)
		Button btnNewProfil = new Button(this);
		states = new StateListDrawable();
		states.addState(new int[] {android.R.attr.state_pressed},
				getResources().getDrawable(R.drawable.fondbouton_carre_pressed));
		states.addState(new int[] {android.R.attr.state_focused},
				getResources().getDrawable(R.drawable.fondbouton_carre));
		states.addState(new int[] { }, 
				getResources().getDrawable(R.drawable.fondbouton_carre)); 
		btnNewProfil.setBackgroundDrawable(states);
		icon = getResources().getDrawable(R.drawable.icone_ajouter);
		icon.setBounds(0,0,(int)(80*coeff_width),(int)(80*coeff_height));
		btnNewProfil.setCompoundDrawables(icon, null, null, null);
		btnNewProfil.setPadding((int)(30*coeff_width), (int)(30*coeff_height), (int)(30*coeff_width), (int)(30*coeff_height));
		final RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams((int)(140*coeff_width), (int)(140*coeff_height));
		lp4.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// centre au-dessus de son libelle, plus large que celui du bouton ADMIN
		lp4.leftMargin = (int)(105*coeff_width);
		lp4.bottomMargin = (int)(65*coeff_height);
		btnNewProfil.setLayoutParams(lp4);
		rl.addView(btnNewProfil);
		TextView btnNewProfilLabel = new TextView(this);
		btnNewProfilLabel.setText(R.string.label_newprofil);
		btnNewProfilLabel.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf"));
		btnNewProfilLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36*coeff_width);
		btnNewProfilLabel.setGravity(Gravity.CENTER);
		btnNewProfilLabel.setTextColor(Color.rgb(1, 12, 55));
		final RelativeLayout.LayoutParams lp5 = new RelativeLayout.LayoutParams((int)(300*coeff_width), (int)(40*coeff_height));
		lp5.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp5.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp5.leftMargin = (int)(25*coeff_width);
		lp5.bottomMargin = (int)(25*coeff_height);
		btnNewProfilLabel.setLayoutParams(lp5);
		rl.addView(btnNewProfilLabel);
		btnNewProfil.setOnClickListener(new NewProfilController(this));

		setContentView(rl); 
	}

	/**
	 * Called with the chosen practitioner's name. The first call, seen from the field having no
	 * parent, adds the password field and OK button. Later calls only retag the field, so the
	 * widgets are never added twice and the tag always holds the latest name.
	 */
	public void getPassword(String  praticien){

		if(password.getParent() == null){

			// interface - saisie du mot de passe

			rl.addView(password);

			final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int)(300*coeff_width), RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.CENTER_VERTICAL);
			lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			// Positions are measured from the middle of the screen. On a 1920-wide screen the
			// field spans 1160 to 1460 and the button below starts at 1470, leaving a 10-pixel
			// gap.
			lp.leftMargin = (int)(scrSize.x/2 + 200*coeff_width);
			password.setLayoutParams(lp);
			password.invalidate();
			Button btn = new Button(this);
			btn.setText(R.string.bouton_ok);
			btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30*coeff_text);
			btn.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			final RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams((int)(200*coeff_width), (int)(60*coeff_height));
			lp1.addRule(RelativeLayout.CENTER_VERTICAL);
			lp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			lp1.leftMargin = (int)(scrSize.x/2 + 510*coeff_width);
			btn.setLayoutParams(lp1);
			Drawable icon = getResources().getDrawable(R.drawable.icone_oui);
			icon.setBounds(0,0,(int)(40*coeff_height),(int)(40*coeff_height));
			btn.setCompoundDrawables(icon, null, null, null);
			rl.addView(btn);
			btn.invalidate();
			// The controller receives the field itself, whose tag is set just below on this call
			// and on every later one.
			btn.setOnClickListener(new BtnValiderController(this, password));
		}
		password.setTag(praticien);
	}

	/**
	 * The scale ratios are exposed for other screen code; they hold their values only once
	 * onCreate has set them.
	 */
	public float getCoeff_height() {
		return coeff_height;
	}

	public float getCoeff_width() {
		return coeff_width;
	}

	public float getCoeff_text() {
		return coeff_text;
	}

	@Override
	protected void onDestroy() {
		// Only a receiver still waiting for Bluetooth is unregistered here; one that has already
		// fired removed itself.
		if (btReceiver != null) {
			unregisterReceiver(btReceiver);
			btReceiver = null;
		}
		super.onDestroy();
	}

}
