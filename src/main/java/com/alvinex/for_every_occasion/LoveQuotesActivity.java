/*
 * Shows one quote at a time, picked at random from the shared static JSON array, with each entry
 * read through its "quotes" field and drawn over a random background image. It also keeps a stack
 * of earlier quotes for stepping back. Next pushes the visible text onto mPreviousQuotes and shows
 * a new random pick, while Previous pops the newest entry back into view and hides itself once the
 * stack is empty. The visible text, the stack and the Previous button's visibility survive
 * recreation through the saved-instance bundle. The options menu opens other quote categories,
 * shares the visible text or returns to MainActivity.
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

public class LoveQuotesActivity extends AppCompatActivity implements View.OnClickListener {

    public static final String name = "LoveActivity";
    /**
     * Quote source shared by every instance through a static field, where each element is a JSON
     * object whose "quotes" string is what gets shown. It stays null until assigned from outside
     * this class, and this screen checks for null before reading it in onCreate and on Next.
     */
    public static JSONArray mJson_Quotes_Array;
    private static final String KEY_TEXT_VALUE = "KEY_TEXT_VALUE";
    private static final String KEY_PRE_QUOTES_VALUE = "KEY_PRE_QUOTES_VALUE";
    private static final String KEY_BUTTON_STATE = "KEY_BUTTON_STATE";
    /**
     * Static and reassigned in each onCreate, so it points at the text view of the most recently
     * created instance.
     */
    static TextView mQuotes_TextView;
    int mQuotes_count = 0;
    Context mContext;
    private Button mNextButton;
    private Button mPreviousButton;
    private Button mAboutButton;
    /**
     * Holds the last quote moved into or out of the history; it is written on each Next and
     * Previous, but the history list, not this field, decides what Previous shows.
     */
    private String mPreviousQuote;
    private ShareActionProvider mShareActionProvider;
    /**
     * History stack of the quotes that were on screen before each Next, with the last element
     * being the newest and the one Previous restores. It is replaced wholesale by the saved list
     * when the activity is recreated.
     */
    ArrayList<String> mPreviousQuotes = new ArrayList<String>();

    /**
     * Inflates quotes_view, wires all three buttons to onClick and shows a random quote only when
     * the shared array is already set; otherwise the layout's own text stays. Saved state is
     * applied last so that, after a rotation, it overrides the freshly picked random quote.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        // Hidden at start because the history is empty; the restore block below may show it again.
        mPreviousButton.setVisibility(View.INVISIBLE);
        mQuotes_TextView = findViewById(R.id.info_text);
        mQuotes_TextView.setTextIsSelectable(true);

        if (mJson_Quotes_Array != null) {
            try {
                String objname = mJson_Quotes_Array.getJSONObject(generateRandomQuoteNumber()).getString("quotes");
                Log.d(name, "Quote is" + objname);
                mQuotes_TextView.setText(objname);
            } catch (JSONException e) {
                Log.d(name, "In JSONEXception");
                e.printStackTrace();
                e.getMessage();
            }
        }

        // Runs before the restore block, and the background is not saved, so each recreation picks
        // a new random background even when the quote itself is restored.
        getBackgroundColor();

        // A missing KEY_TEXT_VALUE gives a null savedText, and the NullPointerException from
        // toString() is caught, which also skips restoring the history and the button.
        if (savedInstanceState != null) {
            try {
                Log.d(name, "savedInstance is not null");
                CharSequence savedText = savedInstanceState.getCharSequence(KEY_TEXT_VALUE);
                Log.d(name, "after destroy " + savedText.toString());
                mQuotes_TextView.setText(savedText.toString());

                mPreviousQuotes = savedInstanceState.getStringArrayList(KEY_PRE_QUOTES_VALUE);
                Log.d(name, "after destroy " + mPreviousQuotes.toString());

                // getBoolean yields false when the key is absent, so Previous stays hidden in that
                // case.
                Boolean buttonState = savedInstanceState.getBoolean(KEY_BUTTON_STATE);
                if (buttonState == true) {
                    mPreviousButton.setVisibility(View.VISIBLE);
                } else
                    mPreviousButton.setVisibility(View.INVISIBLE);

            } catch (NullPointerException e) {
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

    //setup the actionbar
    private void setUpActionBar() {
        // The toolbar, its title and up-navigation settings are applied only on HONEYCOMB or
        // later; a null from getSupportActionBar() ends up in the catch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

            Toolbar mToolbar = findViewById(R.id.tool_bar);
            setSupportActionBar(mToolbar);
            try {
                getSupportActionBar().setTitle("Love Quotes");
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


    //generate a random index into the quotes array
    public static int generateRandomQuoteNumber() {
        // Returns a uniform index in [0, length) of the shared array, for example 0 to 9 for ten
        // quotes. An empty array makes nextInt throw IllegalArgumentException, which is caught, so
        // 0 is returned and the caller's getJSONObject(0) then fails with a JSONException that the
        // caller catches. Callers check the array for null first.
        Log.d(name, "In generateRandomQuoteNumber");
        Random randomGenerator = new Random();
        int randomInt = 0;
        try {
            randomInt = randomGenerator.nextInt(mJson_Quotes_Array.length());
            Log.d(name, "No generated: " + randomInt);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            e.getMessage();
        }
        return randomInt;
    }

    /**
     * Stores the three things onCreate restores: the visible text, the history list and whether
     * Previous is visible, kept as a boolean.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d(name, "onSaveInstanceState Method");
        outState.putCharSequence(KEY_TEXT_VALUE, mQuotes_TextView.getText());
        Log.d(name, "Before destroy KEY_TEXT_VALUE= " + mQuotes_TextView.getText());
        outState.putStringArrayList(KEY_PRE_QUOTES_VALUE, mPreviousQuotes);
        Log.d(name, "Before destroy KEY_PRE_QUOTES_VALUE= " + mPreviousQuotes);

        if (mPreviousButton.getVisibility() == View.VISIBLE)
            outState.putBoolean(KEY_BUTTON_STATE, true);
        else
            outState.putBoolean(KEY_BUTTON_STATE, false);
    }

    /**
     * Next and Previous together work as a stack. For example, with A shown, two Next presses give
     * C on screen and history [A, B]; Previous then shows B and leaves [A], and a second Previous
     * shows A, empties the list and hides the button.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.next_button:
                Log.d(name, "In onClick");
                // Nothing to pick from until the loader has set the array.
                if (mJson_Quotes_Array == null) {
                    break;
                }

                //generate the random number for quotes
                int random_num = generateRandomQuoteNumber();
                try {
                    // The current text is pushed before the lookup, so if getJSONObject or
                    // getString throws, the entry is still added while the visible text stays the
                    // same.
                    mPreviousQuote = mQuotes_TextView.getText().toString();
                    mPreviousQuotes.add(mQuotes_TextView.getText().toString());

                    String objname = mJson_Quotes_Array.getJSONObject(random_num).getString("quotes");
                    Log.d(name, objname);
                    mQuotes_TextView.setText(objname);

                } catch (JSONException e) {
                    e.getMessage();
                }
                getBackgroundColor();
                // Any Next press that gets this far leaves an entry in the history, so the button
                // is shown.
                mPreviousButton.setEnabled(true);
                mPreviousButton.setVisibility(View.VISIBLE);
                break;

            case R.id.previous_button:
                Log.d(name, "In onClick");
                // A new background is picked on every Previous press as well, not only on Next.
                getBackgroundColor();

                // Restores the newest history entry and removes it; size is decremented afterwards
                // so the button hides as soon as the last entry is consumed, rather than on the
                // following press.
                int size = mPreviousQuotes.size();
                if (size != 0) {
                    mPreviousQuote = mPreviousQuotes.get(size - 1);
                    mQuotes_TextView.setText(mPreviousQuote);
                    mPreviousQuotes.remove(size - 1);
                    if (--size == 0) {
                        mPreviousButton.setEnabled(false);
                        mPreviousButton.setVisibility(View.INVISIBLE);
                    }
                } else {
                    mPreviousButton.setEnabled(false);
                    mPreviousButton.setVisibility(View.INVISIBLE);
                }
                break;

            case R.id.aboutButton:
                Log.d(name, "In about click");
                Intent intent = new Intent(mContext, AboutActivity.class);
                startActivity(intent);
                break;

        }
    }

    /**
     * Instead of finishing, back starts MainActivity with FLAG_ACTIVITY_CLEAR_TOP, which brings an
     * existing MainActivity in the task to the front and finishes the activities above it, this
     * one included.
     */
    @Override
    public void onBackPressed() {
        //navigating back to MainActivity
        Intent i = new Intent(this, MainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    //picking a random background image
    public void getBackgroundColor() {

        // Picks a uniform random entry of the R.array.image typed array and sets it as the root
        // layout's background; consecutive calls may pick the same image.
        LinearLayout background = findViewById(R.id.background);
        TypedArray myImages = getResources().obtainTypedArray(R.array.image);
        Random random = new Random();
        int randomInt = random.nextInt(myImages.length());
        // The resource id is read before recycle() because a TypedArray must not be used once
        // recycled; -1 is the fallback when the entry is not a resource.
        int drawableID = myImages.getResourceId(randomInt, -1);
        myImages.recycle();
        background.setBackgroundResource(drawableID);

    }

    //Adding all menu items associated with this view
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_love_quotes, menu);
        MenuItem item = menu.findItem(R.id.shareButton);
        mShareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(item);
        return true;
    }

    //implementing all menu items
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean returnVar;
        int id = item.getItemId();

        // Each category item starts that category's loader and then opens its activity straight
        // away, without waiting on the loader. Home returns to MainActivity the same way
        // onBackPressed does.
        switch (id) {
            //implementing back button on ActionBar
            case android.R.id.home:
                Intent i = new Intent(this, MainActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                returnVar = true;
                break;

            case R.id.action_FunnyQuotes:
                LoadFunnyQuotesFromAssets load_funny_quotes_from_assets = new LoadFunnyQuotesFromAssets(mContext);
                load_funny_quotes_from_assets.execute();
                Intent intent = new Intent(mContext, FunnyQuotesActivity.class);
                startActivity(intent);
                returnVar = true;
                break;

            case R.id.shareButton:

                //launching all the share options installed on the device
                Toast.makeText(this, "Copy quote to share with Facebook", Toast.LENGTH_SHORT).show();
                // Sends the currently visible quote as plain text through the system chooser, so
                // any app accepting ACTION_SEND with text/plain can receive it.
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody = mQuotes_TextView.getText().toString();
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share via"));
                returnVar = true;
                break;

            case R.id.action_SmiliesQuotes:
                LoadSmiliesQuotesFromAssets load_smilies_quotes_from_assets = new LoadSmiliesQuotesFromAssets(mContext);
                load_smilies_quotes_from_assets.execute();
                Intent intent1 = new Intent(mContext, SmiliesQuotesActivity.class);
                startActivity(intent1);
                returnVar = true;
                break;

            case R.id.action_MotivationalQuotes:
                LoadMotivationalQuotesFromAssets load_motivational_quotes_from_assets = new LoadMotivationalQuotesFromAssets(mContext);
                load_motivational_quotes_from_assets.execute();
                Intent intent2 = new Intent(mContext, MotivationalQuotesActivity.class);
                startActivity(intent2);
                returnVar = true;
                break;

            case R.id.action_InspirationalQuotes:
                LoadInspirationalQuotesFromAssets load_inspirational_quotes_from_assets = new LoadInspirationalQuotesFromAssets(mContext);
                load_inspirational_quotes_from_assets.execute();
                Intent intent3 = new Intent(mContext, InspirationalQuotesActivity.class);
                startActivity(intent3);
                returnVar = true;
                break;

            case R.id.action_GoodMorningQuotes:
                LoadGoodMorningQuotesFromAssets load_goodmorning_quotes_from_assets = new LoadGoodMorningQuotesFromAssets(mContext);
                load_goodmorning_quotes_from_assets.execute();
                Intent intent4 = new Intent(mContext, GoodMorningQuotesActivity.class);
                startActivity(intent4);
                returnVar = true;
                break;

            case R.id.action_EveryDayQuotes:
                LoadEveryDayQuotesFromAssets load_everyday_quotes_from_assets = new LoadEveryDayQuotesFromAssets(mContext);
                load_everyday_quotes_from_assets.execute();
                Intent intent5 = new Intent(mContext, EveryDayQuotesActivity.class);
                startActivity(intent5);
                returnVar = true;
                break;

            case R.id.action_BusinessQuotes:
                LoadBusinessQuotesFromAssets load_business_quotes_from_assets = new LoadBusinessQuotesFromAssets(mContext);
                load_business_quotes_from_assets.execute();
                Intent intent6 = new Intent(mContext, BusinessQuotesActivity.class);
                startActivity(intent6);
                returnVar = true;
                break;

            case R.id.aboutButton:
                Intent intent7 = new Intent(mContext, AboutActivity.class);
                startActivity(intent7);
                returnVar = true;
                break;

            // Unhandled items go to the superclass, whose result is returned.
            default:
                returnVar = super.onOptionsItemSelected(item);
                break;
        }
        return returnVar;
    }

}
