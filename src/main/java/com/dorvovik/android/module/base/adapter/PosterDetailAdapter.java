/*
 * Shows posters one per page: a zoomable image, the publish time, the title followed by a tappable
 * link, and a play button for the poster's sound. The play button either starts PlayItemService
 * for a new id or toggles playback for the current one. It then starts a PlayStateThread that
 * polls the service's static state and posts changes to a Handler, which spins or stops the button
 * icon. Links and threads look posters up by position, so adding to the front or removing items
 * changes which poster a position refers to.
 */
package com.dorvovik.android.module.base.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvovik.android.R;
import com.dorvovik.android.base.app.AppPaths;
import com.dorvovik.android.base.service.PlayItemService;
import com.dorvovik.android.bean.poster.Poster;
import com.dorvovik.android.module.WebViewActivity;
import com.squareup.picasso.Picasso;

import java.util.LinkedList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class PosterDetailAdapter extends BaseAdapter {
  /**
   * Views of one page, found once when the page is inflated and kept in its tag.
   */
  private static class ViewHolder {
    private PhotoView photoView;
    private ImageButton playButton;
    private TextView titleText;
    private TextView timeText;
    private TextView usernameText;
  }

  /**
   * Clickable span over the link text. It keeps the row position rather than the URL, so the URL
   * is read from posters at the moment of the tap.
   */
  private class LinkSpan extends ClickableSpan {
    String text;
    int position;

    public LinkSpan(String text, int position) {
      super();
      this.text = text;
      this.position = position;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
      // Draws in the paint's link colour with no underline.
      ds.setColor(ds.linkColor);
      ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
      String url = posters.get(position).getUrl();
      // A null or empty URL makes the tap do nothing; otherwise WebViewActivity opens with the
      // span text as title.
      if (url != null && url.length() > 0) {
        Intent intent = new Intent(context, WebViewActivity.class);
        // Concatenating "" always yields a string; a null text becomes "null".
        intent.putExtra("title", text + "");
        intent.putExtra("url", posters.get(position).getUrl());
        context.startActivity(intent);
      }
    }
  }

  /* 播放状态判断线程 **/
  public class PlayStateThread extends Thread {

    private int position;
    private ImageView iconView;

    /**
     * Constructed on the UI thread inside the play button's click, so the stateHandler field is
     * bound to that thread's looper. Icon animation changes therefore run on the UI thread while
     * run() polls on its own thread.
     */
    public PlayStateThread(int position, ImageView iconView) {
      super();
      this.position = position;
      this.iconView = iconView;
    }

    private Handler stateHandler = new Handler() {
      public void handleMessage(Message msg) {
        // A what of 1 means playing, which sets the state and starts the rotation; any other value
        // clears the state and stops it.
        if (msg.what == 1) {
          posters.get(position).setPlayState(1);
          iconView.startAnimation(rotateAnimation);
        } else {
          posters.get(position).setPlayState(0);
          iconView.clearAnimation();
        }
      }
    };

    @Override
    public void run() {
      try {
        long id = posters.get(position).getId();
        // Polls the service's static state for as long as it holds this poster's id. An id of 0 or
        // less, or an empty list, ends the loop at once. Preparing counts as playing, for starting
        // the animation and for keeping it. A message is sent only when the poster's stored playState differs from
        // the service.
        while (posters.size() > 0 && id > 0 && PlayItemService.recordId == id) {
          int playState = PlayItemService.playState;
          boolean preparing = PlayItemService.preparing;
          if ((playState == 1 || preparing) && posters.get(position).getPlayState() == 0) {
            posters.get(position).setPlayState(1);
            stateHandler.sendEmptyMessage(1);
          } else if (playState != 1 && !preparing && posters.get(position).getPlayState() == 1) {
            posters.get(position).setPlayState(0);
            stateHandler.sendEmptyMessage(0);
          }
        }

        // Once the service holds another id, a poster still marked playing gets a final stop
        // message so its icon stops spinning.
        if (posters.size() > 0 && posters.get(position).getPlayState() == 1) {
          stateHandler.sendEmptyMessage(0);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

  }

  /**
   * Replaced in the constructor by the caller's LinkedList, so the caller and the add and remove
   * methods all work on the same list.
   */
  private LinkedList<Poster> posters = new LinkedList<Poster>();
  private Context context;

  /**
   * Loaded once in the constructor with a linear interpolator, so the icon turns at constant
   * speed.
   */
  private Animation rotateAnimation; /* 图片旋转动画 */

  private LayoutInflater inflater;

  private int selectedPosition = -1;

  // 消息对象,用于显示提示
  @SuppressLint("HandlerLeak")
  private Handler messageHandler = new Handler() {
    // Shows msg.obj as a toast for messages with what 1; other messages are ignored.
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);

      switch (msg.what) {
        case 1:
          Toast.makeText(context, msg.obj.toString(), 1000).show();
          break;
      }
    }
  };

  public PosterDetailAdapter(Context context, LinkedList<Poster> posters) {
    this.context = context;
    inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    this.posters = posters;

    rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate);
    rotateAnimation.setInterpolator(new LinearInterpolator());
  }

  @Override
  public int getViewTypeCount() {
    return posters.size();
  }

  @Override
  public int getCount() {
    return posters.size();
  }

  @Override
  public Object getItem(int position) {
    return position;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  /**
   * Appends at the end without notifying; the caller must call notifyDataSetChanged.
   */
  public void addPosters(List<Poster> list) {
    this.posters.addAll(list);
  }

  /**
   * Each poster is pushed to the front in turn, so the batch ends up reversed ahead of the old
   * items. For example, [a, b] added to [x] gives [b, a, x], and every old position shifts by the
   * batch size.
   */
  public void addPostersFirst(List<Poster> list) {
    for (Poster p : list) {
      this.posters.addFirst(p);
    }
  }

  /**
   * Removes the poster and notifies at once, which shifts every later position down by one.
   */
  public void removePoster(int position) {
    this.posters.remove(position);
    this.notifyDataSetChanged();
  }

  public void setSelectedPosition(int position) {
    this.selectedPosition = position;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    ViewHolder holder = null;

    if (convertView == null) {
      convertView = inflater.inflate(R.layout.viewflow_item_posterdetail, null);

      holder = new ViewHolder();
      holder.photoView = (PhotoView) convertView.findViewById(R.id.posterdetail_img);
      holder.playButton = (ImageButton) convertView.findViewById(R.id.posterdetail_play);
      holder.titleText = (TextView) convertView.findViewById(R.id.posterdetail_title);
      holder.timeText = (TextView) convertView.findViewById(R.id.posterdetail_time);
      holder.usernameText = (TextView) convertView.findViewById(R.id.posterdetail_username);

      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }

    // 显示图像
    String photoPath = AppPaths.FILE_SERVER_URL + posters.get(position).getImage();
    // The image path is relative to the file server base URL; bg_defult shows until Picasso loads
    // it.
    Picasso.with(this.context).load(photoPath).placeholder(R.drawable.bg_defult)
        .into(holder.photoView);

    // 显示发布时间
    holder.timeText.setText(posters.get(position).getPublishTime());

    String title = posters.get(position).getTitle();
    // The five trailing spaces separate the title from the link appended after it.
    // LinkMovementMethod is needed for taps on the span to reach LinkSpan.onClick.
    holder.titleText.setText(title + "     ");
    holder.titleText.append(buildLinkText(position));
    holder.titleText.setMovementMethod(LinkMovementMethod.getInstance());

    holder.playButton.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        long id = posters.get(position).getId();
        String url = posters.get(position).getSound();
        // Playing needs a positive id and a non-empty sound URL; otherwise an "error" toast is
        // shown.
        if (id > 0 && url != null && url.length() > 0) {

          // A different id is written to the service's static recordId before the service starts,
          // so the polling loop accepts it at once. The same id only toggles playback.
          if (id <= 0 || PlayItemService.recordId != id) {
            PlayItemService.recordId = id;
            Intent intent = new Intent(context, PlayItemService.class);
            intent.putExtra("id", id);
            intent.putExtra("path", url);
            context.startService(intent);
          } else {
            PlayItemService.togglePlayback();
          }

          // The running thread is stored in the button's tag, so a new one starts only when none
          // is alive for this button.
          PlayStateThread thread = (PlayStateThread) v.getTag();
          if (thread == null || !thread.isAlive()) {
            thread = new PlayStateThread(position, (ImageView) v);
            thread.start();
            v.setTag(thread);
          }
        } else {
          Toast.makeText(context, "error", 1000).show();
        }
      }
    });

    return convertView;
  }

  private SpannableString buildLinkText(int position) {
    // The leading space is drawn as the link icon through the ImageSpan over characters 0 to 1.
    // LinkSpan covers the whole text, so the icon is tappable too.
    SpannableString sp = new SpannableString(" 网址链接");
    Drawable d = context.getResources().getDrawable(R.drawable.icon_link_blue);
    // An ImageSpan needs bounds on its drawable; here it is drawn at its intrinsic size.
    d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
    sp.setSpan(new ImageSpan(d, DynamicDrawableSpan.ALIGN_BASELINE), 0, 1,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    sp.setSpan(new LinkSpan(" 网址链接", position), 0, " 网址链接".length(),
        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    return sp;
  }

}
