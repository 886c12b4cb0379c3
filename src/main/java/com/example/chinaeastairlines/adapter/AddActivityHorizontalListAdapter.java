/*
 * Shows the images chosen for a new trade-union activity in a horizontal strip, each with a delete
 * button. A row shows the HoriImage's bitmap when it has one, and otherwise loads its path from a
 * fixed server prefix. Deleting edits the static lists on AddTUActivity: activityImages, and for
 * trailing entries also activityImagesFile. It then hides the strip when no images are left and
 * refreshes the adapter that AddTUActivity holds.
 */
package com.example.chinaeastairlines.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.chinaeastairlines.R;
import com.example.chinaeastairlines.main.tradeunionactivity.AddTUActivity;
import com.example.chinaeastairlines.main.tradeunionactivity.HoriImage;

import java.util.List;

/**
 *       添加活动的适配器
 */

public class AddActivityHorizontalListAdapter extends BaseAdapter {
    private List<HoriImage> fileList;
    private Context context;

    public AddActivityHorizontalListAdapter(Context context, List<HoriImage> fileList) {
        this.context = context;
        this.fileList = fileList;
    }

    @Override
    public int getCount() {
        Log.e("图片列表1","="+fileList.size());
        return fileList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.add_image_horizontal_gridview_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A null bitmap marks an image known only by its server path.
        if (fileList.get(position).getBitmap() == null) {
            Glide.with(context).load("http://203.0.113.1:3000" + fileList.get(position).getPath()).into(viewHolder.imageView);
        } else {
            if (fileList.size() != 0) {
                viewHolder.imageView.setImageBitmap(fileList.get(position).getBitmap());
            }
        }
        // A new listener is set on every getView call, so a recycled row always deletes the
        // position it currently shows.
        viewHolder.img_delete_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // activityImagesFile is matched to the tail of activityImages: the first (images -
                // files) entries have no file. With 5 images and 2 files, positions 3 and 4 map to
                // file indexes 0 and 1, and positions 0 to 2 remove nothing from the file list.
                if (AddTUActivity.activityImagesFile.size() > 0 && position >= (AddTUActivity.activityImages.size() - AddTUActivity.activityImagesFile.size())) {
                    int index = position - (AddTUActivity.activityImages.size() - AddTUActivity.activityImagesFile.size());
                    AddTUActivity.activityImagesFile.remove(index);
                }
                // This removal comes after the file index is computed, because that index uses the
                // list sizes from before the removal.
                AddTUActivity.activityImages.remove(position);
                if (AddTUActivity.activityImages.size() == 0) {
                    // With no images left, the whole strip is hidden.
                    AddTUActivity.hsAddImage.setVisibility(View.GONE);
                }
                AddTUActivity.myHorizontalListAdapter.notifyDataSetChanged();
            }

        });
        return convertView;
    }

    public static class ViewHolder {
        private ImageView imageView;
        public ImageView img_delete_image;

        public ViewHolder(View view) {
            imageView = (ImageView) view.findViewById(R.id.activity_image);
            img_delete_image = (ImageView) view.findViewById(R.id.img_delete_image);
        }
    }
}
