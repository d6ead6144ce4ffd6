/*
 * Click listener that wipes the shared abdominal test data and sends empty message 0 to the
 * handler. It then blanks the result fields of the owning ActivityTestAbdo.
 */
package gui.controller.toolbar;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import globals.graphicData.StimSharedData;

import gui.ActivityTestAbdo;

public class BtnEraseController implements View.OnClickListener {

	private Context context;
	private Handler hdl;

	public BtnEraseController(Context context, Handler hdl) {
		this.hdl = hdl;
		this.context = context;
	}

	public void onClick(View v) {
		StimSharedData.getTestAbdoData().clearAll();
		this.hdl.sendEmptyMessage(0);
		
		// Note and force slots 0 to 2 are blanked here, and only the note of slot 4 afterwards;
		// slot 3 is left as it is.
		for (int i = 0; i < 3; i++) {
			((ActivityTestAbdo) this.context).setNote(i, "");
			((ActivityTestAbdo) this.context).setF(i, "");
		}
		((ActivityTestAbdo) this.context).setNote(4, "");
	}

}
