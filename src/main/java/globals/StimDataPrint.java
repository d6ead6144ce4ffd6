/*
 * Holds the key strings and default settings for the printable reports as process-wide static
 * state: a block of public string constants, then private mutable strings that each have a static
 * setter and getter. The constants are final, so only the template paths and titles can change at
 * run time. Each setter overwrites the single shared value, and every later getter call from any
 * caller sees it until the next set. Defaults come from the field initializers and apply once,
 * when the class is first initialized; no method restores them.
 */
package globals;

/**
 * Every member is static, so nothing here needs an instance; the implicit constructor yields an
 * object with no state of its own.
 */
public class StimDataPrint {

    /**
     * Callers receive the string value, not the field name, and the two differ in word order:
     * abdoGraph is "GraphAbdo" while graphAbdo below is "AbdoGraph", so the two must not be
     * swapped.
     */
    public static final String abdoGraph= "GraphAbdo";
    public static final String abdoTitle = "TitreAbdo";
    public static final String area = "Aire";
    public static final String coords = "Coord";
    public static final String doctorName = "NomPraticien";
    public static final String duration = "Duree";
    public static final String examDate = "DateExam";
    public static final String f= "F";
    public static final String frequency = "Frequence";
    public static final String graph = "Graph";
    /**
     * Distinct from abdoGraph above even though both names combine the same two words; check the
     * value when picking one.
     */
    public static final String graphAbdo = "AbdoGraph";
    public static final String graphLegend= "GraphLegend";
    public static final String intensity = "Intensite";
    public static final String interval = "Intervalle";
    public static final String maxRate= "DebitMax";
    public static final String note = "Note";
    public static final String officeName = "NomCabinet";
    public static final String patientName = "NomPatient";
    public static final String position = "Position";
    /**
     * The word order of the value is not uniform across this group: positionGraph gives
     * "GraphPosition" but postureGraph gives "PostureGraph", so the value cannot be guessed from
     * the name pattern.
     */
    public static final String positionGraph = "GraphPosition";
    public static final String postureGraph = "PostureGraph";
    public static final String postureTable = "PostureTable";
    public static final String postureTitle= "TitrePosture";
    public static final String result = "Resultat";
    public static final String spiroGraph = "SpiroGraph";
    public static final String spiroTable = "SpiroTable";
    public static final String spiroTitle = "TitreSpiro";
    public static final String stabGraph = "GraphStab";
    public static final String stimGraph = "GraphStim";
    public static final String table = "Table";
    /**
     * titreDoc and titreRapport are fixed key strings, separate from the mutable report titles
     * returned by the getters further down.
     */
    public static final String titreDoc= "TitreDoc";
    public static final String titreRapport = "TitreRapport";
    /**
     * The value has a lowercase f, unlike the field name; a hand-typed "WinnerFlow" would not
     * match it under String.equals, which is case-sensitive.
     */
    public static final String winnerFlow = "Winnerflow";
    //Fichier compile du rapport d'abdomino-meanometrie
    private static String abdoCompiledFile = "./data/formatDocs/StimedReport_testAbdo.jasper";
    //Fichier rempli compile du rapport d'abdomino-meanometrie
    private static String abdoJrprintFile = "./data/formatDocs/StimedReport_testAbdo.jrprint";
    //Titre du rapport d'abdomino-meanometrie
    private static String abdoTitleReport = "Test manométrique abdominal";
    //Message indiquant l'absence de donneees du test de competence abdominale
    private static String abdoNoData = "Pas de test de compétence abdominale";
    //Titre du rapport de performance
    private static String docPerfTitle = "Rapport de performance";
    //Fichier compile du rapport de spirometrie
    private static String spiroCompiledFile = "./data/formatDocs/StimedReport_Spirometrie.jasper";
    //Fichier rempli compile du rapport de spirometrie
    private static String spiroJrprintFile = "./data/formatDocs/StimedReport_Spirometrie.jrprint";
    //Titre du rapport de spirometrie
    private static String spiroTitleReport = "Test de spirométrie";

    //Fichier compile du rapport de stabilometrie
    private static String postureCompiledFile = "./data/formatDocs/StimedReport.jasper";
    //Fichier rempli compile du rapport de stabilometrie
    private static String postureJrprintFile = "./data/formatDocs/StimedReport.jrprint";
    //Titre du rapport de stabilometrie
    private static String postureTitleReport = "Test de stabilométrie";
    //Titre de la fenetre de selection des exercies du test de stabilometrie
    private static String docPostureTitle = "Evaluation posturale";
    //Fichier compile du rapport de reeducation
    private static String reeducCompiledFile = "./data/formatDocs/StimedReport_reed.jasper";
    //Fichier rempli compile du rapport de reeducation
    private static String reeducJrprintFile = "./data/formatDocs/StimedReport_reed.jrprint";
    //Titre du rapport de reeducation
    private static String reeducTitleReport = "Séance de rééducation";
    //Titre de la fenetre de selection des exercices de reeducation
    private static String docBiofeedbackTitle = "Extrait du biofeedback";
    //Fichier compile du rapport de musculation
    private static String muscuCompiledFile = "./data/formatDocs/StimedReport_musc.jasper";
    //Fichier rempli compile du rapport de musculation
    private static String muscuJrprintFile = "./data/formatDocs/StimedReport_musc.jrprint";
    //Titre du rapport de musculation
    private static String muscuTitleReport = "Séance de musculation";

    //Objets permettant de generer les rapport d'analyse
    //Fichier compile du rapport d'analyse
    private static String analysisCompiledFile = "./data/formatDocs/StimedReport_analyse2.jasper";
    //Fichier rempli compile du rapport d'analyse
    private static String analysisJrprintFile = "./data/formatDocs/StimedReport_analyse2.jrprint";
    //Titre du rapport d'analyse
    private static String analysisTitleReport = "Analyse du biofeedback";
    //Titre de la boite de selection des donnees a analyser
    private static String docAnalysisTitle = "Rapport d'analyse";
    //Fichier compile du rapport d'analyse multiple
    private static String multipleAnalysisCompiledFile = "./data/formatDocs/StimedReport_analyseMultiple.jasper";
    //Fichier rempli compile du rapport d'analyse multiple
    private static String multipleAnalysisJrprintFile = "./data/formatDocs/StimedReport_analyseMultiple.jrprint";
    //Titre du rapport d'analyse multiple
    private static String multipleAnalysisTitleReport = "Analyse multiple";

    //Setter et getters
    public static void setAbdoCompiledFile(String abdoCompiledFile) {
        // No check is made, so null or an empty string is stored as given and later returned by
        // getAbdoCompiledFile to every caller.
        StimDataPrint.abdoCompiledFile = abdoCompiledFile;
    }

    public static String getAbdoCompiledFile() {
        // Returns the relative default "./data/formatDocs/StimedReport_testAbdo.jasper" unless
        // setAbdoCompiledFile has replaced it.
        return abdoCompiledFile;
    }

    public static void setAbdoJrprintFile(String abdoJrprintFile) {
        // The compiled and filled paths are stored independently; changing one leaves the other at
        // its previous value.
        StimDataPrint.abdoJrprintFile = abdoJrprintFile;
    }

    public static String getAbdoJrprintFile() {
        return abdoJrprintFile;
    }

    /**
     * The parameter abdoTitle hides the public constant abdoTitle inside this method, so the
     * right-hand side is the argument, never "TitreAbdo".
     */
    public static void setAbdoTitleReport(String abdoTitle) {
        StimDataPrint.abdoTitleReport = abdoTitle;
    }

    public static String getAbdoTitleReport() {
        return abdoTitleReport;
    }

    /**
     * Replaces the message returned by getAbdoNoData; unlike the title setter, the parameter here
     * hides the private field itself, hence the class-qualified assignment.
     */
    public static void setAbdoNoData(String abdoNoData) {
        StimDataPrint.abdoNoData = abdoNoData;
    }

    public static String getAbdoNoData() {
        return abdoNoData;
    }

    /**
     * docPerfTitle has no matching file paths, unlike the report trios of compiled file, filled
     * file and title.
     */
    public static void setDocPerfTitle(String docPerfTitle) {
        StimDataPrint.docPerfTitle = docPerfTitle;
    }

    public static String getDocPerfTitle() {
        return docPerfTitle;
    }

    /**
     * Updating only this path leaves spiroJrprintFile at
     * "./data/formatDocs/StimedReport_Spirometrie.jrprint"; keep the pair consistent by setting
     * both.
     */
    public static void setSpiroCompiledFile(String spiroCompiledFile) {
        StimDataPrint.spiroCompiledFile = spiroCompiledFile;
    }

    public static String getSpiroCompiledFile() {
        return spiroCompiledFile;
    }

    public static void setSpiroJrprintFile(String spiroJrprintFile) {
        StimDataPrint.spiroJrprintFile = spiroJrprintFile;
    }

    public static String getSpiroJrprintFile() {
        return spiroJrprintFile;
    }

    /**
     * The class-qualified name on the left is needed because the parameter shadows the static
     * field of the same name.
     */
    public static void setSpiroTitleReport(String spiroTitleReport) {
        StimDataPrint.spiroTitleReport = spiroTitleReport;
    }

    public static String getSpiroTitleReport() {
        return spiroTitleReport;
    }

    public static void setPostureCompiledFile(String postureCompiledFile) {
        StimDataPrint.postureCompiledFile = postureCompiledFile;
    }

    /**
     * The posture default is "./data/formatDocs/StimedReport.jasper", the only file name without a
     * suffix, so it cannot be told apart from the others by name.
     */
    public static String getPostureCompiledFile() {
        return postureCompiledFile;
    }

    public static void setPostureJrprintFile(String postureJrprintFile) {
        StimDataPrint.postureJrprintFile = postureJrprintFile;
    }

    public static String getPostureJrprintFile() {
        return postureJrprintFile;
    }

    public static void setPostureTitleReport(String postureTitleReport) {
        StimDataPrint.postureTitleReport = postureTitleReport;
    }

    public static String getPostureTitleReport() {
        return postureTitleReport;
    }

    /**
     * Separate from postureTitleReport: by default this is "Evaluation posturale" while the report
     * title is "Test de stabilométrie", and setting one does not change the other.
     */
    public static void setDocPostureTitle(String docPostureTitle) {
        StimDataPrint.docPostureTitle = docPostureTitle;
    }

    public static String getDocPostureTitle() {
        return docPostureTitle;
    }

    /**
     * Same shape as the other report trios; this path and reeducJrprintFile must be kept
     * consistent by the caller, as nothing here ties them together.
     */
    public static void setReeducCompiledFile(String reeducCompiledFile) {
        StimDataPrint.reeducCompiledFile = reeducCompiledFile;
    }

    public static String getReeducCompiledFile() {
        return reeducCompiledFile;
    }

    public static void setReeducJrprintFile(String reeducJrprintFile) {
        StimDataPrint.reeducJrprintFile = reeducJrprintFile;
    }

    public static String getReeducJrprintFile() {
        return reeducJrprintFile;
    }

    public static void setReeducTitleReport(String reeducTitleReport) {
        StimDataPrint.reeducTitleReport = reeducTitleReport;
    }

    public static String getReeducTitleReport() {
        return reeducTitleReport;
    }

    /**
     * docBiofeedbackTitle is stored apart from reeducTitleReport; their defaults are "Extrait du
     * biofeedback" and "Séance de rééducation".
     */
    public static void setDocBiofeedbackTitle(String docBiofeedbackTitle) {
        StimDataPrint.docBiofeedbackTitle = docBiofeedbackTitle;
    }

    public static String getDocBiofeedbackTitle() {
        return docBiofeedbackTitle;
    }

    /**
     * Overwrites the shared musculation template path for all later callers of
     * getMuscuCompiledFile.
     */
    public static void setMuscuCompiledFile(String muscuCompiledFile) {
        StimDataPrint.muscuCompiledFile = muscuCompiledFile;
    }

    public static String getMuscuCompiledFile() {
        return muscuCompiledFile;
    }

    public static void setMuscuJrprintFile(String muscuJrprintFile) {
        StimDataPrint.muscuJrprintFile = muscuJrprintFile;
    }

    public static String getMuscuJrprintFile() {
        return muscuJrprintFile;
    }

    public static void setMuscuTitleReport(String muscuTitleReport) {
        StimDataPrint.muscuTitleReport = muscuTitleReport;
    }

    public static String getMuscuTitleReport() {
        return muscuTitleReport;
    }

    /**
     * The default file name ends in "analyse2", unlike the multiple-analysis default
     * "StimedReport_analyseMultiple".
     */
    public static void setAnalysisCompiledFile(String analysisCompiledFile) {
        StimDataPrint.analysisCompiledFile = analysisCompiledFile;
    }

    public static String getAnalysisCompiledFile() {
        return analysisCompiledFile;
    }

    public static void setAnalysisJrprintFile(String analysisJrprintFile) {
        StimDataPrint.analysisJrprintFile = analysisJrprintFile;
    }

    public static String getAnalysisJrprintFile() {
        return analysisJrprintFile;
    }

    public static void setAnalysisTitleReport(String analysisTitleReport) {
        StimDataPrint.analysisTitleReport = analysisTitleReport;
    }

    public static String getAnalysisTitleReport() {
        return analysisTitleReport;
    }

    /**
     * docAnalysisTitle defaults to "Rapport d'analyse", distinct from the analysis report title
     * "Analyse du biofeedback".
     */
    public static void setDocAnalysisTitle(String docAnalysisTitle) {
        StimDataPrint.docAnalysisTitle = docAnalysisTitle;
    }

    public static String getDocAnalysisTitle() {
        return docAnalysisTitle;
    }

    /**
     * The multiple-analysis trio is independent of the single-analysis trio above; replacing one
     * set of paths leaves the other untouched.
     */
    public static void setMultipleAnalysisCompiledFile(String multipleAnalysisCompiledFile) {
        StimDataPrint.multipleAnalysisCompiledFile = multipleAnalysisCompiledFile;
    }

    public static String getMultipleAnalysisCompiledFile() {
        return multipleAnalysisCompiledFile;
    }

    /**
     * None of these fields is volatile or guarded by a lock, so under the Java memory model a
     * value set on one thread is only guaranteed visible on another after some synchronization
     * between them.
     */
    public static void setMultipleAnalysisJrprintFile(String multipleAnalysisJrprintFile) {
        StimDataPrint.multipleAnalysisJrprintFile = multipleAnalysisJrprintFile;
    }

    public static String getMultipleAnalysisJrprintFile() {
        return multipleAnalysisJrprintFile;
    }

    public static void setMultipleAnalysisTitleReport(String multipleAnalysisTitleReport) {
        StimDataPrint.multipleAnalysisTitleReport = multipleAnalysisTitleReport;
    }

    /**
     * Returns "Analyse multiple" until setMultipleAnalysisTitleReport stores something else,
     * including null, which is passed back unchanged.
     */
    public static String getMultipleAnalysisTitleReport() {
        return multipleAnalysisTitleReport;
    }
}
