/*
 * Lists education items as rows that each show a title, from the shared row_guides layout. Row
 * backgrounds alternate between two colours by position, and a tap on a row passes that item to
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

import dao.entity.modelEdu;

import java.util.List;

public class AdapterEducation extends RecyclerView.Adapter<AdapterEducation.ViewHolder> {

    private List<modelEdu> list;
    onListDelegate delegate;
    private LayoutInflater layoutInflater;


    /**
     * The list is kept by reference; the Activity is used only to obtain the inflater.
     */
    public AdapterEducation(Activity context, List<modelEdu> items, onListDelegate delegate) {
        this.list = items;
        this.layoutInflater = LayoutInflater.from(context);
        this.delegate = delegate;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtSubject;
        RelativeLayout Row;

        public ViewHolder(View itemView) {
            super(itemView);
            Row = itemView.findViewById(R.id.Row);
            txtSubject = itemView.findViewById(R.id.txtSubject);
        }
    }

    @Override
    public AdapterEducation.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = layoutInflater.inflate(R.layout.row_guides, parent, false);

        return new AdapterEducation.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AdapterEducation.ViewHolder holder, final int position) {


        // Declared final so the anonymous listener can capture it. Each bind attaches a new
        // listener, replacing the one a recycled row held.
        final modelEdu model = list.get(position);

        holder.txtSubject.setText(model.getTitle());

        holder.Row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delegate.onClick(model);
            }
        });

        // Even positions get colorBlue and odd ones colorRedLight, e.g. rows 0, 2 and 4 are blue.
        // Both branches set a colour, so a recycled row never keeps its old stripe.
        if (position % 2 == 0) {
            holder.Row.setBackgroundColor(App.context.getResources().getColor(R.color.colorBlue));

        } else {

            holder.Row.setBackgroundColor(App.context.getResources().getColor(R.color.colorRedLight));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return list == null ? 0 : list.size();
    }


    public interface onListDelegate {
        void onClick(modelEdu item);
    }
}
