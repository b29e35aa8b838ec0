/*
 * Shows the six bundled videos minus any already saved to the app's external folder. onResume
 * calls getFromSdcard, which rebuilds the full catalogue and the list of saved file names. It then
 * matches titles against those names, collects the matching indices in download_num and removes
 * those entries from videos, the list the adapter was given in onCreate. Tapping a row stores its
 * index in the static pos and opens Bk_Video_Status_Video_Play with no extras, so the index
 * travels only through that field.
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
import com.mitavia.rajputanavideostatussongslyricalvideos.adapter.Bk_Video_Status_VideoAdapter;
import com.mitavia.rajputanavideostatussongslyricalvideos.adapter.Videos;

import java.io.File;
import java.util.ArrayList;

public class Bk_Video_Status_Video_List extends Activity {

    ImageView back;
    TextView title;
    Typeface font;
    /**
     * Static reference to the most recently created instance, set in onCreate.
     */
    public static Activity mActivity;
    public static ArrayList<Videos> videos = new ArrayList<Videos>();
    public static ArrayList<String> name_list = new ArrayList<String>();
    /**
     * Indices into the freshly rebuilt videos list whose title matches a saved file. They are
     * added in ascending order because the outer loop in onResume walks videos.
     */
    public static ArrayList<Integer> download_num = new ArrayList<Integer>();
    File[] listFile = null;
    ListView video_list;
    Bk_Video_Status_VideoAdapter adapter;
    /**
     * Index of the last tapped row in the filtered videos list.
     */
    public static int pos;
    private AdView adView;

    private void initBannerAd() {
        adView = new AdView(this, getResources().getString(R.string.banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bk_video_status_video_list);
        initBannerAd();
        font = Typeface.createFromAsset(getAssets(), "Montserrat-Light.otf");
        mActivity = this;
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        title.setTypeface(font);
        video_list = (ListView) findViewById(R.id.video_list);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // videos may still be empty here. onResume, which always follows onCreate, fills it and
        // calls notifyDataSetChanged.
        adapter = new Bk_Video_Status_VideoAdapter(this, videos);
        video_list.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        video_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                pos = i;
                startActivity(new Intent(getApplicationContext(), Bk_Video_Status_Video_Play.class));
            }
        });
        setLayout();
    }

    protected void onResume() {
        getFromSdcard();
        int i, j;
        // A title counts as saved only on an exact, case-sensitive match with a file name minus
        // ".mp4". For example, a file "Jay Ho Rajputana.mp4" matches the entry at index 3.
        for (i = 0; i < videos.size(); i++) {
            for (j = 0; j < name_list.size(); j++) {
                if (name_list.get(j).equals(videos.get(i).getTitle())) {
                    download_num.add(i);
                }
            }
        }
        // Each earlier removal shifts later items left by one, so the i-th stored index is lowered
        // by i. With matches at 1 and 3, the loop removes 1 - 0 = 1, then 3 - 1 = 2, which is
        // where the original item 3 now sits.
        for (i = 0; i < download_num.size(); i++) {
            int pos = download_num.get(i);
            videos.remove(pos - i);
        }
        adapter.notifyDataSetChanged();
        super.onResume();
    }

    /**
     * Starts from the full six-entry catalogue each time, so the removals in onResume never build
     * on an earlier pass. name_list and download_num are cleared for the same reason. Files whose
     * names lack ".mp4" keep their full name, so they match only a title equal to that whole name.
     */
    public void getFromSdcard() {
        videos.clear();
        videos.add(new Videos("Chhora Rajputana", R.raw.chhorarajputana));
        videos.add(new Videos("Diwana Hojihobnnasa", R.raw.diwanahojihobnnasa));
        videos.add(new Videos("Ho Rajput Kachhora", R.raw.horajputkachhora));
        videos.add(new Videos("Jay Ho Rajputana", R.raw.jayhorajputana));
        videos.add(new Videos("Rajputanishan", R.raw.rajputanishan));
        videos.add(new Videos("Rajput Kahochhora", R.raw.rajputkahochhora));

        name_list.clear();
        download_num.clear();
        String folder_path = Environment.getExternalStorageDirectory() +
                File.separator + getResources().getString(R.string.app_name);
        File file = new File(folder_path);
        if (file.isDirectory()) {
            listFile = file.listFiles();
            for (int i = listFile.length - 1; i >= 0; i--) {
                String s = listFile[i].getName().replace(".mp4", "");
                name_list.add(s);
            }
        }
    }

    /**
     * Same 1080 x 1920 scaling of the back button as on the other screens.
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
