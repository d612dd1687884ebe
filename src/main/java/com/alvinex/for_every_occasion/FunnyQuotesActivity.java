/*
 * Shows one quote at a time from a static JSON array of objects whose "quotes" field holds the
 * text. Next draws a random entry and Previous steps back through the texts shown before it. Each
 * Next pushes the displayed text onto mPreviousQuotes and each Previous pops the last one, so the
 * list works as a stack whose emptiness decides whether Previous is visible. The displayed text,
 * the stack and the Previous visibility go into the saved-instance bundle and are read back at the
 * end of onCreate. Every navigation also swaps in a random background drawable, and the menu opens
 * the other quote screens, the about screen or a plain-text share.
 */
package com.alvinex.for_every_occasion;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.ShareActionProvider;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;

public class FunnyQuotesActivity extends AppCompatActivity implements View.OnClickListener {
    private Button mNextButton;
    private Button mPreviousButton;
    private Button mAboutButton;

    /**
     * Static, so it is shared across instances and must be assigned before onCreate or a Next
     * click can show a quote; while it is null, both skip picking one.
     */
    public static JSONArray mJson_Quotes_Array;
    /**
     * Static and reassigned by every onCreate, so display and the share item act on the view of
     * the most recently created instance.
     */
    static TextView mQuotes_TextView;

    int mQuotes_count = 0;

    Context mContext;

    private ShareActionProvider mShareActionProvider;

    /**
     * Texts shown before the current one, oldest first; the last element is what Previous restores
     * next.
     */
    ArrayList<String> mPreviousQuotes = new ArrayList<String>();

    public static final String name = "funnyActivity";
    private String mPreviousQuote;

    //Keys for storing the state before the activity is destroyed
    private static final String KEY_TEXT_VALUE = "KEY_TEXT_VALUE";
    /**
     * Each key is written in onSaveInstanceState and read back by the same name in onCreate, so a
     * key changed in one place must change in the other.
     */
    private static final String KEY_PRE_QUOTES_VALUE = "KEY_PRE_QUOTES_VALUE";
    private static final String KEY_BUTTON_STATE = "KEY_BUTTON_STATE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;
        setContentView(R.layout.quotes_view);
        Log.d(name, "In onCreate method");

        setUpActionBar();

        // NEXT BUTTON
        mNextButton = findViewById(R.id.next_button);
        mNextButton.setOnClickListener(this);

        // PREVIOUS BUTTON
        mPreviousButton = findViewById(R.id.previous_button);
        mPreviousButton.setOnClickListener(this);

        //ABOUT BUTTON
        mAboutButton = findViewById(R.id.aboutButton);
        mAboutButton.setOnClickListener(this);

        mPreviousButton.setVisibility(View.INVISIBLE);

        //get the handle of textview
        mQuotes_TextView = findViewById(R.id.info_text);
        mQuotes_TextView.setTextIsSelectable(true);

        // A random quote is set even when a saved state exists; the restore below then overwrites
        // the text, so after recreation the user sees the same quote rather than a fresh one.
        if (mJson_Quotes_Array != null) {
            try {
                String objname = mJson_Quotes_Array.getJSONObject(generateRandomQuoteNumber()).getString("quotes");
                Log.d(name,"Quote is"+objname);
                mQuotes_TextView.setText(objname);
            } catch (JSONException e) {
                Log.d(name, "In JSONEXception");
                e.printStackTrace();
                e.getMessage();
            }
        }
        // The background is not part of the saved state, so a new random one is drawn on every
        // creation, including recreation.
        getBackgroundColor();

        // The restore runs last so it wins over the random quote set above. If KEY_TEXT_VALUE is
        // absent, savedText is null and toString throws; the catch then also skips restoring the
        // history and the button state.
        if(savedInstanceState != null) {
            try {
                Log.d(name, "savedInstance is not null");
                CharSequence savedText = savedInstanceState.getCharSequence(KEY_TEXT_VALUE);
                Log.d(name, "after destroy " + savedText.toString());
                mQuotes_TextView.setText(savedText.toString());
                // Replaces the list created at field initialisation with the saved one, so the
                // stack keeps its order across recreation.
                mPreviousQuotes = savedInstanceState.getStringArrayList(KEY_PRE_QUOTES_VALUE);
                Log.d(name, "after destroy " + mPreviousQuotes.toString());
                // getBoolean yields false for an absent key, which keeps Previous hidden. Only
                // visibility is restored here; the enabled flag is not set.
                Boolean buttonState = savedInstanceState.getBoolean(KEY_BUTTON_STATE);
                if(buttonState == true) {
                    mPreviousButton.setVisibility(View.VISIBLE);
                }
                else{
                    mPreviousButton.setVisibility(View.INVISIBLE);
                }
            }catch (NullPointerException e) {
                    e.printStackTrace();
                    e.getMessage();
               }
            }
    }

    @Override
    protected void onResume() {
        Log.d(name, "In onResume Method");

        super.onResume();
    }

    /**
     * Installs the layout's toolbar as the action bar and turns on the title and the Up arrow; a
     * press on Up arrives in onOptionsItemSelected as android.R.id.home.
     */
    private void setUpActionBar() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

            Toolbar mToolbar = findViewById(R.id.tool_bar);
            setSupportActionBar(mToolbar);

            // getSupportActionBar may return null, in which case the first call throws and the
            // catch leaves the bar without a title or Up arrow.
            try {
                getSupportActionBar().setTitle("Funny Quotes");
                getSupportActionBar().setDisplayShowTitleEnabled(true);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
                getSupportActionBar().setHomeButtonEnabled(true);
            } catch(NullPointerException e) {
                e.getMessage();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d(name, "In onStart Method");
    }

    /**
     * Returns a uniform index in [0, length) of the static array, for example 0 to 49 for 50
     * quotes. The array must be non-null, and an empty array makes nextInt throw
     * IllegalArgumentException. Draws are independent, so the same quote can come up twice in a
     * row.
     */
    public static int generateRandomQuoteNumber() {
        Log.d(name, "In generateRandomQuoteNumber");
        Random randomGenerator = new Random();
        int index = randomGenerator.nextInt(mJson_Quotes_Array.length());
        Log.d(name, "No generated: " + index);
        return index;

    }

    /**
     * Saves exactly what onCreate reads back: the visible text, the previous-quote stack and
     * whether Previous is visible.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d(name,"onSaveInstanceState Method");

        outState.putCharSequence(KEY_TEXT_VALUE, mQuotes_TextView.getText());
        Log.d(name,"Before destroy KEY_TEXT_VALUE= " + mQuotes_TextView.getText());
        outState.putStringArrayList(KEY_PRE_QUOTES_VALUE, mPreviousQuotes);
        Log.d(name,"Before destroy KEY_PRE_QUOTES_VALUE= " + mPreviousQuotes);
        // Visibility is stored in place of the list size. The two stay in step in the click
        // handler, because emptying the stack hides the button and each Next shows it.
        if (mPreviousButton.getVisibility() == View.VISIBLE) {
            outState.putBoolean(KEY_BUTTON_STATE, true);
        } else {
            outState.putBoolean(KEY_BUTTON_STATE, false);
        }
    }

    /**
     * Dispatches on the view id for the three buttons that register this activity as their
     * listener in onCreate.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //If previous button is clicked

            case R.id.previous_button:
            {
                Log.d(name, "In onClick");

                //change the background for the previous quotes
                getBackgroundColor();
                // Pops from the end of the stack. With history [A, B] while C is shown, Previous
                // shows B and leaves [A]; a second Previous shows A and leaves [], which hides the
                // button. C is dropped, so only a later random draw can bring it back.
                int size = mPreviousQuotes.size();
                if (size != 0) {
                    //set the text with the previous quote
                    mPreviousQuote = (mPreviousQuotes.get(size - 1));
                    mQuotes_TextView.setText(mPreviousQuote);
                    mPreviousQuotes.remove(size - 1);
                    size = size - 1;
                    // if there are no quotes to show in the array list, then disable the previous button
                    if (size == 0) {
                        mPreviousButton.setEnabled(false);
                        mPreviousButton.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // Reached only when the button is clicked with the stack already empty; it
                    // just disables and hides the button again.
                    mPreviousButton.setEnabled(false);
                    mPreviousButton.setVisibility(View.INVISIBLE);
                }
                break;
            }

            //If next button is clicked
            case R.id.next_button: {
                Log.d(name, "In onClick");
                // Nothing to pick from until the loader has set the array.
                if (mJson_Quotes_Array == null) {
                    break;
                }
                // This is called before the try, so an empty quote array fails here
                // rather than in the JSONException handler.
                int random_num = generateRandomQuoteNumber();
                try {
                    //Save current quote in array so that we can show it when previous button is clicked
                    mPreviousQuote = mQuotes_TextView.getText().toString();
                    mPreviousQuotes.add(mQuotes_TextView.getText().toString());
                    //get the random quote now in another object
                    String objname = mJson_Quotes_Array.getJSONObject(random_num).getString("quotes");
                    Log.d(name, objname);
                    //set the text view with it
                    mQuotes_TextView.setText(objname);
                } catch(JSONException e) {
                    e.getMessage();
                }

                // Runs whether or not the JSON read succeeded, so every Next click changes the
                // background.
                getBackgroundColor();

                //since a quote has been saved in array, enable previous so that
                // it can show the quote when clicked
                mPreviousButton.setEnabled(true);
                // Shown without a check because the push above leaves at least one entry on the
                // stack.
                mPreviousButton.setVisibility(View.VISIBLE);
                break;
            }
            case R.id.aboutButton: {
                Log.d(name, "In about click");
                final Intent intent = new Intent(mContext, AboutActivity.class);
                startActivity(intent);
                break;
            }
        }
    }

    /**
     * Does not call super, so Back does not simply finish this screen. It starts MainActivity with
     * FLAG_ACTIVITY_CLEAR_TOP, which finishes the activities above an existing MainActivity in the
     * task.
     */
    @Override
    public void onBackPressed() {
        Intent homeIntent = new Intent(this, MainActivity.class );
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(homeIntent);
    }

    /**
     * Sets a drawable, not a colour. It picks a random entry of the R.array.image typed array, for
     * example index 2 of 5, and applies that resource id to the LinearLayout with id background.
     */
    public void getBackgroundColor() {
        LinearLayout background = findViewById(R.id.background);

        TypedArray myImages = getResources().obtainTypedArray(R.array.image);
        Random random = new Random();
        int number = random.nextInt(myImages.length());
        // getResourceId gives -1 when the chosen entry is not a resource reference. The TypedArray
        // is recycled right after the id is read and is not used afterwards.
        int drawableID = myImages.getResourceId(number, -1);
        myImages.recycle();

        background.setBackgroundResource(drawableID);

    }

    /**
     * Inflates this screen's menu and keeps the share item's action provider; returning true makes
     * the menu show.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_funny_quotes, menu);
        MenuItem item = menu.findItem(R.id.shareButton);
        mShareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(item);
        return true;
    }

    /**
     * Each category entry calls execute() on a new loader for that category with this activity as
     * context. It then starts the matching activity at once, without waiting for the load.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        switch (id) {
            //respond to click on the Home/Up button
            case android.R.id.home:
                Intent homeIntent = new Intent(this, MainActivity.class);
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(homeIntent);
                return true;

            case R.id.action_EveryDayQuotes:
                final LoadEveryDayQuotesFromAssets load_everyday_quotes_from_assets = new LoadEveryDayQuotesFromAssets(mContext);
                load_everyday_quotes_from_assets.execute();
                final Intent intent_everyday = new Intent(mContext, EveryDayQuotesActivity.class);
                startActivity(intent_everyday);
                return true;

            case R.id.action_InspirationalQuotes:
                final LoadInspirationalQuotesFromAssets load_inspirational_quotes_from_assets = new LoadInspirationalQuotesFromAssets(mContext);
                load_inspirational_quotes_from_assets.execute();
                final Intent intent_inspiration = new Intent(mContext, InspirationalQuotesActivity.class);
                startActivity(intent_inspiration);
                return true;

            case R.id.action_MotivationalQuotes:
                final LoadMotivationalQuotesFromAssets load_motivational_quotes_from_assets = new LoadMotivationalQuotesFromAssets(mContext);
                load_motivational_quotes_from_assets.execute();
                final Intent intent_motivation = new Intent(mContext, MotivationalQuotesActivity.class);
                startActivity(intent_motivation);
                return true;

            case R.id.action_LoveQuotes:
                final LoadLoveQuotesFromAssets load_love_quotes_from_assets = new LoadLoveQuotesFromAssets(mContext);
                load_love_quotes_from_assets.execute();
                final Intent intent_love = new Intent(mContext, LoveQuotesActivity.class);
                startActivity(intent_love);
                return true;

            case R.id.action_GoodMorningQuotes:
                final LoadGoodMorningQuotesFromAssets load_goodmorning_quotes_from_assets = new LoadGoodMorningQuotesFromAssets(mContext);
                load_goodmorning_quotes_from_assets.execute();
                final Intent intent_goodmorning = new Intent(mContext, GoodMorningQuotesActivity.class);
                startActivity(intent_goodmorning);
                return true;

            case R.id.action_SmiliesQuotes:
                final LoadSmiliesQuotesFromAssets load_smilies_quotes_from_assets = new LoadSmiliesQuotesFromAssets(mContext);
                load_smilies_quotes_from_assets.execute();
                final Intent intent_smiles = new Intent(mContext, SmiliesQuotesActivity.class);
                startActivity(intent_smiles);
                return true;

            case R.id.action_BusinessQuotes:
                final LoadBusinessQuotesFromAssets load_business_quotes_from_assets = new LoadBusinessQuotesFromAssets(mContext);
                load_business_quotes_from_assets.execute();
                final Intent intent_business = new Intent(mContext, BusinessQuotesActivity.class);
                startActivity(intent_business);
                return true;

            // The about entry here and the about button in onClick both open AboutActivity.
            case R.id.aboutButton:
                final Intent AboutIntent = new Intent(mContext, AboutActivity.class);
                startActivity(AboutIntent);
                return true;

            // Sends the currently shown text as text/plain through a system chooser, so the user
            // picks the receiving app each time; the toast appears first.
            case R.id.shareButton:
                Toast.makeText(FunnyQuotesActivity.this, "Copy quote to share with Facebook", Toast.LENGTH_SHORT).show();
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody = mQuotes_TextView.getText().toString();
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share via"));
                return true;
        }

        //In cases not specified above, call the super which will handle the situation
        return super.onOptionsItemSelected(item);
    }

}
