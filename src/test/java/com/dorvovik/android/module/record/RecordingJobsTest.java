/*
 * Drives the recording studio with Robolectric's ShadowAudioRecord, which is fed a synthetic 8000
 * Hz, 16-bit tone in real time. Progress is tracked through the raw PCM file the studio writes
 * under AppPaths.RECORD_CACHE_DIR. The main test records, previews, picks an album and uploads. It
 * then downloads the stored MP3, decodes it with jump3r and compares its length with what was
 * recorded. Other tests check the login gate, the save checks in order (recording, then name, then
 * album), background music mixed into a silent recording, the failure toast when the raw path
 * cannot be written, and creating an album with a cover.
 */
package com.dorvovik.android.module.record;

import static com.dorvovik.android.AppHarness.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;

import com.dorvovik.android.AppHarness;
import com.dorvovik.android.R;
import com.dorvovik.android.base.app.AppPaths;
import com.dorvovik.android.module.MainActivity;
import com.dorvovik.android.module.soundedit.SoundAlbumAddActivity;
import com.dorvovik.android.module.soundedit.SoundAlbumChoiceActivity;
import com.dorvovik.tools.lame.func;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RecordingJobsTest {

    /**
     * record() deletes this file before each take and polls its growing length.
     */
    private static final File RAW = new File(AppPaths.RECORD_CACHE_DIR + "/record_temp.raw");

    /** A microphone that gives a tone of the given loudness (0: silence) in real time. */
    private static void microphone(final int loudness) {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            // The sample counter persists across reads, so the sine stays continuous between
            // buffers.
            long n;
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // Writes little-endian 16-bit samples of a 440 Hz sine at 8000 samples per second
                // with peak loudness. An odd last byte is left as it was.
                for (int i = 0; i + 1 < size; i += 2, n++) {
                    short s = (short) (loudness * Math.sin(2 * Math.PI * 440 * n / 8000));
                    data[offset + i] = (byte) s;
                    data[offset + i + 1] = (byte) (s >> 8);
                }
                try {
                    // 8000 samples of 2 bytes each make 16 bytes per millisecond, so sleeping
                    // size/16 ms paces the reads in real time. For example, 3200 bytes take 200
                    // ms.
                    Thread.sleep(size / 16);
                } catch (InterruptedException e) {
                }
                return size;
            }
        });
    }

    /** Logs in and opens the studio from the side menu. */
    private static RecordAddActivity studio() throws Exception {
        // Logs in as the user whose server id is 101, as the URLs below show.
        MainActivity main = AppHarness.loginAs("13900000001", "123456");
        main.getSlidingMenu().toggle();
        AppHarness.settle();
        AppHarness.click(R.id.main_leftmenu_gorecord);
        return (RecordAddActivity) AppHarness.top();
    }

    /** Records until the raw file holds the given bytes (8000 Hz, 16 bit), then stops. */
    private static void record(final int bytes) throws Exception {
        RAW.delete();
        // The same button starts and then stops recording. At 16000 bytes per second, 24000 bytes
        // are about 1.5 s.
        AppHarness.click(R.id.recording_btn_record);
        AppHarness.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return RAW.length() >= bytes;
            }
        });
        AppHarness.click(R.id.recording_btn_record);
    }

    private static void shows(final Activity activity, final String text) throws Exception {
        AppHarness.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return AppHarness.texts(activity).contains(text);
            }
        });
    }

    /** Opens the album picker from the studio, once it shows the album. */
    private static SoundAlbumChoiceActivity albums(String shown) throws Exception {
        // Waits until the picker shows the given album name, so that its list has loaded.
        AppHarness.click(R.id.record_submit_album);
        SoundAlbumChoiceActivity choice = AppHarness.waitFor(SoundAlbumChoiceActivity.class);
        shows(choice, shown);
        return choice;
    }

    @Test
    public void recordPreviewChooseAlbumAndUpload() throws Exception {
        microphone(8000);
        studio();
        record(24000);
        // Measured after stopping, so this can exceed the 24000 bytes polled for.
        long recorded = RAW.length();
        AppHarness.click(R.id.record_edit_play);
        AppHarness.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "播放结束。".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        AppHarness.type(R.id.record_submit_title, "晨读");
        SoundAlbumChoiceActivity choice = albums("我的歌");
        ListView list = (ListView) choice.findViewById(R.id.mListView);
        // The first row is the user's album 我的歌, stored on the server as specialid 203.
        list.performItemClick(list.getChildAt(0), 0, 0);
        AppHarness.waitFor(RecordAddActivity.class);
        assertTrue(AppHarness.texts(AppHarness.top()).contains("我的歌"));
        AppHarness.click(R.id.recording_btn_save);
        AppHarness.waitFor(MainActivity.class);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());

        String rows = get("/user/101/record.json");
        assertTrue(rows, rows.contains("\"name\":\"晨读\"") && rows.contains("\"specialid\":203"));
        // Pulls the first .mp3 path out of the user's record JSON.
        String path = rows.replaceAll("(?s).*?\"path\":\"([^\"]*\\.mp3)\".*", "$1");
        File mp3 = File.createTempFile("upload", ".mp3"), wav = new File(mp3.getPath() + ".wav");
        try (InputStream in = new URL(AppHarness.server.url() + path).openStream()) {
            Files.copy(in, mp3.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        new de.sciss.jump3r.Main().run(new String[] {"--decode", "--silent", mp3.getPath(), wav.getPath()});
        // 44 bytes are the WAV header.
        long decoded = wav.length() - 44;
        // The decoded PCM may run longer than the recording, by less than 8000 bytes (a quarter
        // second), but never shorter.
        assertTrue(recorded + " bytes recorded, " + decoded + " decoded", decoded >= recorded && decoded < recorded + 8000);
    }

    @Test
    public void studioAsksForLoginRecordingNameAndAlbumAndMixesBackgroundMusic() throws Exception {
        microphone(0);
        MainActivity main = AppHarness.startApp(MainActivity.class);
        main.getSlidingMenu().toggle();
        AppHarness.settle();
        AppHarness.click(R.id.main_leftmenu_gorecord);
        // A guest gets a toast and stays on the main screen.
        assertEquals("请登录。", ShadowToast.getTextOfLatestToast());
        assertTrue(AppHarness.top() instanceof MainActivity);

        studio();
        AppHarness.click(R.id.recording_btn_save);
        assertEquals("请先录音", ShadowToast.getTextOfLatestToast());
        ((CheckBox) AppHarness.top().findViewById(R.id.music_record)).setChecked(true);
        record(3200);
        byte[] raw = Files.readAllBytes(RAW.toPath());
        int loud = 0;
        // Counts the non-zero bytes among the first 3200. More than half must be set even though
        // the microphone is silent.
        for (int i = 0; i < 3200; i++) {
            loud += raw[i] != 0 ? 1 : 0;
        }
        assertTrue("the silent microphone's recording carries the music", loud > 1600);
        byte[] wav = new byte[44 + 3200];
        AppHarness.app().getResources().openRawResource(R.raw.bg_sound_01).readNBytes(wav, 0, wav.length);
        // The first 3200 PCM bytes after the WAV header are 1600 samples. Each mixed sample must
        // be the rounded mean of music and silence: for example, -3 gives Math.round(-1.5f) = -1.
        short[] music = func.byteArray2ShortArray(Arrays.copyOfRange(wav, 44, wav.length));
        short[] mixed = func.byteArray2ShortArray(Arrays.copyOf(raw, 3200));
        for (int i = 0; i < music.length; i++) {
            assertEquals("sample " + i + " is the mean of music and silence", Math.round(music[i] / 2f), mixed[i]);
        }
        AppHarness.click(R.id.recording_btn_save);
        assertEquals("名称不能为空", ShadowToast.getTextOfLatestToast());
        AppHarness.type(R.id.record_submit_title, "晨读");
        AppHarness.click(R.id.recording_btn_save);
        assertEquals("请选择专辑", ShadowToast.getTextOfLatestToast());

        // Replacing the raw file with a directory makes the next recording fail with 录音失败. The
        // finally block removes that empty directory so later tests can write again.
        RAW.delete();
        RAW.mkdirs();
        try {
            AppHarness.click(R.id.recording_btn_record);
            AppHarness.runUntil(new Callable<Boolean>() {
                public Boolean call() {
                    return "录音失败".equals(ShadowToast.getTextOfLatestToast());
                }
            });
        } finally {
            RAW.delete();
        }
    }

    @Test
    public void createAnAlbumWithACroppedCoverThenItShowsInThePicker() throws Exception {
        studio();
        SoundAlbumChoiceActivity choice = albums("我的歌");
        // Menu item 0 opens album creation from the picker, and menu item 0 there saves. Saving
        // with no name toasts.
        shadowOf(choice).clickMenuItem(0);
        SoundAlbumAddActivity add = AppHarness.waitFor(SoundAlbumAddActivity.class);
        shadowOf(add).clickMenuItem(0);
        assertEquals("请输入专辑名称", ShadowToast.getTextOfLatestToast());

        AppHarness.type(R.id.sound_album_add_name, "早读");
        // Tapping the image area asks for content through ACTION_GET_CONTENT.
        add.findViewById(R.id.sound_album_add_imglayout).performClick();
        Intent gallery = shadowOf(AppHarness.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        shadowOf(add).getNextStartedActivityForResult();
        File picked = new File("stubs/server/data/files/img/cover.png").getAbsoluteFile();
        // Answers the pick with the file's URI, and the add screen must then show a cover
        // drawable.
        shadowOf(add).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertTrue(((ImageView) add.findViewById(R.id.sound_album_add_img)).getDrawable() != null);
        shadowOf(add).clickMenuItem(0);
        shows(AppHarness.waitFor(SoundAlbumChoiceActivity.class), "早读");
        String rows = get("/user/101/special.json?type=1");
        // Extracts the new album's image path from the user's special list.
        String image = rows.replaceAll("(?s).*\\{\"id\":\\d+,\"name\":\"早读\",\"image\":\"([^\"]*)\".*", "$1");
        assertTrue(rows, image.startsWith("/upload/"));
        // The stored cover's Content-Length must equal the picked file's size.
        assertEquals(picked.length(), new URL(AppHarness.server.url() + image).openConnection().getContentLengthLong());
    }
}
