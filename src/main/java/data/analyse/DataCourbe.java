/*
 * Base curve record holding a selection flag, false until toggled.
 */
package data.analyse;

public class DataCourbe {
	private boolean selected=false;
	public DataCourbe(){}
	
	public boolean isSelected(){
		return selected;
	}
	public void toggleSelected(){
		selected=!selected;
	}
	
}
