/*
 * Fills a login list with one full-size button per string item. Each button shows the item's text
 * in an asset font, a pressed-state background, and an icon on its left. Every button gets its own
 * BtnLoginController bound to the activity, which handles the tap. The context must be an
 * ActivityLogin, because sizes come from its scale factors.
 */
package gui.adapter;

import agu.appli.stimpc.R;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;

import gui.ActivityLogin;
import gui.controller.login.BtnLoginController;

public class StimLoginAdapter extends ArrayAdapter<String>{
	private Context context;
	
	// constructeur
	public StimLoginAdapter(Context context) {
        super(context, 0);
        this.context = context;
    }

	@Override
	public View getView(int position,View convertView,ViewGroup parent) {
		RelativeLayout sublayout = new RelativeLayout(this.context);
		// Each row is 141 pixels times the activity's height factor.
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,(int)(141*((ActivityLogin)context).getCoeff_height()));
		sublayout.setLayoutParams(params);
		
		Button button = new Button(this.context);
		// The button does not take focus, but it still receives clicks through its own listener.
		button.setFocusable(false);
        button.setText(this.getItem(position));
        // The font file is loaded from the app assets each time a row is built.
        button.setTypeface(Typeface.createFromAsset(context.getAssets(), "Roboto-Black.ttf"));
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, 48*((ActivityLogin)context).getCoeff_text());
        button.setTextColor(Color.rgb(8, 55, 88));
        button.setGravity(Gravity.CENTER);
		
		StateListDrawable states = new StateListDrawable();
		// StateListDrawable uses the first state set that matches, so pressed is checked before
		// focused.
		states.addState(new int[] {android.R.attr.state_pressed}, this.context.getResources().getDrawable(R.drawable.fondbouton_login_pressed));
		states.addState(new int[] {android.R.attr.state_focused}, this.context.getResources().getDrawable(R.drawable.fondbouton_login));
		// The empty state set matches any state, so it must stay last as the fallback.
		states.addState(new int[] { }, this.context.getResources().getDrawable(R.drawable.fondbouton_login));
        button.setBackgroundDrawable(states);
        
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        params1.addRule(RelativeLayout.CENTER_IN_PARENT);
        button.setLayoutParams(params1);
        
        Drawable icon = this.context.getResources().getDrawable(R.drawable.icone_login);
        // setCompoundDrawables uses the drawable's existing bounds, so the icon is first sized to
        // a square of 100 times the height factor.
        icon.setBounds(0, 0, (int)(100*((ActivityLogin) context).getCoeff_height()),(int)(100*((ActivityLogin) context).getCoeff_height()));
        // Multiplying by 0 leaves no gap between the icon and the text.
        button.setCompoundDrawablePadding((int)(0*((ActivityLogin) context).getCoeff_height()));
        button.setCompoundDrawables(icon, null, null, null);
        
        // A new controller is created for every row build, and it is given the activity as
        // ActivityLogin.
        button.setOnClickListener(new BtnLoginController((ActivityLogin)this.context));
		
		sublayout.addView(button);
		
		return sublayout;
	}
}
