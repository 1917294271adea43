/*
 * Shows a list of modelOFC items as RecyclerView rows inflated from row_advise_ofc, each with its
 * question, subject, creation date and a colored status label. onCreateViewHolder inflates a row
 * and ViewHolder looks up its views once; onBindViewHolder then fills them from list for each
 * position. A row tap and the imgMenu dialog never change list themselves but hand the bound item
 * to the onListDelegate, which owns any follow-up.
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

import dao.entity.modelOFC;

import helper.Info;

import java.util.List;

public class AdapterAdviseOFC extends RecyclerView.Adapter<AdapterAdviseOFC.ViewHolder> {
    Info info;
    private List<modelOFC> list;
    private LayoutInflater layoutInflater;
    private Activity context;
    onListDelegate delegate;

    /**
     * Keeps the caller's list by reference, so after changing it the caller must call a notify
     * method for the rows to update.
     */
    public AdapterAdviseOFC(Activity context, onListDelegate delegate, List<modelOFC> list) {
        this.context = context;
        this.delegate = delegate;
        this.list = list;
        info = new Info(context);
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = layoutInflater.inflate(R.layout.row_advise_ofc, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        // Each bind sets fresh listeners that capture this final model, so a recycled holder never
        // reports the item it showed before.
        final modelOFC model = list.get(i);
        holder.txtQuestion.setText(model.getQuestion());
        holder.txtCategory.setText(model.getSubject());
        holder.txtDate.setText(model.getCreated_at());

        holder.relMain.setOnClickListener(v -> {
            delegate.onClick(model);
        });

        // Status strings map to labels and colors: "-1" red, "10" light gray, "1" green, "0" blue.
        // Any other value hits no case and leaves txtSituation as the recycled view had it; a null
        // status makes the string switch throw NullPointerException.
        switch (model.getStatus()) {
            case "-1":
                holder.txtSituation.setText("پرداخت ناموفق");
                holder.txtSituation.setTextColor(Color.RED);
                break;
            case "10":
                holder.txtSituation.setText("مشاوره بسته شده");
                holder.txtSituation.setTextColor(Color.LTGRAY);
                break;
            case "1":
                holder.txtSituation.setText("مشاوره پاسخ داده شده");
                holder.txtSituation.setTextColor(Color.GREEN);
                break;
            case "0":
                holder.txtSituation.setText("منتظر پاسخ ادمین");
                holder.txtSituation.setTextColor(Color.BLUE);
                break;
        }


        holder.imgMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is built on every tap: the positive button goes to onDelete, the
                // neutral one to onShowChat, and the negative one only closes it.
                AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                alertDialog.setTitle(model.getQuestion());
                alertDialog.setMessage("عملیات مورد نظر را انتخاب کنید.");



                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "حذف", (dialogInterface, i) -> {
                    delegate.onDelete(model);
                dialogInterface.dismiss();
            });

                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "نمایش چت", (dialogInterface, i) -> {
                    delegate.onShowChat(model);
                dialogInterface.dismiss();
            });


                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "بازگشت", (dialog, which) -> {
                    dialog.dismiss();
                });


                alertDialog.show();
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder never reads it.
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtQuestion;
        TextView txtCategory;
        TextView txtDate;
        RelativeLayout relMain;
        ImageView imgMenu;
        TextView txtSituation;

        public ViewHolder(View itemView) {
            super(itemView);
            txtQuestion = itemView.findViewById(R.id.txtNameA);
            imgMenu = itemView.findViewById(R.id.imgMenu);
            relMain = itemView.findViewById(R.id.relMain);
            txtCategory = itemView.findViewById(R.id.txtPostA);
            txtDate = itemView.findViewById(R.id.txtSection);
            txtSituation = itemView.findViewById(R.id.txtSituation);
        }
    }

    public interface onListDelegate {
        void onClick(modelOFC model);

        void onDelete(modelOFC model);

        void onShowChat(modelOFC model);
    }
}
