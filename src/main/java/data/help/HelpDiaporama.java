package data.help;

import java.util.LinkedList;

/**
 * Structure de donnee permettant de stocker les images et videos composants un diaporama d'aide (mode overlay ou non)
 */
public class HelpDiaporama {
    //Liste contenant les diapos du diaporama
    private LinkedList<Diapo> diaporama;
    //Position courante de la diapositive dans le diaporama
    private int currentPos;

    /**
     * Constructeur de la classe Help Diaporama
     */
    public HelpDiaporama() {
        this.diaporama = new LinkedList<Diapo>();
        this.currentPos = 0;
    }

    /**
     * Ajoute une diapositive en fin de liste du diaporama
     *
     * @param diapo Diapo a ajouter
     */
    public void addDiapoAtEnd(Diapo diapo) {
        this.diaporama.add(diapo);
    }

    /**
     * Ajoute une diapositive a une position dans la liste du diaporama
     *
     * @param diapo Diapo a ajouter
     * @param pos   Position d'ajout de la diapositive
     */
    public void addDiapoAt(Diapo diapo, int pos) {
        // pos must lie in [0, size], otherwise LinkedList throws IndexOutOfBoundsException.
        this.diaporama.add(pos, diapo);
    }

    /**
     * Ajoute une diapositive en debut de liste du diaporama
     *
     * @param diapo Diapo a ajouter
     */
    public void addDiapoAtBegin(Diapo diapo) {
        this.diaporama.addFirst(diapo);
    }

    /**
     * Supprime toutes les diapositives du diaporama
     */
    public void clearAllDiapo() {
        // currentPos is kept as it is and is only clamped on the next getCurrentDiapo.
        this.diaporama.clear();
    }

    /**
     * Supprime une diapositive a une position donnee dans la liste du diaporama
     *
     * @param pos Position de la diapo a supprimer
     */
    public void delDiapoAt(int pos) {
        // Throws IndexOutOfBoundsException outside [0, size-1]. currentPos is not shifted, so
        // removing a slide before it makes the current index point at the following slide.
        this.diaporama.remove(pos);
    }

    /**
     * Supprime une diapositive donnee dans la liste du diaporama
     *
     * @param diapo Diapo a supprimer
     */
    public void delDiapo(Diapo diapo) {
        // Diapo does not override equals, so only this exact instance is removed. Nothing happens
        // if it is absent.
        this.diaporama.remove(diapo);
    }

    /**
     * Retourne la diapositive courante
     *
     * @return Diapositive courante, ou null si le diaporama est vide
     */
    public Diapo getCurrentDiapo() {
        Diapo diapo = null;
        //Si on a au moins une diapositive
        if (this.diaporama.size() > 0) {
            //On verifie que la position courante ne depasse pas l'intervalle [0 ; nbSlide-1]
            if (this.currentPos < 0) currentPos = 0;
            // Clamps and stores the position. With 3 slides and currentPos 5, the position becomes
            // 2 and the last slide is returned, so moving past either end keeps showing the first
            // or last slide.
            if (this.currentPos >= this.diaporama.size()) currentPos = this.diaporama.size() - 1;
            //On retourne la diapo a la position courante
            diapo = this.diaporama.get(this.currentPos);
        }
        //On retourne null si on n'a pas de diapositive dans le diaporama
        return diapo;
    }

    /**
     * Retourne la prochaine diapositive du diaporama
     *
     * @return Prochaine diapositive du diaporama
     */
    public Diapo getNextDiapo() {
        //On se place sur la prochain element de la liste
        this.currentPos++;
        //on retourne la slide courante
        return this.getCurrentDiapo();
    }

    /**
     * Retourne la precedente diapositive du diaporama
     *
     * @return Precedente diapositive du diaporama
     */
    public Diapo getPrevDiapo() {
        //On se place sur le precedent element de la liste
        this.currentPos--;
        //on retourne la slide courante
        return this.getCurrentDiapo();
    }

    /**
     * Retourne la position courante dans le diaporama
     *
     * @return Position courante dans le diaporama
     */
    public int getCurrentPosition() {
        // Raw value that may lie outside [0, size-1] until getCurrentDiapo next clamps it. On an
        // empty slideshow it is never clamped, and each getNextDiapo keeps raising it.
        return this.currentPos;
    }

    /**
     * Retourne le nombre de diapositives dans le diaporama
     *
     * @return Nombre de diapositives dans le diaporama
     */
    public int getNbDiapo() {
        return this.diaporama.size();
    }
}
