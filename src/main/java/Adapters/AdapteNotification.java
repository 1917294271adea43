/*
 * Shows notifications in a RecyclerView, one row_notification row per modelNotification. Each row
 * shows the title, the ticker text, a formatted timestamp and a seen or unseen status label. A
 * ViewHolder is built once per inflated row, caches its views and its own CalendarTool, and is
 * reused on every bind. A tap on the row goes straight to onListDelegate.onClick. The menu icon
 * opens a dialog whose positive button calls onListDelegate.onDelete. The adapter never edits its
 * list, so the host must change the list and notify the adapter.
 */
package Adapters;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdenix.R;

import dao.entity.modelNotification;

import helper.CalendarTool;
import helper.Info;

import java.util.List;

public class AdapteNotification extends RecyclerView.Adapter<AdapteNotification.ViewHolder> {
    /**
     * Held by reference as passed in. Changes the caller makes become visible only after the
     * adapter is notified.
     */
    private List<modelNotification> list;
    /**
     * Kept after construction because the menu dialog is built from it each time the icon is
     * tapped.
     */
    private Activity context;
    onListDelegate delegate;
    Info info;
    private LayoutInflater layoutInflater;

    public AdapteNotification(Activity context, onListDelegate delegate, List<modelNotification> list) {
        this.context = context;
        this.delegate = delegate;
        this.list = list;
        info = new Info(context);
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.row_notification, parent, false);
        return new AdapteNotification.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final modelNotification model = list.get(position);
        holder.txtQuestion.setText(model.getTitle());
        holder.txtCategory.setText(model.getTickerText());

        // The timestamp string must parse as a long, such as "12345". Otherwise Long.parseLong
        // throws NumberFormatException and the bind fails.
        holder.calTool.setTimeStamp(model.getTstamp());
        holder.txtDate.setText(holder.calTool.getFullTime(Long.parseLong(model.getTstamp())));
        // Only a status of "0" marks the row unseen in red. Any other value, including an empty
        // string, shows the seen label in green. The status must not be null.
        if (model.getStatus().equalsIgnoreCase("0")) {
            holder.txtSituation.setText("دیده نشده");
            holder.txtSituation.setTextColor(Color.RED);
        }else {
            holder.txtSituation.setText("دیده شده");
            holder.txtSituation.setTextColor(Color.GREEN);
        }
        // Listeners are replaced on every bind, so a recycled holder reports the model it now
        // shows. The position passed on is the one captured at bind time.
        holder.relMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                delegate.onClick(model, position);
            }
        });
        holder.imgMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is created for each tap and titled with the notification's title.
                // Its positive button deletes and its negative button only closes it.
                AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                alertDialog.setTitle(model.getTitle());
                alertDialog.setMessage("عملیات مورد نظر را انتخاب کنید.");

                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "حذف",
                        (dialog, which) -> {
                            // The host's delete handler runs before the dialog closes. Any removal
                            // of the row is left to the host.
                            delegate.onDelete(model, position);
                            dialog.dismiss();
                        });

                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "بازگشت",
                        (dialog, which) -> {
                            dialog.dismiss();
                        });
                alertDialog.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView requests no rows and onBindViewHolder never
        // indexes a null list.
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtQuestion, txtCategory, txtSituation, txtDate;
        ImageView imgMenu;
        RelativeLayout relMain;
        CalendarTool calTool;

        public ViewHolder(View itemView) {
            super(itemView);
            // One CalendarTool per inflated row, not per bind. onBindViewHolder sets its timestamp
            // each time the row is reused.
            calTool = new CalendarTool();
            imgMenu = itemView.findViewById(R.id.imgMenu);
            // The view ids differ from the field names: txtNameA holds the title, txtPostA the
            // ticker text and txtSection the date.
            txtQuestion = itemView.findViewById(R.id.txtNameA);
            relMain = itemView.findViewById(R.id.relMain);
            txtCategory = itemView.findViewById(R.id.txtPostA);
            txtDate = itemView.findViewById(R.id.txtSection);
            txtSituation = itemView.findViewById(R.id.txtSituation);
        }
    }

    /**
     * Host callbacks for a row. Both receive the bound model and the position captured at bind
     * time.
     */
    public interface onListDelegate {
        void onClick(modelNotification model, int position);

        void onDelete(modelNotification model, int position);
    }
}
