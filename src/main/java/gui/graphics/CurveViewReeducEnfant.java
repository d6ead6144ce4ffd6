/*
 * Draws a cartoon scene under a live curve of the values held in StimSharedData's reeduc data,
 * with an animated character that follows the end of the curve. The constructor decodes every
 * bitmap once. setLayoutParams sizes the lower ground band. Each onDraw call reads the shared data
 * afresh and picks one of two scenes, depending on whether the position is "couche". It then draws
 * the axis, the curve and the character, and writes the time, intensity and frequency to the
 * hosting ActivityReeduc. Both private helpers turn the sample count into a jump frame and a jump
 * height for the second scene.
 */
package gui.graphics;

import agu.appli.stimpc.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.widget.RelativeLayout;

import globals.graphicData.StimSharedData;

import gui.ActivityReeduc;

public class CurveViewReeducEnfant extends CurveViewReeduc
{
	/**
	 * Lower ground band. It stays an empty rectangle until setLayoutParams rebuilds it, so a draw
	 * before that call paints no band.
	 */
	protected RectF fondbas = new RectF(0, 0, 0, 0); //fond bas
	/**
	 * Number of samples each animation frame lasts. The frame step is (nbValue-1)/periode.
	 */
	protected int periode=2;
	/**
	 * Number of running frames cycled through. It must not exceed the length of perso (10), or the
	 * modulo index in onDraw would go out of range.
	 */
	protected int nbImg=10;

	protected Bitmap arbreG;
	protected Bitmap arbreM;
	protected Bitmap hutte;
	protected Bitmap arbreGbis;
	protected Bitmap arbreMbis;
	protected Bitmap huttebis;
	protected Bitmap ile;
	protected Bitmap lion;
	protected Bitmap elephant;
	protected Bitmap croco;
	protected Bitmap nenuphar;

	protected Bitmap persoStart;
	/**
	 * Running frames. Frame 0 is the _h resource, so the array order, not the resource suffix,
	 * decides which image shows at each step.
	 */
	protected Bitmap[] perso;
	/**
	 * Jump frames, chosen by animationSautBitmap from step 1 to step 29.
	 */
	protected Bitmap[] persoSaut;

	public CurveViewReeducEnfant(Context context, float coeff_height, float coeff_width, float coeff_text)
	{
		super(context,coeff_height,coeff_width,coeff_text);

		arbreG=BitmapFactory.decodeResource(context.getResources(),R.drawable.animenfant_arbreg);
		arbreM=BitmapFactory.decodeResource(context.getResources(),R.drawable.animenfant_arbrem);
		hutte=BitmapFactory.decodeResource(context.getResources(),R.drawable.animenfant_hutte);
		arbreGbis=BitmapFactory.decodeResource(context.getResources(),R.drawable.animenfant_bis_arbreg);
		arbreMbis=BitmapFactory.decodeResource(context.getResources(),R.drawable.animenfant_bis_arbrem);
		huttebis=BitmapFactory.decodeResource(context.getResources(),R.drawable.animenfant_bis_hutte);
		ile=BitmapFactory.decodeResource(context.getResources(),R.drawable.animenfant_ile);
		lion=BitmapFactory.decodeResource(context.getResources(),R.drawable.animenfant_lion);
		elephant=BitmapFactory.decodeResource(context.getResources(),R.drawable.animenfant_elephant);
		croco=BitmapFactory.decodeResource(context.getResources(),R.drawable.animenfant_croco);
		nenuphar=BitmapFactory.decodeResource(context.getResources(),R.drawable.animenfant_nenuphar);

		persoStart = BitmapFactory.decodeResource(context.getResources(),R.drawable.animenfant_persostart);

		// Only the array index matters to the animation, which is why the _h, _i and _j images
		// come before _a.
		perso=new Bitmap[10];
		perso[0]=BitmapFactory.decodeResource(context.getResources(),R.drawable.animenfant_perso_h);
		perso[1]=BitmapFactory.decodeResource(context.getResources(),R.drawable.animenfant_perso_i);
		perso[2]=BitmapFactory.decodeResource(context.getResources(),R.drawable.animenfant_perso_j);
		perso[3]=BitmapFactory.decodeResource(context.getResources(),R.drawable.animenfant_perso_a);
		perso[4]=BitmapFactory.decodeResource(context.getResources(),R.drawable.animenfant_perso_b);
		perso[5]=BitmapFactory.decodeResource(context.getResources(),R.drawable.animenfant_perso_c);
		perso[6]=BitmapFactory.decodeResource(context.getResources(),R.drawable.animenfant_perso_d);
		perso[7]=BitmapFactory.decodeResource(context.getResources(),R.drawable.animenfant_perso_e);
		perso[8]=BitmapFactory.decodeResource(context.getResources(),R.drawable.animenfant_perso_f);
		perso[9]=BitmapFactory.decodeResource(context.getResources(),R.drawable.animenfant_perso_g);

		persoSaut=new Bitmap[8];
		persoSaut[0]=BitmapFactory.decodeResource(context.getResources(),R.drawable.animenfant_persosaut_a);
		persoSaut[1]=BitmapFactory.decodeResource(context.getResources(),R.drawable.animenfant_persosaut_b);
		persoSaut[2]=BitmapFactory.decodeResource(context.getResources(),R.drawable.animenfant_persosaut_c);
		persoSaut[3]=BitmapFactory.decodeResource(context.getResources(),R.drawable.animenfant_persosaut_d);
		persoSaut[4]=BitmapFactory.decodeResource(context.getResources(),R.drawable.animenfant_persosaut_e);
		persoSaut[5]=BitmapFactory.decodeResource(context.getResources(),R.drawable.animenfant_persosaut_f);
		persoSaut[6]=BitmapFactory.decodeResource(context.getResources(),R.drawable.animenfant_persosaut_g);
		persoSaut[7]=BitmapFactory.decodeResource(context.getResources(),R.drawable.animenfant_persosaut_h);

	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		if (StimSharedData.getReeducData()!=null)
		{
			// Scene one, used when the position is exactly "couche": a yellow backdrop, a green
			// ground band, trees, a hut and a lion.
			if (StimSharedData.getReeducData().getPosition().compareTo("couche")==0)
			{
				p.setColor(Color.argb(255, 251, 221, 126));
				p.setStyle(Paint.Style.FILL);
				p.setStrokeJoin(Paint.Join.BEVEL);
				canvas.drawRoundRect(fond,15,15,p);
				 
				p.setColor(Color.argb(255, 96, 160, 0));
				p.setStyle(Paint.Style.FILL);
				p.setStrokeJoin(Paint.Join.BEVEL);
				canvas.drawRoundRect(fondbas,15,15,p);

				// The bottom edge size.y*9/12 equals the 2/3 line plus size.y/12, so the
				// rectangle's height is exactly the scaled bitmap height. The tree is centred on x
				// = size.x/5, and its base sits a twelfth of the height below the top of the band.
				canvas.drawBitmap(arbreG, null, new Rect((int)(size.x/5-arbreG.getWidth()/2* coeff_width),(int)(size.y*2/3-arbreG.getHeight()* coeff_height+(size.y)/12),(int)(size.x/5+arbreG.getWidth()/2* coeff_width),size.y*9/12), p);
				canvas.drawBitmap(hutte, null, new Rect((int)(size.x*5/8-hutte.getWidth()/2* coeff_width),(int)(size.y*2/3-hutte.getHeight()* coeff_height+(size.y)/12),(int)(size.x*5/8+hutte.getWidth()/2* coeff_width),size.y*9/12), p);
				canvas.drawBitmap(arbreM, null, new Rect((int)(2.5*size.x/6-arbreM.getWidth()/2* coeff_width),(int)(size.y*2/3-arbreM.getHeight()* coeff_height+(size.y)/12),(int)(2.5*size.x/6+arbreM.getWidth()/2* coeff_width),size.y*9/12), p);
				// The lion uses 2/3 + 3/24 = 19/24 for both its offset and its bottom edge, so its
				// base is lower than the tree's and level with the character's base in onDraw.
				canvas.drawBitmap(lion, null, new Rect((int)(size.x*7/8-lion.getWidth()/2* coeff_width),(int)(size.y*2/3-lion.getHeight()* coeff_height+(size.y*3/24)),(int)(size.x*7/8+lion.getWidth()/2* coeff_width),size.y*19/24), p);
			}
			else
			{
				// Scene two, for any other position: a pale backdrop, a blue water band, an
				// island, lily pads and animals.
				p.setColor(Color.argb(255, 252, 252, 249));
				p.setStyle(Paint.Style.FILL);
				p.setStrokeJoin(Paint.Join.BEVEL);
				canvas.drawRoundRect(fond,15,15,p);
				 
				p.setColor(Color.argb(255, 147, 230, 248));
				p.setStyle(Paint.Style.FILL);
				p.setStrokeJoin(Paint.Join.BEVEL);
				canvas.drawRoundRect(fondbas,15,15,p);

				canvas.drawBitmap(arbreGbis, null, new Rect((int)(size.x/5-arbreGbis.getWidth()/2* coeff_width),(int)(size.y*2/3-arbreGbis.getHeight()* coeff_height+(size.y)/12),(int)(size.x/5+arbreGbis.getWidth()/2* coeff_width),size.y*9/12), p);
				canvas.drawBitmap(arbreMbis, null, new Rect((int)(2.5*size.x/6-arbreMbis.getWidth()/2* coeff_width),(int)(size.y*2/3-arbreMbis.getHeight()* coeff_height+(size.y)/12),(int)(2.5*size.x/6+arbreMbis.getWidth()/2* coeff_width),size.y*9/12), p);
				// The island's right edge is on size.x and its left edge is 1.25 scaled widths
				// away, so it is stretched 1.25 times horizontally. It is centred vertically on
				// the 2/3 line plus 15 px.
				canvas.drawBitmap(ile, null, new Rect((int)(size.x-1.25*ile.getWidth()* coeff_width),(int)(size.y*2/3-ile.getHeight()/2* coeff_height+15),(int)(size.x-0*ile.getWidth()* coeff_width),(int)(size.y*2/3+ile.getHeight()/2* coeff_height+15)), p);
				
				// Each lily pad starts at a fixed offset times coeff_width. The right edge
				// (width+offset)*coeff_width minus that start leaves exactly the scaled width. The
				// small extra y values stagger the pads on the water.
				canvas.drawBitmap(nenuphar, null, new Rect((int)(50* coeff_width),size.y*2/3+13,(int)((nenuphar.getWidth()+50)* coeff_width),(int)(size.y*2/3+nenuphar.getHeight()* coeff_height)+13), p);
				canvas.drawBitmap(nenuphar, null, new Rect((int)(110* coeff_width),size.y*2/3+10,(int)((nenuphar.getWidth()+110)* coeff_width),(int)(size.y*2/3+nenuphar.getHeight()* coeff_height)+10), p);
				canvas.drawBitmap(nenuphar, null, new Rect((int)(150* coeff_width),size.y*2/3+20,(int)((nenuphar.getWidth()+150)* coeff_width),(int)(size.y*2/3+nenuphar.getHeight()* coeff_height)+20), p);
				canvas.drawBitmap(nenuphar, null, new Rect((int)(190* coeff_width),size.y*2/3,(int)((nenuphar.getWidth()+190)* coeff_width),(int)(size.y*2/3+nenuphar.getHeight()* coeff_height)), p);
				canvas.drawBitmap(nenuphar, null, new Rect((int)(680* coeff_width),size.y*2/3+20,(int)((nenuphar.getWidth()+680)* coeff_width),(int)(size.y*2/3+nenuphar.getHeight()* coeff_height)+20), p);
				canvas.drawBitmap(nenuphar, null, new Rect((int)(640* coeff_width),size.y*2/3+30,(int)((nenuphar.getWidth()+640)* coeff_width),(int)(size.y*2/3+nenuphar.getHeight()* coeff_height)+30), p);
				canvas.drawBitmap(nenuphar, null, new Rect((int)(740* coeff_width),size.y*2/3+23,(int)((nenuphar.getWidth()+740)* coeff_width),(int)(size.y*2/3+nenuphar.getHeight()* coeff_height)+23), p);
				canvas.drawBitmap(nenuphar, null, new Rect((int)(540* coeff_width),size.y*2/3+12,(int)((nenuphar.getWidth()+540)* coeff_width),(int)(size.y*2/3+nenuphar.getHeight()* coeff_height)+12), p);
				canvas.drawBitmap(nenuphar, null, new Rect((int)(600* coeff_width),size.y*2/3+10,(int)((nenuphar.getWidth()+600)* coeff_width),(int)(size.y*2/3+nenuphar.getHeight()* coeff_height)+10), p);
				
				// This hut's bottom edge is the 2/3 line itself, so it stands on the top of the
				// band instead of below it.
				canvas.drawBitmap(huttebis, null, new Rect((int)(size.x*5/8-huttebis.getWidth()/2* coeff_width),(int)(size.y*2/3-huttebis.getHeight()* coeff_height),(int)(size.x*5/8+huttebis.getWidth()/2* coeff_width),size.y*2/3), p);
				canvas.drawBitmap(elephant, null, new Rect((int)(size.x-elephant.getWidth()* coeff_width),(int)(size.y*2/3-elephant.getHeight()* coeff_height+(size.y)/12),(int)(size.x),size.y*2/3+size.y/12), p);
				// 7/24.0 forces floating-point division, so the crocodile's centre is not cut down
				// to a whole fraction of the width.
				canvas.drawBitmap(croco, null, new Rect((int)(size.x*7/24.0-croco.getWidth()/2* coeff_width),(int)(size.y*2/3-croco.getHeight()* coeff_height+(size.y)/12),(int)(size.x*7/24.0+croco.getWidth()/2* coeff_width),size.y*2/3+size.y/12), p);
			}

			p.setColor(Color.BLACK);
			p.setStyle(Paint.Style.FILL);
			p.setTextSize(50* coeff_text);
			// The baseline is one text height (bottom minus top of the font metrics) plus 5 px
			// down, which puts the label just inside the top-left corner.
			canvas.drawText(context.getText(R.string.label_feedback).toString(),5,p.getFontMetricsInt().bottom-p.getFontMetricsInt().top+5,p);

			// fond sur ligne x 0
			if (StimSharedData.getReeducData().getPosition().compareTo("couche")==0)
				p.setColor(Color.BLACK);
			else
				p.setColor(Color.WHITE);

			p.setStrokeWidth(3.5f);
			p.setStyle(Paint.Style.STROKE);
			// The axis sits one text height above the bottom of the view. This leaves room for the
			// tick labels, which are drawn with their baseline at the same offset minus 5.
			canvas.drawLine(0,getHeight()-(p.getFontMetricsInt().bottom-p.getFontMetricsInt().top),getWidth(),getHeight()-(p.getFontMetricsInt().bottom-p.getFontMetricsInt().top),p);
			
			// fléche x
			p.setStyle(Paint.Style.FILL);

			// The path is shared with the superclass and kept between frames, so it must be
			// emptied before each redraw.
			fleche.reset();  // Clear any lines and curves from the path, making it empty. This does NOT change the fill-type setting.
			// The path starts at vertex 2 and then runs through vertices 0, 1 and 2, which closes
			// the triangle. It is shifted up by one text height to meet the raised axis.
			fleche.moveTo(xPt_flecheX[2], yPt_flecheX[2]-(p.getFontMetricsInt().bottom-p.getFontMetricsInt().top));
			int i = 0;
			for (i=0;i<3;i++)
			fleche.lineTo(xPt_flecheX[i], yPt_flecheX[i]-(p.getFontMetricsInt().bottom-p.getFontMetricsInt().top));
			canvas.drawPath(fleche, p);

			// afficher les valeurs à l'axe des abscisses
			p.setStyle(Paint.Style.FILL);
			p.setTextSize(50* coeff_text);
			p.setColor(Color.BLACK);
			// Drawn after the colour is reset to black, so the "0" stays black in both scenes,
			// while the labels that follow switch colour with the scene.
			canvas.drawText("0",2,size.y-(p.getFontMetricsInt().bottom-p.getFontMetricsInt().top)-5,p);
			
			if (StimSharedData.getReeducData().getPosition().compareTo("couche")==0)
				p.setColor(Color.BLACK);
			else
				p.setColor(Color.WHITE);
		
			canvas.drawText("2,5",(int) (2.5*size.x/8),size.y-(p.getFontMetricsInt().bottom-p.getFontMetricsInt().top)-5,p);
			// Measures the glyph so that "4" ends 2 px before the 4/8 mark instead of starting on
			// it.
			p.getTextBounds("4",0,1,bounds);
			canvas.drawText("4",size.x*4/8-bounds.width()-2,size.y-(p.getFontMetricsInt().bottom-p.getFontMetricsInt().top)-5,p);
			canvas.drawText("5",size.x*5/8,size.y-(p.getFontMetricsInt().bottom-p.getFontMetricsInt().top)-5,p);
			canvas.drawText("6",size.x*6/8,size.y-(p.getFontMetricsInt().bottom-p.getFontMetricsInt().top)-5,p);
			canvas.drawText("7",size.x*7/8,size.y-(p.getFontMetricsInt().bottom-p.getFontMetricsInt().top)-5,p);

			p.setColor(Color.BLACK);
			// Right-aligned by subtracting the measured width, which keeps a 17 px gap to the
			// edge.
			canvas.drawText(context.getString(R.string.label_abscisse_reeduc),size.x-p.measureText(context.getString(R.string.label_abscisse_reeduc))-17,size.y-5,p);  

			// With three or fewer values there is no curve, and only the start image is drawn at
			// the left edge.
			if (StimSharedData.getReeducData().getNbValue() > 3)
			{
				p.setStyle(Paint.Style.FILL_AND_STROKE);
				p.setStrokeWidth(4);
				p.setStrokeJoin(Paint.Join.BEVEL);
				p.setColor(Color.BLUE);
	
				// The curve starts at index 4, and each segment joins value i to value i+1 across
				// size.x/(maxNbValue-4) px. The height is 40 - (v+40)^1.11 above the line two text
				// heights from the bottom. For example, v = 0 gives 40^1.11 ≈ 60, so the point
				// sits about 20 px above that line, and larger values rise slightly faster than
				// linearly.
				for (i=4;i<StimSharedData.getReeducData().getNbValue()-1;i++)
					canvas.drawLine((i-4)*size.x/(StimSharedData.getReeducData().getMaxNbValue()-4), (int) (40-Math.pow(StimSharedData.getReeducData().getListValues()[i]+40,1.11)+size.y-(p.getFontMetricsInt().bottom-p.getFontMetricsInt().top)*2), (i-3)*size.x/(StimSharedData.getReeducData().getMaxNbValue()-4), (int)(40-Math.pow(StimSharedData.getReeducData().getListValues()[i+1]+40,1.11)+size.y-(p.getFontMetricsInt().bottom-p.getFontMetricsInt().top)*2),p);
	
				// After the loop, one segment runs from the last curve point to the centre of the
				// character, so the curve looks tied to it.
				if (StimSharedData.getReeducData().getPosition().compareTo("couche")==0)
				{
					canvas.drawLine((StimSharedData.getReeducData().getNbValue()-5)*size.x/(StimSharedData.getReeducData().getMaxNbValue()-4), (int)(40-Math.pow(StimSharedData.getReeducData().getListValues()[StimSharedData.getReeducData().getNbValue()-1]+40,1.11)+size.y-(p.getFontMetricsInt().bottom-p.getFontMetricsInt().top)*2), (int)(size.x*(StimSharedData.getReeducData().getNbValue()-1)/(StimSharedData.getReeducData().getMaxNbValue()-4)+perso[((StimSharedData.getReeducData().getNbValue()-1)/periode)%nbImg].getWidth()/2* coeff_width), size.y*19/24-perso[((StimSharedData.getReeducData().getNbValue()-1)/periode)%nbImg].getHeight()/2* coeff_height,p);
	
					// The frame index is ((nbValue-1)/periode)%nbImg. With 25 values, 24/2 = 12
					// and 12%10 = 2, so perso[2] is drawn. Its left edge is at
					// size.x*(nbValue-1)/(maxNbValue-4) and its base is at size.y*19/24, level
					// with the lion.
					canvas.drawBitmap(perso[((StimSharedData.getReeducData().getNbValue()-1)/periode)%nbImg], null,new Rect((int)(size.x*(StimSharedData.getReeducData().getNbValue()-1)/(StimSharedData.getReeducData().getMaxNbValue()-4)),(int)(size.y*2/3-perso[((StimSharedData.getReeducData().getNbValue()-1)/periode)%nbImg].getHeight()* coeff_height+(size.y*3/24)),(int)(size.x*(StimSharedData.getReeducData().getNbValue()-1)/(StimSharedData.getReeducData().getMaxNbValue()-4)+perso[((StimSharedData.getReeducData().getNbValue()-1)/periode)%nbImg].getWidth()* coeff_width),size.y*19/24), p);
				}
				else
				{
					// Same link as in the first scene, but the end point is raised by the jump
					// height so that it stays on the jumping character.
					canvas.drawLine((StimSharedData.getReeducData().getNbValue()-5)*size.x/(StimSharedData.getReeducData().getMaxNbValue()-4), (int)(40-Math.pow(StimSharedData.getReeducData().getListValues()[StimSharedData.getReeducData().getNbValue()-1]+40,1.11)+size.y-(p.getFontMetricsInt().bottom-p.getFontMetricsInt().top)*2), (int)(size.x*(StimSharedData.getReeducData().getNbValue()-1)/(StimSharedData.getReeducData().getMaxNbValue()-4)+perso[((StimSharedData.getReeducData().getNbValue()-1)/periode)%nbImg].getWidth()/2* coeff_width), size.y*19/24-perso[((StimSharedData.getReeducData().getNbValue()-1)/periode)%nbImg].getHeight()/2* coeff_height-(animationSautHOffset()),p);
	
					// The image and the jump height come from the two helpers below. Subtracting
					// the offset from both the top and the bottom moves the whole image up without
					// resizing it.
					canvas.drawBitmap(animationSautBitmap(), null,new Rect((int)(size.x*(StimSharedData.getReeducData().getNbValue()-1)/(StimSharedData.getReeducData().getMaxNbValue()-4)),(int)(size.y*2/3-animationSautBitmap().getHeight()* coeff_height+(size.y*3/24)-(animationSautHOffset())),(int)(size.x*(StimSharedData.getReeducData().getNbValue()-1)/(StimSharedData.getReeducData().getMaxNbValue()-4)+animationSautBitmap().getWidth()* coeff_width),size.y*19/24-(animationSautHOffset())), p);
				}
			}
			else
				canvas.drawBitmap(persoStart, null,new Rect(0,(int)(size.y*2/3-persoStart.getHeight()* coeff_height+(size.y*3/24)),(int)(persoStart.getWidth()* coeff_width),size.y*19/24), p);

			// mettre à jour le TextView Time
			((ActivityReeduc) context).setTime(df.format(StimSharedData.getReeducData().getNbValue()*0.04)+"s");   

			// Intensity and frequency are shown only once this flag is set. They are read from
			// slots 2 and 3 of the value list, which the curve loop never draws because it starts
			// at index 4.
			if (StimSharedData.getReeducData().isExpirEnded())    // expiration  cloturée
			{
				((ActivityReeduc) context).setIntensity(String.valueOf(StimSharedData.getReeducData().getListValues()[2])+" mA");    // intensité
				// Frequency code 1 or 3 shows as 100 Hz and code 2 as 50 Hz. Any other code shows
				// "NC".
				String val;
				if (StimSharedData.getReeducData().getListValues()[3] == 1)       
					val = "100 Hz";
				else if (StimSharedData.getReeducData().getListValues()[3]== 2)       
					val = "50 Hz";
				else if (StimSharedData.getReeducData().getListValues()[3]== 3)       
					val = "100 Hz";
				else                  
					val = "NC";
				
				((ActivityReeduc) context).setFreq(val); // freq
			}
		}
		 
	}	

	/**
	 * Rebuilds the ground band from size after the superclass call, covering from the 2/3 line to
	 * the bottom across the full width.
	 */
	@Override
	public void setLayoutParams(RelativeLayout.LayoutParams params)
	{
		super.setLayoutParams(params);
		fondbas = new RectF(0,size.y*2/3,size.x,size.y);  //rectangle fond bas
	}

	/**
	 * Maps step k = (nbValue-1)/periode to an image: k = 0 is the start image, 1 to 6 are jump
	 * frames 0 to 5, 7 to 28 hold jump frame 6 in the air, and 29 is the landing frame 7. From k =
	 * 30 it cycles through the running frames with (k-20)%nbImg, so k = 30 gives perso[0]. The
	 * null case needs a negative k, which onDraw never passes, since it calls this only with more
	 * than three values.
	 */
	private Bitmap animationSautBitmap()
	{
		return (StimSharedData.getReeducData().getNbValue()-1)/periode == 0 ? persoStart :
			(StimSharedData.getReeducData().getNbValue()-1)/periode == 1 ? persoSaut[0] :
				(StimSharedData.getReeducData().getNbValue()-1)/periode == 2 ? persoSaut[1] :
					(StimSharedData.getReeducData().getNbValue()-1)/periode == 3 ? persoSaut[2] :
						(StimSharedData.getReeducData().getNbValue()-1)/periode == 4 ? persoSaut[3] :
							(StimSharedData.getReeducData().getNbValue()-1)/periode == 5 ? persoSaut[4] :
								(StimSharedData.getReeducData().getNbValue()-1)/periode == 6 ? persoSaut[5] :
									((StimSharedData.getReeducData().getNbValue()-1)/periode >= 7 && (StimSharedData.getReeducData().getNbValue()-1)/periode <= 28) ? persoSaut[6] :
										(StimSharedData.getReeducData().getNbValue()-1)/periode == 29 ? persoSaut[7] :
											(StimSharedData.getReeducData().getNbValue()-1)/periode >= 30 ? perso[(((StimSharedData.getReeducData().getNbValue()-1)/periode)-20) % nbImg] : null;
	}

	/**
	 * For steps 7 to 28 it returns (25 - ((k-17)^2 >> 2)) * 3, a parabola that peaks at 75 px when
	 * k = 17 and falls back to 0 at k = 7 and k = 27. At k = 28 it gives (25-30)*3 = -15, a slight
	 * dip below the base, and outside that range it gives 0.
	 */
	private int animationSautHOffset()
	{
		return ((StimSharedData.getReeducData().getNbValue()-1)/periode >= 7 && (StimSharedData.getReeducData().getNbValue()-1)/periode <= 28) ? (-(((((StimSharedData.getReeducData().getNbValue()-1)/periode) -17)*(((StimSharedData.getReeducData().getNbValue()-1)/periode) -17))>>2)+25)*3 : 0;
	}

}
