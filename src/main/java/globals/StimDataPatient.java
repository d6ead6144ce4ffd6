package globals;

import globals.graphicData.StimSharedData;

import utils.bdd.StimDataAccess;

/**
 * structure de donnees comportant les informations du patient en cours
 */
public class StimDataPatient {
    /*Etat du patient actuellement selectionne des IHM*/
    private static String activePatient = "";//Nom du patient actif
    /**
     * -1 means no patient is selected. setActivePatient with an empty name resets it to -1.
     */
    private static int patientId = -1;//ID du patient concerne dans la base de donnees
    private static int patientType = -1;//Sexe du patient
    private static String patientPatho = "";//Pathologie du patient

    /**
     * Retourne les attributs de l'enumeration "TypePatientEnum"
     *
     * @return "TypePatientEnum"
     */
    public static TypePatientEnum getTypePatientEnum() {
        // TypePatientEnum is an inner, non-static class, so an outer instance is created just to
        // build it. Each call queries the database again.
        return (new StimDataPatient()).new TypePatientEnum();
    }

    /**
     * Charge localement les informations du patient correspondant a activePatient
     */
    private static void loadPatient() {
        //On recupere toutes les informations relatives au patient de nom activePatient
        String[] patient = StimDataAccess.getPatient(activePatient);
        //On recupere son type (dans la base, type = sexe ?)
        patientType = Integer.valueOf(patient[2]);
        //On recupere sa pathologie
        patientPatho = StimDataAccess.getPathologieFromPatientId(Integer.valueOf(patient[0]));
        //On recupere son id dans la base de donnees
        patientId = Integer.valueOf(patient[0]);
    }

    /**
     * Retourne le nom du patient actuellement selectionne
     *
     * @return Nom du patient actuellement selectionne
     */
    public static String getActivePatient() {
        // Already trimmed by setActivePatient.
        return activePatient;
    }

    /**
     * Met a jour le nom du patient actuellement selectionne
     * Met a jour les informations associees au patient actuellement selectionne
     *
     * @param activePatient Nom du patient a selectionner
     */
    public static void setActivePatient(String activePatient) {
        //On sauvegarde le nom du patient selectionne (en supprimant les espaces superflues
        StimDataPatient.activePatient = activePatient.trim();

        //Si le nom du patient selectionne est valide
        if (StimDataPatient.activePatient.compareTo("") != 0) {

            //On charge localement ses information
            loadPatient();

            //on recharge les visualisations graphiques de resultat
            StimSharedData.resetAll();
        } else {//s'il n'est pas valide
            //On indique que l'on n'a pas d'ID actuellement associe a un patient
            StimDataPatient.patientId = -1;
            //On indique que l'on n'a pas de type patients relatifs au patient actif
            StimDataPatient.patientType = -1;
            //On revient a la pathologie par defaut
            StimDataPatient.patientPatho = "";
        }
    }

    /**
     * Retourne l'ID du patient actuellement selectionne
     *
     * @return ID du patient actuellement selectionne
     */
    public static int getActivePatientId() {
        return patientId;
    }

    /**
     * Retourne le type du patient actuellement selectionne
     *
     * @return Type du patient actuellement selectionne
     */
    public static int getPatientType() {
        return patientType;
    }

    /**
     * Met a jour le type du patient actuellement selectionne
     */
    public static void setPatientType(int type) {
        // Changes only the type. Name, id and pathology stay as they are.
        StimDataPatient.patientType = type;
    }

    /**
     * Retourne la pathologie du patient actuellement selectionne
     *
     * @return Pathologie du patient actuellement selectionne
     */
    public static String getPatientPatho() {
        return patientPatho;
    }

    /**
     * Met a jour la pathologie du patient actuellement selectionne
     */
    public static void setPatientPatho(String patho) {
        // Stored trimmed. A null argument throws NullPointerException.
        StimDataPatient.patientPatho = patho.trim();
    }

    /**
     * Structure de donnees representant une enumeration
     * Permet d'avoir autant de valeurs que l'on a de types (.....)
     * Cette mannierre d'associer des identifiants a chaque type permet d'avoir un acces plus direct aux informations qui concernent ces types dans la base de donnees
     * Cette mannierre d'associer des identifiants a chaque type permet egalement d'eviter les problemes avec le changement d'ordre dans la base de donnees
     */
    public class TypePatientEnum {
        //Valeur d'erreur
        public int ERROR = -1;
        /**
         * Each of these stays 0 when its label is not returned, including when the list is null.
         */
        public int HOMME;
        public int FEMME;
        public int GARCON;
        public int ENCEINTE;

        public TypePatientEnum() {
            String[][] label = StimDataAccess.getListTypePatient();

            if (label != null) {
                for (int iLab = 0; iLab < label.length; ++iLab) {
                    // Labels must match exactly, case included, and "Enfant" fills GARCON. Each
                    // row needs the id at [0] and the label at [1]. A non-numeric id throws
                    // NumberFormatException.
                    if (label[iLab][1].compareTo("Homme") == 0)
                        HOMME = Integer.valueOf(label[iLab][0]);
                    else if (label[iLab][1].compareTo("Femme") == 0)
                        FEMME = Integer.valueOf(label[iLab][0]);
                    else if (label[iLab][1].compareTo("Enfant") == 0)
                        GARCON = Integer.valueOf(label[iLab][0]);
                    else if (label[iLab][1].compareTo("Enceinte") == 0)
                        ENCEINTE = Integer.valueOf(label[iLab][0]);
                }
            } else System.out.println("ERROR");
        }
    }
}
