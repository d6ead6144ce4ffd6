package utils.bdd;

import globals.StimData;
import globals.StimDataPatient;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

public class StimDataAccess {

	/**
	 * Retourne la liste des praticiens triée par ordre alphabétique
	 */
	public static String[] getListPraticien() {

		String[][] result = StimData.database.execute("SELECT praticien_name FROM praticien WHERE praticien_name!='admin' ORDER BY praticien_name");
		String[] list = new String[result.length];

		for (int i = 0; i < result.length; i++) {
			list[i] = result[i][0];
		}

        Arrays.sort(list, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
              return String.CASE_INSENSITIVE_ORDER.compare(o1.trim(), o2.trim());
            }
          });
		
		return list;
	}

	/**
	 * Retourne la liste des px triée par ordre alphabétique, non supprimés et non archivés
	 */
	public static String[] getListPatient() {

		String[][] result = StimData.database
				.execute("SELECT patient_nickname FROM patient, etat WHERE etat_label='actif' AND etat_id=patient_Etat ORDER BY patient_nickname");
		String[] listPatient = new String[result.length];

		for (int i = 0; i < result.length; i++) {
			listPatient[i] = result[i][0];
		}

        Arrays.sort(listPatient, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
              return String.CASE_INSENSITIVE_ORDER.compare(o1.trim(), o2.trim());
            }
          });
		
		return listPatient;
	}

	/**
	 * Retourne la liste des px supprimés
	 */
	public static String[] getListDeletedPatient() {

		String[][] result = StimData.database.execute("SELECT patient_nickname FROM patient, etat WHERE etat_label='supprimé' AND etat_id=patient_Etat ORDER BY patient_nickname");
		String[] listPatient = new String[result.length];

		for (int i = 0; i < result.length; i++) {
			listPatient[i] = result[i][0];
		}
		return listPatient;
	}

	/**
	 * Retourne la liste des px archivés
	 */
	public static String[] getListArchivedPatient() {

		String[][] result = StimData.database.execute("SELECT patient_nickname FROM patient, etat WHERE etat_label='archivé' AND etat_id=patient_Etat ORDER BY patient_nickname");
		String[] listPatient = new String[result.length];

		for (int i = 0; i < result.length; i++) {
			listPatient[i] = result[i][0];
		}
		return listPatient;
	}

	/**
	 * Retourne les informations d'un patient
	 */
	public static String[] getPatient(String patient) {

		String[][] result = StimData.database.execute("SELECT * FROM patient WHERE patient_nickname='" + sqlEscape(patient) + "'");

		return result != null ? result[0] : null;
	}

	/**
	 * Retourne l'id d'un patient
	 */
	public static int getPatientId(String patient) {
		String[][] result = StimData.database.execute("SELECT patient_id FROM patient WHERE patient_nickname='" + sqlEscape(patient) + "'");

		return result != null ? Integer.valueOf(result[0][0]).intValue() : 0;
	}

	/**
	 * Retourne le nom du patient
	 */
	public static String getPatientName(int patient) {
		String[][] result = StimData.database.execute("SELECT patient_nickname FROM patient WHERE patient_id='" + patient + "'");

		return result != null ? result[0][0] : null;
	}
	
	/**
	 * Ajoute un patient
	 */
	public static boolean addPatient(String name, int type, int patho) {

		boolean Fpatient = false, Fpatho = false;
		// On récupère l'id de l'état
		int idEtat = StimDataAccess.getEtatId("actif");
		
		// On créé la fiche du patient
		Fpatient = StimData.database.executeQuery("INSERT INTO patient(patient_nickname,patient_idType,patient_etat) VALUES('" + sqlEscape(name) + "','" + type + "','" + idEtat + "')");

		// Puis on créé la fiche associée
		int id = getPatientId(name);
		if (id > 0 && Fpatient) {
			Fpatho = StimData.database.executeQuery("INSERT INTO patient_patho(idPatient,idPatho) VALUES('" + id + "','" + patho + "')");
		}

		return Fpatient && Fpatho;
	}

	/**
	 * Modifie un patient
	 */
	public static boolean modifyPatient(int idPatient, String name, int type, int patho) {

		boolean Fpatient = false, Fpatho = false;
		// On met à jour la fiche du patient
		Fpatient = StimData.database.executeQuery("UPDATE patient SET patient_nickname='" + sqlEscape(name) + "', patient_idType='" + type + "' WHERE patient_id='" + idPatient + "'" );

		// Puis on met à jour la fiche associée
		int id = getPatientId(name);
		if (id > 0 && Fpatient) {
			Fpatho = StimData.database.executeQuery("UPDATE patient_patho SET idPatho='" + patho + "' WHERE idPatient='" + idPatient + "'");
		}

		return Fpatient && Fpatho;
	}

	/**
	 * Supprimer un patient
	 */
	public static boolean delPatient(int idPatient) {

		boolean Fpatient = false;

		// On récupère l'id de l'état
		int idEtat = StimDataAccess.getEtatId("supprimé");
		// On met à jour l'état du patient
		Fpatient = StimData.database.executeQuery("UPDATE patient SET patient_etat='" + idEtat + "' WHERE patient_id='" + idPatient + "'" );

		return Fpatient;
	}
	
	/**
	 * Archiver un patient
	 */
	public static boolean archPatient(int idPatient) {

		boolean Fpatient = false;

		// On récupère l'id de l'état
		int idEtat = StimDataAccess.getEtatId("archivé");
		// On met à jour l'état du patient
		Fpatient = StimData.database.executeQuery("UPDATE patient SET patient_etat='" + idEtat + "' WHERE patient_id='" + idPatient + "'" );

		return Fpatient;
	}
	
	/**
	 * Restaurer un patient
	 */
	public static boolean restorePatient(int idPatient) {

		boolean Fpatient = false;

		// On récupère l'id de l'état
		int idEtat = StimDataAccess.getEtatId("actif");
		
		// On met à jour l'état du patient
		Fpatient = StimData.database.executeQuery("UPDATE patient SET patient_etat='" + idEtat + "' WHERE patient_id='" + idPatient + "'" );

		return Fpatient;
	}

	/**
	 * Retourne la liste des pathologies triée par ordre alphabétique
	 */
	public static String[] getListPathologie() {

		String[][] result = StimData.database.execute("SELECT pathologie_name FROM pathologie ORDER BY pathologie_name");
		String[] listPatho = new String[result.length];

		for (int i = 0; i < result.length; i++) {
			listPatho[i] = result[i][0];
		}

		return listPatho;
	}

	/**
	 * Retourne l'id d'une pathologie
	 */
	public static int getPathologieId(String patho) {
		String[][] result = StimData.database.execute("SELECT pathologie_id FROM pathologie WHERE pathologie_name='" + patho.trim() + "'");

		return result != null ? Integer.valueOf(result[0][0]).intValue() : 0;
	}

	/**
	 * Retourne le nom de la pathologie d'après l'id du px
	 */
	public static String getPathologieFromPatientId(int id) {
		String[][] result = StimData.database.execute("SELECT pathologie_name FROM pathologie, patient_patho WHERE patient_patho.idPatient='" + id + "' AND patient_patho.idPatho=pathologie.pathologie_id");

		return result != null ? result[0][0] : "";
	}

	/**
	 * Retourne la liste des types de px
	 */
	public static String[][] getListTypePatient() {

		return StimData.database.execute("SELECT typePatient_id, typePatient_name FROM typePatient");
	}

	/**
	 * Retourne l'id du type de px
	 */
	public static int getTypePatientId(String type) {
		String[][] result = StimData.database.execute("SELECT typePatient_id FROM typePatient WHERE typePatient_name='" + type.trim() + "'");

		return result != null ? Integer.valueOf(result[0][0]).intValue() : 0;
	}

	/**
	 * Retourne l'id de l'état
	 */
	public static int getEtatId(String etat) {
		String[][] result = StimData.database.execute("SELECT etat_id FROM etat WHERE etat_label='" + etat.trim() + "'");

		return result != null ? Integer.valueOf(result[0][0]).intValue() : 0;
	}
	
	/**
	 * Retourne le libellé de l'état du traitement de rééducation
	 */
	public static String getEtatTraitementReeduc(String patient){
		int idPatient=StimDataAccess.getPatientId(patient);
		String[][] result = StimData.database.execute("SELECT count(*) FROM reeduc WHERE reeduc_idPatient='"+idPatient+"'");
		return (Integer.valueOf(result[0][0])==0) ?"Début du traitement" : (Integer.valueOf(result[0][0])==1) ? "Traitement en cours" : Integer.valueOf(result[0][0])==2 ? "Fin du traitement" : "Traitement clos";
	}

	/**
	 * Sauvegarde un test Stabilo
	 * @param nbValues nombre de couples de valeurs
	 * @param postureX valeurs en X (taille >= nbValues)
	 * @param postureY valeurs en Y (taille >= nbValues)
	 * @param stabilityTime temps de stabilité
	 */
	public static boolean saveTestPosture(int nbValues, int[] postureX, int[] postureY, String stabilityTime) {
		String xValues="";
		String yValues="";
		
		for (int i = 0; i < nbValues; i++) {
			xValues += postureX[i] + ";";
			yValues += postureY[i] + ";";
		}
		// on supprime le dernier ;
		xValues = xValues.substring(0, xValues.length()-1);
		yValues = yValues.substring(0, yValues.length()-1);
		
		int idPatient = StimDataAccess.getPatientId(StimDataPatient.getActivePatient());
		int idPraticien = StimDataAccess.getPraticienId(StimData.profilProp.getPraticienName());
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.FRANCE);
		String dateExam = sdf.format(new Date());
		
		return StimData.database.executeQuery("INSERT INTO testBalance (testBalance_date,testBalance_idPatient,"
				+ "testBalance_idPraticien,testBalance_nbValue,testBalance_valueX,"
				+ "testBalance_valueY,testBalance_stabilite) VALUES ('"+dateExam+"','"+idPatient+"',"
				+ "'"+idPraticien+"','"+nbValues+"','"+xValues+"',"
				+ "'"+yValues+"','"+stabilityTime+"')");
	}		
	
	/**
	 * Retourne les test Stabilo d'un px
	 * @param patient
	 * @return tableau de résultats
	 */
	public static String[][] getDataStabilo(String patient){		
		int idPatient = StimDataAccess.getPatientId(patient);
		if(idPatient > 0){
			return StimData.database.execute("SELECT * FROM testBalance WHERE testBalance_idPatient='"+idPatient+"' ORDER BY testBalance_date DESC");
		}
		return null;
	}
	
	/**
	 * Sauvegarde les résultats de la pression abdominale
	 */
	public static boolean saveTestAbdo(int nbValueC1, int[] listValueC1, int[] result){
		// mesure
		String valueC1="";
		for (int i = 0; i < nbValueC1; i++) {
			valueC1 += listValueC1[i] + ";";
		}
		// on supprime le dernier ;
		valueC1 = valueC1.substring(0, valueC1.length()-1);

		// resultats
		String resultS="";
		for (int i = 0; i < 9; i++) {
			resultS += result[i] + ";";
		}
		// on supprime le dernier ;
		resultS = resultS.substring(0, resultS.length()-1);
		
		int idPatient = StimDataAccess.getPatientId(StimDataPatient.getActivePatient());
		int idPraticien = StimDataAccess.getPraticienId(StimData.profilProp.getPraticienName());
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.FRANCE);
		String dateExam = sdf.format(new Date());
		
		return StimData.database.executeQuery("INSERT INTO testAbdo (testAbdo_date,testAbdo_idPatient,testAbdo_idPraticien,testAbdo_nbValue1,testAbdo_value1,testAbdo_result123) VALUES ('"+dateExam+"','"+idPatient+"','"+idPraticien+"','"+nbValueC1+"','"+valueC1+"','"+resultS+"')");
	}
	
	/**
	 * Sauvegarde un test diaphragme
	 * @param nbValueC1 nombre de valeurs du test
	 * @param listValueC1 liste de valeurs du test (taille >= nbValueC1)
	 * @param result résultats du test (taille >= 9)
	 * @return true si l'enregistrement s'est bien déroulé
	 */
	public static boolean saveTestDiaph(int nbValueC1, int[] listValueC1, int[] result){
		// mesure
		String valueC1="";
		for (int i = 0; i < nbValueC1; i++) {
			valueC1 += listValueC1[i] + ";";
		}
		// on supprime le dernier ;
		valueC1 = valueC1.substring(0, valueC1.length()-1);

		// resultats
		String resultS="";
		for (int i = 0; i < 9; i++) {
			resultS += result[i] + ";";
		}
		// on supprime le dernier ;
		resultS = resultS.substring(0, resultS.length()-1);
		
		int idPatient = StimDataAccess.getPatientId(StimDataPatient.getActivePatient());
		int idPraticien = StimDataAccess.getPraticienId(StimData.profilProp.getPraticienName());
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.FRANCE);
		String dateExam = sdf.format(new Date());
		
		return StimData.database.executeQuery("INSERT INTO testDiaph (testDiaph_date,testDiaph_idPatient,testDiaph_idPraticien,testDiaph_nbValue1,testDiaph_value1,testDiaph_result123) VALUES ('"+dateExam+"','"+idPatient+"','"+idPraticien+"','"+nbValueC1+"','"+valueC1+"','"+resultS+"')");
	}
	
	/**
	 * Retourne les test MesureAbdo d'un px
	 * @param patient
	 * @return tableau de résultats
	 */
	public static String[][] getDataAbdo(String patient){		
		int idPatient = StimDataAccess.getPatientId(patient);
		if(idPatient > 0){
			return StimData.database.execute("SELECT * FROM testAbdo WHERE testAbdo_idPatient='"+idPatient+"' ORDER BY testAbdo_date DESC");
		}
		return null;
	}
	/**
	 * Retourne les test diaphragme d'un px
	 * @param patient
	 * @return tableau de résultats
	 */
	public static String[][] getDataDiaph(String patient){		
		int idPatient = StimDataAccess.getPatientId(patient);
		if(idPatient > 0){
			return StimData.database.execute("SELECT * FROM testDiaph WHERE testDiaph_idPatient='"+idPatient+"' ORDER BY testDiaph_date DESC");
		}
		return null;
	}

	/**
	 * Sauvegarde un test spirométrique
	 * @param nbValues nombre de valeurs du test
	 * @param listValue liste de valeurs du test (taille >= nbValues)
	 * @return true si l'enregistrement s'est bien déroulé
	 */
	public static boolean saveTestSpiro(int nbValues, int[] listValue) {
		String values="";
		for (int i = 0; i < nbValues; i++) {
			values += listValue[i] + ";";
		}
		// on supprime le dernier ;
		values = values.substring(0, values.length()-1);
		
		int idPatient = StimDataAccess.getPatientId(StimDataPatient.getActivePatient());
		int idPraticien = StimDataAccess.getPraticienId(StimData.profilProp.getPraticienName());
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.FRANCE);
		String dateExam = sdf.format(new Date());
		
		return StimData.database.executeQuery("INSERT INTO testSpiro (testSpiro_date,testSpiro_idPatient,testSpiro_idPraticien,testSpiro_nbValue,testSpiro_values,testSpiro_vrems) VALUES ('"+dateExam+"','"+idPatient+"','"+idPraticien+"','"+nbValues+"','"+values+"','"+listValue[0]+"')");
	}
	
	/**
	 * Retourne les test de spirométrie d'un px
	 * @param patient
	 * @return tableau de résultats
	 */
	public static String[][] getDataSpiro(String patient){		
		int idPatient = StimDataAccess.getPatientId(patient);
		if(idPatient > 0){
			return StimData.database.execute("SELECT * FROM testSpiro WHERE testSpiro_idPatient='"+idPatient+"' ORDER BY testSpiro_date DESC");
		}
		return null;
	}
	
	/**
	 * Sauvegarde les données de rééducation
	 * @param nbValues nombre de valeurs
	 * @param listValue liste de valeurs (taille >= nbValues)
	 * @param positionAnim position dans le graphique animé (en secondes)
	 * @param numTreatment numéro du traitement (1er, 2e, 3e... traitement par ex)
	 */
	public static boolean saveReeduc(int nbValues, int[] listValue, int positionAnim, String txtPosition, int numTreatment){
		String values="";
		// on ne stocke pas les 4 premières valeurs
		for (int i = 4; i < nbValues; i++) {
			values += listValue[i] + ";";
		}
		// rien a stocker : une ligne sans valeurs ne se relirait pas dans l'analyse
		if (values.length() == 0) return false;
		// on supprime le dernier ;
		values = values.substring(0, values.length()-1);
		
		double duree = (0.04*(nbValues+1));
		int idPatient = StimDataAccess.getPatientId(StimDataPatient.getActivePatient());
		int idPraticien = StimDataAccess.getPraticienId(StimData.profilProp.getPraticienName());
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.FRANCE);
		String dateExam = sdf.format(new Date());
		
		return StimData.database.executeQuery("INSERT INTO reeduc (reeduc_date,reeduc_idPatient,reeduc_idPraticien,reeduc_nbValue,reeduc_value,reeduc_duree,reeduc_positionAnim,reeduc_freq,reeduc_intensity,reeduc_winnerflow,reeduc_txtPosition,reeduc_numeroCourbe) VALUES ('"+dateExam+"','"+idPatient+"','"+idPraticien+"','"+nbValues+"','"+values+"','"+duree+"','"+positionAnim+"','"+listValue[3]+"','"+listValue[2]+"','-1','"+sqlEscape(txtPosition)+"','"+numTreatment+"')");
	}
	
	/**
	 * Retourne les données de rééducation d'un px
	 * @param patient
	 */
	public static String[][] getDataReeduc(String patient){
		int idPatient = StimDataAccess.getPatientId(patient);
		if (idPatient>0) {
			return StimData.database.execute("SELECT * FROM reeduc WHERE reeduc_idPatient='"+idPatient+"' ORDER BY reeduc_date DESC");
		}else {
			return null;
		}
	}
	
	/**
	 * Retourne l'id de praticien
	 */
	public static int getPraticienId(String praticien) {
		String[][] idPraticien = StimData.database.execute("SELECT praticien_id FROM praticien WHERE praticien_name='"+sqlEscape(praticien)+"'");
		return (idPraticien != null) ? Integer.valueOf(idPraticien[0][0]) : -1;
	}
	
	/**
	 * Retourne le nom du praticien
	 */
	public static String getPraticienName(int praticien) {
		String[][] result = StimData.database.execute("SELECT praticien_name FROM praticien WHERE praticien_id='" + praticien + "'");

		return result != null ? result[0][0] : null;
	}
	
	/**
	 * Retourne les données du praticien + son profil
	 */
	public static String[] getProfil(String praticien){
		String[] result = null;
		String[][] idPraticien = StimData.database.execute("SELECT praticien_id FROM praticien WHERE praticien_name='"+sqlEscape(praticien)+"'");
		
		if (idPraticien != null && idPraticien.length > 0) {
			String[][] retour = StimData.database.execute("SELECT * FROM profil WHERE profil_idPraticien='"+idPraticien[0][0]+"'");
			if (retour != null && retour.length > 0) result = retour[0];
		}
		return result;
	}
	
	/**
	 * Créé un profil de praticien
	 */
	public static boolean createProfil(String praticien, String password, String cabinet, String profil_MacUro, String profil_MacTestAbdo, String profil_MacAbdo, String profil_MacBalance, String profil_pdfFolder, String email){
		boolean Fpraticien = StimData.database.executeQuery("INSERT INTO praticien (praticien_name,praticien_email) VALUES ('"+sqlEscape(praticien.trim())+"','"+sqlEscape(email)+"')");
		boolean FlistProfil = false;
		
		if (Fpraticien) {
			String[][] idPraticien = StimData.database.execute("SELECT praticien_id FROM praticien WHERE praticien_name='"+sqlEscape(praticien.trim())+"'");

			if (idPraticien != null) {
				FlistProfil = StimData.database.executeQuery("INSERT INTO profil (profil_idPraticien,profil_password,profil_cabinet,profil_MacUro,profil_MacTestAbdo,profil_MacAbdo,profil_MacBalance,profil_pdfFolder) VALUES ('"+idPraticien[0][0]+"','"+sqlEscape(password)+"','"+sqlEscape(cabinet)+"','"+sqlEscape(profil_MacUro)+"','"+sqlEscape(profil_MacTestAbdo)+"','"+sqlEscape(profil_MacAbdo)+"','"+sqlEscape(profil_MacBalance)+"','"+sqlEscape(profil_pdfFolder)+"')");	
			}
		}

		return (Fpraticien && FlistProfil);
	}
	
	/**
	 * Met à jour le profil d'un praticien
	 */
	public static boolean updateProfil(String praticien,String name, String password, String cabinet, String profil_MacUro, String profil_MacTestAbdo, String profil_MacAbdo, String profil_MacBalance, String profil_pdfFolder, String email){
		
		String[][] idPraticien = StimData.database.execute("SELECT praticien_id FROM praticien WHERE praticien_name='"+sqlEscape(praticien)+"'");
		boolean Fpraticien = false,Fprofil = false;
		
		if (idPraticien != null) {
			Fprofil = StimData.database.executeQuery("UPDATE profil SET profil_password='"+sqlEscape(password)+"', profil_cabinet='"+sqlEscape(cabinet)+"', profil_MacUro='"+sqlEscape(profil_MacUro)+"', profil_MacTestAbdo='"+sqlEscape(profil_MacTestAbdo)+"', profil_MacAbdo='"+sqlEscape(profil_MacAbdo)+"', profil_MacBalance='"+sqlEscape(profil_MacBalance)+"', profil_pdfFolder='"+sqlEscape(profil_pdfFolder)+"' WHERE profil_idPraticien='"+idPraticien[0][0]+"'");	
			if(Fprofil) Fpraticien = StimData.database.executeQuery("UPDATE praticien SET praticien_name='"+sqlEscape(name)+"', praticien_email='"+sqlEscape(email)+"' WHERE praticien_id='"+idPraticien[0][0]+"'");
		}

		return (Fpraticien && Fprofil);
	}
	
	/**
	 * Restaure les adresses des appareils et le dossier PDF du profil d'un praticien
	 */
	public static boolean restoreProfil(String praticien,String profil_MacUro, String profil_MacTestAbdo, String profil_MacAbdo, String profil_MacBalance, String profil_pdfFolder)
	{
		
		String[][] idPraticien = StimData.database.execute("SELECT praticien_id FROM praticien WHERE praticien_name='"+sqlEscape(praticien)+"'");
		boolean Fprofil = false;
	
		if (idPraticien != null){
			System.out.println("UPDATE profil SET profil_MacUro='"+profil_MacUro+"', profil_MacTestAbdo='"+profil_MacTestAbdo+"', profil_MacAbdo='"+profil_MacAbdo+"', profil_MacBalance='"+profil_MacBalance+"', profil_pdfFolder='"+profil_pdfFolder+"' WHERE profil_idPraticien='"+idPraticien[0][0]+"'");
			Fprofil = StimData.database.executeQuery("UPDATE profil SET profil_MacUro='"+sqlEscape(profil_MacUro)+"', profil_MacTestAbdo='"+sqlEscape(profil_MacTestAbdo)+"', profil_MacAbdo='"+sqlEscape(profil_MacAbdo)+"', profil_MacBalance='"+sqlEscape(profil_MacBalance)+"', profil_pdfFolder='"+sqlEscape(profil_pdfFolder)+"' WHERE profil_idPraticien='"+idPraticien[0][0]+"'");
		}
		
		
		return (Fprofil);
	}
	
	/**
	 * Supprime un praticien
	 */
	public static boolean delProfil(String profil){
		boolean Fpraticien = false,Fprofil = false;
		
		String[][] idPraticien = StimData.database.execute("SELECT praticien_id FROM praticien WHERE praticien_name='"+sqlEscape(profil)+"'");
		
		if (idPraticien != null) {
			Fpraticien = StimData.database.executeQuery("DELETE FROM praticien WHERE praticien_id='"+idPraticien[0][0]+"'");
			Fprofil = StimData.database.executeQuery("DELETE FROM profil WHERE profil_idPraticien='"+idPraticien[0][0]+"'");

		}

		return (Fpraticien & Fprofil);
	}
	
	/**
	 * Double les apostrophes d'une valeur littérale SQL
	 */
	private static String sqlEscape(String s) {
		return s == null ? null : s.replace("'", "''");
	}
	
	/**
	 * Crée la table testDiaph si elle n'existe pas
	 */
	public static boolean update3v19() {
		
		return StimData.database.executeQuery("CREATE TABLE IF NOT EXISTS testDiaph (testDiaph_date DATETIME,testDiaph_idPatient INT, testDiaph_idPraticien INT, testDiaph_nbValue1 INT, testDiaph_value1 VARCHAR(2047), testDiaph_result123 VARCHAR(100), testDiaph_resultGlobal VARCHAR(15), testDiaph_Fmeans INT)");
	}
}
