/*
 * Shows one business quote at a time, picked at random from the static JSON array, over a
 * background image picked at random from a resource array. Next pushes the shown text onto an
 * in-memory history list and then shows a new random quote; Previous pops from the end of that
 * list, so the history works as a stack, and the Previous button is visible only while the list
 * has entries. The shown text, the history and the button's visibility go into the saved-instance
 * bundle. onCreate puts them back after picking its random first quote, so the saved values
 * replace that pick. The options menu opens other quote categories or About, or shares the current
 * text.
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
import org.json.JSONObject;

/**
 * Registers itself as the click listener for the Next, Previous and About buttons, so one onClick
 * dispatches on the view id.
 */
public class BusinessQuotesActivity extends AppCompatActivity implements View.OnClickListener
{
    /**
     * Set to this in onCreate and used as the Context for the intents and loaders built later.
     */
    Context mContext;

    /**
     * It is static, so it outlives any one instance and the static generateRandomQuoteNumber can
     * read it. Each element is read as an object holding a "quotes" string.
     */
    public static JSONArray mJson_Quotes_Array;
    int mQuotes_count=0;
    private Button mNextButton;
    private Button mPreviousButton;
    private Button mAboutButton;
    private ShareActionProvider mShareActionProvider;
    /**
     * Quotes shown before the current one, oldest first: Next appends to the end and Previous
     * removes from the end. When the activity is recreated, it is replaced by the list stored in
     * the bundle.
     */
    ArrayList<String> mPreviousQuotes = new ArrayList<String>();
    private String mPreviousQuote;
    /**
     * Static, so it is shared by every instance, and each onCreate points it at the newest
     * layout's view.
     */
    static TextView mQuotes_TextView;
    /**
     * Tag for every Log.d call in this class.
     */
    public  static final String name = "BusinessActivity";

    /**
     * Keys for the saved-instance bundle; the three values are written in onSaveInstanceState and
     * read in onCreate.
     */
    private static final String KEY_TEXT_VALUE = "KEY_TEXT_VALUE";
    private static final String KEY_PRE_QUOTES_VALUE = "KEY_PRE_QUOTES_VALUE";
    private static final String KEY_BUTTON_STATE = "KEY_BUTTON_STATE";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        mContext = this;

        // The layout must be set before the findViewById calls below, or they would return null.
        setContentView(R.layout.quotes_view);
        Log.d(name, "In onCreate method");

        // Set up the Action Bar
        setUpActionBar();

        mNextButton = findViewById(R.id.next_button);
        mNextButton.setOnClickListener(this);

        mPreviousButton = findViewById(R.id.previous_button);
        mPreviousButton.setOnClickListener(this);

        mAboutButton = findViewById(R.id.aboutButton);
        mAboutButton.setOnClickListener(this);

        // Starts hidden because a fresh screen has no history; the restore step further down may
        // make it visible again.
        mPreviousButton.setVisibility(View.INVISIBLE);

        mQuotes_TextView = findViewById(R.id.info_text);
        // Lets the user select and copy the quote text, which the share toast asks them to do.
        mQuotes_TextView.setTextIsSelectable(true);

        if(mJson_Quotes_Array != null)
        {
            try
            {
                String objname;
                // generateRandomQuoteNumber reads the static array, so it is called only inside
                // this null check; an empty array would still make it throw.
                JSONObject json_quote = mJson_Quotes_Array.getJSONObject(generateRandomQuoteNumber());
                objname= json_quote.getString("quotes");
                Log.d(name, "Quote is" + objname);
                mQuotes_TextView.setText(objname);

            } catch (JSONException e)
            {
                Log.d(name, "In JSONEXception");
                e.printStackTrace();
                e.getMessage();

            }
        }

        // A new random background is picked on every create, including a recreate after rotation,
        // because the background is not saved.
        getBackgroundColor();

        // Restore runs after the random pick, so the saved quote replaces it; on a fresh start the
        // random quote stays.
        if(savedInstanceState!=null)
        {
            try
            {
                Log.d(name, "savedInstance is not null");

                // If the key is missing, savedText is null and toString throws; the catch below
                // then skips the rest of the restore, leaving the empty history and the hidden
                // button set earlier.
                CharSequence savedText = savedInstanceState.getCharSequence(KEY_TEXT_VALUE);
                Log.d(name, "after destroy " + savedText.toString());

                mQuotes_TextView.setText(savedText.toString());
                mPreviousQuotes = savedInstanceState.getStringArrayList(KEY_PRE_QUOTES_VALUE);
                Log.d(name, "after destroy " + mPreviousQuotes.toString());

                // getBoolean returns false when the key is absent, which keeps the button hidden.
                Boolean buttonState = savedInstanceState.getBoolean(KEY_BUTTON_STATE);

                if(buttonState)
                {
                    mPreviousButton.setVisibility(View.VISIBLE);
                }
                else
                {
                    mPreviousButton.setVisibility(View.INVISIBLE);
                }
            }
            catch (NullPointerException e)
            {
                e.printStackTrace();
                e.getMessage();
            }
        }// end of if(savedInstanceState!=null)
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void setUpActionBar()
    {
        // The toolbar is installed only from Honeycomb on; on older versions this method changes
        // nothing.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
            // Set up ToolBar
            Toolbar mToolbar  = findViewById(R.id.tool_bar);
            setSupportActionBar(mToolbar);

            // getSupportActionBar can return null; the catch lets the screen open without the
            // title and up arrow in that case.
            try {
                // Set title for business quotes page
                getSupportActionBar().setTitle("Business Quotes");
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
    protected void onStart()
    {
        super.onStart();
    }


    @Override
    public void onBackPressed()
    {
        // Does not call super, so Back always starts MainActivity rather than just finishing this
        // one; CLEAR_TOP removes the activities above an existing MainActivity in the task.
        Intent homeIntent = new Intent(this ,MainActivity.class);
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(homeIntent);
    }

    public static int generateRandomQuoteNumber()
    {
        Random randomGenerator = new Random();
        // nextInt(n) returns 0 to n-1, always a valid index; with 40 quotes the result is in
        // 0..39. A null or empty array makes this line throw, so callers check for null first.
        int randomInt = randomGenerator.nextInt(mJson_Quotes_Array.length());
        Log.d(name, "No generated: " + randomInt);
        return randomInt;
    }


    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        Log.d(name, "onSaveInstanceState Method");

        // The view's text, not mPreviousQuote, is what gets saved as the current quote.
        outState.putCharSequence(KEY_TEXT_VALUE, mQuotes_TextView.getText());
        Log.d(name, "Before destroy " + KEY_TEXT_VALUE +"= " + mQuotes_TextView.getText());
        outState.putStringArrayList(KEY_PRE_QUOTES_VALUE,mPreviousQuotes);
        Log.d(name, "Before destroy " + KEY_PRE_QUOTES_VALUE +"= " + mPreviousQuotes);

        // Only the visibility is stored; onCreate maps true back to VISIBLE and false to
        // INVISIBLE.
        if(mPreviousButton.getVisibility() == View.VISIBLE)
        {
            outState.putBoolean(KEY_BUTTON_STATE, true);
        }
        else
        {
            outState.putBoolean(KEY_BUTTON_STATE, false);
        }
    }


    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.previous_button:
                Log.d(name, "In Previous Click");

                getBackgroundColor();

                // Previous pops the newest entry. Example: history [A, B] with C shown; one press
                // shows B and leaves [A], with the button still visible; a second press shows A,
                // empties the list and hides the button.
                int size = mPreviousQuotes.size();
                Log.d(name, "Previous Quotes Size: "+ size);

                // Reached if the button is pressed while the list is already empty; it only hides
                // and disables the button.
                if(size == 0)
                {
                    mPreviousButton.setEnabled(false);
                    mPreviousButton.setVisibility(View.INVISIBLE);
                }
                else
                {
                    mPreviousQuote = mPreviousQuotes.get(size-1);
                    mQuotes_TextView.setText(mPreviousQuote);
                    // Removed after it is read, so the next Previous goes one step further back
                    // instead of repeating this quote.
                    mPreviousQuotes.remove(size-1);

                    size--;

                    if(size == 0)
                    {
                        mPreviousButton.setEnabled(false);
                        mPreviousButton.setVisibility(View.INVISIBLE);
                    }
                }
                break;

            case R.id.next_button:
                Log.d(name, "In Next Click");
                // Nothing to pick from until the loader has set the array.
                if(mJson_Quotes_Array == null)
                {
                    break;
                }
                String objname;
                // Drawn outside the try because generateRandomQuoteNumber does not throw
                // JSONException.
                int random_num = generateRandomQuoteNumber();
                try
                {
                    // The current text is pushed before the new quote is read. If the JSON lookup
                    // then throws, the history still gains an entry while the view keeps its text.
                    // On the first Next after a start with no array, whatever text the layout held
                    // is pushed as well.
                    mPreviousQuote = mQuotes_TextView.getText().toString();
                    mPreviousQuotes.add(mQuotes_TextView.getText().toString());
                    JSONObject json_quote = mJson_Quotes_Array.getJSONObject(random_num);
                    objname = json_quote.getString("quotes");
                    Log.d(name,objname);
                    mQuotes_TextView.setText(objname);
                }catch (JSONException e)
                {
                    e.getMessage();
                }

                // Shown after every Next that gets this far, since the history now holds at least
                // one entry.
                getBackgroundColor();
                mPreviousButton.setEnabled(true);
                mPreviousButton.setVisibility(View.VISIBLE);
                break;

            case R.id.aboutButton:
                Log.d(name, "In about click");
                Intent intent = new Intent(mContext, AboutActivity.class);
                startActivity(intent);
                break;
        }
    }

    public  void getBackgroundColor()
    {
        LinearLayout background = findViewById(R.id.background);
        // Each element of R.array.image is read as a drawable resource id; an entry that is not a
        // resource yields the default -1.
        TypedArray myImages = getResources().obtainTypedArray(R.array.image);
        Random random = new Random();
        // Throws if the resource array is empty, since nextInt needs a positive bound.
        int randomInt = random.nextInt(myImages.length());
        int drawableID = myImages.getResourceId(randomInt, -1);
        // The id is already read into an int, so the TypedArray can be recycled before it is used.
        myImages.recycle();
        background.setBackgroundResource(drawableID);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // The true returned below makes the inflated menu show.
        getMenuInflater().inflate(R.menu.menu_business_quotes, menu);

        MenuItem item = menu.findItem(R.id.shareButton);

        // Fetch and store ShareActionProvider
        mShareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(item);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        boolean returnBoole;

        // Handled items return true; any other item goes to the superclass so its default handling
        // still runs.
        switch (id)
        {
            //Home button
            case android.R.id.home:
                Intent homeIntent = new Intent(this ,MainActivity.class);
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(homeIntent);
                returnBoole = true;
                break;

            //About option menu button
            case R.id.aboutButton:
                Intent intent = new Intent(mContext, AboutActivity.class);
                startActivity(intent);
                returnBoole = true;
                break;

            //Everyday Quotes
            case R.id.action_EveryDayQuotes :
                // Each category case builds its loader with this activity's context and calls
                // execute before starting that category's activity; this method uses no result
                // from the loader.
                LoadEveryDayQuotesFromAssets  load_everyday_quotes_from_assets= new LoadEveryDayQuotesFromAssets(mContext);
                load_everyday_quotes_from_assets.execute();
                Intent everydayquotesintent = new Intent(mContext, EveryDayQuotesActivity.class);
                startActivity(everydayquotesintent);
                returnBoole =  true;
                break;

            //Good Morning Quotes
            case R.id.action_GoodMorningQuotes :
                LoadGoodMorningQuotesFromAssets  load_goodmorning_quotes_from_assets= new LoadGoodMorningQuotesFromAssets(mContext);
                load_goodmorning_quotes_from_assets.execute();
                Intent goodmorningquotesintent = new Intent(mContext, GoodMorningQuotesActivity.class);
                startActivity(goodmorningquotesintent);
                returnBoole = true;
                break;

            //Motivational Quotes
            case R.id.action_MotivationalQuotes:
                LoadMotivationalQuotesFromAssets  load_motivational_quotes_from_assets= new LoadMotivationalQuotesFromAssets(mContext);
                load_motivational_quotes_from_assets.execute();
                Intent motivationalquotesintent = new Intent(mContext, MotivationalQuotesActivity.class);
                startActivity(motivationalquotesintent);
                returnBoole =  true;
                break;

            //Inspirational Quotes
            case R.id.action_InspirationalQuotes :
                LoadInspirationalQuotesFromAssets  load_inspirational_quotes_from_assets= new LoadInspirationalQuotesFromAssets(mContext);
                load_inspirational_quotes_from_assets.execute();
                Intent inspirationalquotesintent = new Intent(mContext, InspirationalQuotesActivity.class);
                startActivity(inspirationalquotesintent);
                returnBoole =  true;
                break;

            //Love Quotes
            case R.id.action_LoveQuotes :
                LoadLoveQuotesFromAssets  load_love_quotes_from_assets= new LoadLoveQuotesFromAssets(mContext);
                load_love_quotes_from_assets.execute();
                Intent lovequotesintent = new Intent(mContext, LoveQuotesActivity.class);
                startActivity(lovequotesintent);
                returnBoole =  true;
                break;

            //Funny Quotes
            case R.id.action_FunnyQuotes :
                LoadFunnyQuotesFromAssets  load_funny_quotes_from_assets= new LoadFunnyQuotesFromAssets(mContext);
                load_funny_quotes_from_assets.execute();
                Intent funnyquotesintent = new Intent(mContext, FunnyQuotesActivity.class);
                startActivity(funnyquotesintent);
                returnBoole =  true;
                break;

            //Smilies Quotes
            case R.id.action_SmiliesQuotes:
                LoadSmiliesQuotesFromAssets  load_smilies_quotes_from_assets= new LoadSmiliesQuotesFromAssets(mContext);
                load_smilies_quotes_from_assets.execute();
                Intent smiliesquotesintent = new Intent(mContext, SmiliesQuotesActivity.class);
                startActivity(smiliesquotesintent);
                returnBoole =  true;
                break;

            case R.id.shareButton:
                // The toast only suggests copying the text; the intent below already carries it.
                Toast.makeText(this, "Copy quote to share with Facebook", Toast.LENGTH_SHORT).show();

                // ACTION_SEND with type text/plain and EXTRA_TEXT offers the quote to any app that
                // accepts plain text; createChooser shows the app picker every time.
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody = mQuotes_TextView.getText().toString();
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share via"));
                returnBoole =  true;
                break;

            default:
                // Returns whatever the superclass decides for items not listed above.
                returnBoole = super.onOptionsItemSelected(item);
                break;
        }

        return returnBoole;
    }

}
