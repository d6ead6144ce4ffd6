package gui.popup;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Popup d'affichage d'un message (erreur ou information) avec un bouton Ok
 */
public class ErrorMessage extends DialogFragment {

	public static ErrorMessage newInstance(String message) {
		ErrorMessage frag = new ErrorMessage();
		Bundle args = new Bundle();
		args.putString("message", message);
		frag.setArguments(args);

		return frag;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		String message = getArguments().getString("message");

		// Le bouton Ok ferme simplement la popup.
		return new AlertDialog.Builder(getActivity())
				.setMessage(message)
				.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {
							}
						}).create();
	}
}
