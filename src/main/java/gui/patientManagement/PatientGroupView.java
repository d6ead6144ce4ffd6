/*
 * Abstract RelativeLayout base for patient screens; every subclass must supply its own
 * updateActivePatient behaviour.
 */
package gui.patientManagement;

import android.content.Context;
import android.widget.RelativeLayout;

public abstract class PatientGroupView extends RelativeLayout {
	
	/**
	 * Constructeur par défaut
	 */
	public PatientGroupView(Context context) {
		super(context);
	}
	
	public abstract void updateActivePatient();
}
