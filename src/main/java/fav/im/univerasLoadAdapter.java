/*
 * Adapter for a grid of images from SomeData items. Each cell is an image that Picasso loads from
 * the item's Surl. It is resized to half the screen width, with a height taken from the item's
 * original width and height, or from a random per-position ratio when the width is 0. Those random
 * ratios live in a static SparseArray keyed only by position, so every instance of the adapter
 * shares them. Tapping an image opens detali with the item's position, tup and Sid.
 */
package fav.im;

import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.etsy.android.grid.util.DynamicHeightImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.squareup.picasso.Picasso;

import java.util.Random;

public class univerasLoadAdapter extends ArrayAdapter<SomeData> {

    private static final String TAG = "SampleAdapter";

    /**
     * Position-to-ratio cache; 0.0 marks "not yet chosen", which is safe because every generated
     * ratio is at least 1.0.
     */
    private static final SparseArray<Double> sPositionHeightRatios = new SparseArray<Double>();

    private final LayoutInflater mLayoutInflater;
    private final Random mRandom;

    DisplayImageOptions options;
    double scaledHeight = 0;
    float imageWidth;
    
    public univerasLoadAdapter(Context context) {
        super(context, 0);
        mLayoutInflater = LayoutInflater.from(context);
        mRandom = new Random();
    }

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
       ViewHolder holder;
        // Views are recycled. The holder is created once per inflated view and fetched from the
        // tag afterwards, and the progress bar is hidden at creation.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.list_item_sample, parent, false);
            holder = new ViewHolder();

            holder.imageView = (DynamicHeightImageView) convertView.findViewById(R.id.imageView1);
                holder.progressBar1 = (ProgressBar) convertView.findViewById(R.id.progressBar11);
            holder.progressBar1.setVisibility(View.GONE);
            
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The listener is set again on every bind so a recycled view opens the item now at this
        // position, not the one it showed before.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SomeData data = getItem(position);
				open(position,getContext(),""+data.Sid,data.tup);
			}
		});
        // Makes sure a ratio is cached for this position even when the item has its own size.
        getPositionRatio(position);

        SomeData data = getItem(position);
		DisplayMetrics displayMetrics = mLayoutInflater.getContext().getResources().getDisplayMetrics();
		// Two columns are assumed; for example, a screen 1080 px wide gives a cell width of 540.
		int imageWidth = displayMetrics.widthPixels / 2;
		
		int height = data.orig_height;
		int width = data.orig_width;
		// This is integer arithmetic done before it is widened to double. For example, 333 * 540 /
		// 1000 = 179 (truncated). Feeds without the original size use the position's height ratio.
		scaledHeight = width == 0 ? imageWidth * getPositionRatio(position) : height * imageWidth / width;
        
        // The decoded bitmap is resized to cell width × scaledHeight, with the drawable ic shown
        // while loading and on error.
        Picasso.with(getContext())
        .load(data.Surl)
        .error(R.drawable.ic)
        .resize(imageWidth,(int) scaledHeight)
        .placeholder(R.drawable.ic)
        .into(holder.imageView);
        return convertView;
    }


    static class ViewHolder {
        TextView textView1;
        ProgressBar progressBar1;
        DynamicHeightImageView imageView;
    }

    void open(int position,Context cont,String id,String tup){
    	System.out.println("----id------------------------"+id);
    	Intent intent = new Intent(cont,detali.class);
        intent.putExtra("position", position);
        intent.putExtra("tup",tup);
        intent.putExtra("id",id);
        cont.startActivity(intent);
    }
    /**
     * Returns the cached ratio for the position, choosing and storing a random one on first use.
     */
    private double getPositionRatio(final int position) {
        double ratio = sPositionHeightRatios.get(position, 0.0);
        if (ratio == 0) {
            ratio = getRandomHeightRatio();
            sPositionHeightRatios.append(position, ratio);
        }
        return ratio;
    }
    private double getRandomHeightRatio() {
        // nextDouble() is in [0, 1), so the ratio is in [1.0, 1.5); for example, 0.4 gives 1.2.
        return (mRandom.nextDouble() / 2.0) + 1.0;
    }
}
