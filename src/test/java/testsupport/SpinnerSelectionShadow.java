package testsupport;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.widget.AbsSpinner;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAbsSpinner;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Host note: Robolectric's AbsSpinner shadow calls the OnItemSelectedListener inside
 * setSelection(int), with a null view. A tablet's Spinner calls it after the next layout, with
 * the selected row, which is what the admin screen's SelectProfilController reads. This shadow
 * keeps the framework's own setSelection(int) (tests idle() the main looper after it).
 */
@Implements(AbsSpinner.class)
public class SpinnerSelectionShadow extends ShadowAbsSpinner {
	@RealObject
	private AbsSpinner real;

	@Implementation
	protected void setSelection(int position) {
		reflector(Framework.class, real).setSelection(position);
	}

	@ForType(AbsSpinner.class)
	interface Framework {
		@Direct
		void setSelection(int position);
	}
}
