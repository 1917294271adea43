/*
 * Lists rules as rows titled with each item's title plus, when it has a clause description, a
 * plain-text preview of it in brackets. Rows alternate two background colours by position, and a
 * tap passes the item to onListDelegate.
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

import dao.entity.modelRules;

import helper.Utiles;

import java.util.List;

public class AdapterRules extends RecyclerView.Adapter<AdapterRules.ViewHolder> {

    private List<modelRules> list;
    onListDelegate delegate;
    private LayoutInflater layoutInflater;


    public AdapterRules(Activity context, List<modelRules> items, onListDelegate delegate) {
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
    public AdapterRules.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = layoutInflater.inflate(R.layout.row_guides, parent, false);

        return new AdapterRules.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AdapterRules.ViewHolder holder, final int position) {


        // The 80-character test applies to the text returned by Utiles.getHtmlText, so markup in
        // the description does not count toward it. Example: a 120-character result shows its
        // first 80 characters then " ...)", while a 50-character one shows in full followed by "
        // )". A null or empty description leaves only the title.
        final modelRules model = list.get(position);
        // Title followed by a preview of the clause text, cut to 80 characters
        if (model.getClause_description() != null && model.getClause_description().length() > 0)
            if (Utiles.getHtmlText(model.getClause_description()).length() > 80)
                holder.txtSubject.setText(model.getTitle() + " (" + Utiles.getHtmlText(model.getClause_description()).toString().substring(0, 80) + " ...) ");
            else
                holder.txtSubject.setText(model.getTitle() + " (" + Utiles.getHtmlText(model.getClause_description()).toString() + " ) ");
        else
            holder.txtSubject.setText(model.getTitle());

        // The lambda captures this position's final model, replacing any listener left on a
        // recycled row.
        holder.Row.setOnClickListener(view -> delegate.onClick(model));

        // Parity decides the stripe: position 5 is odd and gets colorRedLight, position 0 gets
        // colorBlue.
        if (position % 2 == 0) {
            holder.Row.setBackgroundColor(App.context.getResources().getColor(R.color.colorBlue));

        } else {

            holder.Row.setBackgroundColor(App.context.getResources().getColor(R.color.colorRedLight));
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return list == null ? 0 : list.size();
    }


    public interface onListDelegate {
        void onClick(modelRules item);
    }
}
