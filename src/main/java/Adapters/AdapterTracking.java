/*
 * Lists follow-up records using the row_tracking layout, each row showing a title, a category
 * label, a creation date and an answered state. Binding reads each record's type code and status
 * code to pick one of two fixed labels for each, colouring the status label red or green. A tap on
 * the row goes to onListDelegate.onClick with that record.
 */
package Adapters;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdenix.R;

import dao.entity.modelFollowFile;

import helper.Info;
import helper.Utiles;

import java.util.List;

public class AdapterTracking extends RecyclerView.Adapter<AdapterTracking.ViewHolder> {

    onListDelegate delegate;
    private Activity context;
    private List<modelFollowFile> list;
    Info info;
    private LayoutInflater layoutInflater;


    public AdapterTracking(Activity context, onListDelegate delegate, List<modelFollowFile> items) {
        this.context = context;
        this.delegate = delegate;
        this.list = items;
        info = new Info(context);
        this.layoutInflater = LayoutInflater.from(context);
    }


    @Override
    public AdapterTracking.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.row_tracking, parent, false);
        return new AdapterTracking.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AdapterTracking.ViewHolder holder, final int position) {

        final modelFollowFile item = list.get(position);

        // The title passes through Utiles.getHtmlText before display, while the date below is
        // shown exactly as stored.
        holder.txtQuestion.setText(Utiles.getHtmlText(item.getTitle()));

        // A type of "1" picks the first category label; any other value, including an empty
        // string, picks the second. A null type throws here.
        if (item.getType().equalsIgnoreCase("1")) {
            holder.txtCategory.setText("جریان پرونده");
        } else {
            holder.txtCategory.setText("صورت حساب مالی");
        }

        holder.txtDate.setText(item.getCreated_at());

        holder.relMain.setOnClickListener(view -> delegate.onClick(item));

        // Status "0" shows the first label in red; any other value, e.g. "1" or "2", shows the
        // second in green. Both branches set text and colour, so recycled rows carry nothing over.
        // A null status throws.
        if (item.getStatus().equalsIgnoreCase("0")) {
            holder.txtSituation.setText("پاسخ داده نشده");
            holder.txtSituation.setTextColor(Color.RED);
        } else {
            holder.txtSituation.setText("پاسخ داده شده");
            holder.txtSituation.setTextColor(Color.GREEN);
        }
    }


    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return list == null ? 0 : list.size();
    }


    public interface onListDelegate {
        void onClick(modelFollowFile item);

        void onDelete(modelFollowFile item);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtQuestion, txtCategory, txtDate, txtSituation;
        RelativeLayout relMain;

        public ViewHolder(View itemView) {
            super(itemView);
            // The field names differ from the view ids: the title goes into txtNameA, the category
            // into txtPostA and the date into txtSection.
            txtQuestion = itemView.findViewById(R.id.txtNameA);
            relMain = itemView.findViewById(R.id.relMain);
            txtCategory = itemView.findViewById(R.id.txtPostA);
            txtDate = itemView.findViewById(R.id.txtSection);
            txtSituation = itemView.findViewById(R.id.txtSituation);
        }
    }
}
