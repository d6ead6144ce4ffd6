package data.help;

/**
 * Structure contenant la position, la taille et le chemin d'une video d'une diapositive
 */
public class DiapoVideoContent {
    //Position du coin haut gauche de la video (en pixels)
    private int X;
    private int Y;
    //Taille de la video (en pixels)
    private int Largeur;
    private int Hauteur;
    //Chemin (uri) de la video
    private String video;

    public int getX() {
        return X;
    }

    public void setX(int x) {
        X = x;
    }

    public int getY() {
        return Y;
    }

    public void setY(int y) {
        Y = y;
    }

    public int getLargeur() {
        return Largeur;
    }

    public void setLargeur(int largeur) {
        Largeur = largeur;
    }

    public int getHauteur() {
        return Hauteur;
    }

    public void setHauteur(int hauteur) {
        Hauteur = hauteur;
    }

    public String getVideoPath() {
        return video;
    }

    public void setVideoPath(String video) {
        this.video = video;
    }
}
