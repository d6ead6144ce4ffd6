package data.analyse;

import java.util.LinkedList;
import java.util.List;

/**
 * Every field starts non-null, so the getters return null only after a setter has stored null.
 */
public class DataReeduc extends DataCourbe{
    private String NomPraticien="Default";
    /**
     * Milliseconds since the epoch; 0 remains when no date was parsed.
     */
    private Long Date=0L;
    private Integer Frequency=0;    
    private Double Duree=0.;
    private Integer Intensite=0;
    private Integer Embout=0;
    private Integer Num=0;
    private String treatmentState="default";
    private String positionAnim="idPicture";
    private String txtPosition="default";
    /**
     * The getter returns this live list and the setter stores the caller's list by reference, so
     * no copies are made.
     */
    private List<Double> listPoint=new LinkedList<Double>();
    
    
    public DataReeduc(){
        
    }

    @Override
    public String toString(){
        // Leaves out the name, date, number and position fields.
        return ("[F: " + Frequency + ", Duree: " + Duree + ",I: " + Intensite + ", Embout: " + Embout + ",type: " + treatmentState + ", Point" + listPoint);
    }

	/**
	 * @return the nomPraticien
	 */
	public String getNomPraticien() {
		return NomPraticien;
	}

	/**
	 * @param nomPraticien the nomPraticien to set
	 */
	public void setNomPraticien(String nomPraticien) {
		NomPraticien = nomPraticien;
	}

	/**
	 * @return the date
	 */
	public Long getDate() {
		return Date;
	}

	/**
	 * @param date the date to set
	 */
	public void setDate(Long date) {
		Date = date;
	}

	/**
	 * @return the frequency
	 */
	public Integer getFrequency() {
		return Frequency;
	}

	/**
	 * @param frequency the frequency to set
	 */
	public void setFrequency(Integer frequency) {
		Frequency = frequency;
	}

	/**
	 * @return the duree
	 */
	public Double getDuree() {
		return Duree;
	}

	/**
	 * @param duree the duree to set
	 */
	public void setDuree(Double duree) {
		Duree = duree;
	}

	/**
	 * @return the intensite
	 */
	public Integer getIntensite() {
		return Intensite;
	}

	/**
	 * @param intensite the intensite to set
	 */
	public void setIntensite(Integer intensite) {
		Intensite = intensite;
	}

	/**
	 * @return the embout
	 */
	public Integer getEmbout() {
		return Embout;
	}

	/**
	 * @param embout the embout to set
	 */
	public void setEmbout(Integer embout) {
		Embout = embout;
	}

	/**
	 * @return the treatmentState
	 */
	public String getTreatmentState() {
		return treatmentState;
	}

	/**
	 * @param treatmentState the treatmentState to set
	 */
	public void setTreatmentState(String treatmentState) {
		this.treatmentState = treatmentState;
	}

	/**
	 * @return the positionAnim
	 */
	public String getPositionAnim() {
		return positionAnim;
	}

	/**
	 * @param positionAnim the positionAnim to set
	 */
	public void setPositionAnim(String positionAnim) {
		this.positionAnim = positionAnim;
	}

	/**
	 * @return the listPoint
	 */
	public List<Double> getListPoint() {
		return listPoint;
	}

	/**
	 * @param listPoint the listPoint to set
	 */
	public void setListPoint(List<Double> listPoint) {
		this.listPoint = listPoint;
	}

    /**
     * @return the txtPosition
     */
    public String getTxtPosition() {
        return txtPosition;
    }

    /**
     * @param txtPosition the txtPosition to set
     */
    public void setTxtPosition(String txtPosition) {
        this.txtPosition = txtPosition;
    }

    /**
     * @return the num
     */
    public Integer getNum() {
        return Num;
    }

    /**
     * @param num the num to set
     */
    public void setNum(Integer num) {
        Num = num;
    }

}
