/*
 * Builds the add-patient form: a patient ID label and a text field prefilled with the active
 * patient, a radio group of four patient types, and a pathology carousel with a check mark and a
 * help button laid over it. It also adds OK and Cancel buttons wired to controllers. Every size
 * and margin is a design value multiplied by one of the three coefficients. A full-screen help
 * overlay goes into the caller's parent layout and stays hidden until activeHelp runs. Carousel
 * selections and qualifying touches start a background timer that posts message 0 to a shared
 * handler, which shows the help button and check mark again on the UI thread.
 */
package gui.patientManagement;

import agu.appli.stimpc.R;
import agu.tools.adapter.ImageAdapter;
import agu.tools.graphic.view.CoverFlow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import globals.StimDataPatient;

import gui.ActivityAccueil;
import gui.controller.help.BtnHelpPathoListener;
import gui.controller.help.HelperIHM;
import gui.controller.patientManagement.BtnCancelController;
import gui.controller.patientManagement.BtnOkAddController;
import gui.controller.patientManagement.TypeSelectorController;
import gui.helpview.ViewHelpPatho;
import gui.view.VideoHelpView;

/**
 * Patient group view (patient id, type, pathology) for the patient add screen.
 *
 */
public class AddPatientGroupView extends PatientGroupView implements HelperIHM {
	/**
	 * Check mark over the carousel; onInterceptTouchEvent hides it, and handler message 0 makes it
	 * visible again.
	 */
	private ImageView check;
	/**
	 * Stays null until the constructor builds the carousel; onInterceptTouchEvent tests it before
	 * using its bounds.
	 */
	private CoverFlow coverFlow=null;
	private EditText et;
	/**
	 * Kept so updateActivePatient can cast it to ActivityAccueil, so that call requires the
	 * context to be that activity.
	 */
	private Context context;
	/**
	 * Created in the constructor and bound to the constructing thread's looper, so worker threads
	 * change views only by sending it messages.
	 */
	private Handler hdl;
	/**
	 * Timer thread from the latest qualifying touch; the next touch interrupts and joins it before
	 * replacing it.
	 */
	private Thread thgone=null;
	/**
	 * Full-screen help overlay; it is added to the parent layout passed to the constructor, not to
	 * this view.
	 */
	VideoHelpView helpv=null;
	/**
	 * Help button; onInterceptTouchEvent also uses its bounds as a reference in the carousel hit
	 * test.
	 */
	Button help=null;
	
	/**
	 * Constructor
	 * @param context the context under which the view is made (needed by the superclass constructor)
	 * @param rl parent layout (receives the help overlay, which covers the whole screen)
	 * @param coeff_height vertical scaling factor
	 * @param coeff_width horizontal scaling factor
	 * @param coeff_text text size scaling factor
	 */
	public AddPatientGroupView(Context context, RelativeLayout rl, float coeff_height, float coeff_width, float coeff_text) {
		// The superclass constructor must run before any addView call on this group.
		super(context);
		
		RelativeLayout.LayoutParams params;
		
		this.context=context;
		
		//Patient ID label
		TextView tv= new TextView(context);
		tv.setText(R.string.labelPatient);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,30f*coeff_text);
		tv.setTypeface(Typeface.createFromAsset(context.getAssets(), "Roboto-Bold.ttf"));
		tv.setTextColor(Color.rgb(7, 24, 88));
		tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		// Worked example: with coeff_width 1.5 the label is 300 px wide and sits 345 px from the
		// left edge.
		params= new RelativeLayout.LayoutParams((int)(200f*coeff_width),(int)(40f*coeff_height));
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params.leftMargin=(int)(230f*coeff_width);
		params.topMargin=(int)(190f*coeff_height);
		tv.setLayoutParams(params);
		this.addView(tv);
		
		//Patient character selection radiogroup
		final RadioGroup rd=new RadioGroup(context);
		rd.setOrientation(LinearLayout.HORIZONTAL);
		params= new RelativeLayout.LayoutParams((int)(630f*coeff_width),(int)(120f*coeff_height));
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.leftMargin=(int)(143f*coeff_width);
		params.bottomMargin=(int)(225f*coeff_height);
		rd.setLayoutParams(params);
		
		//Radiogroup icon initialisation
		//Man
		Bitmap bitmap=((BitmapDrawable)this.getResources().getDrawable(R.drawable.icone_typepatient_maleunchecked)).getBitmap();
		Drawable drawableTypePatientUnchecked = (Drawable)new BitmapDrawable(getResources(),Bitmap.createScaledBitmap(bitmap, (int)(120f*coeff_width), (int)(120f*coeff_height), true));
		
		bitmap=((BitmapDrawable)this.getResources().getDrawable(R.drawable.icone_typepatient_malechecked)).getBitmap();
		Drawable drawableTypePatientChecked = (Drawable)new BitmapDrawable(getResources(),Bitmap.createScaledBitmap(bitmap, (int)(120f*coeff_width), (int)(120f*coeff_height), true));
		//Woman
		bitmap=((BitmapDrawable)this.getResources().getDrawable(R.drawable.icone_typepatient_femaleunchecked)).getBitmap();
		Drawable drawableTypeFemaleUnchecked = (Drawable)new BitmapDrawable(getResources(),Bitmap.createScaledBitmap(bitmap, (int)(120f*coeff_width), (int)(120f*coeff_height), true));
		
		bitmap=((BitmapDrawable)this.getResources().getDrawable(R.drawable.icone_typepatient_femalechecked)).getBitmap();
		Drawable drawableTypeFemaleChecked = (Drawable)new BitmapDrawable(getResources(),Bitmap.createScaledBitmap(bitmap, (int)(120f*coeff_width), (int)(120f*coeff_height), true));
		//Child
		bitmap=((BitmapDrawable)this.getResources().getDrawable(R.drawable.icone_typepatient_childunchecked)).getBitmap();
		Drawable drawableTypeChildUnchecked = (Drawable)new BitmapDrawable(getResources(),Bitmap.createScaledBitmap(bitmap, (int)(120f*coeff_width), (int)(120f*coeff_height), true));
		
		bitmap=((BitmapDrawable)this.getResources().getDrawable(R.drawable.icone_typepatient_childchecked)).getBitmap();
		Drawable drawableTypeChildChecked = (Drawable)new BitmapDrawable(getResources(),Bitmap.createScaledBitmap(bitmap, (int)(120f*coeff_width), (int)(120f*coeff_height), true));
		//Pregnant
		bitmap=((BitmapDrawable)this.getResources().getDrawable(R.drawable.icone_typepatient_pregnantunchecked)).getBitmap();
		Drawable drawableTypePregnantUnchecked = (Drawable)new BitmapDrawable(getResources(),Bitmap.createScaledBitmap(bitmap, (int)(120f*coeff_width), (int)(120f*coeff_height), true));
		
		bitmap=((BitmapDrawable)this.getResources().getDrawable(R.drawable.icone_typepatient_pregnantchecked)).getBitmap();
		Drawable drawableTypePregnantChecked = (Drawable)new BitmapDrawable(getResources(),Bitmap.createScaledBitmap(bitmap, (int)(120f*coeff_width), (int)(120f*coeff_height), true));	
		//Radiogroup initialisation
		//Man
		RadioButton rdButton= new RadioButton(context);
		// The tag is the only identifier given to each type button; the group assigns no IDs here.
		rdButton.setTag("typeMale");
		// The icons switch on state_selected, not state_checked, so the picture follows
		// setSelected calls rather than the radio button's checked state.
		StateListDrawable st= new StateListDrawable();
		st.addState(new int[] { android.R.attr.state_selected }, drawableTypePatientChecked);
		st.addState(new int[] { -android.R.attr.state_selected }, drawableTypePatientUnchecked);
		rdButton.setButtonDrawable(st);
		params= new RelativeLayout.LayoutParams((int)(170f*coeff_width),(int)(120f*coeff_height));
		rd.addView(rdButton,0, params);
		// Selecting a view group passes the selected state to its current children; only the male
		// button has been added so far, so it alone starts with the selected icon.
		rd.setSelected(true);
		
		//Woman
		rdButton= new RadioButton(context);
		rdButton.setTag("typeFemale");
		st= new StateListDrawable();
		st.addState(new int[] { android.R.attr.state_selected }, drawableTypeFemaleChecked);
		st.addState(new int[] { -android.R.attr.state_selected }, drawableTypeFemaleUnchecked);
		rdButton.setButtonDrawable(st);
		// The buttons added later set selected to false explicitly, so they start with the
		// unselected icon.
		rdButton.setSelected(false);
		params= new RelativeLayout.LayoutParams((int)(170f*coeff_width),(int)(120f*coeff_height));
		rd.addView(rdButton,1, params);
		
		//Child
		rdButton= new RadioButton(context);
		rdButton.setTag("typeChild");
		st= new StateListDrawable();
		st.addState(new int[] { android.R.attr.state_selected }, drawableTypeChildChecked);
		st.addState(new int[] { -android.R.attr.state_selected }, drawableTypeChildUnchecked);
		rdButton.setButtonDrawable(st);
		rdButton.setSelected(false);
		params= new RelativeLayout.LayoutParams((int)(170f*coeff_width),(int)(120f*coeff_height));
		rd.addView(rdButton,2, params);
		
		//Pregnant
		rdButton= new RadioButton(context);
		rdButton.setTag("typePregnant");
		st= new StateListDrawable();
		st.addState(new int[] { android.R.attr.state_selected }, drawableTypePregnantChecked);
		st.addState(new int[] { -android.R.attr.state_selected }, drawableTypePregnantUnchecked);
		rdButton.setButtonDrawable(st);
		rdButton.setSelected(false);
		params= new RelativeLayout.LayoutParams((int)(170f*coeff_width),(int)(120f*coeff_height));
		rd.addView(rdButton,3, params);
		
		this.addView(rd);
		
		//Pathology selection coverFlow (used as a carousel)
		coverFlow = new CoverFlow(context);
		coverFlow.setTag("patho");
		coverFlow.setAdapter(new ImageAdapter(context,coeff_width,coeff_height));
		
		ImageAdapter coverImageAdapter =  new ImageAdapter(context,coeff_width,coeff_height);
		coverFlow.setAdapter(coverImageAdapter);
		// Negative spacing makes neighbouring covers overlap, for example by 150 px when
		// coeff_width is 1.
		coverFlow.setSpacing((int)(-150f*coeff_width));
		coverFlow.setAnimationDuration(500);
		params= new RelativeLayout.LayoutParams((int)(843f*coeff_width),(int)(419f*coeff_height));
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.topMargin=(int)(260f*coeff_height);
		params.leftMargin=(int)(35f*coeff_width);
		coverFlow.setLayoutParams(params);
		// Starts the carousel on the first pathology in the adapter.
		coverFlow.setSelection(0, true);
		this.addView(coverFlow);
		
		
		
		//Check mark icon over the carousel
		check= new ImageView(context);
		check.setImageResource(R.drawable.icone_check);
		params= new RelativeLayout.LayoutParams((int)(100f*coeff_width),(int)(100f*coeff_height));
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// The position is the carousel's own top and left margins plus a fixed offset, so moving
		// the carousel means updating this margin and the help button's margins too.
		params.topMargin=(int)(260f*coeff_height+280.73*coeff_height);
		params.leftMargin=(int)(35f*coeff_width+590.0999999999999*coeff_width);
		check.setLayoutParams(params);
		this.addView(check);
	
		// Only message 0 does anything: it restores the help button and the check mark; any other
		// what value is ignored.
		hdl= new Handler(){
			@Override
			public void handleMessage(Message msg) {
				if (msg.what==0){
					help.setVisibility(Button.VISIBLE);
					help.invalidate();
					check.setVisibility(ImageView.VISIBLE);
					check.invalidate();
				}
			}
		};
		
		//Carousel controler
		coverFlow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			// One timer per listener, so at most one pending restore comes from carousel
			// selections.
			Thread th=null;
			
			public void onItemSelected(AdapterView<?> adapterView, View arg1, int pos,long arg3) {
				// The old timer is interrupted and joined; its sleep throws, so it exits without
				// posting, and only the newest selection restores the overlays; join briefly
				// blocks the calling thread.
				if (th!=null){
					try{
						th.interrupt();
						th.join();
					}catch (InterruptedException e){
						// If the calling thread is interrupted while joining, the timer reference
						// is dropped and no new timer starts for this selection.
						th=null;
						return;
					}
				}
				th= new Thread(
					new Runnable(){
						public void run(){
							try{
								// After 1000 ms with no newer selection, the worker posts message
								// 0 to the UI-thread handler.
								Thread.sleep(1000l);
								hdl.sendEmptyMessage(0);
							}catch(InterruptedException e){
								
							}
						}
					}
				);
				th.start();
			}
			
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		 });	
		
		//Patient ID EditText initialisation
		et= new EditText(context);
		et.setTag("labelPatient");
		et.setBackgroundResource(R.drawable.champtexte);
		et.setPadding((int)(22f*coeff_width),(int)(10f*coeff_height),(int)(17f*coeff_width),(int)(10f*coeff_height));
		et.setSingleLine(true);
		et.setSelected(false);
		et.setTextSize(TypedValue.COMPLEX_UNIT_PX, 25*coeff_text);
		params= new RelativeLayout.LayoutParams((int)(383f*coeff_width),(int)(61f*coeff_height));
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params.leftMargin=(int)(370f*coeff_width);
		params.topMargin=(int)(180f*coeff_height);
		et.setLayoutParams(params);
		// Prefilled with the active patient from StimDataPatient, so a patient already chosen
		// elsewhere appears in the field.
		et.setText(StimDataPatient.getActivePatient());
		this.addView(et);
		
		//Label text "Record Patient"
		tv= new TextView(context);
		tv.setText(R.string.labelEnregisterPatient);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,30f*coeff_text);
		tv.setTypeface(Typeface.createFromAsset(context.getAssets(), "Roboto-Bold.ttf"));
		tv.setTextColor(Color.rgb(7, 24, 88));
		tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		params= new RelativeLayout.LayoutParams((int)(300f*coeff_width),(int)(40f*coeff_height));
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.leftMargin=(int)(135f*coeff_width);
		params.bottomMargin=(int)(130f*coeff_height);
		tv.setLayoutParams(params);
		this.addView(tv);
		
		//Button Ok initialisation
		Button btn_ok= new Button(context);
		StateListDrawable states_ok = new StateListDrawable();
		states_ok.addState(new int[] {android.R.attr.state_pressed}, getResources().getDrawable(R.drawable.fondbouton_carre_pressed));
		states_ok.addState(new int[] {android.R.attr.state_focused}, getResources().getDrawable(R.drawable.fondbouton_carre));
		// The empty state set matches every state, so it must come after the pressed and focused
		// entries or it would hide them.
		states_ok.addState(new int[] { }, getResources().getDrawable(R.drawable.fondbouton_carre));
		btn_ok.setBackgroundDrawable(states_ok);
		Drawable image=this.getResources().getDrawable(R.drawable.icone_oui);
		image.setBounds(0,0,(int)(80f*coeff_width),(int)(80f*coeff_height));
		btn_ok.setCompoundDrawables(image,null,null,null);
		btn_ok.setPadding((int)(30f*coeff_width), (int)(30f*coeff_height), (int)(30f*coeff_width), (int)(30f*coeff_height));
		params= new RelativeLayout.LayoutParams((int)(140f*coeff_width),(int)(140f*coeff_height));
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.bottomMargin=(int)(85f*coeff_height);
		// OK spans 140 to 280 units from the right edge and Cancel spans 290 to 430, so Cancel
		// sits left of OK with a 10 unit gap.
		params.rightMargin=(int)(140f*coeff_width);
		btn_ok.setLayoutParams(params);
		this.addView(btn_ok);

		//Button Cancel initialisation
		Button btn_cancel= new Button(context);
		StateListDrawable states_cancel = new StateListDrawable();
		states_cancel.addState(new int[] {android.R.attr.state_pressed}, getResources().getDrawable(R.drawable.fondbouton_carre_pressed));
		states_cancel.addState(new int[] {android.R.attr.state_focused}, getResources().getDrawable(R.drawable.fondbouton_carre));
		states_cancel.addState(new int[] { }, getResources().getDrawable(R.drawable.fondbouton_carre));
		btn_cancel.setBackgroundDrawable(states_cancel);
		image=this.getResources().getDrawable(R.drawable.icone_non);
		image.setBounds(0,0,(int)(80f*coeff_width),(int)(80f*coeff_height));
		btn_cancel.setCompoundDrawables(image,null,null,null);
		btn_cancel.setPadding((int)(30f*coeff_width), (int)(30f*coeff_height), (int)(30f*coeff_width), (int)(30f*coeff_height));
		params= new RelativeLayout.LayoutParams((int)(140f*coeff_width),(int)(140f*coeff_height));
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.bottomMargin=(int)(85f*coeff_height);
		params.rightMargin=(int)(290f*coeff_width);
		btn_cancel.setLayoutParams(params);
		this.addView(btn_cancel);
		
		help=new Button(context);
		StateListDrawable st1= new StateListDrawable();
		st1.addState(new int[] { android.R.attr.state_pressed }, getResources().getDrawable(R.drawable.fondbouton_petitcarre_pressed));
		st1.addState(new int[] { android.R.attr.state_focused }, getResources().getDrawable(R.drawable.fondbouton_petitcarre));
		st1.addState(new int[] { }, getResources().getDrawable(R.drawable.fondbouton_petitcarre));
		help.setBackgroundDrawable(st1);
	
		image=this.getResources().getDrawable(R.drawable.icone_help);
		image.setBounds(0,0,(int)(50f*coeff_width),(int)(50f*coeff_height));
		help.setCompoundDrawables(image,null,null,null);
		help.setPadding((int)(25f*coeff_width), (int)(25f*coeff_height), (int)(25f*coeff_width), (int)(25f*coeff_height));
		params= new RelativeLayout.LayoutParams((int)(100f*coeff_width),(int)(100f*coeff_height));
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// Same vertical offset as the check mark but a smaller left offset, so both overlays sit
		// in one row on the carousel.
		params.topMargin=(int)(260f*coeff_height+280.73*coeff_height);
		params.leftMargin=(int)(35f*coeff_width+151.73999999999998*coeff_width);
		help.setLayoutParams(params);
		this.addView(help);
		
		// MATCH_PARENT in the parent layout lets the overlay cover the whole screen; it stays GONE
		// until activeHelp shows it.
		helpv= new ViewHelpPatho(context);
		params= new RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.MATCH_PARENT, android.widget.RelativeLayout.LayoutParams.MATCH_PARENT);
		helpv.setLayoutParams(params);
		helpv.setVisibility(VideoHelpView.GONE);
		rl.addView(helpv);
		
		//Listeners settings
		rd.setOnCheckedChangeListener(new TypeSelectorController());
		// The OK controller gets this view as well as the context, so it can reach the form's
		// fields.
		btn_ok.setOnClickListener(new BtnOkAddController(context,this));
		btn_cancel.setOnClickListener(new BtnCancelController(context) );
		// The help listener gets this view as its HelperIHM.
		help.setOnClickListener(new BtnHelpPathoListener(this));
	}

	/**
	 * The overlay gets each touch first; if it consumes it, the short-circuit skips the superclass
	 * handler. The overlay is not a child of this view, so touches reach it only through this
	 * forwarding.
	 */
	public boolean onTouchEvent(MotionEvent e){
		return helpv.onTouchEvent(e) || super.onTouchEvent(e);
	}
	
	//Goes to the selected patient screen
	public void updateActivePatient(){
		((ActivityAccueil) context).goToSelected();
	}
	
	/**
	 * Hides the help button and the check mark while the carousel is touched,
	 * then shows them again after a delay.
	 * @param e click event
	 */
	public boolean onInterceptTouchEvent(MotionEvent e){
		// A touch counts only if x lies between the carousel's left edge and the help button's
		// left edge, or between the help button's right edge and the carousel's right edge, and y
		// passes the same test with top and bottom. Example with coefficients at 1 and the help
		// button at x 187 to 287: x 100 counts, x 200 does not.
		if (coverFlow!=null && ((coverFlow.getLeft()<e.getX() &&
			help.getLeft()>e.getX())||
			(coverFlow.getRight()>e.getX() && 
			 help.getRight()<e.getX())) &&
			 ((coverFlow.getTop()<e.getY() && 
			 help.getTop()>e.getY()) ||
			(coverFlow.getBottom()>e.getY() && 
			help.getBottom()<e.getY()))){
			help.setVisibility(Button.GONE);
			help.invalidate();
			check.setVisibility(ImageView.GONE);
			check.invalidate();
			// Same interrupt-and-join pattern as the carousel listener, except that an interrupted
			// join still goes on to start a new timer here.
			if (thgone!=null){
				try{
					thgone.interrupt();
					thgone.join();
				}catch (InterruptedException g){
					thgone=null;
				}
			}
			thgone=new Thread(
					new Runnable(){
						public void run(){
							try {
								// Restores the overlays 1500 ms after the last qualifying touch,
								// longer than the 1000 ms delay after a selection.
								Thread.sleep(1500l);
								hdl.sendEmptyMessage(0);
							} catch (InterruptedException e) {
							}						
						};
					}
				);
			thgone.start();
		}
		// The result always comes from the superclass, so hiding the overlays is a side effect and
		// interception itself is unchanged.
		return super.onInterceptTouchEvent(e);
	}
	
	@Override
	public void activeHelp() {
		// Bringing the overlay to the front in the parent layout draws it above its siblings
		// before it is made visible.
		helpv.bringToFront();
		helpv.setVisibility(VideoHelpView.VISIBLE);
		helpv.invalidate();
		
	}
}
