/*
 * Drives a wall of express posts in which each row shows the post text, like and comment counts,
 * the author or an anonymous marker, and a DanmakuView that floats the post's comments across it.
 * Binding a row starts a per-position CommentScrollTask on its own Timer. Each second that task
 * pushes the next unshown comment into the view, and once the shown page catches up with the
 * loaded page it asks loadComments, on the UI thread, for the next page. loadComments sends a
 * paged HTTP request whose reply goes through commentHandler, which appends the comments to the
 * matching ExpressObject and updates its page counters. The row objects therefore carry shared
 * paging state that the timer threads read and the UI thread writes: comment list, loaded, shown
 * and maximum page, show position and loading flag.
 */
package com.dorvovik.android.module.base.adapter;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.BackgroundColorSpan;
import android.text.style.ImageSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dorvovik.android.R;
import com.dorvovik.android.base.app.AppPaths;
import com.dorvovik.android.base.app.UserSession;
import com.dorvovik.android.base.http.HttpTask;
import com.dorvovik.android.bean.park.ExpressObject;
import com.dorvovik.android.bean.userinfo.RecordCommentObject;
import com.dorvovik.android.common.util.JsonUtils;
import com.dorvovik.android.module.base.model.BaseFunctionPraise;
import com.dorvovik.android.module.park.ExpressActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.loader.ILoader;
import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.loader.android.DanmakuLoaderFactory;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuGlobalConfig;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.danmaku.parser.DanmakuFactory;
import master.flame.danmaku.danmaku.parser.IDataSource;
import master.flame.danmaku.danmaku.parser.android.BiliDanmukuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

public class ExpressDanmakuAdapter extends BaseAdapter{
	private List<ExpressObject> expressList;
	private ExpressActivity activity;
	
	private static Gson gson = new Gson();
	/**
	 * Static, so switching danmaku off applies to every adapter instance; while it is false each
	 * tick releases the row's view instead of adding comments.
	 */
	private static boolean danmakuEnabled = true;
	/**
	 * Comments per request page, and also the divisor CommentScrollTask uses to turn a show
	 * position into a shown page.
	 */
	private int pageSize = 10;
	
	/**
	 * Handles a comment reply; loadComments' per-request handler calls it directly, not through
	 * this handler's queue. Only a what of 200 is processed.
	 */
	private Handler commentHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 200) {
				String jsonText = msg.obj.toString();
				Map<String, Object> maps = JsonUtils.fromJsonMap(jsonText);
				if (maps != null && (Boolean) maps.get("success")) {
					try {
						// The map holds numbers as Double, so page and count are unboxed and
						// narrowed; count is stored as the row's maximum page. A missing or
						// non-Double value throws, and the catch below logs it.
						int currentPage = (int) ((double)(Double) maps.get("page"));
                        int currentMaxPage = (int) ((double) (Double) maps.get("count"));
                        String rows = JsonUtils.toJson(maps.get("rows"));
                        List<RecordCommentObject> comments = gson.fromJson(rows, new TypeToken<List<RecordCommentObject>>(){}.getType());
                        if(null != comments && comments.size() > 0){
                        	// The owning row is found by matching the first comment's commentid to
                        	// the express content id. An empty page updates no row; the loading
                        	// flag is cleared by the handler that loadComments gave the request.
                        	long commentId = comments.get(0).getCommentid();
                        	for (int i = 0; i < expressList.size(); i++) {
                        		if(commentId == expressList.get(i).getExpressContent().getId()){
		                        	// Only page 1 clears the list, so re-fetching the first page
		                        	// replaces earlier comments while later pages append.
		                        	if(currentPage == 1 && expressList.get(i).getCommentList() != null){
		                        		expressList.get(i).getCommentList().clear();
		                        	}
		                        	expressList.get(i).getCommentList().addAll(comments);
		                        	expressList.get(i).setCurrentCommentPage(currentPage);
		                        	expressList.get(i).setCurrentCommentMaxPage(currentMaxPage);
		                        	expressList.get(i).setCommentLoading(false);
		                        	// Only the first row whose id matches is updated.
		                        	return;
                        		}
                        	}
                        }
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else if(maps != null && maps.get("msg") != null){
					// A failed reply carrying a message shows it as a toast; a failed reply
					// without one is dropped.
					Toast.makeText(activity, maps.get("msg").toString(), 1000).show();
				}
			}
		}
	};
	
	public ExpressDanmakuAdapter(ExpressActivity activity, List<ExpressObject> expressList) {
		this.expressList = expressList;
		this.activity = activity;
		// Reconfigures the library-wide DanmakuGlobalConfig.DEFAULT, so every construction
		// reapplies these settings to all views that use the default config.
		initDanmakuConfig();
	}

	private void initDanmakuConfig() {
        DanmakuGlobalConfig config = DanmakuGlobalConfig.DEFAULT;
        // Duplicate merging is turned off and DanmakuBackgroundStuffer is installed to measure and
        // draw every item.
        config.setDanmakuStyle(2, 3).setDuplicateMergingEnabled(false)
                .setMaximumVisibleSizeInScreen(0).setCacheStuffer(new DanmakuBackgroundStuffer());
    }
	
	@Override
	public int getCount() {
		return expressList.size();
	}
	
	@Override
	public Object getItem(int position) {
		return expressList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are never recycled: each call inflates a new layout and holder, so every bind also
		// creates a new danmaku view and timer through initDanmakuView.
		ExpressItemHolder expressHolder = new ExpressItemHolder();
		convertView = LayoutInflater.from(activity).inflate(R.layout.listview_item_love, null);
		
		expressHolder.danmakuView = (DanmakuView) convertView.findViewById(R.id.sv_danmaku);
		// CommentScrollTask and addReplyDanmaku compare this tag with their own position so that
		// comments are not added to a view that has been bound to another row.
		expressHolder.danmakuView.setTag(position);
		expressHolder.text = (TextView) convertView.findViewById(R.id.love_item_text);
		expressHolder.commentLayout = (LinearLayout) convertView.findViewById(R.id.love_item_commentlayout);
		expressHolder.commentIcon = (ImageView) convertView.findViewById(R.id.love_item_commenticon);
		expressHolder.commentText = (TextView) convertView.findViewById(R.id.love_item_commenttext);
		expressHolder.likeLayout = (LinearLayout) convertView.findViewById(R.id.love_item_likelayout);
		expressHolder.likeIcon = (ImageView) convertView.findViewById(R.id.love_item_likeicon);
		expressHolder.likeText = (TextView) convertView.findViewById(R.id.love_item_liketext);
		expressHolder.userIcon = (ImageView) convertView.findViewById(R.id.love_item_usericon);
		expressHolder.userName = (TextView) convertView.findViewById(R.id.love_item_usertext);
		convertView.setTag(expressHolder);
		
		expressHolder.text.setText(expressList.get(position).getExpressContent().getContent() + "");
		if(expressList.get(position).getExpressContent().isLove()){
			expressHolder.likeIcon.setImageResource(R.drawable.player_like_red);
		}else{
			expressHolder.likeIcon.setImageResource(R.drawable.player_like_normal);
		}
		expressHolder.commentLayout.setTag(position);
		expressHolder.commentLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.showCommentBox((Integer)v.getTag());
			}
		});
		expressHolder.commentText.setText(expressList.get(position).getExpressContent().getCommentCount() + "");
		expressHolder.likeText.setText(expressList.get(position).getExpressContent().getLoveCount() + "");
		expressHolder.likeLayout.setTag(position);
		expressHolder.likeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleLove((Integer)v.getTag());
			}
		});
		// An isanonymous value of 0 shows the author's head image and nickname; any other value
		// shows the anonymous drawable and a fixed label.
		if(expressList.get(position).getExpressContent().getIsanonymous() == 0){
			String url = AppPaths.FILE_SERVER_URL + expressList.get(position).getExpressContent().getHeadimage();
			Glide.with(activity).load(url).centerCrop().into(expressHolder.userIcon);
			expressHolder.userName.setText(expressList.get(position).getExpressContent().getNickname() + "");
		}else{
			expressHolder.userIcon.setImageResource(R.drawable.anonymous);
			expressHolder.userName.setText("匿名");
		}
		
		// Both run on every bind. loadComments' guards stop repeated binds from requesting a page
		// that is already loading or already ahead of what has been shown.
		initDanmakuView(position, expressHolder.danmakuView);
		loadComments(position);
		
		return convertView;
	}
	
	/**
	 * Requires a logged-in user who is not the post's author; otherwise only a toast is shown. The
	 * server call receives the current loved state, and the local state and count flip at once
	 * without waiting for a reply: a loved post with 5 likes becomes unloved with 4.
	 * notifyDataSetChanged then rebinds the visible rows, which here re-inflates them and restarts
	 * their timers.
	 */
	private void toggleLove(int position){
		if (UserSession.loggedIn) {
			if(UserSession.getUserId() != expressList.get(position).getExpressContent().getUserid()){
				long contentId = expressList.get(position).getExpressContent().getId();
				if (expressList.get(position).getExpressContent().isLove()) {
					BaseFunctionPraise.togglePraise(activity, null, contentId, true);
					expressList.get(position).getExpressContent().setLove(false);
					expressList.get(position).getExpressContent().setLoveCount(expressList.get(position).getExpressContent().getLoveCount() - 1);
				} else {
					BaseFunctionPraise.togglePraise(activity, null, contentId, false);
					expressList.get(position).getExpressContent().setLove(true);
					expressList.get(position).getExpressContent().setLoveCount(expressList.get(position).getExpressContent().getLoveCount() + 1);
				}
				notifyDataSetChanged();
			}else{
				Toast.makeText(activity, "您不能喜欢自己的作品", 1000).show();
			}
		} else {
			Toast.makeText(activity, "未登录", 1000).show();
		}
	}
	
	/**
	 * Requests the next comment page for a row, with at most one request in flight. With a max
	 * page of 0 (nothing loaded yet) it asks for the current page + 1, that is page 1. After that
	 * it only fetches when the loaded page is below the max and the shown page has caught up:
	 * loaded page 1 of 3 with shown page 1 requests page 2, while shown page 0, or loaded page 3
	 * of 3, returns with no request. A reply with no comments leaves page and max at 0, so the
	 * next bind asks for page 1 again.
	 */
	private void loadComments(final int currentPosition) {
        long contentId = expressList.get(currentPosition).getExpressContent().getId();
        int currentCommentPage = expressList.get(currentPosition).getCurrentCommentPage();
        int currentCommentMaxPage = expressList.get(currentPosition).getCurrentCommentMaxPage();
        int currentCommentShowPage = expressList.get(currentPosition).getCurrentCommentShowPage();
        if(expressList.get(currentPosition).isCommentLoading()) return;
        if(currentCommentMaxPage != 0) {
            if(currentCommentPage < currentCommentMaxPage) {
                if(currentCommentShowPage == currentCommentPage) {
                    currentCommentPage++;
                }else {
                    return;
                }
            }else{
                return ;
            }
        }else {
            currentCommentPage++;
        }
        // For content id 42 and page 2 this is SERVER_URL/record/42/comment.json with pagesize=10
        // and page=2.
        String url = AppPaths.SERVER_URL + "/record/" + contentId + "/comment.json";
        // The handler captures the row object rather than the position, so the loading flag is
        // cleared on the right entry even if the list changes before the reply arrives.
        final ExpressObject row = expressList.get(currentPosition);
        HttpTask http = new HttpTask(activity, url, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                row.setCommentLoading(false);
                commentHandler.handleMessage(msg);
            }
        });
        http.addParam("pagesize", pageSize + "");
        http.addParam("page", currentCommentPage + "");
        http.execute();
        // The flag is cleared when the reply arrives, whatever it holds.
        expressList.get(currentPosition).setCommentLoading(true);
    }
	
	private class ExpressItemHolder {
		DanmakuView danmakuView;
		TextView text;
		LinearLayout commentLayout;
		ImageView commentIcon;
		TextView commentText;
		LinearLayout likeLayout;
		ImageView likeIcon;
		TextView likeText;
		ImageView userIcon;
		TextView userName;
	}
	
	public static void setDanmakuEnabled(boolean isEnabled) {
        danmakuEnabled = isEnabled;
    }
	
	public static boolean isDanmakuEnabled() {
        return danmakuEnabled;
    }

    /**
     * Builds a parser for the bundled danmaku data. A null stream gives a parser with an empty
     * item set. Otherwise the stream is read by the library's TAG_BILI loader; if the loader
     * rejects the data, the error is only logged and the parser is still built from the loader's
     * data source.
     */
    private BaseDanmakuParser createParser(InputStream stream) {

        if (stream == null) {
            return new BaseDanmakuParser() {

                @Override
                protected IDanmakus parse() {
                    return new Danmakus();
                }
            };
        }

        ILoader loader = DanmakuLoaderFactory.create(DanmakuLoaderFactory.TAG_BILI);

        try {
            loader.load(stream);
        } catch (IllegalDataException e) {
            e.printStackTrace();
        }
        BaseDanmakuParser parser = new BiliDanmukuParser();
        IDataSource<?> dataSource = loader.getDataSource();
        parser.load(dataSource);
        return parser;

    }
    
    /**
     * Overwritten by every initDanmakuView call; both danmaku builders read display density from
     * whichever parser was set last.
     */
    private BaseDanmakuParser parser;
    
    private void initDanmakuView(final int postion, View view) {
        final DanmakuView danmakuView = (DanmakuView) view;
        if (danmakuView != null) {
            // Each bind reopens and reparses the raw comments resource; the view starts playing
            // from the prepared callback once the parser has loaded.
            parser = createParser(activity.getResources().openRawResource(R.raw.comments));
            danmakuView.setCallback(new DrawHandler.Callback() {
                @Override
                public void updateTimer(DanmakuTimer timer) {
                }

                @Override
                public void prepared() {
                    danmakuView.start();
                }
            });
            danmakuView.prepare(parser);
            danmakuView.enableDanmakuDrawingCache(false);
            // Each row gets its own Timer thread, ticking every 1000 ms from now. The timer and
            // view the row got from an earlier bind are stopped and released first.
            if (scrollTasks.get(postion) != null) {
                scrollTasks.get(postion).stop();
            }
            CommentScrollTask task = new CommentScrollTask(danmakuView, postion);
            scrollTasks.put(postion, task);
            task.timer.schedule(task, 0, 1000);
        }
    }

    /** Stops every row's timer and releases its view; the wall calls it when it is destroyed. */
    public void releaseDanmaku() {
        for (int i = 0; i < scrollTasks.size(); i++) {
            scrollTasks.valueAt(i).stop();
        }
    }
    
    /**
     * One task per row position. A rebind replaces its position's entry, but entries are never
     * removed, so releaseDanmaku reaches every position bound so far.
     */
    private SparseArray<CommentScrollTask> scrollTasks = new SparseArray<CommentScrollTask>();
    /**
     * run executes on the Timer's background thread, not the UI thread.
     */
    class CommentScrollTask extends TimerTask {
        final Timer timer = new Timer();
        DanmakuView danmakuView;
        int position;

        public CommentScrollTask(DanmakuView danmakuView, int position) {
            this.danmakuView = danmakuView;
            this.position = position;
        }

        @Override
        public void run() {
            // Catching everything keeps the timer alive, because an exception escaping a TimerTask
            // ends its Timer thread and cancels all later ticks.
            try {
            	if(danmakuEnabled){
	                int currentShowPosition = expressList.get(position).getCurrentCommentShowPosition();
	                // When the view has been rebound to another position nothing is added and the
	                // show position does not advance, so that comment waits for a later tick.
	                if(currentShowPosition < expressList.get(position).getCommentList().size() && (Integer)danmakuView.getTag() == position){
	                	String commentString = expressList.get(position).getCommentList().get(currentShowPosition).getContent();
			            addReplyDanmaku(position, danmakuView, commentString, true, 1);
			            expressList.get(position).setCurrentCommentShowPosition(currentShowPosition + 1);
	                }
	                // The shown page is the show position divided by pageSize, rounded up: with
	                // pageSize 10, position 0 gives 0, positions 1 to 10 give 1 and 11 gives 2.
	                // Because the position is read before the increment above, the next page is
	                // requested right after the first comment of loaded page 1 is shown, provided
	                // the max is higher. Loading therefore stays one page ahead of display.
	                int currentShowPage = currentShowPosition / pageSize + (currentShowPosition%pageSize>0 ? 1:0);
	                expressList.get(position).setCurrentCommentShowPage(currentShowPage);
	                int currentPage = expressList.get(position).getCurrentCommentPage();
	                int maxPage = expressList.get(position).getCurrentCommentMaxPage();
	                if(currentShowPage == currentPage && currentShowPage < maxPage){
	                	// loadComments creates a Handler, which needs a Looper; the timer thread
	                	// has none, so the call is posted to the UI thread.
	                	activity.runOnUiThread(new Runnable() {
	                		public void run() {
	                			loadComments(position);
	                		}
	                	});
	                }
            	}else{
            		danmakuView.release();
            	}
            } catch (Exception e) {
                e.printStackTrace();
            }
            SystemClock.sleep(300);
        }

        /**
         * Cancels future ticks and releases the view; called when a position is rebound and from
         * releaseDanmaku.
         */
        void stop() {
            timer.cancel();
            danmakuView.release();
        }
    }
    
    /**
     * Builds a plain text danmaku prefixed with the id and an @: id 3 with text hi gives 3@hi. It
     * is timed 1200 ms after the view's current time. Text size scales with display density: at
     * density 2.0 it is 25 × 1.4 = 35. A null danmaku or view adds nothing.
     */
    private void addCommentDanmaku(int id, DanmakuView danmakuView, String text, boolean isLive, int type) {
        BaseDanmaku danmaku = DanmakuFactory.createDanmaku(type);
        if (danmaku == null || danmakuView == null) return;
        danmaku.text = new StringBuffer().append(id).append("@").append(text).toString();
        danmaku.padding = 5;
        danmaku.priority = 0;  // 可能会被各种过滤器过滤并隐藏显示
        danmaku.isLive = isLive;
        danmaku.time = danmakuView.getCurrentTime() + 1200;
        danmaku.textSize = 25f * (parser.getDisplayer().getDensity() - 0.6f);
        danmaku.textColor = Color.RED;
        danmaku.textShadowColor = Color.WHITE;
        danmaku.borderColor = Color.GREEN;
        danmakuView.addDanmaku(danmaku);
    }
    
    /**
     * Builds the comment bubble shown by CommentScrollTask. Text longer than 20 characters is cut
     * to its first 20, and a null text throws to the caller's catch. The leading @: is covered by
     * the talk_point icon drawn at 14 × 14 px, the text follows with two spaces on either side,
     * and one background colour span covers the whole bubble. The item is timed 100 ms after the
     * view's current time; at density 3.0 its size is 20 × 2.4 = 48.
     */
    private void addReplyDanmaku(int id, DanmakuView danmakuView, String text, boolean isLive, int type) throws Exception{
        if(text.length() > 20){
            text = text.substring(0,20);
        }
        BaseDanmaku danmaku = DanmakuFactory.createDanmaku(type);

        SpannableStringBuilder spannable = new SpannableStringBuilder("@:");
        Drawable d = activity.getResources().getDrawable(R.drawable.talk_point);
        d.setBounds(0, 0, 14,14);
        ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
        spannable.setSpan(span, 0, "@:".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable.append("  "+text + "  ");
        spannable.setSpan(new BackgroundColorSpan(Color.parseColor("#807a7a7a")), 0, spannable.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        danmaku.text = spannable;
        danmaku.padding = 3;// 填充
        danmaku.priority = 1;
        danmaku.isLive = isLive;
        danmaku.time = danmakuView.getCurrentTime() + 100;
        danmaku.textSize = 20f * (parser.getDisplayer().getDensity() - 0.6f);
        danmaku.textColor = Color.WHITE;

	    // only shown while danmaku are enabled and the view still belongs to this row
	    if(danmakuEnabled && (Integer)danmakuView.getTag() == id)danmakuView.addDanmaku(danmaku);

    }
	
    /**
     * Cache stuffer installed into the global config. measure forces padding 10 on every item
     * before the library measures it, overriding the padding set when the item was built.
     */
    private static class DanmakuBackgroundStuffer extends SpannedCacheStuffer{
        final Paint paint = new Paint();
        @Override
        public void measure(BaseDanmaku danmaku, TextPaint paint) {
            danmaku.padding = 10;
            super.measure(danmaku, paint);
        }
        @Override
        public void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top) {
        	// The inset rectangle is filled with Color.TRANSPARENT, so nothing visible is painted
        	// here; the visible background comes from the text's own span.
        	paint.setColor(Color.TRANSPARENT);
        	canvas.drawRect(left + 2, top + 2, left + danmaku.paintWidth - 2, top + danmaku.paintHeight - 2, paint);
        }

        /**
         * Left empty, so no outline stroke is drawn around the text.
         */
        @Override
        public void drawStroke(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, Paint paint) {
        }
    }
}
