package data.help;

import java.util.ArrayList;

/**
 * Structure devant contenir les information pour l'affichage d'une diapositive
 */
public class Diapo {
    //Fond de la diapositive
    private int fond;
    //Liste des videos de la diapositive
    private ArrayList<DiapoVideoContent> listVideo;

    /**
     * Constructeur de la diapositive (liste de videos vide)
     */
    public Diapo() {
        // Starts empty and is never reassigned, so getVideos never returns null.
        this.listVideo = new ArrayList<DiapoVideoContent>();
    }

    /**
     * Ajoute une image comme fond d'ecran de la diapositive
     *
     * @param drwb VRessource pointant vers l'image a afficher
     */
    public void setDiapoImageBackground(int drwb) {
        fond = drwb;
    }

    /**
     * Retourne la VRessource de l'image de fond de la diapositive
     *
     * @return VRessource pointant vers l'image de fond de la diapositive
     */
    public int getDiapoImageBackground() {
        // Stays 0 until setDiapoImageBackground is called.
        return fond;
    }

    /**
     * Ajoute une video a la liste des video de la diapositives
     *
     * @param video Video a ajouter
     */
    public void addVideo(DiapoVideoContent video) {
        // Null and duplicate entries are kept as given.
        this.listVideo.add(video);
    }

    /**
     * Supprime de la liste toutes les videos associees a la diapositives
     */
    public void clearAllVideo() {
        this.listVideo.clear();
    }

    /**
     * Retourne la liste des Videos de la diapositive
     *
     * @return Liste des videos de la diapositive
     */
    public ArrayList<DiapoVideoContent> getVideos() {
        // Returns the live list, not a copy, so adding to or clearing it from outside changes this
        // slide.
        return this.listVideo;
    }
}
