/*
 * Builds the category screen, a vertical list of nine labelled image rows. A tap on a row starts
 * that category's quotes loader and then opens its quotes activity, except the last row, which
 * opens AboutActivity. Row positions are matched to destinations purely by index, so the item
 * array order and the switch cases must stay aligned. setUpActionBar also sets the content view,
 * so it has to run before any view lookup in onCreate.
 */
package com.alvinex.for_every_occasion;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

public class MainActivity extends AppCompatActivity {

    public static final String name = "MainActivity";
    RecyclerView mRecyclerView;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d(name, "In onCreate Method");
        mContext = this;

        // Must run before the recycler view lookup below, because setUpActionBar is where
        // setContentView happens.
        setUpActionBar();

        //Adding the Items for RecyclerView
        ItemData itemsData[] = {
                new ItemData("Business Quotes", R.drawable.business),
                new ItemData("Everyday Quotes", R.drawable.everyday),
                new ItemData("Funny Quotes", R.drawable.funny),
                new ItemData("Good Morning Quotes", R.drawable.goodmorning),
                new ItemData("Inspirational Quotes", R.drawable.inspirational),
                new ItemData("Love Quotes", R.drawable.love),
                new ItemData("Motivational Quotes", R.drawable.motivational),
                new ItemData("Smilies Quotes", R.drawable.smiles),
                new ItemData("About Us", R.drawable.about_us)

        };

        try {
            mRecyclerView = findViewById(R.id.recyclerView);
        } catch (NullPointerException e) {
            e.getMessage();
            e.printStackTrace();
        }
        // Vertical, non-reversed list; setHasFixedSize(true) tells RecyclerView that adapter
        // changes do not alter its own size, letting it skip those layout passes.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setHasFixedSize(true);

        // The adapter receives the nine items in array order, so a row's position equals its array
        // index, with Business at 0 and About at 8; onItemClick relies on this mapping.
        MyAdapter mAdapter = new MyAdapter(itemsData);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // RecyclerItemClickListener hands each tapped row's position to onItemClick.
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(mContext, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Log.d(name, "In onItemClick Method");
                Log.d(name, "position: " + position);

                // Positions 0 to 7 each start the matching loader and then launch that category's
                // activity, in the same order as the rows. Position 8 opens About with no loader,
                // and any other position does nothing.
                switch (position) {
                    case 0:
                        LoadBusinessQuotesFromAssets load_business_quotes_from_assets = new LoadBusinessQuotesFromAssets(mContext);
                        load_business_quotes_from_assets.execute();
                        Intent intent = new Intent(mContext, BusinessQuotesActivity.class);
                        startActivity(intent);
                        break;
                    case 1:
                        LoadEveryDayQuotesFromAssets load_everyday_quotes_from_assets = new LoadEveryDayQuotesFromAssets(mContext);
                        load_everyday_quotes_from_assets.execute();
                        Intent intent1 = new Intent(mContext, EveryDayQuotesActivity.class);
                        startActivity(intent1);
                        break;
                    case 2:
                        LoadFunnyQuotesFromAssets load_funny_quotes_from_assets = new LoadFunnyQuotesFromAssets(mContext);
                        load_funny_quotes_from_assets.execute();
                        Intent intent2 = new Intent(mContext, FunnyQuotesActivity.class);
                        startActivity(intent2);
                        break;
                    case 3:
                        LoadGoodMorningQuotesFromAssets load_goodmorning_quotes_from_assets = new LoadGoodMorningQuotesFromAssets(mContext);
                        load_goodmorning_quotes_from_assets.execute();
                        Intent intent3 = new Intent(mContext, GoodMorningQuotesActivity.class);
                        startActivity(intent3);
                        break;
                    case 4:
                        LoadInspirationalQuotesFromAssets load_inspirational_quotes_from_assets = new LoadInspirationalQuotesFromAssets(mContext);
                        load_inspirational_quotes_from_assets.execute();
                        Intent intent4 = new Intent(mContext, InspirationalQuotesActivity.class);
                        startActivity(intent4);
                        break;
                    case 5:
                        LoadLoveQuotesFromAssets load_love_quotes_from_assets = new LoadLoveQuotesFromAssets(mContext);
                        load_love_quotes_from_assets.execute();
                        Intent intent5 = new Intent(mContext, LoveQuotesActivity.class);
                        startActivity(intent5);
                        break;

                    case 6:
                        LoadMotivationalQuotesFromAssets load_motivational_quotes_from_assets = new LoadMotivationalQuotesFromAssets(mContext);
                        load_motivational_quotes_from_assets.execute();
                        Intent intent6 = new Intent(mContext, MotivationalQuotesActivity.class);
                        startActivity(intent6);
                        break;
                    case 7:
                        LoadSmiliesQuotesFromAssets load_smilies_quotes_from_assets = new LoadSmiliesQuotesFromAssets(mContext);
                        load_smilies_quotes_from_assets.execute();
                        Intent intent7 = new Intent(mContext, SmiliesQuotesActivity.class);
                        startActivity(intent7);
                        break;
                    case 8:
                        Intent intent8 = new Intent(mContext, AboutActivity.class);
                        startActivity(intent8);
                        break;
                }
            }
        }));

    }

    //setup the actionbar
    private void setUpActionBar() {
        // setContentView is inside this version check, so the layout and toolbar are only set up
        // on HONEYCOMB or later; a null from getSupportActionBar() ends up in the catch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setContentView(R.layout.activity_main);
            Toolbar mToolbar = findViewById(R.id.tool_bar);
            setSupportActionBar(mToolbar);
            try {
                getSupportActionBar().setTitle("Category");
                getSupportActionBar().setDisplayShowTitleEnabled(true);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
                getSupportActionBar().setHomeButtonEnabled(true);
            } catch (NullPointerException e) {
                e.getMessage();
            }
        }
    }

    //finishing the activity on back press
    @Override
    public void onBackPressed() {
        // Back only finishes this screen and does not call the superclass.
        finish();
    }

    //Adding all menu items associated with the view
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    //implementing all menu items
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean returnVar;
        int id = item.getItemId();

        switch (id) {
            //implementing back button on the ActionBar
            case android.R.id.home:
                // Up finishes the activity and then ends the whole app process with
                // System.exit(0); since exit does not return, the returnVar assignment after it is
                // never reached.
                finish();
                System.exit(0);
                returnVar = true;
                break;

            default:
                // Other items defer to the superclass, whose result is returned.
                returnVar = super.onOptionsItemSelected(item);
                break;

        }
        return returnVar;
    }
}
