/*
 * Lays out a crossword-style grid of letter boxes and animates letters flying into it. init builds
 * fixed pools of box images and letter actors, all hidden. createPuzzle loads a PuzzleInfo, clears
 * the grid, writes every word's letters into puzzleArea and puzzleLetters, and shows one pooled
 * box per occupied cell. showWord, hint and loadHintLetters then take labels from puzzleLabels in
 * turn through letterCounter and move cells to the found (2) or hint (3) state. saveHintLetters
 * and loadHintLetters keep hinted cells in PrefManager, keyed by language and a word string, so
 * init must run first, then createPuzzle, then the rest.
 */
package com.melriria.games.puzzle.wordwars.game;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.Timer;
import com.melriria.games.puzzle.wordwars.Main;
import com.melriria.games.puzzle.wordwars.my.Misc;
import com.melriria.games.puzzle.wordwars.my.MyImage;
import com.melriria.games.puzzle.wordwars.my.MyLetter;
import com.melriria.games.puzzle.wordwars.my.Positioner;
import com.melriria.games.puzzle.wordwars.my.PrefManager;
import com.melriria.games.puzzle.wordwars.my.Shaker;

public class Puzzle {

	/**
	 * Grid bounds; every row and column index in the PuzzleInfo must stay below these.
	 */
	private static int MAX_BOX_ROW = 20;
	private static int MAX_BOX_COL = 30;

	private static int MAX_BOX_LETTER_NUMBER = 20;
	/**
	 * Pool size, so a puzzle can have at most this many occupied cells, since createPuzzle fills
	 * puzzleBoxes with a running counter.
	 */
	private static int MAX_BOX_NUMBER = 100;
	private MyImage puzzleBoxes[] = new MyImage[MAX_BOX_NUMBER];
	/**
	 * Twice the box count because a cell takes a new label each time it is hinted or a word
	 * crossing it is shown, and letterCounter is reset only by createPuzzle.
	 */
	private MyLetter puzzleLabels[] = new MyLetter[MAX_BOX_NUMBER*2]; //puzzle labels
	private MyLetter boxLabels[] = new MyLetter[MAX_BOX_LETTER_NUMBER]; //box labels

	//cell state: 0 no cell, 1 hidden letter, 2 found letter, 3 hint letter
	private int puzzleArea[][]= new int[MAX_BOX_ROW][MAX_BOX_COL]; //area of the puzzle
	/**
	 * Index into puzzleBoxes of the box drawn at each cell; it is meaningful only where puzzleArea
	 * is nonzero.
	 */
	private int puzzleBoxCounts[][]= new int[MAX_BOX_ROW][MAX_BOX_COL]; //dynamic boxes of the puzzle
	/**
	 * Index into puzzleLabels of the label most recently placed in each cell.
	 */
	private int puzzleLetterCounts[][]= new int[MAX_BOX_ROW][MAX_BOX_COL]; //dynamic labels of the puzzle
	private char puzzleLetters[][]= new char[MAX_BOX_ROW][MAX_BOX_COL]; //letters of the puzzle

	public PuzzleInfo puzzleInfo;

	private float letterHeight;
	private float letterScale;

	public float puzzleWidth;
	public float puzzleHeight;
	public float puzzleOffset;

	public float puzzleLeft;
	public float puzzleTop;
	public float boxSize; //box height
	public float boxWidth; //box size can be resized by width

	/**
	 * Next free slot in puzzleLabels.
	 */
	public int letterCounter;
	/**
	 * Next free slot in boxLabels, reset one second after showWordToBox.
	 */
	public int boxLetterCounter;

	/**
	 * Point from which every animated letter starts its flight.
	 */
	private float eclipseCenterX;
	private float eclipseCenterY;

	/**
	 * Indexed by letter position in a word, so shakeWord handles words of up to 8 letters.
	 */
	private Shaker shakersBox[] = new Shaker[8];

	/**
	 * Indexed by word; it stays true for one second after showWord so that shakeWord leaves a word
	 * alone while its letters are still flying.
	 */
	private boolean animatingFoundLetter[] = new boolean[50];

	/**
	 * Hinted-cell count last saved or loaded; saveHintLetters writes only when the current count
	 * differs from it.
	 */
	private int previousHintCount = 0;

	public void init(Group parent) {
		letterCounter = 0;
		boxLetterCounter = 0;

		for (int i = 0; i < MAX_BOX_NUMBER; i++) {
			puzzleBoxes[i] = Positioner.Image(parent, Main.textureManager.getTexture("texture/letterback"), 100, 100, 0, 0, Scaling.stretch);
			puzzleBoxes[i].setVisible(false);
		}

		for (int i = 0; i < puzzleLabels.length; i++) {
			puzzleLabels[i] = new MyLetter(parent, Main.alphabet, 100, 100, 0, 0);
			puzzleLabels[i].setVisible(false);
		}

		for (int i = 0; i < MAX_BOX_LETTER_NUMBER; i++) {
			boxLabels[i] = new MyLetter(parent, Main.alphabet, 100, 100, 0, 0);
			boxLabels[i].setVisible(false);
		}

		// Layout area in virtual units; createPuzzle centres the grid on x=500 and places it 60
		// units below the top.
		puzzleWidth = 900;
		puzzleHeight = 400;
		puzzleOffset = 60f;

		for (int i = 0; i < shakersBox.length; i++) {
			shakersBox[i] = new Shaker();
		}


	}

	public void setEclipseCenter(float eclipseCenterX, float eclipseCenterY) {
		this.eclipseCenterX = eclipseCenterX;
		this.eclipseCenterY = eclipseCenterY;
	}

	public void createPuzzle(int selectedPuzzleIndex) {
		puzzleInfo = PuzzleManager.getPuzzle(selectedPuzzleIndex);
		createPuzzle();
	}

	public void createPuzzle(String name) {
		puzzleInfo = PuzzleManager.getPuzzle(name);
		createPuzzle();
	}
	
	/**
	 * Rebuilds the grid for the current puzzleInfo, hiding every pooled box and label first so
	 * nothing from the previous puzzle remains.
	 */
	private void createPuzzle() {
		letterCounter = 0;

		for (int i = 0; i < puzzleBoxes.length; i++) {
			puzzleBoxes[i].setVisible(false);
		}

		for (int i = 0; i < puzzleLabels.length; i++) {
			puzzleLabels[i].setVisible(false);
		}

		for (int i = 0; i < MAX_BOX_ROW; i++) {
			for (int j = 0; j < MAX_BOX_COL; j++) {
				puzzleArea[i][j] = 0;
				puzzleLetters[i][j] = ' ';
			}
		}

		// puzzleRow and puzzleCol are the largest indices, so adding 1 turns them into counts.
		int mr = puzzleInfo.puzzleRow +1;
		int mc =  puzzleInfo.puzzleCol +1;

		// Height is fitted first. For example, with puzzleRow=4 the boxes are 400/5=80 tall; if
		// getScaledYX is 1 and mc=12, the width 960 exceeds 900, so boxWidth becomes 75 and
		// boxSize becomes 75 too.
		boxSize = puzzleHeight / mr;

		boxWidth = boxSize * Positioner.getScaledYX();

		//shrink boxes to fit the puzzle width
		if(boxWidth*mc>puzzleWidth) {
			boxWidth = puzzleWidth/mc;
			boxSize = boxWidth / Positioner.getScaledYX();

		}

		//center the puzzle
		puzzleLeft = 500-(puzzleWidth/2) + (puzzleWidth - boxWidth*mc)/2f;

		// Centres vertically inside the area. With 5 rows of 80 the slack is 0, so puzzleTop=60;
		// likewise 10 columns of 80 give puzzleLeft=50+50=100.
		puzzleTop = puzzleOffset + (puzzleHeight - boxSize*mr)/2f;

		int i, j;

		letterHeight = boxSize;
		// Initial scale that makes a label about 100 units tall before it shrinks to 70% of the
		// box; boxSize 80 gives 100/56≈1.79.
		letterScale = 100f /(letterHeight * 0.7f);

		float ps = boxSize;

		int row, col, len;
		// Walks each word from its start cell, stepping the column for orientation 0 and the row
		// otherwise; crossing words share a cell and the later word's letter is written there.
		for (int k=0; k<puzzleInfo.howmany; k++) {
			row = puzzleInfo.rows[k];
			col = puzzleInfo.cols[k];
			for (len=0; len<puzzleInfo.words[k].length(); len++) {
				puzzleArea[row][col] = 1;
				puzzleLetters[row][col] = puzzleInfo.words[k].charAt(len);
				if (puzzleInfo.oris[k] == 0) col++;
				else row++;
			}

		}

		// Row-major scan, so box pool indices follow reading order.
		int ctr = 0;
		for (i=0; i<MAX_BOX_ROW; i++) {
			for (j=0; j<MAX_BOX_COL; j++) {
				if (puzzleArea[i][j] != 0) {
					puzzleBoxes[ctr].setVisible(true);
					puzzleBoxes[ctr].setImage(Main.textureManager.getTexture("texture/letterback"));

					Positioner.setPositionImage(puzzleBoxes[ctr], boxWidth, ps, puzzleLeft+j*boxWidth, puzzleTop +  i*ps);
					puzzleBoxCounts[i][j] = ctr;
					ctr++;
				}
			}
		}

	}

	/**
	 * Runs after delay: takes the next label, starts it scaled up at the eclipse centre, and moves
	 * it over 0.2 s to the cell with a 15% inset. Hidden or hinted cells become found, coloured by
	 * owner (0 own, 1 opponent, otherwise neutral); already found cells get a fresh label but keep
	 * their texture.
	 */
	private void letterAnim(final int row, final int col, final float delay, final int owner) {

		Timer.schedule(new Timer.Task() {
			@Override
			public void run() {
		puzzleLabels[letterCounter].setVisible(true);
		puzzleLabels[letterCounter].setLetter(puzzleLetters[row][col]);
				puzzleLabels[letterCounter].setRegion(boxWidth*0.7f, letterHeight*0.7f, eclipseCenterX - boxWidth*0.35f, eclipseCenterY - letterHeight*0.35f);

				float x = Positioner.getScaledX(puzzleLeft + col*boxWidth + boxWidth*0.15f);
				// Grid y grows downward from the top of a 1000-unit space while stage y grows
				// upward, so y is flipped, and subtracting the label height gives its bottom edge.
				float y = Positioner.getScaledY( 1000 - (puzzleTop +  row*boxSize + letterHeight*0.15f) -letterHeight*0.7f);

		puzzleLabels[letterCounter].setOrigin(Align.center);
				puzzleLabels[letterCounter].setScale(letterScale);

		puzzleLabels[letterCounter].addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(1, 1, 0.2f), Actions.moveTo(x, y, 0.2f))));

		puzzleLetterCounts[row][col] = letterCounter;
		letterCounter++;

				if (puzzleArea[row][col] == 1 || puzzleArea[row][col] == 3) {
					puzzleArea[row][col] = 2;
					if (owner == 0) //logged user
						puzzleBoxes[puzzleBoxCounts[row][col]].setImage(Main.textureManager.getTexture("texture/foundback"));
					else if (owner == 1) // opp player
						puzzleBoxes[puzzleBoxCounts[row][col]].setImage(Main.textureManager.getTexture("texture/foundopp"));
					else
						puzzleBoxes[puzzleBoxCounts[row][col]].setImage(Main.textureManager.getTexture("texture/foundnone"));
				}

			}
		}, delay);

	}

	/**
	 * Flies one letter from the eclipse centre to a fixed point at the left (x=50, 550 from the
	 * top) and hides it once the move ends.
	 */
	private void letterAnimToBox(final char text, final float delay) {

		Timer.schedule(new Timer.Task() {
			@Override
			public void run() {
				boxLabels[boxLetterCounter].setVisible(true);
				boxLabels[boxLetterCounter].setLetter(text);
				boxLabels[boxLetterCounter].setRegion(boxWidth*0.7f, letterHeight*0.7f, eclipseCenterX - boxWidth*0.35f, eclipseCenterY - letterHeight*0.35f);

				float x = Positioner.getScaledX(50 - boxSize*0.35f);

				float y = Positioner.getScaledY( 1000 - (550 + letterHeight*0.7f));

				boxLabels[boxLetterCounter].setOrigin(Align.center);
				boxLabels[boxLetterCounter].setScale(letterScale);

				// Captured because boxLetterCounter moves on before the action completes.
				final int which = boxLetterCounter;

				boxLabels[boxLetterCounter].addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(1, 1, 0.2f), Actions.moveTo(x, y, 0.2f)), new Action() {
					@Override
					public boolean act(float delta) {
						boxLabels[which].setVisible(false);
						return true;
					}
				}));

				boxLetterCounter++;
			}
		}, delay);

	}

	/**
	 * Unlike letterAnim it runs at once, not on the Timer; only a hidden cell changes to state 3
	 * and takes the neutral texture.
	 */
	private void hintLetterAnim(final int row, final int col) {

		puzzleLabels[letterCounter].setVisible(true);
		puzzleLabels[letterCounter].setLetter(puzzleLetters[row][col]);
		puzzleLabels[letterCounter].setRegion(boxWidth*0.7f, letterHeight*0.7f, eclipseCenterX - boxWidth*0.35f, eclipseCenterY - letterHeight*0.35f);

		float x = Positioner.getScaledX(puzzleLeft + col*boxWidth + boxWidth*0.15f);
		float y = Positioner.getScaledY( 1000 - (puzzleTop +  row*boxSize + letterHeight*0.15f) -letterHeight*0.7f);

		puzzleLabels[letterCounter].setOrigin(Align.center);
		puzzleLabels[letterCounter].setScale(letterScale);

		puzzleLabels[letterCounter].addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(1, 1, 0.2f), Actions.moveTo(x, y, 0.2f))));

		puzzleLetterCounts[row][col] = letterCounter;
		letterCounter++;

		if (puzzleArea[row][col] == 1) {
			puzzleArea[row][col] = 3;
			puzzleBoxes[puzzleBoxCounts[row][col]].setImage(Main.textureManager.getTexture("texture/foundnone"));
		}

	}

	/**
	 * Counts the word's cells still hidden or hinted; 0 means every letter is already found, for
	 * instance through crossing words.
	 */
	public int getHowmanyLettersAreEmpty(int wc){
		int r =0;
		int i = puzzleInfo.rows[wc];
		int j = puzzleInfo.cols[wc];
		int m = puzzleInfo.oris[wc];
		int k = 0;
		while (k<puzzleInfo.words[wc].length()) {
			if (puzzleArea[i][j] == 1 || puzzleArea[i][j] == 3) { //hidden or hint letter
				r++;
			}
			if (m == 0) j++;
			else i++;
			k++;
		}

		return r;

	}

	/**
	 * Gathers every hidden (state 1) cell, reveals one picked at random, and returns how many were
	 * hidden before the reveal, so 0 means there was nothing to hint.
	 */
	public int hint() {
		int _i[] = new int[MAX_BOX_NUMBER];
		int _j[] = new int[MAX_BOX_NUMBER];
		int ctr = 0;
		int r, c;


		for (r=0; r<=puzzleInfo.puzzleRow; r++) {
			for (c=0; c<=puzzleInfo.puzzleCol; c++) {
				if (puzzleArea[r][c] == 1) {
					_i[ctr] = r;
					_j[ctr] = c;
					ctr++;
				}
			}
		}

		if (ctr >0) {
			int m = Misc.getRandomBetween(0, ctr-1);
			hintLetterAnim( _i[m], _j[m]);
		}

		return ctr;
	}

	/**
	 * Marks the word found immediately and staggers its letters 0.05 s apart, so in a 5-letter
	 * word the last letter starts at 0.2 s.
	 */
	public void showWord(int wc, int owner) {

		int i = puzzleInfo.rows[wc];
		int j = puzzleInfo.cols[wc];
		int m = puzzleInfo.oris[wc];
		int k = 0;
		puzzleInfo.found[wc] = true;

		final int which = wc;

		animatingFoundLetter[wc] = true;

		Timer.schedule(new Timer.Task() {
			@Override
			public void run() {
				animatingFoundLetter[which] = false;
			}
		}, 1);



		while (k<puzzleInfo.words[wc].length()) {
			letterAnim(i, j, k*0.05f, owner);
			if (m == 0) j++;
			else i++;
			k++;
		}

	}

	/**
	 * Owner 2 gives the leftover words the neutral found texture.
	 */
	public void showNotFounds() {
	    for( int i=0; i<puzzleInfo.howmany; i++) {
            if (! puzzleInfo.found[i]) {
                showWord(i, 2);
            }
        }
    }

	/**
	 * The one-second reset assumes the letters have been handed out by then; a second call within
	 * that time carries on from the current counter.
	 */
	public void showWordToBox(String w) {

		char[] ary = w.toCharArray();
		int k = 0;

		while (k<ary.length) {
			letterAnimToBox(ary[k], k*0.05f);
			k++;
		}

		Timer.schedule(new Timer.Task() {
			@Override
			public void run() {
				boxLetterCounter = 0;
			}
		}, 1);

	}

	/**
	 * Blinks each box of the word unless it is still animating from showWord.
	 */
	public void shakeWord(int wc) {

		if (!animatingFoundLetter[wc]) {
			int i = puzzleInfo.rows[wc];
			int j = puzzleInfo.cols[wc];

			int m = puzzleInfo.oris[wc];
			int k = 0;
			while (k < puzzleInfo.words[wc].length()) {
				shakersBox[k].blinkImage(puzzleBoxes[puzzleBoxCounts[i][j]].image, 4, 0.15f, null);
				if (m == 0) j++;
				else i++;
				k++;
			}
		}
	}


	/**
	 * Returns the index of the first word equal to w, or -1 if there is none.
	 */
	public int isWordAvailable(String w) {
		int ret = -1;
		for( int i=0; i<puzzleInfo.howmany; i++) {
			if (puzzleInfo.words[i].equals(w)) {
				ret = i;
				break;
			}
		}

		return ret;
	}

	public boolean allWordsFound() {

		for( int i = 0; i< puzzleInfo.howmany; i++) {
			if (! puzzleInfo.found[i]) return false;
		}

		return true;
	}

	/**
	 * Puts each letter into a random free slot, retrying until it hits an empty one, so the result
	 * is a permutation of the original letters.
	 */
	public void shuffleLetters() {

		int k;
		String ret = "";

		int v;
		char[] ary = puzzleInfo.letters.toCharArray();
		char[] slots = new char[ary.length];
		for( k=0; k<slots.length; k++) slots[k] = ' ';

		//put each letter into a random free slot
		for( k=0; k<ary.length; k++) {
			do {
				v = Misc.getRandomBetween(0, ary.length-1);
			} while(slots[v] != ' ');

			slots[v] = ary[k];
		}

		for( k=0; k<ary.length; k++) ret = ret + slots[k];

		puzzleInfo.letters = ret;
	}

	/**
	 * After one second, counts the hinted cells and, if the count changed, stores each one's row
	 * and column in row-major order under keys built from the language, w and an index, plus the
	 * total; cells later found leave state 3 and are not saved.
	 */
	public void saveHintLetters(final String w){


		Timer.schedule(new Timer.Task() {
			@Override
			public void run() {

				int i, j, z;

				z=0;
				for( i=0; i<=puzzleInfo.puzzleRow; i++) {
					for( j=0; j<=puzzleInfo.puzzleCol; j++) {
						if (puzzleArea[i][j] == 3) z++;

					}
				}


				if (z != previousHintCount) { //hint count changed
					previousHintCount = z;
						z = 0;
						for( i=0; i<=puzzleInfo.puzzleRow; i++) {
							for( j=0; j<=puzzleInfo.puzzleCol; j++) {
								if (puzzleArea[i][j] == 3) {
									PrefManager.SetPrefInt("hintrow" + PrefManager.getLanguage() + w + z, i);
									PrefManager.SetPrefInt("hintcol" + PrefManager.getLanguage() + w + z, j);
									z++;
								}
							}
						}
						PrefManager.SetPrefInt("hinthowmany" + PrefManager.getLanguage() + w, z);

				}



			}
		}, 1);


	}
	
	/**
	 * Replays the saved hints through hintLetterAnim; it needs createPuzzle first, and missing
	 * keys read as 0.
	 */
	public void loadHintLetters(String w) {
		int i, z;

		z = PrefManager.GetPrefInt("hinthowmany" + PrefManager.getLanguage() + w, 0);
		previousHintCount = z;
		for( i=0; i<z; i++) {
			hintLetterAnim(
					PrefManager.GetPrefInt("hintrow" + PrefManager.getLanguage() + w + i, 0),
					PrefManager.GetPrefInt("hintcol" + PrefManager.getLanguage() + w + i, 0)
			);
		}
	}

	/**
	 * Only the count is reset; the old row and column keys remain, but loadHintLetters reads just
	 * as many entries as the count.
	 */
	public void clearHintLetters(String w) {
		PrefManager.SetPrefInt("hinthowmany" + PrefManager.getLanguage() + w, 0);
	}

}
