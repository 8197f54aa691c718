/*
 * Maps a numeric content type and an id to a screen and starts that screen from the given context.
 * Types 2, 3, 5, 6, 7 and 8 pass the id as an intent extra. Types 1 and 4 first load data into
 * PlayManager and then open the player. Any other type shows a toast.
 */
package com.dorvovik.android.base;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.dorvovik.android.base.play.PlayManager;
import com.dorvovik.android.module.anchor.AnchorHomeActivity;
import com.dorvovik.android.module.park.ParkDetailActivity;
import com.dorvovik.android.module.play.PlayActivity;
import com.dorvovik.android.module.poster.PosterDetailActivity;
import com.dorvovik.android.module.story.StoryAlbumListActivity;
import com.dorvovik.android.module.story.StoryDetailActivity;

public class ActivityRouter {

	public static void route(Context context, int type, long id) {
		// Type and id must both be positive; a zero or negative value shows a bare "null" toast
		// and starts nothing.
		if (type > 0 && id > 0) {
			Intent intent;
			switch (type) {
			case 2:
				intent = new Intent(context, StoryDetailActivity.class);
				intent.putExtra("id", id);
				context.startActivity(intent);
				break;
			case 3:
				intent = new Intent(context, ParkDetailActivity.class);
				intent.putExtra("id", id);
				context.startActivity(intent);
				break;
			case 1:
				PlayManager.loadRecordInfo(context, "record", id);
				// PlayActivity is started with no extras, so the id reaches it only through the
				// PlayManager call made just before.
				context.startActivity(new Intent(context, PlayActivity.class));
				break;
			case 5:
				intent = new Intent(context, StoryAlbumListActivity.class);
				intent.putExtra("id", id);
				context.startActivity(intent);
				break;
			case 4:
				PlayManager.loadSpecialRecords(context, id);
				context.startActivity(new Intent(context, PlayActivity.class));
				break;
			case 6:
				intent = new Intent(context, PosterDetailActivity.class);
				intent.putExtra("posterId", id);
				context.startActivity(intent);
				break;

			case 7:
				intent = new Intent(context, AnchorHomeActivity.class);
				intent.putExtra("anchorId", id);
				context.startActivity(intent);
				break;
				case 8:
					intent = new Intent(context, AnchorHomeActivity.class);
					intent.putExtra("anchorId", id);
					// Opens the same screen as type 7, set apart only by the extra "type" with the
					// value 2.
					intent.putExtra("type",2);
					context.startActivity(intent);
					break;
			default:
				Toast.makeText(context, "null：" + type, 1000).show();
			}
		} else {
			Toast.makeText(context, "null", 1000).show();
		}
	}
}
