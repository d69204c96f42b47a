/*
 * Checks the game's rules by calling GameView directly rather than playing through touches: the
 * points per monster index, what the danger and extra-life monsters do to lives, how a level ends
 * and what it carries into the next, what Continue restores, and which touches fire. Three of the
 * five tests never give the view a surface, so no game thread moves anything and each step is made
 * by hand, through updateGame or by sending message 2 to the view's handler with no time left.
 * Host.game builds a fresh GameActivity for each test and Host.end resets the shared state
 * afterwards.
 */
package com.zalsalio.shootmonster;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.MotionEvent;
import android.view.View;
import com.zalsalio.shootmonster.game.GameState;
import com.zalsalio.shootmonster.game.PreferencesStore;
import com.zalsalio.shootmonster.model.Bounds;
import com.zalsalio.shootmonster.model.Sprite;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    private GameActivity game;
    private GameView view;

    @Before
    public void start() throws Exception {
        game = Host.game();
        view = game.findViewById(R.id.gameView);
    }

    @After
    public void end() {
        Host.end();
    }

    @Test
    public void pointsFollowTheMonsterIndex() {
        int[] points = new int[6];
        for (int i = 0; i < points.length; i++) {
            points[i] = view.pointsFor(i);
        }
        // Indexes 0 and 5 score nothing, 1 to 3 score their own index and 4 costs 2 points.
        assertArrayEquals(new int[] {0, 1, 2, 3, -2, 0}, points);
    }

    @Test
    public void theDangerMonsterTakesAnExtraLifeOrEndsTheGameAndTheExtraLifeMonsterAddsOne() {
        view.startLevel();
        Host.idle(10);
        // The extra-life picture takes lives from 0 to 1; the short idles let the main looper show
        // each new count.
        hit(R.drawable.awatar_1);
        Host.idle(10);
        assertEquals("1", Host.text(game, R.id.tvRemainingLife));

        // A danger hit takes the one life, leaving 0 with the game still running; a second one
        // with none left ends the game, and "Game Over!!!" shows once the view pauses.
        hit(R.drawable.danger_3);
        Host.idle(10);
        assertEquals("0", Host.text(game, R.id.tvRemainingLife));
        assertFalse(view.paused);

        hit(R.drawable.danger_3);
        Host.runUntil(() -> view.paused);
        assertEquals("Game Over!!!", view.centerTextView.getText().toString());
    }

    /** A bullet on the first monster, which is given the image, and one step of the game. */
    private void hit(int image) {
        Sprite monster = view.monsters.get(0);
        monster.setAlive(false);
        monster.setImage(BitmapFactory.decodeResource(game.getResources(), image));
        // A bullet at the monster's top-left corner lands on it, and updateGame(0) runs one step
        // by hand to resolve the hit.
        Bounds bullet = new Bounds();
        bullet.setLeft((int) monster.getPosition().getX());
        bullet.setTop((int) monster.getPosition().getY());
        view.bullets.add(bullet);
        view.updateGame(0);
    }

    @Test
    public void aLevelIsCompletedOnlyWithTheTargetReachedAndTheBestScoreKeptUnlessBeaten() {
        PreferencesStore store = new PreferencesStore(game);
        // A stored best of 10000 is beyond this game, so the name field stays hidden and the
        // stored best is kept.
        store.savePlayer("Ann", 10000);
        Host.play(game);
        int target = view.targetScore;
        float speed = view.monsterSpeed;
        // Six over the target with no time left completes level 1 at once, raising the level, the
        // speed by speedStep and the target to the reached score plus one step: for a target T, T
        // + 6 + targetStep.
        view.score = target + 6;
        view.levelTimeLeft = 0;
        view.handler.sendEmptyMessage(2);
        Host.idle(10);
        assertEquals("Level Completed..!!!", Host.text(view.dialog, R.id.tvDialogTitle));
        assertEquals(View.GONE, view.nameInput.getVisibility());
        assertEquals(2, view.level);
        assertEquals(target + 6 + view.targetStep, view.targetScore);
        assertEquals(speed + view.speedStep, view.monsterSpeed, 0.001);

        assertEquals("Next Level", view.positiveButton.getText().toString());
        // Next Level starts level 2 with that target; ending it at once, short of the target, is
        // game over and leaves level, target and speed unchanged.
        view.positiveButton.performClick();
        Host.idle(10);
        assertEquals("2", Host.text(game, R.id.tvLevel));
        assertEquals(String.valueOf(target + 6 + view.targetStep), Host.text(game, R.id.tvTargetScore));
        view.levelTimeLeft = 0;
        view.handler.sendEmptyMessage(2);
        Host.idle(10);
        assertEquals("Game Over..!!!", Host.text(view.dialog, R.id.tvDialogTitle));
        assertEquals(2, view.level);
        assertEquals(target + 6 + view.targetStep, view.targetScore);
        assertEquals(speed + view.speedStep, view.monsterSpeed, 0.001);

        view.negativeButton.performClick();
        assertEquals("Ann", store.loadPlayer().getPlayerName());
        assertEquals(10000, store.loadPlayer().getBestScore());
    }

    @Test
    public void continueKeepsTheDefaultTargetAndSpeedForThoseSavedAsZero() throws Exception {
        // Only level and score are saved, so target and speed read 0; the new view must then keep
        // its default speed and a target of one targetStep.
        GameState saved = GameState.getInstance();
        saved.setLevel(3);
        saved.setScore(9);
        GameActivity next = (GameActivity) Host.next(new Intent(RuntimeEnvironment.getApplication(), GameActivity.class)
                .putExtra("isContinue", true));
        GameView nextView = next.findViewById(R.id.gameView);
        // Read before play, so any change made to the speed when the game starts would show.
        float speed = nextView.monsterSpeed;
        Host.play(next);
        assertEquals("3", Host.text(next, R.id.tvLevel));
        assertEquals("9", Host.text(next, R.id.tvTotalScore));
        assertEquals(String.valueOf(nextView.targetStep), Host.text(next, R.id.tvTargetScore));
        assertEquals(speed, nextView.monsterSpeed, 0);
    }

    @Test
    public void onlyATouchDownFiresAndNotWhilePaused() {
        // Down, move and up together add one bullet, since only the down fires.
        view.dispatchTouchEvent(Host.touch(MotionEvent.ACTION_DOWN, 200, 100));
        view.dispatchTouchEvent(Host.touch(MotionEvent.ACTION_MOVE, 210, 100));
        view.dispatchTouchEvent(Host.touch(MotionEvent.ACTION_UP, 210, 100));
        assertEquals(1, view.bullets.size());

        // While the pause dialog holds the game paused, a down fires nothing.
        game.findViewById(R.id.ivPause).performClick();
        view.dispatchTouchEvent(Host.touch(MotionEvent.ACTION_DOWN, 200, 100));
        assertEquals(1, view.bullets.size());
    }
}
