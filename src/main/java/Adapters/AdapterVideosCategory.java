/*
 * Lists video categories in a RecyclerView, reusing the video row layout with its download control
 * hidden. Rows alternate colors by position. A tap on a row passes that category to the delegate's
 * single onClick. RecyclerView drives the calls: onCreateViewHolder inflates and caches the views,
 * then onBindViewHolder sets the title, listener and color for each position.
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

import dao.entity.modelVideoCategory;

import java.util.List;

import widget.NumTextView;

public class AdapterVideosCategory extends RecyclerView.Adapter<AdapterVideosCategory.ViewHolder> {

    /**
     * Held by reference; a null list counts as empty in getItemCount.
     */
    private List<modelVideoCategory> list;
    private LayoutInflater layoutInflater;
    private Activity context;
    onListDelegate delegate;

    // data is passed into the constructor
    public AdapterVideosCategory(Activity context, List<modelVideoCategory> list, onListDelegate delegate) {
        this.context = context;
        this.list = list;
        this.delegate = delegate;
        this.layoutInflater = LayoutInflater.from(context);
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Same layout as the plain video list, so the holder finds the same view ids, including
        // ntvDownload.
        View view = layoutInflater.inflate(R.layout.row_videos, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // position lies in 0 to getItemCount() - 1. The final item is what the click lambda
        // captures for this bind.
        final modelVideoCategory item = list.get(position);

        holder.txtSubject.setText(item.getTitle());

        holder.Row.setOnClickListener(v -> {
            delegate.onClick(item);
        });

        // Position parity picks the color, e.g. position 3 gets colorRedLight. Colors are read
        // through App.context rather than the stored activity.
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
            // Hidden once per created holder. No bind code shows it again, so it stays hidden in
            // recycled rows too.
            ntvDownload.setVisibility(View.GONE);
        }
    }

    /**
     * Implemented by the host screen; it has no download callback because the control is never
     * visible here.
     */
    public interface onListDelegate {
        void onClick(modelVideoCategory item);
    }
}
