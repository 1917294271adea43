/*
 * Lists job items as rows that each show a title, reusing the row_guides layout. Row backgrounds
 * alternate between two colours by position, and a tap on a row passes that item to
 * onListDelegate.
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

import dao.entity.modelJob;

import java.util.List;

public class AdapterJob extends RecyclerView.Adapter<AdapterJob.ViewHolder> {

    private List<modelJob> list;
    onListDelegate delegate;
    private LayoutInflater layoutInflater;


    /**
     * Holds the caller's list by reference, so later edits to it show on the next bind. The
     * Activity only supplies the inflater.
     */
    public AdapterJob(Activity context, List<modelJob> items, onListDelegate delegate) {
        this.list = items;
        this.delegate = delegate;
        this.layoutInflater = LayoutInflater.from(context);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout Row;
        TextView txtSubject;

        public ViewHolder(View itemView) {
            super(itemView);
            Row = itemView.findViewById(R.id.Row);
            txtSubject = itemView.findViewById(R.id.txtSubject);
        }
    }

    @Override
    public AdapterJob.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = layoutInflater.inflate(R.layout.row_guides, parent, false);

        return new AdapterJob.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AdapterJob.ViewHolder holder, int position) {


        // final lets the anonymous listener capture this item. Each bind sets a new listener, so a
        // recycled row never reports its previous job.
        final modelJob model = list.get(position);

        holder.txtSubject.setText(model.getTitle());


        holder.Row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delegate.onClick(model);
            }
        });

        // Stripes follow the position's parity: position 4 is even and gets colorBlue, position 7
        // gets colorRedLight.
        if (position % 2 == 0) {
            holder.Row.setBackgroundColor(App.context.getResources().getColor(R.color.colorBlue));

        } else {

            holder.Row.setBackgroundColor(App.context.getResources().getColor(R.color.colorRedLight));
        }

    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list, so an adapter built with null shows no rows.
        return list == null ? 0 : list.size();
    }


    public interface onListDelegate {
        void onClick(modelJob item);
    }
}
