/*
 * Shows the current record's text content as scrollable lyrics. showLyric reads the content from
 * PlayService and puts each phrase on its own line. loadLyric writes a fixed text to a file, reads
 * it back, and turns '|' into line breaks.
 */
package com.dorvovik.android.module.play;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvovik.android.R;
import com.dorvovik.android.base.app.AppPaths;
import com.dorvovik.android.base.service.PlayService;
import com.dorvovik.android.common.util.TextUtil;
import com.dorvovik.android.common.util.FileUtil;

public class PlayFragmentLyric extends Fragment{
	
	private Context context;
	private TextView lyricView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_paly_lyric, null);
		context = inflater.getContext();
		initViews(v);
		return v;
	}
	
	private void initViews(View v){
		lyricView = (TextView) v.findViewById(R.id.playlyric_tv);
		// Lets the TextView scroll its own text without a ScrollView.
		lyricView.setMovementMethod(ScrollingMovementMethod.getInstance());
	}
	
	public void showLyric(){
		String lyric = PlayService.getCurrentRecordInfo().getRecord().getContent();
		// Null or empty content leaves whatever text was shown before.
		if (lyric != null && lyric.length() > 0) {
			// Each character in the class becomes a newline. For example, "Hi, there!" becomes
			// "Hi\n there\n".
			lyric = lyric.replaceAll("[.。,，\"\\?!:']", "\n");
			lyricView.setText(lyric);
		}
	}
	
	private void loadLyric(){
		String filePath = AppPaths.LYRIC_DIR + "/music.txt";
		FileUtil.writeFile(
				filePath,
				"阳光照耀大地|绿叶涌出树枝|犹如电影镜头中万物飞快生长|那熟悉的信念又回到我的心中|夏日来临|新生活开始了| from 《了不起的盖茨比》|",
				true);
		String lyric = TextUtil.readFile(filePath);
		// Each '|' separator in the stored text becomes a line break.
		lyric = lyric.replace("|", "\n");
		lyricView.setText(lyric);
	}
	
}
