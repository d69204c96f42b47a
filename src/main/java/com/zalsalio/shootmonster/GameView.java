/*
 * Runs a one-row shooting game on a SurfaceView. Monsters cross the row from left to right, the
 * player taps to fire bullets from a cannon at the bottom, and hits change the score or the count
 * of extra lives. updateGame advances the world by an elapsed time and drawGame paints it onto a
 * canvas. A GameThread built from this view and its holder is started in surfaceCreated.
 * fireBullet and onClick change the same lists and counters that updateGame and drawGame use, and
 * UI refreshes go out as empty messages to handler. After a game over, surfaceDestroyed copies
 * progress into the GameState singleton, and surfaceCreated reads it back when continueFlag is
 * set.
 */
package com.zalsalio.shootmonster;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalsalio.shootmonster.model.Bounds;
import com.zalsalio.shootmonster.model.PlayerScore;
import com.zalsalio.shootmonster.model.Point2D;
import com.zalsalio.shootmonster.model.Sprite;
import com.zalsalio.shootmonster.game.GameCallback;
import com.zalsalio.shootmonster.game.GameState;
import com.zalsalio.shootmonster.game.PreferencesStore;
import com.zalsalio.shootmonster.game.SoundSettings;
import com.zalsalio.shootmonster.component.ScoreDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

public class GameView extends SurfaceView implements SurfaceHolder.Callback,
		View.OnClickListener {
	/**
	 * Codes for the what field of the empty messages posted to handler. updateGame, resetMonster
	 * and startLevel send them after score, lives, bonus time or level values change, and
	 * updateGame sends msgEndBanner when a danger monster is hit with no extra lives left.
	 */
	public final int msgScore = 0;
	public final int msgLives = 1;
	public final int msgResultDialog = 2;
	public final int msgBonusTimer = 3;
	public final int msgTime = 4;
	public final int msgLevelTimer = 5;
	public final int msgLevel = 6;
	public final int msgEndBanner = 7;

	int score = 0;
	int extraLives = 0;

	/**
	 * rowCount is how many monsters make up the row, and columnGap is the horizontal spacing
	 * between them when a level starts.
	 */
	int rowCount;
	int columnGap;

	/**
	 * Index 0 is the danger image that costs a life, index 5 is the image that grants an extra
	 * life, and indices 1 to 4 score through pointsFor.
	 */
	int[] monsterBitmapIds = { R.drawable.danger_3,
			R.drawable.brown_monsters_2, R.drawable.alien_1,
			R.drawable.red_monster_1, R.drawable.black_monster_2,
			R.drawable.awatar_1 };
	/**
	 * Parallel to monsterBitmapIds for indices 0 to 4 only; it has no entry for the extra-life
	 * image.
	 */
	int[] deadMonsterBitmapIds = { R.drawable.danger_3,
			R.drawable.brown_monsters_5, R.drawable.alien_2,
			R.drawable.red_monster_2, R.drawable.black_monster_1 };
	/**
	 * volatile, so a change made on one thread is visible to the other threads that read it.
	 */
	volatile boolean paused = false;
	private boolean continueFlag = false;
	boolean gameOver = false;
	/**
	 * A monster whose alive flag is false is drawn and can be hit. A hit sets the flag to true,
	 * which hides the monster until it wraps off the right edge.
	 */
	ArrayList<Sprite> monsters;

	/**
	 * Each Bounds is one bullet. left and top hold its position, and right and bottom hold its
	 * velocity in pixels per second, as set by fireBullet.
	 */
	ArrayList<Bounds> bullets;

	/**
	 * Falling images spawned at each scoring hit. They are moved by fallSpeed and dropped near the
	 * bottom edge.
	 */
	ArrayList<Sprite> deadMonsters;

    /**
     * Each PlayerScore is reused as a floating label. bestScore holds the points shown, rank holds
     * x, and lives holds a y that drawGame lowers each frame.
     */
    ArrayList<PlayerScore> scorePopups=new ArrayList<PlayerScore>();

	private int rowY;

	// Display Metrics
	int screenHeight;
	int screenWidth;
	int cannonX;
	int cannonY;

    private Bitmap bulletBitmap;
    private Bitmap cannonBitmap;
    private Paint textPaint;

	// Ad
	InterstitialAd interstitialAd;

	// Animation
	Animation.AnimationListener animListener = new GameOverAnimationListener(this);
	Animation zoomAnimation;

	// Framerate and Sprite speed
	float monsterSpeed;
	float speedStep;
	int textRiseSpeed;
	/**
	 * One-second tick for both countdowns. bonusTimeLeft starts at 10000 ms and grows by 10000
	 * each time resetMonster brings in an extra-life monster.
	 */
	private final long tickMillis=1000L;
	private long bonusTimeLeft = 10000;
	private int bulletSpeed;
	int fallSpeed;

	// Dialog

	ScoreDialog dialog;
	Button positiveButton;
	Button negativeButton;
	EditText nameInput;

	// Sound variables
	int soundStreamId;
	SoundPool soundPool;
	int[] soundIds;

	Activity activity;
	GameCallback host;
	GameThread gameThread;
    TextView centerTextView;
	CountDownTimer levelTimer;
	CountDownTimer bonusTimer;
	long levelTimeLeft;
	boolean bonusActive;

	int shotCount = 0;
	int targetStep;
	int level = 1;
	int targetScore;

    /**
     * Set to a plain translation in onSizeChanged and to rotate-then-translate by each fireBullet.
     * drawGame draws cannonBitmap through it.
     */
    Matrix cannonMatrix = new Matrix();

	boolean hitFlag = false;

	/**
	 * Both casts require the hosting context to be an Activity that also implements GameCallback;
	 * otherwise construction throws ClassCastException.
	 */
	public GameView(Context context, AttributeSet attrs) {
		super(context, attrs);

		activity = (Activity) context;
		DisplayMetrics displayMetrics = activity.getResources()
				.getDisplayMetrics();
		screenHeight = displayMetrics.heightPixels;
		screenWidth = displayMetrics.widthPixels;

		host = (GameCallback) context;
		// for callback method
		getHolder().addCallback(this);

		bulletBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.bullet);
        cannonBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.cannon);

		textPaint = new Paint();
		textPaint.setColor(Color.WHITE);

		// Clicks on both dialog buttons are routed to onClick in this view.
		dialog = new ScoreDialog(activity);
		negativeButton = (Button) dialog
				.getButton(0);
		negativeButton.setOnClickListener(this);
		positiveButton = (Button) dialog
				.getButton(1);
		positiveButton.setOnClickListener(this);

		nameInput = (EditText) dialog
				.getButton(R.id.edtEnterName);

		// setup audio
		soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		// Slot 0 holds the shoot sound, slot 1 the game-over sound and slot 2 the level-change
		// sound. Only slot 0 is played in this class.
		soundIds = new int[3];

		soundIds[0] = soundPool.load(context, R.raw.shoot, 1);
		soundIds[1] = soundPool.load(context, R.raw.gameover, 1);
		soundIds[2] = soundPool.load(context, R.raw.level_change, 1);

		// bulletSpeed equals twice the screen width per second. For example, a 1080 px screen
		// gives 2160 px/s, so a horizontal shot crosses the screen in half a second.
		bulletSpeed = 4 * screenWidth / 2;

		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
				monsterBitmapIds[1]);

		// For example, a 90 px wide monster on a 1080 px screen gives 1080 / 100 = 10 monsters.
		rowCount = screenWidth / (bitmap.getWidth() + 10);

		// getDensity must run after textPaint is created, because it also sets the text size and
		// the speed fields.
		columnGap = getDensity();

		monsters = new ArrayList<Sprite>();
		bullets = new ArrayList<Bounds>();
		deadMonsters = new ArrayList<Sprite>();

		zoomAnimation = AnimationUtils.loadAnimation(activity,
				R.drawable.zoomin_anim);
		zoomAnimation.setAnimationListener(animListener);

		// With 10 monsters, targetStep and the first targetScore are both 240.
		targetStep = rowCount * 24;
		targetScore = targetStep;
	}

	void updateGame(double elapsedMS) {

		double elapsedSecond = elapsedMS / 1000.0;

		// Monsters move a fixed monsterSpeed per call, whatever the elapsed time, while bullets
		// below scale by elapsedSecond.
		moveMonsters(elapsedSecond);

		// covers all the bullets
		if (!bullets.isEmpty()) {
			// Position grows by velocity times seconds, truncated to int. For example, 2160 px/s
			// over 0.016 s adds 34 px.
			for (int i = 0; i < bullets.size(); i++) {

			/* Moving the bullet by it's x and y speed */
				bullets.get(i).setLeft (
						(int) (bullets.get(i).getLeft() + (bullets.get(i)
								.getRight() * elapsedSecond)));
				bullets.get(i)
						.setTop(
								(int) (bullets.get(i).getTop() + (bullets
										.get(i).getBottom() * elapsedSecond)));

				// A bullet leaving the screen on either axis is removed. The i-- keeps the next
				// bullet from being skipped after the list shifts.
				if (bullets.get(i).getLeft() > screenWidth || bullets.get(i).getLeft() < 0)
					/* Remove the bullet from array that touch the boundary */
			    	bullets.remove(i--);
				else if(bullets.get(i).getTop() > screenHeight || bullets.get(i).getTop() < 0)
                    /* Remove the bullet from array that touch the boundary */
					bullets.remove(i--);
			}

		}

		for (int i = 0; i < bullets.size(); i++) {
			// covers all the monsters
			for (int j = 0; j < monsters.size(); j++) {
					// The hit test uses the bullet's top-left point against the monster's bitmap
					// box, which is centred on its position. Only visible monsters, those with
					// alive false, can be hit.
					if (!monsters.get(j).isAlive()
							&& bullets.get(i).getLeft() >= (monsters.get(j)
									.getPosition().getX() - (monsters.get(j)
									.getImage().getWidth() / 2))
							&& bullets.get(i).getLeft() <= (monsters.get(j)
									.getPosition().getX() + (monsters.get(j)
									.getImage().getWidth() / 2))
							&& bullets.get(i).getTop() >= (monsters.get(j)
									.getPosition().getY() - (monsters.get(j)
									.getImage().getHeight() / 2))
							&& bullets.get(i).getTop() <= (monsters.get(j)
									.getPosition().getY() + (monsters.get(j)
									.getImage().getHeight() / 2))) {
						// then you have to check bitmap

						monsters.get(j).setAlive(true);

						hitFlag = true;

						// The danger monster is recognised by comparing pixel contents with a
						// freshly decoded index-0 image, not by imageIndex.
						if (sameBitmap(
								monsters.get(j).getImage(),
								BitmapFactory.decodeResource(getResources(),
										monsterBitmapIds[0]))) {

							// A danger hit spends one extra life if any are left; otherwise it
							// sends msgEndBanner.
							if (extraLives > 0) {
								// 1 extraLives used.
								--extraLives;
								// need to update text View
                                handler.sendEmptyMessage(msgLives);
							} else {
								handler.sendEmptyMessage(msgEndBanner);
							}

						} else if (sameBitmap(monsters.get(j).getImage(),
								BitmapFactory.decodeResource(getResources(),
										monsterBitmapIds[5]))) {

							// 1 extraLives power added
							++extraLives;
                            handler.sendEmptyMessage(msgLives);
                        } else {

							// show Scoring animation
							score = score + monsters.get(j).getPoints();

                            // Ordinary monsters add their points, which is -2 for index 4, so the
                            // score can fall. Each also leaves a rising label and a falling clone.
                            handler.sendEmptyMessage(msgScore);

                            addScorePopup(monsters.get(j));

                            spawnDeadMonster(monsters.get(j));
						}

                            // The bullet is used up. Together with the break, this means each
                            // bullet hits at most one monster per update.
                            bullets.remove(i--);

                        // move on to the next bullet
                        break;
					}
			}
		}
		moveDeadMonsters();
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new GameHandler(this);

	/**
	 * Cancelling any earlier bonus timer first ensures only one runs. The new one counts down from
	 * the current bonusTimeLeft.
	 */
	public void startBonusTimer() {
		bonusActive = true;

		if (bonusTimer != null) {
			bonusTimer.cancel();
			bonusTimer = null;
		}
		bonusTimer = new FlagResetTimer(this,bonusTimeLeft, tickMillis).start();

	}

	private void moveMonsters(double elapsedSecond) {
		for (int i = 0; i < monsters.size(); i++) {
			// A monster reaching the right edge gets a new image in resetMonster and goes back to
			// x 0 on rowY. It is made hittable again whether or not it was shot.
			if (monsters.get(i).getPosition().getX() >= screenWidth) {
                resetMonster(i);
                // send the monster back to the start of the row
                monsters.get(i).getPosition().setX(0);
                monsters.get(i).getPosition().setY(rowY);
                monsters.get(i).setAlive(false);

			} else {
				monsters.get(i).getPosition().setX(monsters.get(i).getPosition().getX() + monsterSpeed);
			}
		}
	}

    /**
     * The old bitmap is recycled before it is replaced. While bonusActive is false, the wrapped
     * monster becomes the extra-life image and 10 s are added to the bonus time. Otherwise it gets
     * a random image from 0 to 4, with the matching imageIndex and points.
     */
    private void resetMonster(int idx) {
        Random rng = new Random();

        int i = rng.nextInt(5);
        Sprite sprite = monsters.get(idx);

        if (sprite.getImage() != null) {
            sprite.getImage().recycle();
            sprite.setImage(null);
        }

        if(!bonusActive){
            sprite.setImage(BitmapFactory.decodeResource(getResources(), monsterBitmapIds[5]));
            bonusTimeLeft+=10000;
            handler.sendEmptyMessage(msgBonusTimer);
        }else {
            sprite.setImage(BitmapFactory.decodeResource(getResources(), monsterBitmapIds[i]));

            // spawnDeadMonster uses the image index to choose the matching dead image.
            sprite.setImageIndex(i);

            sprite.setPoints(pointsFor(i));
        }
    }


    /**
     * The position is copied into a new Point2D, so the clone falls on its own while the original
     * monster keeps moving along the row.
     */
    private void spawnDeadMonster(Sprite monster)
    {
        Sprite clone = new Sprite();

        // getImageIndex() indexes deadMonsterBitmapIds, which has five entries, so it must stay between
        // 0 and 4.
        clone.setImage(BitmapFactory.decodeResource(getResources(), deadMonsterBitmapIds[monster.getImageIndex()]));
        Point2D position = new Point2D();

        position.setX(monster.getPosition().getX());
        position.setY(monster.getPosition().getY());

        // position the clone at the monster's current location
        clone.setPosition(position);

        deadMonsters.add(clone);
    }

    private void moveDeadMonsters() {
        if (!deadMonsters.isEmpty()) {

            for (int i = 0; i < deadMonsters.size(); i++) {
                // A clone is removed once its y reaches 40 px above the bottom, and the i-- keeps
                // the loop index aligned. Otherwise it drops fallSpeed px per call.
                if (deadMonsters.get(i).getPosition().getY() >= screenHeight-40) {
                    deadMonsters.remove(i--);
                } else {
                    deadMonsters.get(i).getPosition().setY(deadMonsters.get(i).getPosition().getY() + fallSpeed);
                }


            }
        }

    }


    /**
     * Returns the column gap for the density bucket and, as a side effect, sets text size,
     * monster, fall and text-rise speeds and speedStep.
     */
    private int getDensity() {
		int value = 0;

		float density = activity.getResources().getDisplayMetrics().density;
		textPaint.setTextSize(17 * density);

		// The density ranges do not overlap, so at most one block applies. Monster speed uses
		// integer division before it becomes a float; for example, 1080 / 105 gives 10. A density
		// below 0.75 matches no block, so the method returns 0 and the speeds keep their default
		// of 0.
		if (density >= 4.0) // xxxhdpi
		{
			value = 35;
			monsterSpeed = screenWidth / 105;
			fallSpeed = 25;
			textRiseSpeed = 5;
			speedStep = 1.1f;

		}
		if (density >= 3.0 && density < 4.0) // xxhdpi
		{
			value = 35;
			monsterSpeed = screenWidth / 105;
			fallSpeed = 25;
			textRiseSpeed = 5;
			speedStep = 1.1f;
		}
		if (density >= 2.0 && density < 3.0) {
			value = 25;
			monsterSpeed = screenWidth / 105;
			fallSpeed = 20;
			textRiseSpeed = 3;
			speedStep = 0.8f;

		}
		if (density >= 1.5 && density < 2.0) {
			value = 20;

			// On the 1.5 to 2.0 bucket, a Build.DEVICE containing "Micromax" gets width / 90, a
			// faster speed than the usual width / 100.
			if (Build.DEVICE.contains("Micromax"))
				monsterSpeed = screenWidth / 90;
			else
				monsterSpeed = screenWidth / 100;
			fallSpeed = 20;
			textRiseSpeed = 3;
			speedStep = 0.6f;

		}
		if (density >= 1.0 && density < 1.5) {
			value = 20;
			// Screens wider than 500 px in this bucket get a gap of 13 and a slower width / 185.
			// For example, 800 / 185 gives 4 px per update.
			if (screenWidth > 500) {
				value = 13;
				monsterSpeed = screenWidth / 185;

			} else {
				monsterSpeed = screenWidth / 80;
			}
			fallSpeed = 15;
			textRiseSpeed = 3;
			speedStep = 0.6f;

		}
		if (density >= 0.75 && density < 1.0) {
			value = 15;
			monsterSpeed = 4;
			fallSpeed = 15;
			textRiseSpeed = 3;
			speedStep = 0.5f;

		}

		return value;
	}

	/**
	 * Index 1 gives 1 point, 2 gives 2, 3 gives 3 and 4 gives -2. Index 0, index 5 and any other
	 * value give 0.
	 */
	public int pointsFor(int index) {
		int result = 0;

		switch (index) {
		case 1:
			result = 1;
			break;
		case 2:
			result = 2;
			break;
		case 3:
			result = 3;
			break;
		case 4:
			result = -2;
			break;
		}
		return result;
	}

	/**
	 * Restarts the level from previousLevelScore and empties all sprite lists, then resets the
	 * countdown lengths to 60 s for the level and 10 s for the bonus. It does not start either
	 * timer.
	 */
	public void startLevel() {
		score = getPreviousLevelScore();

		// Clear gameView's fields for start new Level
		bullets.clear();
		monsters.clear();
		deadMonsters.clear();
        scorePopups.clear();

        bonusTimeLeft = 10000;
        levelTimeLeft=60000;
		paused = false;
		gameOver = false;
		continueFlag = false;
		for (int i = 0; i < rowCount; i++) {
			Sprite sp = new Sprite();

			sp.setAlive(false);

			// nextInt(length - 1) picks from 0 to 4, so no monster starts with the extra-life
			// image.
			int random = new Random().nextInt(monsterBitmapIds.length - 1);// these
																			// used
																			// as
																			// index
																			// of
																			// monsters
			Bitmap monster = BitmapFactory.decodeResource(getResources(),
					monsterBitmapIds[random]);

			sp.setImage(monster);
			sp.setImageIndex(random);

			Point2D position = new Point2D();

			// Monsters after the first start at negative x, spaced by bitmap width plus columnGap,
			// so they enter one after another. For example, a 90 px width and a 35 px gap give 0,
			// -125, -250.
			if (i != 0)
				position.setX(-(monster.getWidth() + columnGap) * (i));
			else
				position.setX(0);

			position.setY(rowY);
			sp.setPosition(position);
			sp.setPoints(pointsFor(random));
			sp.setSpeed(i + 1);

			monsters.add(sp);
		}

		hitFlag = false;

		// These messages make the UI show the freshly reset score, lives, timers and level.
		handler.sendEmptyMessage(msgScore);
		handler.sendEmptyMessage(msgLives);
		handler.sendEmptyMessage(msgBonusTimer);
		handler.sendEmptyMessage(msgLevelTimer);
		handler.sendEmptyMessage(msgLevel);
	}

	public void drawGame(Canvas canvas) {
		// Clears the surface to transparent before each frame instead of painting a background.
		canvas.drawColor(0, PorterDuff.Mode.CLEAR);


        for(int i=0;i<scorePopups.size();i++) {

            // A label is drawn at (rank, lives) and then raised by textRiseSpeed. It is removed
            // once its y reaches 0; for example, a label starting at y 300 with speed 5 lasts 60
            // frames.
            if(scorePopups.get(i).getLives()<=0)
                scorePopups.remove(i--);
            else {
    			canvas.drawText("" + scorePopups.get(i).getBestScore(),scorePopups.get(i).getRank(),scorePopups.get(i).getLives(), textPaint);
                scorePopups.get(i).setLives(scorePopups.get(i).getLives()-textRiseSpeed);
            }
        }

		if (!bullets.isEmpty())
			for (int i = 0; i < bullets.size(); i++)
				canvas.drawBitmap(bulletBitmap, bullets.get(i)
						.getLeft(), bullets.get(i).getTop(), null);

		// Sprites are drawn centred on their position by subtracting half the bitmap size. Hit
		// monsters, those with alive true, are skipped.
		for (int i = 0; i < monsters.size(); i++) {
			if (!monsters.get(i).isAlive()) {
				canvas.drawBitmap(monsters.get(i).getImage(), monsters.get(i)
                        .getPosition().getX() - (monsters.get(i).getImage().getWidth() / 2),
						 monsters.get(i).getPosition().getY() - (monsters.get(i).getImage().getHeight() / 2), null);
			}
		}

		for (int i = 0; i < deadMonsters.size(); i++) {

			canvas.drawBitmap(deadMonsters.get(i).getImage(),
					deadMonsters.get(i).getPosition().getX() - (deadMonsters.get(i).getImage().getWidth() / 2),
					deadMonsters.get(i).getPosition().getY() - (deadMonsters.get(i).getImage().getHeight() / 2), null);
		}

        // The cannon is drawn last, so it stays above bullets and sprites.
        canvas.drawBitmap(cannonBitmap, cannonMatrix, textPaint);
	}

	public void fireBullet(MotionEvent event) {

		// Taps are ignored while paused. A bullet starts at the cannon's horizontal centre and top
		// edge.
		if (!paused) {

			/* call for angle to be rotated */
			double angle = angleTo(event);

			Bounds flight = new Bounds();
			/* Adding x and y speed for the path of fired bullet */

			flight.setLeft(cannonX + (cannonBitmap.getWidth() / 2));

			flight.setTop(cannonY);

			// Velocity is (speed times cos, minus speed times sin), because screen y grows
			// downward. For example, at 45 degrees with a speed of 2160, right is 1527 and bottom
			// is -1527.
			flight.setRight((int) (bulletSpeed * (Math.cos(angle))));

			flight.setBottom((int) (-bulletSpeed * (Math.sin(angle))));

			/* Calculating angle of cannon to rotate */
			int rotation = (int) Math.toDegrees(Math.atan2(Math.cos(angle),
					Math.sin(angle)));

			/*
			 * matrix can apply geometric transforms to bitmaps; rotates about
			 * the center of the cannon bitmap
			 */
            cannonMatrix.setRotate(rotation, cannonBitmap.getWidth() / 2, cannonBitmap.getHeight() / 2);

            // setRotate above resets the matrix to a rotation of 90 minus the shot angle in
            // degrees about the bitmap centre, so a shot straight up gives 0 and one straight
            // right gives 90. The translation must follow the rotation.
            cannonMatrix.postTranslate(cannonX, cannonY);

			bullets.add(flight);

			// The shoot sound plays at full volume on both channels, only when
			// SoundSettings.soundEnabled is set.
			if (SoundSettings.soundEnabled)
				soundPool.play(soundIds[0], 1, 1, 1, 0, 1);
		}
	}

    public void addScorePopup(Sprite monster){

        PlayerScore popup = new PlayerScore();

        popup.setBestScore(monster.getPoints());
        // The label starts at the monster's x plus half its bitmap width, at the monster's y.
        popup.setRank((int)(monster.getPosition().getX()+(monster.getImage().getWidth()/2)));
        popup.setLives((int)monster.getPosition().getY());
        scorePopups.add(popup);
    }

	public void setPaused(boolean paused) {

		this.paused = paused;

		// Pausing cancels the level timer, and resuming starts a new one from levelTimeLeft.
		if(paused)
			cancelLevelTimer();

		else
			startLevelTimer();
	}

	/* compare two bitmaps using bytebuffers */
	public boolean sameBitmap(Bitmap sourceImg, Bitmap grabImg) {

		// Each buffer is sized height times rowBytes, exactly the pixel data copyPixelsToBuffer
		// writes. The bitmaps match only if every byte and the array lengths agree, so bitmaps of
		// different size or stride compare unequal.
		ByteBuffer sourceBuffer = ByteBuffer.allocate(sourceImg.getHeight()
				* sourceImg.getRowBytes());
		sourceImg.copyPixelsToBuffer(sourceBuffer);
		byte[] sourceArray = sourceBuffer.array();

		ByteBuffer buffer = ByteBuffer.allocate(grabImg.getHeight()
				* grabImg.getRowBytes());
		grabImg.copyPixelsToBuffer(buffer);
		byte[] compareArray = buffer.array();

		return Arrays.equals(sourceArray, compareArray);
	}

	/* Return the angle to be rotated for cannon */

	public double angleTo(MotionEvent event) {
		// Tap coordinates are truncated to whole pixels, and deltaY is flipped so taps above the
		// cannon are positive. For example, a tap 100 px right and 100 px above gives atan2(100,
		// 100), which is 45 degrees. The float cast drops precision before the result is returned
		// as a double.
		double x = (int) event.getX();
		double y = (int) event.getY();

		// atan2(deltaY, deltaX) is the angle up from the positive x axis.
		double deltaY = (cannonY - y);
		double deltaX = (x - cannonX);

		// A tap straight above the cannon's left edge (deltaX 0) yields angle 0, a horizontal shot
		// to the right.
		return (float) (deltaX != 0.0 ? Math.atan2(deltaY, deltaX) : 0);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// State is restored and the level rebuilt only when neither the dialog nor a pause is
		// active, so the game is kept as it was when the surface returns in either of those cases.
		if(!dialog.isShowing() && !paused){
			if (continueFlag) {
				// game is continuing
                GameState s2 = GameState.getInstance();
                setPreviousLevelScore(s2.getScore());
                extraLives = s2.getExtraLives();

                // A stored target score or speed of zero leaves the current value in place.
                if(s2.getTargetScore()!=0)
                    targetScore = s2.getTargetScore();

                level = s2.getLevel();

                if(s2.getSpeed()!=0)
                    monsterSpeed=s2.getSpeed();

            }
            startLevel();
        }

			// A new thread is started every time the surface is created, whether or not the level
			// was rebuilt.
			gameThread = new GameThread(this, holder);
			gameThread.setRunning(true);
			gameThread.start();

		// A fresh interstitial ad is created and requested each time the surface is created.
		interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        interstitialAd.loadAd(new AdRequest.Builder().build());
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// if we are destroying surface then destroy thread too
		cancelLevelTimer();
		// Both timers are cancelled before the thread stops. The join is retried after each
		// interruption until the thread has ended, so it is done with the holder before this
		// method returns.
		if (bonusTimer != null) {
			bonusTimer.cancel();
			bonusTimer = null;
		}

		if (gameThread != null) {
			gameThread.setRunning(false);
			boolean retry = true;
			while (retry) {
				try {
					gameThread.join();
					retry = false;
				} catch (InterruptedException e) {
				}
			}
		}

        // Progress is saved to GameState only when the game ended.
        if(gameOver) {
            GameState s1 = GameState.getInstance();
            s1.setLevel(level);
            s1.setExtraLives(extraLives);
            s1.setTargetScore(targetScore);
            s1.setScore(score);
            s1.setSpeed(monsterSpeed);
        }
	}

	public void setCenterTextView(TextView centerTextView) {
		this.centerTextView = centerTextView;
	}

	public void setContinueFlag(boolean continueFlag) {
		this.continueFlag = continueFlag;
	}

	/*
	 * Saves a new best score, then restarts the level (positive button) or
	 * finishes the activity (negative button)
	 */
    @Override
	public void onClick(View v) {
		// Both buttons first save the score under the entered name, or "New User" when the field
		// is empty, if it beats the stored best.
		PreferencesStore p1 = new PreferencesStore(activity);

		switch (v.getId()) {

		case R.id.btnDialogNegative:

            if (score > p1.loadPlayer().getBestScore()) {
                String uName = (nameInput.getText().toString().equals("")) ? "New User" : nameInput.getText().toString();
                p1.savePlayer(uName, score);
            }

            // Leaving without a game over clears the saved GameState before the activity finishes.
            if (!gameOver)
                GameState.setInstance(null);

            dialog.dismiss();

            activity.finish();

            soundPool.stop(soundStreamId);

            break;

            // The positive button closes the dialog and starts a new level in place.
            case R.id.btnDialogPositive:

                if (score > p1.loadPlayer().getBestScore()) {
                    String user = (nameInput.getText().toString().equals("")) ? "New User" : nameInput.getText().toString();
                    p1.savePlayer(user, score);
                }

                dialog.dismiss();

                startLevel();

                soundPool.stop(soundStreamId);

                break;
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

        // The row sits one sixth of the way down the view.
        rowY = h / 6;

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.cannon_base);

        int base = bitmap.getHeight(); // This is bitmap of cannon base
        cannonX = w / 2 - cannonBitmap.getWidth() / 2;

        // The cannon is centred horizontally and placed above three quarters of the base height.
        // For example, h 1920, a 200 px base and a 150 px cannon give a y of 1920 - 150 - 150 =
        // 1620. The matrix below is reset to a translation only, dropping any earlier rotation.
        cannonY = h - (base * 3 / 4) - cannonBitmap.getHeight();

        cannonMatrix.setTranslate(cannonX, cannonY);
    }



	public void startLevelTimer() {

        if (levelTimer != null) {
            levelTimer.cancel();
            levelTimer = null;
        }

        // The previous level timer is cancelled first, so only one runs. The new one counts down
        // from levelTimeLeft.
        levelTimer = new GameCountdownTimer(this,levelTimeLeft, tickMillis).start();
    }

public void cancelLevelTimer(){

    // Setting the field to null makes a repeated cancel a no-op.
    if(levelTimer!=null)
    {
        levelTimer.cancel();
        levelTimer=null;
    }
}
    public boolean isDialogShowing() {
        return dialog.isShowing();
    }

    public int getPreviousLevelScore() {
        return previousLevelScore;
    }

    public void setPreviousLevelScore(int previousLevelScore) {
        this.previousLevelScore = previousLevelScore;
    }

    /**
     * The score that startLevel restarts from. surfaceCreated sets it from GameState when a game
     * continues.
     */
    private int previousLevelScore;

}
