/*
 * Binds an array of files to list rows, each showing a folder or file icon, the name, and the size
 * in bytes, with the size hidden for directories. Rows are recycled through a holder stored as the
 * view's tag. The holder also keeps the File the row currently shows, so a click listener can read
 * that File back from the row view.
 */
package com.zennoren.apollo.common.explorer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoren.apollo.R;

import java.io.File;

public class LogFileAdapter extends ArrayAdapter<File> {

    /**
     * Caches a row's child views so recycled rows skip the view lookups. file is rewritten on
     * every bind, so it always matches the row's current position.
     */
    public class ViewHolder {
        public ImageView iconImageView;
        public TextView fileNameTextView;
        public TextView fileSizeTextView;
        public File file;
    }

    public LogFileAdapter(Context context, File[] objects) {
        // The -1 resource id is never used for rows, because getView inflates its own layout.
        super(context, -1, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final File file = getItem(position);
        if (convertView == null) {
            // Inflated without a parent. The holder made here is set as the tag, so later calls
            // that get this recycled view take the else branch.
            convertView = View.inflate(getContext(), R.layout.layout_log_file_item, null);
            holder = new ViewHolder();
            holder.iconImageView = (ImageView)convertView.findViewById(R.id.file_icon);
            holder.fileNameTextView = (TextView)convertView.findViewById(R.id.file_name);
            holder.fileSizeTextView = (TextView)convertView.findViewById(R.id.file_size);
            holder.file = file;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)(convertView.getTag());
        }

        // Set again on every bind because a recycled holder still points at the file of the row it
        // showed before.
        holder.file = file;
        if (file.isDirectory()) {
            holder.iconImageView.setImageResource(R.drawable.icon_folder);
        } else {
            holder.iconImageView.setImageResource(R.drawable.icon_file);
        }
        holder.fileNameTextView.setText(file.getName());
        // length() is the byte count for a plain file. For a directory its value is unspecified,
        // which is why the next line hides this view.
        holder.fileSizeTextView.setText(file.length() + " 字节");
        holder.fileSizeTextView.setVisibility(file.isDirectory() ? View.GONE : View.VISIBLE);
        return convertView;
    }
}
