package data.analyse;

public class DataTestAbdo extends DataCourbe{
	private Long date=new Long(0);
	private String globalResult="";
	private int globalFmeans=0;
	private int[][] listPoint;
	private int[] listResult;
	
	public DataTestAbdo(){
		// Three curves of 512 points and nine results, three per curve. setListPoint replaces a
		// whole row, so a row's length may differ from 512.
		listPoint=new int[3][512];
		listResult=new int[9];
	}

	@Override
	public String toString(){
		return ("[Resultat global: " + globalResult + " " + globalFmeans + ", Point c1" + listPoint[0] + ", Point c2" + listPoint[1] + ", Point c3" + listPoint[2]);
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
	 * @return the globalResult
	 */
	public String getGlobalResult() {
		return globalResult;
	}

	/**
	 * @param globalResult the globalResult to set
	 */
	public void setGlobalResult(String globalResult) {
		this.globalResult = globalResult;
	}

	/**
	 * @return the globalFmeans
	 */
	public int getGlobalFmeans() {
		return globalFmeans;
	}

	/**
	 * @param globalFmeans the globalFmeans to set
	 */
	public void setGlobalFmeans(int globalFmeans) {
		this.globalFmeans = globalFmeans;
	}

	/**
     * @return the listPoint
     */
    public int[] getListPoint(int i) {
        return listPoint[i];
    }

	/**
	 * @param listPoint the listPoint to set
	 */
	public void setListPoint(int i,int[] listPoint) {
	    this.listPoint[i]=listPoint;
	}
	

	/**
	 * @return the listResult
	 */
	public int[] getListResult() {
		return listResult;
	}

	/**
	 * @param listResult the listResult to set
	 */
	public void setListResult(int[] listResult) {
		this.listResult = listResult;
	}

	public String getList_result_Text(int idCourbe)
	{
		/**
		 * Calcule le resultat d'une courbe à partir de la liste de resultats
		 * @param idCourbe : id 0..2 de la courbe en cours d'affichage
		 * @return String : le resultat sous forme de String
		 */
	    String toReturn=null;
		// Reads entries 0, 3 or 6 for idCourbe 0..2; any other idCourbe is outside the array.
		// Codes not listed below give null.
		switch(listResult[idCourbe*3]){
		case 0x30:
			toReturn="recommencer";
			break;
		
		case 0x31:
			toReturn="-1";
	        
			break;
		
		case 0x32:
			toReturn="0";
			
			break;
			
		case 0x33:
			toReturn="+1";
			
			break;
			
		case 0x34:
			toReturn="+2";
			
			break;
		
		case 0x35:
			toReturn="+3";
			break;
		default:
			break;	
		}
		return toReturn;
	}
}
