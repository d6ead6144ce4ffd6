/*
 * Shows a help slideshow as a dimmed overlay: a centred background image for the current slide, a
 * play button over the slide's single video, and a close cross at the image's top-right corner. A
 * subclass must assign diaporama and then call initView, which builds the child views from the
 * current slide; the constructors build nothing. Horizontal drags reach variationX through the
 * gesture detector, and onTouchEvent acts on release, either moving to the previous or next slide
 * and calling updateDiapo, or hiding the overlay when the release lands on the cross. Tapping play
 * adds a VideoView over the video's rectangle, which hiding the overlay or the video finishing
 * removes again.
 */
package gui.view;

import agu.appli.stimpc.R;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.support.v4.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import data.help.HelpDiaporama;

public abstract class VideoHelpView extends RelativeLayout implements GestureDetector.OnGestureListener {
	protected HelpDiaporama diaporama;
	protected Context context;
	private VideoView video;
	private ImageView image;
	private GestureDetectorCompat mDetector;
	private ImageButton play;
	/**
	 * Signed horizontal offset of the current drag in pixels, written by onScroll and reset to 0
	 * on every release; positive means the finger moved right.
	 */
	private float variationX = 0;
	/**
	 * Swipe threshold in pixels, set in initView; a release whose absolute offset does not exceed
	 * it is treated as a tap.
	 */
	private float seuil = 0;
	
	public VideoHelpView(Context context)
	{
		super(context);
	}
	 
	public VideoHelpView(Context context, AttributeSet attrs)
	{
		super(context,attrs);
	}
	
	/**
	 * Reads diaporama.getCurrentDiapo() several times, so diaporama must be set before this runs;
	 * each call adds a further set of child views.
	 */
	protected void initView(Context context)
	{ 
		this.context = context;
		this.mDetector = new GestureDetectorCompat(context,this);
		// 150 density-independent pixels converted to pixels: on a screen of density 2.0 a swipe
		// must exceed 300 px.
		this.seuil = ((context.getResources().getDisplayMetrics().density * 150))*1.00f;
		this.setBackgroundColor(Color.argb(200, 50, 50, 50));
		//image de fond
		this.image = new ImageView(context);
		this.image.setImageDrawable(context.getResources().getDrawable(this.diaporama.getCurrentDiapo().getDiapoImageBackground()));
		
		// Fixed 1500 by 803 px box centred in the layout; the cross placement and the hit test in
		// onTouchEvent rely on its half sizes, 750 and about 403.
		LayoutParams lp = new LayoutParams(1500,803);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		this.image.setLayoutParams(lp);
		
		this.addView(this.image);
		
		/*BOUTON*/
		this.play = new ImageButton(context);
		this.play.setBackgroundColor(Color.TRANSPARENT);
		
		this.play.setImageDrawable(context.getResources().getDrawable(R.drawable.help_icone_play));
		
		LayoutParams lp1 = new RelativeLayout.LayoutParams(204,200);
		lp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// Centres the 204 by 200 button on the video's rectangle by subtracting half its own size:
		// a video at x 100 with largeur 400 gives leftMargin 100 + 200 - 102 = 198. With any other
		// number of videos the button stays hidden.
		if(this.diaporama.getCurrentDiapo().getVideos().size() == 1){
			lp1.leftMargin = ((this.diaporama.getCurrentDiapo().getVideos().get(0).getX()) + (this.diaporama.getCurrentDiapo().getVideos().get(0).getLargeur()/2))-102;
			lp1.topMargin = ((this.diaporama.getCurrentDiapo().getVideos().get(0).getY())+ (this.diaporama.getCurrentDiapo().getVideos().get(0).getHauteur()/2))-100;
		}else{
			this.play.setVisibility(View.GONE);
		}
		
		this.play.setLayoutParams(lp1);
		
		this.addView(this.play);
		
		/*CROIX*/
		ImageView close = new ImageView(context);
		close.setBackgroundColor(Color.TRANSPARENT);
		
		close.setImageResource(R.drawable.help_icone_close);
		
		LayoutParams lp2 = new LayoutParams(100,100);
		// Centres the 100 px cross on the image's top-right corner: on a 1920 by 1080 screen
		// leftMargin is 960 + 750 - 50 = 1660 and topMargin is 540 - 403 - 50 = 87. The cross has
		// no click listener; closing is detected in onTouchEvent with the same arithmetic.
		lp2.leftMargin = ((context.getResources().getDisplayMetrics().widthPixels >> 1) + 750)-50;
		lp2.topMargin = ((context.getResources().getDisplayMetrics().heightPixels >> 1)-403)-50;
		
		close.setLayoutParams(lp2);
		
		this.addView(close);
		
		// Only the click listener depends on this check; whether the button is shown was already
		// settled above.
		if(this.diaporama.getCurrentDiapo().getVideos().size() == 0){
			this.play.setVisibility(View.GONE);
		}
		else{
			this.play.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v) {
					VideoHelpView.this.addAndStartVideo(0);
				}
				
			});
		}
		
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event){
		
		// Release is handled here before the visibility check in the default branch and is not
		// passed to the gesture detector; every other action goes to the detector so onScroll can
		// update variationX.
		switch(event.getAction() ){
			case MotionEvent.ACTION_UP:
					// A drag to the right goes back a slide and a drag to the left goes forward,
					// then updateDiapo refreshes the views for the new current slide.
					if (Math.abs(this.variationX )> this.seuil){
						if ((this.variationX )> 0){
							this.diaporama.getPrevDiapo();
						}
						else{
							this.diaporama.getNextDiapo();
						}
						this.updateDiapo();
					}
					else
					{
						// Same box as the cross placed in initView: in the 1920 by 1080 example, x
						// must lie between 1660 and 1760 and y between 87 and 187.
						if((event.getX() > (getResources().getDisplayMetrics().widthPixels >> 1) + 750 - 50) && (event.getX() < (getResources().getDisplayMetrics().widthPixels >> 1) + 750 + 50)
								&& (event.getY() >(getResources().getDisplayMetrics().heightPixels >> 1)-403-50) && (event.getY() < (getResources().getDisplayMetrics().heightPixels >> 1)-403+50)){
							this.setVisibility(View.GONE);
							this.invalidate();
						}
					}
					// Cleared so that a later tap without any scrolling is not taken for the
					// previous drag.
					this.variationX = 0;
					break;
			// Once the overlay is hidden, returning false lets the touch pass on to the views
			// underneath.
			default: if(this.getVisibility()==View.GONE){return false;} else {this.mDetector.onTouchEvent(event);break;}
		}
		return true;
	}
	
	@Override
	public void setVisibility(int visibility)
	{
		super.setVisibility(visibility);
		// 0 is View.VISIBLE, so making the overlay invisible or GONE drops any video view and
		// clears the field.
		if(visibility!=0)
		{
			if(video!=null)
			{
				this.removeView(video);
				video = null;
			}
		}
	}

	/**
	 * Runs after the diaporama has moved to another slide: refreshes the background, and when the
	 * new slide has exactly one video repositions, rewires and raises the play button, otherwise
	 * hides it.
	 */
	private void updateDiapo(){
		if(this.video!=null)
		{this.removeView(this.video);}
		//image de fond
		this.image.setImageDrawable(context.getResources().getDrawable(this.diaporama.getCurrentDiapo().getDiapoImageBackground()));
		this.image.invalidate();
		if(this.diaporama.getCurrentDiapo().getVideos().size() == 1){
			LayoutParams lp1 = new RelativeLayout.LayoutParams(204,200);
			lp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			lp1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			lp1.leftMargin = ((this.diaporama.getCurrentDiapo().getVideos().get(0).getX()) + (this.diaporama.getCurrentDiapo().getVideos().get(0).getLargeur()/2))-102;
			lp1.topMargin = ((this.diaporama.getCurrentDiapo().getVideos().get(0).getY())+ (this.diaporama.getCurrentDiapo().getVideos().get(0).getHauteur()/2))-100;
			
			this.play.setLayoutParams(lp1);
			this.play.setVisibility(View.VISIBLE);
			
			this.play.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v) {
					VideoHelpView.this.addAndStartVideo(0);
				}
				
			});	
			// Keeps the button above its siblings in this layout, including the background image
			// added before it.
			this.play.bringToFront();
			this.play.invalidate();
		}
		else{
			this.play.setVisibility(View.GONE);
		}
	}
	
	/**
	 * id indexes the current slide's video list and must be in range; the VideoView takes exactly
	 * the x, y, largeur and hauteur of that entry.
	 */
	private void addAndStartVideo(int id){
			this.video = new VideoView(context);
			// Puts the video surface above the window content so the playback shows over the
			// overlay.
			this.video.setZOrderMediaOverlay(true);
			this.video.setZOrderOnTop(true);
			LayoutParams lp = new RelativeLayout.LayoutParams(
					this.diaporama.getCurrentDiapo().getVideos().get(id).getLargeur(),
					this.diaporama.getCurrentDiapo().getVideos().get(id).getHauteur());
	
			lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			lp.leftMargin = this.diaporama.getCurrentDiapo().getVideos().get(id).getX();
			lp.topMargin = this.diaporama.getCurrentDiapo().getVideos().get(id).getY();
			
			this.video.setLayoutParams(lp);
	
			this.addView(this.video);
			this.video.setVideoPath(this.diaporama.getCurrentDiapo().getVideos().get(id).getVideoPath());
			
			// When playback ends the video view is removed so the background and play button show
			// again.
			video.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
				@Override
				public void onCompletion(MediaPlayer mp) {
					if(VideoHelpView.this.video != null)
					{
						VideoHelpView.this.removeView(VideoHelpView.this.video);
					}
					VideoHelpView.this.invalidate();
				}
			
			});
			
			video.setZOrderMediaOverlay(true);
			video.setZOrderOnTop(true);
			video.start();
	
	}

	@Override
	public boolean onDown(MotionEvent e) {return false;}

	@Override
	public void onShowPress(MotionEvent e) {}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// e1 is the down event, so each callback gives the whole offset from the start. Calls at
		// 10, 20 and 30 px leave 30, and that offset is compared with seuil on release.
		variationX = (e2.getX()-e1.getX());
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {return false;}	
	
}
