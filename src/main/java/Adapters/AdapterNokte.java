/*
 * Lists nokte items as rows that each show a title, with the row_guides layout. Row backgrounds
 * alternate between two colours by position, and a tap on a row hands that item to onListDelegate.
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

import dao.entity.modelNokte;

import java.util.List;

public class AdapterNokte extends RecyclerView.Adapter<AdapterNokte.ViewHolder> {

    private List<modelNokte> list;
    private LayoutInflater layoutInflater;
    private onListDelegate delegate;




    /**
     * Keeps the caller's list by reference; the Activity serves only to get a LayoutInflater.
     */
    public AdapterNokte(Activity context, List<modelNokte> items, onListDelegate delegate) {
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
    public AdapterNokte.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = layoutInflater.inflate(R.layout.row_guides, parent, false);

        return new AdapterNokte.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AdapterNokte.ViewHolder holder, int position) {


        // final is needed for capture by the anonymous listener below. Each bind installs a new
        // listener, replacing the one a recycled row held.
        final modelNokte model = list.get(position);

        holder.txtSubject.setText(model.getTitle());


        holder.Row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delegate.onClick(model);
            }
        });

        // Colour depends on position parity, e.g. position 6 is even and gets colorBlue, position
        // 9 colorRedLight. Both branches set a value, so no stale stripe survives recycling.
        if (position % 2 == 0) {
            holder.Row.setBackgroundColor(App.context.getResources().getColor(R.color.colorBlue));

        } else {

            holder.Row.setBackgroundColor(App.context.getResources().getColor(R.color.colorRedLight));
        }

    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so getItemCount returns 0.
        return list == null ? 0 : list.size();
    }


    public interface onListDelegate {
        void onClick(modelNokte item);
    }
}
