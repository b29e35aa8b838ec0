/*
 * Feeds the list of bundled videos from an ArrayList of Videos. Each row uses the same layout and
 * proportional sizing as the saved-video adapter. The caption comes from getTitle, and the
 * thumbnail comes from an android.resource URI built from getId.
 */
package com.mitavia.rajputanavideostatussongslyricalvideos.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mitavia.rajputanavideostatussongslyricalvideos.R;
import com.mitavia.rajputanavideostatussongslyricalvideos.imageview.RoundedImageView;

import java.util.ArrayList;

public class Bk_Video_Status_VideoAdapter extends BaseAdapter {

    Context mContext;
    LayoutInflater inflater = null;
    ArrayList<Videos> videos;
    Typeface font;

    public Bk_Video_Status_VideoAdapter(Context context, ArrayList<Videos> myvideos) {
        mContext = context;
        videos = myvideos;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        font = Typeface.createFromAsset(mContext.getAssets(), "Montserrat-Light.otf");
    }

    @Override
    public int getCount() {
        // One row per entry in the videos list handed to the constructor.
        return videos.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not the Videos object.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        // A recycled row view is reused. Every size, the text and the image are reassigned below,
        // so nothing stale remains from the previous row.
        if (convertView == null) {
            vi = inflater.inflate(R.layout.bk_video_status_video_adapter, null);
        }

        RelativeLayout mainlay = (RelativeLayout) vi.findViewById(R.id.mainlay);
        int w = mContext.getResources().getDisplayMetrics().widthPixels;
        int h = mContext.getResources().getDisplayMetrics().heightPixels;
        // Sizes are scaled from 1080x1920 with integer division. A 720x1280 screen gets a 656 by
        // 482 card.
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(984 * w / 1080, 724 * h / 1920);
        params1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        int m = 30 * h / 1920;
        params1.setMargins(0, m, 0, 0);
        mainlay.setLayoutParams(params1);

        RoundedImageView img = (RoundedImageView) vi.findViewById(R.id.image);
        TextView name = (TextView) vi.findViewById(R.id.name);
        ImageView play = (ImageView) vi.findViewById(R.id.play);
        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(900 * w / 1080, 570 * h / 1920);
        params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        m = 30 * h / 1920;
        params2.setMargins(0, m, 0, 0);
        img.setLayoutParams(params2);

        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(100 * w / 1080, 100 * h / 1920);
        params3.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The 260-unit top margin puts the play icon over the image, which starts 30 units down
        // and is 570 units tall.
        m = 260 * h / 1920;
        params3.setMargins(0, m, 0, 0);
        play.setLayoutParams(params3);
        // The corner radius scales with width only: 15 px at 1080 wide, 10 px at 720.
        int r = 15 * w / 1080;
        img.setCornerRadius(r);
        Uri url = Uri.parse("android.resource://" + mContext.getPackageName() + "/" + videos.get(position).getId());
        name.setText(videos.get(position).getTitle());
        name.setTypeface(font);
        Glide.with(mContext).load(url).into(img);
        return vi;
    }
}
