/*
 * Shows the signed-in user's activity feed in a pull-to-refresh list, loaded from the server's
 * dynamic endpoint ten rows at a time. A pull-down reloads page 1, and a pull-up asks for the page
 * after the last one the server reported, unless that page reached count. Every reply goes to
 * loadHandler, which fills the shared dynamics list that backs the adapter and then stops the
 * refresh animation. Tapping a row opens the player, a story or a park, chosen by the row's type.
 */
package com.dorvovik.android.module.userinfo;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.dorvovik.android.R;
import com.dorvovik.android.base.app.AppPaths;
import com.dorvovik.android.base.app.UserSession;
import com.dorvovik.android.base.play.PlayManager;
import com.dorvovik.android.base.http.HttpTask;
import com.dorvovik.android.bean.userinfo.DynamicObject;
import com.dorvovik.android.common.util.JsonUtils;
import com.dorvovik.android.common.util.Logger;
import com.dorvovik.android.module.base.adapter.DynamicAdapter;
import com.dorvovik.android.module.base.view.BaseActivity;
import com.dorvovik.android.module.park.ParkDetailActivity;
import com.dorvovik.android.module.play.PlayActivity;
import com.dorvovik.android.module.story.StoryDetailActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UserDynamicActivity extends BaseActivity {

    private PullToRefreshListView listView;
    /**
     * The adapter holds this same list, so the handler mutates it in place and then notifies the
     * adapter.
     */
    private List<DynamicObject> dynamics = new ArrayList<DynamicObject>() {};

    private DynamicAdapter adapter;

    private long userId;
    /**
     * Zero until the first reply; afterwards it holds the page number the server last returned.
     */
    private int page;
    /**
     * Server-reported bound used as the last page: page 1 with count 4 loads page 2, while page 4
     * with count 4 stops.
     */
    private int count;
    private int pageSize = 10;

    /**
     * One Gson instance, shared by all instances of this screen, turns the rows array into
     * DynamicObject items.
     */
    private static Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ptr_listview);
        // Requires UserSession.currentUser to be set, since its user id is read without a check.
        userId = UserSession.currentUser.getUser().getId();
        setupActionBar();
        initListView();
        // Loads page 1 on creation, so the list clears and refills from the start.
        loadPage(1);
    }

    private void setupActionBar() {
        ActionBar actionBar = getActionBar();
        actionBar.setTitle("动态");
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
    }

    private void initListView() {
        listView = (PullToRefreshListView) findViewById(R.id.ptr_listview);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new DynamicAdapter(this, dynamics);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                Logger.logInfoTag("tag", "刷新");
                loadPage(1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                Logger.logInfoTag("tag", "加载");
                // Before any reply, page and count are both 0, so this branch runs and no request
                // is sent.
                if (page == -1 || page >= count) {
                    Toast.makeText(UserDynamicActivity.this, "没有更多", 1000).show();
                    // only ends the refresh animation
                    loadHandler.sendEmptyMessage(0);
                } else {
                    loadPage(page + 1);
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from the parent's adapter, so position matches what the list view
                // displays, including any header rows it adds.
                DynamicObject item = ((DynamicObject) parent.getAdapter()
                        .getItem(position));
                // type 1 opens the player, 2 a story, 3 a park
                int itemType = item.getType();
                Intent intent;
                if (1 == itemType) {
                    // The player gets the record through PlayManager rather than through an intent
                    // extra; the item's own id is used as the record id.
                    PlayManager.loadRecordInfo(UserDynamicActivity.this, "record", item.getId());
                    intent = new Intent(UserDynamicActivity.this, PlayActivity.class);
                    UserDynamicActivity.this.startActivity(intent);
                } else if (2 == itemType) {
                    intent = new Intent(UserDynamicActivity.this, StoryDetailActivity.class);
                    intent.putExtra("id", item.getId());
                    UserDynamicActivity.this.startActivity(intent);
                } else if (3 == itemType) {
                    intent = new Intent(UserDynamicActivity.this, ParkDetailActivity.class);
                    intent.putExtra("id", item.getId());
                    UserDynamicActivity.this.startActivity(intent);
                }
            }
        });
    }

    private void loadPage(int pageNumber) {
        // For user 42 this is SERVER_URL followed by /user/42/dynamic.json.
        String url = AppPaths.SERVER_URL + "/user/" + userId + "/dynamic.json";
        // A new local task per load; every reply is routed to loadHandler.
        HttpTask request = new HttpTask(this, url, loadHandler);
        request.addParam("pagesize", pageSize + "");
        request.addParam("page", pageNumber + "");
        request.get();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
        case android.R.id.home:
            this.finish();
            result = true;
            break;
        default:
            result = super.onOptionsItemSelected(item);
            break;
        }
        return result;
    }

    private Handler loadHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 200) {
                Map<String, Object> map = JsonUtils.fromJsonMap(msg.obj.toString());
                if (map != null && ((Boolean) map.get("success")).booleanValue()) {
                    try {
                        String rows = JsonUtils.toJson(map.get("rows"));
                        Type type = new TypeToken<List<DynamicObject>>() {}.getType();
                        List<DynamicObject> newList = gson.fromJson(rows, type);
                        // Numbers in the parsed map come back as Double, so they are unboxed and
                        // truncated, for example 3.0 becomes 3.
                        page = (int) ((double) ((Double) map.get("page")));
                        count = (int) ((double) ((Double) map.get("count")));
                        // A page-1 reply clears the old rows first, so a pull-down never
                        // duplicates entries; later pages are appended.
                        if (page == 1) {// 刚进来时加载一页数据 page=1
                            dynamics.clear();
                            dynamics.addAll(newList);
                        } else {
                            dynamics.addAll(newList);
                        }
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        // On a parse error the list stays unchanged, but the refresh indicator is
                        // still stopped below.
                        e.printStackTrace();
                    }
                } else if (map != null && map.get("msg") != null) {
                    // A failed reply that carries a msg is shown as a toast; one without a msg
                    // shows nothing.
                    Toast.makeText(UserDynamicActivity.this, map.get("msg").toString(), 1000).show();
                }
            }
            // Reached for every message, including the empty one the pull-up sends when there are
            // no more pages.
            listView.onRefreshComplete();
        }
    };
}
