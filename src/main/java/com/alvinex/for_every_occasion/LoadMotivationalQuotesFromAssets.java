/*
 * Loads the motivational quotes asset off the UI thread and displays one random quote in
 * MotivationalQuotesActivity. The steps run in AsyncTask order. First a spinner that cannot be
 * cancelled is shown. Then loadJSONFromAsset is parsed and its "Quotes" array extracted in the
 * background. Finally, onPostExecute stores a copy in the activity's static mJson_Quotes_Array,
 * selects the element at the activity's random index and sets its "quotes" string on the
 * activity's static text view, closing the spinner afterwards.
 */
package com.alvinex.for_every_occasion;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadMotivationalQuotesFromAssets extends AsyncTask<Void,JSONArray,JSONArray> {
    Context mContext = null;
    AssetManager assetManager;
    /**
     * Log tag for every message from this task.
     */
    public static final String name = "LoadMotivationalQuotes";
    ProgressDialog prgDialog;

    public LoadMotivationalQuotesFromAssets(Context context) {
        Log.d(name,"In LoadQuotesFromAssetsConstructor");
        mContext = context;
        assetManager = context.getAssets();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Log.d(name,"In onPreExecute");
        // The dialog needs mContext, which is supplied through the constructor.
        prgDialog = new ProgressDialog(mContext);
        prgDialog.setMessage("Loading....");
        prgDialog.setIndeterminate(false);
        prgDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // The dialog ignores the Back key, so it closes only through the dismiss call in
        // onPostExecute.
        prgDialog.setCancelable(false);
        prgDialog.show();
    }

    @Override
    protected JSONArray doInBackground(Void... params) {
        Log.d(name,"In doInBackground");
        // Starting with an empty array guarantees a non-null return, even if the JSONObject
        // constructor or getJSONArray throws.
        JSONArray quotesArray = new JSONArray();
        try {
            JSONObject resultJSON = new JSONObject(loadJSONFromAsset());
            quotesArray = resultJSON.getJSONArray("Quotes");
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
            jsonException.getMessage();
        }
        return quotesArray;
    }

    @Override
    protected void onPostExecute(JSONArray resultArray) {
        Log.d(name, "In onPostExecute");
        /* create a clone of the resultArray parameter to be used by main activity*/
        try {
            // Serializing and reparsing gives an independent copy. For example, [{"quotes":"a"}]
            // comes back as a new array with equal content. On failure, the field is left as it
            // was.
            MotivationalQuotesActivity.mJson_Quotes_Array = new JSONArray(resultArray.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        /* make sure we have the JsonArray values before showing a quote */
        if (MotivationalQuotesActivity.mJson_Quotes_Array != null) {
            int random_num = MotivationalQuotesActivity.generateRandomQuoteNumber(); //get a random number to retrieve a random quote from JSONArray
            try {
                // An index outside 0..length-1 throws JSONException and leaves the text unchanged.
                JSONObject randomQuoteObject = MotivationalQuotesActivity.mJson_Quotes_Array.getJSONObject(random_num);
                //assume that key for Quotes section in json file is "quotes"
                String quote = randomQuoteObject.getString("quotes");
                Log.d(name, quote);
                // A null static text view raises NullPointerException, which the catch below
                // handles after the quote has been logged.
                MotivationalQuotesActivity.mQuotes_TextView.setText(quote);
            } catch (JSONException jsonException) {
                // This also covers a missing "quotes" key, so the text stays unchanged and no
                // message is logged.
                jsonException.getMessage();
            } catch (NullPointerException nullPointerException) {
                nullPointerException.printStackTrace();
                nullPointerException.getMessage();
            }
            // The spinner is dismissed after the try in every case inside the non-null branch.
            prgDialog.dismiss();
        }
    }
    /**
     * Returns the full asset decoded as UTF-8, or null if opening or reading throws IOException.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {
            Log.d(name, "In loadJsonFromAsset");
            InputStream is = assetManager.open("MotivationalQuotes.json");
            // available() sets the buffer length, and a single read writes into it before close.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            // The null return is passed on to doInBackground's JSONObject constructor.
            return null;
        }
        return json;
    }

}
