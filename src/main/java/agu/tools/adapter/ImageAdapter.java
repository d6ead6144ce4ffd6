/*
 * Supplies a gallery with one image view per pathology. The constructor asks StimDataAccess for
 * the pathology names and their ids, and maps each id to a drawable, keeping the drawable array
 * and the id array aligned by index. getView builds a fresh view from that drawable, sized by the
 * width and height coefficients and tagged with the pathology id, so a handler can read the id
 * back from the view. createReflectedImages is a separate path: it renders each drawable with a
 * faded mirror beneath it and stores those views in mImages, tagged the same way.
 */
package agu.tools.adapter;

import agu.appli.stimpc.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import java.io.FileInputStream;

import utils.bdd.StimDataAccess;

public class ImageAdapter extends BaseAdapter {
    private FileInputStream fis;
    int mGalleryItemBackground;
    private Context mContext;
    /**
     * Drawable resource per gallery slot; index i here and in pathoIds describes the same
     * pathology.
     */
    private Integer[] mImageIds=new Integer[13];
    private Integer[] pathoIds=new Integer[13];
    private ImageView[] mImages;
    /**
     * Multipliers applied both to bitmap sizes and to layout sizes; 1.0 keeps the native pixel
     * size.
     */
    private float coeff_width;
    private float coeff_height;

    public ImageAdapter(Context c, float coeff_width, float coeff_height) {
        mContext = c;
        this.coeff_width = coeff_width;
        this.coeff_height = coeff_height;

        mImages = new ImageView[mImageIds.length];

        String[] patho = StimDataAccess.getListPathologie();
        // Assumes the name list has at least 13 entries; each name is turned into its database id,
        // and that id, not the position, picks the picture.
        for(int i=0;i<13;i++)
        {
            int idpatho = StimDataAccess.getPathologieId(patho[i]);
            switch(idpatho)
            {
                case 1 :
                    mImageIds[i] = R.drawable.patho_;
                    pathoIds[i] = idpatho;
                    break;
                case 2 :
                    mImageIds[i] = R.drawable.patho_urorespi;
                    pathoIds[i] = idpatho;
                    break;
                case 3 :
                    mImageIds[i] = R.drawable.patho_peripartum;
                    pathoIds[i] = idpatho;
                    break;
                case 4 :
                    mImageIds[i] = R.drawable.patho_vertebrale;
                    pathoIds[i] = idpatho;
                    break;
                case 5 :
                    mImageIds[i] = R.drawable.patho_preetpostchirurgie;
                    pathoIds[i] = idpatho;
                    break;
                case 6 :
                    mImageIds[i] = R.drawable.patho_urogyneco;
                    pathoIds[i] = idpatho;
                    break;
                case 7 :
                    mImageIds[i] = R.drawable.patho_uroandro;
                    pathoIds[i] = idpatho;
                    break;
                case 8 :
                    mImageIds[i] = R.drawable.patho_anrectal;
                    pathoIds[i] = idpatho;
                    break;
                case 9 :
                    mImageIds[i] = R.drawable.patho_dyslexie;
                    pathoIds[i] = idpatho;
                    break;
                case 10 :
                    mImageIds[i] = R.drawable.patho_enuresie;
                    pathoIds[i] = idpatho;
                    break;
                case 11 :
                    mImageIds[i] = R.drawable.patho_encopresie;
                    pathoIds[i] = idpatho;
                    break;
                case 12 :
                    mImageIds[i] = R.drawable.patho_morphoesthetique;
                    pathoIds[i] = idpatho;
                    break;

                case 13 :
                    mImageIds[i] = R.drawable.patho_pudendalgie;
                    pathoIds[i] = idpatho;
                    break;
                // Unknown ids fall back to the same generic picture as id 1, but the raw id is
                // still kept for the tag.
                default :
                    mImageIds[i] = R.drawable.patho_;
                    pathoIds[i] = idpatho;
                    break;

            }
        }

    }

    public boolean createReflectedImages() {
        final int reflectionGap = 0; // l'ecart entre les images et leur reflets
        int index = 0;
        for (int imageResId : mImageIds) {
            Bitmap originalImage = BitmapFactory.decodeResource(mContext.getResources(), imageResId);

            // The image is scaled before the reflection is built, e.g. a 400x300 bitmap with
            // coefficients 0.5 and 1.0 becomes 200x300.
            int width = (int) (originalImage.getWidth()*coeff_width);
            int height = (int) (originalImage.getHeight()*coeff_height);
            originalImage = Bitmap.createScaledBitmap(originalImage, width, height, true);

            // The matrix flips vertically, so copying the bottom half through it yields that half
            // upside down; for a 300-pixel-high image, rows 150 to 299 become a mirrored strip 150
            // pixels tall.
            Matrix matrix = new Matrix();
            // matrice inversant en Y
            matrix.preScale(1, -1);

            // image reflétée
            Bitmap reflectionImage = Bitmap.createBitmap(originalImage, 0, height/2, width, height/2, matrix, false);

            // Leaves room for the image plus half its height for the reflection: a height of 300
            // gives 450.
            Bitmap bitmapWithReflection = Bitmap.createBitmap(width, height + height/2, Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(bitmapWithReflection);
            canvas.drawBitmap(originalImage, 0, 0, null);
            Paint deafaultPaint = new Paint();
            canvas.drawRect(0, height, width, height + reflectionGap, deafaultPaint);

            canvas.drawBitmap(reflectionImage, 0, height + reflectionGap, null);

            // The gradient runs from alpha 0x70 at the image's bottom edge to 0 at the bottom of
            // the composite; with DST_IN only the existing pixels are kept, multiplied by that
            // alpha, so the reflection fades out downward while the original above it is
            // untouched.
            Paint paint = new Paint();
            LinearGradient shader = new LinearGradient(0, originalImage.getHeight(), 0,
                                                    bitmapWithReflection.getHeight() + reflectionGap, 0x70ffffff, 0x00ffffff,
                    Shader.TileMode.CLAMP);
            paint.setShader(shader);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawRect(0, height, width, bitmapWithReflection.getHeight() + reflectionGap, paint);


            ImageView imageView = new ImageView(mContext);
            imageView.setImageBitmap(bitmapWithReflection);
            // Layout size is a fixed base size times the coefficients, independent of the bitmap's
            // actual size.
            imageView.setLayoutParams(new Gallery.LayoutParams((int)(581*coeff_width), (int)(419*coeff_height)));
            imageView.setScaleType(ImageView.ScaleType.MATRIX);

            // Views are stored in the order of mImageIds, each tagged with the matching pathology
            // id.
            mImages[index++] = imageView;
            mImages[index-1].setTag(pathoIds[index-1]);
        }
        return true;
    }


    public int getCount() {
        return mImageIds.length;
    }

    /**
     * Returns the position itself rather than an image or an id; the pathology id is read from the
     * view's tag instead.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }


    /**
     * Halves for each unit of offset: offset 0 gives 1, offset 1 or -1 gives 0.5, offset 2 gives
     * 0.25.
     */
    public float getScale(boolean focused, int offset) {
        /* Formula: 1 / (2 ^ |offset|) */
        return Math.max(0, 1.0f / (float)Math.pow(2, Math.abs(offset)));
    }

    /**
     * Builds a new view on each call; the cast expects the resource to load as a BitmapDrawable,
     * and anti-aliasing smooths it when CENTER_INSIDE shrinks it into the 555x405-based box.
     */
    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
        ImageView i = new ImageView(mContext);
        i.setImageResource(mImageIds[position]);

        i.setLayoutParams(new Gallery.LayoutParams((int)(555*coeff_width), (int)(405*coeff_height)));
        i.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        i.setTag(pathoIds[position]);
        BitmapDrawable bd = (BitmapDrawable)i.getDrawable();
        bd.setAntiAlias(true);
        return i;
    }
}
