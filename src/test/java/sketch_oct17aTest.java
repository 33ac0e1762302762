import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import processing.core.PApplet;
import processing.event.KeyEvent;
import processing.event.MouseEvent;

// Runs the sketch as Processing runs it (needs a display: xvfb-run on a machine without one),
// then holds it with noLoop() and plays it a frame at a time through redraw() and its own events.
public class sketch_oct17aTest {

/**
 * One held sketch is shared by every test but the first; newGame() resets it before each.
 */
static sketch_oct17a s;

static sketch_oct17a launch() throws InterruptedException {
	sketch_oct17a sketch = new sketch_oct17a();
	PApplet.runSketch(new String[] { "sketch_oct17a" }, sketch);
	while (sketch.frameCount < 2) Thread.sleep(5);	// setup() and a first draw()
	return sketch;
}

static void hold(sketch_oct17a sketch) throws InterruptedException {
	sketch.noLoop();
	Thread.sleep(300);	// lets a frame in progress end
}

@BeforeClass
public static void start() throws InterruptedException {
	s = launch();
	hold(s);
}

@Before
public void newGame() {
	// gameFrame 0 means game over, as the last test shows; setting it first keeps a finished game
	// from leaking into the next test.
	s.gameFrame = 1;
	s.restart();
}

static void step(int frames) throws InterruptedException {
	for (int i = 0; i < frames; i++) {
		int f = s.frameCount;
		// Under noLoop() redraw() only requests a frame; waiting for frameCount to move makes each
		// step exactly one draw().
		s.redraw();
		while (s.frameCount == f) Thread.sleep(2);
	}
}

static void press(char key) {
	// While the sketch is held by noLoop(), the event is handled before postEvent returns, so
	// tests assert right after press() without stepping.
	s.postEvent(new KeyEvent(null, 0, KeyEvent.PRESS, 0, key, 0));
}

@Test
public void startOpensTheWindowAt10FramesASecondAndDrawsTheScene() throws InterruptedException {
	// A second sketch that keeps running, because the shared one is held and timing needs frames
	// at the real rate.
	sketch_oct17a game = launch();
	long t0 = System.nanoTime();
	int f0 = game.frameCount;
	while (game.frameCount < f0 + 5) Thread.sleep(5);
	long ms = (System.nanoTime() - t0) / 1000000;
	hold(game);
	assertEquals(800, game.width);
	assertEquals(600, game.height);
	// At 10 frames a second, 5 frames take about 500 ms; 350 leaves slack for timer jitter.
	assertTrue("5 frames in " + ms + " ms", ms > 350);
	// For example, k = 3 puts the boat at x 30 and the birds at 100 + 150 = 250.
	int k = game.gameFrame - 1;	// frames drawn since restart() in setup()
	assertEquals(250, game.waterLevel, 0);
	assertEquals(10 * k, game.xBoat, 0);
	assertEquals(250, game.yBoat, 0);
	assertEquals(100 + 50 * k, game.xBirds, 0);
	assertEquals(50, game.yBirds, 0);
	assertEquals(game.color(63, 127, 63), game.get(400, 590));	// water
	assertEquals(game.color(255, 0, 0), game.get((int) game.xBoat + 100, 250));	// hull
	assertTrue(game.blue(game.get(790, 200)) > 240);	// sky, under clouds or not
}

@Test
public void boatCruisesAndEscapingRaisesTheWater() throws InterruptedException {
	s.xBoat = 790;
	step(1);
	// The boat moves 10 a frame; at 800 it is still in, and it escapes on the next frame.
	assertEquals(800, s.xBoat, 0);
	assertEquals(250, s.waterLevel, 0);
	step(1);
	assertEquals(300, s.waterLevel, 0);
	assertEquals(1, s.nBoat);
	assertEquals(0, s.xBoat, 0);
	assertEquals(300, s.yBoat, 0);
}

@Test
public void sinkingBoatDropsAndSinkingLowersTheWater() throws InterruptedException {
	s.xBoat = 300;
	s.boatSinking = true;
	s.yBoat = 590;
	step(1);
	assertEquals(596, s.yBoat, 0);
	assertEquals(300, s.xBoat, 0);
	step(1);
	assertEquals(200, s.waterLevel, 0);
	assertEquals(1, s.nBoat);
	assertEquals(0, s.xBoat, 0);
	assertEquals(200, s.yBoat, 0);
	assertFalse(s.boatSinking);
}

@Test
public void bombFallsFromTheBirdsSplashesAndResets() throws InterruptedException {
	s.xBirds = 0;	// birds waiting at the left: the bomb stays at x=0 and hits nothing
	s.yBirds = 100;
	press('b');
	assertEquals(100, s.yBomb, 0);
	step(1);
	float v1 = s.vBomb;
	// The bomb starts at speed 1 and gains gravity each frame, so y goes 100, then 100 + v1, then
	// 100 + 2·v1 + gravity.
	assertEquals(1 + s.gravity, v1, 0.001);
	assertEquals(100 + v1, s.yBomb, 0.001);
	step(1);
	assertEquals(100 + v1 + v1 + s.gravity, s.yBomb, 0.001);
	s.yBomb = s.waterLevel - 10;	// at the water: splashes, a pixel a frame
	step(1);
	assertEquals(s.waterLevel - 9, s.yBomb, 0);
	// More than 20 below the water, the splash ends and the bomb goes back to y 0.
	s.yBomb = s.waterLevel + 21;
	step(1);
	assertEquals(0, s.yBomb, 0);
	assertFalse(s.boatSinking);
}

@Test
public void bombSinksTheBoatOnlyOnItsHullPastX100() throws InterruptedException {
	s.xBirds = 0;	// the boat is near, but the bomb stays at x=0
	s.yBirds = 230;
	press('b');
	step(1);
	assertFalse(s.boatSinking);

	s.xBoat = 300;
	s.xBirds = 250;	// flies to 300 and the bomb follows
	s.yBirds = 200;
	press('b');
	step(1);
	assertEquals(300, s.xBomb, 0);
	assertTrue(s.boatSinking);

	newGame();
	s.xBoat = 300;	// cruises to 310
	s.xBirds = 400;	// over the hull's middle at 450
	s.yBirds = 200;
	press('b');
	step(1);
	assertTrue(s.boatSinking);

	newGame();
	s.xBoat = 300;
	s.xBirds = 220;	// 40 behind the stern at 270
	s.yBirds = 200;
	press('b');
	step(1);
	assertFalse(s.boatSinking);
}

@Test
public void birdsFlyWrapAndAMousePressSendsThemAgain() throws InterruptedException {
	s.xBirds = 750;
	step(1);
	assertEquals(800, s.xBirds, 0);
	step(1);
	assertEquals(0, s.xBirds, 0);
	assertTrue(s.yBirds >= 0 && s.yBirds < s.waterLevel);
	step(1);
	assertEquals(0, s.xBirds, 0);
	s.postEvent(new MouseEvent(null, 0, MouseEvent.PRESS, 0, 400, 300, PApplet.LEFT, 1));
	assertEquals(100, s.xBirds, 0);
	step(1);
	assertEquals(150, s.xBirds, 0);
}

@Test
public void cheatKeys() {
	press('C');
	assertEquals(800, s.xBoat, 0);
	press('S');
	assertTrue(s.boatSinking);
	newGame();
	float y = s.yBoat;
	press('T');
	assertTrue(s.boatSinking);
	assertEquals(y + 150, s.yBoat, 0);
	press('W');
	assertEquals(0, s.waterLevel, 0);
	press('X');
	assertEquals(600, s.waterLevel, 0);
}

@Test
public void gameOverOnWinOrLossAndGStartsANewGame() throws InterruptedException {
	// Water at 50 still plays and 49 wins; 550 and 551 below mark the same edge for a loss.
	s.waterLevel = 50;
	step(1);
	assertTrue(s.gameFrame > 0);
	s.waterLevel = 49;
	step(1);
	assertEquals(0, s.gameFrame);
	assertEquals(s.color(200), s.get(790, 590));	// win screen
	float x = s.xBoat;
	step(1);
	assertEquals(x, s.xBoat, 0);	// stopped
	press('x');
	assertEquals(0, s.gameFrame);
	int game = s.gameNumber;
	press('g');
	assertEquals(1, s.gameFrame);
	assertEquals(game + 1, s.gameNumber);
	assertEquals(250, s.waterLevel, 0);
	assertEquals(0, s.nBoat);

	s.waterLevel = 550;
	step(1);
	assertTrue(s.gameFrame > 0);
	s.waterLevel = 551;
	step(1);
	assertEquals(0, s.gameFrame);
	assertEquals(s.color(100), s.get(790, 590));	// lose screen
}
}
