/*
 * Shows one quote at a time, picked at random from a JSON array held in a static field, over a
 * randomly chosen background drawable, with forward and back navigation. The next button pushes
 * the shown text onto mPreviousQuotes and shows a new random quote; the previous button pops the
 * newest entry back, so the list acts as a history stack. onSaveInstanceState stores the text, the
 * history and the previous button's visibility, and onCreate reads them back after its first
 * random pick, so a restored quote wins. Toolbar items open the other quote screens, each after
 * starting a matching loader, open the about screen, or share the current text.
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

/**
 * One listener serves all three buttons; onClick tells them apart by view id.
 */
public class SmiliesQuotesActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * Log tag shared by the instance methods and the static generateRandomQuoteNumber.
     */
    public static final String name = "SmiliesActivity";
    private Button mNextButton, mPreviousButton, mAboutButton;
    /**
     * Static, so it refers to the view of the latest instance; onCreate sets it before anything
     * here reads it.
     */
    static TextView mQuotes_TextView;
    /**
     * Public and static, assigned nowhere in this class, so it is null until other code sets it;
     * onCreate and the next button check for that. Each element must be an object with a "quotes"
     * string.
     */
    public static JSONArray mJson_Quotes_Array;
    int mQuotes_count = 0;
    Context mContext;
    private String mPreviousQuote;
    private ShareActionProvider mShareActionProvider;
    /**
     * Earlier quotes with the newest at the end; onCreate can swap in the restored list.
     */
    ArrayList<String> mPreviousQuotes = new ArrayList<>();

    /**
     * Bundle keys for the shown text, the history and the previous button's visibility.
     */
    private static final String KEY_TEXT_VALUE = "KEY_TEXT_VALUE";
    private static final String KEY_PRE_QUOTES_VALUE = "KEY_PRE_QUOTES_VALUE";
    private static final String KEY_BUTTON_STATE = "KEY_BUTTON_STATE";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must provide every id looked up below.
        setContentView(R.layout.quotes_view);

        Log.d(name, "In onCreate method");
        mContext = this;
        setUpActionBar();

        mNextButton = findViewById(R.id.next_button);
        mNextButton.setOnClickListener(this);

        mPreviousButton = findViewById(R.id.previous_button);
        mPreviousButton.setOnClickListener(this);

        mAboutButton = findViewById(R.id.aboutButton);
        mAboutButton.setOnClickListener(this);

        // Starts hidden since there is no history yet; restore and onClick change that.
        mPreviousButton.setVisibility(View.INVISIBLE);

        mQuotes_TextView = findViewById(R.id.info_text);
        // Lets the user select and copy the quote, as the share toast suggests.
        mQuotes_TextView.setTextIsSelectable(true);

        //Set Text View 1st Time After On Create Method
        if (mJson_Quotes_Array != null) {
            try {
                // Index from 0 to length-1; a missing "quotes" field throws JSONException, which
                // is logged and leaves the text unchanged.
                String objname = mJson_Quotes_Array.getJSONObject(generateRandomQuoteNumber()).getString("quotes");
                Log.d(name, "Quote is" + objname);
                mQuotes_TextView.setText(objname);
            } catch (JSONException e) {
                Log.d(name, "In JSONEXception");
                e.printStackTrace();
                e.getMessage();
            }
        }
        // Called on every create, rotation included, so the background is picked again, not
        // restored.
        getBackgroundColor();

        //Restore after orientation change
        if(savedInstanceState!=null)
        {
            // A missing key makes its getter return null; the toString or logging call after it
            // then throws NullPointerException, caught below, and the later restores are skipped.
            try {
                    Log.d(name, "savedInstance is not null");
                    CharSequence savedText = savedInstanceState.getCharSequence(KEY_TEXT_VALUE);
                    Log.d(name, "after destroy " + savedText.toString());
                    mQuotes_TextView.setText(savedText.toString());

                    mPreviousQuotes = savedInstanceState.getStringArrayList(KEY_PRE_QUOTES_VALUE);
                    Log.d(name, "after destroy " + mPreviousQuotes.toString());

                    // getBoolean returns false for an absent key, so the button is hidden.
                    Boolean buttonState=savedInstanceState.getBoolean(KEY_BUTTON_STATE);
                    if(buttonState){mPreviousButton.setVisibility(View.VISIBLE);}else{mPreviousButton.setVisibility(View.INVISIBLE);}
                }
            catch (NullPointerException e) {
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

    private void setUpActionBar() {
        // Only API 11 and up get the toolbar; older versions skip the whole setup.
        if (Build.VERSION.SDK_INT >= 11) {
            Toolbar mToolbar = findViewById(R.id.tool_bar);
            setSupportActionBar(mToolbar);
            // If getSupportActionBar returns null the NullPointerException is caught, and the
            // setters after the failing call don't run.
            try {
                getSupportActionBar().setTitle("Smilies Quotes");
                getSupportActionBar().setDisplayShowTitleEnabled(true);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
                getSupportActionBar().setHomeButtonEnabled(true);
            } catch (NullPointerException e) {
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
     * Uniform index in [0, length): 3 quotes give 0, 1 or 2. A null array throws
     * NullPointerException and an empty one makes nextInt throw IllegalArgumentException. A fresh
     * Random is made per call.
     */
    public static int generateRandomQuoteNumber() {
        Log.d(name, "In generateRandomQuoteNumber");
        Random randomGenerator = new Random();
        int randomInt = randomGenerator.nextInt(mJson_Quotes_Array.length());
        Log.d(name, "No generated: " + randomInt);
        return randomInt;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d(name, "onSaveInstanceState Method");
        // onCreate restores exactly these three values.
        outState.putCharSequence(KEY_TEXT_VALUE, mQuotes_TextView.getText());//save current text value
        Log.d(name, "Before destroy KEY_TEXT_VALUE= " + mQuotes_TextView.getText());

        outState.putStringArrayList(KEY_PRE_QUOTES_VALUE, mPreviousQuotes);
        Log.d(name, "Before destroy KEY_PRE_QUOTES_VALUE= " + mPreviousQuotes);

        // true only for VISIBLE; INVISIBLE or GONE store false.
        if(mPreviousButton.getVisibility()==View.VISIBLE)
        {
            outState.putBoolean(KEY_BUTTON_STATE,true);
        }
        else
        {
            outState.putBoolean(KEY_BUTTON_STATE,false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.previous_button: {
                Log.d(name, "In onClick");
                // The background changes even when the history is empty.
                getBackgroundColor();
                // Pops the newest entry: history [X, Y, Z] shows Z and leaves [X, Y]; once the
                // last entry is shown the list is empty and the button is disabled and hidden.
                int i = mPreviousQuotes.size();
                if (i != 0) {
                    mPreviousQuote = mPreviousQuotes.get(i - 1);
                    mQuotes_TextView.setText(mPreviousQuote);
                    mPreviousQuotes.remove(i - 1);
                    --i;
                    if (i == 0) {
                        mPreviousButton.setEnabled(false);
                        mPreviousButton.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // Only reached when pressed with nothing in the history; hides the button
                    // again.
                    mPreviousButton.setEnabled(false);
                    mPreviousButton.setVisibility(View.INVISIBLE);
                }
            }
            break;
            case R.id.next_button: {
                Log.d(name, "In onClick");
                // Nothing to pick from until the loader has set the array.
                if (mJson_Quotes_Array == null) {
                    break;
                }
                // Picked outside the try, so an empty array is not caught here.
                int random_num = generateRandomQuoteNumber();
                try {
                    // The push happens before the lookup, so on JSONException the current text
                    // remains shown and is also added to the history.
                    mPreviousQuote = mQuotes_TextView.getText().toString();
                    mPreviousQuotes.add(mQuotes_TextView.getText().toString());
                    String objname = mJson_Quotes_Array.getJSONObject(random_num).getString("quotes");
                    Log.d(name, objname);
                    mQuotes_TextView.setText(objname);

                } catch (JSONException e) {
                    e.getMessage();
                }
                // Runs after the try either way, so each next press with a loaded array changes
                // the background and enables and shows the previous button.
                getBackgroundColor();
                mPreviousButton.setEnabled(true);
                mPreviousButton.setVisibility(View.VISIBLE);
            }
            break;

            case R.id.aboutButton: {
                Log.d(name, "In about click");
                // mContext was set to this activity in onCreate.
                Intent intent = new Intent(mContext, AboutActivity.class);
                startActivity(intent);
            }
            break;
        }
    }

    @Override
    public void onBackPressed() {
        Intent i = new Intent(this, MainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    /**
     * Sets the R.id.background layout to a random drawable from R.array.image. With six entries
     * the index is 0 to 5; a non-resource entry yields the default -1. The ID is read before
     * recycle(), since a recycled TypedArray must not be used.
     */
    public void getBackgroundColor() {
        LinearLayout background = findViewById(R.id.background);
        TypedArray myImages = getResources().obtainTypedArray(R.array.image);
        Random random = new Random();
        int randomInt = random.nextInt(myImages.length());
        int drawableID = myImages.getResourceId(randomInt, -1);
        myImages.recycle();
        background.setBackgroundResource(drawableID);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_smilies_quotes, menu);
        MenuItem item = menu.findItem(R.id.shareButton);
        // Stores the share item's provider; the share itself is done in onOptionsItemSelected.
        mShareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(item);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // Up behaves like back and returns to MainActivity with CLEAR_TOP.
            case android.R.id.home: {
                Intent i = new Intent(this, MainActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
            return true;

            case R.id.aboutButton: {
                Intent intent = new Intent(mContext, AboutActivity.class);
                startActivity(intent);
            }
            return true;

            case R.id.action_EveryDayQuotes: {
                // Each category case starts its loader with this context and then the matching
                // activity at once; the result of execute() is not awaited or checked here.
                LoadEveryDayQuotesFromAssets load_everyday_quotes_from_assets = new LoadEveryDayQuotesFromAssets(mContext);
                load_everyday_quotes_from_assets.execute();
                Intent intent = new Intent(mContext, EveryDayQuotesActivity.class);
                startActivity(intent);
            }
            return true;

            case R.id.action_FunnyQuotes: {
                LoadFunnyQuotesFromAssets load_funny_quotes_from_assets = new LoadFunnyQuotesFromAssets(mContext);
                load_funny_quotes_from_assets.execute();
                Intent intent = new Intent(mContext, FunnyQuotesActivity.class);
                startActivity(intent);
            }
            return true;

            case R.id.action_GoodMorningQuotes: {
                LoadGoodMorningQuotesFromAssets load_goodmorning_quotes_from_assets = new LoadGoodMorningQuotesFromAssets(mContext);
                load_goodmorning_quotes_from_assets.execute();
                Intent intent = new Intent(mContext, GoodMorningQuotesActivity.class);
                startActivity(intent);
            }
            return true;

            case R.id.action_InspirationalQuotes: {
                LoadInspirationalQuotesFromAssets load_inspirational_quotes_from_assets = new LoadInspirationalQuotesFromAssets(mContext);
                load_inspirational_quotes_from_assets.execute();
                Intent intent = new Intent(mContext, InspirationalQuotesActivity.class);
                startActivity(intent);
            }
            return true;

            case R.id.action_LoveQuotes: {
                LoadLoveQuotesFromAssets load_love_quotes_from_assets = new LoadLoveQuotesFromAssets(mContext);
                load_love_quotes_from_assets.execute();
                Intent intent = new Intent(mContext, LoveQuotesActivity.class);
                startActivity(intent);
            }
            return true;

            case R.id.action_BusinessQuotes: {
                LoadBusinessQuotesFromAssets load_business_quotes_from_assets = new LoadBusinessQuotesFromAssets(mContext);
                load_business_quotes_from_assets.execute();
                Intent intent = new Intent(mContext, BusinessQuotesActivity.class);
                startActivity(intent);
            }
            return true;

            case R.id.action_MotivationalQuotes: {
                // MotivationalQuotesActivity.onCreate skips its first pick while its array is
                // still null.
                LoadMotivationalQuotesFromAssets load_motivational_quotes_from_assets = new LoadMotivationalQuotesFromAssets(mContext);
                load_motivational_quotes_from_assets.execute();
                Intent intent = new Intent(mContext, MotivationalQuotesActivity.class);
                startActivity(intent);
            }
            return true;

            case R.id.shareButton: {
                // Shares the shown quote as plain text through the system chooser, after a toast.
                Toast.makeText(this, "Copy quote to share with Facebook",Toast.LENGTH_SHORT).show();
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody= mQuotes_TextView.getText().toString();
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share via"));
            }
            return true;
        }
        // Unhandled item ids fall through to the superclass.
        return super.onOptionsItemSelected(item);
    }
}
