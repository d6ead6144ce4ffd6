/*
 * Builds a bottom-anchored row of five square action buttons (add, modify, delete, archive,
 * restore), each with a coloured caption beneath it, and wires each button to its own controller.
 * All sizes and offsets are written in fixed design units and multiplied by the width or height
 * coefficient passed in, so the panel scales with the screen. Everything happens in the
 * constructor: views are created and positioned, then added to this layout in button-then-caption
 * pairs, and click listeners are attached last. The panel keeps no fields, and each controller is
 * given the same Context.
 */
package gui.patientManagement;

import agu.appli.stimpc.R;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import gui.controller.patientManagement.BtnAddController;
import gui.controller.patientManagement.BtnArchiveController;
import gui.controller.patientManagement.BtnDelController;
import gui.controller.patientManagement.BtnModifyController;
import gui.controller.patientManagement.BtnRestoreController;

/**
 * RelativeLayout subclass so every child can be pinned to the parent's left and bottom edges and
 * placed purely by margins.
 */
public class PanelBouton extends RelativeLayout {
	
	/**
	 * Each design value is scaled by truncating value times coefficient to int; for example, with
	 * coeff_width 0.5 a 140-unit button becomes 70 px wide. Caption text size is 30 units times
	 * coeff_width, set in raw pixels. The suppression covers the deprecated getDrawable(int) and
	 * setBackgroundDrawable calls used for every button.
	 */
	@SuppressWarnings("deprecation")
	public PanelBouton(Context context, float coeff_height, float coeff_width, float coeff_text) {
		
		super(context);
		
		//add sous panelbouton
		Button btn_add = new Button(context);
		
		// Order of addState matters: the first entry whose state set matches wins, so pressed must
		// come before the empty set, which matches any state and acts as the fallback. The focused
		// and default entries show the same square background.
		StateListDrawable states = new StateListDrawable();
		states.addState(new int[] {android.R.attr.state_pressed}, getResources().getDrawable(R.drawable.fondbouton_carre_pressed));
		states.addState(new int[] {android.R.attr.state_focused}, getResources().getDrawable(R.drawable.fondbouton_carre));
		states.addState(new int[] { }, getResources().getDrawable(R.drawable.fondbouton_carre));
	
		btn_add.setBackgroundDrawable(states);
		
		// Buttons are 140x140 units with their bottom edge 100 units above the panel's bottom.
		// Left margins step by 150 (83, 233, 383, 533, 683), leaving a 10-unit gap between
		// neighbours.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int)(140*coeff_width), (int)(140*coeff_height));
		lp.addRule(ALIGN_PARENT_LEFT);
		lp.addRule(ALIGN_PARENT_BOTTOM);
		lp.leftMargin = (int)(83*coeff_width);
		lp.bottomMargin = (int)(100*coeff_height);
		btn_add.setLayoutParams(lp);

		Drawable icon = getResources().getDrawable(R.drawable.icone_ajouter);
		// setCompoundDrawables draws with the drawable's current bounds, so setBounds must come
		// first or the icon would not get the intended size. With 30 units of padding on each
		// side, a 140-unit button leaves exactly 80 units of content, matching the 80-unit icon.
		icon.setBounds(0, 0, (int)(80*coeff_width),(int)(80*coeff_height));
		btn_add.setCompoundDrawables(icon, null, null, null);
		btn_add.setPadding((int)(30*coeff_width),(int)(30*coeff_height),(int)(30*coeff_width),(int)(30*coeff_height));
		
		TextView btnaddLabel = new TextView(context);
		btnaddLabel.setText(R.string.bouton_add);
		btnaddLabel.setTextColor(Color.rgb(44, 120, 80));
		btnaddLabel.setTypeface(Typeface.createFromAsset(context.getAssets(), "Roboto-Black.ttf"));
		btnaddLabel.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, 30*coeff_width);
		btnaddLabel.setGravity(Gravity.CENTER);
		
		// The caption is 40 units high with a 60-unit bottom margin, so it spans 60 to 100 from
		// the bottom and its top meets the button's bottom edge. It shares the button's left
		// margin and width, so the centred text lines up directly under the button.
		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams((int)(140*coeff_width), (int)(40*coeff_height));
		lp1.addRule(ALIGN_PARENT_LEFT);
		lp1.addRule(ALIGN_PARENT_BOTTOM);
		lp1.leftMargin = (int)(83*coeff_width);
		lp1.bottomMargin = (int)(60*coeff_height);
		btnaddLabel.setLayoutParams(lp1);
		
		//modify sous panelbouton
		Button btn_modify = new Button(context);
		
		StateListDrawable states1 = new StateListDrawable();
		states1.addState(new int[] {android.R.attr.state_pressed}, getResources().getDrawable(R.drawable.fondbouton_carre_pressed));
		states1.addState(new int[] {android.R.attr.state_focused}, getResources().getDrawable(R.drawable.fondbouton_carre));
		states1.addState(new int[] { }, getResources().getDrawable(R.drawable.fondbouton_carre));
	
		btn_modify.setBackgroundDrawable(states1);
		
		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams((int)(140*coeff_width), (int)(140*coeff_height));
		lp2.addRule(ALIGN_PARENT_LEFT);
		lp2.addRule(ALIGN_PARENT_BOTTOM);
		lp2.leftMargin = (int)(233*coeff_width);
		lp2.bottomMargin = (int)(100*coeff_height);
		btn_modify.setLayoutParams(lp2);

		// The icon variable is only reassigned here; the newly loaded drawable needs its own
		// bounds before being attached.
		icon = getResources().getDrawable(R.drawable.icone_modifier);
		icon.setBounds(0, 0, (int)(80*coeff_width),(int)(80*coeff_height));
		btn_modify.setCompoundDrawables(icon, null, null, null);
		btn_modify.setPadding((int)(30*coeff_width),(int)(30*coeff_height),(int)(30*coeff_width),(int)(30*coeff_height));
		
			
		TextView btnmodLabel = new TextView(context);
		btnmodLabel.setText(R.string.bouton_modify);
		btnmodLabel.setTextColor(Color.rgb(211, 99, 6));
		btnmodLabel.setTypeface(Typeface.createFromAsset(context.getAssets(), "Roboto-Black.ttf"));
		btnmodLabel.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, 30*coeff_width);
		btnmodLabel.setGravity(Gravity.CENTER);
		
		RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams((int)(140*coeff_width), (int)(40*coeff_height));
		lp3.addRule(ALIGN_PARENT_LEFT);
		lp3.addRule(ALIGN_PARENT_BOTTOM);
		lp3.leftMargin = (int)(233*coeff_width);
		lp3.bottomMargin = (int)(60*coeff_height);
		btnmodLabel.setLayoutParams(lp3);	
		
		//delete sous panelbouton
		Button btn_delete = new Button(context);
		
		StateListDrawable states2 = new StateListDrawable();
		states2.addState(new int[] {android.R.attr.state_pressed}, getResources().getDrawable(R.drawable.fondbouton_carre_pressed));
		states2.addState(new int[] {android.R.attr.state_focused}, getResources().getDrawable(R.drawable.fondbouton_carre));
		states2.addState(new int[] { }, getResources().getDrawable(R.drawable.fondbouton_carre));
	
		btn_delete.setBackgroundDrawable(states2);
		
		RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams((int)(140*coeff_width), (int)(140*coeff_height));
		lp4.addRule(ALIGN_PARENT_LEFT);
		lp4.addRule(ALIGN_PARENT_BOTTOM);
		lp4.leftMargin = (int)(383*coeff_width);
		lp4.bottomMargin = (int)(100*coeff_height);
		btn_delete.setLayoutParams(lp4);

		icon = getResources().getDrawable(R.drawable.icone_supprimer);
		icon.setBounds(0, 0, (int)(80*coeff_width),(int)(80*coeff_height));
		btn_delete.setCompoundDrawables(icon, null, null, null);
		btn_delete.setPadding((int)(30*coeff_width),(int)(30*coeff_height),(int)(30*coeff_width),(int)(30*coeff_height));
		
		TextView btndelLabel = new TextView(context);
		btndelLabel.setText(R.string.bouton_delete);
		btndelLabel.setTextColor(Color.rgb(208, 29, 3));
		btndelLabel.setTypeface(Typeface.createFromAsset(context.getAssets(), "Roboto-Black.ttf"));
		btndelLabel.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, 30*coeff_width);
		btndelLabel.setGravity(Gravity.CENTER);
		
		// This caption is 160 wide at 373 instead of 140 at 383, yet it keeps the same centre: 373
		// + 80 = 453 and 383 + 70 = 453. The wider text therefore stays centred under the delete
		// button.
		RelativeLayout.LayoutParams lp5 = new RelativeLayout.LayoutParams((int)(160*coeff_width), (int)(40*coeff_height));
		lp5.addRule(ALIGN_PARENT_LEFT);
		lp5.addRule(ALIGN_PARENT_BOTTOM);
		lp5.leftMargin = (int)(373*coeff_width);
		lp5.bottomMargin = (int)(60*coeff_height);
		btndelLabel.setLayoutParams(lp5);	
		
		//archive sous panelbouton
		Button btn_archive = new Button(context);
		
		StateListDrawable states3 = new StateListDrawable();
		states3.addState(new int[] {android.R.attr.state_pressed}, getResources().getDrawable(R.drawable.fondbouton_carre_pressed));
		states3.addState(new int[] {android.R.attr.state_focused}, getResources().getDrawable(R.drawable.fondbouton_carre));
		states3.addState(new int[] { }, getResources().getDrawable(R.drawable.fondbouton_carre));
	
		btn_archive.setBackgroundDrawable(states3);
		
		RelativeLayout.LayoutParams lp6 = new RelativeLayout.LayoutParams((int)(140*coeff_width), (int)(140*coeff_height));
		lp6.addRule(ALIGN_PARENT_LEFT);
		lp6.addRule(ALIGN_PARENT_BOTTOM);
		lp6.leftMargin = (int)(533*coeff_width);
		lp6.bottomMargin = (int)(100*coeff_height);
		btn_archive.setLayoutParams(lp6);

		icon = getResources().getDrawable(R.drawable.icone_archiver);
		icon.setBounds(0, 0, (int)(80*coeff_width),(int)(80*coeff_height));
		btn_archive.setCompoundDrawables(icon, null, null, null);
		btn_archive.setPadding((int)(30*coeff_width),(int)(30*coeff_height),(int)(30*coeff_width),(int)(30*coeff_height));
		
		TextView btnarchLabel = new TextView(context);
		btnarchLabel.setText(R.string.bouton_archive);
		btnarchLabel.setTextColor(Color.rgb(10, 84, 108));
		btnarchLabel.setTypeface(Typeface.createFromAsset(context.getAssets(), "Roboto-Black.ttf"));
		btnarchLabel.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, 30*coeff_width);
		btnarchLabel.setGravity(Gravity.CENTER);
		
		RelativeLayout.LayoutParams lp7 = new RelativeLayout.LayoutParams((int)(140*coeff_width), (int)(40*coeff_height));
		lp7.addRule(ALIGN_PARENT_LEFT);
		lp7.addRule(ALIGN_PARENT_BOTTOM);
		lp7.leftMargin = (int)(533*coeff_width);
		lp7.bottomMargin = (int)(60*coeff_height);
		btnarchLabel.setLayoutParams(lp7);
		
		//restore sous panelbouton
		Button btn_restore = new Button(context);
		
		StateListDrawable states4 = new StateListDrawable();
		states4.addState(new int[] {android.R.attr.state_pressed}, getResources().getDrawable(R.drawable.fondbouton_carre_pressed));
		states4.addState(new int[] {android.R.attr.state_focused}, getResources().getDrawable(R.drawable.fondbouton_carre));
		states4.addState(new int[] { }, getResources().getDrawable(R.drawable.fondbouton_carre));
	
		btn_restore.setBackgroundDrawable(states4);
		
		RelativeLayout.LayoutParams lp8 = new RelativeLayout.LayoutParams((int)(140*coeff_width), (int)(140*coeff_height));
		lp8.addRule(ALIGN_PARENT_LEFT);
		lp8.addRule(ALIGN_PARENT_BOTTOM);
		lp8.leftMargin = (int)(683*coeff_width);
		lp8.bottomMargin = (int)(100*coeff_height);
		btn_restore.setLayoutParams(lp8);

		icon = getResources().getDrawable(R.drawable.icone_restaurer);
		icon.setBounds(0, 0, (int)(80*coeff_width),(int)(80*coeff_height));
		btn_restore.setCompoundDrawables(icon, null, null, null);
		btn_restore.setPadding((int)(30*coeff_width),(int)(30*coeff_height),(int)(30*coeff_width),(int)(30*coeff_height));
		
		TextView btnrestLabel = new TextView(context);
		btnrestLabel.setText(R.string.bouton_restore);
		btnrestLabel.setTextColor(Color.rgb(90, 62, 102));
		btnrestLabel.setTypeface(Typeface.createFromAsset(context.getAssets(), "Roboto-Black.ttf"));
		btnrestLabel.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, 30*coeff_width);
		btnrestLabel.setGravity(Gravity.CENTER);
		
		RelativeLayout.LayoutParams lp9 = new RelativeLayout.LayoutParams((int)(140*coeff_width), (int)(40*coeff_height));
		lp9.addRule(ALIGN_PARENT_LEFT);
		lp9.addRule(ALIGN_PARENT_BOTTOM);
		lp9.leftMargin = (int)(683*coeff_width);
		lp9.bottomMargin = (int)(60*coeff_height);
		btnrestLabel.setLayoutParams(lp9);	
		
		// Children are added in button/caption pairs. In a RelativeLayout later children draw over
		// earlier ones, but none of these rectangles overlap (captions span 83-223, 233-373,
		// 373-533, 533-673, 683-823), so the order only affects child indexes.
		this.addView(btn_add);
		this.addView(btnaddLabel);
		this.addView(btn_modify);
		this.addView(btnmodLabel);
		this.addView(btn_delete);
		this.addView(btndelLabel);
		this.addView(btn_archive);
		this.addView(btnarchLabel);
		this.addView(btn_restore);
		this.addView(btnrestLabel);
				
		// Listeners are attached after all views are built; each controller receives the Context,
		// which is the only value this panel passes it.
		btn_add.setOnClickListener(new BtnAddController(context));
		btn_modify.setOnClickListener(new BtnModifyController(context));
		btn_delete.setOnClickListener(new BtnDelController(context));
		btn_archive.setOnClickListener(new BtnArchiveController(context));
		btn_restore.setOnClickListener(new BtnRestoreController(context));
	}
}
