/*
 * Shows the signed-in user's collected items in a pull-to-refresh list and opens the matching
 * screen when a row is tapped. loadPage sends a GET for one page, and the reply reaches
 * loadHandler. loadHandler stores the returned page and count, replaces the list on page 1 or
 * appends to it otherwise, and ends the refresh animation. The collections list is the adapter's
 * data, so each change is followed by notifyDataSetChanged. Deleting goes through
 * deleteCollection, which remembers the row so that deleteHandler can drop it once the server
 * replies.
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
import com.dorvovik.android.bean.userinfo.CollectionObject;
import com.dorvovik.android.common.util.JsonUtils;
import com.dorvovik.android.module.base.adapter.UserCollectionAdapter;
import com.dorvovik.android.module.base.model.BaseFunctionCollection;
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

public class UserCollectionActivity extends BaseActivity {

    private PullToRefreshListView listView;
    /**
     * Handed to the adapter by reference; the handlers change this same instance instead of
     * replacing it, so the adapter sees every change.
     */
    private List<CollectionObject> collections = new ArrayList<CollectionObject>() {};

    private UserCollectionAdapter adapter;

    private long userId;
    private HttpTask request;
    /**
     * Last page number the server reported; it stays 0 until the first reply arrives, and the
     * pull-up check compares it with count.
     */
    private int page;
    /**
     * Server-reported value that the pull-up check treats as the last page: page 2 with count 3
     * loads page 3, while page 3 with count 3 stops.
     */
    private int count;
    /**
     * Sent as the pagesize parameter on every page request.
     */
    private int pageSize = 10;
    /** The collection whose delete awaits the server's reply. */
    private CollectionObject deleting;

    /**
     * One Gson instance, shared by all instances of this screen, turns the rows array into
     * CollectionObject items.
     */
    private static Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ptr_listview);
        // Reads the user through UserSession.currentUser, so a user must already be set there
        // before this screen is created.
        userId = UserSession.currentUser.getUser().getId();
        setupActionBar();
        initListView();
        // The first load is page 1, which also fixes page and count for later pull-ups.
        loadPage(1);
    }

    private void setupActionBar() {
        ActionBar actionBar = getActionBar();
        actionBar.setTitle("收藏列表");
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
    }

    private void initListView() {
        listView = (PullToRefreshListView) findViewById(R.id.ptr_listview);
        // BOTH enables both gestures: pulling down reloads page 1, and pulling up asks for the
        // next page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new UserCollectionAdapter(collections, this);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadPage(1);

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // With page at 0 and count at 0 before any reply, 0 >= 0 holds, so pulling up
                // before the first load only shows the toast.
                if (page == -1 || page >= count) {
                    Toast.makeText(UserCollectionActivity.this, "没有更多", 1000).show();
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
                // Takes the item from the parent's adapter instead of indexing collections, so any
                // header rows the list view adds are already counted in position.
                CollectionObject item = ((CollectionObject) parent.getAdapter()
                        .getItem(position));
                openItem(item);
            }
        });
    }

    // record type 1 opens the player, 2 a story, 3 a park
    public void openItem(CollectionObject item) {
        // Any type other than 1, 2 or 3 matches no branch, and nothing opens.
        int itemType = item.getRecordObject().getRecord().getType();
        Intent intent;
        if (1 == itemType) {
            // PlayActivity receives no extras; the record reaches it through PlayManager, which is
            // loaded before the activity starts.
            PlayManager.loadRecordInfo(this, "record", item.getRecordObject().getRecord().getId());
            UserCollectionActivity.this.startActivity(new Intent(this, PlayActivity.class));
        } else if (2 == itemType) {
            intent = new Intent(this, StoryDetailActivity.class);
            intent.putExtra("id", item.getRecordObject().getRecord().getId());
            UserCollectionActivity.this.startActivity(intent);
        } else if (3 == itemType) {
            intent = new Intent(this, ParkDetailActivity.class);
            intent.putExtra("id", item.getRecordObject().getRecord().getId());
            UserCollectionActivity.this.startActivity(intent);
        }
    }

    private void loadPage(int pageNumber) {
        // For user 42 this builds SERVER_URL followed by /user/42/collect.json.
        String url = AppPaths.SERVER_URL + "/user/" + userId + "/collect.json";
        // Each load replaces the request field, and every reply is delivered to loadHandler.
        request = new HttpTask(this, url, loadHandler);
        request.addParam("pagesize", pageSize + "");
        request.addParam("page", pageNumber + "");
        request.get();
    }

    /**
     * The row leaves the local list only when deleteHandler gets what == 1, the server's success.
     * position must index collections, not the list view.
     */
    public void deleteCollection(long recordId, int position) {
        // Only one pending delete is tracked; a second call before the first reply overwrites
        // deleting.
        BaseFunctionCollection.toggleCollect(this, deleteHandler, recordId, true);
        deleting = collections.get(position);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
        case android.R.id.home:
            // Ends this screen when the action bar's up arrow is pressed.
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
            // Only what == 200 is parsed; any other message, including the empty one sent from the
            // pull-up branch, goes straight to onRefreshComplete.
            if (msg.what == 200) {
                Map<String, Object> map = JsonUtils.fromJsonMap(msg.obj.toString());
                // The success value is cast to Boolean, so the reply must carry a boolean under
                // that key.
                if (map != null && ((Boolean) map.get("success")).booleanValue()) {
                    try {
                        String rows = JsonUtils.toJson(map.get("rows"));
                        Type type = new TypeToken<List<CollectionObject>>() {}.getType();
                        List<CollectionObject> newList = gson.fromJson(rows, type);
                        // Numbers in the parsed map are read as Double, so 2.0 is unboxed and
                        // truncated to 2.
                        page = (int) ((double) ((Double) map.get("page")));
                        count = (int) ((double) ((Double) map.get("count")));
                        // Page 1 replaces the list, which is how a pull-down discards stale rows;
                        // every other page is appended.
                        if (page == 1) {// 刚进来时加载一页数据 page=1
                            collections.clear();
                            collections.addAll(newList);
                        } else {
                            collections.addAll(newList);
                        }
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (map != null && map.get("msg") != null) {
                    Toast.makeText(UserCollectionActivity.this, map.get("msg").toString(), 1000).show();
                }
            }
            // Runs for every message, so the pull-to-refresh indicator stops whether or not data
            // arrived.
            listView.onRefreshComplete();
        }
    };

    private Handler deleteHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Only what == 1 counts as success; any other reply leaves the row in place.
            if (msg.what == 1) {
                // Removes by object rather than by index, so a reload that shifts positions does
                // not remove the wrong row; if deleting is null, nothing is removed.
                collections.remove(deleting);
                adapter.notifyDataSetChanged();
            }
        }
    };
}
