/*
 * Lists news items as rows that each show a title, using the row_guides layout. Row backgrounds
 * alternate between two colours by position, and a tap on a row passes that news item to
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

import dao.entity.modelNews;

import java.util.List;

public class AdapterNews extends RecyclerView.Adapter<AdapterNews.ViewHolder> {

    private List<modelNews> list;
    private LayoutInflater layoutInflater;
    private onListDelegate delegate;




    /**
     * The list is stored by reference, not copied, and the Activity is used only to create the
     * inflater.
     */
    public AdapterNews(Activity context, List<modelNews> items, onListDelegate delegate) {
        this.list = items;
        this.layoutInflater = LayoutInflater.from(context);
        this.delegate = delegate;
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
    public AdapterNews.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = layoutInflater.inflate(R.layout.row_guides, parent, false);

        return new AdapterNews.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AdapterNews.ViewHolder holder, int position) {


        // final allows the anonymous listener below to capture this item. Rebinding a recycled row
        // swaps in a fresh listener for the new item.
        final modelNews model = list.get(position);

        holder.txtSubject.setText(model.getTitle());


        holder.Row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delegate.onClick(model);
            }
        });

        // Position parity picks the colour: 0 and 2 get colorBlue, 1 and 3 colorRedLight. Setting
        // both cases keeps recycled rows from showing a stale stripe.
        if (position % 2 == 0) {
            holder.Row.setBackgroundColor(App.context.getResources().getColor(R.color.colorBlue));

        } else {

            holder.Row.setBackgroundColor(App.context.getResources().getColor(R.color.colorRedLight));
        }

    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of an exception.
        return list == null ? 0 : list.size();
    }


    public interface onListDelegate {
        void onClick(modelNews item);
    }
}
