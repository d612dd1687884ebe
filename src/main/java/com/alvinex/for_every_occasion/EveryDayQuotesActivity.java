/*
 * Shows one everyday quote at a time, picked at random from the static JSON array, over a
 * background image drawn at random from a resource array. The Next button saves the current text
 * to the end of a history list before showing a fresh random quote. The Previous button takes
 * quotes back off the end of that list and hides itself once the list is empty. Before the
 * activity is destroyed, the displayed text, the list and the button's visibility are saved, and
 * onCreate restores them after its own random pick, so the saved values win. Menu items open other
 * categories or About, or send the current quote through a share chooser.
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
 * Acts as the click listener for the Next, Previous and About buttons, so onClick tells them apart
 * by view id.
 */
public class EveryDayQuotesActivity extends AppCompatActivity implements View.OnClickListener
{
    /**
     * Assigned this in onCreate and used as the Context for the intents and loaders created later.
     */
    Context mContext;

    /**
     * Static, so it survives instance recreation and the static generateRandomQuoteNumber can read
     * it. Elements are read as objects with a "quotes" string.
     */
    public static JSONArray mJson_Quotes_Array;
    int mQuotes_count=0;
    private Button mNextButton;
    private Button mPreviousButton;
    private Button mAboutButton;
    private ShareActionProvider mShareActionProvider;
    /**
     * Stack of earlier quotes, oldest at index 0: Next adds at the end and Previous takes from the
     * end. On recreation it is replaced by the list saved in the bundle.
     */
    ArrayList<String> mPreviousQuotes = new ArrayList<String>();
    private String mPreviousQuote;
    /**
     * Static, so every instance shares it, and each onCreate repoints it at the view in the newest
     * layout.
     */
    static TextView mQuotes_TextView;
    /**
     * Tag used by all Log.d calls here.
     */
    public  static final String name = "EveryDayActivity";

    /**
     * Bundle keys that pair each value written in onSaveInstanceState with its read in onCreate.
     */
    private static final String KEY_TEXT_VALUE = "KEY_TEXT_VALUE";
    private static final String KEY_PRE_QUOTES_VALUE = "KEY_PRE_QUOTES_VALUE";
    private static final String KEY_BUTTON_STATE = "KEY_BUTTON_STATE";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must run before the findViewById calls, which search this layout.
        setContentView(R.layout.quotes_view);
        Log.d(name, "In onCreate method");

        mContext = this;

        // Set up the Action Bar
        setUpActionBar();

        mNextButton = findViewById(R.id.next_button);
        mNextButton.setOnClickListener(this);

        mPreviousButton = findViewById(R.id.previous_button);
        mPreviousButton.setOnClickListener(this);

        mQuotes_TextView = findViewById(R.id.info_text );
        // Makes the quote selectable so the user can copy it, as the share toast suggests.
        mQuotes_TextView.setTextIsSelectable(true);

        mAboutButton = findViewById(R.id.aboutButton);
        mAboutButton.setOnClickListener(this);

        // Hidden at first because a new screen has no history; the restore block may show it
        // again.
        mPreviousButton.setVisibility(View.INVISIBLE);


        // Without the array no quote is chosen; the loader shows one when it is done.
        if(mJson_Quotes_Array != null)
        {
            try
            {
                String objname;
                // The index comes from nextInt over the array length, so it is always within
                // range; an empty array would make that call throw.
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

        // Picked afresh on every create, rotation included, because the background is never saved.
        getBackgroundColor();

        // Placed after the random pick so a restored quote overwrites it; without a bundle the
        // random quote stays on screen.
        if(savedInstanceState!=null)
        {
            try
            {
                Log.d(name, "savedInstance is not null");

                // A missing key gives null, and toString then throws; the catch skips the rest of
                // the restore, leaving the empty history and the hidden button.
                CharSequence savedText = savedInstanceState.getCharSequence(KEY_TEXT_VALUE);
                Log.d(name, "after destroy " + savedText.toString());

                mQuotes_TextView.setText(savedText.toString());
                // The whole history is swapped for the saved list, so the stack survives rotation.
                mPreviousQuotes = savedInstanceState.getStringArrayList(KEY_PRE_QUOTES_VALUE);
                Log.d(name, "after destroy " + mPreviousQuotes.toString());

                // Absent keys read as false, which keeps the button hidden.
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
    protected void onResume()
    {
        super.onResume();

        // Only logs; the quote and background are not changed on resume.
        Log.d(name, "In onResume Method");
    }

    private void setUpActionBar()
    {
        // The toolbar is set up only from Honeycomb on; on older versions this method does
        // nothing.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
            // Set up ToolBar
            Toolbar mToolbar  = findViewById(R.id.tool_bar);
            setSupportActionBar(mToolbar);

            // getSupportActionBar may return null; the catch lets the screen open without the
            // title and up arrow in that case.
            try
            {
                // Set title for every day quoutes page
                getSupportActionBar().setTitle("Everyday Quotes");
                getSupportActionBar().setDisplayShowTitleEnabled(true);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
                getSupportActionBar().setHomeButtonEnabled(true);
            }
            catch (NullPointerException e)
            {
                e.getMessage();
            }

        }

    }


    @Override
    protected void onStart() {
        super.onStart();

        Log.d(name ,"In onStart Method");
    }


    public static int generateRandomQuoteNumber()
    {
        Log.d(name, "In generateRandomQuoteNumber");
        Random randomGenerator = new Random();
        // With n quotes this returns a value from 0 to n-1; for 25 quotes, 0..24. It throws if the
        // array is null or empty, which is why callers test for null first.
        int randomInt = randomGenerator.nextInt(mJson_Quotes_Array.length());
        Log.d(name, "No generated: " + randomInt);
        return randomInt;
    }


    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        Log.d(name, "onSaveInstanceState Method");

        // The current quote is taken from the view's text, not from mPreviousQuote.
        outState.putCharSequence(KEY_TEXT_VALUE, mQuotes_TextView.getText());
        Log.d(name, "Before destroy " + KEY_TEXT_VALUE +"= " + mQuotes_TextView.getText());
        outState.putStringArrayList(KEY_PRE_QUOTES_VALUE,mPreviousQuotes);
        Log.d(name, "Before destroy " + KEY_PRE_QUOTES_VALUE +"= " + mPreviousQuotes);

        // Stored as a boolean; onCreate turns true into VISIBLE and false into INVISIBLE. The
        // enabled flag is not saved.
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
                Log.d(name, "In onClick");
                getBackgroundColor();

                // Takes the newest entry. Example: list [X, Y] with Z on screen; a press shows Y
                // and leaves [X] with the button showing; another press shows X, empties the list
                // and hides the button.
                int size = mPreviousQuotes.size();

                // Covers a press that arrives while the list is already empty; only the button is
                // hidden and disabled.
                if(size == 0)
                {
                    mPreviousButton.setEnabled(false);
                    mPreviousButton.setVisibility(View.INVISIBLE);
                }
                else
                {
                    mPreviousQuote = mPreviousQuotes.get(size-1);
                    mQuotes_TextView.setText(mPreviousQuote);
                    // Dropped once shown, so a further Previous moves one step further back.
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
                Log.d(name, "In onClick");
                // Nothing to pick from until the loader has set the array.
                if(mJson_Quotes_Array == null)
                {
                    break;
                }
                String objname;
                // Outside the try because generateRandomQuoteNumber cannot throw JSONException.
                int random_num = generateRandomQuoteNumber();
                try
                {
                    // The push happens before the lookup. If getJSONObject or getString throws,
                    // the list still grows by one while the view keeps its old text. When the
                    // screen started with no array, the layout's own text is what gets pushed.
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

                // Always shown after a Next that gets this far, because the history now has at
                // least one entry.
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

    @Override
    public void onBackPressed() {
        // super is not called, so Back starts MainActivity instead of finishing; CLEAR_TOP drops
        // the activities above an existing MainActivity in the task.
        Intent homeIntent = new Intent(this ,MainActivity.class);
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(homeIntent);
    }

    public  void getBackgroundColor()
    {
        LinearLayout background = findViewById(R.id.background);
        // Entries of R.array.image are read as drawable resource ids; an entry that is not a
        // resource returns the default -1.
        TypedArray myImages = getResources().obtainTypedArray(R.array.image);
        Random random = new Random();
        // nextInt needs a positive bound, so an empty resource array throws here.
        int randomInt = random.nextInt(myImages.length());
        int drawableID = myImages.getResourceId(randomInt, -1);
        // Safe to recycle now because the chosen id has already been copied into an int.
        myImages.recycle();
        background.setBackgroundResource(drawableID);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // This activity inflates its own menu resource; returning true below makes it show.
        getMenuInflater().inflate(R.menu.menu_everyday_quotes, menu);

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

        // Items handled here return true; any other item goes to the superclass.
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

            //Funny Quotes
            case R.id.action_FunnyQuotes :
                // Each category case builds a loader with this activity's context and calls
                // execute, then starts the matching activity; no loader result is used here.
                LoadFunnyQuotesFromAssets  load_funny_quotes_from_assets= new LoadFunnyQuotesFromAssets(mContext);
                load_funny_quotes_from_assets.execute();
                Intent funnyquotesintent = new Intent(mContext, FunnyQuotesActivity.class);
                startActivity(funnyquotesintent);
                returnBoole =  true;
                break;

            //Business Quotes
            case R.id.action_BusinessQuotes :
                // Opens the business category the same way, loader first and then the activity.
                LoadBusinessQuotesFromAssets  load_business_quotes_from_assets= new LoadBusinessQuotesFromAssets(mContext);
                load_business_quotes_from_assets.execute();
                Intent businessquotesintent = new Intent(mContext, BusinessQuotesActivity.class);
                startActivity(businessquotesintent);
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

            //Smilies Quotes
            case R.id.action_SmiliesQuotes:
                LoadSmiliesQuotesFromAssets  load_smilies_quotes_from_assets= new LoadSmiliesQuotesFromAssets(mContext);
                load_smilies_quotes_from_assets.execute();
                Intent smiliesquotesintent = new Intent(mContext, SmiliesQuotesActivity.class);
                startActivity(smiliesquotesintent);
                returnBoole =  true;
                break;

            case R.id.shareButton:
                // The toast only suggests copying; the intent below already carries the quote.
                Toast.makeText(this, "Copy quote to share with Facebook", Toast.LENGTH_SHORT).show();

                // Sends the view's current text as text/plain through ACTION_SEND; createChooser
                // always shows the app picker, titled "Share via".
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody = mQuotes_TextView.getText().toString();
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share via"));
                returnBoole =  true;
                break;

            default:
                // Falls back to the superclass result for items not listed above.
                returnBoole = super.onOptionsItemSelected(item);
                break;
            }

        return returnBoole;
        }


    }
