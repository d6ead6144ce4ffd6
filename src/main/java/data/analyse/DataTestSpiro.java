package data.analyse;

import java.util.LinkedList;
import java.util.List;

/**
 * Une courbe du test spiro : ses points et son VREM/S (cl/sec).
 */
public class DataTestSpiro extends DataCourbe{
	private Long date=0L;
	private int vrems=0;
	/**
	 * Live list: StimSpiroAnalyseData fills it through getListPoint().
	 */
	private List<Integer> listPoint=new LinkedList<Integer>();

	public DataTestSpiro(){
	}

	@Override
	public String toString(){
		return ("[VREM/S: " + vrems + ", Point" + listPoint);
	}

	/**
	 * @return the date
	 */
	public Long getDate() {
		return date;
	}

	/**
	 * @param date the date to set
	 */
	public void setDate(Long date) {
		this.date = date;
	}

	/**
	 * @return the vrems
	 */
	public int getVrems() {
		return vrems;
	}

	/**
	 * @param vrems the vrems to set
	 */
	public void setVrems(int vrems) {
		this.vrems = vrems;
	}

	/**
	 * @return the listPoint
	 */
	public List<Integer> getListPoint() {
		return listPoint;
	}
}
