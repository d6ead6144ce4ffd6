/*
 * List click handler that copies the clicked row's text into the given text field and invalidates
 * the field so it redraws; each row view must be a TextView.
 */
package gui.controller.patientManagement;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

public class SelectArchFolderController implements AdapterView.OnItemClickListener {

    TextView field;

    public SelectArchFolderController(TextView field)
    {
        this.field = field;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {

        field.setText(((TextView)arg1).getText());
        field.invalidate();
    }
}
