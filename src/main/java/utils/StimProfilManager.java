/*
 * Holds one practitioner's profile in memory. The constructor fills it from the profile row
 * returned by StimDataAccess.getProfil, and the getters expose those values; reload repeats the
 * fetch for the stored name.
 */
package utils;

import utils.bdd.StimDataAccess;

public class StimProfilManager {
	
	/**
	 * Set only when a profile row was found. A later reload that finds no row leaves it true and
	 * keeps the previous values.
	 */
	private boolean loaded=false;
	private int idProfil = 0;
	/**
	 * load never fills server, bddFolderPath, mail or printNbCopy, so they keep these defaults;
	 * mail changes only through setMail.
	 */
	private boolean server = true;
	private String praticienName = "";
	private int praticienId = 0;
	private String cabinet = "";
	private String password = "";
	private String MAC_BALANCE = "";
	private String MAC_TESTABDO = "";
	private String MAC_URO = "";
	private String MAC_ABDORESPI = "";
	private String pdfFolderPath = "";
	private String bddFolderPath = "";
	private String mail = "";
	private int printNbCopy=1;
	
	public StimProfilManager(String praticien){
		load(praticien);
	}
	
	/**
	 * Retourne true si l'objet est bien initialisé
	 */
	public boolean isLoaded(){
		return loaded;
	}
	
	/**
	 * Maps the row by column position: 0 is the profile id, 1 the practitioner id, 2 the password,
	 * 3 the cabinet, 4 to 7 the device addresses and 8 the PDF folder. Integer.valueOf throws
	 * NumberFormatException if column 0 or 1 is not numeric.
	 */
	private void load(String praticien){
		String[] param = StimDataAccess.getProfil(praticien);
		if(param != null){
			idProfil = Integer.valueOf(param[0]);
			praticienName = praticien;
			praticienId = Integer.valueOf(param[1]);
			password = param[2];
			cabinet = param[3];
			MAC_URO = param[4];
			MAC_TESTABDO = param[5];
			MAC_ABDORESPI = param[6];
			MAC_BALANCE = param[7];
			pdfFolderPath = param[8];
			loaded = true;
		}
	}
	
	/**
	 * Until a load succeeds, praticienName is still the empty string, and that is what gets
	 * queried.
	 */
	public void reload(){
		load(praticienName);
	}
	
	public boolean isServer() {
		return server;
	}
	public String getPraticienName() {
		return praticienName;
	}
	public int getPraticienId() {
		return praticienId;
	}
	public String getCabinet() {
		return cabinet;
	}
	public String getMAC_BALANCE() {
		return MAC_BALANCE;
	}
	public String getMAC_TESTABDO() {
		return MAC_TESTABDO;
	}
	public String getMAC_URO() {
		return MAC_URO;
	}
	public String getMAC_ABDORESPI() {
		return MAC_ABDORESPI;
	}
	public String getPdfFolderPath() {
		return pdfFolderPath;
	}
	public String getBddFolderPath() {
		return bddFolderPath;
	}
	public int getPrintNbCopy() {
		return printNbCopy;
	}
	public String getPassword() {
		return password;
	}
	public int getIdProfil() {
		return idProfil;
	}

	public String getMail() {
		return mail;
	}

	public void setMail(String mail) {
		this.mail = mail;
	}
	
	
}
