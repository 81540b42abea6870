/*
 * Runs a multiple-choice vocabulary quiz over a lesson's list of PhraseEntry steps, with stepIndex
 * picking the step and currentItem the word being asked. onCreate hides the layout and starts a
 * background loader that reports back through a main-thread Handler; showQuestion then builds each
 * question either as an image grid or as a list of text answers, placing the correct answer at a
 * random slot and filling the rest with random distinct distractors from currentItems. Audio
 * completion, or its absence, starts a one-second Timer tick that drives the countdown and reveals
 * the page. Clicks are scored into the action-bar title, and once stepIndex passes the last step
 * the counts are handed to the results screen.
 */
package air.com.llingo.activities;

import air.com.llingo.Application;
import air.com.llingo.CachePrefs;
import air.com.llingo.assets.AssetHelper;
import air.com.llingo.assets.ConfigUtils;
import air.com.llingo.entities.Item;
import air.com.llingo.entities.ItemSource;
import air.com.llingo.entities.PhraseEntry;
import air.com.llingo.vie_l65_trl.R;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.SubMenu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;

/**
 * Registers itself as the MediaPlayer completion listener passed to AssetHelper.playAudio and as
 * the click listener of every answer view.
 */
public class QuizActivity extends SherlockActivity implements MediaPlayer.OnCompletionListener, View.OnClickListener {
	
	Button countButton;
	Button sensorButton;
	
	ImageView playButton;
	ImageView transcriptionButton;
	
	TextView translationView;
	ProgressBar progressBar;
	
	/**
	 * Dims to 0.3 alpha and, through fillAfter, stays dimmed, so answers removed by the joker
	 * remain visibly greyed out.
	 */
	private AlphaAnimation fadeOutAnimation;
	AlphaAnimation fadeInAnimation;
	/**
	 * The page inflated for the current question; showQuestion puts pageStub back in its place
	 * before inflating the next one.
	 */
	private View pageView;
	/**
	 * Stays null until initViews runs, which is why the next action checks it before doing
	 * anything.
	 */
	RelativeLayout touchLayout;
	
	/**
	 * Pool that both the asked item and the random distractors are drawn from; set to
	 * shuffledItems whenever a step is reloaded.
	 */
	private List currentItems;
	List shuffledItems;	
	/**
	 * Index into lesson.getItems(); once it reaches that list's size, showQuestion opens the
	 * results screen instead.
	 */
	int stepIndex;
	/**
	 * Position of currentItem in currentItems; distractor picking skips this index so the correct
	 * item is not offered twice.
	 */
	int itemIndex;
	
	int lessonId;
	int quizType;
	
	int tickCount;
	
	ItemSource lesson;
	ViewStub pageStub;
	/**
	 * Set only by a correct click; after that, onClick ignores any further taps until showQuestion
	 * clears it.
	 */
	boolean answered;
	boolean nextEnabled;
	
	Item currentItem;
	
	/**
	 * Random slot in 0 to optionCount-1; it is compared with each answer view's R.id.about tag to
	 * judge a click.
	 */
	private int correctIndex;
	
	/**
	 * Limits the joker to one use per question; showQuestion clears it.
	 */
	private boolean jokerUsed;
	public  static ArrayList<Item> wrongItems = new ArrayList<Item>();
	
	
	/**
	 * Combined with scriptEnabled to decide whether Vietnamese text or its alternate text is
	 * shown.
	 */
	boolean reverseMode;
	
	/**
	 * Indexes into currentItems already used as distractors for the question being built, reset
	 * once all answers are added.
	 */
	private ArrayList usedIndexes = new ArrayList();
	/**
	 * Answer views in creation order, so position i holds the view tagged i; the joker relies on
	 * that match.
	 */
	private ArrayList answerViews;
	
	private String logTag = "QuizActivity";
	boolean scriptEnabled;
	

	private int correctCount = 0;	
	private int wrongCount = 0;	
	private MenuItem jokerItem;
	/**
	 * At most one pending tick is kept, because restartTimer cancels the previous Timer before
	 * scheduling a new one.
	 */
	private Timer timer;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Outside debug mode the quiz is locked to portrait, so the landscape layout branches
		// below only take effect in debug mode.
		if(!Application.debugMode) this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		this.getSupportActionBar().setTitle("✓ " + correctCount + " -  ✗" + wrongCount);
		this.setContentView(R.layout.activity_quiz);		
		// Lets the hardware volume keys adjust the music stream while this screen is in front.
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
				
		fadeOutAnimation = new AlphaAnimation(1 , 0.3f);
		fadeOutAnimation.setDuration(500);
		fadeOutAnimation.setFillAfter(true);
		
		fadeInAnimation = new AlphaAnimation(.1f, 1);
		fadeInAnimation.setDuration(500);
		
		Intent intent = getIntent();
		// Both extras default to 0 when absent; they are only passed on to the results screen.
		lessonId = intent.getIntExtra("lessonId", 0);
		quizType = intent.getIntExtra("type", 0);
		stepIndex = 0;		
		
		final RelativeLayout parent = (RelativeLayout)findViewById(R.id.parent);
		// The whole layout stays hidden until QuizRevealCallback receives the loader's message.
		parent.setVisibility(View.GONE);
		// The Handler is created on the main thread, so its callback can touch views even though
		// the loader posts from another thread.
		Handler handler = new Handler(new QuizRevealCallback(this, parent));
		
		// Loads the lesson off the UI thread and reports back through the handler.
		Thread loader = new Thread(new QuizQuestionLoader(this, handler));		
		loader.start();			
	}	
	
	
		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
		    // The joker item has no id and an empty title; onOptionsItemSelected recognises it
		    // only as the leftover item that has no submenu. It stays disabled until
		    // enableControls or showPage.
		    jokerItem = menu.add("");		    
		    jokerItem.setIcon(this.getResources().getDrawable(R.drawable.icon_joker));
		    jokerItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		    jokerItem.setEnabled(false);

		    // The overflow submenu holds the actions from R.menu.quiz_menu; its own item has a
		    // submenu, so it never triggers the joker branch.
		    SubMenu sub = menu.addSubMenu("");
		    sub.getItem().setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		    sub.getItem().setIcon(R.drawable.menu_icon);
		    getSupportMenuInflater().inflate(R.menu.quiz_menu, sub);
		    	
		    return true;
		}
		
		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			if(item.getItemId() == R.id.action_lessons){
				this.startActivity(new Intent(QuizActivity.this, MainActivity.class));
				// Finishing here keeps the abandoned quiz off the back stack.
				this.finish();
			} else if(item.getItemId() == android.R.id.home){				
				this.onBackPressed();				
			} else if(item.getItemId() == R.id.action_next){				
				// Until the loader has reported, there is no question to move on from.
				if(touchLayout == null) return true;
				// Cancels the pending tick so it cannot fire against the new question.
				if(this.timer != null) this.timer.cancel();
				touchLayout.setVisibility(View.GONE);
				countButton.setText("");
				this.stepIndex++;
				this.showQuestion(true);
			} else if(item.getItemId() == R.id.action_quizzes){
				this.finish();				
			} else if(item.getSubMenu() == null && !jokerUsed){
								
				jokerUsed = true;
				int size = ((PhraseEntry)this.lesson.getItems().get(this.stepIndex)).getOptionCount();
				if(size <= 3){
					this.fadeOutRandomAnswers(0, size);
				} else if(size <= 5){
					this.fadeOutRandomAnswers(1, size);	
				} else {
					this.fadeOutRandomAnswers(2, size);
				}
			}
			
			return true;
		}


		/**
		 * Maps text length to an sp size: 1 to 30 characters gives 32, 31 to 50 gives 28, 51 to 70
		 * gives 24, 71 to 100 gives 22, over 100 gives 20, and zero length keeps 1. Small screens
		 * subtract 6, so 40 characters becomes 22.
		 */
		private int computeTextSize(int length) {
		
			int textSize = 1;
			
			if(length > 0) textSize = 32;
			if(length > 10) textSize = 32;
			if(length > 15) textSize = 32;
			if(length > 30) textSize = 28;
			if(length > 50) textSize = 24;
			if(length > 70) textSize = 22;
			if(length > 100) textSize = 20;
			
			if(this.getResources().getDisplayMetrics().heightPixels < 1000 && !ConfigUtils.isSmallScreen(this)){
				if(length > 25) textSize += 0;
			}
			
			if(ConfigUtils.isSmallScreen(this)) textSize -= 6;
				
			return textSize;
		}
		
		/**
		 * Acts only when ConfigUtils.isSmallScreen is true, giving the header a 120 px minimum
		 * height and the prompt a fixed 30 size.
		 */
		final void applyTabletLayout(){
			if(ConfigUtils.isSmallScreen(this)){
				RelativeLayout include = (RelativeLayout)this.findViewById(R.id.include);				
				include.setMinimumHeight(120);						
				
				TextView tr = (TextView)this.findViewById(R.id.translation);
				tr.setTextSize(30f);	
				tr.setPadding(5, 5, 5, 5);
			}
		}
		
		/**
		 * Rejection-samples random answer views until it finds one that is neither the correct
		 * slot nor already picked, then dims and disables it. It needs at least iterations+1 wrong
		 * answers in answerViews, or the inner loop never ends.
		 */
		private void fadeOutRandomAnswers(int iterations, int size) {
			ArrayList indexes = new ArrayList();
			for(int i=0; i <= iterations; i++){
				View v = null;
				do {
					int index = (int)(Math.random() * size);
					v = (View)answerViews.get(index);
				} while(((Integer)v.getTag(R.id.about)).intValue() == correctIndex || indexes.contains(v.getTag(R.id.about)));				
				v.startAnimation(fadeOutAnimation);
				v.setEnabled(false);
				indexes.add(v.getTag(R.id.about));
			}
		}


		/**
		 * Places answer i into a row. In portrait on larger screens rows hold two each (0-1, 2-3,
		 * 4-5). Otherwise 4 options give two rows of two, and other counts put 0-2 in row one and
		 * 3-5 in row two. Indexes above 5 get no view.
		 */
		private void layoutAnswerRows(int i, int correctIndex, int size) {
			LinearLayout answerContainer = null;
			if(getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE && !ConfigUtils.isSmallScreen(this)){				
				if(i <= 1){ 
					answerContainer = (LinearLayout)this.pageView.findViewById(R.id.one);						
					this.addImageAnswer(i, (i == correctIndex), answerContainer, size);					
				} else if( i <= 3 ){ 
					answerContainer = (LinearLayout)this.pageView.findViewById(R.id.two);					
					this.addImageAnswer(i, (i == correctIndex), answerContainer, size);
				} else if(i <= 5){
					answerContainer = (LinearLayout)this.pageView.findViewById(R.id.three);					
					this.addImageAnswer(i, (i == correctIndex), answerContainer, size);
				} 
			} else {
				if(size == 4){
					if( i <= 1 ){ 
						answerContainer = (LinearLayout)this.pageView.findViewById(R.id.one);						
						this.addImageAnswer(i, (i == correctIndex), answerContainer, size);						
					} else if( i <= 3 ){ 
						answerContainer = (LinearLayout)this.pageView.findViewById(R.id.two);					
						this.addImageAnswer(i, (i == correctIndex), answerContainer, size);
					} 
				} else {
					if( i <= 2 ){ 
						answerContainer = (LinearLayout)this.pageView.findViewById(R.id.one);						
						this.addImageAnswer(i, (i == correctIndex), answerContainer, size);
					} else if(i <= 5){
						answerContainer = (LinearLayout)this.pageView.findViewById(R.id.two);					
						this.addImageAnswer(i, (i == correctIndex), answerContainer, size);
					}
				}					
			}	
		}
		
		/**
		 * type is the step direction: "<" shows localized text, anything else shows Vietnamese
		 * text and stores the alternate text under R.id.word for swapAnswerTexts.
		 */
		private void addTextAnswer(int i, int correctIndex, LinearLayout container, String type) {
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);			
			TextView answerView = new TextView(this);
			answerView.setTypeface(Typeface.SANS_SERIF);
			answerView.setTextColor(this.getResources().getColor(android.R.color.white));
			answerView.setBackgroundColor(this.getResources().getColor(R.color.blue));
			answerView.setGravity(Gravity.CENTER_HORIZONTAL);
			answerView.setTag(R.id.about, i);
			// The correct slot shows currentItem itself; every other slot draws a random distinct
			// item below.
			if(i == correctIndex){								
				if(type.equals("<")){
					answerView.setText(currentItem.getLocalizedText());
					final int textSize =  this.computeTextSize(currentItem.getLocalizedText().length());   					
					answerView.setTextSize(TypedValue.COMPLEX_UNIT_SP , textSize);					
				} else {
					answerView.setText(currentItem.getVietnameseText());
					answerView.setTag(R.id.word, currentItem.getVietnameseAltText());					
					final int textSize = this.computeTextSize(currentItem.getVietnameseText().length());
					answerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
				}
			} else {
				// Retries until it finds an index that is neither the asked item nor already used,
				// so currentItems must hold more items than the number of distractors needed or
				// this loop never ends.
				int index = 0;
				do {
					index = (int)(Math.random() * currentItems.size());
				} while(index == itemIndex || usedIndexes.contains(index));
				usedIndexes .add(index);
				Item item = (Item)currentItems.get(index); 
				if(type.equals("<")){
					answerView.setText(item.getLocalizedText());  
					final int textSize =  this.computeTextSize(item.getLocalizedText().length());  
					answerView.setTextSize(TypedValue.COMPLEX_UNIT_SP , textSize);    							
				} else {
					answerView.setText(item.getVietnameseText());
					answerView.setTag(R.id.word, item.getVietnameseAltText());
					final int textSize =this.computeTextSize( item.getVietnameseText().length());   
					answerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
				}
			}				
			
			
			answerView.setPadding(3, 5, 3, 5);					
			lp.setMargins(0, 10, 0, 10);
			answerView.setLayoutParams(lp);
			answerView.setGravity(Gravity.CENTER);
			answerView.setOnClickListener(this);	
			container.addView(answerView);
			answerViews.add(answerView);
			
			// The fade restarts on the whole row each time an answer is added.
			Animation fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in);				
			container.startAnimation(fadeInAnimation);
		}
		
		
		/**
		 * Sizes the image to a 4:3 box. Small screens use a fixed 236 x 177 px. Otherwise
		 * landscape uses (height - 200dp) / 2; for example 1080 px at density 2 gives 340 px high
		 * and 453 wide. Portrait uses (height - 270dp) / 3, or 400dp in debug.
		 */
		private void addImageAnswer(int i, boolean correct, LinearLayout container, int size) {
			LinearLayout.LayoutParams lp = null;
			
			Display display = this.getWindowManager().getDefaultDisplay();  
			DisplayMetrics outMetrics = new DisplayMetrics ();
			display.getMetrics(outMetrics);			
			
			float density = this.getResources().getDisplayMetrics().density;	
			int denInt = (int)density;
			
			float screenHeight = outMetrics.heightPixels;
			
			int maxWidth = -2;
			int maxHeight = -2;
			if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE || ConfigUtils.isSmallScreen(this)){
				
				int pageHeight = 0;
				
				if(ConfigUtils.isSmallScreen(this)){					
					maxHeight = 177;					 
					maxWidth = 236;		
					lp = new LinearLayout.LayoutParams(maxWidth, maxHeight);
				} else {
					pageHeight = Math.round((screenHeight - 200 * density) / 2);
					maxHeight = pageHeight;
					double ratio = 1.333;
					
					maxWidth = (int)Math.round(maxHeight * ratio);
					lp = new LinearLayout.LayoutParams(maxWidth, maxHeight);
				}				
				
			} else {
				
				int pageHeight = 0;
				
				if(Application.debugMode){
					pageHeight = Math.round((screenHeight - 400 * density) / 3);
				} else {
					pageHeight = Math.round((screenHeight - 270 * density) / 3);	
				}
				maxHeight = pageHeight;
				double ratio = 1.333;
				
				maxWidth = (int)Math.round(maxHeight * ratio);			
				
				// Portrait gets the computed fixed size only on screens taller than 1300 px or in
				// debug mode; otherwise images wrap their content.
				if(screenHeight > 1300){
					lp = new LinearLayout.LayoutParams(maxWidth, maxHeight);
				} else {	
					if(Application.debugMode) lp = new LinearLayout.LayoutParams(maxWidth, maxHeight);
					else lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);					
				}
				
				
			}
			
			lp.setMargins(5, 5, 5, 5);
				
			if(!Application.debugMode){
				// On density up to 1.5, every image but the last shares row width by weight. A
				// last image with an even index sits alone in its row and gets half the screen
				// width instead; for example, 3 options put index 2 alone in row two.
				if(this.getResources().getDisplayMetrics().density <= 1.5){
					if(i != size - 1) lp.weight = 1;
					else if((i % 2) == 1)  lp.weight = 1;
					else lp = new LinearLayout.LayoutParams(outMetrics.widthPixels / 2, LayoutParams.WRAP_CONTENT);
				}
			}
			
			ImageView answerView = new ImageView(this);			
			answerView.setScaleType(ScaleType.FIT_CENTER);			
			answerView.setAdjustViewBounds(true);
			answerView.setLayoutParams(lp);		
			// denInt truncates density, so density 1.5 gives 5 px of padding and density 3 gives
			// 11 px.
			answerView.setPadding(3 * denInt + 2, 3 * denInt + 2, 3 * denInt + 2, 3 * denInt + 2);
			answerView.setTag(R.id.about, i);
			if(correct){							
				answerView.setImageBitmap(AssetHelper.loadImage(currentItem.normalizeResId(), this));
			} else {
				int index = 0;
				do {
					index = (int)(Math.random() * currentItems.size());
				} while(index == itemIndex || usedIndexes.contains(index));
				usedIndexes.add(index);				
				answerView.setImageBitmap(AssetHelper.loadImage(((Item)currentItems.get(index)).normalizeResId(), this));
			}	
			
			answerView.setOnClickListener(this);	
			answerView.setBackgroundResource(R.color.frame);
			answerView.invalidate();
			container.addView(answerView);
			container.invalidate();
			answerViews.add(answerView);
			
			Animation fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in);				
			container.startAnimation(fadeInAnimation);
			answerView.setBackgroundResource(R.color.frame);			
			
			// The prompt is re-fitted after each image is added.
			this.fitTranslationText();
		}
		
		// Binds the quiz views once the lesson data has been loaded and shows the first question.
		void initViews() {
			touchLayout = (RelativeLayout)this.findViewById(R.id.touch_layout);
			countButton = (Button)this.findViewById(R.id.touch_count);
			sensorButton = (Button)this.findViewById(R.id.touch_sensor);
			countButton.startAnimation(fadeInAnimation);
			touchLayout.setOnClickListener(new QuizTouchLayoutClickListener(this));
			countButton.setOnClickListener(new QuizCountButtonClickListener(this));
			sensorButton.setOnClickListener(new QuizSensorButtonClickListener(this));
			
			transcriptionButton = (ImageView)this.findViewById(R.id.transcription);
			// The transcription toggle is only wired up when "vie" is a plain-text language;
			// otherwise the button is hidden.
			if(AssetHelper.isPlainTextLanguage("vie")){
				transcriptionButton.setOnClickListener(new QuizToggleClickListener(this));
			} else {
				transcriptionButton.setVisibility(View.GONE);
			}
			
			playButton = (ImageView)this.findViewById(R.id.play);
			playButton.setOnClickListener(new QuizPlayClickListener(this));
			
			// Script mode is read once here and held for the whole quiz.
			scriptEnabled = CachePrefs.isScriptMode(this);
			translationView = (TextView)this.findViewById(R.id.translation);
			pageStub = (ViewStub)this.findViewById(R.id.viewStub);
			progressBar = (ProgressBar)this.findViewById(R.id.progress);
			// Each step is worth 6 progress units; showQuestion sets stepIndex * 6 on reload and
			// otherwise adds 1.
			progressBar.setMax(this.lesson.getItems().size() * 6);
			progressBar.setProgress(0);
			
			this.applyTabletLayout();
			this.showQuestion(true);
		}
	
		

		@Override
		public void onClick(View v) {			
			
			Log.e(this.getPackageName() + ".Quiz", "Click!!! " + answered);
			
			boolean preAnswered = answered;
			
			// Only a correct click sets answered, so after a wrong pick the user can keep
			// choosing, and every wrong pick on the same question adds to wrongCount.
			if(!answered){
				int pressed = ((Integer)v.getTag(R.id.about)).intValue();
				if(pressed == correctIndex){
					answered = true;
					correctCount++;
					v.setBackgroundResource(R.color.green);
					translationView.setVisibility(View.VISIBLE);
					translationView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
					translationView.setText(this.getString(R.string.correct));					
					this.updateScoreTitle();
					// Replaces any pending countdown tick with one that carries no handler.
					restartTimer(null);
				} else {
					wrongCount++;
					AssetHelper.playLowBingSound(this);
					v.setBackgroundResource(R.color.red);	
					// wrongItems is static, so it outlives this activity and is shared by every
					// quiz instance. Each item is stored once.
					if(!wrongItems.contains(currentItem)) wrongItems.add(currentItem);	
					this.updateScoreTitle();
				}				
			}
			
			
		}



		@Override
		public void onCompletion(MediaPlayer mp) {
			
			Log.e("air.com.llingo.utils", "Player onCompletion ");
			
			// The player is released here, once playback ends.
			mp.release();
			
			final int delay = CachePrefs.getDelay(this);
	        // The countdown starts only after the audio has finished, so the two never overlap.
	        countButton.setText(String.valueOf(delay) + "    ");
	        this.startCountdown(delay);
		}
		
		
		/**
		 * The Handler is built on the calling thread and wraps a QuizCountdownCallback for this
		 * delay. The first tick task is scheduled one second later, and the handler is returned to
		 * the caller.
		 */
		final Handler startCountdown(final int delay){
			Handler handler = new Handler(new QuizCountdownCallback(this, delay));
			this.restartTimer(handler);
			
			return handler;
		}
	

		/**
		 * A cancelled java.util.Timer cannot schedule more tasks, so a fresh Timer is created on
		 * every restart.
		 */
		private void restartTimer(Handler handler) {
			if(timer != null) this.timer.cancel();
			this.timer = new Timer();
			this.timer.schedule(new QuizTickTask(this, handler), 1000);
		}
		

		/**
		 * Called directly by showQuestion when the delay is 0, skipping the countdown.
		 */
		final void enableControls() {
			this.nextEnabled = true;
            if(jokerItem != null) jokerItem.setEnabled(true);		            
            this.showPage();
		}


		final void updateQuestionText() {
			// Reverse is scriptEnabled XOR reverseMode: script mode flips the toggle.
			boolean reverse = this.scriptEnabled ? !this.reverseMode : this.reverseMode;
			// PP steps and "<" steps show Vietnamese or alternate text in the prompt. Other steps
			// keep the prompt and instead toggle the answers, since each swap call flips their
			// text, and a second call restores it.
			PhraseEntry def = (PhraseEntry)this.lesson.getItems().get(this.stepIndex);
			if(def.getType().equals("PP")){
				if(reverse){
					this.translationView.setText(this.currentItem.getVietnameseAltText());
				} else {
					this.translationView.setText(this.currentItem.getVietnameseText());
				}				
			} else if(def.getDirection().equals("<")){
				if(reverse){
					this.translationView.setText(this.currentItem.getVietnameseAltText());
				} else {
					this.translationView.setText(this.currentItem.getVietnameseText());
				}
			} else {
				swapAnswerTexts();
			}
			
			this.fitTranslationText();
		}
		
		/**
		 * Empty text gets 40. Otherwise 1 to 10 characters gives 46, 11 to 15 gives 36, 16 to 30
		 * gives 32, 31 to 50 gives 30, 51 to 70 gives 28, 71 to 100 gives 25, and over 100 gives
		 * 20; for example, 20 characters gives 32.
		 */
		void fitTranslationText() {
			int fontSize = 40;
			if(translationView.getText().length() > 0) fontSize = 46;
			if(translationView.getText().length() > 10) fontSize = 36;	
			if(translationView.getText().length() > 15) fontSize = 32;	
			if(translationView.getText().length() > 30) fontSize = 30;
			if(translationView.getText().length() > 50) fontSize = 28;
			if(translationView.getText().length() > 70) fontSize = 25;
			if(translationView.getText().length() > 100) fontSize = 20;
			
			this.translationView.setTextSize(TypedValue.COMPLEX_UNIT_SP , fontSize); 
		}
		
		/**
		 * Exchanges each answer's text with its R.id.word tag. Only answers built for a direction
		 * other than "<" carry that tag.
		 */
		private void swapAnswerTexts (){
			LinearLayout container = (LinearLayout)this.pageView.findViewById(R.id.tr_parent);
			for(int i=0; i < container.getChildCount(); i++){
				TextView child = ((TextView)container.getChildAt(i));
				String vieword = (String)child.getTag(R.id.word);
				child.setTag(R.id.word, (String)child.getText());
				child.setText(vieword);
			} 			
		}		
		
		void updateScoreTitle() {
				getSupportActionBar().setTitle("✓ " + correctCount + " -  ✗" + wrongCount);
		}

		void showQuestion(boolean reload) {
			
			this.applyTabletLayout();
			
			this.answered = false;	
			this.answerViews = new ArrayList();
			this.jokerUsed = false;
			this.nextEnabled = false;
				
			// With reload the bar jumps to the start of the step; without it, it moves one unit
			// within the step.
			if(reload) this.progressBar.setProgress(this.stepIndex * 6);
			else this.progressBar.setProgress(this.progressBar.getProgress() + 1);
			
			// The lesson is done: the counts go to the results screen and this activity finishes.
			if(this.stepIndex >= this.lesson.getItems().size()){
				Intent result = new Intent(QuizActivity.this, QuizResultActiviry.class);
				result.putExtra("id", this.lessonId);
				result.putExtra("type", this.quizType);
				result.putExtra("correct", correctCount);
				result.putExtra("wrong", wrongCount);
				startActivity(result);
				finish();
			} else {
				final PhraseEntry def = (PhraseEntry)this.lesson.getItems().get(this.stepIndex);
				
				touchLayout.setVisibility(View.VISIBLE);
				touchLayout.startAnimation(fadeInAnimation);
				if(jokerItem != null) jokerItem.setEnabled(false);
				
				// ViewStub.inflate replaces the stub in its parent, and a stub without a parent
				// cannot inflate. The old page is therefore swapped back for the stub at the same
				// child index.
				if(this.pageView != null){
					ViewGroup parent = (ViewGroup)this.pageView.getParent();
					int index = parent.indexOfChild(pageView);
					parent.removeView(pageView);
					parent.addView(pageStub, index);
				}
				
				if(reload){								
					// A new step reshuffles shuffledItems in place and starts again at its first
					// item.
					Collections.shuffle(shuffledItems);
					currentItems = shuffledItems;
					itemIndex = 0;
				}
				
				// Without reload, itemIndex keeps whatever value it had before this call.
				currentItem = (Item)currentItems.get(itemIndex);
					
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				lp.addRule(RelativeLayout.CENTER_VERTICAL);
				pageStub.setLayoutParams(lp);	
				
				if(def.getType().equals("PP")){
					pageStub.setLayoutResource(R.layout.page_images);
					pageStub.invalidate();
					pageView = pageStub.inflate();
					pageView.invalidate();
					// The page stays hidden until showPage reveals it.
					pageView.setVisibility(View.GONE);
					pageView.bringToFront();
					pageView.setVerticalScrollBarEnabled(true);
					
					int opCount = def.getOptionCount();
					// Shows only the rows that layoutAnswerRows will fill: 3 options need one row
					// in landscape and two in portrait, and 6 options need two rows in landscape
					// and three in portrait. Other counts keep the layout's defaults.
					if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE || ConfigUtils.isSmallScreen(this)){					
					
						switch (opCount) {
						case 3:
							pageView.findViewById(R.id.one).setVisibility(View.VISIBLE);
							pageView.findViewById(R.id.two).setVisibility(View.GONE);							
							pageView.findViewById(R.id.three).setVisibility(View.GONE);
							break;
						case 4:
							pageView.findViewById(R.id.one).setVisibility(View.VISIBLE);
							pageView.findViewById(R.id.two).setVisibility(View.VISIBLE);							
							pageView.findViewById(R.id.three).setVisibility(View.GONE);
							break;
						case 6:
							pageView.findViewById(R.id.one).setVisibility(View.VISIBLE);
							pageView.findViewById(R.id.two).setVisibility(View.VISIBLE);							
							pageView.findViewById(R.id.three).setVisibility(View.GONE);
							break;
						
						default:
							break;
						}					
					} else {
						switch (opCount) {
						case 3:
							pageView.findViewById(R.id.one).setVisibility(View.VISIBLE);
							pageView.findViewById(R.id.two).setVisibility(View.VISIBLE);							
							pageView.findViewById(R.id.three).setVisibility(View.GONE);
							break;
						case 4:
							pageView.findViewById(R.id.one).setVisibility(View.VISIBLE);
							pageView.findViewById(R.id.two).setVisibility(View.VISIBLE);							
							pageView.findViewById(R.id.three).setVisibility(View.GONE);
							break;
						case 6:
							pageView.findViewById(R.id.one).setVisibility(View.VISIBLE);
							pageView.findViewById(R.id.two).setVisibility(View.VISIBLE);							
							pageView.findViewById(R.id.three).setVisibility(View.VISIBLE);
							break;
						
						default:
							break;
						}
					}	
					
					Log.i(logTag, "PP Step: " + stepIndex + " Item: " + itemIndex);
					
					this.updateQuestionText();					
					int size = def.getOptionCount();
					correctIndex = (int)(Math.random() * size);
					for(int i=0; i < size; i++){								
						this.layoutAnswerRows(i, correctIndex, size);
					}
					
					// Distractor bookkeeping is cleared only after all answers are built, so
					// within one question no distractor repeats.
					usedIndexes = new ArrayList();
				} else {
					pageStub.setLayoutResource(R.layout.page_translation);
					pageView = pageStub.inflate();	
					pageView.setVisibility(View.GONE);
					final LinearLayout container = (LinearLayout)pageView.findViewById(R.id.tr_parent);				
					final boolean reverse = scriptEnabled ? (!reverseMode) : reverseMode;
					// "<" asks with Vietnamese text, or its alternate in reverse, and answers in
					// localized text. ">" asks in localized text, and its Vietnamese answers are
					// swapped to alternate text below when reverse is on.
					if(def.getDirection().equals("<")){
						if(reverse){
							this.translationView.setText(currentItem.getVietnameseAltText());
						} else {
							this.translationView.setText(currentItem.getVietnameseText());
						}
					} else {
						this.translationView.setText(currentItem.getLocalizedText());
					}	
					
					this.fitTranslationText();
					
					int size = def.getOptionCount();
					correctIndex = (int)(Math.random() * size);
					for(int i=0; i < size; i++){
						this.addTextAnswer(i, correctIndex, container, def.getDirection());
					}
					
					usedIndexes = new ArrayList();
					
					if(def.getDirection().equals(">") && reverse){
						this.swapAnswerTexts();
					}	
				}
				
				final int delay = CachePrefs.getDelay(this);
				// With no delay, the page and joker are enabled at once instead of after a
				// countdown.
				if(delay == 0) {
					this.countButton.setVisibility(View.GONE);
					this.enableControls();
				} else {
					this.countButton.setVisibility(View.VISIBLE);
				}
				
				// With audio, the countdown waits for onCompletion; without audio, it starts right
				// away.
				if(def.hasAudio()){					
				
					AssetHelper.playAudio(this.currentItem.normalizeResId(), this, this);
					
					this.playButton.setVisibility(View.VISIBLE);
				} else {
					this.playButton.setVisibility(View.INVISIBLE);
					this.countButton.setText(String.valueOf(delay) + "    ");
					this.startCountdown(delay);					
				}
				
				if(!def.isTranslationVisible()){	
					this.translationView.setVisibility(View.GONE);
					this.transcriptionButton.setVisibility(View.INVISIBLE);				
				} else {
					this.transcriptionButton.setVisibility(View.VISIBLE);
					this.translationView.setVisibility(View.VISIBLE);
				}
				
				// Only when a new step begins, the next step's items are loaded on a separate
				// thread, which a Timer starts after 2 seconds.
				if(reload && this.stepIndex + 1 < this.lesson.getItems().size()){						
					PhraseEntry nextEntry = (PhraseEntry)this.lesson.getItems().get(this.stepIndex + 1);
					Thread nextLoader = new Thread(new QuizItemLoader(this, nextEntry));						
					new Timer().schedule(new QuizThreadStarter(this, nextLoader), 2000);							
				}
				
				// This runs last, so it overrides the transcription visibility set just above.
				if(!AssetHelper.isPlainTextLanguage("vie")){
					this.transcriptionButton.setVisibility(View.GONE);
				}
			}
		}


		void showPage() {
            if(jokerItem != null) jokerItem.setEnabled(true);
            
            // Removes the touch overlay so the answers beneath it can be tapped.
            this.touchLayout.setVisibility(View.GONE);
                        
            pageView.setVisibility(View.VISIBLE);
            Animation fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
            pageView.startAnimation(fadeInAnimation);
            
            // The tick count restarts each time a page is shown.
            this.tickCount = 0;
            // Clears the countdown digits now that the page is showing.
            countButton.setText("");					
		}
		
		@Override
	     protected void onStop() {
			// Audio is stopped so it does not keep playing after the screen is no longer visible.
			AssetHelper.stopAudio();
	         super.onStop();
	     }
		
	
	
}
