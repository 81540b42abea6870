/*
 * Drives QuizActivity for lesson 1 under Robolectric. Each page is answered by tapping its answer
 * views in order until the activity marks the question as answered, and the next menu item then
 * moves the quiz on. The tests check page types, the step and item counters, the progress bar, the
 * joker and the question text size. The result screen is built from an intent carrying the extras
 * the quiz sends, then checked for its counts, saved statistics, mistake list and repeat action.
 * The quiz, the result screen and these tests all share the static QuizActivity.wrongItems list,
 * so setUp resets it before each test.
 */
package air.com.llingo.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.llingo.CachePrefs;
import air.com.llingo.activeandroid.ActiveAndroid;
import air.com.llingo.entities.Item;
import air.com.llingo.entities.PhraseEntry;
import air.com.llingo.vie_l65_trl.R;

import android.content.Intent;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The three quizzes through to their result, the rules a quiz step rests on, and the result. */
@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    @Before
    public void setUp() {
        Host.registerMedia();
        // Answers show at once instead of after a countdown.
        CachePrefs.setDelay(RuntimeEnvironment.getApplication(), 0);
        // wrongItems is static, so mistakes from an earlier test would otherwise break the check
        // that it is empty exactly when no wrong tap was made.
        QuizActivity.wrongItems = new ArrayList<Item>();
    }

    /**
     * The type extra selects the quiz: 0, 1 and 2 give the page sequences listed in
     * eachQuizRunsThroughItsStepsToItsResult.
     */
    private static Intent lesson1(int type) {
        final Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuizActivity.class);
        intent.putExtra("lessonId", 1);
        intent.putExtra("type", type);
        return intent;
    }

    /**
     * setup() runs the activity through create, start and resume, and the questions come later.
     * The quiz is returned only once its parent view is visible, which is when answers(quiz) has
     * views to find.
     */
    private static QuizActivity quiz(int type) throws Exception {
        final QuizActivity quiz = Robolectric.buildActivity(QuizActivity.class, lesson1(type)).setup().get();
        Host.waitFor(() -> quiz.findViewById(R.id.parent).getVisibility() == View.VISIBLE);
        return quiz;
    }

    /**
     * The current step's entry is the lesson item at stepIndex. Its type decides which layout
     * holds the answers, and its option count gives how many answer views the page must have.
     */
    private static PhraseEntry step(QuizActivity quiz) {
        return (PhraseEntry) quiz.lesson.getItems().get(quiz.stepIndex);
    }

    /** The answer views of the current page, in order. */
    private static List<View> answers(QuizActivity quiz) {
        final List<View> answers = new ArrayList<View>();
        // PP pages spread their answers over the rows one, two and three, read in that order. Any
        // other type keeps them all in tr_parent.
        final int[] rows = step(quiz).getType().equals("PP") ? new int[] {R.id.one, R.id.two, R.id.three} : new int[] {R.id.tr_parent};
        for (int row : rows) {
            final ViewGroup group = (ViewGroup) quiz.findViewById(row);
            for (int i = 0; i < group.getChildCount(); i++) {
                answers.add(group.getChildAt(i));
            }
        }
        return answers;
    }

    /** Taps the answers in order until the right one; returns the number of wrong taps. */
    private static int answer(QuizActivity quiz) {
        int wrong = 0;
        for (View answer : answers(quiz)) {
            answer.performClick();
            // answered turns true only on the right answer, so a wrong tap moves on to the next
            // view and is counted. For example, a right answer in third place returns 2.
            if (quiz.answered) {
                return wrong;
            }
            wrong++;
        }
        // No view set answered, so the page has no right answer and the later steps would be
        // meaningless.
        throw new AssertionError("no right answer on the page");
    }

    @Test
    public void eachQuizRunsThroughItsStepsToItsResult() throws Exception {
        // Expected page types for each quiz type, joined by spaces in step order. Type 0 mixes PP
        // and TR, type 1 is all PP and type 2 is all TR.
        final String[] pages = {"PP PP TR PP TR", "PP PP PP PP PP", "TR TR TR TR TR"};
        for (int type = 0; type < 3; type++) {
            final QuizActivity quiz = quiz(type);
            int wrong = 0;
            final StringBuilder shown = new StringBuilder();
            for (int step = 0; step < 5; step++) {
                assertEquals(step(quiz).getOptionCount(), answers(quiz).size());
                shown.append(step == 0 ? "" : " ").append(step(quiz).getType());
                wrong += answer(quiz);
                // Next is pressed after each right answer, so after the fifth step the quiz
                // finishes and starts the result screen.
                shadowOf(quiz).clickMenuItem(R.id.action_next);
            }
            assertEquals(pages[type], shown.toString());
            assertTrue(quiz.isFinishing());
            final Intent result = Host.started(quiz, QuizResultActiviry.class);
            assertEquals(type, result.getIntExtra("type", -1));
            // Each step ends on its right answer, so correct is always 5. wrong is the sum of the
            // wrong taps over all five steps.
            assertEquals(5, result.getIntExtra("correct", 0));
            assertEquals(wrong, result.getIntExtra("wrong", -1));
            // A wrong tap must have added an item to wrongItems, and a run without one leaves the
            // list empty after the reset in setUp.
            assertEquals(wrong > 0, !QuizActivity.wrongItems.isEmpty());
        }
    }

    @Test
    public void aStepAsksSixItemsThenTheNextStepStartsAtItsFirst() throws Exception {
        final QuizActivity quiz = quiz(0);
        answer(quiz);
        // One right answer moves to the next item within the same step and advances the progress
        // bar by one.
        Host.waitFor(() -> quiz.itemIndex == 1);
        assertEquals(1, quiz.progressBar.getProgress());

        // Jumping to the sixth item (index 5) makes the next right answer the last of the step.
        // The step then advances and the item index goes back to 0.
        quiz.itemIndex = 5;
        answer(quiz);
        Host.waitFor(() -> quiz.stepIndex == 1);
        assertEquals(0, quiz.itemIndex);
        // Progress counts answered items across steps. After the sixth item of step 0 it reads 6,
        // out of a maximum of 30 for five steps of six items.
        assertEquals(6, quiz.progressBar.getProgress());
        assertEquals(30, quiz.progressBar.getMax());
    }

    @Test
    public void nextBeforeTheQuestionsHaveLoadedIsIgnored() throws Exception {
        final QuizActivity quiz;
        // The loader thread waits for the database while the test holds its lock.
        synchronized (ActiveAndroid.class) {
            quiz = Robolectric.buildActivity(QuizActivity.class, lesson1(0)).setup().get();
            // Next is pressed while loading is still blocked. After loading finishes the quiz must
            // still be on step 0, which shows the press was ignored.
            shadowOf(quiz).clickMenuItem(R.id.action_next);
        }
        Host.waitFor(() -> quiz.findViewById(R.id.parent).getVisibility() == View.VISIBLE);
        assertEquals(0, quiz.stepIndex);
    }

    /** Uses the joker twice on the current question; returns how many answers it disabled. */
    private static int joker(QuizActivity quiz) {
        // Menu item 0 is the joker. The second press on the same question must disable nothing
        // more, which the callers check through the returned count.
        shadowOf(quiz).clickMenuItem(0);
        shadowOf(quiz).clickMenuItem(0);
        int disabled = 0;
        for (View answer : answers(quiz)) {
            disabled += answer.isEnabled() ? 0 : 1;
        }
        return disabled;
    }

    @Test
    public void jokerFadesOneTwoOrThreeWrongAnswersOncePerQuestion() throws Exception {
        final QuizActivity guided = quiz(0);
        // The count depends on the page. The first guided page loses one answer, the next one with
        // four answers loses two, and a six-answer picture page loses three.
        assertEquals(1, joker(guided));
        shadowOf(guided).clickMenuItem(R.id.action_next);
        assertEquals(4, answers(guided).size());
        assertEquals(2, joker(guided));
        final QuizActivity pictures = quiz(1);
        assertEquals(6, answers(pictures).size());
        assertEquals(3, joker(pictures));
    }

    /**
     * 360 by 640 dp at xxhdpi, which is three times density, gives the 1080 by 1920 pixel screen
     * named by the test.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void sixPicturesSitBelowTheProgressBarOnA1080By1920Screen() throws Exception {
        final QuizActivity pictures = quiz(1);
        assertEquals(6, answers(pictures).size());
        final int[] progress = new int[2];
        final int[] firstRow = new int[2];
        pictures.progressBar.getLocationOnScreen(progress);
        pictures.findViewById(R.id.one).getLocationOnScreen(firstRow);
        // Compares screen y positions: the top of the first answer row must be at or below the
        // bottom edge of the progress bar.
        assertTrue(firstRow[1] >= progress[1] + pictures.progressBar.getHeight());
    }

    @Test
    public void questionTextShrinksInStepsWithItsLength() throws Exception {
        final QuizActivity quiz = quiz(2);
        // Pairs of text length and expected size in sp. An empty text gets 40 and five characters
        // get 46, then the size falls band by band to 20 at 120 characters.
        final int[][] sizes = {{0, 40}, {5, 46}, {12, 36}, {20, 32}, {40, 30}, {60, 28}, {80, 25}, {120, 20}};
        for (int[] size : sizes) {
            // Builds a string of the given length by replacing each NUL char of a fresh array with
            // 'a'.
            quiz.translationView.setText(new String(new char[size[0]]).replace('\0', 'a'));
            quiz.fitTranslationText();
            // getTextSize returns pixels, so the expected sp value is converted with the display
            // metrics first, with a tolerance of 0.01.
            assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size[1], quiz.getResources().getDisplayMetrics()), quiz.translationView.getTextSize(), 0.01);
        }
    }

    @Test
    public void resultShowsCountsSavesTheRunListsMistakesAndRepeats() {
        final List items = Item.findByLessonAndCluster(1, 2);
        // Items 0 and 3 of lesson 1, cluster 2 go into wrongItems as the run's mistakes, and the
        // result lists them in this order.
        QuizActivity.wrongItems.add((Item) items.get(0));
        QuizActivity.wrongItems.add((Item) items.get(3));
        final Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuizResultActiviry.class);
        intent.putExtra("id", 1);
        intent.putExtra("type", 2);
        intent.putExtra("correct", 2);
        intent.putExtra("wrong", 1);
        final QuizResultActiviry result = Robolectric.buildActivity(QuizResultActiviry.class, intent).setup().get();

        assertEquals("Correct answers: 2", ((TextView) result.findViewById(R.id.correct)).getText().toString());
        assertEquals("Wrong answers: 1", ((TextView) result.findViewById(R.id.wrong)).getText().toString());
        // The ratio is correct over correct plus wrong with the fraction dropped: 2 of 3 gives 66,
        // not 67.
        assertEquals("Success ratio: 66%", ((TextView) result.findViewById(R.id.ratio)).getText().toString());
        // The run is saved under lesson 1, taken from the id extra, with a latest result of 66 and
        // one run.
        assertEquals(66, CachePrefs.getLessonStats(1, result).get(CachePrefs.resultKey));
        assertEquals(1, CachePrefs.getLessonStats(1, result).get(CachePrefs.runsKey));

        final ListView words = (ListView) result.findViewById(R.id.words);
        assertEquals(2, words.getAdapter().getCount());
        assertEquals(((Item) items.get(3)).getLocalizedText(), words.getAdapter().getItem(1));
        // Tapping row 1 shows the Vietnamese text of that mistake, items.get(3), in the
        // translation view.
        words.performItemClick(null, 1, 1);
        assertEquals(((Item) items.get(3)).getVietnameseText(), ((TextView) result.findViewById(R.id.translation)).getText().toString());

        // Repeat starts the same lesson and quiz type again, empties wrongItems and finishes the
        // result screen.
        shadowOf(result).clickMenuItem(R.id.repeat);
        final Intent repeat = Host.started(result, QuizActivity.class);
        assertEquals(1, repeat.getIntExtra("lessonId", 0));
        assertEquals(2, repeat.getIntExtra("type", -1));
        assertTrue(QuizActivity.wrongItems.isEmpty());
        assertTrue(result.isFinishing());
    }

    @Test
    public void resultWithoutMistakesHidesTheListAndRatesAnEmptyRunZero() {
        final Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuizResultActiviry.class);
        intent.putExtra("id", 2);
        // Only the id is given, so there are no correct or wrong counts. With zero answers the
        // ratio must read 0%.
        final QuizResultActiviry result = Robolectric.buildActivity(QuizResultActiviry.class, intent).setup().get();
        assertEquals(View.GONE, result.findViewById(R.id.words).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.list_m).getVisibility());
        assertEquals("Success ratio: 0%", ((TextView) result.findViewById(R.id.ratio)).getText().toString());
        // Unlike repeat, just showing the result does not finish the screen.
        assertFalse(result.isFinishing());
    }
}
