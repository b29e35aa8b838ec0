/*
 * Lists the files in the external storage folder named after R.string.app_name and opens the
 * player for the tapped one. getFromSdcard refills the static path_list and name_list. onResume
 * calls it again and notifies the adapter, so a file deleted on the player screen drops out when
 * the user comes back. The tapped row's absolute path goes to Bk_Video_Status_My_Video_Play as the
 * "path" extra.
 */
package com.mitavia.rajputanavideostatussongslyricalvideos;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.mitavia.rajputanavideostatussongslyricalvideos.adapter.Bk_Video_Status_MyVideoAdapter;

import java.io.File;
import java.util.ArrayList;

public class Bk_Video_Status_My_Videos extends Activity {

    ImageView back;
    TextView title;
    Typeface font;
    ListView list;
    /**
     * path_list and name_list are parallel, so index i in both refers to the same file. The adapter
     * holds these same list objects, so they are refilled in place rather than replaced.
     */
    public static ArrayList<String> path_list = new ArrayList<String>();
    public static ArrayList<String> name_list = new ArrayList<String>();
    /**
     * Result of the last directory listing in getFromSdcard, and read only there.
     */
    File[] listFile = null;
    Bk_Video_Status_MyVideoAdapter adapter;
    private AdView adView;

    /**
     * Same 50-high banner setup as on the player screen. It needs the layout already set.
     */
    private void initBannerAd() {
        adView = new AdView(this, getResources().getString(R.string.banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bk_video_status_my_videos);
        initBannerAd();
        font = Typeface.createFromAsset(getAssets(), "Montserrat-Light.otf");
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        title.setTypeface(font);
        list = (ListView) findViewById(R.id.list);
        // Fills the lists before the adapter is built. onResume runs right after onCreate and
        // scans again, and the clear calls in getFromSdcard keep that second scan from doubling
        // the entries.
        getFromSdcard();
        adapter = new Bk_Video_Status_MyVideoAdapter(this, path_list, name_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getApplicationContext(), Bk_Video_Status_My_Video_Play.class);
                // Row position i is used as an index into path_list, the list in the order the
                // adapter was given.
                intent.putExtra("path", path_list.get(i));
                startActivity(intent);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        adapter.notifyDataSetChanged();
        setLayout();
    }

    protected void onResume() {
        getFromSdcard();
        adapter.notifyDataSetChanged();
        super.onResume();
    }

    /**
     * Clears both lists, then adds one entry per item in the app folder, walking the listFiles
     * result from the end, so the list shows it reversed. Names drop every ".mp4" in the file
     * name, so "Jay Ho.mp4" becomes "Jay Ho", while paths keep the full absolute form. If the
     * folder is missing or is not a directory, both lists stay empty.
     */
    public void getFromSdcard() {
        name_list.clear();
        path_list.clear();
        String folder_path = Environment.getExternalStorageDirectory() +
                File.separator + getResources().getString(R.string.app_name);
        File file = new File(folder_path);
        if (file.isDirectory()) {
            listFile = file.listFiles();
            for (int i = listFile.length - 1; i >= 0; i--) {
                String s = listFile[i].getName().replace(".mp4", "");
                name_list.add(s);
                path_list.add(listFile[i].getAbsolutePath());
            }
        }
    }

    /**
     * Sizes the back button against a 1080 x 1920 reference screen, with the same numbers as the
     * player screen.
     */
    void setLayout() {
        int w = getResources().getDisplayMetrics().widthPixels;
        int h = getResources().getDisplayMetrics().heightPixels;
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(w * 60 / 1080, h * 60 / 1920);
        int m = w * 40 / 1080;
        params1.addRule(RelativeLayout.CENTER_VERTICAL);
        params1.setMargins(m, 0, 0, 0);
        back.setLayoutParams(params1);
    }

}
