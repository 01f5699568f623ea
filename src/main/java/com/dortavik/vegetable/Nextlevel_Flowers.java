/*
 * Runs a flower memory game: a six-by-two grid of face-down cards where tapping two cards turns
 * them over and a matching pair is hidden. newGame builds the grid views, and loadCards deals a
 * shuffled pair value into cards[x][y]. Each view's id holds its column and row, so the shared
 * ButtonListener can look the value up. On the second card the listener schedules
 * UpdateCardsHandler to compare the pair after a delay; checkCards then hides or flips back the
 * pair and clears firstCard and secondCard, which reopens the board to clicks. A static lock
 * serializes the listener, the delayed task and the handler around those shared fields.
 */
package com.dortavik.vegetable;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.TimerTask;

public class Nextlevel_Flowers extends Activity {

    Animation animation1, animation2;
    ImageButton back, home;
    Animation centeranimation;
     RelativeLayout tr;
    /**
     * Grid size in rows and columns, static so every instance shares it; newGame sets both before
     * createRow and loadCards read them.
     */
    private static int ROW_COUNT = -1;
    private static int COL_COUNT = -1;
    MediaPlayer mp;
    Typeface custom_font;
    /**
     * Static monitor guarding firstCard, secondCard and the pair check, shared by the click
     * listener, the delayed task and the handler.
     */
    private static Object lock = new Object();
    /**
     * Counts two-card attempts, incremented once a distinct second card is turned.
     */
    int turns;
    TextView welldone;

    private TableLayout mainTable;
    private int[][] cards;
    private Card firstCard, secondCard;
    private ButtonListener buttonListener;
    private Context context;
    private List<Drawable> images;
    private Drawable backImage;
    private UpdateCardsHandler handler;
    /**
     * Matched pairs so far; reaching 6, the number of pairs on the 6 by 2 board, shows the finish
     * message.
     */
    private int count = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.memory_flowers);

        // Created on the main thread here, so its messages and posted tasks run there and can
        // change views.
        handler = new UpdateCardsHandler();
   AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        loadImages();
        // Shared back face drawn on every unturned card and restored on a mismatch.
        this.backImage = this.getResources().getDrawable(R.drawable.memory_card);


        // Initial player for the wrong sound; checkCards replaces it with a fresh player for each
        // result.
        mp = MediaPlayer.create(getApplicationContext(), R.raw.wrong);
        custom_font = Typeface.createFromAsset(getAssets(), "tooneynoodle.ttf");


        back = (ImageButton) findViewById(R.id.back);

        welldone =(TextView)findViewById(R.id.well_text);
        // Back stops and releases the player, finishes this activity and drops pending checks
        // before opening FlowersHome.
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mp.stop();
                mp.release();
                finish();
                handler.removeCallbacksAndMessages(null);
                Intent intent = new Intent(getApplication(), FlowersHome.class);
                startActivity(intent);
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
            }
        });
        home = (ImageButton) findViewById(R.id.home);
        // Home stops the player and drops pending tasks but does not finish this activity when
        // opening Main.
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mp.stop();
                handler.removeCallbacksAndMessages(null);
                Intent intent = new Intent(getApplication(), Main.class);
                startActivity(intent);
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
            }
        });
        this.buttonListener = new ButtonListener();
        this.mainTable = (TableLayout) findViewById(R.id.TableLayout03);
        this.context = this.mainTable.getContext();
        // Six columns by two rows gives 12 cards, so 6 pairs, which matches the count of 6 checked
        // in checkCards.
        this.newGame(6, 2);
    }

    private void newGame(int cols, int rows) {
        this.ROW_COUNT = rows;
        this.COL_COUNT = cols;

        // Indexed [column][row], the same x, y order decoded from each view id.
        this.cards = new int[COL_COUNT][ROW_COUNT];
        tr = (RelativeLayout) findViewById(R.id.TableRow03);

        // The grid is rebuilt from scratch: old views are removed and a new TableLayout replaces
        // mainTable inside the RelativeLayout.
        tr.removeAllViews();
        mainTable = new TableLayout(context);
        tr.addView(mainTable);



        // Each row gets COL_COUNT buttons, so the view grid and the cards array have the same
        // shape.
        for (int y = 0; y < this.ROW_COUNT; y++) {
            TableRow row = this.createRow(y);
            this.mainTable.addView(row);
        }

        this.firstCard = null;
        this.loadCards();
    }

    /**
     * Fifteen faces are loaded, but loadCards deals values from 0 to size/2 - 1, so a 6 by 2 game
     * shows only the first six.
     */
    private void loadImages() {
        this.images = new ArrayList<Drawable>();

      this.images.add(this.getResources().getDrawable(R.drawable.whiterose2));
     this.images.add(this.getResources().getDrawable(R.drawable.orchidflower2));
        this.images.add(this.getResources().getDrawable(R.drawable.redrose1));
       this.images.add(this.getResources().getDrawable(R.drawable.plumeria2));
      this.images.add(this.getResources().getDrawable(R.drawable.tulip1));
    this.images.add(this.getResources().getDrawable(R.drawable.morningglory2));
        this.images.add(this.getResources().getDrawable(R.drawable.pinkrose2));
       this.images.add(this.getResources().getDrawable(R.drawable.heliconia2));
        this.images.add(this.getResources().getDrawable(R.drawable.lily1));
       this.images.add(this.getResources().getDrawable(R.drawable.poinsettia2));

        this.images.add(this.getResources().getDrawable(R.drawable.daffodil2));
        this.images.add(this.getResources().getDrawable(R.drawable.lotusflower2));
        this.images.add(this.getResources().getDrawable(R.drawable.fireflower2));
        this.images.add(this.getResources().getDrawable(R.drawable.dahlia2));
        this.images.add(this.getResources().getDrawable(R.drawable.calla2));
    }

    private void loadCards() {
        try {
            int size = this.ROW_COUNT * this.COL_COUNT;

            Log.i("loadCards()", "size=" + size);

            ArrayList<Integer> list = new ArrayList<Integer>();

            // The list holds each number from 0 to size-1 once; drawing from it without
            // replacement yields a random permutation.
            for (int i = 0; i < size; i++) {
                list.add(new Integer(i));
            }

            Random r = new Random();

            // At position i exactly i + 1 numbers remain, so nextInt(i + 1) is a valid index, and
            // the final draw at i = 0 takes index 0.
            for (int i = size - 1; i >= 0; i--) {
                int t = 0;

                if (i > 0) {
                    t = r.nextInt(i + 1);
                }

                t = list.remove(t);

                // Position i maps to column i % COL_COUNT and row i / COL_COUNT, and t % (size/2)
                // folds 12 numbers into 6 values used twice each; for example i = 7 is column 1,
                // row 1, and a draw of 7 or of 1 both store value 1.
                this.cards[i % this.COL_COUNT][i / this.COL_COUNT] = t % (size / 2);
                Log.i("loadCards()", "card[" + i % this.COL_COUNT + "][" + i / this.COL_COUNT + "]=" + this.cards[i % this.COL_COUNT][i / this.COL_COUNT]);
            }
        } catch (Exception e) {
            // A failure while dealing is only logged, leaving the cells not yet dealt at 0.
            Log.e("loadCards()", e + "");
        }
    }

    private TableRow createRow(int y) {
        TableRow row = new TableRow(context);
        row.setHorizontalGravity(Gravity.CENTER);

        for (int x = 0; x < COL_COUNT; x++) {
            row.addView(this.createImageButton(x, y));
        }

        return row;
    }

    /**
     * Builds one face-down card with id 100 * x + y, so x = 3, y = 1 gives 301, which the listener
     * decodes as 301 / 100 = 3 and 301 % 100 = 1; this holds while the row count stays below 100.
     */
    private View createImageButton(int x, int y) {
        ImageView button = new ImageView(context);

        button.setBackgroundDrawable(this.backImage);
        // column and row are encoded in the view id
        button.setId(100 * x + y);
        button.setOnClickListener(buttonListener);

        // Each call reloads both flip animations into the shared fields, so every card uses the
        // pair loaded last.
        animation1 = AnimationUtils.loadAnimation(this, R.anim.from_middle);
        animation2 = AnimationUtils.loadAnimation(this, R.anim.to_middle);


        return button;
    }

    class ButtonListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            synchronized (lock) {
                // Clicks are ignored while both cards are set, that is during the 500 ms wait
                // before checkCards clears them.
                if (firstCard == null || secondCard == null) {
                    int id = v.getId();
                    int x = id / 100;
                    int y = id % 100;


                    turnCard((ImageView) v, x, y);
                }
            }
        }

        /**
         * Shows the face for cards[x][y] with 4 px padding and records the button as the first or
         * second card of the turn.
         */
        private void turnCard(ImageView button, int x, int y) {
            button.setImageDrawable(images.get(cards[x][y]));
            button.setBackgroundResource(R.drawable.memory_card_turned);
            button.setPadding(4, 4, 4, 4);
            button.setAnimation(animation1);
            animation1.start();


            if (firstCard == null) {
                firstCard = new Card(button, x, y);
            } else {

                // Tapping the first card again leaves secondCard null, so the turn stays open and
                // turns is not counted.
                if (firstCard.x == x && firstCard.y == y) {
                    return; //the second card was already turned
                }

                secondCard = new Card(button, x, y);

                turns++;

                // The pair stays face up for 500 ms. The task only posts a message, so checkCards
                // runs on the thread that created handler in onCreate and may touch views there;
                // back and home drop the task while it waits on handler.
                TimerTask tt = new TimerTask() {
                    @Override
                    public void run() {
                        try {
                            synchronized (lock) {
                                handler.sendEmptyMessage(0);

                            }
                        } catch (Exception e) {
                            Log.e("E1", e.getMessage());
                        }
                    }
                };
                // TimerTask is a Runnable, so handler itself runs it after 500 ms; no Timer is
                // involved.
                handler.postDelayed(tt, 500);
            }

        }

    }


    /**
     * Receives the message sent by the delayed task and resolves the pending pair under the same
     * lock.
     */
    class UpdateCardsHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            synchronized (lock) {

                checkCards();
            }
        }

        public void checkCards() {

            // Each result sound gets a newly created player, and the one before it is released. mp
            // ends up pointing to whichever was created last, and the buttons stop that one.
            mp.reset();

            // Cards match when their dealt values are equal; they are distinct cells, since
            // turnCard rejects a second tap on the first card.
            if (cards[secondCard.x][secondCard.y] == cards[firstCard.x][firstCard.y]) {


                if (!mp.isPlaying()) {
                    mp.release();
                    mp = MediaPlayer.create(getApplicationContext(), R.raw.right);
                    mp.start();
                    Animation zoomOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_out);
                    firstCard.button.setAnimation(zoomOut);
                    zoomOut.start();
                    firstCard.button.setEnabled(false);
                    firstCard.button.setVisibility(View.INVISIBLE);

                    secondCard.button.setAnimation(zoomOut);
                    zoomOut.start();
                    secondCard.button.setEnabled(false);
                    secondCard.button.setVisibility(View.INVISIBLE);
                    // Each pair can add to count only once, because both of its buttons are
                    // disabled and hidden.
                    count++;
                    if(count==6)
                    {
                        // The finish message waits 1500 ms after the last match; clearing tr's
                        // views then takes the emptied grid off screen.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mp.release();
                                mp = MediaPlayer.create(getApplicationContext(),R.raw.weldone);
                                mp.start();
                                welldone.setText("WELL DONE");
                                welldone.setTypeface(custom_font);
                                welldone.setVisibility(View.VISIBLE);
                                tr.removeAllViews();
                            }
                        },1500);

                    }
                }

            } else {
                mp.reset();

                if (!mp.isPlaying()) {
                    mp.release();
                    mp = MediaPlayer.create(getApplicationContext(), R.raw.wrong);
                    mp.start();
                    // On a mismatch both cards get the back image and the card image again, with
                    // padding reset from the 4 used when turned to 0.
                    secondCard.button.setAnimation(animation2);
                    animation2.start();
                    secondCard.button.setBackgroundDrawable(backImage);

                    secondCard.button.setAnimation(animation1);
                    secondCard.button.setPadding(0, 0, 0, 0);
                    animation1.start();
                    secondCard.button.setImageResource(R.drawable.memory_card);
                    firstCard.button.setAnimation(animation2);
                    secondCard.button.setPadding(0, 0, 0, 0);
                    animation2.start();
                    firstCard.button.setBackgroundDrawable(backImage);
                    firstCard.button.setAnimation(animation1);
                    firstCard.button.setPadding(0, 0, 0, 0);
                    animation1.start();
                    firstCard.button.setImageResource(R.drawable.memory_card);

                    firstCard.button.setPadding(0, 0, 0, 0);
                }
            }


            // Clearing both references ends the turn and lets ButtonListener accept clicks again.
            firstCard = null;
            secondCard = null;
        }

    }

    /**
     * Releases the sound player and drops pending checks or finish tasks before returning to
     * FlowersHome.
     */
    @Override
    public void onBackPressed() {
        mp.release();
        handler.removeCallbacksAndMessages(null);
        super.onBackPressed();
        Intent back = new Intent(getApplication(), FlowersHome.class);
        startActivity(back);
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }


}
