import processing.core.PApplet;

public class sketch_oct17a extends PApplet {

int gameFrame = 1;	// counts frames while playing; 0 once the game is over.
int gameNumber = 0;	// assign a new number for each new game (not used)

float xBoat = 0;  // moved by updateBoat()
float yBoat = 250; // moved by updateBoat()
int nBoat = 0;

boolean boatSinking = false; // set by keys or a bomb hit
float xBirds = 100,  yBirds = 50;
float xBomb = 100,    yBomb = 0;

float gravity = 9.81f / frameRate;
float vBomb = 9.81f;
int manyClouds;
float cloudX, cloudY, cloudW, cloudH;


public void setup() {
  size(800,600);
  rectMode(CENTER);
  ellipseMode(CENTER);
  frameRate(10);

  // restart() gives waterLevel its starting value; left at the field default of 0, the first
  // updateScene() would see it below 50 and declare a win at once.
  restart();
}

public void restart() { 

 waterLevel = 250;
 xBoat = 0;  yBoat = 250;
 nBoat = 0;

 boatSinking = false;
 bombSplashing = 0;
 xBirds = 100;  yBirds = 50;   
 xBomb = 100;   yBomb = 0;
 vBomb = 9.81f;
 gravity = 9.81f / frameRate;

}
public void draw() { 

if (gameFrame <= 0) { // stoppage
	text( "(Press G key for new game.)", width/2 - 50, height/2 + 100 );

} else {

gameFrame += 1;

updateScene();			// coordinates and draws scene in background including waves, hazards
updateBoat();
updateBirds();  
updateBomb();

}	// running

} // draw


public void mousePressed() {
  xBirds = 100;
}

public void keyPressed() {
	// Every key releases the bomb from the birds, including the cheat keys and 'g'.
	xBomb = xBirds;   yBomb = yBirds; vBomb = 1.0f; // releases the bomb

	// cheat codes:
	if (gameFrame == 0) if    ( key == 'g' ) {
		restart();
		gameNumber += 1;
		gameFrame = 1;
	} 

if (key == 'C') 			{ xBoat = width; } // crab boat forward
if (key == 'S') 			{ boatSinking = true; }   //  sink boat
if (key == 'T') 			{ boatSinking = true;  yBoat += 150; } // torpedo boat
if (key == 'W') 			{ waterLevel = 0; } // force a win
if (key == 'X') 			{ waterLevel = height; } // force a loss
}

/**
 * This is a square test, not a circle: both the horizontal and vertical distances must be under r.
 */
public boolean isOver(float x1, float y1, float x2, float y2, float r) {
	if ( (abs(x1 - x2) < r) && (abs(y1 - y2) <r) )
		return true;
	else return false;
}


float waterLevel;

public void updateScene() {

if (waterLevel < 50) {
  
  background(200);

  text( "GAME OVER -- Player wins!", width/2 - 100, height/2 );
  gameFrame = 0;

} else if (waterLevel > height - 50)	{
	background(100);
  text( "GAME OVER -- Player loses!", width/2 - 100, height/2 );
  gameFrame = 0;

} else {

drawScene();

clouds();


} 	//running


}


public void drawScene() {

background(127, 191, 255);		// sky
fill(63, 127, 63);
rectMode(CORNER);
rect(0, waterLevel, width, height);
rectMode(CENTER);

drawWaves(waterLevel, 20);
} // drawscene


int bombSplashing = 0;

public void drawWaves(float wl, float wsize) {

float x, y, r;

noStroke();

text("HI", 100, 100 );

float x0 = 0;				//left of screen, row 1, pixels
float y0 = wl;

fill(127, 191, 255);
ellipse(x0, y0, wsize, wsize);
fill(63, 127, 63);
ellipse(x0+wsize, y0, wsize, wsize);

   for (x = x0; x < width+10; x += wsize) {
    y = wl;
    fill(127, 191, 255);
    r = wsize+ 3 - random(3);
    ellipse(x, y, r, r);
  } // for
}

public void updateBoat()
{
	moveBoat();
  	// Each boat escaping right raises the water 50 px, and each boat sunk past the bottom lowers
  	// it 50 px. From 250 on a 600 px screen, seven escapes give 600 (> 550, a loss) and five
  	// sinkings give 0 (< 50, a win).
  	if (xBoat > width) { //boat out of bounds to the right or sky.
  		waterLevel += 50;
  		newBoat();
  	} else {
		 if (yBoat > height) {	//boat out of bounds under the water. 
		    waterLevel -= 50;
		  	newBoat();
 	   }
  	}

drawBoat(xBoat, yBoat);
}

public void newBoat() {
  nBoat += 1; //boat number

  xBoat = 0;			//restart boat on deck
  yBoat = waterLevel;
  boatSinking = false;
}

public void moveBoat() {
  if (boatSinking) {
		yBoat += 6;             /*  some speed.  */
   } else					
		xBoat += 10;            /* cruise all forward every frame */
}

public void drawBoat(float x, float y) { 

   int siz, tStripe; //siz: hull width
  fill(255,0,0);
  if (boatSinking) fill(0x7f,0,0);
    
  noStroke();
  siz = 200; 
  int tx;
  float ty;
  float yh = y - 30 - random(10) ;					//ht of bow
  float yTh = 50;

  rectMode(CORNER);
  rect( xBoat, yh, siz, yTh    );   			//hull (rectangle + triangle)
  triangle( xBoat+siz, yh, 
      xBoat+siz+50, yh, 
      xBoat+siz, yh+yTh );

  stroke(0x0);
  strokeWeight(1);
  tStripe = 3;
  ty = yh + tStripe ; 
  for (tx = 0; tx < nBoat; tx++)
  { 
    line( xBoat,     ty,
          xBoat+siz, ty );
   ty += tStripe; }							// stripes

  if (boatSinking) { 
    drawCaptain( xBoat+150+random(60), yh + random(20) );
  } else {
    drawCaptain( xBoat+150, yh  );
    }
    fill(255);
    
    text(nBoat, xBoat+220, yh+20 );
  
} // drawboat

public void drawCaptain(float x, float y) {

fill(0, 0, 0xff);
stroke( 0, 0, 0xff );
strokeWeight(3);
line( x,    y,
      x+5,  y - 20   );           // feet   
line( x+20, y,
      x+15, y-20    );           // feet   
      
fill(0, 0, 0xff);
stroke( 0, 0, 0xff );
strokeWeight(3);
if (boatSinking) {
 line( x - 5 - random(50), y - 60 - random(30),
       x + 5,  y - 55  );           
line( x + 25 + random(50), y - 60 - random(30),
       x + 15,  y - 55  );                //arms just under head
     } else {
line( x + 2,  y-30,
      x - 10, y-40   );           // left arm at 1/2.
line( x + 2,  y-50,
      x - 10, y-40   );

line( x + 18, y-30,     // right arm at 1/2
      x + 30, y-40    );
line( x + 18, y - 50,
      x + 30, y-40    );    // RIGHT HAND   
    } // not sinking

strokeWeight(0);
//torso:
      rect( x+5, y-50, 10, 30 );
// head
      ellipse(x+10,y - 58, 12, 12);
      
strokeWeight(0);
 stroke(255,0,0);
fill(0,0,0x3f);
  triangle(x, y-65, x+10, y-72, x+20, y-65);     //hair

}

public void updateBomb() {

  // yBomb drives the bomb's state: within 20 px of the water it splashes and sinks 1 px a frame,
  // 40 frames in all. Once deeper it is reset to 0, and at 0 none of the branches runs.
  if (yBomb > (waterLevel + 20) ) {   				//bomb below the water: reset
    yBomb = 0;
  } else if (yBomb > waterLevel - 20) {		//bomb just hit water...
    drawSplash(xBomb, waterLevel);
    yBomb += 1;            			           //move down one pixel
  } else if (yBomb > 0) { 				//bomb airborne...
    moveBomb();
    drawBomb(xBomb, yBomb);
  }

	// The bomb is clamped to the nearest point between xBoat+35 and xBoat+215 at hull height, so a
	// hit means being within 50 px of that point on both axes. The check is skipped while xBomb is
	// 100 or less.
	if (xBomb > 100) 
		if ( isOver(xBomb,yBomb, constrain(xBomb, xBoat+35, xBoat+215),yBoat, 50) ) 	{	// hull xBoat..xBoat+250, bomb radius 15
			boatSinking = true;
		}

text(xBomb, xBomb, yBomb);
text(yBomb, xBomb, yBomb+10);
  
} // update bomb

public void moveBomb()
{
  if ( (yBomb > 0) && (yBomb < height) ) {
    vBomb += gravity;       //gravity
    yBomb += vBomb;
    // The falling bomb keeps the birds' x every frame.
    xBomb = xBirds;       //follows the birds
}
}

public void drawBomb(float x, float y)
{
	float siz = 30;
  if ( (x > 100) && (y < height) ) {
    fill(0,0x7f,0x7f); ellipse(x,y,siz, siz+5);
  }
}

public void drawSplash(float x, float y)
{
  if (x > 100) 			{
    fill(0xff); stroke(255);
    strokeWeight(2);
	int x0 = -50;
    for (int i=x0; i < -x0; i+=10)
		line(x,y, x - i, y-50	);
    
  }
}

public void updateBirds()
{
  // Wrapping parks the birds at x = 0, which the next branch skips, so they stay hidden until
  // mousePressed() puts them back at 100.
  if (xBirds >= width) //birds off screen: wrap around
  { 
    xBirds = 0;
    yBirds = random(waterLevel);	//random height between waterline and top
    } else if (xBirds > 0) {
	xBirds += 50; //birds moving right
	drawBirds();
} }

public void drawBirds()
{
  fill(255, 0, 255);
  stroke(0x0);
  text(xBirds,500,10);
  float x = xBirds;
  float y = yBirds;
  
  for (int animal=0; animal < 5; animal++) {
    triangle( x,y,    x+25,y,  x ,y+10 	);
    x += 25;
    y += 10;
} }

public void clouds()
{
  int 	i; //cur   

  fill(233);
  // Clouds are regenerated on frames 1, 31, 61 and so on, and that frame draws none of them.
  if ( (frameCount % 30) == 1) {               
    manyClouds = (int) random(10);             //regenerate clouds every 30 frames
    for (i=0; i < manyClouds; i++) {
      cloudX = random(width/2);                        //left side of screen
      cloudY = random(waterLevel);
      cloudW = 50 + random(50); 
      cloudH = 25 + random(25);
    }
    return;
  } 

  cloudX += random(20);                          //move clouds right
  cloudY -= random(10);
  float cx = cloudX;
  float cy = cloudY;
  float cw = cloudW, ch = cloudH;

  // Each cloud is drawn as an offset of the previous one, starting from a single anchor point.
  for (i=0; i < manyClouds; i++) {
    noStroke();
    fill(250, 250, 250, 127);
    ellipse(cx,cy,cw,ch);
    cx += 100 - random(50);             //go up and to the right
    cy += -20 + random(10);
    cw += -5 - random(10);
    ch += -5 + random(2); 
  } 
  fill(0);
  text(manyClouds + " clouds", 300, 100);

} // clouds

  static public void main(String args[]) {
    PApplet.main(new String[] { "--bgcolor=#D4D0C8", "sketch_oct17a" });
  }
}
