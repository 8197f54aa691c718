/*
 * Searches the server as the user types and lists the rows, whose taps open an anchor home, a
 * player or a story detail page. Text edits, spinner changes and keyword taps all call search().
 * search() sends the current text and searchType, and its reply goes through a per-request Handler
 * that keeps only the newest matching reply and passes it to searchHandler. searchHandler rebuilds
 * the shared results list behind resultAdapter. Keywords are fetched once at creation and fill the
 * grid through the shared keywords list.
 */
package com.dorvovik.android.module;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.dorvovik.android.R;
import com.dorvovik.android.base.app.AppPaths;
import com.dorvovik.android.base.play.PlayManager;
import com.dorvovik.android.base.http.HttpTask;
import com.dorvovik.android.bean.base.Search;
import com.dorvovik.android.bean.base.keyword;
import com.dorvovik.android.bean.sound.entity.Record;
import com.dorvovik.android.bean.user.entity.User;
import com.dorvovik.android.common.util.JsonUtils;
import com.dorvovik.android.common.util.Logger;
import com.dorvovik.android.module.anchor.AnchorHomeActivity;
import com.dorvovik.android.module.base.adapter.KeywordAdapter;
import com.dorvovik.android.module.base.adapter.SearchAdapter;
import com.dorvovik.android.module.base.view.BaseActivity;
import com.dorvovik.android.module.play.PlayActivity;
import com.dorvovik.android.module.story.StoryDetailActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 搜索页面
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {

    private Spinner typeSpinner;
    private EditText searchEditText;
    private ImageView clearButton;
    private ImageView backButton;
    private LinearLayout searchLayout;

    private GridView keywordGrid;
    private KeywordAdapter keywordAdapter;

    private ListView resultList;
    /**
     * The adapter of this search page, set in initViews.
     */
    public SearchAdapter resultAdapter;
    /**
     * Spinner position plus one, so the first entry is 1. searchHandler reads 1 as users and 2 or
     * 3 as records, and the same number is sent as the "type" parameter.
     */
    private int searchType = 1;
    /** The type that the shown rows were read as; row taps open that kind. */
    private int resultType = 1;
    /**
     * Sent as "pagesize" with every search; no later pages are requested here.
     */
    private int pageSize = 20;
    /**
     * Given to resultAdapter; the code changes this list in place and then calls
     * notifyDataSetChanged so the rows show.
     */
    private List<Search> results = new ArrayList<Search>();
    Handler handler = new Handler();

    /**
     * Given to keywordAdapter the same way; grid taps read the tapped position from this list.
     */
    private List<keyword> keywords = new ArrayList<keyword>();
    /** Counts the searches sent, so that only the reply to the latest one is shown. */
    private int searchCount;

    /**
     * One static Gson, used by both reply handlers to turn the "rows" JSON into typed lists.
     */
    private static Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarLayout(R.layout.actionbar_search_data);
        setContentView(R.layout.activity_search);
        // initViews must run first, since keywordHandler notifies keywordAdapter, which initViews
        // creates.
        initViews();
        loadKeywords();

    }

    private void initViews() {
        searchLayout = (LinearLayout) findViewById(R.id.activity_search_layout);
        typeSpinner = (Spinner) findViewById(R.id.search_type);
        typeSpinner.setSelection(0, true);
        typeSpinner
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> arg0,
                            View arg1, int position, long arg3) {
                        // Positions count from 0 and types from 1, so the third entry gives type
                        // 3.
                        searchType = position + 1;
                        Logger.logInfoTag("tag_type",searchType + "");
                        // A type change sends a new search at once; the raised searchCount makes
                        // any reply still due for the old type be dropped.
                        search();
                    }

                    @Override
                    public void onNothingSelected(
                            AdapterView<?> arg0) {
                    }
                });

        clearButton = (ImageView) this.findViewById(R.id.search_empty);
        clearButton.setOnClickListener(this);

        searchEditText = (EditText) this.findViewById(R.id.search_editText);
        searchEditText
                .setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    public void onFocusChange(View v, boolean hasFocus) {
                        // Only gaining focus acts; losing focus leaves the spinner shown and
                        // searchLayout hidden.
                        if (hasFocus) {
                            typeSpinner.setVisibility(View.VISIBLE);
                            searchLayout.setVisibility(View.GONE);
                        }
                    }
                });
        searchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
                // Rows are cleared on every edit, before any reply, so rows for the old text never
                // stay beside the new text.
                results.clear();
                resultAdapter.notifyDataSetChanged();
                // Empty text hides the clear button and sends no search, so the list stays empty.
                if (s.length() == 0) {
                    clearButton.setVisibility(View.GONE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                    // The search is sent when the text has no quote or only a leading one; for
                    // "it's" indexOf gives 2 and no request goes out.
                    if(searchEditText.getText().toString().indexOf("'")<=0){
                    	search();
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        keywordGrid = (GridView) findViewById(R.id.activity_search_key_gridView);
        keywordAdapter = new KeywordAdapter(this, keywords);
        keywordGrid.setAdapter(keywordAdapter);

        keywordGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // setText fires the TextWatcher, which already sends a search with the old
                // searchType; the lines below then switch the type.
                searchEditText.setText(keywords.get(position).getName());
                searchType = keywords.get(position).getType();
                // If this moves the spinner, its listener sends another search with the new type
                // and the counter drops the first reply. If the position is unchanged, the first
                // search already used the right type.
                typeSpinner.setSelection(searchType -1);

                searchEditText.setFocusable(true);
                searchEditText.setFocusableInTouchMode(true);
                searchEditText.requestFocus();
                searchEditText.requestFocusFromTouch();

                // Puts the cursor after the inserted keyword so that further typing extends it.
                Editable etext = searchEditText.getText();
                if (etext instanceof Spannable) {
                    Spannable spanText = (Spannable) etext;
                    Selection.setSelection(spanText, etext.length());
                }
            }
        });

        resultList = (ListView) findViewById(R.id.lstv);
        resultAdapter = new SearchAdapter(results, this);
        resultList.setAdapter(resultAdapter);
        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent intent = new Intent();
                // Dispatch uses the type the shown rows were read as, which differs from
                // searchType while a search with another type has not been answered.
                if (1 == resultType) {
                    intent.setClass(SearchActivity.this, AnchorHomeActivity.class);
                    // Anchor rows pass the row id as "anchorId" and the user's signed value as
                    // "type".
                    intent.putExtra("anchorId", results.get(position).getId());
                    intent.putExtra("type",results.get(position).getSigned());
                }
                else if (2 == resultType) {
                    intent.setClass(SearchActivity.this, PlayActivity.class);
                    // Record info is loaded through PlayManager before PlayActivity starts; the
                    // intent itself carries no id.
                    PlayManager.loadRecordInfo(
                            SearchActivity.this, "record", results.get(position).getId());
                }
                else if (3 == resultType) {
                    intent.setClass(SearchActivity.this, StoryDetailActivity.class);
                    intent.putExtra("id", results.get(position).getId());
                }
                else {
                    // Reached only when resultType is outside 1 to 3, and nothing is started.
                    Toast.makeText(SearchActivity.this, "null",
                            1000).show();
                    return;
                }
                startActivity(intent);
            }
        });

        backButton = (ImageView) findViewById(R.id.search_btn_img);
        backButton.setOnClickListener(this);
    }

    /**
     * Quotes are removed from the sent text. The reply to the latest search is handled by
     * searchHandler.
     */
    private void search() {
    	// Example: "it's" is sent as "its".
    	String content = searchEditText.getText().toString().replace("'", "");
        String url = AppPaths.SERVER_URL + "/search.json";
        // Pre-increment, so the first search gets 1, and a reply matches only while no later
        // search has been sent.
        final int count = ++searchCount;
        // Captured so the reply can be compared with the type chosen when it arrives.
        final int type = searchType;
        HttpTask http = new HttpTask(this, url, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // An earlier reply, or one asked with another type than the one now chosen, is
                // dropped: its rows would be read and opened as the wrong kind.
                if (count == searchCount && type == searchType) {
                    searchHandler.handleMessage(msg);
                }
            }
        });
        http.addParam("type", searchType + "");
        http.addParam("pagesize", pageSize);
        // This tests the raw text, so a text made only of quotes, such as "'", sends an empty
        // content parameter.
        if (!searchEditText.getText().toString().equals(""))
            http.addParam("content", content);
        http.get();
    }

    private Handler searchHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Only what 200 is handled; any other message leaves the list as it is.
                case 200:
                    Map<String, Object> modelMap = JsonUtils.fromJsonMap((String) msg.obj);
                    if (modelMap != null && (Boolean) modelMap.get("success")) {
                        try {
                            //加载数据

                            String rowsStr = JsonUtils.toJson(modelMap.get("rows"));

                            // Replies reach here only through the filter in search(), so
                            // searchType equals the type the request was sent with.
                            if (searchType == 1) {
                                List<User> result =gson.fromJson(rowsStr,
                                        new TypeToken<List<User>>() {}.getType());
                                // Cleared here as well as on each edit, so a reply replaces the
                                // rows rather than adding to them.
                                results.clear();
                                for (int i = 0; i < result.size(); i++) {
                                    Search search = new Search();
                                    search.setId(result.get(i).getId());
                                    search.setText(result.get(i).getNickname());
                                    search.setIconPath(result.get(i).getHeadimage());
                                    // Only user rows carry signed; the anchor tap sends it as
                                    // "type".
                                    search.setSigned(result.get(i).getSigned());
                                    results.add(search);
                                }
                            }

                            else if (searchType == 2 || searchType == 3) {
                                List<Record> result =gson.fromJson(rowsStr,
                                        new TypeToken<List<Record>>() {}.getType());
                                results.clear();

                                for (int i = 0; i < result.size(); i++) {
                                    Search search = new Search();
                                    search.setId(result.get(i).getId());
                                    search.setText(result.get(i).getName());
                                    search.setIconPath(result.get(i).getImage());
                                    results.add(search);
                                }
                            }

                            // Set after the rows are rebuilt, so taps on these rows use the type
                            // they were read as.
                            resultType = searchType;
                            resultAdapter.notifyDataSetChanged();
                        }
                        catch (Exception e) {
                            // A parse failure only prints the trace; the list keeps whatever rows
                            // were added before it.
                            e.printStackTrace();
                        }
                    }
                    else if (modelMap != null && modelMap.get("msg") != null) {
                        // A failed reply with a msg field shows it as a toast; without one,
                        // nothing is shown.
                        Toast.makeText(SearchActivity.this, modelMap.get("msg").toString(), 1000).show();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private void hideKeyboard() {
        InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only while the input method is active, using the search box's window
        // token.
        if (m.isActive())
        	m.hideSoftInputFromWindow(searchEditText.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void loadKeywords() {
        String url = AppPaths.SERVER_URL + "/keyword.json";
        // The reply goes to keywordHandler; this runs once, from onCreate.
        HttpTask http = new HttpTask(this, url, keywordHandler);
        http.get();
    }

    private Handler keywordHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what) {
                case 200: {
                    Map<String, Object> modelMap = JsonUtils.fromJsonMap(msg.obj.toString());
                    if (modelMap != null && (Boolean) modelMap.get("success")) {
                        try {
                            //加载关键词数据
                            String rowsStr = JsonUtils.toJson(modelMap.get("rows"));
                            List<keyword> keywordArray =gson.fromJson(rowsStr,
                                        new TypeToken<List<keyword>>() {}.getType());
                            // Appends rather than replaces, so the list grows by the rows of each
                            // reply.
                            keywords.addAll(keywordArray);
                            keywordAdapter.notifyDataSetChanged();
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    else if (modelMap != null && modelMap.get("msg") != null) {
                        Toast.makeText(SearchActivity.this, modelMap.get("msg").toString(), 1000).show();
                    }
                }
                break;
                default: {
                }
                break;
            }
        }
    };

    public void setActionBarLayout(int layoutId) {
        ActionBar actionBar = getActionBar();
        // Without an action bar the call does nothing.
        if (null != actionBar) {
            actionBar.setTitle("");
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
            // Title, home and up are hidden so that only the inflated layout shows, sized to fill
            // the bar.
            actionBar.setDisplayShowCustomEnabled(true);

            LayoutInflater inflator = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = inflator.inflate(layoutId, null);

            ActionBar.LayoutParams layout = new ActionBar.LayoutParams(
                    ActionBar.LayoutParams.FILL_PARENT,ActionBar.LayoutParams.FILL_PARENT);

            actionBar.setCustomView(v, layout);
        }
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.search_btn_img: {
                // The back image closes the page.
                finish();
            }
            break;
            case R.id.search_empty: {
            	// Clearing fires the TextWatcher, which empties the list and hides this button
            	// without sending a search.
            	searchEditText.setText("");
            }
            break;
            default: {
            }
            break;
        }
    }
}
