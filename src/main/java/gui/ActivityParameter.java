/*
 * Builds a full-screen settings page entirely in code: a toolbar, OK and back buttons, and four
 * zones split by two black lines, for the practitioner profile (top left), PDF folder (bottom
 * left), device MAC addresses (top right) and a data-sending control (bottom right). Every size,
 * margin and font is a pixel value for a 1920x1032 reference screen, multiplied by scale factors
 * computed first in onCreate, so those factors must exist before any view is built. Input fields
 * are pre-filled from StimData.profilProp when it is set and carry string tags. The finished
 * layout is handed to BtnParamOkController, while the other controllers receive only the activity.
 * That activity exposes error and confirmation dialogs and its scale factors.
 */
package gui;

import agu.appli.stimpc.R;

import android.app.Activity;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import globals.StimData;

import gui.controller.param.BtnParamOkController;
import gui.controller.toolbar.BtnBackController;
import gui.controller.toolbar.BtnQuitterController;
import gui.controller.toolbar.BtnReduceController;
import gui.controller.param.BtnSendParamController;
import gui.popup.ErrorMessage;
import gui.popup.SendSoftDataConfirmation;

/**
 * Besides its views, the only state the activity keeps is the measured screen size and the three
 * scale factors; every other value lives in the views added to the RelativeLayout.
 */
public class ActivityParameter extends Activity {
	
	/**
	 * Horizontal scale, screen width divided by orig_width; it multiplies x sizes and margins. For
	 * example, 1280/1920 gives about 0.667 on a 1280-pixel-wide screen.
	 */
	private float coeff_width;
	/**
	 * Vertical scale, screen height divided by orig_height; it multiplies y sizes and margins. For
	 * example, 800/1032 gives about 0.775 on an 800-pixel-high screen.
	 */
	private float coeff_height;
	/**
	 * Font scale, set to the smaller of the two coefficients so text drawn for the reference
	 * screen shrinks enough to fit whichever dimension is tighter.
	 */
	private float coeff_text;
	/**
	 * Reference height in pixels that all hard-coded vertical positions were laid out for; a
	 * screen exactly this tall yields coeff_height 1.
	 */
	private int orig_height=1032;
	/**
	 * Reference width in pixels for all hard-coded horizontal positions; a screen exactly this
	 * wide yields coeff_width 1.
	 */
	private int orig_width=1920;
	
	/**
	 * Filled by getSize in onCreate, then read directly wherever a layout depends on absolute
	 * screen size, such as the half-width zone titles, the separator width and the split point
	 * between the upper and lower zones.
	 */
	private Point scrSize = new Point();
	
	/**
	 * Computes the scale factors, builds and positions every view in one pass, attaches the click
	 * controllers, and installs the layout with setContentView only at the end.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
     
        // getSize writes into scrSize the display area available to the app in pixels, which can
        // be smaller than the physical panel; every computed position below is relative to it.
        this.getWindowManager().getDefaultDisplay().getSize(scrSize);
       
        // The float casts matter: integer division would truncate any screen smaller than the
        // reference to 0 and collapse every scaled view to zero size.
        coeff_height = (float)scrSize.y / (float)orig_height;
        coeff_width = (float)scrSize.x / (float)orig_width;
       
        // Keeps the smaller factor. On a 1280x800 screen the width factor is 0.667 and the height
        // factor 0.775, so coeff_text becomes 0.667 and a 30 px reference font renders at 20 px.
        if(coeff_height > coeff_width){
			coeff_text=coeff_width;
		}else{
			coeff_text=coeff_height;
		}
        
        //prepare main layout
		 RelativeLayout rl = new RelativeLayout(this);
		 // The root fills the window. Every child is placed against the parent's top-left or
		 // top-right corner with ALIGN_PARENT rules plus scaled margins, never relative to sibling
		 // views.
		 rl.setBackgroundResource(R.drawable.fond);
		 rl.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		
		 //TextView du logo
	        TextView title = new TextView(this);  	 
	        title.setText(R.string.title_activityparametre);	        
	        title.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf"));
	        // COMPLEX_UNIT_PX makes the size raw pixels and bypasses the system's density scaling,
	        // so coeff_text is the only scaling applied to this text.
	        title.setTextSize(TypedValue.COMPLEX_UNIT_PX,30*coeff_text);
	        title.setTextColor(Color.rgb(255,255, 255));
	        title.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL );
	        
	        // The title box is 600x68 reference pixels, placed 25 px from the left and 5 px from
	        // the top.
	        RelativeLayout.LayoutParams lpfond1 = new RelativeLayout.LayoutParams((int) (600*coeff_width), (int) (68*coeff_height));
	        lpfond1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
	        lpfond1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
	        lpfond1.leftMargin=(int) (25*coeff_width);
	        lpfond1.topMargin=(int) (5*coeff_height);
	        title.setLayoutParams(lpfond1);
	       
	        Drawable img = getResources().getDrawable( R.drawable.stimpc );
	        // setCompoundDrawables draws nothing unless bounds are set first. The logo is a square
	        // exactly as tall as the 68 px title box.
	        img.setBounds(0, 0, (int) (68*coeff_height), (int) (68*coeff_height));
	        title.setCompoundDrawables(img, null, null,null );
	        title.setCompoundDrawablePadding((int) (50*coeff_width));
	        
	        
	     
	      //**** Bouton de fermeture de la page
	       
	        final Button btn_quitter = new Button(this);
	        btn_quitter.setText(R.string.button_quitter_page); //set text
	        btn_quitter.setTextColor(Color.rgb(56, 62, 79)); //set text color
	        btn_quitter.setTypeface(Typeface.createFromAsset(getAssets(),"Roboto-Bold.ttf")); //set text font
	        btn_quitter.setTextSize(TypedValue.COMPLEX_UNIT_PX,30*coeff_text); //set text size
	        // Right gravity pushes the label away from the icon placed as the left compound
	        // drawable.
	        btn_quitter.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
	        
	       
	        // Order matters here: a StateListDrawable uses the first entry whose states match. The
	        // pressed entry must come before focused, and the empty-state entry, which matches any
	        // state, must stay last.
	        StateListDrawable states = new StateListDrawable();
	        states.addState(new int[]{android.R.attr.state_pressed}, getResources().getDrawable(R.drawable.fondbouton_menu_pressed));
	        states.addState(new int[]{android.R.attr.state_focused}, getResources().getDrawable(R.drawable.fondbouton_menu));
	        states.addState(new int[]{}, getResources().getDrawable(R.drawable.fondbouton_menu)); //normal state background
	        btn_quitter.setBackgroundDrawable(states);
	        
	        // Quit is 210x66 and sits 50 px from the right edge. The reduce button's rightMargin
	        // of 310 equals 50 + 210 + 50, so the two toolbar buttons end up 50 reference px
	        // apart.
	        RelativeLayout.LayoutParams lpquit = new RelativeLayout.LayoutParams((int) (210*coeff_width), (int) (66*coeff_height));
	        lpquit.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	        lpquit.addRule(RelativeLayout.ALIGN_PARENT_TOP);
	        lpquit.rightMargin=(int) (50*coeff_width);
	        lpquit.topMargin=(int) (7*coeff_width);
	        btn_quitter.setLayoutParams(lpquit);
	       
	        
	        // img is reassigned from a fresh getDrawable call before each setBounds, so each view
	        // gets its own drawable instance and its own bounds.
	        img = getResources().getDrawable( R.drawable.icone_quit );
	        // The 50 px icon fits inside the 66 px button height.
	        img.setBounds(0, 0, (int) (50*coeff_height), (int) (50*coeff_height));
	        btn_quitter.setCompoundDrawables(img, null, null,null );
	        
	        //*********** bouton de reduction de la page
	        final Button btn_reduire = new Button(this);	
	        btn_reduire.setText(R.string.button_reduire_app_page); //set text
	        btn_reduire.setTextColor(Color.rgb(56, 62, 79)); //set text color
	        btn_reduire.setTypeface(Typeface.createFromAsset(getAssets(),"Roboto-Bold.ttf")); //set text font
	        btn_reduire.setTextSize(TypedValue.COMPLEX_UNIT_PX,30*coeff_text); //set text size
	        btn_reduire.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL );
	        
	        
	        StateListDrawable states1 = new StateListDrawable();
	        states1.addState(new int[]{android.R.attr.state_pressed}, getResources().getDrawable(R.drawable.fondbouton_menu_pressed));
	        states1.addState(new int[]{android.R.attr.state_focused}, getResources().getDrawable(R.drawable.fondbouton_menu));
	        states1.addState(new int[]{}, getResources().getDrawable(R.drawable.fondbouton_menu)); //normal state background
	        btn_reduire.setBackgroundDrawable(states1);
	        
	        RelativeLayout.LayoutParams lpreduire = new RelativeLayout.LayoutParams((int) (210*coeff_width), (int) (66*coeff_height));
	        lpreduire.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	        lpreduire.addRule(RelativeLayout.ALIGN_PARENT_TOP);
	        // 310 = quit's 50 px margin + quit's 210 px width + a 50 px gap, which places this
	        // button just left of quit.
	        lpreduire.rightMargin=(int) (310*coeff_width);
	        lpreduire.topMargin=(int) (7*coeff_width);
	        btn_reduire.setLayoutParams(lpreduire);	       
	        
	        img = getResources().getDrawable( R.drawable.icone_reduce );
	        img.setBounds(0, 0, (int) (50*coeff_height), (int) (50*coeff_height));
	        btn_reduire.setCompoundDrawables(img, null, null,null );
	        
	        // Where views overlap, those added later draw on top of earlier ones; the title and
	        // toolbar are added first.
	        rl.addView(title); 
	        rl.addView(btn_quitter);
	        rl.addView(btn_reduire);
	       
	       //************** separateur vertical entre les parametre du pro et l'utilisateur
	        View separator0 = new View(this);
	        separator0.setBackgroundColor(Color.BLACK);
			// The line is 1 px wide and FILL_PARENT high, trimmed by top and bottom margins so it
			// runs from the zone titles (235 reference px) to 25 px above the bottom, dividing the
			// left and right halves.
			RelativeLayout.LayoutParams lpSeparator0 = new RelativeLayout.LayoutParams(1, LayoutParams.FILL_PARENT);
			lpSeparator0.addRule(RelativeLayout.CENTER_HORIZONTAL);
			lpSeparator0.topMargin = (int) (235*coeff_height);
			lpSeparator0.bottomMargin = (int) (25*coeff_height);
	
			separator0.setLayoutParams(lpSeparator0);
			rl.addView(separator0);
			
			//************** separateur horizontal entre les parametre du pro et l'utilisateur
	        View separator1 = new View(this);
	        separator1.setBackgroundColor(Color.BLACK);
	        // Its width is the screen width minus 50 reference px. With the 25 px left margin,
	        // this leaves a 25 px gap on each side on the reference screen.
	        RelativeLayout.LayoutParams lpSeparator1 = new RelativeLayout.LayoutParams((int)(scrSize.x-50*coeff_width), 1);
	        lpSeparator1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
	        lpSeparator1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		    lpSeparator1.leftMargin=(int) (25*coeff_height);
		    // This is the split point reused by every lower-zone item: half the height left after
		    // removing 140 reference px, plus an offset. On the reference screen (1032-140)/2 =
		    // 446, so the line sits at 446+210 = 656.
		    lpSeparator1.topMargin=(int) (((scrSize.y-(140*coeff_height))/2)+210*coeff_height);
	
		    separator1.setLayoutParams(lpSeparator1);
		    rl.addView(separator1);
		    
		    
        //******************* partie de gauche concernant les paramètres du professionnel
		
		//titre de la zone
		    TextView titreZone = new TextView(this);  	       
	        titreZone.setText(R.string.label_profil_param);	       
	        titreZone.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf"));
	        titreZone.setTextSize(TypedValue.COMPLEX_UNIT_PX,36*coeff_text);
	        titreZone.setTextColor(Color.rgb(1, 12, 55));
	        titreZone.setGravity(Gravity.CENTER );
	         
	        // scrSize.x/2 is integer division. Each zone title spans exactly half the screen and
	        // centers its text within that half.
	        RelativeLayout.LayoutParams lpTitreZone = new RelativeLayout.LayoutParams((int) (scrSize.x/2), (int) (50*coeff_height));
	        lpTitreZone.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
	        lpTitreZone.addRule(RelativeLayout.ALIGN_PARENT_TOP);
	        lpTitreZone.topMargin=(int) (235*coeff_height);
	        
	        titreZone.setLayoutParams(lpTitreZone);	       
	        rl.addView(titreZone);
	        
	    //titre de la zone PDF (en bas a gauche)
		    TextView titreZone1 = new TextView(this);  	       
	        titreZone1.setText(R.string.label_pdf);	       
	        titreZone1.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf"));
	        titreZone1.setTextSize(TypedValue.COMPLEX_UNIT_PX,36*coeff_text);
	        titreZone1.setTextColor(Color.rgb(1, 12, 55));
	        titreZone1.setGravity(Gravity.CENTER );
	         
	        RelativeLayout.LayoutParams lpTitreZone1 = new RelativeLayout.LayoutParams((int) (scrSize.x/2), (int) (50*coeff_height));
	        lpTitreZone1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
	        lpTitreZone1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
	        // Uses the same split formula as the horizontal line with offset 235, so on the
	        // reference screen this title starts at 446+235 = 681, 25 px below the line.
	        lpTitreZone1.topMargin=(int) (((scrSize.y-(140*coeff_height))/2)+235*coeff_height);
	        
	        titreZone1.setLayoutParams(lpTitreZone1);	       
	        rl.addView(titreZone1);
	        
	    //titre de la zone maintenance (en bas a droite)
		    TextView titreZone2 = new TextView(this);  	       
	        titreZone2.setText(R.string.label_maintenance);	       
	        titreZone2.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf"));
	        titreZone2.setTextSize(TypedValue.COMPLEX_UNIT_PX,36*coeff_text);
	        titreZone2.setTextColor(Color.rgb(1, 12, 55));
	        titreZone2.setGravity(Gravity.CENTER );
	         
	        RelativeLayout.LayoutParams lpTitreZone2 = new RelativeLayout.LayoutParams((int) (scrSize.x/2), (int) (50*coeff_height));
	        // The right-hand titles attach to the parent's right edge with no margin, mirroring
	        // the left-hand ones.
	        lpTitreZone2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	        lpTitreZone2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
	        lpTitreZone2.topMargin=(int) (((scrSize.y-(140*coeff_height))/2)+235*coeff_height);
	        
	        titreZone2.setLayoutParams(lpTitreZone2);	       
	        rl.addView(titreZone2);
	        
	    //titre de la zone reseau (en haut a droite)
		    TextView titreZone3 = new TextView(this);  	       
	        titreZone3.setText(R.string.label_network);	       
	        titreZone3.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf"));
	        titreZone3.setTextSize(TypedValue.COMPLEX_UNIT_PX,36*coeff_text);
	        titreZone3.setTextColor(Color.rgb(1, 12, 55));
	        titreZone3.setGravity(Gravity.CENTER );
	         
	        RelativeLayout.LayoutParams lpTitreZone3 = new RelativeLayout.LayoutParams((int) (scrSize.x/2), (int) (50*coeff_height));
	        lpTitreZone3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	        lpTitreZone3.addRule(RelativeLayout.ALIGN_PARENT_TOP);
	        // Shares the 235 px top margin with the profile title, so the two upper titles form a
	        // single row.
	        lpTitreZone3.topMargin=(int) (235*coeff_height);
	        
	        titreZone3.setLayoutParams(lpTitreZone3);	       
	        rl.addView(titreZone3);
		
       //nom du praticien
	        TextView praticien = new TextView(this);  	 
	        praticien.setText(R.string.label_name);	        
	        praticien.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf"));
	        praticien.setTextSize(TypedValue.COMPLEX_UNIT_PX,34*coeff_text);
	        praticien.setTextColor(Color.rgb(1, 12, 55));
	        praticien.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL );
	        img = getResources().getDrawable( R.drawable.puce_praticien );
	        img.setBounds(0, 0, (int) (50*coeff_height), (int) (50*coeff_height));
	        praticien.setCompoundDrawables(img, null, null,null );
	        praticien.setCompoundDrawablePadding((int) (22*coeff_width));
	        
	        // Left-column rows place labels at x=30 with width 500 and their inputs at x=525 with
	        // width 300. Each input sits 10 px higher than its label (345 vs 355) and has the same
	        // 65 px height.
	        RelativeLayout.LayoutParams lplabelpraticien = new RelativeLayout.LayoutParams((int) (500*coeff_width), (int) (65*coeff_height));
	        lplabelpraticien.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
	        lplabelpraticien.addRule(RelativeLayout.ALIGN_PARENT_TOP);
	        lplabelpraticien.leftMargin=(int) (30*coeff_width);
	        lplabelpraticien.topMargin=(int) (355*coeff_height);
	        praticien.setLayoutParams(lplabelpraticien);
	        rl.addView(praticien);
	     
			 EditText etpraticien = new EditText(this);
			 // String tags are the only identifiers given to the input fields. The whole layout
			 // holding these tagged children is later passed to BtnParamOkController.
			 etpraticien.setTag("PRATICIEN");
			 etpraticien.setBackgroundResource(R.drawable.champtexte);
			 // The asymmetric padding (22 left, 17 right, 10 top and bottom) keeps text inside the
			 // champtexte background, and it scales like everything else.
			 etpraticien.setPadding((int)(22*coeff_width), (int)(10*coeff_height), (int)(17*coeff_width), (int)(10*coeff_height));
			 etpraticien.setSingleLine(true);
			 etpraticien.setSelected(false);			 
			 etpraticien.setTypeface(Typeface.createFromAsset(getAssets(),"Roboto-Regular.ttf")); //set text font
			 etpraticien.setTextSize(TypedValue.COMPLEX_UNIT_PX,30*coeff_text); //set text size
			 etpraticien.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);			
					 
			 RelativeLayout.LayoutParams lpEdit = new RelativeLayout.LayoutParams((int) (300*coeff_width), (int) (65*coeff_height));
			 lpEdit.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			 lpEdit.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			 lpEdit.leftMargin=(int)(525*coeff_width); 
			 lpEdit.topMargin=(int)(345*coeff_height);
			 		 
			 etpraticien.setLayoutParams(lpEdit);
			 // With an existing profile, the stored name is shown and setKeyListener(null) blocks
			 // keyboard input, so the field cannot be edited here. Without a profile, it starts
			 // empty and editable.
			 if (StimData.profilProp!=null){
				 etpraticien.setText(StimData.profilProp.getPraticienName());
				 etpraticien.setKeyListener(null);
			 }
			 
			 rl.addView(etpraticien);
			
			//cabinet
			
			 TextView cabinet = new TextView(this);  	 
		        cabinet.setText(R.string.label_cabinet);	        
		        cabinet.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf"));
		        cabinet.setTextSize(TypedValue.COMPLEX_UNIT_PX,34*coeff_text);
		        cabinet.setTextColor(Color.rgb(1, 12, 55));
		        cabinet.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL );
		        img = getResources().getDrawable( R.drawable.puce_cabinet );
		        img.setBounds(0, 0, (int) (50*coeff_height), (int) (50*coeff_height));
		        cabinet.setCompoundDrawables(img, null, null,null );
		        cabinet.setCompoundDrawablePadding((int) (22*coeff_width));
		        
		        RelativeLayout.LayoutParams lplabelcabinet = new RelativeLayout.LayoutParams((int) (500*coeff_width), (int) (65*coeff_height));
		        lplabelcabinet.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		        lplabelcabinet.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		        lplabelcabinet.leftMargin=(int) (30*coeff_width);
		        lplabelcabinet.topMargin=(int) (420*coeff_height);
		        cabinet.setLayoutParams(lplabelcabinet);		        		 
		        rl.addView(cabinet);
		        
		      //saisie du cabinet
				 EditText etcabinet = new EditText(this);
				 etcabinet.setTag("CABINET");
				 etcabinet.setBackgroundResource(R.drawable.champtexte); //set background
				 etcabinet.setPadding((int)(22*coeff_width), (int)(10*coeff_height), (int)(17*coeff_width), (int)(10*coeff_height));//set paddings
				 etcabinet.setSingleLine(true);
				 etcabinet.setSelected(false);			 
				 etcabinet.setTypeface(Typeface.createFromAsset(getAssets(),"Roboto-Regular.ttf")); //set text font
				 etcabinet.setTextSize(TypedValue.COMPLEX_UNIT_PX,30*coeff_text); //set text size
				 etcabinet.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);				
						 
				 RelativeLayout.LayoutParams lpEdit1 = new RelativeLayout.LayoutParams((int) (300*coeff_width), (int) (65*coeff_height));
				 lpEdit1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				 lpEdit1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				 lpEdit1.leftMargin=(int)(525*coeff_width); 
				 // The second row is 65 px below the first: the input moves from 345 to 410 and
				 // its label from 355 to 420.
				 lpEdit1.topMargin=(int)(410*coeff_height);
				 		 
				 etcabinet.setLayoutParams(lpEdit1);
				 // Same rule as the name field: with a profile, the cabinet is shown read-only;
				 // otherwise it is empty and editable.
				 if (StimData.profilProp!=null){
					 etcabinet.setText(StimData.profilProp.getCabinet());
					 etcabinet.setKeyListener(null);
				 }
				 
				 rl.addView(etcabinet);
				 
		      //libelle du dossier d'enregistrement des fiches
				 TextView dirSave = new TextView(this);  	 
			        dirSave.setText(R.string.label_dirsave);	        
			        dirSave.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf"));
			        dirSave.setTextSize(TypedValue.COMPLEX_UNIT_PX,34*coeff_text);
			        dirSave.setTextColor(Color.rgb(1, 12, 55));
			        dirSave.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL );
			        img = getResources().getDrawable( R.drawable.puce_save );
			        img.setBounds(0, 0, (int) (50*coeff_height), (int) (50*coeff_height));
			        dirSave.setCompoundDrawables(img, null, null,null );
			        dirSave.setCompoundDrawablePadding((int) (22*coeff_width));
			        
			        RelativeLayout.LayoutParams lplabeldirSave = new RelativeLayout.LayoutParams((int) (500*coeff_width), (int) (65*coeff_height));
			        lplabeldirSave.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			        lplabeldirSave.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			        lplabeldirSave.leftMargin=(int) (30*coeff_width);
			        // Lower-left row: on the reference screen the label sits at 446+355 = 801,
			        // mirroring the 355 offset used in the upper zone.
			        lplabeldirSave.topMargin=(int) (((scrSize.y-(140*coeff_height))/2)+355*coeff_height);
			        dirSave.setLayoutParams(lplabeldirSave);		        		 
			        rl.addView(dirSave);
			        
			      //saisie du dossier d'enregistrement des fiches
					 EditText etdirSave = new EditText(this);
					 etdirSave.setTag("DIRPDFSAVE");
					 etdirSave.setBackgroundResource(R.drawable.champtexte); //set background
					 etdirSave.setPadding((int)(22*coeff_width), (int)(10*coeff_height), (int)(17*coeff_width), (int)(10*coeff_height));//set paddings
					 etdirSave.setSingleLine(true);
					 etdirSave.setSelected(false);			 
					 etdirSave.setTypeface(Typeface.createFromAsset(getAssets(),"Roboto-Regular.ttf")); //set text font
					 etdirSave.setTextSize(TypedValue.COMPLEX_UNIT_PX,30*coeff_text); //set text size
					 etdirSave.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);				
							 
					 RelativeLayout.LayoutParams lpEditDirSave = new RelativeLayout.LayoutParams((int) (300*coeff_width), (int) (65*coeff_height));
					 lpEditDirSave.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					 lpEditDirSave.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					 lpEditDirSave.leftMargin=(int)(525*coeff_width); 
					 lpEditDirSave.topMargin=(int)(((scrSize.y-(140*coeff_height))/2)+345*coeff_height);
					 
					 etdirSave.setLayoutParams(lpEditDirSave);
					 // Unlike the name and cabinet fields, the folder path keeps its key listener
					 // and stays editable even when a profile exists; without a profile it starts
					 // empty.
					 if (StimData.profilProp!=null){
						 etdirSave.setText(StimData.profilProp.getPdfFolderPath());
					 }
					 
					 rl.addView(etdirSave);
					 
				 // ************bouton d'envoi des données   
					 
					 final Button btnEMailParam = new Button(this);					
					 StateListDrawable states2 = new StateListDrawable();
					 states2.addState(new int[]{android.R.attr.state_pressed}, getResources().getDrawable(R.drawable.bouton_param_envoi_pressed));
					 states2.addState(new int[]{android.R.attr.state_focused}, getResources().getDrawable(R.drawable.bouton_param_envoi));
					 states2.addState(new int[]{}, getResources().getDrawable(R.drawable.bouton_param_envoi)); //normal state background
					 btnEMailParam.setBackgroundDrawable(states2);
					 img = getResources().getDrawable( R.drawable.icone_envoi_mail );
				     // Width and height scale separately, so the 80 px icon becomes non-square on
				     // screens whose aspect ratio differs from the reference; at 1280x800 it is
				     // about 53x62.
				     img.setBounds(0, 0, (int) (80*coeff_width), (int) (80*coeff_height));
				     btnEMailParam.setCompoundDrawables(img, null, null,null );
				     btnEMailParam.setPadding((int) (20*coeff_width), (int) (20*coeff_height), (int) (20*coeff_width), (int) (20*coeff_height));
				       
				     RelativeLayout.LayoutParams lpEMailParam = new RelativeLayout.LayoutParams((int) (120*coeff_width), (int) (120*coeff_height));
				     lpEMailParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				     lpEMailParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);				     
				     // Centers the button at three quarters of the screen width. On the reference
				     // screen 1920/4 - 60 = 420, so the 120 px button spans x 1380 to 1500 with
				     // its center at 1440, in the middle of the right half.
				     lpEMailParam.rightMargin = (int) ((scrSize.x)/4 - 60 * coeff_width);
				     // Uses two thirds of the remaining height rather than half. On the reference
				     // screen 892*2/3 is about 594.7, plus 175 gives 769, below the lower titles
				     // at 681.
				     lpEMailParam.topMargin = (int) (((scrSize.y-(140*coeff_height))*2/3)+175*coeff_height);
				     btnEMailParam.setLayoutParams(lpEMailParam);
				     
				     //texte associé au bouton d'envoi des données
				     TextView btnEMailParamLabel = new TextView(this);  	       
				     btnEMailParamLabel.setText(R.string.bouton_envoi_donnee);
				     btnEMailParamLabel.setTextColor(Color.rgb(1, 12, 55)); //set text color
				     btnEMailParamLabel.setTypeface(Typeface.createFromAsset(getAssets(),"Roboto-Bold.ttf")); //set text font
				     btnEMailParamLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,30*coeff_width); //set text size
				     btnEMailParamLabel.setGravity(Gravity.CENTER);
				     
				     RelativeLayout.LayoutParams lpEMailParamLabel = new RelativeLayout.LayoutParams((int) (500*coeff_width), (int) (40*coeff_height));
				     lpEMailParamLabel.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				     lpEMailParamLabel.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				     // 480 - 250 = 230 px from the right, and with width 500 the label spans 1190
				     // to 1690, centered on the same 1440 as the button above it.
				     lpEMailParamLabel.rightMargin = (int) ((scrSize.x)/4 - 250 * coeff_width);
				     // The extra 120 reference px equals the button's height, so the label sits
				     // directly beneath the button.
				     lpEMailParamLabel.topMargin = (int) (((scrSize.y-(140*coeff_height))*2/3)+175*coeff_height+120*coeff_height);
				     btnEMailParamLabel.setLayoutParams(lpEMailParamLabel);
				     
				     
				     rl.addView(btnEMailParam);
				     rl.addView(btnEMailParamLabel);

				     //******************* Partie droite concernant les adresses MAC
				     
				     //Adresse MAC de l'uroflow
				     
				     TextView macAddr = new TextView(this);  	 
				        macAddr.setText(R.string.label_macuro);	        
				        macAddr.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf"));
				        macAddr.setTextSize(TypedValue.COMPLEX_UNIT_PX,34*coeff_text);
				        macAddr.setTextColor(Color.rgb(1, 12, 55));
				        macAddr.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL );
				        img = getResources().getDrawable( R.drawable.puce_macuromgpro);
				        img.setBounds(0, 0, (int) (50*coeff_height), (int) (50*coeff_height));
				        macAddr.setCompoundDrawables(img, null, null,null );
				        macAddr.setCompoundDrawablePadding((int) (22*coeff_width));
				        
				        RelativeLayout.LayoutParams lplabelmac = new RelativeLayout.LayoutParams((int) (500*coeff_width), (int) (65*coeff_height));
				        lplabelmac.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				        lplabelmac.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				        // Right-column rows are offset from the screen middle: labels at x/2+30
				        // and inputs at x/2+500, which is 990 and 1460 on the reference screen, so
				        // each input ends at 1760.
				        lplabelmac.leftMargin=(int) (scrSize.x/2+30*coeff_width);
				        lplabelmac.topMargin=(int) (355*coeff_height);
				        macAddr.setLayoutParams(lplabelmac);		        		 
				        rl.addView(macAddr);
				     
				    //saisie de l'adresse MAC de l'uro
						 EditText et = new EditText(this);
						 // Same tagging scheme as the profile fields; this key identifies the
						 // first MAC input.
						 et.setTag("MAC_URO");
						 et.setBackgroundResource(R.drawable.champtexte); //set background
						 et.setPadding((int)(22*coeff_width), (int)(10*coeff_height), (int)(17*coeff_width), (int)(10*coeff_height));//set paddings
						 et.setSingleLine(true);
						 et.setSelected(false);			 
						 et.setTypeface(Typeface.createFromAsset(getAssets(),"Roboto-Regular.ttf")); //set text font
						 et.setTextSize(TypedValue.COMPLEX_UNIT_PX,30*coeff_text); //set text size
						 et.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);			
								 
						 RelativeLayout.LayoutParams lpMacUro = new RelativeLayout.LayoutParams((int) (300*coeff_width), (int) (65*coeff_height));
						 lpMacUro.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
						 lpMacUro.addRule(RelativeLayout.ALIGN_PARENT_TOP);
						 lpMacUro.leftMargin= (int) (scrSize.x/2+500*coeff_width); 
						 lpMacUro.topMargin=(int)(345*coeff_height);						
						 et.setLayoutParams(lpMacUro);
						 if (StimData.profilProp!=null){
							 // Stored addresses are shown without separators, so 00:11:22:33:44:55
							 // appears as 001122334455. With no profile, a fixed default string is
							 // shown instead. The field stays editable in both cases.
							 et.setText(StimData.profilProp.getMAC_URO().replace(":",""));
						 }else{
							 et.setText("000BCE060000");
						 }
						 
						
						 rl.addView(et);
				     
				    //Adresse MAC du PC Abdo
						 
						 TextView macAddr1 = new TextView(this);  	 
					        macAddr1.setText(R.string.label_macabdo);	        
					        macAddr1.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf"));
					        macAddr1.setTextSize(TypedValue.COMPLEX_UNIT_PX,34*coeff_text);
					        macAddr1.setTextColor(Color.rgb(1, 12, 55));
					        macAddr1.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL );
					        img = getResources().getDrawable( R.drawable.puce_mactestabdo);
					        img.setBounds(0, 0, (int) (50*coeff_height), (int) (50*coeff_height));
					        macAddr1.setCompoundDrawables(img, null, null,null );
					        macAddr1.setCompoundDrawablePadding((int) (22*coeff_width));
					        
					        RelativeLayout.LayoutParams lplabelmac1 = new RelativeLayout.LayoutParams((int) (500*coeff_width), (int) (65*coeff_height));
					        lplabelmac1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					        lplabelmac1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					        lplabelmac1.leftMargin=(int) (scrSize.x/2+30*coeff_width);
					        lplabelmac1.topMargin=(int) (420*coeff_height);
					        macAddr1.setLayoutParams(lplabelmac1);		        		 
					        rl.addView(macAddr1);
					     
					    //saisie de l'adresse MAC du PCAbdo
							 et = new EditText(this);
							 et.setTag("MAC_TESTABDO");
							 et.setBackgroundResource(R.drawable.champtexte); //set background
							 et.setPadding((int)(22*coeff_width), (int)(10*coeff_height), (int)(17*coeff_width), (int)(10*coeff_height));//set paddings
							 et.setSingleLine(true);
							 et.setSelected(false);			 
							 et.setTypeface(Typeface.createFromAsset(getAssets(),"Roboto-Regular.ttf")); //set text font
							 et.setTextSize(TypedValue.COMPLEX_UNIT_PX,30*coeff_text); //set text size
							 et.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);			
									 
							 RelativeLayout.LayoutParams lpMacAbdo = new RelativeLayout.LayoutParams((int) (300*coeff_width), (int) (65*coeff_height));
							 lpMacAbdo.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
							 lpMacAbdo.addRule(RelativeLayout.ALIGN_PARENT_TOP);
							 lpMacAbdo.leftMargin= (int) (scrSize.x/2+500*coeff_width); 
							 // MAC input rows step by 65 px (345, 410, 475, 540), each 10 px above
							 // its label (355, 420, 485, 550).
							 lpMacAbdo.topMargin=(int)(410*coeff_height);						
							 et.setLayoutParams(lpMacAbdo);								 
							 if (StimData.profilProp!=null){
								 // Same conversion as the first MAC field: colons are stripped
								 // from the stored value, or a fixed default is shown when no
								 // profile exists.
								 et.setText(StimData.profilProp.getMAC_TESTABDO().replace(":",""));
							 }else{
								 et.setText("000BCE070000");
							 }
							
							
							 
							 rl.addView(et);
							 
					    //Adresse MAC du PCABdoResipi
							 TextView macAddr2 = new TextView(this);  	 
						     macAddr2.setText(R.string.label_macspiro);	 
						     macAddr2.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf"));
						     macAddr2.setTextSize(TypedValue.COMPLEX_UNIT_PX,34*coeff_text);
						     macAddr2.setTextColor(Color.rgb(1, 12, 55));
						     macAddr2.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL );
						     img = getResources().getDrawable( R.drawable.puce_macabdorespi);
						     img.setBounds(0, 0, (int) (50*coeff_height), (int) (50*coeff_height));
						     macAddr2.setCompoundDrawables(img, null, null,null );
						     macAddr2.setCompoundDrawablePadding((int) (22*coeff_width));						        
						     RelativeLayout.LayoutParams lplabelmac2 = new RelativeLayout.LayoutParams((int) (500*coeff_width), (int) (50*coeff_height));
						     lplabelmac2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
						     lplabelmac2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
						     lplabelmac2.leftMargin=(int) (scrSize.x/2+30*coeff_width);
						     lplabelmac2.topMargin=(int) (485*coeff_height);							        
						     macAddr2.setLayoutParams(lplabelmac2);							        		 
						     rl.addView(macAddr2);
							     
						  //saisie de l'adresse MAC du PCAbdo Resipi
								 et = new EditText(this);
								 et.setTag("MAC_ABDORESPI");
								 et.setBackgroundResource(R.drawable.champtexte); 
								 et.setPadding((int)(22*coeff_width), (int)(10*coeff_height), (int)(17*coeff_width), (int)(10*coeff_height));
								 et.setSingleLine(true);
								 et.setSelected(false);			 
								 et.setTypeface(Typeface.createFromAsset(getAssets(),"Roboto-Regular.ttf")); 
								 et.setTextSize(TypedValue.COMPLEX_UNIT_PX,30*coeff_text); 
								 et.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);			
										 
								 RelativeLayout.LayoutParams lpMacAbdoRespi = new RelativeLayout.LayoutParams((int) (300*coeff_width), (int) (65*coeff_height));
								 lpMacAbdoRespi.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
								 lpMacAbdoRespi.addRule(RelativeLayout.ALIGN_PARENT_TOP);
								 lpMacAbdoRespi.leftMargin= (int) (scrSize.x/2+500*coeff_width); 
								 // Third MAC input, one 65 px step below the second.
								 lpMacAbdoRespi.topMargin=(int)(475*coeff_height);										 
								 et.setLayoutParams(lpMacAbdoRespi);
								 if (StimData.profilProp!=null){
									 et.setText(StimData.profilProp.getMAC_ABDORESPI().replace(":",""));
								 }else{
									 et.setText("000BCE070000");
								 }
								 rl.addView(et);
								 
								 //Adresse MAC Balance
								 TextView macAddr3 = new TextView(this);  	 
							     macAddr3.setText(R.string.label_macbalance);	 
							     macAddr3.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf"));
							     macAddr3.setTextSize(TypedValue.COMPLEX_UNIT_PX,34*coeff_text);
							     macAddr3.setTextColor(Color.rgb(1, 12, 55));
							     macAddr3.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL );
							     img = getResources().getDrawable( R.drawable.puce_macbalance);
							     img.setBounds(0, 0, (int) (50*coeff_height), (int) (50*coeff_height));
							     macAddr3.setCompoundDrawables(img, null, null,null );
							     macAddr3.setCompoundDrawablePadding((int) (22*coeff_width));						        
							     RelativeLayout.LayoutParams lplabelmac3 = new RelativeLayout.LayoutParams((int) (500*coeff_width), (int) (50*coeff_height));
							     lplabelmac3.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
							     lplabelmac3.addRule(RelativeLayout.ALIGN_PARENT_TOP);
							     lplabelmac3.leftMargin=(int) (scrSize.x/2+30*coeff_width);
							     lplabelmac3.topMargin=(int) (550*coeff_height);							        
							     macAddr3.setLayoutParams(lplabelmac3);							        		 
							     rl.addView(macAddr3);
								     
							  //saisie de l'adresse MAC de la balance
									 et = new EditText(this);
									 et.setTag("MAC_BALANCE"); 
									 et.setBackgroundResource(R.drawable.champtexte); 
									 et.setPadding((int)(22*coeff_width), (int)(10*coeff_height), (int)(17*coeff_width), (int)(10*coeff_height));
									 et.setSingleLine(true);
									 et.setSelected(false);			 
									 et.setTypeface(Typeface.createFromAsset(getAssets(),"Roboto-Regular.ttf")); 
									 et.setTextSize(TypedValue.COMPLEX_UNIT_PX,30*coeff_text); 
									 et.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);			
											 
									 RelativeLayout.LayoutParams lpMacBalance = new RelativeLayout.LayoutParams((int) (300*coeff_width), (int) (65*coeff_height));
									 lpMacBalance.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
									 lpMacBalance.addRule(RelativeLayout.ALIGN_PARENT_TOP);
									 lpMacBalance.leftMargin= (int) (scrSize.x/2+500*coeff_width); 
									 // Fourth and last MAC input, 540 px from the top, 65 px below
									 // the third.
									 lpMacBalance.topMargin=(int)(540*coeff_height);										 
									 et.setLayoutParams(lpMacBalance);
									 if (StimData.profilProp!=null){
										 et.setText(StimData.profilProp.getMAC_BALANCE().replace(":",""));
									 }else{
										 et.setText("000BCE070000");
									 }
									
									 rl.addView(et);
									 
									
           // Bouton de validation des parametres
							 final Button btn_ok = new Button(this);							
							 // The tag here is a drawable resource id, stored as an Integer,
							 // rather than a string key like those on the input fields.
							 btn_ok.setTag(R.drawable.icone_red);
							 
						     StateListDrawable states3 = new StateListDrawable();
						     states3.addState(new int[]{android.R.attr.state_pressed}, getResources().getDrawable(R.drawable.fondbouton_carre_pressed));
						     states3.addState(new int[]{android.R.attr.state_focused}, getResources().getDrawable(R.drawable.fondbouton_carre));
						     states3.addState(new int[]{}, getResources().getDrawable(R.drawable.fondbouton_carre)); //normal state background
						     btn_ok.setBackgroundDrawable(states3);
						       
						     // OK and back are 140 px squares at top 75, between the toolbar row
						     // and the zone titles. Back sits at x=10 and OK at x=160, leaving a
						     // 10 px gap between them.
						     RelativeLayout.LayoutParams lpbtn_ok = new RelativeLayout.LayoutParams((int) (140*coeff_width), (int) (140*coeff_height));
						     lpbtn_ok.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
						     lpbtn_ok.addRule(RelativeLayout.ALIGN_PARENT_TOP);
						     lpbtn_ok.leftMargin = (int) (160*coeff_width);
						     lpbtn_ok.topMargin = (int) (75*coeff_height);
						     btn_ok.setLayoutParams(lpbtn_ok);
						       
						     img = getResources().getDrawable( R.drawable.icone_oui );
						     img.setBounds(0, 0, (int) (80*coeff_width), (int) (80*coeff_height));
						     btn_ok.setCompoundDrawables(img, null, null,null );
						     // 30 + 80 + 30 = 140, so the padding plus the 80 px icon exactly fill
						     // the button's width and height.
						     btn_ok.setPadding((int) (30*coeff_width), (int) (30*coeff_height), (int) (30*coeff_width), (int) (30*coeff_height));						     
						   
						     TextView btn_okLabel = new TextView(this);  	       
						     btn_okLabel.setText(R.string.bouton_ok);
						     btn_okLabel.setTextColor(Color.rgb(44, 120, 80)); //set text color
						     btn_okLabel.setTypeface(Typeface.createFromAsset(getAssets(),"Roboto-Black.ttf")); //set text font
						     btn_okLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,30*coeff_width); //set text size
						     btn_okLabel.setGravity(Gravity.CENTER);
						     
						     RelativeLayout.LayoutParams lpbtnokLabel = new RelativeLayout.LayoutParams((int) (140*coeff_width), (int) (40*coeff_height));
						     lpbtnokLabel.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
						     lpbtnokLabel.addRule(RelativeLayout.ALIGN_PARENT_TOP);
						     lpbtnokLabel.leftMargin = (int) (160*coeff_width);
						     // 215 = 75 + 140, so the label sits directly under its button and
						     // matches its 140 px width.
						     lpbtnokLabel.topMargin = (int) (215*coeff_height);
						     btn_okLabel.setLayoutParams(lpbtnokLabel);	 
						     
						 // Boutton de retour sans valider la page
						     final Button btn_back = new Button(this);							     							
							    	
							     StateListDrawable states4 = new StateListDrawable();
							     states4.addState(new int[]{android.R.attr.state_pressed}, getResources().getDrawable(R.drawable.fondbouton_carre_pressed));
							     states4.addState(new int[]{android.R.attr.state_focused}, getResources().getDrawable(R.drawable.fondbouton_carre));
							     states4.addState(new int[]{}, getResources().getDrawable(R.drawable.fondbouton_carre)); //normal state background
							     btn_back.setBackgroundDrawable(states4);
							       
							     RelativeLayout.LayoutParams lpbtn_back = new RelativeLayout.LayoutParams((int) (140*coeff_width), (int) (140*coeff_height));
							     lpbtn_back.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
							     lpbtn_back.addRule(RelativeLayout.ALIGN_PARENT_TOP);
							     lpbtn_back.leftMargin = (int) (10*coeff_width);
							     lpbtn_back.topMargin = (int) (75*coeff_height);
							     btn_back.setLayoutParams(lpbtn_back);
							       
							     img = getResources().getDrawable( R.drawable.icone_back );
							     img.setBounds(0, 0, (int) (80*coeff_width), (int) (80*coeff_height));
							     btn_back.setCompoundDrawables(img, null, null,null );
							     btn_back.setPadding((int) (30*coeff_width), (int) (30*coeff_height), (int) (30*coeff_width), (int) (30*coeff_height));						     
							   
							     TextView btnbackLabel = new TextView(this);  	       
							     btnbackLabel.setText(R.string.button_back);
							     btnbackLabel.setTextColor(Color.rgb(10, 84, 108)); //set text color
							     btnbackLabel.setTypeface(Typeface.createFromAsset(getAssets(),"Roboto-Black.ttf")); //set text font
							     btnbackLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,30*coeff_width); //set text size
							     btnbackLabel.setGravity(Gravity.CENTER);
							     
							     RelativeLayout.LayoutParams lpbtnbackLabel = new RelativeLayout.LayoutParams((int) (140*coeff_width), (int) (40*coeff_height));
							     lpbtnbackLabel.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
							     lpbtnbackLabel.addRule(RelativeLayout.ALIGN_PARENT_TOP);
							     lpbtnbackLabel.leftMargin = (int) (10*coeff_width);
							     // Uses the same 215 offset as the OK label, placing both captions
							     // in one row under their buttons.
							     lpbtnbackLabel.topMargin = (int) (215*coeff_height);
							     btnbackLabel.setLayoutParams(lpbtnbackLabel);
							    						     
	        
	      //*********** liens des comportement des differents zone de la page
	        rl.addView(btn_ok); 
	        rl.addView(btn_okLabel);
	        rl.addView(btn_back); 
	        rl.addView(btnbackLabel);
	        // Every controller receives the activity. BtnParamOkController is the only one also
	        // given rl, the layout holding the tagged input fields.
	        btn_quitter.setOnClickListener(new BtnQuitterController(this));  
	        btn_reduire.setOnClickListener(new BtnReduceController(this));
	        btn_back.setOnClickListener(new BtnBackController(this));	        
	        btn_ok.setOnClickListener(new BtnParamOkController(this,rl));
	        btnEMailParam.setOnClickListener(new BtnSendParamController(this));
	        
	  	    // Runs last, after every child and listener is in place, so the page appears fully
	  	    // built and wired.
	  	    setContentView(rl);
	        
        
	}
	
	//gestion des messages d'erreur
	 public void showDialog(String mssg){
	    	
	    	DialogFragment newFragment =  ErrorMessage.newInstance(mssg);
	        newFragment.show(getFragmentManager(), "dialog");
	           
	    }
	 
	 // gestion de la confirmation d'envoi des données
		public void showConfirmDialog(String mssg){			
			// Passes the activity itself to SendSoftDataConfirmation along with the message. It
			// uses the same "dialog" tag as showDialog.
			DialogFragment newFragment =  SendSoftDataConfirmation.newInstance(mssg,this);
			newFragment.show(getFragmentManager(), "dialog");
			
		}
	
	/**
	 * Returns the value computed in onCreate. Before onCreate runs, this is 0, because float
	 * fields default to zero.
	 */
	public float getCoeff_height() {
		return coeff_height;
	}
	
	/**
	 * Like the other getters, this returns 0 until onCreate has measured the screen.
	 */
	public float getCoeff_width() {
		return coeff_width;
	}
	
	/**
	 * Returns the smaller of the two factors, the value this page uses for most text sizes.
	 */
	public float getCoeff_text() {
		return coeff_text;
	}	
	
}
