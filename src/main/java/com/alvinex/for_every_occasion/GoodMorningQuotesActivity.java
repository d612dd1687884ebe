/*
 * Presents good-morning quotes one at a time from a static JSONArray, reading each entry's
 * "quotes" string. Next shows a randomly drawn entry and Previous walks back through what was
 * shown before. mPreviousQuotes serves as a stack: Next pushes the text being replaced, Previous
 * pops the latest, and the Previous button is hidden once the stack empties. onSaveInstanceState
 * writes the text, the stack and the button visibility under three keys that onCreate reads back
 * after setting up the views. Navigation also picks a random background drawable, and the options
 * menu switches to the other quote categories, the about screen or a share chooser.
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

public class GoodMorningQuotesActivity extends AppCompatActivity implements View.OnClickListener {
    private Button mNextButton;
    private Button mPreviousButton;
    private Button mAboutButton;

    /**
     * Shared by every instance and assigned outside this class. onCreate and the Next button both
     * check it for null before drawing an index.
     */
    public static JSONArray mJson_Quotes_Array;
    /**
     * Static view reference that each onCreate overwrites; all quote display and the share item go
     * through it.
     */
    static TextView mQuotes_TextView;

    int mQuotes_count = 0;

    Context mContext;

    private ShareActionProvider mShareActionProvider;
    /**
     * Earlier texts in the order they were shown; only the tail is ever read or removed.
     */
    ArrayList<String> mPreviousQuotes = new ArrayList<String>();

    public static final String name = "GoodMorningActivity";
    private String mPreviousQuote;

    //Keys for storing the state before the activity is destroyed
    private static final String KEY_TEXT_VALUE = "KEY_TEXT_VALUE";
    /**
     * Bundle keys; each is written in onSaveInstanceState and read under the same name in
     * onCreate.
     */
    private static final String KEY_PRE_QUOTES_VALUE = "KEY_PRE_QUOTES_VALUE";
    private static final String KEY_BUTTON_STATE = "KEY_BUTTON_STATE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quotes_view);
        Log.d(name, "In onCreate method");


        // Kept as a field so the click and menu handlers can build intents and loaders with this
        // activity as the context.
        mContext = this;

        setUpActionBar();

        // NEXT BUTTON
        mNextButton = findViewById(R.id.next_button);
        mNextButton.setOnClickListener(this);

        // PREVIOUS BUTTON
        mPreviousButton = findViewById(R.id.previous_button);
        mPreviousButton.setOnClickListener(this);

        //get the handle of textview
        mQuotes_TextView = findViewById(R.id.info_text);
        mQuotes_TextView.setTextIsSelectable(true);

        //ABOUT BUTTON
        mAboutButton = findViewById(R.id.aboutButton);
        mAboutButton.setOnClickListener(this);

        // Starts hidden because the history is empty on a fresh start; a saved state can make it
        // visible again further down.
        mPreviousButton.setVisibility(View.INVISIBLE);

        // Without the array, the text view keeps whatever the layout gives it until a saved state
        // supplies text.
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
        // Applied before any saved state is read; the background is not saved, so recreation
        // always shows a newly drawn one.
        getBackgroundColor();

        //Check if there is savedInstance, then display the text
        // which was seen before the activity was destroyed
        if(savedInstanceState != null) {
            // Runs after the random quote was set, so the saved text replaces it. A missing text
            // key gives a null savedText whose toString throws, and the catch then skips restoring
            // the stack and the button too.
            try {
                Log.d(name, "savedInstance is not null");
                CharSequence savedText = savedInstanceState.getCharSequence(KEY_TEXT_VALUE);
                Log.d(name, "after destroy " + savedText.toString());
                mQuotes_TextView.setText(savedText.toString());
                // After this assignment the stack holds the saved entries in their saved order, so
                // the next Previous pops the same entry it would have before recreation.
                mPreviousQuotes = savedInstanceState.getStringArrayList(KEY_PRE_QUOTES_VALUE);
                Log.d(name, "after destroy " + mPreviousQuotes.toString());
                // A missing key reads as false, which hides Previous. Only visibility is set here,
                // not the enabled flag.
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
        super.onResume();
        Log.d(name, "In onResume Method");
    }

    /**
     * Makes the layout toolbar the support action bar, titles it and shows the Up arrow, whose
     * press arrives as android.R.id.home in onOptionsItemSelected.
     */
    private void setUpActionBar() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

            Toolbar mToolbar = findViewById(R.id.tool_bar);
            setSupportActionBar(mToolbar);

            // A null action bar throws on the first call, and the catch skips the rest of the
            // setup calls.
            try {
                getSupportActionBar().setTitle("Good Morning Quotes");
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
     * Uses a new Random on each call to give an index from 0 to length - 1, for example 0 to 29
     * for a 30-entry array. Earlier draws are not excluded, so repeats are possible.
     */
    public static int generateRandomQuoteNumber() {
        Log.d(name, "In generateRandomQuoteNumber");
        Random randomGenerator = new Random();
        // Throws NullPointerException if the array is null and IllegalArgumentException if it is
        // empty, so callers must guard the null case themselves.
        int index = randomGenerator.nextInt(mJson_Quotes_Array.length());
        Log.d(name, "No generated: " + index);
        return index;

    }

    /**
     * The visible text is stored as a CharSequence and read back with getCharSequence; the stack
     * is stored with putStringArrayList and read with getStringArrayList.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d(name,"onSaveInstanceState Method");

        outState.putCharSequence(KEY_TEXT_VALUE, mQuotes_TextView.getText());
        Log.d(name,"Before destroy KEY_TEXT_VALUE= " + mQuotes_TextView.getText());
        outState.putStringArrayList(KEY_PRE_QUOTES_VALUE, mPreviousQuotes);
        Log.d(name,"Before destroy KEY_PRE_QUOTES_VALUE= " + mPreviousQuotes);
        // Visibility stands in for "stack not empty". This holds because the click handler hides
        // the button when the stack empties and shows it after each push.
        if (mPreviousButton.getVisibility() == View.VISIBLE) {
            outState.putBoolean(KEY_BUTTON_STATE, true);
        } else {
            outState.putBoolean(KEY_BUTTON_STATE, false);
        }
    }

    /**
     * All three buttons register this activity as their listener, so the view id selects the
     * branch.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            //When the previous button is clicked
            case R.id.previous_button:
            {
                Log.d(name, "In onClick");

                //Change background
                getBackgroundColor();

                // Walkthrough: X is shown with stack [P, Q]. Previous displays Q and leaves [P];
                // another Previous shows P and leaves [], and the button is then disabled and
                // hidden. X is not kept anywhere.
                int size = mPreviousQuotes.size();
                if (size != 0) {
                    //Get the last index from the ArrayList which contains the last quote, which will be displayed
                    mPreviousQuote = (mPreviousQuotes.get(size - 1));
                    mQuotes_TextView.setText(mPreviousQuote);
                    //remove the quote from the previous quote arraylist, because it will be saved to the array
                    // when the next quote is clicked
                    mPreviousQuotes.remove(size - 1);
                    size = size - 1;
                    //If the arrayList is empty, then the previous button should not show up
                    if (size == 0) {
                        mPreviousButton.setEnabled(false);
                        mPreviousButton.setVisibility(View.INVISIBLE);
                    }
                } else {
                    //If the arrayList is empty, then the previous button should not show up
                    mPreviousButton.setEnabled(false);
                    mPreviousButton.setVisibility(View.INVISIBLE);
                }

                break;
            }

            //When the next button is clicked
            case R.id.next_button: {
                Log.d(name, "In onClick");
                // Nothing to pick from until the loader has set the array.
                if (mJson_Quotes_Array == null) {
                    break;
                }
                // The index is drawn outside the try, so an empty quote array throws here
                // and is not caught by the JSONException handler.
                int random_num = generateRandomQuoteNumber();
                try {
                    //get the text at the text view and store it in the arraylist
                    //this will be shown when previous button will be clicked
                    mPreviousQuote = mQuotes_TextView.getText().toString();
                    mPreviousQuotes.add(mQuotes_TextView.getText().toString());
                    // Takes the "quotes" string from the object at the drawn index; a missing key
                    // raises JSONException, which is caught below.
                    String objname = mJson_Quotes_Array.getJSONObject(random_num).getString("quotes");
                    Log.d(name, objname);
                    mQuotes_TextView.setText(objname);
                } catch(JSONException e) {
                    e.getMessage();
                }
                // Runs whether or not the JSON read succeeded, so every Next click changes the
                // background.
                getBackgroundColor();

                //Enable the previous button, since a quote is added to the arraylist
                mPreviousButton.setEnabled(true);
                // The click handlers always set enabled and visible together here and clear them
                // together in the Previous branch, so the two flags move in pairs there.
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
     * Back does not call super, so this screen is not finished directly. It starts MainActivity
     * with FLAG_ACTIVITY_CLEAR_TOP, which finishes the activities stacked above an existing
     * MainActivity in the task.
     */
    @Override
    public void onBackPressed() {
        Intent homeIntent = new Intent(this, MainActivity.class );
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(homeIntent);
    }

    /**
     * Sets a drawable rather than a colour. A random index into the R.array.image typed array,
     * such as 3 of 6, gives the resource id applied to the background LinearLayout.
     */
    public void getBackgroundColor() {

        LinearLayout background = findViewById(R.id.background);

        TypedArray myImages = getResources().obtainTypedArray(R.array.image);
        Random random = new Random();
        int number = random.nextInt(myImages.length());
        // getResourceId falls back to -1 if the entry holds no resource. The TypedArray is
        // recycled as soon as the id is read and is not touched again.
        int drawableID = myImages.getResourceId(number, -1);
        myImages.recycle();

        background.setBackgroundResource(drawableID);

    }

    /**
     * Inflates this screen's own menu resource and stores the share item's action provider;
     * returning true makes the menu show.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_goodmorning_quotes, menu);
        MenuItem item = menu.findItem(R.id.shareButton);
        mShareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(item);
        return true;
    }

    /**
     * Each category entry calls execute() on a new loader for that category and then starts its
     * activity at once, without waiting for the load to finish.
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

            case R.id.action_FunnyQuotes:
                final LoadFunnyQuotesFromAssets load_funny_quotes_from_assets = new LoadFunnyQuotesFromAssets(mContext);
                load_funny_quotes_from_assets.execute();
                final Intent intent_funny = new Intent(mContext, FunnyQuotesActivity.class);
                startActivity(intent_funny);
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

            // The about entry here and the about button in onClick both start AboutActivity.
            case R.id.aboutButton:
                final Intent AboutIntent = new Intent(mContext, AboutActivity.class);
                startActivity(AboutIntent);
                return true;
            // Sends the currently displayed text as text/plain through Intent.createChooser, so
            // the user picks the receiving app each time; the toast appears first.
            case R.id.shareButton:
                Toast.makeText(this, "Copy quote to share with Facebook", Toast.LENGTH_SHORT).show();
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
