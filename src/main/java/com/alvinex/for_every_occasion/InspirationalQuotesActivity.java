/*
 * Shows one randomly chosen quote from a static JSON array over a random background image, and
 * lets the user step forward to new random quotes or back through the ones already shown. onCreate
 * picks a first quote only when the static array is already set. Next pushes the current text onto
 * mPreviousQuotes before showing a new pick, and Previous pops from that list. onSaveInstanceState
 * keeps the text, the list and Previous's visibility so onCreate can restore them after
 * recreation. The options menu starts another category's loader together with that category's
 * screen, and can share the shown text.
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

public class InspirationalQuotesActivity extends AppCompatActivity implements View.OnClickListener {

    public static final String name = "InspirationalActivity";
    //Declare TextView
    static TextView mQuotes_TextView;
    /**
     * Static, so every instance and any outside code share one array; each element is an object
     * read through its "quotes" key.
     */
    public static JSONArray mJson_Quotes_Array;
    int mQuotes_count = 0;
    /**
     * History stack of texts shown before the current one, returned newest first. Example: showing
     * A, then Next to B and Next to C leaves [A, B]; Previous then shows B and leaves [A].
     */
    ArrayList<String> mPreviousQuotes = new ArrayList<>();
    /**
     * Set to this activity in onCreate and used as the context for intents and loader tasks.
     */
    Context mContext;
    /**
     * Bundle keys written in onSaveInstanceState and read back in onCreate; both sides must use
     * the same keys.
     */
    private static final String KEY_TEXT_VALUE = "KEY_TEXT_VALUE";
    private static final String KEY_PRE_QUOTES_VALUE = "KEY_PRE_QUOTES_VALUE";
    private static final String KEY_BUTTON_STATE = "KEY_BUTTON_STATE";
    private String mPreviousQuote;
    private Button mNextButton;
    private Button mPreviousButton;
    private Button mAboutButton;
    private ShareActionProvider mShareActionProvider;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quotes_view);
        Log.d(name, "In onCreate method");
        mContext=InspirationalQuotesActivity.this;
        setUpActionBar();
        mNextButton=findViewById(R.id.next_button);
        mNextButton.setOnClickListener(this);
        mPreviousButton= findViewById(R.id.previous_button);
        mPreviousButton.setOnClickListener(this);
        mAboutButton=findViewById(R.id.aboutButton);
        mAboutButton.setOnClickListener(this);
        // Previous starts hidden because the history is empty on a fresh start; the saved-state
        // restore below may show it again.
        mPreviousButton.setVisibility(View.INVISIBLE);
        mQuotes_TextView=findViewById(R.id.info_text);
        // Selectable text lets the user copy the quote, which the share action's toast asks for.
        mQuotes_TextView.setTextIsSelectable(true);
        // Needs at least one quote in the array, because nextInt(0) inside
        // generateRandomQuoteNumber throws IllegalArgumentException, which is not a JSONException.
        if(mJson_Quotes_Array != null){
            try {
                // If saved state exists, the restore below overwrites this text, so the random
                // pick only sticks on a fresh start.
                int random_num=generateRandomQuoteNumber();
                String objname =mJson_Quotes_Array.getJSONObject(random_num).getString("quotes");
                Log.d(name,"Quote is"+objname);
                    mQuotes_TextView.setText(objname);

            } catch (JSONException e) {
                Log.d(name,"In JSONEXception");
                e.printStackTrace();
                e.getMessage();
            }
        }
        // The background is not saved, so a new random one is chosen on every creation, including
        // after rotation.
        getBackgroundColor();
        if(savedInstanceState !=null){
            try{
            Log.d(name,"savedInstance is not null");
                // If the key is missing, getCharSequence returns null and toString throws; the
                // catch below then leaves the random quote, the empty history and the hidden
                // button in place.
                CharSequence savedText=savedInstanceState.getCharSequence(KEY_TEXT_VALUE);
            Log.d(name,"after destroy "+savedText.toString());
            mQuotes_TextView.setText(savedText.toString());
            // Replaces the fresh empty list with the saved history so Previous keeps working after
            // the activity is recreated.
            mPreviousQuotes=savedInstanceState.getStringArrayList(KEY_PRE_QUOTES_VALUE);
            Log.d(name,"after destroy "+mPreviousQuotes.toString());
            Boolean buttonState=savedInstanceState.getBoolean(KEY_BUTTON_STATE);
            if(buttonState){
                mPreviousButton.setVisibility(View.VISIBLE);
            }else{
                mPreviousButton.setVisibility(View.INVISIBLE);
            }
            } catch(NullPointerException e){
                e.printStackTrace();
                e.getMessage();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(name,"In onResume Method");

    }

    /**
     * Installs the layout's toolbar as the support action bar with a title and an Up arrow; Up
     * arrives as android.R.id.home in onOptionsItemSelected. The catch lets the screen go on if
     * getSupportActionBar returns null.
     */
    private void setUpActionBar() {
        // To set ActionBar as Activity's default Action bar
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            Toolbar mToolbar = findViewById(R.id.tool_bar);
            setSupportActionBar(mToolbar);
            try {
                getSupportActionBar().setTitle("Inspirational Quotes");
                getSupportActionBar().setDisplayShowTitleEnabled(true);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
                getSupportActionBar().setHomeButtonEnabled(true);
            } catch (NullPointerException e) {
                e.getMessage();
            }
        }
    }

    protected void onStart() {
        super.onStart();
        Log.d(InspirationalQuotesActivity.name, "In onStart Method");

    }

    /**
     * Draws a uniform index in [0, length) of the static array, for example one of 0 to 4 for five
     * quotes; static so it can be called without an instance, and the array must already be set.
     */
    public static int generateRandomQuoteNumber() {
        Log.d(name, "In generateRandomQuoteNumber");
        Random randomGenerator = new Random();
        int randomInt = randomGenerator.nextInt(mJson_Quotes_Array.length());//Getting size of String array
        Log.d(name, "No generated: " + randomInt);
        return randomInt;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d(name,"onSaveInstanceState Method");
        // Saves the three values onCreate restores: the displayed text, the history list and
        // Previous's visibility.
        outState.putCharSequence(KEY_TEXT_VALUE,mQuotes_TextView.getText());
        Log.d(name,"Before destroy KEY_TEXT_VALUE= "+mQuotes_TextView.getText());
        outState.putStringArrayList(KEY_PRE_QUOTES_VALUE,mPreviousQuotes);
        Log.d(name,"Before destroy KEY_PRE_QUOTES_VALUE= "+mPreviousQuotes);
        // Only VISIBLE counts as true; INVISIBLE and GONE both save false.
        if(mPreviousButton.getVisibility()==View.VISIBLE) {
            outState.putBoolean(KEY_BUTTON_STATE, true);
        }
        else{
            outState.putBoolean(KEY_BUTTON_STATE,false);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.previous_button:
                Log.d(name,"In onClick");
                getBackgroundColor();
                // Example with size 1: entry 0 is shown and removed, size drops to 0, and the
                // button is disabled and hidden. The text being replaced is not kept, so it
                // returns only by a later random pick.
                int size=mPreviousQuotes.size();
                if(size!=0){
                mPreviousQuote=mPreviousQuotes.get(size-1);
                mQuotes_TextView.setText(mPreviousQuote);
                mPreviousQuotes.remove(size-1);
                size--;
                if(size==0){
                    mPreviousButton.setEnabled(false);
                    mPreviousButton.setVisibility(View.INVISIBLE);}}
                else
                {
                    // With an empty history the tap changes no text and only hides the button.
                    mPreviousButton.setEnabled(false);
                    mPreviousButton.setVisibility(View.INVISIBLE);
                }
                break;

            case R.id.next_button:
                Log.d(name, "In onClick");
                // Nothing to pick from until the loader has set the array.
                if (mJson_Quotes_Array == null) {
                    break;
                }
                int random_num= generateRandomQuoteNumber();
                try {
                    // The current text is pushed before being replaced, so the history ends with
                    // the quote shown just before the new one; if reading the new quote throws,
                    // the text is still pushed while the view keeps it.
                    mPreviousQuote=mQuotes_TextView.getText().toString();
                    mPreviousQuotes.add(mQuotes_TextView.getText().toString());
                    String objname=mJson_Quotes_Array.getJSONObject(random_num).getString("quotes");
                    Log.d(name,objname);
                        mQuotes_TextView.setText(objname);
                } catch (JSONException e) {
                    e.getMessage();
                }
                // Each Next also picks a new background after the text changes.
                getBackgroundColor();
                // Any Next that gets this far leaves at least one entry on the stack, so Previous
                // is re-enabled and shown.
                mPreviousButton.setEnabled(true);
                mPreviousButton.setVisibility(View.VISIBLE);
                break;
            case R.id.aboutButton:
                Log.d(name,"In about click");
                Intent intent = new Intent(mContext, AboutActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Back does not finish this activity; FLAG_ACTIVITY_CLEAR_TOP, when MainActivity is already in
     * the task, closes the activities above it, this one included.
     */
    @Override
    public void onBackPressed() {

        //Intent to launch MainActivity
        Intent i = new Intent(this, MainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);

    }

    /**
     * Sets a random drawable from the R.array.image typed array as the layout's background.
     * Example: with four entries, nextInt gives 0 to 3 and that entry's resource id is used; the
     * array is recycled once the id is read.
     */
    public void getBackgroundColor() {
        LinearLayout background=findViewById(R.id.background);
        TypedArray myImages = getResources().obtainTypedArray(R.array.image);
        Random random=new Random();
        int randomInt=random.nextInt(myImages.length());
        int drawableID = myImages.getResourceId(randomInt, -1);
        myImages.recycle();
        background.setBackgroundResource(drawableID);
    }


    //To display overflow menu View Inflation
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_inspirational_quotes, menu);
        MenuItem item = menu.findItem(R.id.shareButton);
        mShareActionProvider=(ShareActionProvider) MenuItemCompat.getActionProvider(item);
        return true;
    }

    //To handle overflow menu item click events
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each category item starts that category's loader and opens its screen at once; the
        // loader fills the target's static array and text view only when it finishes, so the
        // screen can appear before its quote.
        int id = item.getItemId();

        switch (id){
            case android.R.id.home:
                //Intent to launch MainActivity
               Intent i = new Intent(this, MainActivity.class);
                // Up behaves like Back: MainActivity comes forward with the activities above it
                // cleared.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                return true;
            case R.id.action_FunnyQuotes:
                //Start Background task to load json from assets
                LoadFunnyQuotesFromAssets load_funny_quotes_from_assets = new LoadFunnyQuotesFromAssets(mContext);
                load_funny_quotes_from_assets.execute();
                //Intent to launch FunnyQuotesActivity
                Intent intent1 = new Intent(mContext,FunnyQuotesActivity.class);
                startActivity(intent1);
                return true;
            case R.id.action_EveryDayQuotes:
                //Start Background task to load json from assets
                LoadEveryDayQuotesFromAssets load_everyday_quotes_from_assets = new LoadEveryDayQuotesFromAssets(mContext);
                load_everyday_quotes_from_assets.execute();
                //Intent to launch EveryDayQuotesActivity
                Intent intent2 = new Intent(mContext,EveryDayQuotesActivity.class);
                startActivity(intent2);
                return true;
            case R.id.action_GoodMorningQuotes:
                //Start Background task to load json from assets
                LoadGoodMorningQuotesFromAssets load_goodmorning_quotes_from_assets = new LoadGoodMorningQuotesFromAssets(mContext);
                load_goodmorning_quotes_from_assets.execute();
                //Intent to launch GoodMorningQuotesActivity
                Intent intent3 = new Intent(mContext,GoodMorningQuotesActivity.class);
                startActivity(intent3);
                return true;
            case R.id.action_MotivationalQuotes:
                //Start Background task to load json from assets
                LoadMotivationalQuotesFromAssets load_motivational_quotes_from_assets = new LoadMotivationalQuotesFromAssets(mContext);
                load_motivational_quotes_from_assets.execute();
                //Intent to launch MotivationalQuotesActivity
                Intent intent4 = new Intent(mContext,MotivationalQuotesActivity.class);
                startActivity(intent4);
                return true;
            case R.id.action_BusinessQuotes:
                //Start Background task to load json from assets
                LoadBusinessQuotesFromAssets load_business_quotes_from_assets = new LoadBusinessQuotesFromAssets(mContext);
                load_business_quotes_from_assets.execute();
                 //Intent to launch BusinessQuotesActivity
                Intent intent5 = new Intent(mContext,BusinessQuotesActivity.class);
                startActivity(intent5);
                return true;

            case R.id.action_LoveQuotes:
                //Start Background task to load json from assets
                LoadLoveQuotesFromAssets load_love_quotes_from_assets = new LoadLoveQuotesFromAssets(mContext);
                load_love_quotes_from_assets.execute();
                //Intent to launch LoveQuotesActivity
                Intent intent6 = new Intent(mContext,LoveQuotesActivity.class);
                startActivity(intent6);
                return true;
            case R.id.action_SmiliesQuotes:
                //Start Background task to load json from assets
                LoadSmiliesQuotesFromAssets load_smilies_quotes_from_assets = new LoadSmiliesQuotesFromAssets(mContext);
                load_smilies_quotes_from_assets.execute();
                //Intent to launch SmiliesQuotesActivity
                Intent intent7 = new Intent(mContext,SmiliesQuotesActivity.class);
                startActivity(intent7);
                return true;
            case R.id.aboutButton:
                Intent intent8 = new Intent(mContext, AboutActivity.class);
                startActivity(intent8);
                return true;
            // Shares the text currently in the view as plain text through a system chooser; the
            // toast shows before the chooser opens.
            case R.id.shareButton:
                Toast.makeText(this, "Copy quote to share with Facebook", Toast.LENGTH_SHORT).show();
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody = mQuotes_TextView.getText().toString();
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share via"));
                return true;

            default:
                // Items not handled here go to the superclass.
                return super.onOptionsItemSelected(item);
        }
    }




}
