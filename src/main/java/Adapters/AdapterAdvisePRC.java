/*
 * Shows a list of modelPRC items as RecyclerView rows from row_advise_ptt, with subject, creation
 * date and a two-state answered label. onCreateViewHolder inflates the row and ViewHolder caches
 * its views; onBindViewHolder fills them per position and wires a row tap to onClick and an
 * imgMenu dialog to onDelete on onListDelegate, never changing list itself.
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

import dao.entity.modelPRC;

import helper.Info;

import java.util.List;

public class AdapterAdvisePRC extends RecyclerView.Adapter<AdapterAdvisePRC.ViewHolder> {
    Info info;
    private List<modelPRC> list;
    private LayoutInflater layoutInflater;
    private Activity context;
    onListDelegate delegate;

    /**
     * Keeps the caller's list by reference, so changes made by the caller show only after a notify
     * call.
     */
    public AdapterAdvisePRC(Activity context, onListDelegate delegate, List<modelPRC> list) {
        this.context = context;
        this.delegate = delegate;
        this.list = list;
        info = new Info(context);
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = layoutInflater.inflate(R.layout.row_advise_ptt, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        final modelPRC model = list.get(i);
        // This row has no category view, so the subject takes the txtQuestion slot and also titles
        // the menu dialog.
        holder.txtQuestion.setText(model.getSubject());
        holder.txtDate.setText(model.getCreated_at());

        holder.relMain.setOnClickListener(v -> {
            delegate.onClick(model);
        });


        // Only a status of "0" shows the red label; every other value, empty or unknown, shows the
        // green one, so each bind overwrites the previous label. A null status throws
        // NullPointerException here.
        if (model.getStatus().equalsIgnoreCase("0")) {
            holder.txtSituation.setText("پاسخ داده نشده");
            holder.txtSituation.setTextColor(Color.RED);
        } else {
            holder.txtSituation.setText("پاسخ داده شده");
            holder.txtSituation.setTextColor(Color.GREEN);
        }


        holder.imgMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                alertDialog.setTitle(model.getSubject());
                alertDialog.setMessage("عملیات مورد نظر را انتخاب کنید.");

                // onDelete runs before the dialog closes; updating list and notifying the adapter
                // is up to the delegate.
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
        // A null list counts as zero rows.
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtQuestion;
        TextView txtDate;
        RelativeLayout relMain;
        ImageView imgMenu;
        TextView txtSituation;

        public ViewHolder(View itemView) {
            super(itemView);
            imgMenu = itemView.findViewById(R.id.imgMenu);
            txtQuestion = itemView.findViewById(R.id.txtNameA);
            relMain = itemView.findViewById(R.id.relMain);
            txtDate = itemView.findViewById(R.id.txtSection);
            txtSituation = itemView.findViewById(R.id.txtSituation);
        }
    }

    public interface onListDelegate {
        void onClick(modelPRC model);

        void onDelete(modelPRC model);
    }
}
