/*
 * Shows video entries in a RecyclerView, one row per entry with its title, alternating row colors
 * and a download control. The caller supplies the list and a delegate. RecyclerView then calls
 * onCreateViewHolder to inflate rows and onBindViewHolder to fill them, and a row tap or a
 * download tap hands the bound item to the delegate. The list is kept by reference, not copied.
 */
package Adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdenix.App;
import com.ixdenix.R;

import dao.entity.modelVideo;

import java.util.List;

import widget.NumTextView;

public class AdapterVideos extends RecyclerView.Adapter<AdapterVideos.ViewHolder> {

    /**
     * May be null; getItemCount then reports zero rows, so no bind happens.
     */
    private List<modelVideo> list;
    private LayoutInflater layoutInflater;
    private Activity context;
    /**
     * Not null-checked, so it must be set before any row or download control is tapped.
     */
    onListDelegate delegate;

    // data is passed into the constructor
    public AdapterVideos(Activity context, List<modelVideo> list, onListDelegate delegate) {
        this.context = context;
        this.list = list;
        this.delegate = delegate;
        // Built once from the activity and reused by every onCreateViewHolder call.
        this.layoutInflater = LayoutInflater.from(context);
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the row's layout params resolve.
        View view = layoutInflater.inflate(R.layout.row_videos, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final modelVideo item = list.get(position);

        holder.txtSubject.setText(item.getTitle());

        // Listeners are reset on every bind because a recycled holder would otherwise keep the
        // previous item's lambda.
        holder.Row.setOnClickListener(v -> {
            delegate.onClick(item);
        });

        holder.ntvDownload.setOnClickListener(v -> {
            delegate.onDownload(item);
        });

        // Even positions get blue and odd ones light red (0 blue, 1 red, 2 blue). Both branches
        // set a color so a recycled row never keeps a stale one.
        if (position % 2 == 0)
            holder.Row.setBackgroundColor(App.context.getResources().getColor(R.color.colorBlue));
        else
            holder.Row.setBackgroundColor(App.context.getResources().getColor(R.color.colorRedLight));

    }

    // total number of rows
    @Override
    public int getItemCount() {
        return list == null ? 0 :list.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView        txtSubject;
        NumTextView     ntvDownload;
        RelativeLayout  Row;
        public ViewHolder(View itemView) {
            super(itemView);
            Row         = itemView.findViewById(R.id.Row);
            txtSubject  = itemView.findViewById(R.id.txtSubject);
            ntvDownload = itemView.findViewById(R.id.ntvDownload);
        }
    }

    public interface onListDelegate {
        void onClick(modelVideo item);
        void onDownload(modelVideo item);
    }
}
