/*
 * Lists website entries in a RecyclerView, each row showing a name and a description and offering
 * two tap targets. A tap on the row goes to the delegate's onClick, and a tap on the open button
 * goes to onOpenUrl, each with the bound entry. The activity is used only to create the inflater
 * and is not stored. Rows keep the layout's own background, since no coloring happens here.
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

import dao.entity.modelWebSiteAddress;

import java.util.List;

import widget.NumTextView;

public class AdapterWebsite extends RecyclerView.Adapter<AdapterWebsite.ViewHolder> {

    /**
     * Held by reference; null means zero rows.
     */
    private List<modelWebSiteAddress> list;
    private LayoutInflater layoutInflater;
    /**
     * Must be non-null before the user taps, since neither listener checks it.
     */
    onSiteDelegate delegate;

    // data is passed into the constructor
    public AdapterWebsite(Activity context, List<modelWebSiteAddress> list, onSiteDelegate delegate) {
        this.list = list;
        this.delegate = delegate;
        this.layoutInflater = LayoutInflater.from(context);
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.row_website, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final modelWebSiteAddress item = list.get(position);

        // The name fills txtSubject; the description fills txtDescription.
        holder.txtSubject.setText(item.getName());
        holder.txtDescription.setText(item.getDescription());

        holder.relMain.setOnClickListener(v -> {
            delegate.onClick(item);
        });

        // The button is a clickable child of relMain, so its taps go to onOpenUrl rather than to
        // the row's onClick.
        holder.btnOpenWeb.setOnClickListener(v -> {
            delegate.onOpenUrl(item);
        });
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return list == null ? 0 :list.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtSubject;
        TextView txtDescription;
        RelativeLayout relMain;
        NumTextView btnOpenWeb;

        /**
         * Views are looked up once here and cached, so binding does no findViewById calls.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            txtSubject      = itemView.findViewById(R.id.txtSubject);
            txtDescription  = itemView.findViewById(R.id.txtDescription);
            relMain         = itemView.findViewById(R.id.relMain);
            btnOpenWeb      = itemView.findViewById(R.id.btnOpenWeb);
        }
    }

    /**
     * Implemented by the host screen, which decides what a row tap and an open-URL tap actually
     * do.
     */
    public interface onSiteDelegate {
        void onClick(modelWebSiteAddress item);
        void onOpenUrl(modelWebSiteAddress item);
    }
}
