/*
 * Loads the "Quotes" array from the FunnyQuotes.json asset in the background and gives it to
 * FunnyQuotesActivity. onPreExecute puts up a spinner that cannot be cancelled. doInBackground
 * reads and parses the file, then onPostExecute on the UI thread copies the array into the
 * activity's static field, shows one random quote in its static text view and removes the spinner.
 * The given context serves both for the assets and for the dialog.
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

public class LoadFunnyQuotesFromAssets extends AsyncTask<Void,JSONArray,JSONArray> {
    public static final String name = "LoadFunnyQuotes";
    Context mContext;
    AssetManager assetManager;
    ProgressDialog prgDialog;
    public LoadFunnyQuotesFromAssets(Context context) {

        Log.d(name, "In LoadQuotesFromAssetsConstructor");
        this.mContext = context;
        assetManager = context.getAssets();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        Log.d(name, "In onPreExecute");
        // Created in onPreExecute, so execute has to be called on the UI thread; it stays up until
        // onPostExecute dismisses it.
        prgDialog = new ProgressDialog(mContext);
        prgDialog.setMessage("Loading....");
        prgDialog.setIndeterminate(false);
        prgDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        prgDialog.setCancelable(false);
        prgDialog.show();

    }


    protected JSONArray doInBackground(Void... params) {
        Log.d(name, "In doInBackground");
        // Returned as is, empty, when parsing throws, so the result is never null.
        JSONArray jsonArray=new JSONArray();
        try {
            JSONObject jsonObject=new JSONObject(loadJSONFromAsset());
            jsonArray= jsonObject.getJSONArray("Quotes");

        } catch (JSONException e) {
            e.printStackTrace();
            e.getMessage();
        }

        return jsonArray;
    }


    protected void onPostExecute(JSONArray jsonArray) {
        Log.d(name, "In onPostExecute");
        try {
            // Copies through the string form so the activity holds its own array; on failure the
            // field is left unchanged.
            FunnyQuotesActivity.mJson_Quotes_Array=new JSONArray(jsonArray.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(FunnyQuotesActivity.mJson_Quotes_Array != null){
            int random_num= FunnyQuotesActivity.generateRandomQuoteNumber();
            try {
                String objname = FunnyQuotesActivity.mJson_Quotes_Array.getJSONObject(random_num).getString("quotes");
                Log.d(name,objname);
                FunnyQuotesActivity.mQuotes_TextView.setText(objname);
            } catch (JSONException e) {
                e.getMessage();
            }catch (NullPointerException e) {
                e.printStackTrace();
                e.getMessage();
            }
            prgDialog.dismiss();
        }

    }

    public String loadJSONFromAsset() {
        String json = null;
        try {
            Log.d(name, "In loadJsonFromAsset");
            InputStream is = assetManager.open("FunnyQuotes.json");
            // Sizes the buffer with available() and fills it in one read before decoding as UTF-8;
            // IOException gives a null result.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }
}
