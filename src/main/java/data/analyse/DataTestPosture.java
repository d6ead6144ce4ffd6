package data.analyse;

import com.ixvedex.toolbox.misc.math.Ellipse2D;

public class DataTestPosture extends DataCourbe{
/**
 * Stays null until setEllipse is called; toString then prints null.
 */
private Ellipse2D ellipse;

	
	public DataTestPosture(){
	}

	@Override
	public String toString(){
		return ("[Ellipse: " + ellipse);
	}
	
	/**
	 * @return the ellipse
	 */
	public Ellipse2D getEllipse() {
		return ellipse;
	}

	/**
	 * @param ellipse the ellipse to set
	 */
	public void setEllipse(Ellipse2D ellipse) {
		this.ellipse = ellipse;
	}

	
}
