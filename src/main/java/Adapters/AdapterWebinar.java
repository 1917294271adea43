/*
 * Lists webinars in a RecyclerView, showing each one's title and date. A tap anywhere on the row's
 * main layout sends that webinar to the delegate. The constructor keeps the list and the delegate
 * and builds an inflater from the activity. RecyclerView then inflates rows through
 * onCreateViewHolder and fills them in onBindViewHolder. A null list is treated as empty.
 */
package Adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdenix.R;

import dao.entity.modelWebinar;

import helper.Info;

import java.util.List;

public class AdapterWebinar extends RecyclerView.Adapter<AdapterWebinar.ViewHolder> {

    private List<modelWebinar> list;
    private LayoutInflater layoutInflater;
    onListDelegate delegate;
    Info info;
    private Activity context;

    // data is passed into the constructor
    public AdapterWebinar(Activity context, onListDelegate delegate, List<modelWebinar> list) {
        this.context = context;
        this.delegate = delegate;
        this.list = list;
        // An Info helper is built from the activity once per adapter, not per row.
        info = new Info(context);
        this.layoutInflater = LayoutInflater.from(context);
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.row_webinar, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final modelWebinar item = list.get(position);

        holder.txtTitle.setText(item.getTitle());
        // The date string is shown exactly as getDate returns it; no formatting happens here.
        holder.txtDate.setText(item.getDate());

        // The listener is replaced on each bind so a recycled row reports its current webinar, not
        // an earlier one.
        holder.relMain.setOnClickListener(v -> {
            delegate.onClick(item);
        });

    }

    // total number of rows
    @Override
    public int getItemCount() {
        // Zero for a null list, so RecyclerView binds nothing and list.get is never reached.
        return list == null ? 0 : list.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtTitle, txtDate;
        RelativeLayout relMain;

        public ViewHolder(View itemView) {
            super(itemView);

            // The title goes into R.id.txt and the date into R.id.txtWebinarSubject; the ids
            // follow the layout, not the field names.
            txtTitle = itemView.findViewById(R.id.txt);
            relMain = itemView.findViewById(R.id.relMain);
            txtDate = itemView.findViewById(R.id.txtWebinarSubject);
        }
    }

    public interface onListDelegate {
        void onClick(modelWebinar item);
    }
}
