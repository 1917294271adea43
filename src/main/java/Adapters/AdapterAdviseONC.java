/*
 * Shows a list of modelONC items as RecyclerView rows, reusing the row_advise_ofc layout and its
 * view ids, with question, subject, creation date and a colored status label. ViewHolder finds the
 * views once per inflated row and onBindViewHolder refills them for each position from list. Taps
 * on the row and on imgMenu only pass the bound item to onListDelegate; list itself is never
 * changed here.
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

import dao.entity.modelONC;

import helper.Info;

import java.util.List;

public class AdapterAdviseONC extends RecyclerView.Adapter<AdapterAdviseONC.ViewHolder> {
    Info info;
    private List<modelONC> list;
    private LayoutInflater layoutInflater;
    private Activity context;
    onListDelegate delegate;

    /**
     * Keeps the caller's list by reference, so the caller must notify the adapter after adding or
     * removing items.
     */
    public AdapterAdviseONC(Activity context, onListDelegate delegate, List<modelONC> list) {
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
        // Binding replaces both click listeners each time, so they capture the item at this
        // position rather than a recycled row's old one.
        final modelONC model = list.get(i);
        holder.txtQuestion.setText(model.getQuestion());
        holder.txtCategory.setText(model.getSubject());
        holder.txtDate.setText(model.getCreated_at());

        holder.relMain.setOnClickListener(v -> {
            delegate.onClick(model);
        });

        // Here "-1" is red, "1" light gray and "0" green. Any status string not listed matches no
        // case and keeps the label the recycled view already held; a null status throws
        // NullPointerException in the switch.
        switch (model.getStatus()) {
            case "-1":
                holder.txtSituation.setText("پرداخت ناموفق");
                holder.txtSituation.setTextColor(Color.RED);
                break;

            case "1":
                holder.txtSituation.setText("مشاوره بسته شده");
                holder.txtSituation.setTextColor(Color.LTGRAY);
                break;

            case "0":
                holder.txtSituation.setText("منتظر پاسخ ادمین");
                holder.txtSituation.setTextColor(Color.GREEN);
                break;
        }


        holder.imgMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog offers only two buttons; the positive one calls onDelete before
                // dismissing, leaving removal from list and the refresh to the delegate.
                AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                alertDialog.setTitle(model.getQuestion());
                alertDialog.setMessage("عملیات مورد نظر را انتخاب کنید.");

                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "حذف", (dialogInterface, i) -> {
                    delegate.onDelete(model);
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
        // A null list yields zero rows, so binding is never attempted on it.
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
            imgMenu = itemView.findViewById(R.id.imgMenu);
            txtQuestion = itemView.findViewById(R.id.txtNameA);
            relMain = itemView.findViewById(R.id.relMain);
            txtCategory = itemView.findViewById(R.id.txtPostA);
            txtDate = itemView.findViewById(R.id.txtSection);
            txtSituation = itemView.findViewById(R.id.txtSituation);
        }
    }

    public interface onListDelegate {
        void onClick(modelONC model);

        void onDelete(modelONC model);
    }
}
